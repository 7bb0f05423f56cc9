/*
 * Role data that the game fills in for U8Platform.submitExtraData, which copies most of these
 * fields into the channel's PoolRoleInfo. Every value is a string, numeric ones included.
 * roleType, registTime, changeTime and custom have setters only.
 */
package com.raldeto.sdk;

/**
 * 角色数据，dataType: 1 进入服务器, 2 创建角色, 3 升级
 */
public class UserExtraData {

	/**
	 * Sent unchanged as the channel's call type, so it must be in string form, such as "2" for
	 * role creation.
	 */
	private String dataType;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private String roleSex;
	private String roleType;
	private String serverID;
	private String serverName;
	private String registTime;
	private String changeTime;
	private String custom;
	private String partyName;
	/**
	 * vipLevel and partyName are copied to the channel role under the same names.
	 */
	private String vipLevel;
	/**
	 * Goes to the channel's diamond field, with moneyType copied alongside it.
	 */
	private String diamond;
	private String moneyType;

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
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

	public String getRoleSex() {
		return roleSex;
	}

	public void setRoleSex(String roleSex) {
		this.roleSex = roleSex;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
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

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getDiamond() {
		return diamond;
	}

	public void setDiamond(String diamond) {
		this.diamond = diamond;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}
}
