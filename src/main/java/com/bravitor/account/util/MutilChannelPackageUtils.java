/*
 * Looks up the build's channel name from manifest meta-data through AppUtils and never returns
 * null.
 */
package com.bravitor.account.util;

import android.content.Context;

public class MutilChannelPackageUtils {

    /** Application meta-data YD_CHANNEL, "" when none. */
    public static String getChannelFromMeta(Context context) {
        String channel = AppUtils.getStringMetaData(context, "YD_CHANNEL");
        return channel == null ? "" : channel;
    }
}
