/*
 * Static helpers for device identifiers (IMEI, OAID, Android ID) and MD5 hex digests, each of
 * which returns "" where the value would be null. It also holds the mobileInfo map, which
 * PoolReport writes the city into. mobileInfo is a ConcurrentHashMap, so background threads can
 * put entries while other code reads them.
 */
package com.sybevio.app.sdk.framework;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bravitor.account.YDApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PoolUtils {

	public static Map<String, String> mobileInfo = new ConcurrentHashMap<>();

	public static String getIMEI(Context context) {
		try {
			// Without READ_PHONE_STATE, the method returns "" without touching TelephonyManager;
			// any exception also ends in "".
			if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String id = tm.getDeviceId();
				return id == null ? "" : id;
			}
		} catch (Exception e) {
			PoolSdkLog.logError("getIMEI error", e);
		}
		return "";
	}

	public static String getMD5Hex(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes a negative byte format as two hex digits, so 0xAB gives
				// "ab"; a successful digest is 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOaid(Context context) {
		String oaid = YDApplication.getOaid();
		return oaid == null ? "" : oaid;
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
