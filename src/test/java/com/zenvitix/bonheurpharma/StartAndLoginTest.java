package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zenvitix.bonheurpharma.Utils.SessionManage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void startTilesOpenTheirScreens() {
        ActivityStart start = start(ActivityStart.class);
        assertTilesOpen(start, new int[]{R.id.btpass, R.id.btcont, R.id.btdeals, R.id.btaboutus},
                MainActivity.class, ActivityContactus.class, ActivityDeals.class, ActivityAbout.class);
    }

    @Test
    public void loginSavesSessionAndOpensDashboard() throws Exception {
        MainActivity main = start(MainActivity.class);
        ((EditText) main.findViewById(R.id.txuser)).setText("9876543210");
        ((EditText) main.findViewById(R.id.txpass)).setText("secret");
        click(main, R.id.btlogin);
        waitFor(main::isFinishing);
        assertEquals(Dashborad.class.getName(), opened(main));
        assertEquals("U1", SessionManage.getCurrentUser(context()).getUserid());
        assertEquals("Ravi Kumar", SessionManage.getCurrentUser(context()).getUsername());

        MainActivity again = start(MainActivity.class);
        assertEquals(true, again.isFinishing());
        assertEquals(Dashborad.class.getName(), opened(again));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        MainActivity main = start(MainActivity.class);
        EditText user = main.findViewById(R.id.txuser), pass = main.findViewById(R.id.txpass);
        click(main, R.id.btlogin);
        assertEquals("Please fill phone no !", user.getError().toString());
        user.setText("9876543210");
        click(main, R.id.btlogin);
        assertEquals("Please fill Password!", pass.getError().toString());

        pass.setText("wrong");
        click(main, R.id.btlogin);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Invalid Login user and Password!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertNull(SessionManage.getCurrentUser(context()).getUsername());
        assertEquals(false, main.isFinishing());
    }
}
