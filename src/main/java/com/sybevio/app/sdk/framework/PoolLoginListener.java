/*
 * Login callback pair: success delivers the PoolLoginInfo, and failure delivers a message.
 */
package com.sybevio.app.sdk.framework;

public interface PoolLoginListener {
	void onLoginSuccess(PoolLoginInfo info);

	void onLoginFailed(String msg);
}
