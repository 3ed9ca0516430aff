package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DoctorsTest extends AppTestBase {

    @Test
    public void addedDoctorIsListedInItsArea() throws Exception {
        login("U1", 1, "Ravi Kumar");
        ActivityDoctor form = start(ActivityDoctor.class);
        Spinner area = form.findViewById(R.id.spare);
        waitFor(() -> area.getCount() == 3 && ((Spinner) form.findViewById(R.id.spspecialztn)).getCount() > 0
                && ((Spinner) form.findViewById(R.id.spdist)).getCount() > 0);
        EditText name = form.findViewById(R.id.txdoct), phone = form.findViewById(R.id.txphone);
        click(form, R.id.btupdate);
        assertEquals("Please enter this field?", name.getError().toString());
        name.setText("Dr. Kulkarni");
        click(form, R.id.btupdate);
        assertEquals("Please enter this field?", phone.getError().toString());

        phone.setText("9000000099");
        ((EditText) form.findViewById(R.id.txchemist)).setText("Metro Drugs");
        select(area, 2);
        click(form, R.id.btupdate);
        waitFor(form::isFinishing);
        assertEquals("Doctor details has been submitted.", ShadowToast.getTextOfLatestToast());
        String doctors = call("DOCTORS", "areaid", "2");
        assertTrue(doctors, doctors.contains("\"CST_NAME\":\"Dr. Kulkarni\",\"CHEMIST_NAME\":\"Metro Drugs\""));
    }

    @Test
    public void doctorListShowsTheAreasDoctorsWithTheirChemist() throws Exception {
        login("U1", 1, "Ravi Kumar");
        ActivityDoctorList doctors = start(ActivityDoctorList.class);
        Spinner area = doctors.findViewById(R.id.sparea);
        waitFor(() -> area.getCount() == 5);
        select(area, 1);
        click(doctors, R.id.btfind);
        ListView list = doctors.findViewById(R.id.lylist);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(shown(doctors.findViewById(R.id.records)));
        View first = list.getAdapter().getView(1, null, list), second = list.getAdapter().getView(2, null, list);
        assertEquals("Dr. Sharma", ((TextView) first.findViewById(R.id.txdoctor)).getText().toString());
        assertEquals("City Medicals", ((TextView) first.findViewById(R.id.txchemis)).getText().toString());
        assertEquals("Not Define", ((TextView) second.findViewById(R.id.txchemis)).getText().toString());

        ((ArrayAdapter<?>) area.getAdapter()).clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(doctors, R.id.btfind);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void submitWithAnEmptyListSendsNothing() throws Exception {
        login("U1", 1, "Ravi Kumar");
        ActivityDoctor form = start(ActivityDoctor.class);
        Spinner district = form.findViewById(R.id.spdist);
        waitFor(() -> district.getCount() > 0);
        ((ArrayAdapter<?>) district.getAdapter()).clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) form.findViewById(R.id.txdoct)).setText("Dr. Rao");
        ((EditText) form.findViewById(R.id.txphone)).setText("9000000098");
        click(form, R.id.btupdate);
        assertFalse(form.isFinishing());
    }
}
