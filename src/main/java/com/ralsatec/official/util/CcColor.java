/*
 * Named ARGB colour constants for the SDK's screens; each constant packs alpha and RGB into one
 * int, and color() returns it in the form Android colour setters take.
 */
package com.ralsatec.official.util;

public enum CcColor {
    TITLE_BG(0xFFFFFFFF),
    TITLE_TEXT(0xFF333333),
    CLIENT_BG(0xFFFFFFFF),
    LOGIN_DIALOG_TITLE_TEXT(0xFF666666),
    CC_RECHARGE_RECORD(0xFFFC6475),
    /**
     * Alpha byte 0xC0 (192 of 255) makes this shade partly transparent; every other constant here
     * uses full alpha 0xFF.
     */
    CC_SHADOW_NORMAL(0xC0444444),
    CC_RECHARGE_NORMAL(0xFF000000),
    CC_RECHARGE_DESC(0xFFCCCCCC),
    CC_RECHARGE_WARN(0xFFD9680D),
    CC_RECHARGE_ERROR(0xFFFF0000),
    CC_RECHARGE_INPUT(0xFF444444),
    CC_RECHARGE_COST(0xFFFE7201),
    CC_PAYTYPE_ITEM(0xFF000000),
    CC_PAYTYPE_ITEM_NORMAL(0xFF444444),
    CC_RECHARGE_COMMIT(0xFFFFFFFF),
    CC_RECHARGE_HELP(0xFFCCCCCC),
    CC_RECHARGE_SMS_NORMAL(0xFF000000),
    CC_RECHARGE_SMS_CHOOSE(0xff888888),
    CC_RECHARGE_SMS_HIGHLIGHT(0xfff17040),
    CC_EXCHANGE_ITEM_TITLE(0xff000000),
    CC_EXCHANGE_ITEM_TITLE_PRESSED(0xffffffff),
    CC_EXCHANGE_ITEM_SUMMARY(0xff888888),
    CC_EXCHANGE_ITEM_SUMMARY_PRESSED(0xffffffff),
    CC_EXCHANGE_DETAIL_NAME(0xff000000),
    CC_EXCHANGE_DETAIL_DESC(0xff777777),
    CC_TITLE(0xFF8FC325),
    CC_YB_ITEM(0xfff09713),;

    /**
     * Set once in the constructor and then only read, so each constant's colour is fixed for the
     * process.
     */
    private int value;

    private CcColor(int argb) {
        value = argb;
    }

    private CcColor(CcColor color) {
        value = color.value;
    }

    public int color() {
        return value;
    }
}
