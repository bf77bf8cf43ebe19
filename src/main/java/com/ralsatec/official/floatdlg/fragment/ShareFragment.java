/*
 * Shows the share page in a WebView inside the floating window. onViewCreated wires the close
 * targets, configures the WebView and loads the shareUrl from Utils.getResultConf(); nothing loads
 * when the config is null or its URL is empty.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.result.ResultConf;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

/****
 * 分享页 fragment
 */
public class ShareFragment extends FloatFragment implements View.OnClickListener {
    public WebView webView;
    public LinearLayout blankLayout;
    public ImageView closeView;
    public Context context;

    @Override
    public String getTitle() {
        return "FS";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getResId(context, R.id.blank)
                || v.getId() == ResourceUtil.getResId(context, R.id.iv_close)) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
        // Tracking runs after every click, whether or not it closed the activity.
        TrackEvent.trackViewEvent(v, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_float_share), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Any exception ends setup silently, skipping the steps after it, including the page load.
        try {
            webView = (WebView) view.findViewById(ResourceUtil.getResId(context, R.id.wv_share));
            blankLayout = (LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.blank));
            blankLayout.setOnClickListener(this);
            closeView = (ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.iv_close));
            closeView.setOnClickListener(this);

            WebSettings settings = webView.getSettings();
            // JavaScript is enabled for the page. Wide viewport with overview mode makes the page
            // fit the view's width.
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels that load; it never proceeds.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    // Returning true always keeps navigation inside this handler. http and https
                    // links are reloaded in this same view, and links with any other scheme are
                    // dropped without a message.
                    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            ResultConf resultInfo = Utils.getResultConf();
            if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getFloatConf().shareUrl)) {
                Logger.d("share url:" + resultInfo.getFloatConf().shareUrl);
                webView.loadUrl(resultInfo.getFloatConf().shareUrl);
            }
        } catch (Exception e) {

        }
    }
}
