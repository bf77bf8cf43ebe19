package com.ralsatec.official.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.compat.UrlConfig;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.result.BaseResult;

import org.json.JSONObject;

/**
 * Small helpers shared by the account screens: input checks, error display, the wait dialog,
 * focus and text styling.
 */
public class AccountBinder {

    /**
     * One wait dialog at a time across all screens; showWaitDialog replaces any open one.
     */
    private static ProgressDialog loading;

    // ---- input checks ----

    /** The phone number, or null (after a toast) when it is not an 11-digit mobile number. */
    public static String checkPhone(Context context, String phone) {
        if (!isPhoneNumber(phone)) {
            Utils.showToast(ErrorCode2.VERIFIED_PHONE_NUMBER_ERROR.getCodeAndTip());
            return null;
        }
        return phone;
    }

    public static String getValidPhone(EditText input) {
        // Trimmed first, so spaces around the typed number don't fail the check.
        return checkPhone(input.getContext(), input.getText().toString().trim());
    }

    public static boolean isPhoneNumber(String text) {
        // Exactly 11 digits beginning with 1, e.g. 13800000000. A +86 prefix, inner spaces or
        // dashes fail.
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isValidEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    // ---- errors and waiting ----

    /** Shows the server's message for a failed result (a network message when there is none). */
    public static void showResultError(Context context, BaseResult result, Object source) {
        String desc = result == null ? null : result.getErrDesc();
        // A null result or an empty description falls back to the network-busy message.
        Utils.showToast(TextUtils.isEmpty(desc) ? ErrorCode2.PAY_NET_BUSY.getCodeAndTip() : desc);
    }

    public static void showLoadingDialog(Context context, boolean cancelable) {
        showWaitDialog(context, R.string.zzsdk_wait, cancelable);
    }

    public static void showWaitDialog(Context context, int strRes, boolean cancelable) {
        // Dismissed first so a second call doesn't leave the earlier dialog on screen with no
        // reference to it.
        dismissDialog();
        // Only an Activity that isn't finishing can host the dialog. For any other context nothing
        // shows and loading stays null.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = new ProgressDialog(context);
            loading.setMessage(context.getString(strRes));
            loading.setCancelable(cancelable);
            loading.show();
        }
    }

    public static void dismissDialog() {
        if (loading != null) {
            // dismiss can throw once the dialog's window is gone; the reference is cleared either
            // way.
            try {
                loading.dismiss();
            } catch (Exception e) {
                ExceptionUtils.logException(e);
            }
            loading = null;
        }
    }

    // ---- styling ----

    /** Marks the input views as focused or not (their selectors draw the highlight). */
    public static void updateFocusStyle(Context context, View label, boolean hasFocus, View icon, View line, View input) {
        // Null views are skipped, so a layout can pass only the views it has.
        for (View v : new View[]{label, icon, line, input}) {
            if (v != null) {
                v.setSelected(hasFocus);
            }
        }
    }

    /** The show-password switch is shown while the field has focus; returns whether it shows. */
    public static boolean updateSwitchVisibility(boolean hasFocus, ImageView switchView) {
        switchView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        return hasFocus;
    }

    /** Flips the password between shown and hidden; returns the new state. */
    public static boolean togglePasswordVisibility(boolean visible, Context context, EditText input, ImageView switchView) {
        boolean show = !visible;
        input.setInputType(InputType.TYPE_CLASS_TEXT | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor back at the end after the input type changes, so typing continues after
        // the existing text.
        input.setSelection(input.getText().length());
        switchView.setSelected(show);
        return show;
    }

    public static void setAccountIcon(ImageView icon, UserInfo2 user) {
        // A null user shows the account icon (type 0).
        setUserTypeIcon(icon, user == null ? 0 : user.loginType);
    }

    /** Icon of the login type (0 account, 1 phone, 2 qq, 3 wechat, 5 guest, 6 taptap, 7 kuaibao). */
    public static void setUserTypeIcon(ImageView icon, int loginType) {
        int res;
        switch (loginType) {
            case 2:
                res = R.drawable.zzsdk_ic_qq_without_phone;
                break;
            case 3:
                res = R.drawable.zzsdk_ic_wechat;
                break;
            case 5:
                res = R.drawable.zzsdk_logo_tourist;
                break;
            case 6:
                res = R.drawable.zzsdk_ic_taptap_without_phone;
                break;
            case 7:
                res = R.drawable.zzsdk_ic_hykb;
                break;
            // Account (0), phone (1) and any unknown type share the platform-account icon.
            default:
                res = R.drawable.zzsdk_logo_platform_account;
                break;
        }
        icon.setImageResource(ResourceUtil.getResId(icon.getContext(), res));
    }

    /** The account's phone (masked) when it has one, else its name (guest names masked). */
    public static void setAccountName(TextView view, UserInfo2 user) {
        // A phone takes precedence over the name. user must not be null.
        if (!TextUtils.isEmpty(user.mobile)) {
            view.setText(Utils.replacePhone(user.mobile));
        } else {
            view.setText(user.loginType == 5 ? Utils.replaceTouristAccount(user.accountName) : user.accountName);
        }
    }

    public static void applyIconStyle(ImageView icon) {
        BusinessCompat.hideViewIfBusiness(icon);
    }

    /** Fills the customer-service contacts; a row without a contact is hidden. */
    public static void applyTextStyles(TextView callText, boolean showEmail, TextView emailText, TextView wechatText,
                                       LinearLayout callLayout, LinearLayout emailLayout, LinearLayout wechatLayout) {
        setRow(callText, callLayout, UrlConfig.servicePhone, true);
        setRow(emailText, emailLayout, UrlConfig.serviceEmail, showEmail);
        // The WeChat row gets no value, so it is always hidden.
        setRow(wechatText, wechatLayout, null, true);
    }

    private static void setRow(TextView text, View row, String value, boolean show) {
        text.setText(value);
        // A row shows only when it is enabled and its value is non-empty.
        row.setVisibility(show && !TextUtils.isEmpty(value) ? View.VISIBLE : View.GONE);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Utils.showToast("已复制到剪贴板");
    }

    /** A JSON object text from key, value pairs. */
    public static String buildJson(String... kv) {
        JSONObject json = new JSONObject();
        try {
            // Reads pairs two at a time; a trailing key without a value is dropped, e.g. ("a",
            // "1", "b") gives {"a":"1"}.
            for (int i = 0; i + 1 < kv.length; i += 2) {
                // A null value leaves the key out of the object.
                json.put(kv[i], kv[i + 1]);
            }
        } catch (Exception e) {
            ExceptionUtils.logException(e);
        }
        return json.toString();
    }
}
