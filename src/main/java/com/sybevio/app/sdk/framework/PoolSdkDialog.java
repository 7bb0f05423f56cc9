/*
 * Keeps at most one static ProgressDialog: showing a new one replaces any current one. Dismissal
 * can be requested from any thread because it is posted to the main looper.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载框，只在主线程操作
 */
public class PoolSdkDialog {

	private static ProgressDialog dialog;

	public static void showLoadingDialog(final Activity activity, final String msg) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(() -> {
			if (dialog != null) {
				// Dismissing first stops a second show from leaving an earlier dialog stranded on
				// screen.
				dialog.dismiss();
			}
			dialog = new ProgressDialog(activity);
			dialog.setMessage(msg);
			// Not cancelable, so the user cannot close it; dismissLoadingDialog has to be called.
			dialog.setCancelable(false);
			dialog.show();
		});
	}

	public static void dismissLoadingDialog() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		});
	}
}
