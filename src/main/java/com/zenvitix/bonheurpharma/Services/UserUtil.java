/*
 * Stateless static helpers the screens call directly. The dialog helpers build on showDialog,
 * where Yes runs the given listener and No only closes the dialog.
 */
package com.zenvitix.bonheurpharma.Services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Small helpers shared by the screens: reply parsing, toasts and dialogs.
 */
public class UserUtil {

    /**
     * The web service answers every method with a JSON array as text.
     */
    public static JSONArray GetArray(String json) throws JSONException {
        // Throws JSONException for empty text or for text holding a JSON object instead of an
        // array, such as {"a":1}.
        return new JSONArray(json);
    }

    /**
     * Gives fallback for null, empty text or the text "null" that org.json gives for a JSON null.
     */
    public static String IsNull(String value, String fallback) {
        // null, empty text and "null" all give fallback. " " or "NULL" come back unchanged because
        // every check is exact.
        if (value == null || value.length() == 0 || value.equals("null")) {
            return fallback;
        }
        return value;
    }

    public static void ShowMsg(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void ShowMsgQuick(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * With a null onYes the Yes button is still shown and only closes the dialog.
     */
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", onYes)
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Needs a context that can show a dialog, such as an activity.
     */
    public static void CallDialog(final Context context, final String phone) {
        showDialog(context, "Call", "Do you want to call " + phone + "?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials at once, so the app needs the CALL_PHONE permission. Without
                // it, startActivity throws SecurityException.
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }
        });
    }
}
