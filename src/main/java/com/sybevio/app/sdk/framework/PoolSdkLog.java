/*
 * Thin wrappers over android.util.Log that tag every message PoolSdk; the Throwable overload also
 * logs the stack trace.
 */
package com.sybevio.app.sdk.framework;

import android.util.Log;

public class PoolSdkLog {

	private static final String TAG = "PoolSdk";

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, msg);
	}

	public static void logError(String msg, Throwable t) {
		Log.e(TAG, msg, t);
	}
}
