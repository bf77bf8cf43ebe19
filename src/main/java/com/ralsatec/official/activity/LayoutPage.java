/*
 * Names layout pages; key() prefixes the constant name, so PaymentList gives
 * global.layout_name.PaymentList.
 */
package com.ralsatec.official.activity;

public enum LayoutPage {
    LoginMain, PaymentList, ExitGame;
    public String key() {
        return "global.layout_name." + name();
    }
}
