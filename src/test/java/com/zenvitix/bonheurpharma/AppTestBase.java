package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;


import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Utils.SessionManage;
import com.zenvitix.bonheurpharma.Utils.StaticData;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in web service (stubs/ServiceStub.java) once, and waits for the replies that
 * CallJson hands to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Kept so the shutdown hook can stop the launched process when the JVM exits.
     */
    private static Process stub;

    @BeforeClass
    public static void startService() throws Exception {
        // A service that already answers is reused, and no process is started.
        if (answers()) return;
        // Uses the java binary of the running JVM, which must be able to run a single source file
        // directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Output and errors go together into target/stub.log, so a failed start can be diagnosed.
        stub = new ProcessBuilder(java, "stubs/ServiceStub.java")
                .redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stub.destroy()));
        // Polls up to 600 times with a 100 ms sleep each, about 60 s, before giving up.
        for (int i = 0; i < 600 && !answers(); i++) Thread.sleep(100);
        if (!answers()) fail("The stand-in service did not start; see target/stub.log");
    }

    private static boolean answers() {
        // A successful TCP connect is the only readiness check. try-with-resources closes the
        // socket at once.
        try (Socket s = new Socket("127.0.0.1", 8085)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Before
    public void clearAppState() {
        // Runs before each test, so state held in preferences and in the static list cannot carry
        // from one test to the next.
        SessionManage.ClearSession(context());
        StaticData.GetData().clear();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the service. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds, each an idle plus a 30 ms sleep, about 9 s plus the work done. The
        // sleep gives the request thread time to post its reply.
        for (int i = 0; i < 300; i++) {
            // Idling runs every task already queued on the main looper, which is where CallJson
            // delivers replies.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(30);
        }
        fail("timed out waiting for the screen");
    }

    /** Logs in as the app does after APP_AUTH succeeds. */
    static void login(String userid, int hdId, String name) {
        SmartUser user = new SmartUser();
        user.setUserid(userid);
        user.setHdId(hdId);
        user.setUsername(name);
        // A fixed office text that DashboardTest checks in the dashboard header.
        user.setOffice("Example Office");
        SessionManage.setUserSession(context(), user);
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup takes the activity through create, start and resume, so its views exist and the
        // requests made in onCreate are already sent.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the looper so work posted by the click runs before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity opened last, passing over intents without a component. */
    static String opened(Activity activity) {
        String name = null;
        // Drains the queue of started intents and keeps the last one that names a class. Implicit
        // intents are skipped, and the result is null if none named a class.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) name = i.getComponent().getClassName();
        }
        return name;
    }

    /** Clicks each tile in turn and checks the screen it opens. */
    static void assertTilesOpen(Activity activity, int[] tiles, Class<?>... screens) {
        // screens must have at least as many entries as tiles. Each click's intents are drained
        // before the next click, so every check sees only that tile's screen.
        for (int i = 0; i < tiles.length; i++) {
            click(activity, tiles[i]);
            assertEquals(screens[i].getName(), opened(activity));
        }
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Asks the service through the app's CallJson and returns the reply body. */
    static String call(String method, String... pairs) throws Exception {
        ArrayList<NetParam> params = new ArrayList<>();
        // pairs alternate name then value. For example, call("X", "userid", "U1") sends userid=U1,
        // and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) params.add(new NetParam(pairs[i], pairs[i + 1]));
        // A one-element array lets the anonymous callback set a value that this method then reads.
        final String[] reply = new String[1];
        // The empty progress text passed last means no dialog is shown.
        new CallJson(context()).SendRequest(method, params, new JsonCallbacks() {
            public void onPostSuceess(String json, String tag) {
                reply[0] = json;
            }

            public void onPostError(String msg) {
                // A failure is returned as text starting with ERROR, so callers can assert on
                // either outcome.
                reply[0] = "ERROR " + msg;
            }
        }, method, "");
        waitFor(() -> reply[0] != null);
        return reply[0];
    }
}
