/*
 * Stores four user fields in one private preferences file and builds a fresh SmartUser from them
 * on every read. Clearing the file logs the user out.
 */
package com.zenvitix.bonheurpharma.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitix.bonheurpharma.Adapter.SmartUser;

/**
 * Keeps the logged-in user in SharedPreferences. getCurrentUser never returns null: with nobody
 * logged in, the user's username is null.
 */
public class SessionManage {
    private static final String PREFS = "UserSession";

    private static SharedPreferences Prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setUserSession(Context context, SmartUser user) {
        // apply writes to disk in the background, but a getCurrentUser call made right after
        // already sees the new values.
        Prefs(context).edit()
                .putString("userid", user.getUserid())
                .putString("username", user.getUsername())
                .putString("office", user.getOffice())
                .putInt("HdId", user.getHdId())
                .apply();
    }

    public static SmartUser getCurrentUser(Context context) {
        SharedPreferences prefs = Prefs(context);
        SmartUser user = new SmartUser();
        user.setUserid(prefs.getString("userid", null));
        user.setUsername(prefs.getString("username", null));
        user.setOffice(prefs.getString("office", null));
        // An unset HdId reads as 0.
        user.setHdId(prefs.getInt("HdId", 0));
        return user;
    }

    public static void ClearSession(Context context) {
        // Removes every key, so afterwards the string fields read null and HdId reads 0.
        Prefs(context).edit().clear().apply();
    }
}
