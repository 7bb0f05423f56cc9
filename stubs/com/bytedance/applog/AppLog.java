package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK (not served by any registry): init records the settings and logs
 * them; no data leaves the device.
 */
public class AppLog {
    private static boolean enableLog;
    private static InitConfig config;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i("AppLog", "init aid=" + initConfig.aid + " channel=" + initConfig.channel + " log=" + enableLog);
    }
}
