package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the device id service's loader (not served by any registry): it keeps the context
 * that MdidSdkHelper reads the device from.
 */
public class JLibrary {
    static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
