/*
 * Carries a login outcome to the game. The success constructor copies seven fields from a checked
 * PoolLoginInfo. The failure constructor keeps only a message and leaves every other field null.
 * setExtraData fills in one more field after either constructor has run.
 */
package com.raldeto.sdk.verify;

import com.sybevio.app.sdk.framework.PoolLoginInfo;

/**
 * 登录结果，以JSON(Gson)交给游戏
 */
public class UToken {

	private String openId;
	private String userType;
	private String timestamp;
	private String serverSign;
	private String other;
	private String sdkSimpleName;
	private String msg;
	private String extraData;

	// 验证通过的登录信息
	public UToken(PoolLoginInfo info) {
		openId = info.getOpenID();
		userType = info.getUserType();
		timestamp = info.getTimestamp();
		serverSign = info.getServerSign();
		other = info.getOther();
		sdkSimpleName = info.getSdkSimpleName();
		msg = info.getMsg();
	}

	// 登录失败：没有openId，只有原因
	public UToken(String msg) {
		this.msg = msg;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
