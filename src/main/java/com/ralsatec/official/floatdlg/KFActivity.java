/*
 * Shows a full-screen web page built from the configured club URL plus the stored login details,
 * and routes the page's image-upload requests to the system content picker. onCreate sets up the
 * WebView, its clients and a script bridge, then loads the URL; onResume rebuilds and reloads the
 * same URL once after Constants.phoneBound is set, and marks the history to be wiped when that
 * page finishes. The picker's result returns through onActivityResult to whichever of the two file
 * callbacks the page left pending. Closing never destroys the activity, because finish only sends
 * the task to the background.
 */
package com.ralsatec.official.floatdlg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.ResultConf;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.WebInterface;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.PermissionPrefs;

import java.net.URLEncoder;

import org.json.JSONObject;

public class KFActivity extends Activity implements View.OnClickListener {
    public WebView webView;
    public LinearLayout closeButton, backButton;
    public ProgressBar progressBar;
    public String url;
    /**
     * Set by onResume; consumed by the next onPageFinished, which clears the back stack so the
     * reloaded page becomes the first history entry.
     */
    public boolean clearHistoryPending = false;
    /**
     * Pending callback for single-URI file requests; stored by the openFileChooser overloads and
     * answered in onActivityResult.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback for multi-URI file requests; stored by onShowFileChooser and answered in
     * handleFileChooserResult.
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    public LinearLayout blankView;
    /**
     * Every close path ends here, so the activity and its WebView stay alive in a background task
     * rather than being destroyed.
     */
    @Override
    public void finish() {
        moveTaskToBack(true);
    }

    /**
     * Sets RESULT_OK and then calls the overridden finish; the zero transition ids turn off the
     * exit animation.
     */
    public final void closeActivity() {
        this.setResult(RESULT_OK);
        this.finish();
        overridePendingTransition(0, 0);
    }

    @TargetApi(21)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code 10000 is handled, and only while a multi-URI callback is
        // waiting.
        if (requestCode != 10000 || filePathCallbacks == null) {
            return;
        }

