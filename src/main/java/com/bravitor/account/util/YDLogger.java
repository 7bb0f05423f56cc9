/*
 * Logs at info level under the YDAccount tag; a null message is printed as "null".
 */
package com.bravitor.account.util;

import android.util.Log;

public class YDLogger {
    public static void user(String msg) {
        Log.i("YDAccount", String.valueOf(msg));
    }
}
