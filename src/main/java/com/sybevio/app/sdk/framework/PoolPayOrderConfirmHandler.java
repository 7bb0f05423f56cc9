/*
 * Polls a server for the payment state of order ids kept as a comma-separated list in
 * SharedPreferences, using one background poller. getInstance reconfigures the singleton's
 * preferences, URL, total time and interval on every call. startOrderConfirmOp then sets the
 * listener and starting count and launches the poller unless one is running. Each round sleeps
 * intervalMs, queries every saved id, and removes and reports via onPaySuccess those with status
 * 1. When count*intervalMs reaches totalMs, the remaining ids are removed and reported via
 * onPayFailed. The thread ends on timeout or when the list is empty.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单确认轮询：查询已保存的 queryId，已支付或超时后从列表移除并回调
 */
public class PoolPayOrderConfirmHandler {

	private static PoolPayOrderConfirmHandler instance;
	private volatile SharedPreferences prefs;
	private volatile String url;
	private volatile int totalMs;
	private volatile int intervalMs;
	private volatile PoolPayListener listener;
	private int count;
	private boolean running;

	public static synchronized PoolPayOrderConfirmHandler getInstance(Context context, String url, int totalMs, int intervalMs) {
		if (instance == null) {
			instance = new PoolPayOrderConfirmHandler();
		}
		// Only the application context is used, so the singleton does not hold on to an Activity.
		instance.prefs = context.getApplicationContext().getSharedPreferences("order_check_queryids", Context.MODE_PRIVATE);
		instance.url = url;
		instance.totalMs = totalMs;
		instance.intervalMs = intervalMs;
		return instance;
	}

	// 已在轮询时只重置计数，由同一线程继续处理新订单
	public synchronized void startOrderConfirmOp(PoolPayListener listener, int count) {
		this.listener = listener;
		// count is the number of rounds already used up. With totalMs 60000 and intervalMs 3000,
		// count 0 allows 20 rounds and count 10 allows only 10, because the timeout fires once
		// count reaches 20.
		this.count = count;
		// running is read and written only under the instance lock, so concurrent calls cannot
		// start two pollers.
		if (!running) {
			running = true;
			new Thread(this::poll).start();
		}
	}

	private void poll() {
		while (true) {
			try {
				// The wait comes first, so the first query happens one interval after start; an
				// interrupt only ends that wait early.
				Thread.sleep(intervalMs);
			} catch (InterruptedException ignored) {
			}
			for (String id : savedIds()) {
				try {
					JSONObject obj = new JSONObject(OkHttpClientManager.getInstance().get(url + "?queryId=" + id));
					// remove returns false when the id is already gone, so each id is reported at
					// most once. A failed request or unparsable body only logs, and the id stays
					// for the next round.
					if (obj.optInt("status") == 1 && remove(id) && listener != null) {
						listener.onPaySuccess(id);
					}
				} catch (Exception e) {
					PoolSdkLog.logError("order confirm " + id + " error", e);
				}
			}
			synchronized (this) {
				count++;
				// Widened to long so that count*intervalMs cannot overflow int when the count or
				// interval is large.
				boolean timeout = (long) count * intervalMs >= totalMs;
				if (timeout) {
					for (String id : savedIds()) {
						if (remove(id) && listener != null) {
							listener.onPayFailed(id, "订单未支付");
						}
					}
				}
				// Stopping is decided under the same lock that startOrderConfirmOp takes, so
				// running is cleared before another start call can check it.
				if (timeout || savedIds().isEmpty()) {
					running = false;
					return;
				}
			}
		}
	}

	private List<String> savedIds() {
		List<String> ids = new ArrayList<>();
		// Splitting "" gives one empty element, which the length check drops, so an absent key
		// yields an empty list, and ",a,,b" yields [a, b].
		for (String id : prefs.getString("queryids", "").split(",")) {
			if (id.length() > 0) {
				ids.add(id);
			}
		}
		return ids;
	}

	// 返回 false 表示已被移除过
	private synchronized boolean remove(String id) {
		List<String> ids = savedIds();
		// List.remove(Object) drops only the first match, so if an id was saved twice, one copy
		// stays in the list.
		if (!ids.remove(id)) {
			return false;
		}
		// commit writes synchronously on the calling thread before true is returned.
		prefs.edit().putString("queryids", TextUtils.join(",", ids)).commit();
		return true;
	}
}
