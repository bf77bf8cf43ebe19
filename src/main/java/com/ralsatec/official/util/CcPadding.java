/*
 * Four-sided dp insets in left, top, right, bottom order, converted to pixels through
 * CcDimen.dip2px each time they are used, whether as view padding, as margins on layout params, or
 * as a Rect.
 */
package com.ralsatec.official.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public enum CcPadding {
    CC_TITLE_BT_PADDING(16, 2, 16, 2),
    CC_ROOTVIEW_PADDING(16, 16, 16, 16),
    CC_ROOTVIEW_PADDING_2(0, 0, 5, 0),
    CC_LOADING_PADDING(20, 10, 20, 10),
    CC_PANEL_PADDING(8, 0, 8, 0),
    CC_PANEL_PADDING_ACTUL(8, 8, 8, 8),
    CC_PANEL_PADDING_2(0, 0, 0, 0),
    CC_INPUT_ICON_ACCOUNT_PADDING(12, 8, 32, 8),
    CC_INPUT_ICON_PADDING(8, 4, 8, 4),
    CC_LABEL_PADDING(0, 4, 0, 4),
    CC_LABEL_PADDING_2(0, 0, 0, 0),
    CC_RECHARGE_INPUT(16, 8, 16, 8),
    CC_RECHARGE_COMMIT(16, 4, 16, 4),
    CC_GRIDVIEW_ITEM_PADDDING(12, 8, 12, 8),
    CC_GRIDVIEW_ITEM_PADDDING_2(12, 8, 180, 8),
    CC_GRIDVIEW_CANDIDATE_PADDING(12, 6, 12, 6),
    CC_GRIDVIEW_SMS_PADDDING(8, 4, 8, 4),
    CC_SMS_PADDING(8, 8, 8, 8),
    CC_EX_DETAIL_PADDING(12, 8, 12, 8),
    CC_EX_DETAIL_PANEL(6, 4, 6, 4),
    CC_YB_TEXT(16, 8, 6, 6),
    CC_YB_EDIT(16, 8, 0, 8),
    CC_RECHARGE_PAYMENT_COMMIT(16, 12, 16, 12),
    CC_LABLE_HOT(4, 2, 4, 2),;

    private float left;
    private float top;
    private float right;
    private float bottom;

    private CcPadding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Replaces all four existing padding values of the view at once; at density 2,
     * CC_TITLE_BT_PADDING becomes 32, 4, 32, 4 px.
     */
    public void apply_padding(View view) {
        view.setPadding(
                CcDimen.dip2px(left),
                CcDimen.dip2px(top),
                CcDimen.dip2px(right),
                CcDimen.dip2px(bottom));
    }

    /**
     * Only changes the params object passed in; the view uses the new margins once those params
     * are set on it or its next layout pass reads them.
     */
    public void apply_margins(ViewGroup.MarginLayoutParams layoutParams) {
        layoutParams.setMargins(
                CcDimen.dip2px(left),
                CcDimen.dip2px(top),
                CcDimen.dip2px(right),
                CcDimen.dip2px(bottom));
    }

    /**
     * The Rect fields carry the four insets in pixels, not corner coordinates, so width() is right
     * minus left rather than a size: CC_GRIDVIEW_ITEM_PADDDING_2 at density 1 gives left 12 and
     * right 180.
     */
    public Rect rect() {
        return new Rect(
                CcDimen.dip2px(left),
                CcDimen.dip2px(top),
                CcDimen.dip2px(right),
                CcDimen.dip2px(bottom));
    }

}
