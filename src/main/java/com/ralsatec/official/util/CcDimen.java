/*
 * Layout sizes in dp that are converted to pixels for the current screen density on every call, so
 * a constant keeps its dp value and never caches a pixel result.
 */
package com.ralsatec.official.util;

public enum CcDimen {
    CC_SPACE_PANEL_V(12),//tab垂直间隔
    CC_SPACE_TITLE_HEIGHT(55),
    CC_SPACE_PANEL_HEIGHT(45),//垂直间隔
    CC_SPACE_PANEL_HEIGHT_2(40),//垂直间隔
    CC_SPACE_YB_PANEL_HEIGHT(52),
    CC_SPACE_PADDING_HEIGHT(25),
    CC_SPACE_YB_PADDING_HEIGHT(20),
    CC_IMAGE_HEIGHT(25),
    CC_IMAGE_HEIGHT_2(35),
    CC_IMAGE_PAYLOGO_HEIGHT(30),
    CC_IMAGEBUTTON_HEIGHT(15),//输入框眼睛
    CC_SPACE_PANEL_H(16),//水平间隔
    CC_GRIDVIEW_SPACE_H(2),//充值页横向间距
    CC_GRIDVIEW_SPACE_V(1),//充值页纵向间距
    CC_GRIDVIEW_ITEM_HEIGHT(62),//充值金额item高度
    CC_GRIDVIEW_ITEM_HEIGHT_2(40),//其他方式面板
    CC_GRIDVIEW_COLUMN_WIDTH(108),//充值页列宽
    CC_AMOUNT_BG(150),
    CC_CARD_HEIGHT(32),
    CC_COMMIT_SPACE(16),
    CC_PAY_AMOUNT_BG_MARGIN(50),
    CC_EX_ICON_W(48),
    CC_EX_ICON_H(48),
    CC_EX_PADDING(8),
    CC_YB_GRIDVIEW_COLUMN_WIDTH(80),//充值页列宽
    CC_YB_GRIDVIEW_SPACE_H(8),//充值页横向间距
    CC_YB_GRIDVIEW_SPACE_V(8),//充值页纵向间距
    CC_YB_GRIDVIEW_ITEM_HEIGHT(48),//充值金额item高度
    CC_PAY_DIVIDER_LINE_HEIGHT(4),//线高度
    ;

    private float dimen;

    private CcDimen(float dp) {
        dimen = dp;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: 45 dp at density
     * 1.5 gives 67.5 + 0.5 = 68 px.
     */
    public int px() {
        float density = DensityUtil.getDensity();
        return (int) (dimen * density + 0.5f);
    }

    /**
     * Same conversion for any dp value outside the enum; CcPadding uses it for each of its four
     * sides.
     */
    public static int dip2px(float dip) {
        float density = DensityUtil.getDensity();
        return (int) (dip * density + 0.5f);
    }


}
