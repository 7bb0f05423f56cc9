/*
 * Mutable holder for one payment request, covering server, role, product, amount and passthrough
 * fields, and handed to PoolProxy.pay. Every field is a string with no default, so unset fields
 * read as null. Nothing here validates, trims or converts a value; parsing numbers such as amount
 * or roleLevel is left entirely to the code that reads them.
 */
package com.sybevio.app.sdk.framework;

/**
 * 支付信息，amount 单位为元
 */
public class PoolPayInfo {

	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;
	/**
	 * Kept as text, so "6" and "6.00" are different values here even though they are the same sum;
	 * any conversion to a number happens outside this class.
	 */
	private String amount;
	private String productID;
	private String productName;
	private String productDesc;
	private String custom;
	private String exchange;
	private String otherInfo;
	/**
	 * Kept as a string, like every other field, with no format imposed here.
	 */
	private String timestamp;
	private String tSign;

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * The accessors capitalise the T, so JavaBeans introspection reports the property as TSign
	 * rather than tSign.
	 */
	public String getTSign() {
		return tSign;
	}

	public void setTSign(String tSign) {
		this.tSign = tSign;
	}
}
