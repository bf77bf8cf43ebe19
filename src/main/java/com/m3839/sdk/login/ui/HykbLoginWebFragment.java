/*
 * Dialog that loads the web login page in a transparent WebView and exposes a JsBridge to the
 * page's script under the name HykbJsInterface. The page URL carries SdkConfig's orientation and
 * game id plus the SDK version, and it passes through SdkConfig.url before loading. Pressing back
 * dismisses the dialog and reports failure 2003 through LoginManager2. The fragment is held in
 * LoginManager2.webDialogRef from creation until destroy.
 */
package com.m3839.sdk.login.ui;

import android.app.DialogFragment;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.JsBridge;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.Logger2;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;

import java.lang.ref.WeakReference;

public class HykbLoginWebFragment extends HykbBaseDialogFragment {

    public WebView webView;

    public HykbLoginWebFragment() {
    }

    @Override
    public String getLayoutName() {
        return "hykb_login_web_fragment";
    }

    @Override
    public void initViews(View v) {
        webView = (WebView) v.findViewById(HykbUtils.getIdResourceId(getActivity(), "webView"));
    }

    @Override
    public void updateViews() {
        // A transparent color plus zero background alpha lets whatever is behind the WebView show
        // through.
        HykbUtils.configureWebView(webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger2.logTrace( "");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors only log and show a toast; the dialog stays open and no login result
                // is sent.
                Logger2.logTrace(error.toString());
                HykbUtils.showToast(getActivity(), "");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        JsBridge jsBridge = new JsBridge(getActivity());
        webView.addJavascriptInterface(jsBridge, "HykbJsInterface");
        // Orientation and game id are read from SdkConfig, so SdkConfig must be initialized first;
        // the version matches HykbLoginSdk.getVersion.
        String url = String.format("https://www.sdk.example/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s",
                SdkConfig.getOrientation(), SdkConfig.getGameId(),
                "", "1.0.6.0");

        webView.loadUrl(SdkConfig.url(url));
    }


    @Override
    public boolean onBackPressed() {
        dismiss();
        LoginManager2.getInstance().notifyLoginResult(false, 2003);
        return true;
    }

    @Override
    public void setFullScreen() {
        // Immersive sticky flags hide the status and navigation bars, while LAYOUT_STABLE keeps
        // the content from shifting when the bars reappear.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager2 loginManager = LoginManager2.getInstance();
        loginManager.webDialogRef = new WeakReference<>((DialogFragment) this);
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onDestroy() {
        // Clears cached pages, form data and history, so a later login page loads without this
        // session's state.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        LoginManager2 loginManager = LoginManager2.getInstance();
        WeakReference<DialogFragment> webDialogRef = loginManager.webDialogRef;
        // webFragment is reset only when a webDialogRef was registered.
        if (webDialogRef != null) {
            webDialogRef.clear();
            loginManager.webDialogRef = null;
            loginManager.webFragment = null;
        }
        super.onDestroy();
    }
}
