/*
 * Hosts an account-deletion web page and reports whether deletion happened when it closes.
 * onCreate builds the page URL from the result config's logout URL plus the access token, project,
 * product, encoded app name and login link, then wires a JsBridge that lets the page call SDK
 * methods. markDeleted sets the flag that finish reads: on deletion it drops the account from
 * local history and notifies the delete listener, and in every case it returns the flag as an OK
 * result.
 */
package com.ralsatec.official.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.SdkMethodInvoker;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.webbridge.BridgeScripts;
import com.ralsatec.official.webbridge.JsBridge;

import java.net.URLEncoder;

public class CustomWebAct extends Activity {
    public WebView webView;
    public String url;
    /**
     * Set only by markDeleted; finish uses it to decide on cleanup and on the delete_result value.
     */
    public boolean resultDeleted;

    private boolean onReceivedError(JsBridge bridge, int errorCode, String description, String failingUrl) {
        Logger.d("addFilterOnReceivedError");
        webView.loadUrl("");
        return false;
    }

    public void markDeleted() {
        resultDeleted = true;
    }

    @Override
    public void finish() {
        if (resultDeleted) {
            try {
                String account;
                // Prefers the stored account name and falls back to the current account's name
                // when it is null or empty; any exception here is printed and skipped so finishing
                // still proceeds.
                if (TextUtils.isEmpty(AccountManager.getInstance(this).getAccountName())) {
                    account = AccountManager.getInstance(this).getCurrentAccount().name;
                } else {
                    account = AccountManager.getInstance(this).getAccountName();
                }
                AccountHistoryManager.getInstance(this).removeAccount(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Constants.accountDeleteListener != null) {
                Bundle deleteResult = new Bundle();
                Constants.accountDeleteListener.onResult(deleteResult);
            }
        }
        final Intent intent = new Intent();
        intent.putExtra("delete_result", resultDeleted);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Routes Back through finish so the delete result is always set.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackEvent.trackEvent("c_close_account");

        webView = new WebView(this);
        setContentView(webView);
        String appName = "";

        try {
            // If encoding fails, appName stays empty and gameName is sent blank.
            appName = URLEncoder.encode(Utils.getAppName(this), "UTF-8");
        } catch (Exception e) {
            //ignore
        }

        if (Utils.getResultConf() != null) {
            url = Utils.getResultConf().getLogoutUrl();
        }

        url = url + "?accessToken=" + getIntent().getStringExtra("access_token") +
                "&projectId=" + Utils.getProjectId(this) + "&productId=" + Utils.getProductId(this) + "&platform=android" +
                "&gameName=" + appName + "&link=" + Constants.UrlGroup.LOGIN.url();

        BridgeScripts.bridgeName = "heroJsBridge";
        final JsBridge jsBridge = new JsBridge(this, this, webView);
        jsBridge.setUp();
        jsBridge.addReceivedErrorHandler("", this::onReceivedError);
        jsBridge.addInvokeAsync("invokeSdkMethod", SdkMethodInvoker::invokeSdkMethod, SdkMethodInvoker.jsonKeys);
        jsBridge.loadUrl(url);
    }
}
