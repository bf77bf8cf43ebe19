/*
 * Shows a maintenance notice by reusing a shared dialog layout: unneeded views are hidden, and the
 * HTML from the "maintenance_content" argument goes into a single text view. Link spans get a
 * fixed color and become tappable. Taps reach LinkClickListener through SpanLinkMovementMethod and
 * CustomTagHandler, and only valid URLs are opened in the browser. The one remaining button
 * dismisses the dialog and reports init error 1102 to InitManager, so closing the notice ends
 * initialization with that failure.
 */
package com.m3839.sdk.initialize.ui;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m3839.sdk.CustomTagHandler;
import com.m3839.sdk.HtmlLinkSpan;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.InitManager;
import com.m3839.sdk.NoUnderlineColorSpan;
import com.m3839.sdk.SpanLinkMovementMethod;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;

/**
 * 维护公告 (game/init 1102): HTML 内容, 其中 ajump 链接在浏览器中打开。
 */
public class HykbMaintenanceDialogFragment extends HykbBaseDialogFragment {
    public String content;
    public TextView contentView;
    public Button okButton;

    /** 链接点击: 在浏览器中打开 */
    public class LinkClickListener implements SpanLinkMovementMethod.SpanListener, CustomTagHandler.UrlClickListener {
        @Override
        public void onUrlClick(String url) {
            if (HykbUtils.isValidUrl(url)) {
                HykbUtils.openInBrowser(getActivity(), url);
            }
        }
    }

    @Override
    public String getLayoutName() {
        return "hykb_anti_dialog_fragment";
    }

    @Override
    public void readArguments() {
        // Arguments must be set before the dialog is shown. A missing key leaves content null, and
        // updateViews then renders empty text.
        content = getArguments().getString("maintenance_content");
    }

    @Override
    public void initViews(View view) {
        // Every id listed here must exist in the shared layout, because each lookup is followed
        // directly by setVisibility.
        for (String name : new String[]{"tv_switch_account", "tv_public_policy_tip", "tv_warm_tip", "tv_detail",
                "dlg_btn_positive", "view_btn_line"}) {
            view.findViewById(HykbUtils.getIdResourceId(getActivity(), name)).setVisibility(View.GONE);
        }
        contentView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_public_policy"));
        // The negative button becomes the only button once the positive button and the divider
        // line are hidden.
        okButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_negative"));
    }

    @Override
    public void initListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the error is reported, so any handler reacting to
                // 1102 sees it already closed.
                dismiss();
                InitManager.getInstance().notifyInitError(1102, "游戏维护中");
            }
        });
    }

    @Override
    public void updateViews() {
        LinkClickListener listener = new LinkClickListener();
        // Null content is treated as an empty string. The tag handler gets the listener so that
        // clicks on custom tags open URLs the same way.
        Spanned html = Html.fromHtml(content == null ? "" : content, null, new CustomTagHandler(listener));
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        // Each HtmlLinkSpan range gets an extra NoUnderlineColorSpan over the same start and end.
        // This recolors the link without replacing the original span.
        for (HtmlLinkSpan link : text.getSpans(0, text.length(), HtmlLinkSpan.class)) {
            text.setSpan(new NoUnderlineColorSpan(this, Color.parseColor("#23C268")),
                    text.getSpanStart(link), text.getSpanEnd(link), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(text);
        SpanLinkMovementMethod movementMethod = new SpanLinkMovementMethod();
        // Without a movement method, the spans would not receive taps. Setting the listener routes
        // those taps to LinkClickListener.
        movementMethod.listener = listener;
        contentView.setMovementMethod(movementMethod);
        // Text and background are set here to give the single-button look.
        okButton.setText("确定");
        okButton.setBackgroundResource(HykbUtils.getDrawableResId(getActivity(), "hykb_bg_default_dialog_single_btn"));
    }
}
