/*
 * Shows a user agreement, a privacy policy or a given page in a transparent WebView, placed inside
 * two nested vertical LinearLayouts. The constructor stores type and builds the content at once,
 * so the URL is chosen by type during construction. For type 3, url is read at that point and read
 * again in onAttachedToWindow, which loads it if it is set and differs from the last URL loaded
 * there. The constructor also sets gravity on the shared DialogManager instance.
 */
package com.ralsatec.official.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ralsatec.official.dialog.DialogManager;
import com.ralsatec.official.util.DpUtil;
import com.ralsatec.official.util.GlobalFlag;
import com.ralsatec.official.util.Utils;

/**
 * 可复用的用户协议和隐私政策控件
 */
@SuppressLint("ViewConstructor")
public class AgreementView extends LinearLayout {

    /**
     * Used only for type 3; set it before the view is attached to a window so that
     * onAttachedToWindow loads it.
     */
    public String url;
    public int type;

    private WebView contentWebView;
    /**
     * The URL last loaded from onAttachedToWindow, so that attaching again with the same url does
     * not reload the page.
     */
    private String loadedUrl;

    public AgreementView(Context context, int type) {
        super(context);
        this.type = type;
        buildContent(context);
        DialogManager.getInstance(context).gravity = 10;
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public final void buildContent(Context context) {
        //加载整体布局，向其中添加控件
        LinearLayout rootView_Linearlayout = new LinearLayout(context);
        rootView_Linearlayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootView_Linearlayout, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //创建veiw的布局，并设置布局的相关参数，w，h和margins
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(VERTICAL);
        LayoutParams contentViewParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5dp margins on the left and right sides and 15dp at the bottom, converted to pixels for
        // this context.
        contentViewParams.setMargins(
                DpUtil.dp2px(context, 5),
                0,
                DpUtil.dp2px(context, 5),
                DpUtil.dp2px(context, 15));
        linearLayout.setLayoutParams(contentViewParams);

        rootView_Linearlayout.addView(linearLayout, contentViewParams);
        //创建一个网页View,设置相关参数
        String pageUrl;
        // Type 1 loads the user agreement and type 2 the privacy policy, each a public variant
        // when GlobalFlag is set. Type 3 loads url once the view is attached to a window;
        // any other type loads an empty string.
        if (this.type == 1) {
            pageUrl = GlobalFlag.getFlag() ? Utils.getResultConf().getPubUserAgreementUrl() : Utils.getResultConf().getUserAgreementUrl();
        } else if (this.type == 2) {
            pageUrl = GlobalFlag.getFlag() ? Utils.getResultConf().getPubPrivacyPolicyUrl() : Utils.getResultConf().getPrivacyPolicyUrl();
        } else if (this.type == 3) {
            pageUrl = url;
        } else {
            pageUrl = "";
        }


        final WebView webView = new WebView(context);
        contentWebView = webView;
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        // Renders page text at 150 percent of its normal size.
        webView.getSettings().setTextZoom(150);
        //水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(pageUrl);

        webView.setWebViewClient(new WebViewClient() {
            //重写该方法，让网页仍然在当前WebView中显示，而不是打开系统的浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, this script sets the page body's background to fully
                // transparent, so the WebView's transparent background and the layout behind it
                // show through.
                String js = "javascript:function getSub()" +
                        "{" +
                        "document.getElementsByTagName('body')[0].style.background='rgba(255,255,255,0)'" +
                        "};getSub();";
                webView.loadUrl(js);

            }
        });

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        linearLayout.addView(webView, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads only for type 3 with a non-null url that differs from loadedUrl; loadedUrl is
        // updated first, so the same url is not loaded again on later attaches.
        if (this.type == 3 && contentWebView != null && url != null && !url.equals(loadedUrl)) {
            loadedUrl = url;
            contentWebView.loadUrl(url);
        }
    }

}
