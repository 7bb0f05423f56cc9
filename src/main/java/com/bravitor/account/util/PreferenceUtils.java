/*
 * Wraps one private preferences file, yd_account, that all the static calls share.
 * initPreferenceUtils must run before any setter, because the setters dereference the instance;
 * until then the getters return the default.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static SharedPreferences sp;

    public static void initPreferenceUtils(Context context) {
        // The application context is kept so that the static field does not hold on to an
        // activity.
        sp = context.getApplicationContext().getSharedPreferences("yd_account", Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but a get right after it already sees the new
        // value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(String key, String defValue) {
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void setPrefString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
