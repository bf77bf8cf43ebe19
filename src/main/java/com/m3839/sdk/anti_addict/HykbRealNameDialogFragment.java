/*
 * Shows a WebView dialog that loads a web page carrying the game and user details as query
 * parameters. The page can call into the app through a JsBridge registered as HykbJsInterface.
 * initViews finds the WebView, and updateViews configures it and loads the page.
 */
package com.m3839.sdk.anti_addict;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.AntiAddictManager;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.JsBridge;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;

/**
 * 未安装好游快爆时的网页实名认证; 页面通过 HykbJsInterface.onRealNameCallback / onRealNameClose 返回。
 */
public class HykbRealNameDialogFragment extends HykbBaseDialogFragment {
    public WebView webView;

    @Override
    public String getLayoutName() {
        return "hykb_login_web_fragment";
    }

    @Override
    public void initViews(View view) {
        // updateViews uses the WebView found here, so it needs initViews to have run first.
        webView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "webView"));
    }

    @Override
    public void updateViews() {
        HykbUtils.configureWebView(webView);
        // With a WebViewClient set, links load inside this WebView, not in an outside app.
        webView.setWebViewClient(new WebViewClient());
        // Pages see the bridge as the global object HykbJsInterface.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "HykbJsInterface");
        AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
        // User id, nick and platform come from the AntiAddictManager singleton.
        // appendQueryParameter encodes each value, and the base address passes through
        // SdkConfig.url.
        String url = Uri.parse(SdkConfig.url("https://www.sdk.example/sdk/realname.php")).buildUpon()
                .appendQueryParameter("gid", SdkConfig.getGameId())
                .appendQueryParameter("uid", manager.userId)
                .appendQueryParameter("nick", manager.nick)
                .appendQueryParameter("platform", manager.platform)
                .appendQueryParameter("version", "1.0.6.0").build().toString();
        webView.loadUrl(url);
    }
}
