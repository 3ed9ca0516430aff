package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Adapter.ProductsModel;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DealsAndInfoTest extends AppTestBase {

    @Test
    public void tappedDealOpensItsDetails() throws Exception {
        ActivityDeals deals = start(ActivityDeals.class);
        ListView list = deals.findViewById(R.id.lstdeals);
        waitFor(() -> list.getAdapter().getCount() == 3);
        ProductsModel second = (ProductsModel) list.getAdapter().getItem(1);
        assertEquals(second.getPRDNAME(), ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent it = shadowOf(deals).getNextStartedActivity();

        ActivityDealsDetails details = Robolectric.buildActivity(ActivityDealsDetails.class, it).setup().get();
        assertEquals(second.getPRDNAME(), ((TextView) details.findViewById(R.id.txname)).getText().toString());
        assertEquals(second.getLONGDESC(), ((TextView) details.findViewById(R.id.txdesc)).getText().toString());
        assertTrue(second.getLONGDESC().length() > 20);
    }

    @Test
    public void contactAndAboutShowTheirTextAndGoUp() {
        Class<?>[] screens = {ActivityContactus.class, ActivityAbout.class};
        int[] texts = {R.string.contact_text, R.string.about_text};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class));
            ArrayList<View> found = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(texts[i]), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }
}
