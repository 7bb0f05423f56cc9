/*
 * Payment outcome callback; PoolPayOrderConfirmHandler passes the queried order id as custom to
 * both methods.
 */
package com.sybevio.app.sdk.framework;

public interface PoolPayListener {
	void onPaySuccess(String custom);

	void onPayFailed(String custom, String msg);
}
