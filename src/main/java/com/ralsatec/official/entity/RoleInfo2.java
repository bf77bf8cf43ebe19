/*
 * Holds the role fields as plain strings behind public fields, with getters and setters that only
 * copy the value.
 */
package com.ralsatec.official.entity;

/**
 * The game role last reported by the game (server, role, avatar).
 */
public class RoleInfo2 {

	public String roleId;
	public String roleName;
	/**
	 * It has a getter but no setter, so it is filled through the public field; extra has a setter
	 * but no getter.
	 */
	public String roleAvatar;
	public String serverId;
	public String serverName;
	public String extra;

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleAvatar() {
		return roleAvatar;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
