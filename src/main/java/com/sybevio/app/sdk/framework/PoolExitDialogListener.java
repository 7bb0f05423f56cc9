/*
 * Callback that receives a result code and a message from an exit dialog.
 */
package com.sybevio.app.sdk.framework;

public interface PoolExitDialogListener {
	void onDialogResult(int code, String msg);
}
