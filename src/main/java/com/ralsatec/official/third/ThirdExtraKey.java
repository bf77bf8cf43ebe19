/*
 * Constant keys for per-platform settings such as app ids, keys, secrets, scopes and a redirect
 * URL, grouped by platform. Each value is spelled the same as its constant name.
 */
package com.ralsatec.official.third;

public class ThirdExtraKey {
    /*
     * Third
     */
    // QQ
    public static final String QQ_APP_ID = "QQ_APP_ID";
    public static final String QQ_APP_KEY = "QQ_APP_KEY";
    public static final String QQ_PAY_APP_ID = "QQ_PAY_APP_ID";

    public static final String QQ_SCOPE = "QQ_SCOPE";
    // WE_CHAT
    public static final String WE_CHAT_APP_ID = "WE_CHAT_APP_ID";
    public static final String WE_CHAT_APP_SECRET = "WE_CHAT_APP_SECRET";
    public static final String WE_CHAT_SCOPE = "WE_CHAT_SCOPE";
    // WEIBO
    public static final String WEIBO_APP_KEY = "WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "WEIBO_REDIRECT_URL";
    public static final String WEIBO_SCOPE = "WEIBO_SCOPE";
    // TAPTAP
    public static final String TAPTAP_CLIENT_ID = "TAPTAP_CLIENT_ID";

    // HYKB
    public static final String HYKB_GAME_ID = "HYKB_GAME_ID";
}
