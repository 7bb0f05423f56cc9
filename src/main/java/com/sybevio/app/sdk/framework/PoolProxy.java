/*
 * Base class that a channel integration extends. Its abstract methods cover login, pay, logout,
 * account switching, the exit dialog, the channel center, role data, and forwarding of every
 * Activity lifecycle, result and permission event. The public listener fields are where callers
 * install the callbacks an implementation invokes. Two shared helpers build values from
 * PoolSdkConfig, so readConfig must have run first, or every key reads as "" and the helpers
 * produce empty identifiers.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 渠道接入基类
 */
public abstract class PoolProxy {

	public String loginCustomString;
	public String sdkUserId;
	public PoolPayListener payListenter;
	public PoolLoginListener loginListener;
	public PoolLogoutListener logoutListener;
	public PoolSDKCallBackListener callBackListener;
	public PoolExitDialogListener exitDialogListener;

	public abstract void login(Activity activity, String custom);

	public abstract void pay(Activity activity, PoolPayInfo payInfo);

	public abstract boolean hasExitDialog();

	public abstract void showExitDialog(Activity activity);

	public abstract boolean hasLogout();

	public abstract boolean hasSwitchAccount();

	public abstract boolean hasChannelCenter(Activity activity);

	public abstract void logout(Activity activity);

	public abstract void switchAccount(Activity activity);

	public abstract void onCreate(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onDestroy(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void getChannelParams();

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public abstract void submitRoleData(Activity activity, PoolRoleInfo info);

	public abstract void openChannelCenter(Activity activity);

	// 登录验证信息，带上配置里的游戏/SDK标识
	public PoolLoginInfo createLoginInfo() {
		// Only the three identity fields are set; openID, token and the rest stay null for the
		// implementation to fill after its own login.
		PoolLoginInfo info = new PoolLoginInfo();
		info.setGameSimpleName(PoolSdkConfig.getConfigByKey("gamesimplename"));
		info.setSdkSimpleName(PoolSdkConfig.getConfigByKey("sdksimplename"));
		info.setSdkVersionCode(PoolSdkConfig.getConfigByKey("sdkversioncode"));
		return info;
	}

	// {createorderurl}/{game}/{sdk}/{ver}
	public String createPayCreateOrderUrl() {
		String url = PoolSdkConfig.getConfigByKey("createorderurl");
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return String.format("%s/%s/%s/%s", url, PoolSdkConfig.getConfigByKey("gamesimplename"),
				PoolSdkConfig.getConfigByKey("sdksimplename"), PoolSdkConfig.getConfigByKey("sdkversioncode"));
	}
}
