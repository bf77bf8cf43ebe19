/*
 * Carries a game role's server and identity fields as a serializable bean. All six are strings
 * that default to empty, so the getters return "" rather than null until a value is set.
 */
package com.ralsatec.bean;

import java.io.Serializable;

/**
 * 游戏角色信息
 */
public class RoleInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	/**
	 * Levels are kept as strings rather than numbers, so callers pass them already formatted; an
	 * unset level reads as an empty string.
	 */
	private String roleLevel = "";
	private String vipLevel = "";

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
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

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
