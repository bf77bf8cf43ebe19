/*
 * Holds the game/init endpoint URL and the callback marker type passed through the init request.
 */
package com.m3839.sdk;

/**
 * @description: 初始化接口
 */
public class InitApi {

    public static final String INIT_URL = CommonParams.buildUrl("game/init");

    public interface InitCallback {}

}
