/*
 * Reads values from the application's manifest meta-data and falls back to 0 or null when it
 * cannot.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {

    /**
     * Returns null when the package lookup fails or the app declares no meta-data.
     */
    private static Bundle meta(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntMetaData(Context context, String key) {
        Bundle meta = meta(context);
        // A missing key and a declared 0 both return 0.
        return meta == null ? 0 : meta.getInt(key, 0);
    }

    public static String getStringMetaData(Context context, String key) {
        Bundle meta = meta(context);
        Object value = meta == null ? null : meta.get(key);
        // String.valueOf lets non-string entries be read as well; a numeric value of 100 returns
        // "100".
        return value == null ? null : String.valueOf(value);
    }
}
