/*
 * Drives the dashboard for a logged-in user. It checks that the header shows the session's name
 * and office and that three notices load from the service. It also checks that a reload notifies
 * the list once without adding items and that each tile opens its screen. A second test checks
 * that confirming logout empties the session and finishes the screen.
 */
package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Utils.SessionManage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DashboardTest extends AppTestBase {

    @Test
    public void dashboardShowsUserNoticesAndOpensTiles() throws Exception {
        login("U1", 1, "Ravi Kumar");
        Dashborad dash = start(Dashborad.class);
        assertEquals("Ravi Kumar", ((TextView) dash.findViewById(R.id.memname)).getText().toString());
        assertEquals("Example Office", ((TextView) dash.findViewById(R.id.mememail)).getText().toString());
        ListView list = dash.findViewById(R.id.lylist);
        // The list fills from a service reply, so the test waits for exactly three notices instead
        // of checking at once.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(shown(dash.findViewById(R.id.records)));
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.newstitle);
        assertEquals("Quarterly review meeting", title.getText().toString());

        // A one-element array lets the observer count from inside the anonymous class.
        int[] reloads = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                reloads[0]++;
            }
        });
        click(dash, R.id.imgreload);
        // A reload must notify the adapter exactly once, and the count staying at three shows that
        // reloading replaces the items instead of appending.
        waitFor(() -> reloads[0] == 1);
        assertEquals(3, list.getAdapter().getCount());

        assertTilesOpen(dash, new int[]{R.id.btdocts, R.id.bttodaytask, R.id.btpend, R.id.btscont, R.id.btdoclist},
                ActivityMeetingRegister.class, TodayTasks.class, ActivityDoctor.class, ActivityLeaveList.class,
                ActivityDoctorList.class);
    }

    @Test
    public void logoutClearsTheSession() {
        login("U1", 1, "Ravi Kumar");
        Dashborad dash = start(Dashborad.class);
        click(dash, R.id.imgsett);
        // The settings icon opens a confirmation dialog, and its positive button logs out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null username shows that the preferences were cleared.
        assertNull(SessionManage.getCurrentUser(context()).getUsername());
        assertTrue(dash.isFinishing());
    }
}
