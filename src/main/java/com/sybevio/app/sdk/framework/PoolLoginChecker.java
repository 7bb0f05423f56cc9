/*
 * Checks a channel login with the game's server: startCheck shows a loading dialog, then on a
 * background thread POSTs the login fields plus device and network details as one JSON "data"
 * parameter to a URL built from config. A code of 1 updates the PoolLoginInfo with the server's
 * signature, timestamp, open ID and user type and reports success; anything else, including
 * network or parse errors, reports failure with a "loginCheckFailed|" prefix. init must be called
 * with an activity before startCheck, since the static context is used for the dialog, device ID
 * and preferences.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录验证过程
 */
public class PoolLoginChecker {

	private PoolLoginInfo loginInfo;
	private PoolLoginListener poolLoginListener;
	/**
	 * Shared by all checkers and set once through init.
	 */
	private static Activity context;

	/**
	 * 登录验证
	 * @param loginInfo
	 * @param poolLoginListener
	 */
	public PoolLoginChecker(PoolLoginInfo loginInfo, PoolLoginListener poolLoginListener) {
		this.loginInfo = loginInfo;
		this.poolLoginListener = poolLoginListener;
	}

	public static void init(Activity activity) {
		PoolLoginChecker.context = activity;
	}

	/**
	 * 收集登录验证参数
	 * @return map
	 */
	private HashMap<String, String> collectParameters() {
		// Any exception while filling fields is logged and the partly filled JSON is still sent.
		JSONObject parametersObject = new JSONObject();
		try {

			parametersObject.put("gameSimpleName", loginInfo.getGameSimpleName());
			parametersObject.put("sdkSimpleName", loginInfo.getSdkSimpleName());
			parametersObject.put("sdkVersionCode", loginInfo.getSdkVersionCode());

			parametersObject.put("openId", loginInfo.getOpenID());
			// The channel token is sent under the key "sign".
			parametersObject.put("sign", loginInfo.getToken());
			parametersObject.put("timestamp", loginInfo.getTimestamp());
			parametersObject.put("userType", loginInfo.getUserType());
			parametersObject.put("other", loginInfo.getOther());

			String deviceId = Installation.reportDeviceId(context);
			parametersObject.put("di", deviceId);
			String nt = PoolReport.GetNetworkType();
			parametersObject.put("nt", nt);
			parametersObject.put("gv", PoolReport.getVersion());

			String rl = PoolReport.getPhoneResolution();
			parametersObject.put("rl", rl);
			String imei = PoolUtils.getIMEI(context);
			parametersObject.put("imei", imei);

			String c1 = PoolSdkConfig.getConfigByKey("channelparameter1");
			String c2 = PoolSdkConfig.getConfigByKey("channelparameter2");
			parametersObject.put("c1", c1);
			parametersObject.put("c2", c2);

			String buildInfo = PoolReport.getBuildInfo();
			String osVersion = PoolReport.getOsVersion();
			// Build info and OS version are joined with "|".
			String other = buildInfo + "|" + osVersion;
			parametersObject.put("ot", other);


		} catch (Exception e) {
			PoolSdkLog.logError("collect Parameters error", e);
		}
		try {
			String city = PoolUtils.mobileInfo.get("city");
			// When no city is cached, a position lookup is started through PoolReport before the
			// request is sent.
			if (city == null || city.length() <= 0) {
				PoolReport.getTaobaoPosition();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("data", parametersObject.toString());

		PoolSdkLog.logInfo("Post data:" + parametersObject.toString());
		return parameters;
	}

	// 开始验证
	public void startCheck() {
		PoolSdkDialog.showLoadingDialog(context, PoolSDKCode.POOLSDK_LOGIN_CHECK_LOADING_MSG);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String loginCheckUrl = PoolSdkConfig.getConfigByKey("logincheckurl");
				// Strips one trailing slash, then appends three config segments: base
				// "base/check/" with game "g", sdk "s" and version "3" becomes "base/check/g/s/3".
				String finalCheckUrl = loginCheckUrl.substring(loginCheckUrl.length() - 1).equals("/") ? loginCheckUrl.substring(
								0, loginCheckUrl.length() - 1)
								: loginCheckUrl;
				finalCheckUrl = String.format("%s/%s/%s/%s", finalCheckUrl, PoolSdkConfig.getConfigByKey("gamesimplename"),
						PoolSdkConfig.getConfigByKey("sdksimplename"), PoolSdkConfig.getConfigByKey("sdkversioncode"));

				PoolSdkLog.logError("loginCheckUrl:" + finalCheckUrl);
				PoolReport.reportEventWithEventType("SDKLoginSuccess&&startLoginCheck");
				
				try {
					String checkResult = OkHttpClientManager.getInstance().reportPost(finalCheckUrl, collectParameters());
					PoolSdkLog.logInfo("=== 登录验证结果 " + checkResult);

					JSONObject jsonObject = new JSONObject(checkResult);
					int code = jsonObject.getInt("code");
					// The message is stored before the code is tested so a failure can report it.
					loginInfo.setMsg(jsonObject.getString("message"));
					if (code == 1) {
						PoolSdkLog.logInfo("验证成功 " + jsonObject.toString());
						// Each of these keys must be present; a missing one throws and is reported
						// as a failed check. Listener calls happen on this background thread.
						String serverSign = jsonObject.getString("serverSign");
						String other = jsonObject.getString("other");
						String openId = jsonObject.getString("openId");
						// chatLog is optional and saved to preferences only when present and not
						// JSON null.
						if(!jsonObject.isNull("chatLog")){
							String chatLog = jsonObject.getString("chatLog");
							SharedPreferences preferences = context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("CHAT_LOG", chatLog);
							editor.commit();				
						}

						// The open ID is kept in PoolReport, where order creation later reads it
						// as the user ID.
						PoolReport.open_id = openId;
						String timestamp = jsonObject.getString("timestamp");
						String userType = jsonObject.getString("userType");

						loginInfo.setTimestamp(timestamp);
						loginInfo.setServerSign(serverSign);
						loginInfo.setOther(other);
						loginInfo.setOpenId(openId);
						loginInfo.setUserType(userType);
						if (poolLoginListener != null) {
							poolLoginListener.onLoginSuccess(loginInfo);
						}
						PoolReport.reportEventWithEventType("loginCheckSuccess");
					} else {// 登录失败
						if (poolLoginListener != null) {
							poolLoginListener.onLoginFailed("loginCheckFailed|" + loginInfo.getMsg());
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
					if (poolLoginListener != null) {
						poolLoginListener.onLoginFailed("loginCheckFailed|" + e.toString());
					}
				} finally {
					
					// The dialog is dismissed whatever the outcome.
					PoolSdkDialog.dismissLoadingDialog();
				}
			}
		}).start();
	}

}
