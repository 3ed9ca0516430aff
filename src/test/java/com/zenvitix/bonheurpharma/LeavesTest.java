package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LeavesTest extends AppTestBase {

    @Test
    public void leaveListShowsApprovalAndOpensDetails() throws Exception {
        login("U1", 1, "Ravi Kumar");
        ActivityLeaveList leaves = start(ActivityLeaveList.class);
        ListView list = leaves.findViewById(R.id.lylist);
        waitFor(() -> list.getAdapter().getCount() >= 2);
        assertTrue(shown(leaves.findViewById(R.id.records)));
        View approved = list.getAdapter().getView(0, null, list), pending = list.getAdapter().getView(1, null, list);
        assertTrue(shown(approved.findViewById(R.id.txdone)));
        assertFalse(shown(approved.findViewById(R.id.txpending)));
        assertTrue(shown(pending.findViewById(R.id.txpending)));
        assertFalse(shown(pending.findViewById(R.id.txdone)));

        approved.findViewById(R.id.leaveclick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(((TextView) dialog.findViewById(R.id.txcomments)).getText().toString().isEmpty());
        dialog.findViewById(R.id.btnclose).performClick();
        assertFalse(dialog.isShowing());

        click(leaves, R.id.btaddnew);
        assertEquals(ActivityLeavesRequest.class.getName(), opened(leaves));
    }

    @Test
    public void leaveRequestNeedsReasonAndIsListedAfterwards() throws Exception {
        login("U1", 1, "Ravi Kumar");
        ActivityLeavesRequest form = start(ActivityLeavesRequest.class);
        TextView from = form.findViewById(R.id.txdate);
        from.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(picker.getDatePicker().getMinDate());
        assertEquals(1, min.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), min.get(Calendar.MONTH));
        picker.updateDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH), 2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String fdate = "2-" + (min.get(Calendar.MONTH) + 1) + "-" + min.get(Calendar.YEAR);
        assertEquals(fdate, from.getText().toString());

        ((EditText) form.findViewById(R.id.txsubject)).setText("Family function");
        click(form, R.id.btupdate);
        assertEquals("Please Enter Leave Reason..", ((EditText) form.findViewById(R.id.txremark)).getError().toString());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.txremark)).setText("Sister's wedding");
        click(form, R.id.btupdate);
        waitFor(form::isFinishing);
        assertEquals("Your Leave request has been submitted.", ShadowToast.getTextOfLatestToast());
        String listed = call("GetLeaves", "userid", "U1");
        assertTrue(listed, listed.contains("\"SUBJECT\":\"Family function\",\"DETAILS\":\"Sister's wedding\""));
        assertTrue(listed, listed.contains("\"N_DATE\":\"" + fdate + "\""));
    }
}
