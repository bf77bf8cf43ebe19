/*
 * Holds a button's title, target url and an optional extra value and label.
 */
package com.m3839.sdk;

// 按钮数据结构
public class ButtonInfo {
    public String title;
    public String url;
    public ButtonExtra extra;

    public static final class ButtonExtra {
        public String value;
        public String label;
    }
}
