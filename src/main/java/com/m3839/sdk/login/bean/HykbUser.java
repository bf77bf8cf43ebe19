/*
 * Holds the identity that the login flow produces. Id, nickname, type and token are fixed at
 * construction, while accessToken is the only mutable field and stays null until setAccessToken is
 * called.
 */
package com.m3839.sdk.login.bean;

public class HykbUser {

    private String userId;
    private String nick;
    private String type;
    private String token;
    private String accessToken;

    public HykbUser(String userId, String nick,  String type, String token) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getType() {
        return type;
    }


    public String getToken() {
        return token;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The output contains all five fields, including both tokens.
     */
    @Override
    public String toString() {
        return "" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
