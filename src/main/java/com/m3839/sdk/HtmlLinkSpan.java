/*
 * Makes the text of an ajump tag clickable; a click passes the recorded url to the handler's
 * clickListener as it is at click time, if one is set, then logs it.
 */
package com.m3839.sdk;

import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

// 自定义ClickableSpan处理url点击
public class HtmlLinkSpan extends ClickableSpan {
    public final CustomTagHandler tagHandler;
    public final CustomTagHandler.UrlMarkSpan linkInfo;

    public HtmlLinkSpan(CustomTagHandler tagHandler, CustomTagHandler.UrlMarkSpan span) {
        this.tagHandler = tagHandler;
        this.linkInfo = span;
    }

    @Override
    public void onClick(View view) {
        // 调用外部的监听器
        if (tagHandler.clickListener != null) {
            tagHandler.clickListener.onUrlClick(linkInfo.url);
        }

        Log.i("HtmlTagHandler", "click custom url =" + linkInfo.url);
    }
}
