/*
 * Read-only carrier for role report parameters sent from a page. It has getters only, so its
 * fields are filled only by something that writes private fields directly, such as a
 * reflection-based JSON mapper.
 */
package com.raldeto.model;

/**
 * 页面角色上报参数(JSON)
 */
public class ReportModel {

	/**
	 * Every field, levels and money included, is held as a string with no parsing or range check
	 * in this class.
	 */
	private String submitType;
	private String playerId;
	private String playerName;
	private String playerLevel;
	private String roleSex;
	private String roleType;
	private String serverId;
	private String serverName;
	private String createRoleTime;
	private String upgradeTime;
	private String ext;
	private String partyName;
	private String vipLevel;
	private String money;
	private String moneyType;

	public String getSubmitType() {
		return submitType;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getPlayerLevel() {
		return playerLevel;
	}

	public String getRoleSex() {
		return roleSex;
	}

	public String getRoleType() {
		return roleType;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getCreateRoleTime() {
		return createRoleTime;
	}

	public String getUpgradeTime() {
		return upgradeTime;
	}

	public String getExt() {
		return ext;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getMoney() {
		return money;
	}

	public String getMoneyType() {
		return moneyType;
	}
}
