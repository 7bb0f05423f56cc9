/*
 * Bridges page scripts and the U8 platform SDK. MainActivity registers an instance as "AndroidJS",
 * and its @JavascriptInterface methods log, then forward to U8Platform or back to the activity.
 * All state is static: context is set by init or by MainActivity, and one shared Gson turns page
 * JSON into model objects and UTokens into JSON. SDK results arrive through the U8InitListener
 * passed in init and reach the page through MainActivity.callJS.
 */
package com.raldeto.king;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.raldeto.model.PayModel;
import com.raldeto.model.ReportModel;
import com.raldeto.sdk.PayParams;
import com.raldeto.sdk.ProductQueryResult;
import com.raldeto.sdk.ReportParams;
import com.raldeto.sdk.UserExtraData;
import com.raldeto.sdk.platform.U8InitListener;
import com.raldeto.sdk.platform.U8Platform;
import com.raldeto.sdk.utils.GUtils;
import com.raldeto.sdk.verify.UToken;
import com.raldeto.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YAPlatform  {

	/**
	 * Stays null until init or MainActivity.onCreate assigns it; methods that call into the
	 * activity need it set first.
	 */
	public static MainActivity context = null;
	private static Gson gson = new Gson();

	@JavascriptInterface
	public static void exitGame() {
		// finish closes the activity, and System.exit(0) then ends the whole process.
		context.finish();
		System.exit(0);
	}
	
	public static String getChannelKey() {
		
		String channelKey = CommonUtil.getValueByKey("channelKey");
        String gameSubKey = U8Platform.getInstance().getGameSubKey();
        Log.i(CommonUtil.GAME_TAG, "GameSubKey: " + gameSubKey);
		// The sub key replaces the configured channelKey only if it has an underscore after the
		// first character and splits into exactly two parts. "abc_def" is used; "abc_def_x",
		// "_abc" and "abc_" (split drops the trailing empty part) keep the default.
		if (null != gameSubKey && !gameSubKey.isEmpty() && gameSubKey.indexOf("_") > 0) {
			String[] keys = gameSubKey.split("_");
			if (keys.length == 2) {
				channelKey = gameSubKey;
			}
		}
		return channelKey;
	}

	@JavascriptInterface
	public static String getDeviceId() {
		return GUtils.getDeviceID(context);
	}
	
	public static void init(MainActivity app){
		
		// Assigned before U8Platform.init so listener callbacks can reach the activity; initSDK is
		// called only after the listener is registered.
		YAPlatform.context = app;
        
        U8Platform.getInstance().init(context, new U8InitListener() {
			@Override
			public void onCallFuncResult(int code, String result) {
				Log.i(CommonUtil.GAME_TAG, "onCallFuncResult..." + code + " " + result);
				
				switch(code) {
            	// Only code 1001 is passed to the page; other codes are just logged.
            	case 1001: // 实名认证结果
            		context.callJS("realNameVerifyResult", result);
            		break;
            	default:
            		break;
				}
			}
			
			@Override
			public void onForceRelogin() {
				Log.i(CommonUtil.GAME_TAG, "onForceRelogin...");
			}
			
			@Override
			public void onInitResult(int code, String desc) {
				Log.i(CommonUtil.GAME_TAG, "code:" + code + " onInitResult:" + desc);
				// Channel data is requested whatever the init code is, so a failed init still
				// loads the game.
				context.requestGameData();
			}
			
			@Override
			public void onLoginResult(int code, UToken token) {
				// The device id is stored in the token's extra data before serialisation, so the
				// page receives it in the loginResult JSON.
				token.setExtraData(YAPlatform.getDeviceId());
				String result = gson.toJson(token);
				context.callJS("loginResult", result);
				Log.i(CommonUtil.GAME_TAG, "onLoginResult: " + result);
			}

			@Override
			public void onLogout() {
				Log.i(CommonUtil.GAME_TAG, "onLogout...");
				// After any logout the login flow starts again at once.
				U8Platform.getInstance().login(context);
			}
			
			@Override
			public void onPayResult(int code, String desc) {
				Log.i(CommonUtil.GAME_TAG, "onPayResult..." + code + " " + desc);
			}
			@Override
			public void onProductQueryResult(List<ProductQueryResult> result) {
				Log.i(CommonUtil.GAME_TAG, "onProductQueryResult...");
			}

			@Override
			public void onSwitchAccount(UToken token) {
				// A switched account is reported to the page with the same loginResult call and
				// format as a normal login.
				token.setExtraData(YAPlatform.getDeviceId());
				String result = gson.toJson(token);
				context.callJS("loginResult", result);
				Log.i(CommonUtil.GAME_TAG, "onSwitchAccount: " + result);
			}
		});

		U8Platform.getInstance().initSDK(context);
	}
	
	@JavascriptInterface
	public static void printLog(String text) {
		Log.i(CommonUtil.GAME_TAG, "printTSLog..." + text);
	}
	
	@JavascriptInterface
	public static void reloadGame() {
		Log.i(CommonUtil.GAME_TAG, "reloadGame...");
		context.reloadGame();
	}
	
	@JavascriptInterface
	public static void removeLoadingView() {
		Log.i(CommonUtil.GAME_TAG, "removeLoadingView...");
		context.removeLoadingView();
	}

	@JavascriptInterface
	public void checkRealName() {
		Log.i(CommonUtil.GAME_TAG, "checkRealName...");
		String result = U8Platform.getInstance().verifyRealName();
		Log.i(CommonUtil.GAME_TAG, "checkRealName result..." + result);
		// The result is synchronous; callJS moves the page call onto the UI thread, since bridge
		// methods may run off it.
		context.callJS("checkRealNameResult", result);
	}

	
	@JavascriptInterface
	public void initData() {
		Log.i(CommonUtil.GAME_TAG, "initdata.....");
		String data = CommonUtil.getInitDatas();
		// If the stored text is a JSON object it reaches the page as an object, otherwise as a
		// quoted string.
		context.callJS("initData", data);
	}
	
	@JavascriptInterface
	public void login() {
		Log.i(CommonUtil.GAME_TAG, "login...");
		U8Platform.getInstance().login(context);
	}

	@JavascriptInterface
	public void logout() {
		Log.i(CommonUtil.GAME_TAG, "logout...");
		U8Platform.getInstance().logout();
	}
	
	@JavascriptInterface
	public void openTestGameUrl() {
		Log.i(CommonUtil.GAME_TAG, "openTestGameUrl:" + CommonUtil.getTestGameUrl());
		// Logs out of the SDK before the test page is loaded.
		U8Platform.getInstance().logout();
		context.openTestGameUrl();
	}
	
	@JavascriptInterface
	public void pay(String param) {
		Log.i(CommonUtil.GAME_TAG, "pay..." + param);
		// Page fields are copied one by one; openId becomes the user id, amount the post amount
		// and ext the custom field.
		PayModel payModel = gson.fromJson(param, PayModel.class);
		PayParams payParams = new PayParams();
		payParams.setUserId(payModel.getOpenId());
		payParams.setPlayerId(payModel.getPlayerId());
		payParams.setPlayerName(payModel.getPlayerName());
		payParams.setPlayerLevel(payModel.getPlayerLevel());
		payParams.setServerId(payModel.getServerId());
		payParams.setServerName(payModel.getServerName());
		payParams.setProductId(payModel.getProductId());
		payParams.setProductName(payModel.getProductName());
		payParams.setProductDesc(payModel.getProductDesc());
		payParams.setPostAmount(payModel.getAmount());
		payParams.setTimestamp(payModel.getTimestamp());
		payParams.setCustom(payModel.getExt());
		payParams.setExchange(payModel.getExchange());
		U8Platform.getInstance().pay(context, payParams);
	}
	
	@JavascriptInterface
	public void showAccountCenter() {
		Log.i(CommonUtil.GAME_TAG, "showAccountCenter...");
		U8Platform.getInstance().showAccountCenter();
	}
	
	@JavascriptInterface
	public void showRealNameVerify() {
		Log.i(CommonUtil.GAME_TAG, "showRealNameVerify...");
		Map<String, String> map = new HashMap<String, String>();
		// An empty map passes no arguments to the named function.
		U8Platform.getInstance().callFunc("showRealNameVerifyView", map);
	}
	
	@JavascriptInterface
	public void submitExtraData(String param) {
		Log.i(CommonUtil.GAME_TAG, "submitExtraData..." + param);
		ReportModel model = gson.fromJson(param, ReportModel.class);
		UserExtraData extra = new UserExtraData();
		// Role data is remapped: createRoleTime becomes registTime, upgradeTime becomes changeTime
		// and money becomes diamond.
		extra.setDataType(model.getSubmitType());
		extra.setRoleID(model.getPlayerId());
		extra.setRoleName(model.getPlayerName());
		extra.setRoleLevel(model.getPlayerLevel());
		extra.setRoleSex(model.getRoleSex());
		extra.setRoleType(model.getRoleType());
		extra.setServerID(model.getServerId());
		extra.setServerName(model.getServerName());
		extra.setRegistTime(model.getCreateRoleTime());
		extra.setChangeTime(model.getUpgradeTime());
		extra.setCustom(model.getExt());
		extra.setPartyName(model.getPartyName());
		extra.setVipLevel(model.getVipLevel());
		extra.setDiamond(model.getMoney());
		extra.setMoneyType(model.getMoneyType());
		U8Platform.getInstance().submitExtraData(extra);
	}
	
	@JavascriptInterface
	public void switchLogin() {
		Log.i(CommonUtil.GAME_TAG, "switchLogin...");
		U8Platform.getInstance().switchLogin();
	}

	@JavascriptInterface
	public void trackEvent(String param) {
		Log.i(CommonUtil.GAME_TAG, "trackEvent..." + param);
		// Unlike pay, the JSON is parsed straight into the SDK's ReportParams with no field
		// mapping.
		ReportParams reportParams = gson.fromJson(param, ReportParams.class);
		U8Platform.getInstance().trackEvent(reportParams);
	}
}
