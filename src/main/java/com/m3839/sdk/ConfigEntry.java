/*
 * Bundles a title, url and content string with an enabled flag that the constructor always sets to
 * false.
 */
package com.m3839.sdk;

// 配置
public class ConfigEntry {
    public String title;
    public String url;
    public String content;
    public boolean enabled;

    public ConfigEntry(String title, String url, String content) {
        this.title = title;
        this.url = url;
        this.content = content;
        this.enabled = false;
    }
}
