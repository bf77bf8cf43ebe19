/*
 * Process-wide singleton holding the SDK session state that other classes read and write: the
 * current activity, the logged-in user, SdkInfo, access keys, web config, init state and the
 * device's OAID. onAppCreate starts the OAID lookup, and its callback fills oaid later, so getOaid
 * answers an empty string until the result arrives. Most setters only store a value;
 * onAccessTokenExpired and setUserInfo also reset related state.
 */
package com.ralsatec.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.hu.plugin.oaid.Utils;
import com.ralsatec.bean.SdkInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.common.ErrorCode;

/**
 * 框架的会话状态: 当前 Activity, 已登录用户, 初始化结果与服务器配置, 访问密钥, OAID
 */
public class OaidSettings {
    private static final String TAG = "frameLib.OS";
    private static final OaidSettings instance = new OaidSettings();

    private Context appContext;
    private Activity activity;
    private UserInfo userInfo;
    private SdkInfo sdkInfo;
    private String packageName;
    private String accessKey = "";
    private String accessKeyId = "";
    private String webConfig = "";
    private String oaid = "";
    /** 初始化状态: 0 进行中, 1 成功, 2 失败 */
    private volatile int initState = -1;
    private int initErrorCode;
    private String initErrorMsg;
    private boolean configLoaded;
    private boolean kicked;
    /**
     * Defaults to true, so isInitSuccess answers true until something calls setInitSuccess(false).
     */
    private boolean initSuccess = true;

    public static OaidSettings getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Prefers the application context so that no activity is held here, and falls back to the
        // given context when that is null.
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void onAppCreate(Application application) {
        appContext = application;
        // The callback may run later. A null result is stored as an empty string, so getOaid never
        // answers null.
        Utils.getOaid(application, result -> oaid = result == null ? "" : result);
    }

    /** 登录凭证过期: 清掉已登录用户, 提示重新登录 */
    public void onAccessTokenExpired() {
        Log.d(TAG, "token expired");
        userInfo = null;
        // The activity is captured before posting, so the toast uses the activity that was current
        // at expiry even if setActivity changes it meanwhile. With no activity, only the user is
        // cleared.
        final Activity a = activity;
        if (a != null) {
            CommonUtils.runOnUiThread(() -> Toast.makeText(a, ErrorCode.LOGIN_TOKEN_EXPIRE.getCodeAndTip(a), Toast.LENGTH_SHORT).show());
        }
    }

    public String getDeviceId(Context context) {
        // Uses the given context, otherwise the one from init or onAppCreate. With neither it
        // answers "", and a null ANDROID_ID comes back as the text "null".
        Context c = context != null ? context : appContext;
        return c == null ? "" : String.valueOf(Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // a logout or a new login starts a new session, which may hear the guest alert again
        SdkFlags.touristAlertShown = false;
    }

    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getWebConfig() {
        return webConfig;
    }

    public void setWebConfig(String webConfig) {
        this.webConfig = webConfig;
    }

    public String getOaid() {
        return oaid;
    }

    public int getInitState() {
        return initState;
    }

    public void setInitState(int initState) {
        this.initState = initState;
    }

    public void setInitError(int code, String msg) {
        initErrorCode = code;
        initErrorMsg = msg;
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    public void setKicked(boolean kicked) {
        this.kicked = kicked;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }
}
