/*
 * Holds two static configuration sources. One is a string map installed by setParams, and the
 * other is a channel JSONObject installed by setInitDatas. The getters turn a missing key or a
 * missing init object into "", or "{}" for the whole init data, so callers get an empty value
 * rather than null.
 */
package com.raldeto.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CommonUtil {

	public static final String GAME_TAG = "KingGame";

	private static Map<String, String> params = new HashMap<String, String>();
	// 渠道配置数据
	private static JSONObject initDatas = null;

	public static void setParams(Map<String, String> map) {
		// The caller's map is kept by reference, so entries the caller changes later are seen by
		// getValueByKey.
		params = map;
	}

	public static String getValueByKey(String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	public static boolean hasSdk() {
		// Only the exact lowercase string "true" counts; "TRUE", "1" or a missing key give false.
		return "true".equals(getValueByKey("hasSdk"));
	}

	public static String getApiUrl() {
		return getValueByKey("apiUrl");
	}

	public static void setInitDatas(JSONObject datas) {
		initDatas = datas;
	}

	public static String getInitDatas() {
		return initDatas == null ? "{}" : initDatas.toString();
	}

	public static String getGameUrl() {
		return initDatas == null ? "" : initDatas.optString("gameUrl", "");
	}

	public static String getTestGameUrl() {
		return initDatas == null ? "" : initDatas.optString("testGameUrl", "");
	}
}
