/*
 * init reads the config asset, initialises PoolLoginChecker and gives PoolReport the application
 * context, in that order.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;

public class PoolSdkHelper {

	public static boolean hasInit;

	public static void init(Activity activity) {
		PoolSdkConfig.readConfig(activity);
		PoolLoginChecker.init(activity);
		PoolReport.context = activity.getApplicationContext();
	}
}
