/*
 * Creates a payment order on the game's server before the channel payment runs. createOrder sends
 * the pay info, the logged-in open ID and device details as one URL-encoded JSON query parameter
 * by GET on a background thread, and on code 1 builds a PoolPayOrderInfo on the UI thread. The
 * listener is then called unless the order carries its own pay URL, and the order is added to a
 * persisted list and a confirm poll when the server config asks for it. A static flag allows one
 * order request at a time across all instances.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sybevio.app.sdk.PoolProxyChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单过程
 */

public class PoolPayCreateOrder {

	private PoolPayInfo poolPayInfo;
	/**
	 * Static, so it blocks overlapping requests from any instance; it is reset in the finally
	 * block.
	 */
	private static boolean isRequestOnce = false;

	private String createOrderUrl;

	/**
	 * Only the pay info and the URL are kept.
	 */
	public PoolPayCreateOrder(PoolPayInfo poolPayInfo, String sdkUserId, String createOrderUrl) {

		this.poolPayInfo = poolPayInfo;
		this.createOrderUrl = createOrderUrl;
	}

	private String collectParameters(Activity context) {
		JSONObject parametersObject = new JSONObject();
		try {

			parametersObject.put("serverId", poolPayInfo.getServerID());
			parametersObject.put("serverName", poolPayInfo.getServerName());
			parametersObject.put("playerId", poolPayInfo.getRoleID());
			parametersObject.put("playerName", poolPayInfo.getRoleName());
			parametersObject.put("playerLevel", poolPayInfo.getRoleLevel());
			parametersObject.put("postAmount", poolPayInfo.getAmount());
			parametersObject.put("productId", poolPayInfo.getProductID());
			parametersObject.put("productName", poolPayInfo.getProductName());
			parametersObject.put("productDesc", poolPayInfo.getProductDesc());
			parametersObject.put("custom", poolPayInfo.getCustom());
			parametersObject.put("exchange", poolPayInfo.getExchange());
			parametersObject.put("otherInfo", poolPayInfo.getOtherInfo());

			parametersObject.put("timestamp", poolPayInfo.getTimestamp());
			parametersObject.put("tsign", poolPayInfo.getTSign());
			// Read from PoolReport.open_id, which a successful login check sets, so orders need a
			// prior login.
			parametersObject.put("userId", PoolReport.open_id);

			String deviceId = Installation.reportDeviceId(context);
			parametersObject.put("di", deviceId);
			String nt = PoolReport.GetNetworkType();
			parametersObject.put("nt", nt);
			parametersObject.put("gv", PoolReport.getVersion());

			// "ot" joins build info and OAID with "|".
			String other = PoolReport.getBuildInfo() + "|" + PoolUtils.getOaid(context);
			parametersObject.put("ot", other);

			String resolution = PoolReport.getPhoneResolution();
			parametersObject.put("rl", resolution);

			String imei = PoolUtils.getIMEI(context);
			String oaid = PoolUtils.getOaid(context);
			String androidid = PoolUtils.getAndroidId(context);

			parametersObject.put("imei", imei);
			parametersObject.put("oaid", oaid);
			parametersObject.put("androidid", androidid);

			String c1 = PoolSdkConfig.getConfigByKey("channelparameter1");
			String c2 = PoolSdkConfig.getConfigByKey("channelparameter2");
			parametersObject.put("c1", c1);
			parametersObject.put("c2", c2);
			parametersObject.put("city", PoolUtils.mobileInfo.get("city"));

			PoolSdkLog.logInfo("创建订单信息：" + parametersObject.toString());
			String payCallbackUrl = PoolSdkConfig.getConfigByKey("payCallbackUrl");

			// The callback URL is only included when configured and non-empty.
			if (null != payCallbackUrl && payCallbackUrl.length() > 0) {
				PoolSdkLog.logInfo("payCallbackUrl:" + payCallbackUrl);
				parametersObject.put("payCallbackUrl", payCallbackUrl);
			}
		} catch (Exception e) {
			PoolSdkLog.logError("collect Parameters error", e);
		}

		HashMap<String, String> parameters = new HashMap<String, String>();
		try {
			// The JSON is URL-encoded because it goes into the query string; on encoding failure
			// an empty string is returned, so the request goes to the bare order URL.
			parameters.put("data", URLEncoder.encode(parametersObject.toString(), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return "";
		}
		
		//拼接
		StringBuffer buffer = new StringBuffer();
        // With the single "data" key the result is "?data=<encoded JSON>", with no "&".
        buffer.append("?");
        if (parameters != null) {
            for (Iterator<String> it = parameters.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                String value = (parameters.get(key) != null) ? parameters.get(key) : "";
                buffer.append(key).append("=").append(value);
                if (it.hasNext()) {
                    buffer.append("&");
                }
            }
        }
        return buffer.toString();
	}

	/**
	 * 订单配置要求时，保存订单号并启动订单确认轮询
	 */
	private void orderCheckHandler(Context context, PoolPayOrderInfo poolPayOrderInfo){
		String danjiconfig = poolPayOrderInfo.getDanjiConfig();
		// Only acts when the order carries a config JSON with cpServer 1; the url, interCount and
		// interValTime keys must then exist, or the JSONException stops the handler.
		if(danjiconfig != null && !"".equals(danjiconfig)) {
			try {
				JSONObject obj = new JSONObject(danjiconfig);
				int cpServer = obj.getInt("cpServer");
				if (cpServer == 1) {
					SharedPreferences shared = context.getSharedPreferences("order_check_queryids", Context.MODE_PRIVATE);
					String queryIdsStr = shared.getString("queryids", "");
					// New query IDs go first: saved "a,b" plus new "c" becomes "c,a,b".
					queryIdsStr = queryIdsStr.length() > 0 ? poolPayOrderInfo.getQueryId() + "," + queryIdsStr : poolPayOrderInfo.getQueryId();


					final String orderCheckUrl = obj.getString("url");
					int interCount = obj.getInt("interCount");
					int time = obj.getInt("interValTime");

					PoolSdkLog.logInfo("jsonCount:" + interCount);


					//保存预留
					SharedPreferences.Editor editor = shared.edit();
					editor.putString("queryids", queryIdsStr);
					editor.putString("orderCheckUrl", orderCheckUrl);
					editor.commit();

					// Times are in milliseconds: interCount 5 and interValTime 3 give 15000 in
					// total and 3000 per interval.
					PoolPayOrderConfirmHandler poolPayOrderConfirmHandler = PoolPayOrderConfirmHandler.getInstance(
							context,
							orderCheckUrl,
							interCount * time * 1000,
							time * 1000
					);
					// Results of the poll go to the channel proxy's pay listener.
					poolPayOrderConfirmHandler.startOrderConfirmOp(
							PoolProxyChannel.getInstance().payListenter, 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


	}

	//订单带有支付链接时返回true，不再回调渠道支付
	private boolean otherPayCheckHandler(Activity activity, PoolPayOrderInfo poolPayOrderInfo){
		// Only logs the URL; returning true makes createOrder skip onCreateOrderSuccess.
		String pay_url = poolPayOrderInfo.getPayUrl();
			if (pay_url != null && pay_url.length() > 0) {
				PoolSdkLog.logInfo("pay_url::"+pay_url);
				return true;
		}
		return false;
	}

	/**
	 * 创建订单
	 * 
	 * @param context
	 * @param poolPayOrderListener
	 */
	public void createOrder(final Activity context, final PoolPayOrderListener poolPayOrderListener) {
		// While a request is in flight, further calls return without any listener callback.
		if (!isRequestOnce) {
			PoolSdkDialog.showLoadingDialog(context, PoolSDKCode.POOLSDK_CREATE_ORDER_LOADING_MSG);
			isRequestOnce = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String result = OkHttpClientManager.getInstance().get(createOrderUrl + collectParameters(context));
						PoolSdkLog.logInfo("=== 创建订单结果 " + result);

						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.getInt("code");

						if (code == 1) {
							final JSONObject dataObject = jsonObject.getJSONObject("data");


							// The success path runs on the UI thread, but onCreateOrderFailed is
							// called on the worker thread.
							context.runOnUiThread(new Runnable(){

								@Override
								public void run() {

									PoolPayOrderInfo poolPayOrderInfo = new PoolPayOrderInfo(dataObject);

									// orderCheckHandler below runs whether or not the channel
									// payment was started.
									if (!otherPayCheckHandler(context, poolPayOrderInfo)) {
										poolPayOrderListener.onCreateOrderSuccess(poolPayOrderInfo);
									}

									// 订单查询任务
									orderCheckHandler(context, poolPayOrderInfo);

								}});
						} else {
							String msg = jsonObject.getString("message");
							poolPayOrderListener.onCreateOrderFailed(msg);
						}

					} catch (Exception e) {
						e.printStackTrace();
						poolPayOrderListener.onCreateOrderFailed(e.toString());
					} finally {
						// Resetting in finally lets the next order go ahead after success, failure
						// or exception.
						isRequestOnce = false;
						PoolSdkDialog.dismissLoadingDialog();
					}
				}

			}).start();
		}

	}

}
