/*
 * Mutable holder for a player's role snapshot, which PoolProxy.submitRoleData receives. No
 * defaults are set, so unset fields read as null. Nothing here checks the fields' values or
 * converts them to numbers.
 */
package com.sybevio.app.sdk.framework;

/**
 * 角色信息，callType: 1 进入服务器，2 创建角色，3 升级
 */
public class PoolRoleInfo {

	/**
	 * Held as text, so callers compare it with "1", "2" or "3" rather than with ints.
	 */
	private String callType;
	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleSex;
	private String roleLevel;
	private String vipLevel;
	private String moneyType;
	private String diamond;
	private String partyName;

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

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

	public String getRoleSex() {
		return roleSex;
	}

	public void setRoleSex(String roleSex) {
		this.roleSex = roleSex;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getDiamond() {
		return diamond;
	}

	public void setDiamond(String diamond) {
		this.diamond = diamond;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
}
