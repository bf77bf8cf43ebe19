/*
 * Serializable record of a logged-in user's uid, username, token, channel token, server message,
 * first-login flag and map of extra parameters, exposed through plain getters and setters.
 */
package com.ralsatec.bean;

import java.io.Serializable;
import java.util.HashMap;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = -4909705012770540281L;
	/**
	 * The string fields start as empty strings rather than null, but the setters accept null and
	 * store it unchanged.
	 */
	private String uid = "";
	private String username= "";
	private String token = "";
	private String channelToken = "";
	private String serverMessage = "";
	/**
	 * Boxed Boolean defaulting to false; setIsFirstLogin can still store null, so callers that
	 * unbox the getter's result must allow for it.
	 */
	private Boolean isFirstLogin = false;

	private HashMap<String, String> extendParams;

	public String getChannelToken() {
    	return channelToken;
    }

	public HashMap<String, String> getExtendParams() {
    	return extendParams;
    }

	public Boolean getIsFirstLogin() {
		return isFirstLogin;
	}

	public String getServerMessage() {
		return serverMessage;
	}

	public String getToken() {
    	return token;
    }

	public String getUid() {
    	return uid;
    }

	public String getUsername() {
    	return username;
    }

	public void setChannelToken(String channelToken) {
    	this.channelToken = channelToken;
    }

	public void setExtendParams(HashMap<String, String> extendParams) {
    	this.extendParams = extendParams;
    }

	public void setIsFirstLogin(Boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public void setServerMessage(String serverMessage) {
		this.serverMessage = serverMessage;
	}

	public void setToken(String token) {
    	this.token = token;
    }

	public void setUid(String uid) {
    	this.uid = uid;
    }

	public void setUsername(String username) {
    	this.username = username;
    }
}
