package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Services.GPSService;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = TasksTest.KnownAddress.class)
public class TasksTest extends AppTestBase {

    /** A geocoder that knows one street, since Robolectric's finds no address. */
    @Implements(android.location.Geocoder.class)
    public static class KnownAddress {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "12 MG Road");
            address.setAddressLine(1, "Bengaluru");
            return Collections.singletonList(address);
        }
    }

    static void setFix(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void todayTasksListsPendingTasksWithCallEditAndUpload() throws Exception {
        login("U1", 1, "Ravi Kumar");
        TodayTasks tasks = start(TodayTasks.class);
        ListView list = tasks.findViewById(R.id.lylist);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertFalse("Deliver samples".equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtask)).getText().toString()));
        }
        View row = list.getAdapter().getView(0, null, list);
        String phone = ((TextView) row.findViewById(R.id.txphone)).getText().toString();

        row.findViewById(R.id.txphone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(tasks).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());

        row.findViewById(R.id.ediittask).performClick();
        Intent edit = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TastActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(((TextView) row.findViewById(R.id.txtask)).getText().toString(), edit.getStringExtra("tasktitle"));

        row.findViewById(R.id.txupload).performClick();
        assertEquals(Upload_Documents.class.getName(), opened(tasks));
    }

    @Test
    public void taskStatusUpdateTakesTheTaskOffThePendingList() throws Exception {
        login("U2", 2, "Anita Rao");
        setFix(12.5, 77.25);
        Intent it = new Intent(context(), TastActivity.class).putExtra("taskid", "201").putExtra("tasktitle", "Clinic visit");
        TastActivity task = Robolectric.buildActivity(TastActivity.class, it).setup().get();
        assertEquals("Clinic visit", ((TextView) task.findViewById(R.id.taskdetails)).getText().toString());
        click(task, R.id.btupdate);
        assertEquals("Please fill meeting person name ...", ((EditText) task.findViewById(R.id.txpname)).getError().toString());
        ((EditText) task.findViewById(R.id.txpname)).setText("Dr. Das");
        ((EditText) task.findViewById(R.id.txremark)).setText("Met and left samples");
        select(task.findViewById(R.id.spstatus), 2);
        click(task, R.id.btupdate);
        waitFor(task::isFinishing);
        assertEquals("Task has been updated!", ShadowToast.getTextOfLatestToast());
        assertFalse(call("UTask", "userid", "U2", "status", "Pending").contains("\"201\""));
        assertTrue(call("UTask", "userid", "U2", "status", "Completed").contains("\"201\""));
    }

    @Test
    public void locationFixAndAddressAreRead() {
        setFix(12.5, 77.25);
        GPSService gps = new GPSService(context());
        gps.getLocation();
        assertTrue(gps.isLocationAvailable);
        assertEquals(77.25, gps.getLongitude(), 0);
        assertEquals("12 MG Road, Bengaluru", gps.getLocationAddress());
        gps.closeGPS();
    }

    @Test
    public void taskScreenClosesWithoutLocationFix() {
        login("U2", 2, "Anita Rao");
        TastActivity task = Robolectric.buildActivity(TastActivity.class, new Intent().putExtra("taskid", "201")).setup().get();
        assertTrue(task.isFinishing());
        assertEquals("Your location is not available, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenDocumentIsUploadedAndKept() throws Exception {
        login("U1", 1, "Ravi Kumar");
        Upload_Documents upload = start(Upload_Documents.class);
        click(upload, R.id.btupload);
        assertEquals("Please choose a file to upload!", ShadowToast.getTextOfLatestToast());

        click(upload, R.id.btchoose);
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File doc = new File("target/visit-report.txt");
        byte[] content = "Visited Dr. Sharma, order of 20 strips.".getBytes("UTF-8");
        Files.write(doc.toPath(), content);
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals("visit-report.txt", ((TextView) upload.findViewById(R.id.txfilename)).getText().toString());
        click(upload, R.id.btupload);
        waitFor(upload::isFinishing);
        assertEquals("Document has been uploaded.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(content, Files.readAllBytes(new File("stubs/uploads/U1/visit-report.txt").toPath()));
    }
}
