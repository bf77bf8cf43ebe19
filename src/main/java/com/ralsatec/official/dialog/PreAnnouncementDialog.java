/*
 * Shows a pre-notice dialog whose title and body come from the server's announcement data.
 * initView sets up the WebView, then requests announcements and, on the main thread, uses the
 * first "preNotice" entry: its key becomes the title and its value is loaded as a URL. After each
 * page load the body background is made transparent, and link navigation inside the page is
 * blocked. Back presses are ignored, so the button is the only way out, and it dismisses this
 * dialog and then shuts the app down.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAnnouncement;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.Utils;

/**
 * 预公告弹窗
 */
public class PreAnnouncementDialog extends BaseViewDialog {

    public FancyButton iKnowButton;
    public WebView webView;

    public PreAnnouncementDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        iKnowButton = findViewById(R.id.pre_announcement_i_know);
        iKnowButton.setOnClickListener(this);
        webView = findViewById(R.id.pre_announcement_web_view);
        final WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so the notice page can run its scripts, and
        // LOAD_NO_CACHE makes each load fetch the page fresh instead of reusing a cached copy.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            // 拦截页面内跳转，不加载新链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link, so the notice page
                // stays on screen.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load and sets the body background to fully transparent
                // white, so the dialog's own background shows through the page.
                webView.loadUrl("javascript:function getSub(){document.getElementsByTagName('body')[0].style.background=\'rgba(255,255,255,0)\'};getSub();");
            }
        });
        // 获取预公告数据
        HttpApi.getInstance().getAnnouncementData(activity, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult r) {
                // The title and WebView are touched only inside this Runnable, because those view
                // changes belong on the UI thread.
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultAnnouncement result = (ResultAnnouncement) r;
                        // Nothing is shown unless the map holds a non-empty "preNotice" list whose
                        // first entry is non-null. Only entry 0 is used, and any further entries
                        // are ignored.
                        if (result.announcementsMap.get("preNotice") != null && result.announcementsMap.get("preNotice").size() > 0) {
                            if (result.announcementsMap.get("preNotice").get(0) != null) {
                                PreAnnouncementDialog.this.setTitle(result.announcementsMap.get("preNotice").get(0).key);
                                webView.loadUrl(result.announcementsMap.get("preNotice").get(0).value);
                            }
                        }
                    }
                });
            }
        });
    }

    public final void exitApp() {
        try {
            // The top dialog is dismissed first. After 300 ms the activity is finished and the
            // process is ended with System.exit(0).
            DialogStackManager.dismissTopAndResume(activity);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof Activity) {
                        activity.finish();
                        System.exit(0);
                    }
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.pre_announcement_i_know) {
            exitApp();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_pre_announcement;
    }

    @Override
    public String toString() {
        return "PAD3";
    }
}
