/*
 * Shows a message with a single OK button; the null listener means OK only closes the dialog, and
 * the context must be able to host a dialog.
 */
package com.zenvitix.bonheurpharma.Services;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog that the user closes with OK.
 */
public class Utility {
    public static void ShowMEssage(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }
}
