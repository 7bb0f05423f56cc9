/*
 * Events that U8Platform reports to the game. In those calls, code 1 means success and 0 means
 * failure. Real-name submissions arrive through onCallFuncResult with code 1001, and init reports
 * success only.
 */
package com.raldeto.sdk.platform;

import com.raldeto.sdk.ProductQueryResult;
import com.raldeto.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {

	void onCallFuncResult(int code, String result);

	void onForceRelogin();

	void onInitResult(int code, String desc);

	void onLoginResult(int code, UToken token);

	void onLogout();

	void onPayResult(int code, String desc);

	void onProductQueryResult(List<ProductQueryResult> result);

	void onSwitchAccount(UToken token);
}
