/*
 * Exposes the device identifier from Installation.reportDeviceId to com.raldeto code through one
 * static call.
 */
package com.raldeto.sdk.utils;

import android.content.Context;

import com.sybevio.app.sdk.framework.Installation;

public class GUtils {

	public static String getDeviceID(Context context) {
		return Installation.reportDeviceId(context);
	}
}
