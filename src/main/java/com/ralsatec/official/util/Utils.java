package com.ralsatec.official.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsatec.official.R;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultConf;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class Utils {
    private static Activity mainActivity;
    private static ResultConf resultConf;
    /**
     * An empty object, not null, so getThirdLoginConf and getSyAppId give their defaults before
     * setSysConfig runs.
     */
    private static JSONObject sysConfig = new JSONObject();
    private static long lastClickTime;
    /** How long a gift play record stays valid (inferred: one day). */
    private static final long EFFECTIVE_DURATION = 24 * 60 * 60 * 1000L;

    // ---- state: the game's activity and the SYS_CONF config

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static ResultConf getResultConf() {
        return resultConf;
    }

    /**
     * Takes the SYS_CONF answer: parsed for getResultConf, kept whole for the keys read one by one
     * (thirdLoginConf, syAppId) and saved under Constants.sysConfigKey.
     */
    public static void setSysConfig(Context context, JSONObject json) {
        // The conf is parsed fully before it is published, so getResultConf never returns a
        // half-filled one.
        ResultConf conf = new ResultConf();
        conf.parseJson(json);
        resultConf = conf;
        sysConfig = json;
        // The channels' app ids (ThirdExtraKey names, e.g. thirdLoginConf.wechat.WE_CHAT_APP_ID) go to
        // Constants.setThirdConfig, where Utils.getThirdConfig hands them to the channels' init.
        JSONObject all = json.optJSONObject("thirdLoginConf");
        // This starts from a copy of the present map, so keys from earlier calls stay unless a new
        // answer overwrites them. A tag missing from this answer removes nothing.
        HashMap<String, String> third = Constants.thirdConfig == null ? new HashMap<String, String>() : new HashMap<>(Constants.thirdConfig);
        for (Iterator<String> tags = all == null ? null : all.keys(); tags != null && tags.hasNext(); ) {
            JSONObject conf1 = all.optJSONObject(tags.next());
            for (Iterator<String> keys = conf1 == null ? null : conf1.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                // Only names in capitals and underscores, like WE_CHAT_APP_ID, are copied. Flags
                // such as "enabled" stay in sysConfig alone. The same key under two tags keeps
                // only one of the values.
                if (key.matches("[A-Z_]+")) third.put(key, conf1.optString(key));
            }
        }
        Constants.setThirdConfig(third);
        PermissionPrefs.save(context, Constants.sysConfigKey, json.toString());
    }

    /** SYS_CONF thirdLoginConf.&lt;tag&gt;.&lt;key&gt;, e.g. ("wechat", "enabled"), or def. */
    public static String getThirdLoginConf(String tag, String key, String def) {
        JSONObject all = sysConfig.optJSONObject("thirdLoginConf");
        JSONObject conf = all == null ? null : all.optJSONObject(tag);
        return conf == null ? def : conf.optString(key, def);
    }

    /** App ids of the third-party SDKs (ThirdExtraKey names), as set by Constants.setThirdConfig. */
    public static Map<String, Object> getThirdConfig() {
        Map<String, Object> map = new HashMap<>();
        if (Constants.thirdConfig != null) {
            map.putAll(Constants.thirdConfig);
        }
        return map;
    }

    /** App id of the one-key phone login (SYS_CONF syAppId). */
    public static String getSyAppId() {
        return sysConfig.optString("syAppId", "");
    }

    // ---- the game's ids (app meta-data com.ralsatec.*) and the device

    private static String meta(Context context, String name) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Manifest meta-data may hold numbers as well as strings, so the value is turned to
            // text. A missing bundle, a missing key or a failed lookup all give "".
            Object value = meta == null ? null : meta.get("com.ralsatec." + name);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProductId(Context context) {
        return meta(context, "productId");
    }

    public static String getProjectId(Context context) {
        return meta(context, "projectId");
    }

    public static String getGameServerId(Context context) {
        return meta(context, "serverId");
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getDeviceNum(Context context) {
        return DeviceUtils.getDeviceNo(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // ---- threads and messages

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; on any other thread
        // it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToast(final String msg) {
        final Activity activity = mainActivity;
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The activity is read into a local first, so a later setMainActivity does not change this
        // toast. The application context keeps the activity out of the toast.
        runOnMainThread(() -> Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * A login that failed: the player sees why and stays on the login screen to try again
     * (fastMode/phoneLogin/source/extra as AccountManager2.handleLoginResult takes them).
     */
    public static void showLoginFailDialog(Activity activity, BaseResult result, boolean fastMode,
                                           boolean phoneLogin, Object source, Object extra) {
        // A null result shows the generic request-error text.
        showToast(result != null ? result.getErrDesc() : ErrorCode2.REQUEST_ERR_TIP.getCodeAndTip(activity));
    }

    public static boolean isFastDoubleClick(int intervalMillis) {
        long now = System.currentTimeMillis();
        // lastClickTime moves on every call, fast or not, and is shared by all callers. A steady
        // run of taps closer than the interval keeps returning true. The first call compares
        // against 0, so it gives false.
        boolean fast = now - lastClickTime < intervalMillis;
        lastClickTime = now;
        return fast;
    }

    public static void hideSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** true (and msg shown) when the trimmed text holds other than letters, digits and '_'. */
    public static boolean checkEditTextTrim(EditText editText, String msg) {
        // Empty or all-space text passes and returns false.
        if (editText.getText().toString().trim().matches("\\w*")) {
            return false;
        }
        showToast(msg);
        return true;
    }

    // ---- texts

    /** 13812345678 -> 138****5678; shorter texts as given. */
    public static String replacePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // This keeps the first 3 and last 4 characters with exactly four stars between, whatever
        // the length, e.g. 12 characters become 3 + 4 + 4 = 11.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** A guest account's generated name, masked like a phone number. */
    public static String replaceTouristAccount(String account) {
        return replacePhone(account);
    }

    /** The text in the SDK's main colour, bold or not. */
    public static String getMainColorHtml(Context context, String text, boolean bold) {
        int color = context.getResources().getColor(ResourceUtil.getResId(context, R.color.zzsdk_main_visual_color));
        String body = bold ? "<b>" + TextUtils.htmlEncode(text) + "</b>" : TextUtils.htmlEncode(text);
        // HTML text: the caller puts it into a format string and parses the whole with Html.fromHtml.
        return String.format("<font color=\"#%06X\">%s</font>", color & 0xFFFFFF, body);
    }

    /** A time in milliseconds in the given pattern. */
    public static String formatTime(String pattern, long time) {
        // A new formatter on each call, because SimpleDateFormat must not be shared across
        // threads. It uses the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** How long ago a time in milliseconds was: 刚刚, N分钟前, N小时前, N天前. */
    public static String getDatePoor(long time) {
        // Integer division truncates: 59 s gives 0, which shows 刚刚, and 119 min shows 1小时前. A time
        // in the future gives a negative count, which also shows 刚刚.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    /** Age in whole years from an 18-digit id number (birth date at 7-14); 0 when it has none. */
    public static int getAgeFromIdCard(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return 0;
        }
        try {
            // Characters 7-10 hold the year and 11-14 the month and day. A non-digit there gives 0
            // through the catch.
            int year = Integer.parseInt(idCard.substring(6, 10));
            int monthDay = Integer.parseInt(idCard.substring(10, 14));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            // Before this year's birthday the age drops by one. MMDD is compared as a number, e.g.
            // 3 May is 503 against 612 for 12 June.
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
                age--;
            }
            return age;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Drawable createRoundDrawable(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    // ---- other apps

    public static void openBroswer(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when no app takes the URL, among other failures.
            showToast(ErrorCode2.JUMP_ERROR.getCodeAndMessage());
        }
    }

    public static boolean isAppExist(Context context, String packageName) {
        try {
            // On Android 11 and later, a package this app cannot see counts as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launchable activity is left alone.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Sends msg and url as text, to WeChat or QQ when type names one that is installed. */
    public static void shareToThirdPlatform(Activity activity, String type, String msg, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msg + "\n" + url);
        String pkg = "wechat".equals(type) ? "com.tencent.mm" : "qq".equals(type) ? "com.tencent.mobileqq" : null;
        if (pkg != null && isAppExist(activity, pkg)) {
            // Otherwise the chooser lists every app that takes text/plain.
            intent.setPackage(pkg);
        }
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            showToast(ErrorCode2.JUMP_ERROR.getCodeAndMessage());
        }
    }

    public static long getEffectiveDuration(Context context) {
        // The same for every context.
        return EFFECTIVE_DURATION;
    }

    public static void clearWebViewCache(Context context) {
        // This deletes web storage for all origins. deleteDatabase returns false for a file that
        // is absent, so both calls are harmless where those files do not exist.
        WebStorage.getInstance().deleteAllData();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
