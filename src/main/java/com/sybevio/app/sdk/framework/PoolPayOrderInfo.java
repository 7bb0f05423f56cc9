/*
 * Reads queryId, danjiConfig and payUrl once from the data object of an order-creation response. A
 * missing key becomes "" rather than null, and the three values cannot change afterwards.
 */
package com.sybevio.app.sdk.framework;

import org.json.JSONObject;

/**
 * 创建订单返回的 data
 */
public class PoolPayOrderInfo {

	private final String queryId;
	private final String danjiConfig;
	private final String payUrl;

	public PoolPayOrderInfo(JSONObject data) {
		queryId = data.optString("queryId", "");
		danjiConfig = data.optString("danjiConfig", "");
		payUrl = data.optString("payUrl", "");
	}

	public String getQueryId() {
		return queryId;
	}

	public String getDanjiConfig() {
		return danjiConfig;
	}

	public String getPayUrl() {
		return payUrl;
	}
}
