/*
 * Covers the daily call report flow. The register screen adds an entry once per doctor and date
 * and opens the list. The list screen removes rows, uploads the rest and closes only when every
 * entry is confirmed. StaticData's duplicate and removal rules are also tested directly.
 */
package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvitix.bonheurpharma.Adapter.TempModel;
import com.zenvitix.bonheurpharma.Utils.StaticData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DcrTest extends AppTestBase {

    /**
     * Builds an entry with role and area ids of 1 and a doctor name made from the id. Only CSTID
     * and the date matter to StaticData's duplicate check.
     */
    static TempModel entry(int cstid, String date) {
        TempModel m = new TempModel();
        m.setCSTID(cstid);
        m.setRID(1);
        m.setAreaID(1);
        m.setDoctorName("Doctor " + cstid);
        m.setDcrdate(date);
        return m;
    }

    @Test
    public void registerAddsEntryOnceAndOpensList() throws Exception {
        login("U1", 1, "Ravi Kumar");
        ActivityMeetingRegister reg = start(ActivityMeetingRegister.class);
        Spinner role = reg.findViewById(R.id.spamwt), area = reg.findViewById(R.id.sparea), doctor = reg.findViewById(R.id.spdoct);
        // Both spinners fill from service replies, so the test waits for their full counts before
        // touching them.
        waitFor(() -> area.getCount() == 3 && role.getCount() == 4);
        // Adding with nothing chosen is refused, and the toast names the Working with field.
        click(reg, R.id.btadd);
        assertEquals("Please Select Working with before Adding to List", ShadowToast.getTextOfLatestToast());

        // Choosing an area sends another request that fills the doctor spinner, hence the second
        // wait.
        select(area, 1);
        waitFor(() -> doctor.getCount() == 3);
        select(doctor, 1);
        // Once a doctor is chosen, the chemist check box shows a chemist name for that doctor.
        assertEquals("City Medicals", ((CheckBox) reg.findViewById(R.id.chkchm)).getText().toString());
        select(role, 1);
        click(reg, R.id.btadd);
        assertEquals("DCR details addedd successfully.", ShadowToast.getTextOfLatestToast());
        // A second add of the same doctor and date hits the duplicate rule, so only one entry
        // remains.
        click(reg, R.id.btadd);
        assertEquals("Duplicate DCR not allowed!.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StaticData.GetData().size());
        assertEquals("Dr. Sharma", StaticData.GetData().get(0).getDoctorName());
        assertEquals("North Zone", StaticData.GetData().get(0).getArea());

        click(reg, R.id.btview);
        assertEquals(ActivityDcrList.class.getName(), opened(reg));
    }

    @Test
    public void dcrListRemovesRowUploadsTheRestAndCloses() throws Exception {
        login("U1", 1, "Ravi Kumar");
        // Three entries for different doctors on one date are all accepted.
        StaticData.AddData(entry(1, "1-12-2026"));
        StaticData.AddData(entry(2, "1-12-2026"));
        StaticData.AddData(entry(3, "1-12-2026"));
        ActivityDcrList list = start(ActivityDcrList.class);
        ListView rows = list.findViewById(R.id.lylist);
        assertEquals(3, rows.getAdapter().getCount());
        // A row's remove button acts on the shared list directly, taking it from three entries to
        // two.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btremove).performClick();
        assertEquals(2, StaticData.GetData().size());

        click(list, R.id.btupdate);
        // The screen finishing is the sign that every remaining upload was confirmed.
        waitFor(list::isFinishing);
        assertTrue(StaticData.GetData().isEmpty());
        assertEquals("All meetings are updated successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyDcrListShowsNoDataAndSendsNothing() {
        ActivityDcrList list = start(ActivityDcrList.class);
        // With no entries, the no-data image shows and the list area is hidden.
        assertTrue(shown(list.findViewById(R.id.imgnodata)));
        assertEquals(View.GONE, list.findViewById(R.id.records).getVisibility());
        click(list, R.id.btupdate);
        assertEquals("No Records found to upload!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theListClosesOnlyWhenEveryEntryIsConfirmed() throws Exception {
        login("U1", 1, "Ravi Kumar");
        StaticData.AddData(entry(1, "2-12-2026"));
        StaticData.AddData(entry(2, "2-12-2026"));
        ActivityDcrList list = start(ActivityDcrList.class);
        // Calls the reply handler directly. After a confirmed reply under tag "1" alone, the
        // screen stays open and both entries remain.
        list.onPostSuceess("[{\"MEETINGID\":2}]", "1");
        assertFalse(list.isFinishing());
        assertEquals(2, StaticData.GetData().size());
        // An empty reply under tag "0" does not count as a confirmation.
        list.onPostSuceess("", "0");
        assertFalse(list.isFinishing());
        // Once replies under both tags carry a MEETINGID, the list is cleared and the screen
        // finishes.
        list.onPostSuceess("[{\"MEETINGID\":1}]", "0");
        assertTrue(list.isFinishing());
        assertTrue(StaticData.GetData().isEmpty());
    }

    @Test
    public void staticDataRefusesSameDoctorAndDateAndRemovesByPosition() {
        // The first add for doctor 7 on a date is accepted and the same pair again is refused.
        // Doctor 7 on another date and doctor 8 on the first date are both accepted.
        assertTrue(StaticData.AddData(entry(7, "3-12-2026")));
        assertFalse(StaticData.AddData(entry(7, "3-12-2026")));
        assertTrue(StaticData.AddData(entry(7, "4-12-2026")));
        assertTrue(StaticData.AddData(entry(8, "3-12-2026")));
        // Removing position 1 drops the second accepted entry, leaving doctor 7's first entry and
        // then doctor 8's, in insertion order.
        StaticData.RemoveData(1);
        assertEquals(2, StaticData.GetData().size());
        assertEquals("3-12-2026", StaticData.GetData().get(0).getDcrdate());
        assertEquals(8, StaticData.GetData().get(1).getCSTID());
    }
}
