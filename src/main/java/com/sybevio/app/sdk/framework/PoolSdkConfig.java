/*
 * Loads key/value settings from the poolsdk.properties asset into one static Properties and serves
 * them by key. getConfigByKey returns "" for any missing key, and for every key until readConfig
 * has succeeded.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * assets/poolsdk.properties 配置
 */
public class PoolSdkConfig {

	private static final Properties config = new Properties();

	public static void readConfig(Context context) {
		// Reading through a UTF-8 Reader lets values hold non-ASCII text, which
		// Properties.load(InputStream) would decode as ISO-8859-1.
		try (Reader reader = new InputStreamReader(context.getAssets().open("poolsdk.properties"), StandardCharsets.UTF_8)) {
			// A second call merges into the same Properties, overwriting the keys that appear
			// again.
			config.load(reader);
		} catch (IOException e) {
			PoolSdkLog.logError("read poolsdk.properties error", e);
		}
	}

	public static String getConfigByKey(String key) {
		return config.getProperty(key, "");
	}
}
