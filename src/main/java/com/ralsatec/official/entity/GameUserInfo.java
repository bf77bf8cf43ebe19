/*
 * Fills phone, server name and role name from the JSON keys tel, serverName and roleName; a null
 * object leaves every field unchanged.
 */
package com.ralsatec.official.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class GameUserInfo implements Serializable, JsonParsable{
	public String serverName;// 服务器名称
	public String roleName;// 角色名称
	public String phone;// 手机号码

	@Override
	public void parseJson(JSONObject json) {
		if (json == null)
			return;
		json.optString("uid");
		json.optLong("loginName", -1);
		json.optString("contactName");
		// optString yields an empty string, not null, when the key is absent.
		phone = json.optString("tel");
		json.optString("serverId");
		serverName = json.optString("serverName");
		json.optString("roleId");
		roleName = json.optString("roleName");
	}
}
