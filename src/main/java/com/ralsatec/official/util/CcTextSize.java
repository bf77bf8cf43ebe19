/*
 * Text sizes applied to TextViews in dp units, so each size follows screen density but not the
 * user's system font-scale setting.
 */
package com.ralsatec.official.util;

import android.util.TypedValue;
import android.widget.TextView;

public enum CcTextSize {
    CC_TITLE(20),
    CC_RECHARGE_NORMAL(16),
    CC_RECHARGE_NORMAL_2(15),//tab字体
    CC_RECHARGE_DESC(16),
    CC_RECHARGE_BALANCE(22),
    CC_RECHARGE_INPUT(16),
    CC_RECHARGE_COST(20),
    CC_PAYTYPE_ITEM(14),
    CC_RECHARGE_COMMIT(12),
    CC_RECHARGE_HELP(12),
    CC_RECHARGE_TIPS(12),
    CC_RECHARGE_SMS_NORMAL(18),
    CC_RECHARGE_SMS_CHOOSE(18),
    CC_RECHARGE_SMS_HIGHLIGHT(22),
    CC_RECHARGE_PRICE(25),
    CC_EXCHANGE_ITEM_TITLE(16),
    CC_EXCHANGE_ITEM_SUMMARY(13),
    CC_EXCHANGE_DETAIL_NAME(20),
    CC_EXCHANGE_DETAIL_DESC(16),
    CC_YB_ITEM_AMOUNT(18),
    CC_YB_ITEM_UTIL(12),
    ;

    private float size;

    private CcTextSize(float px) {
        size = px;
    }

    /**
     * Overrides any size from the view's style or earlier calls; a value of 16 is 16 dp, which is
     * 32 px at density 2.
     */
    public void apply(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
