/*
 * Shares one lazily created OkHttpClient behind a synchronized singleton and offers a form POST
 * and a plain GET. Both go through execute, which returns the body as a string only for a 2xx
 * response. Any other status becomes an IOException naming the code and URL, so callers handle
 * HTTP errors and network failures the same way.
 */
package com.sybevio.app.sdk.framework;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步 HTTP 请求，不能在主线程调用
 */
public class OkHttpClientManager {

	private static OkHttpClientManager instance;
	private final OkHttpClient client = new OkHttpClient();

	public static synchronized OkHttpClientManager getInstance() {
		if (instance == null) {
			instance = new OkHttpClientManager();
		}
		return instance;
	}

	// 表单 POST，返回响应体
	public String reportPost(String url, HashMap<String, String> params) throws IOException {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			form.add(e.getKey(), e.getValue());
		}
		return execute(new Request.Builder().url(url).post(form.build()).build());
	}

	public String get(String url) throws IOException {
		return execute(new Request.Builder().url(url).build());
	}

	private String execute(Request request) throws IOException {
		// try-with-resources closes the Response and releases its connection, but only after the
		// body has been read into a string.
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " " + request.url());
			}
			return response.body().string();
		}
	}
}
