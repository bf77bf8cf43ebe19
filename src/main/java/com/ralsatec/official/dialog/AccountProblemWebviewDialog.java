/*
 * Shows a non-cancelable dialog whose WebView loads the account-problem page, passing role,
 * server, device and product details in the URL query. initView builds that URL from the
 * configured base URL and a URL-encoded JSON payload, then loads it. The JavaScript bridge
 * "local_obj" is exposed on the first load; on each later navigation it is added again or removed,
 * depending on whether the target shares the base URL's scheme and host.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsatec.official.R;
import com.ralsatec.official.compat.UrlConfig;
import com.ralsatec.official.entity.RoleInfo2;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.DeviceUtils;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.WebInterface;

import java.net.URLEncoder;

/**
 * 账号问题webview页面
 */
public class AccountProblemWebviewDialog extends BaseViewDialog {

    public WebView webView;

    public StringBuilder pageUrl;

    public AccountProblemWebviewDialog(Activity activity) {
        // Resolves the dialog style through ResourceUtil rather than passing the R constant
        // straight to the two-argument constructor.
        this(activity, ResourceUtil.getStyleId(activity, R.style.ZZThemeCustomDialog));
    }

    public AccountProblemWebviewDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void initView() {
        // Any exception during setup is caught and logged, which can leave the dialog showing a
        // blank page.
        try {
            setDialogCancelable(false);

            webView = findViewById(R.id.account_problem_web_view);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new WebInterface(activity), "local_obj");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The bridge is re-evaluated on every link navigation, so leaving the base
                    // host drops "local_obj" and coming back restores it.
                    if (isAccountProblemPage(url)) {
                        view.addJavascriptInterface(new WebInterface(activity), "local_obj");
                    } else {
                        view.removeJavascriptInterface("local_obj");
                    }
                    // The WebView loads the URL itself, and returning true stops the default
                    // handling from running as well.
                    view.loadUrl(url);
                    return true;
                }
            });

            pageUrl = new StringBuilder(UrlConfig.accountProblemBaseUrl);
            Logger.d("account problem page base url:" + pageUrl.toString());

            String roleId, serverId, roleName, serverName;

            // When Constants.deviceInfo is null, all four role and server fields become empty
            // strings rather than null, so the JSON still carries every key.
            roleId = null == Constants.deviceInfo ? "" : Constants.deviceInfo.getRoleId();
            serverId = null == Constants.deviceInfo ? "" : Constants.deviceInfo.getServerId();
            roleName = null == Constants.deviceInfo ? "" : Constants.deviceInfo.getRoleName();
            serverName = null == Constants.deviceInfo ? "" : Constants.deviceInfo.getServerName();

            String data = AccountBinder.buildJson(
                    "roleId", roleId,
                    "deviceNo", DeviceUtils.getDeviceNo(activity),
                    "serverId", serverId,
                    "roleName", roleName,
                    "productId", Utils.getProductId(activity),
                    "serverName", serverName,
                    "rankLevel", "",
                    "level", "");

            // Nothing is inserted between the base URL and "data=", so the base has to end with
            // its own query separator. The single-argument encode uses the platform default
            // charset.
            pageUrl.append("data=").append(URLEncoder.encode(data)).append("&productId=").append(Utils.getProductId(activity));

            Logger.d("account problem page url:" + pageUrl.toString());
            webView.loadUrl(pageUrl.toString());
        } catch (Exception e) {
            Logger.d("account problem page init failed:" + e);
        }
    }

    /**
     * Returns true only when both URLs have a non-null scheme and host that match ignoring case.
     * The port and path are not compared, so an http link to the base host returns false when the
     * base is https.
     */
    private boolean isAccountProblemPage(String url) {
        if (url == null || UrlConfig.accountProblemBaseUrl == null) {
            return false;
        }
        Uri base = Uri.parse(UrlConfig.accountProblemBaseUrl);
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_account_problem_webview;
    }

    @Override
    public String toString() {
        // Short fixed tag used in place of the default class-and-hash string.
        return "APWD";
    }

}
