/*
 * Singleton that forwards game requests to PoolProxyChannel and turns its callbacks into
 * U8InitListener events. init must be called first: it stores the activity that most calls use and
 * the listener that every callback uses. initSDK then registers the channel listeners and starts
 * the channel. The class keeps the uid from the last successful login for the real-name form, a
 * switching flag that routes the next login result, and the last real-name reply for
 * verifyRealName.
 */
package com.raldeto.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bravitor.account.activity.AppConfig;
import com.bravitor.account.net.HttpPoster;
import com.bravitor.account.net.HttpResponseHandler;
import com.raldeto.sdk.PayParams;
import com.raldeto.sdk.ReportParams;
import com.raldeto.sdk.U8SDK;
import com.raldeto.sdk.UserExtraData;
import com.raldeto.sdk.verify.UToken;
import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolReport;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏与渠道SDK(PoolProxyChannel)之间的桥
 */
public class U8Platform {

	private static U8Platform instance;
	private Activity activity;
	private U8InitListener listener;
	/**
	 * Empty until a login succeeds; the real-name submission sends it as is.
	 */
	private String uid = "";
	/**
	 * Set by switchLogin and cleared on the next login success or failure.
	 */
	private boolean switching = false;
	/**
	 * Null until a real-name post gets an HTTP 200 reply.
	 */
	private String realNameResult = null;

	public static U8Platform getInstance() {
		if (instance == null) {
			instance = new U8Platform();
		}
		return instance;
	}

	/**
	 * Must run before initSDK and before any other call, because the callbacks use listener and
	 * most requests use activity.
	 */
	public void init(Activity activity, U8InitListener listener) {
		this.activity = activity;
		this.listener = listener;
		U8SDK.getInstance().setContext(activity);
	}

	public void initSDK(final Activity activity) {
		PoolSdkHelper.init(activity);
		PoolProxyChannel proxy = PoolProxyChannel.getInstance();
		proxy.callBackListener = (code, msg) -> {
			// Only channel code 11 is forwarded, as init success (1); all other codes are dropped.
			if (code == 11) {
				listener.onInitResult(1, msg);
			}
		};
		proxy.loginListener = new PoolLoginListener() {
			@Override
			public void onLoginSuccess(PoolLoginInfo info) {
				uid = info.getOpenID();
				UToken token = new UToken(info);
				// Example: after switchLogin, the next success goes to onSwitchAccount and the
				// flag resets. A plain login success gives onLoginResult(1, token).
				if (switching) {
					switching = false;
					listener.onSwitchAccount(token);
				} else {
					listener.onLoginResult(1, token);
				}
			}

			@Override
			public void onLoginFailed(String msg) {
				// Failure clears the flag so later logins report normally. Even a failed switch is
				// reported through onLoginResult(0).
				switching = false;
				listener.onLoginResult(0, new UToken(msg));
			}
		};
		proxy.logoutListener = () -> listener.onLogout();
		proxy.payListenter = new PoolPayListener() {
			@Override
			public void onPaySuccess(String custom) {
				listener.onPayResult(1, custom);
			}

			@Override
			public void onPayFailed(String custom, String msg) {
				// On failure the listener receives the channel's message, not the custom string.
				listener.onPayResult(0, msg);
			}
		};
		proxy.exitDialogListener = (code, msg) -> {
			// Code 1 from the exit dialog finishes the activity given to initSDK; any other code
			// leaves it open.
			if (code == 1) {
				activity.finish();
			}
		};
		// The listeners are assigned before onCreate so they are already in place when the channel
		// starts.
		proxy.onCreate(activity);
	}

	public void login(Activity activity) {
		PoolProxyChannel.getInstance().login(activity, "");
	}

	/**
	 * logout and switchLogin use the activity stored by init, while login uses the activity passed
	 * in.
	 */
	public void logout() {
		PoolProxyChannel.getInstance().logout(activity);
	}

	/**
	 * Set before the switch request so that the next login success goes to onSwitchAccount.
	 */
	public void switchLogin() {
		switching = true;
		PoolProxyChannel.getInstance().switchAccount(activity);
	}

