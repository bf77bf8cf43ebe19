/*
 * Singleton whose host list comes from a new HttpClient2's getPluginNames on every call, so
 * nothing is cached here.
 */
package com.ralsatec.utils;

import com.ralsatec.http.HttpClient2;

import java.util.List;

/**
 * https 校验时允许的主机: 配置的框架服务器主机
 */
public class DomainWhitelist {
    private static final DomainWhitelist instance = new DomainWhitelist();

    public static DomainWhitelist getInstance() {
        return instance;
    }

    public List<String> getHostList() {
        return new HttpClient2().getPluginNames();
    }
}
