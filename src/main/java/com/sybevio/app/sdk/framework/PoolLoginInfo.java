/*
 * Plain mutable holder for one login's data. PoolProxy.createLoginInfo fills it in part with the
 * game name, SDK name and SDK version, and the UToken success constructor reads it field by field.
 * Fields that are never set stay null, and nothing here checks or converts them.
 */
package com.sybevio.app.sdk.framework;

/**
 * 登录信息
 */
public class PoolLoginInfo {

	private String gameSimpleName;
	private String sdkSimpleName;
	private String sdkVersionCode;
	private String openID;
	private String token;
	private String timestamp;
	private String userType;
	private String other;
	private String custom;
	private String userName;
	/**
	 * Copied into UToken.msg by the success constructor, the same field the failure constructor
	 * fills with a reason.
	 */
	private String msg;
	private String serverSign;

	public String getGameSimpleName() {
		return gameSimpleName;
	}

	public void setGameSimpleName(String gameSimpleName) {
		this.gameSimpleName = gameSimpleName;
	}

	public String getSdkSimpleName() {
		return sdkSimpleName;
	}

	public void setSdkSimpleName(String sdkSimpleName) {
		this.sdkSimpleName = sdkSimpleName;
	}

	public String getSdkVersionCode() {
		return sdkVersionCode;
	}

	public void setSdkVersionCode(String sdkVersionCode) {
		this.sdkVersionCode = sdkVersionCode;
	}

	public String getOpenID() {
		return openID;
	}

	/**
	 * The setter is spelled setOpenId while the getter is getOpenID; both use the openID field, so
	 * searches need both spellings.
	 */
	public void setOpenId(String openID) {
		this.openID = openID;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getServerSign() {
		return serverSign;
	}

	public void setServerSign(String serverSign) {
		this.serverSign = serverSign;
	}
}
