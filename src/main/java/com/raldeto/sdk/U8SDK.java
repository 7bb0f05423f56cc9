/*
 * Singleton that relays the game activity's lifecycle and result events to PoolProxyChannel.
 * U8Platform.init stores the activity through setContext. Each hook passes either that stored
 * activity or the raw event arguments, and does nothing while PoolSdkHelper.hasInit is false.
 */
package com.raldeto.sdk;

import android.app.Activity;
import android.content.Intent;

import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

/**
 * 把Activity生命周期转给渠道（仅在SDK初始化后）
 */
public class U8SDK {

	private static U8SDK instance;
	/**
	 * Null until setContext is called. Hooks that pass it use whichever activity was stored last,
	 * which may not be the caller's.
	 */
	private Activity activity;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This hook, like the permission hook, needs no stored activity, so it works even before
	 * setContext.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onDestroy() {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onDestroy(activity);
		}
	}

	public void onNewIntent(Intent intent) {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onNewIntent(activity, intent);
		}
	}

	public void onPause() {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onPause(activity);
		}
	}

	/**
	 * Forwarded to the channel method named onRequestPermissionsResult.
	 */
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onRestart() {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onRestart(activity);
		}
	}

	public void onResume() {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onResume(activity);
		}
	}

	public void onStart() {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onStart(activity);
		}
	}

	public void onStop() {
		if (PoolSdkHelper.hasInit) {
			PoolProxyChannel.getInstance().onStop(activity);
		}
	}
}
