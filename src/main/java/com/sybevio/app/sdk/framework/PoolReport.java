/*
 * Gathers device facts (network type, app version, screen size, build and OS strings, city) and
 * posts events to the configured report URL. These are static helpers over the static context that
 * PoolSdkHelper.init sets. The methods that read context depend on init having run.
 * reportEventWithEventType posts from its own new thread, while the position lookup blocks its
 * caller on the network.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息与事件上报
 */
public class PoolReport {

	static Context context;// 由 PoolSdkHelper.init 设置
	/**
	 * Sent as openId with every event; it stays "" until other code assigns it.
	 */
	public static String open_id = "";

	public static String GetNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "NONE";
			}
			// Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE; an
			// exception, including a null context, reads as NONE.
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
		} catch (Exception e) {
			return "NONE";
		}
	}

	public static String getVersion() {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneResolution() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Produces width then height in pixels, for example "1080x2340".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getBuildInfo() {
		// Five Build fields joined by underscores, brand first and hardware last.
		return Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT + "_" + Build.DEVICE + "_" + Build.HARDWARE;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
	}

	// 同步请求，不能在主线程调用
	public static void getTaobaoPosition() throws JSONException {
		try {
			String result = OkHttpClientManager.getInstance().get(PoolSdkConfig.getConfigByKey("positionurl"));
			// Only IOException is caught here. A body that is not JSON throws JSONException to the
			// caller, and a reply without a city stores "".
			PoolUtils.mobileInfo.put("city", new JSONObject(result).optString("city", ""));
		} catch (IOException e) {
			PoolSdkLog.logError("getTaobaoPosition error", e);
		}
	}

	public static void reportEventWithEventType(final String eventType) {
		new Thread(() -> {
			try {
				JSONObject data = new JSONObject();
				data.put("eventType", eventType);
				data.put("openId", open_id);
				data.put("deviceId", Installation.reportDeviceId(context));
				data.put("gameSimpleName", PoolSdkConfig.getConfigByKey("gamesimplename"));
				data.put("sdkSimpleName", PoolSdkConfig.getConfigByKey("sdksimplename"));
				// The timestamp is milliseconds since the epoch, sent as a string.
				data.put("timestamp", System.currentTimeMillis() + "");
				HashMap<String, String> params = new HashMap<>();
				// The whole event travels as one JSON string in a single form field named data.
				params.put("data", data.toString());
				OkHttpClientManager.getInstance().reportPost(PoolSdkConfig.getConfigByKey("reporturl"), params);
			} catch (Exception e) {
				// Any failure, including a non-2xx reply, is only logged; the event is dropped and
				// not retried.
				PoolSdkLog.logError("report " + eventType + " error", e);
			}
		}).start();
	}
}
