/*
 * Shows a web page inside a dialog and connects it to the SDK through a JsBridge. initView sets up
 * the bridge, gives it a JSON payload from buildPayloadJson, registers two async calls into
 * SdkBridge and starts loading url. When the page finishes, the page-finished handler hides the
 * spinner and uses the page title as the dialog title. On a load error the fail layout appears;
 * its text, set up by setupLoadFailText, carries a clickable span that reloads url. The dialog
 * width is computed once and kept in a static field shared by every instance.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.entity.RoleInfo2;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.ExceptionUtils;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.SdkBridge;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.webbridge.BridgeScripts;
import com.ralsatec.official.webbridge.JsBridge;
import com.ralsatec.official.webbridge.ReceivedErrorHandler;

import java.util.Map;

import org.json.JSONObject;

public class CustomWebDialog extends BaseViewDialog {
    /**
     * Upper bound for the dialog width, in dp; getDialogWidth converts it to pixels with dpToPx.
     */
    public static float MAX_WIDTH_DP = 864;

    /**
     * Static cache of the computed width. Once it is positive it is returned unchanged, so later
     * changes to screen size or density are not picked up.
     */
    public static int cachedWidth;

    public String url;
    public WebView webView;

    public LinearLayout loadFailLayout;
    public TextView loadFailText;

    public JsBridge webClient;

    public CustomWebDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> extra) {
        super.readArguments(extra);
        // Page address taken from the "custom_url" argument; initView loads it and the retry span
        // reloads it.
        url = (String) extra.get("custom_url");
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.custom_web_view);
        // Sets a static name on BridgeScripts before the JsBridge is built, so it applies to every
        // bridge created afterwards.
        BridgeScripts.bridgeName = "hsdk";
        webClient = new JsBridge(getContext(), this, webView);
        webClient.setUp();

        // Registered under an empty key; on each finished page, onReceivedTitle hides the spinner
        // started below.
        webClient.addPageFinishedHandler("", (bridge, view, url) -> onReceivedTitle(bridge, view, url));
        webClient.addReceivedErrorHandler("", new ReceivedErrorHandler() {

            @Override
            public boolean onReceivedError(JsBridge bridge, int errorCode, String description, String failingUrl) {
                // Reads loadFailLayout, which is assigned further down in initView, after loading
                // starts.
                loadFailLayout.setVisibility(View.VISIBLE);
                // Loading an empty URL replaces the failed page, so only the fail layout shows the
                // error.
                webView.loadUrl("");
                return false;
            }
        });

        // The payload is built once, here; values that change later, such as the token, are not
        // refreshed.
        webClient.setData(buildPayloadJson());
        // Exposes two async names to the page, each routed to an SdkBridge method with its own
        // list of keys.
        webClient.addInvokeAsync("invokeSdkNet", SdkBridge::requestUrl, SdkBridge.urlKeys);
        webClient.addInvokeAsync("invokeSdkMethod", SdkBridge::invokeSdkMethod, SdkBridge.methodKeys);

        webClient.loadUrl(url);
        // The spinner stays until onReceivedTitle runs.
        showLoading("", true);
        loadFailLayout = findViewById(R.id.layout_web_load_fail);
        loadFailText = findViewById(R.id.txt_web_load_fail);
        setupLoadFailText();
    }

    @Override
    public int getDialogWidth() {
        // A cached value wins; zero or a negative value means the width has not been computed yet.
        if (cachedWidth > 0) {
            return cachedWidth;
        }

        // Scale is 720 / densityDpi, capped at 1, so it only shrinks the width on screens above
        // 720 dpi. For example, at 800 dpi the scale is 0.9, and with a short side of 1440 px the
        // width is (int)(1440 × 0.9 × 0.99) = 1283, unless the pixel size of MAX_WIDTH_DP is
        // smaller.
        float scaleWidth = 720f / displayMetrics.densityDpi;
        if (scaleWidth > 1) {
            scaleWidth = 1;
        }
        // Uses the shorter screen side, so the width does not depend on orientation.
        int standardWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        cachedWidth = Math.min((int) (standardWidth * scaleWidth * 0.99), dpToPx(MAX_WIDTH_DP));
        // Final clamp so the width never exceeds the short screen side.
        if (cachedWidth > standardWidth) {
            cachedWidth = standardWidth;
        }
        return cachedWidth;
    }

    private boolean onReceivedTitle(JsBridge jsBridge, WebView view, String url) {
        hideLoading();
        // Skips empty titles, titles starting with "http" and "about:blank", so a bare address is
        // never shown as the heading.
        if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().equals("about:blank")) {
            setTitle(view.getTitle());
        }
        return false;
    }

    @Override
    public String toString() {
        return "CWD";
    }

    /**
     * Builds the JSON handed to the web page, grouped into role, order, device, sdk, account and
     * other data objects.
     */
    public final String buildPayloadJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject _roleData = new JSONObject();
            // Without deviceInfo, role_data is still added, as an empty object.
            if (Constants.deviceInfo != null) {
                _roleData.put("id", Constants.deviceInfo.getRoleId());
                _roleData.put("name", Constants.deviceInfo.getRoleName());
                _roleData.put("server_id", Constants.deviceInfo.getServerId());
                _roleData.put("server_name", Constants.deviceInfo.getServerName());
            }

            json.put("role_data", _roleData);

            JSONObject _orderData = new JSONObject();
            // The order fields are fixed placeholders: amount 0 and an empty prop name and id.
            _orderData.put("amount", 0);
            _orderData.put("prop_name", "");
            _orderData.put("prop_id", "");
            json.put("order_data", _orderData);

            JSONObject _deviceData = new JSONObject();
            _deviceData.put("device_number", Utils.getDeviceNum(activity));
            // Formatted as width, "x", height, for example "1080x2340".
            _deviceData.put("screen_size", String.valueOf(Utils.getScreenWidth(activity)) + "x" + String.valueOf(Utils.getScreenHeight(activity)));
            _deviceData.put("os_version", Build.VERSION.RELEASE);
            _deviceData.put("device_model", Build.MODEL);
            json.put("device_data", _deviceData);

            JSONObject _sdkData = new JSONObject();
            _sdkData.put("server_id", Utils.getGameServerId(activity));
            _sdkData.put("product_id", Utils.getProductId(activity));
            _sdkData.put("project_id", Utils.getProjectId(activity));
            _sdkData.put("sdk_version", "3.6.9.f");
            json.put("sdk_data", _sdkData);

            JSONObject _accountData = new JSONObject();
            _accountData.put("token", AccountManager2.getInstance(activity).getToken());
            _accountData.put("login_name", AccountManager2.getInstance(activity).getAccountName());
            json.put("account_data", _accountData);

            JSONObject _otherData = new JSONObject();
            _otherData.put("package_name", activity.getPackageName());
            _otherData.put("game_name", Utils.getAppName(activity));
            json.put("other_data", _otherData);

        } catch (Exception e) {
            // A failure is only logged, and the groups already added are still returned. For
            // example, an exception in the device section leaves only role_data and order_data in
            // the string.
            ExceptionUtils.logException(e);
        }
        return json.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_custom_web;
    }

    /**
     * Sets the load-fail message and turns the characters at indexes 6 and 7 into an underlined,
     * coloured retry link.
     */
    public final void setupLoadFailText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(ErrorCode2.PAY_LOAD_FAILED.getMessage());
        // The span covers indexes 6 to 8 exclusive, so the PAY_LOAD_FAILED message must be at
        // least 8 characters long or setSpan throws.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.d("retry load url");
                // The spinner is shown before the null check; when webView exists, the fail layout
                // is hidden and url is reloaded.
                showLoading("", true);
                if (webView != null) {
                    loadFailLayout.setVisibility(View.GONE);
                    webView.loadUrl(url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadFailText.setText(spannableString);

        // The colour span is added to the same builder and the text is set again, so the view
        // carries both spans.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#1990FF")),
                6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadFailText.setText(spannableString);
        loadFailText.setMovementMethod(LinkMovementMethod.getInstance());//必须设置此方法之后setHighlightColor才会起作用
        // A transparent highlight stops the link from flashing a background colour when tapped.
        loadFailText.setHighlightColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, R.color.zzsdk_transparent)));
    }
}
