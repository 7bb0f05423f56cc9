/*
 * Wraps the shared OkHttpClientManager GET for callers that want the response body passed to a
 * listener. On an IOException, including a non-2xx status, the error is logged and the listener is
 * never called.
 */
package com.raldeto.util;

import android.util.Log;

import com.sybevio.app.sdk.framework.OkHttpClientManager;

import java.io.IOException;

public class HttpUtil {

	public interface HttpListener {
		void onListener(String data);
	}

	// 同步GET请求，需在子线程调用；成功时把响应体交给listener
	public static void reqHttp(String url, HttpListener listener) {
		String body;
		try {
			body = OkHttpClientManager.getInstance().get(url);
		} catch (IOException e) {
			Log.e(CommonUtil.GAME_TAG, "reqHttp " + url + " error:" + e);
			return;
		}
		listener.onListener(body);
	}
}
