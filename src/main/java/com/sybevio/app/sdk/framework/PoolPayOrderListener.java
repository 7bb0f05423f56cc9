/*
 * Order-creation callback: success delivers the parsed PoolPayOrderInfo, and failure delivers a
 * message.
 */
package com.sybevio.app.sdk.framework;

public interface PoolPayOrderListener {
	void onCreateOrderSuccess(PoolPayOrderInfo info);

	void onCreateOrderFailed(String msg);
}