	public void pay(Activity activity, PayParams params) {
		PoolPayInfo info = new PoolPayInfo();
		info.setRoleID(params.getPlayerId());
		info.setRoleName(params.getPlayerName());
		info.setRoleLevel(params.getPlayerLevel());
		info.setAmount(params.getPostAmount());
		info.setServerID(params.getServerId());
		info.setServerName(params.getServerName());
		info.setProductID(params.getProductId());
		info.setProductName(params.getProductName());
		info.setProductDesc(params.getProductDesc());
		info.setCustom(params.getCustom());
		info.setExchange(params.getExchange());
		info.setTimestamp(params.getTimestamp());
		// The game's userId travels as other info, and the signature is sent empty.
		info.setOtherInfo(params.getUserId());
		info.setTSign("");
		PoolProxyChannel.getInstance().pay(activity, info);
	}

	// dataType: "1" 进入服务器, "2" 创建角色, "3" 升级
	public void submitExtraData(UserExtraData data) {
		// dataType is passed through unchanged as the call type.
		PoolRoleInfo info = new PoolRoleInfo();
		info.setCallType(data.getDataType());
		info.setRoleID(data.getRoleID());
		info.setRoleName(data.getRoleName());
		info.setRoleLevel(data.getRoleLevel());
		info.setRoleSex(data.getRoleSex());
		info.setServerID(data.getServerID());
		info.setServerName(data.getServerName());
		info.setVipLevel(data.getVipLevel());
		info.setMoneyType(data.getMoneyType());
		info.setDiamond(data.getDiamond());
		info.setPartyName(data.getPartyName());
		PoolProxyChannel.getInstance().submitRoleData(activity, info);
	}

	public void trackEvent(ReportParams params) {
		PoolReport.reportEventWithEventType(params.getEventType());
	}

	public void showAccountCenter() {
		PoolProxyChannel proxy = PoolProxyChannel.getInstance();
		// Opens the account center only if the channel reports one; otherwise nothing happens.
		if (proxy.hasChannelCenter(activity)) {
			proxy.openChannelCenter(activity);
		}
	}

	public String getGameSubKey() {
		return PoolSdkConfig.getConfigByKey("gameSubKey");
	}

	public void callFunc(String funcName, Map<String, String> params) {
		// Only showRealNameVerifyView is handled, and other names do nothing. The dialog is built
		// through runOnUiThread, so this can be called from a non-UI thread.
		if ("showRealNameVerifyView".equals(funcName)) {
			activity.runOnUiThread(this::showRealNameView);
		}
	}

	/**
	 * Example: before any successful submission this returns the fixed JSON with statusCode 0;
	 * afterwards it returns the last server body exactly as received.
	 */
	public String verifyRealName() {
		return realNameResult == null ? "{\"statusCode\":0,\"statusInfo\":\"not verified\"}" : realNameResult;
	}

	// 实名认证弹窗
	private void showRealNameView() {
		Resources res = activity.getResources();
		String pkg = activity.getPackageName();
		// The layout u8_real_name and the ids u8_real_name and u8_id_card are looked up by name in
		// the app package, so they must exist there.
		View view = LayoutInflater.from(activity).inflate(res.getIdentifier("u8_real_name", "layout", pkg), null);
		final EditText name = view.findViewById(res.getIdentifier("u8_real_name", "id", pkg));
		final EditText idCard = view.findViewById(res.getIdentifier("u8_id_card", "id", pkg));
		// The submit button posts the typed name and id number as entered, with no local checks.
		// Dismissing the dialog posts nothing.
		new AlertDialog.Builder(activity)
				.setTitle("实名认证")
				.setView(view)
				.setPositiveButton("提交", (dialog, which) ->
						submitRealName(name.getText().toString(), idCard.getText().toString()))
				.show();
	}

	private void submitRealName(String realName, String idCard) {
		Map<String, String> params = new HashMap<String, String>();
		// Empty if no login has succeeded yet.
		params.put("uid", uid);
		params.put("realName", realName);
		params.put("idCard", idCard);
		HttpPoster.post(AppConfig.SUBMIT_INFO_URL, params, new HttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				// Any HTTP 200 body is cached, whatever status it carries inside, and reported
				// with code 1001.
				realNameResult = result;
				listener.onCallFuncResult(1001, result);
			}

			@Override
			public void onFailure(int statusCode) {
				// Example: a timeout produces {"statusCode":-1,"statusInfo":"network error"}.
				listener.onCallFuncResult(1001, "{\"statusCode\":" + statusCode + ",\"statusInfo\":\"network error\"}");
			}
		});
	}
}