        // Stays null when the user cancels or no data comes back, and the page receives null as
        // its answer.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            // A single data string takes priority: if it is present, it replaces any list built
            // from clipData. With three clip items and no data string, the page gets three URIs.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallbacks.onReceiveValue(results);
        // Cleared after each answer, so a later result cannot reach a callback that has already
        // been used.
        filePathCallbacks = null;
    }

    public final void startImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 10000 links this picker to onActivityResult and handleFileChooserResult.
        startActivityForResult(Intent.createChooser(i, "选择图片"), 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code answers the pending callback with null, so the page is not left
        // waiting. The single-URI callback is checked first, and only one of the two callbacks is
        // answered.
        if (requestCode != 10000) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
            return;
        }

        if (filePathCallback == null && filePathCallbacks == null) {
            return;
        }

        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

        // Multi-URI requests read clipData as well, so they are passed to the dedicated handler,
        // and the single URI worked out above is not used for them.
        if (filePathCallbacks != null) {
            handleFileChooserResult(requestCode, resultCode, data);
            return;
        }

        if (filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView history and closes only when the history has no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        // Click ids are compared with the ids resolved through ResourceUtil, the same lookup used
        // when the buttons were found in onCreate.
        if (v.getId() == ResourceUtil.getResourceId(this, R.id.activity_kf_close)) {
            closeActivity();
        } else if (v.getId() == ResourceUtil.getResourceId(this, R.id.activity_kf_back)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeActivity();
            }
        }
    }

    /**
     * 横竖屏变化时的处理
     * @param newConfig 新的屏幕参数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape or portrait leaves the spacer's visibility
        // unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                blankView.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                blankView.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getResourceId(this, R.layout.zzsdk_floatview_activity_kf));

        // An exception anywhere below silently ends setup, and every step after the failing one is
        // skipped.
        try {
            blankView = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, R.id.kf_blank));
            // The starting visibility comes from the main activity's orientation; after that,
            // onConfigurationChanged keeps the spacer in step.
            if(Utils.isLandscapeOrientation(Utils.getMainActivity())){
                blankView.setVisibility(View.VISIBLE);
            }else {
                blankView.setVisibility(View.GONE);
            }
            webView = (WebView) findViewById(ResourceUtil.getResourceId(this, R.id.activity_kf_web_view));
            Utils.clearWebViewCache(this);
            closeButton = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, R.id.activity_kf_close));
            closeButton.setOnClickListener(this);
            backButton = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, R.id.activity_kf_back));
            backButton.setOnClickListener(this);
            progressBar = (ProgressBar) findViewById(ResourceUtil.getResourceId(this, R.id.activity_kf_progress_bar));

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            // Scripts in the loaded page can call WebInterface methods through the global name
            // "local_obj".
            webView.addJavascriptInterface(new WebInterface(this), "local_obj");
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            // Runs only on SDK 22 and above, because the check is strictly greater than 21.
            if (Build.VERSION.SDK_INT > 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String u) {
                    // Clearing the history here, after the load completes, lets the page that just
                    // loaded survive while everything before it is dropped.
                    if (clearHistoryPending) {
                        clearHistoryPending = false;
                        webView.clearHistory();
                    }
                    url = u;
                    // The back button is shown only when the history has somewhere to go back to;
                    // once the history is cleared it hides.
                    if (webView.canGoBack()) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        backButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load, and the page is not shown.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String u) {
                    // Every navigation shows the progress bar again from zero; onProgressChanged
                    // hides it when progress reaches 100.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    Uri uri = Uri.parse(u);
                    // A request for the page that last finished loading is reloaded directly in
                    // this WebView when it is http or https. Every other URL uses the default
                    // handling.
                    if (url != null && url.equals(u)) {
                        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                            view.loadUrl(u);
                        }
                        return false;
                    }
                    return super.shouldOverrideUrlLoading(view, u);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden and its value is not updated.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                    filePathCallbacks = callback;
                    startImageChooser();
                    // Returning true tells the WebView that the callback will be answered, which
                    // happens later in handleFileChooserResult.
                    return true;
                }

                // These overloads have no @Override. Each one stores a single-URI callback and
                // opens the same image-only picker, whatever accept type or capture value is
                // passed.
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    filePathCallback = valueCallback;
                    startImageChooser();

                }

                public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                    filePathCallback = valueCallback;
                    startImageChooser();

                }

                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    filePathCallback = valueCallback;
                    startImageChooser();
                }
            });
            ResultConf resultConf = Utils.getResultConf();
            // With no configuration or an empty club URL, setup stops here and the WebView stays
            // blank, but the buttons and clients are already in place.
            if (resultConf == null || TextUtils.isEmpty(resultConf.getFloatConf().clubUrl)) {
                return;
            }
            StringBuilder initUrl = new StringBuilder().append(resultConf.getFloatConf().clubUrl);
            Logger.d("club base url:" + initUrl.toString());
            // Appends '&' when the base URL already has a query, otherwise '?'. A base ending in
            // "?a=1" becomes "?a=1&roleName=...".
            initUrl.append(initUrl.toString().contains("?") ? "&" : "?");

            String roleId = "", serverId = "", roleName = "", serverName = "";
            String gameId = "", uid = "", productId = "", loginName = "";
            String phone = "";;
            // Every field defaults to an empty string, so missing login info or missing keys still
            // produce a complete JSON payload.
            String phoneLoginText = PermissionPrefs.getLoginInfo(this);
            if (!TextUtils.isEmpty(phoneLoginText)) {
                JSONObject phoneLoginInfo = new JSONObject(phoneLoginText);
                roleId = phoneLoginInfo.optString("roleId", "");
                serverId = phoneLoginInfo.optString("serverId", "");
                roleName = phoneLoginInfo.optString("roleName", "");
                serverName = phoneLoginInfo.optString("serverName", "");
                gameId = phoneLoginInfo.optString("gameId", "");
                uid = phoneLoginInfo.optString("uid", "");
                productId = phoneLoginInfo.optString("productId", "");
                loginName = phoneLoginInfo.optString("loginName", "");
                phone = phoneLoginInfo.optString("phone", "");
            }
            String info = AccountBinder.buildJson(
                    "roleId",
                    roleId,
                    "serverId",
                    serverId,
                    "roleName",
                    roleName,
                    "serverName",
                    serverName,
                    "phone",
                    phone,
                    "gameId",
                    gameId,
                    "uid",
                    uid,
                    "productId",
                    productId,
                    "loginName",
                    loginName
            );
            // roleName is added as raw text, while the JSON payload that follows is URL-encoded
            // with the platform default charset.
            initUrl.append("roleName=" + roleName);
            initUrl.append("&data=");
            initUrl.append(URLEncoder.encode(info));
            Logger.d("club url:" + initUrl.toString());
            webView.loadUrl(initUrl.toString());
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The flag is reset first, so each time it is set, the page reloads only once.
            if (Constants.phoneBound) {
                Constants.phoneBound = false;
                // Set even when webView is null or the URL is missing, in which case it takes
                // effect at the next page finish.
                clearHistoryPending = true;

                if (webView != null) {
                    ResultConf resultConf = Utils.getResultConf();
                    if (resultConf == null || TextUtils.isEmpty(resultConf.getFloatConf().clubUrl)) {
                        return;
                    }
                    // Builds the URL exactly as onCreate does, so the reload picks up the login
                    // info as it is stored now.
                    StringBuilder initUrl = new StringBuilder().append(resultConf.getFloatConf().clubUrl);
                    Logger.d("onResume club base url:" + initUrl.toString());
                    initUrl.append(initUrl.toString().contains("?") ? "&" : "?");

                    String roleId = "", serverId = "", roleName = "", serverName = "";
                    String gameId = "", uid = "", productId = "", loginName = "";
                    String phone = "";;
                    String phoneLoginText = PermissionPrefs.getLoginInfo(this);
                    if (!TextUtils.isEmpty(phoneLoginText)) {
                        JSONObject phoneLoginInfo = new JSONObject(phoneLoginText);
                        roleId = phoneLoginInfo.optString("roleId", "");
                        serverId = phoneLoginInfo.optString("serverId", "");
                        roleName = phoneLoginInfo.optString("roleName", "");
                        serverName = phoneLoginInfo.optString("serverName", "");
                        gameId = phoneLoginInfo.optString("gameId", "");
                        uid = phoneLoginInfo.optString("uid", "");
                        productId = phoneLoginInfo.optString("productId", "");
                        loginName = phoneLoginInfo.optString("loginName", "");
                        phone = phoneLoginInfo.optString("phone", "");
                    }
                    String info = AccountBinder.buildJson(
                            "roleId",
                            roleId,
                            "serverId",
                            serverId,
                            "roleName",
                            roleName,
                            "serverName",
                            serverName,
                            "phone",
                            phone,
                            "gameId",
                            gameId,
                            "uid",
                            uid,
                            "productId",
                            productId,
                            "loginName",
                            loginName
                    );
                    initUrl.append("roleName=" + roleName);
                    initUrl.append("&data=");
                    initUrl.append(URLEncoder.encode(info));
                    Logger.d("onResume club url:" + initUrl.toString());
                    webView.loadUrl(initUrl.toString());
                }
            }
        } catch (Exception e) {

        }
    }
}
