/*
 * Fixed loading texts for the login check and for order creation.
 */
package com.sybevio.app.sdk.framework;

public class PoolSDKCode {

	public static final String POOLSDK_LOGIN_CHECK_LOADING_MSG = "登录验证中...";
	public static final String POOLSDK_CREATE_ORDER_LOADING_MSG = "订单创建中...";
}
