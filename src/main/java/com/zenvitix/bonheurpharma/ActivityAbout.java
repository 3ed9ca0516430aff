/*
 * Reuses the contact screen's toolbar setup and up-arrow handling, and only swaps in its own
 * layout.
 */
package com.zenvitix.bonheurpharma;

/**
 * Plain text screen telling what the app is for.
 */
public class ActivityAbout extends ActivityContactus {

    @Override
    protected int Layout() {
        return R.layout.act_about;
    }
}
