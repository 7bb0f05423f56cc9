/*
 * Single-method callback signalling that a logout completed.
 */
package com.sybevio.app.sdk.framework;

public interface PoolLogoutListener {
	void onLogoutSuccess();
}
