package com.raldeto.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	public interface HttpListener {
		void onListener(String data);
	}

	// 同步GET请求，需在子线程调用
	public static void reqHttp(String url, HttpListener listener) {
		String body = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				body = out.toString("UTF-8");
			} else {
				Log.e(CommonUtil.GAME_TAG, "reqHttp " + url + " code:" + code);
			}
		} catch (Exception e) {
			Log.e(CommonUtil.GAME_TAG, "reqHttp " + url + " error:" + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (body != null) {
			listener.onListener(body);
		}
	}
}
