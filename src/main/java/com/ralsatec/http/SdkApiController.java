/*
 * Turns the SDK's public calls into HTTP requests through HttpClient2 and maps each JSON reply to
 * listener callbacks, toasts, dialogs or updates of shared state in OaidSettings, SdkFlags and
 * SwitchCache. Most request methods first check CompatChecker's isApiDisabled switch, then post a
 * Runnable to TaskExecutor so the network call runs off the caller's thread; checkAccountAuth,
 * queryChildIdCard and queryBindInfo instead block and return JSON. Replies share one code scheme:
 * 0 is success, CODE_AKI_INVALID starts refreshAccessKey and CODE_ATE_EXPIRED calls
 * onAccessTokenExpired. Init is the stateful path: initSdk queues listeners, lets only one request
 * run at a time, may answer first from stored or asset init JSON, and handleInitResponse or
 * initFailed sends the outcome to every queued listener.
 */
package com.ralsatec.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralsatec.RalsaTec;
import com.ralsatec.analyze.Analytics;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.SdkInfo;
import com.ralsatec.bean.SwitchInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.browser.WebInfo;
import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.compat.CompatChecker;
import com.ralsatec.dialog.SdkDialogBuilder;
import com.ralsatec.dialog.TouristAlertDialog;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.ICommonListener;
import com.ralsatec.listener.IGetWebInfo;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.listener.IPayListener;
import com.ralsatec.listener.ISdkListener;
import com.ralsatec.listener.ISinglePayListener;
import com.ralsatec.utils.AssetReader;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.ConfigManager;
import com.ralsatec.utils.LocalDataStore;
import com.ralsatec.utils.OaidSettings;
import com.ralsatec.utils.ReportCache;
import com.ralsatec.utils.ResourceUtils;
import com.ralsatec.utils.RoleSelectHelper;
import com.ralsatec.utils.SdkFlags;
import com.ralsatec.utils.SessionManager;
import com.ralsatec.utils.SwitchCache;
import com.ralsatec.utils.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance. Login, pay and retryPay hand this instance
 * to LoginTask, PayTask2 and RepayTask, and the package-private helpers below are open to those
 * classes.
 */
public class SdkApiController {

    /**
     * Reply code that makes a handler call refreshAccessKey. Most handlers then skip their
     * listener, so the caller gets no callback for that request.
     */
    private final static int CODE_AKI_INVALID = 1001;
    /**
     * Success value of the reply "code" field. It is also compared against "swStatus" and other
     * switch fields in handleInitResponse, so 0 is the reference value that every switch is tested
     * against.
     */
    private static final int CODE_SUCCESS = 0;
    /**
     * Compared with the "cIdStat" reply field. Only this value sends identity results to the app's
     * identify listeners held by RalsaTec.
     */
    private static final int STATUS_ENABLED = 1;
    /**
     * Compared with "idStat" in handleIdStatus, where it opens the tourist branch. checkPayResult
     * also compares it with the reply code and reports it to the listener as status 2.
     */
    private static final int STATUS_DISABLED = 2;
    /**
     * Fallback for optInt on switch fields. Because it equals CODE_SUCCESS, a missing field reads
     * as 0. For example, a control object without "upload_pkg" gives setUploadAppInfo(false).
     */
    private final static int CODE_DEFAULT = 0;
    /**
     * Reply code that makes a handler call OaidSettings.onAccessTokenExpired instead of its normal
     * result path.
     */
    private final static int CODE_ATE_EXPIRED = 1002;
    /**
     * Only checkOnlineStatus reads this code, and it handles it exactly like CODE_SUCCESS.
     */
    private static final int CODE_ALTERNATE = 1003;
    /**
     * Kick code handled in checkOnlineStatus. SdkFlags.kickIgnored, which checkClientConfig sets,
     * can suppress it.
     */
    private static final int CODE_KICKED = 1004;
    /**
     * Code in checkOnlineStatus that shows a one-time notice dialog. SdkFlags.noticeShown stops it
     * from showing again.
     */
    private final static int CODE_PRIVACY_NOTICE = 1005;


    /** 日志标签 **/
    private static String logTag = "frameLib.hpa";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction has finished.
     */
    private static volatile SdkApiController sdkApiController;
    /**
     * One client shared by every request from this controller. It is package-private, so classes
     * in this package reach it too.
     */
    HttpClient2 httpClient = new HttpClient2();
    /**
     * Listeners waiting for the init run in progress. Copy-on-write lets initSdk add entries from
     * the caller's thread while handleInitResponse or initFailed iterates on a worker thread. The
     * finally block of the init Runnable empties the list.
     */
    private List<ISdkListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True while an init request is queued or running. initSdk's getAndSet lets only the first
     * caller start a request; later callers just add their listener to the list.
     */
    private AtomicBoolean hasInit = new AtomicBoolean(false);
    /**
     * Set when stored or asset init JSON has already answered the listeners. When it is true, the
     * network reply is only persisted and does not trigger a second callback.
     */
    private AtomicBoolean hasCache = new AtomicBoolean(false);
    private JSONObject jsonResponse;

    /**
     * Private so that getInstance is the only way to create the controller.
     */
    private SdkApiController() {
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static SdkApiController getInstance() {
        if (sdkApiController == null) {
            synchronized (SdkApiController.class) {
                if (sdkApiController == null) {
                    sdkApiController = new SdkApiController();
                }
            }
        }
        return sdkApiController;
    }

    /*************************************************************************************SDK接口************************************************************************************/

    /**
     * 获取WebInfo
     *
     * @param context  上下文
     * @param customId 自定义id
     * @param listener 回调
     */
    public void fetchWebInfo(Context context, String customId, IGetWebInfo listener) {
        // Unlike most methods here, this one does not check isApiDisabled, so the request always
        // goes out.
        Log.d(logTag, "wb:" + customId);
        /** 启动独立线程请求网络 **/
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse2 httpResponse2 = httpClient.requestWebInfo(context, customId);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        if (jsonObject != null) {
                            // The -9999 fallback sends a reply with no "code" field down the
                            // failure branch, so onFailed receives -9999 together with whatever
                            // "msg" holds.
                            int code = jsonObject.optInt("code", -9999);
                            if (code == CODE_SUCCESS) {
                                Log.d(logTag, "wb success:" + jsonObject.toString());
                                if (listener != null) {
                                    // WebInfo is built from the whole reply object, not from a
                                    // nested field.
                                    listener.onSuccess(WebInfo.fromJson(jsonObject));
                                }
                            } else {
                                String data = jsonObject.optString("msg");
                                Log.d(logTag, "wb failed code:" + code + ",msg:" + data);
                                if (listener != null) {
                                    listener.onFailed(code, data);
                                }
                            }
                        } else {
                            if (listener != null) {
                                // -100 is the single code this method uses for local failures: no
                                // JSON body, no response or an exception. Only the message text
                                // tells them apart.
                                listener.onFailed(-100, "none obj");
                            }
                        }
                    } else {
                        Log.e(logTag, "do wb but none res");
                        if (listener != null) {
                            listener.onFailed(-100, "none res");
                        }
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                    if (listener != null) {
                        listener.onFailed(-100, "except:" + e.getMessage());
                    }
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    /**
     * 获取实名制状态
     *
     * @param context  上下文
     * @param uid      用户唯一标识
     * @param username 用户名
     * @param listener 回调
     */
    public void fetchIdentifyStatus(Context context, String uid, String username, ICommonListener listener) {
        Log.d(logTag, "idfs");
        // When the API is switched off, the listener gets -1 at once on the caller's thread and no
        // Runnable is queued.
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of idfs not support.");
            if (listener != null) {
                listener.onFailed(-1, "the api of idfs not support.");
            }
            return;
        }
        /** 启动独立线程请求网络 **/
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse2 httpResponse2 = httpClient.requestIdentifyStatus(context, uid, username);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        if (jsonObject != null) {
                            int code = jsonObject.optInt("code", -9999);
                            if (code == CODE_SUCCESS) {
                                String msg = jsonObject.optString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    // The toast uses the activity held by OaidSettings rather than
                                    // the context passed in, and is posted to the UI thread
                                    // because this code runs on a TaskExecutor thread.
                                    CommonUtils.runOnUiThread(() -> Toast.makeText(OaidSettings.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show());
                                }
                                listener.onSuccess(code, msg);
                            } else if (code == CODE_AKI_INVALID) {
                                Log.d(logTag, "idfs aki");
                                // On this code and on CODE_ATE_EXPIRED, neither listener method is
                                // called; the caller only sees the key refresh or the token-expiry
                                // handling.
                                refreshAccessKey(context);
                            } else if (code == CODE_ATE_EXPIRED) {
                                Log.d(logTag, "idfs ate");
                                OaidSettings.getInstance().onAccessTokenExpired();
                            } else {
                                String msg = jsonObject.optString("msg");
                                Log.d(logTag, "idfs failed code:" + code + ",msg:" + msg);
                                listener.onFailed(code, msg);
                            }
                        }
                    } else {
                        Log.e(logTag, "do idfs but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    /**
     * sdk初始化
     *
     * @param context  上下文
     * @param listener 回调
     */
    public void initSdk(Context context, ISdkListener listener) {
        try {
            Log.d(logTag, "i");
            // Tracked before the disabled check, so the event is logged even when the API is
            // switched off.
            Analytics.trackEvent(context, "u_init_start_out", "");
            // State 0 is set first, so observers see "in progress" until handleInitResponse sets 1
            // or 2, or a failed request sets 2.
            OaidSettings.getInstance().setInitState(0);
            // With the API switched off, init succeeds synchronously with an empty SdkInfo. Notice
            // and update types are -1, the same values handleInitResponse sets when the reply has
            // no "notice" or "update" object. The listener is not added to the queue.
            if (CompatChecker.getInstance().isApiDisabled()) {
                Log.i(logTag, "the api of i not support.");
                Analytics.trackEvent(context, "u_init_start", "");
                Analytics.trackEvent(context, "u_init_end", "");
                SdkInfo sdkInfo = new SdkInfo();
                sdkInfo.setNoticeType(-1);
                sdkInfo.setUpdateType(-1);
                OaidSettings.getInstance().setConfigLoaded(true);
                OaidSettings.getInstance().setSdkInfo(sdkInfo);
                OaidSettings.getInstance().setInitState(1);
                listener.onSuccess(sdkInfo);
                return;
            }
            // The listener is added before the getAndSet test, so a call that finds an init
            // already running still has its listener in the list that run will notify.
            listeners.add(listener);
            // getAndSet returns the previous value: the first caller sees false and goes on to
            // start the request; any caller before the finally block resets the flag sees true and
            // returns.
            if (hasInit.getAndSet(true)) {
                return;
            }
        } catch (Exception e) {
            // An exception here is only logged. Execution then continues past the try, so the
            // cache check and the network request still run.
            ErrorUtils.printExceptionInfo(e);
        }

        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Analytics.trackEvent(context, "u_init_start", "");

                    Log.d(logTag, "sdk init start sync");
                    // Runs on a TaskExecutor thread. The caller has already returned, possibly
                    // after being answered from the stored or asset JSON below.
                    HttpResponse2 httpResponse2 = httpClient.requestInit(context);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        Analytics.trackEvent(context, "u_init_end", "");
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        Log.d(logTag, "sdk init sync get response");
                        // A successful response is persisted only when an init file is configured.
                        // Without one, every launch has to wait for the network.
                        if (ConfigManager.getInstance().hasInitFile(context) && jsonObject.optInt("code", -9999) == CODE_SUCCESS) {
                            Log.d(logTag, "sdk init assets file exist");
                            LocalDataStore.getInstance().saveInitData(context, jsonObject.toString());
                        }
                        // 如果预先读取到缓存信息,不回调
                        // 如果没有读取到缓存信息,需要回调
                        if (!hasCache.get()) {
                            Log.d(logTag, "sdk not has response to cp , start call back");
                            // handleInitResponse fills OaidSettings and calls every queued
                            // listener. This is skipped when cached data already did that during
                            // this call.
                            handleInitResponse(context, jsonObject);
                        } else {
                            Log.d(logTag, "sdk has response to cp , write to data file");
                        }
                    } else {
                        // httpResponse2.code and message, not the status code, are what the
                        // listeners receive through initFailed.
                        Log.e(logTag, "do i but error:" + httpResponse2.getStatusCode());
                        Analytics.trackEvent(context, "u_init_end_fail", String.valueOf(httpResponse2.getStatusCode()));
                        initFailed(httpResponse2.code, httpResponse2.message);
                    }
                } catch (Exception e) {
                    // -35749 is the fixed code for an exception while executing the request. The
                    // exception message is stored as the reason.
                    //执行请求异常，就使用默认错误码-35749：执行请求出现异常
                    initFailed(-35749, e.getMessage());
                    ErrorUtils.printExceptionInfo(e);
                } finally {
                    // Runs on every outcome. It hides the loading UI, drops the listeners of this
                    // run and resets hasInit so the next initSdk starts a new request.
                    SessionManager.getInstance().hideLoading();
                    listeners.clear();
                    hasInit.compareAndSet(true, false);
                }
            }
        };
        /** 读取assets文件 **/
        if (ConfigManager.getInstance().hasInitFile(context)) {
            Log.d(logTag, "sdk has init file");
            try {
                String cacheJsonString = LocalDataStore.getInstance().readInitData(context);
                JSONObject cacheJson;
                //如果缓存的默认信息为空
                if (TextUtils.isEmpty(cacheJsonString)) {
                    Log.d(logTag, "sdk not has init data cache");
                    String assetJsonString = AssetReader.readInitConfig(context);
                    if (TextUtils.isEmpty(assetJsonString)) {
                        Log.d(logTag, "sdk not has init assets file cache");
                        hasCache.set(false);
                    } else {
                        Log.d(logTag, "sdk has init assets file cache");
                        hasCache.set(true);
                        // Saving the asset JSON means the next launch finds it as stored data and
                        // skips the asset read.
                        LocalDataStore.getInstance().saveInitData(context, assetJsonString);
                        cacheJson = new JSONObject(assetJsonString);
                        // 处理初始化回调
                        handleInitResponse(context, cacheJson);
                    }
                } else {
                    Log.d(logTag, "sdk has init data cache");
                    hasCache.set(true);
                    cacheJson = new JSONObject(cacheJsonString);
                    // 处理初始化回调
                    handleInitResponse(context, cacheJson);
                }
            } catch (Throwable e) {
                Log.d(logTag, "sdk init cache exception :" + e.toString());
                hasCache.compareAndSet(true, false);
            }
        }
        //请求init接口
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    /**
     * 客户端配置检查
     */
    public void checkClientConfig(Context context, String configJson) {
        Log.d(logTag, "kc value:" + configJson);
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of kc not support.");
            // Switched-off API clears kickIgnored, so kick replies in checkOnlineStatus are acted
            // on.
            SdkFlags.kickIgnored = false;
            return;
        }

        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse2 httpResponse2 = httpClient.requestKeyCheck(context, configJson);
                    // Starts false; only a success reply with configJson equal to "1" after
                    // trimming turns it true. For example, " 1 " trims to "1" and gives true,
                    // while "0" returns early.
                    boolean configValid = false;
                    if (null != httpResponse2 && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        if (jsonObject == null) {
                            // Returning here, and at the non-"1" success case below, leaves
                            // SdkFlags.kickIgnored with its previous value. Only paths that reach
                            // the assignment at the end change it.
                            return;
                        }
                        int code = jsonObject.optInt("code", -9999);
                        //kc请求成功，判断item值
                        if (code == CODE_SUCCESS) {
                            if (!configJson.trim().equals("1")) {
                                return;
                            }
                            configValid = true;
                        } else if (code == CODE_AKI_INVALID) {
                            Log.d(logTag, "kc aki");
                            refreshAccessKey(context);
                        } else if (code == CODE_ATE_EXPIRED) {
                            Log.d(logTag, "kc ate");
                            OaidSettings.getInstance().onAccessTokenExpired();
                        } else {
                            //请求失败，判断为false
                            String msg = jsonObject.optString("msg");
                            Log.d(logTag, "kc failed code:" + code + ",msg:" + msg);
                        }
                    } else {
                        //请求失败，判断为false
                        Log.e(logTag, "do kc but error:" + httpResponse2.getStatusCode());
                    }
                    // Error codes and HTTP failures reach this line with configValid still false,
                    // so they clear kickIgnored. A null response fails earlier, in the logging of
                    // the else branch.
                    SdkFlags.kickIgnored = configValid;
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void login(Context context, UserInfo userInfo, String oaid, ILoginListener listener) {
        Log.d(logTag, "l");
        LoginTask loginTask = new LoginTask(this, context, userInfo, listener, oaid);
        // The loading UI is shown on the caller's thread before the task is queued, so it is
        // already visible when login returns.
        SessionManager.getInstance().showLoading(context);
        TaskExecutor.getInstance().execute(loginTask);
    }

    /**
     * 实时在线播报角色信息
     *
     * @param context  上下文
     * @param uid      用户唯一标识
     * @param username 用户名
     * @param extra    附加信息
     */
    public void reportPlayerStatus(Context context, String uid, String username, String extra) {
        Log.d(logTag, "nps");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of nps not support.");
            return;
        }
        /** 启动独立线程请求网络 **/
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty uid skips the request, but the finally block still hides the
                    // loading UI that was shown before queueing.
                    if (!TextUtils.isEmpty(uid)) {
                        HttpResponse2 httpResponse2 = httpClient.requestPlayerStatus(context, uid, extra);
                        if (httpResponse2 != null && httpResponse2.isSuccess()) {
                            JSONObject jsonObject = httpResponse2.getJsonObject();
                            int code = jsonObject.optInt("code", -9999);
                            if (code == CODE_SUCCESS) {
                                Log.d(logTag, "nps success");
                                // The uid is removed from ReportCache only on success, so failed
                                // or refused reports stay in the cache.
                                ReportCache.getInstance().remove(uid);
                            } else if (code == CODE_AKI_INVALID) {
                                Log.d(logTag, "nps rak");
                                refreshAccessKey(context);
                            } else if (code == CODE_ATE_EXPIRED) {
                                Log.d(logTag, "nps ate");
                                OaidSettings.getInstance().onAccessTokenExpired();
                            } else {
                                String msg = jsonObject.optString("msg");
                                Log.d(logTag, "nps failed code:" + code + ",msg:" + msg);
                            }
                        } else {
                            Log.e(logTag, "do nps but error:" + httpResponse2.getStatusCode());
                        }
                    } else {
                        Log.e(logTag, "nps soid is empty");
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                } finally {
                    SessionManager.getInstance().hideLoading();
                }
            }
        };
        // Paired with the hideLoading in the Runnable's finally block.
        SessionManager.getInstance().showLoading(context);
        TaskExecutor.getInstance().execute(requestRunnable);

    }

    public void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo, String oaid, IPayListener listener) {
        Log.d(logTag, "p");
        PayTask2 payTask = new PayTask2(this, listener, context, orderInfo, roleInfo, oaid);
        // Same pattern as login: the loading UI is shown first, then PayTask2 is queued on
        // TaskExecutor.
        SessionManager.getInstance().showLoading(context);
        TaskExecutor.getInstance().execute(payTask);
    }

    /**
     * 更新RAK
     *
     */
    public void refreshAccessKey(Context context) {
        Log.d(logTag, "rak");
        // Many reply handlers call this method. When the API is switched off they return without
        // changing the stored key.
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rak not support.");
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The stored key and key id are cleared before the request. During the
                    // request, and after any failure, both stay empty until a later refresh
                    // succeeds.
                    OaidSettings.getInstance().setAccessKey("");
                    OaidSettings.getInstance().setAccessKeyId("");
                    HttpResponse2 httpResponse2 = httpClient.requestAccessKey(context);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        int code = jsonObject.optInt("code", -9999);
                        if (code == CODE_SUCCESS) {
                            Log.d(logTag, "rak success");
                            // On success "ak" and "aki" from the reply replace the stored pair;
                            // missing fields are stored as empty strings by optString.
                            OaidSettings.getInstance().setAccessKey(jsonObject.optString("ak"));
                            OaidSettings.getInstance().setAccessKeyId(jsonObject.optString("aki"));
                        } else {
                            Log.e(logTag, "rak failed:" + jsonObject.optString("msg"));
                        }
                    } else {
                        Log.e(logTag, "do rak but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void retryPay(Context context, OrderInfo orderInfo, RoleInfo roleInfo, String oaid, IPayListener listener) {
        // orderInfo is read before any other check, so it must not be null.
        Log.d(logTag, "rp gId:" + orderInfo.getGoodsId());
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rp not support.");
            if (listener != null) {
                // The order is reported as failed by its cp order id, synchronously on the
                // caller's thread.
                listener.onFailed(orderInfo.getCpOrderId(), "the api of rp not support.");
            }
            return;
        }
        RepayTask repayTask = new RepayTask(this, context, orderInfo, roleInfo, oaid, listener);
        SessionManager.getInstance().showLoading(context);
        TaskExecutor.getInstance().execute(repayTask);
    }

    public void reportRoleCreate(Context context, String uid, String extra) {
        Log.d(logTag, "rc");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rc not support.");
            return;
        }

        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Fire-and-forget report with no listener; the reply only leads to logging, a
                    // key refresh or token-expiry handling.
                    HttpResponse2 httpResponse2 = httpClient.requestRoleCreate(context, uid, extra);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        int code = jsonObject.optInt("code", -9999);
                        if (code == CODE_SUCCESS) {
                            Log.d(logTag, "rc success");
                        } else if (code == CODE_AKI_INVALID) {
                            Log.d(logTag, "rc rak");
                            refreshAccessKey(context);
                        } else if (code == CODE_ATE_EXPIRED) {
                            Log.d(logTag, "rc ate");
                            OaidSettings.getInstance().onAccessTokenExpired();
                        } else {
                            Log.d(logTag, "rc failed code:" + code);
                        }
                    } else {
                        Log.e(logTag, "do rc but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void reportRoleEnter(Context context, String uid) {
        Log.d(logTag, "re");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of re not support.");
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Same reply handling as reportRoleCreate: logging, key refresh or token
                    // expiry, with nothing returned to the caller.
                    HttpResponse2 httpResponse2 = httpClient.requestRoleEnter(context, uid);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        int code = jsonObject.optInt("code", -9999);
                        if (code == CODE_SUCCESS) {
                            Log.d(logTag, "re success");
                        } else if (code == CODE_AKI_INVALID) {
                            Log.d(logTag, "re rak");
                            refreshAccessKey(context);
                        } else if (code == CODE_ATE_EXPIRED) {
                            Log.d(logTag, "re ate");
                            OaidSettings.getInstance().onAccessTokenExpired();
                        } else {
                            Log.d(logTag, "re failed code:" + code);
                        }
                    } else {
                        Log.e(logTag, "do re but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void reportLevelEvent(Context context, String uid) {
        Log.d(logTag, "rlem");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rlem not support.");
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Same reply handling as the other role reports; only the request sent through
                    // httpClient differs.
                    HttpResponse2 httpResponse2 = httpClient.requestLevelEvent(context, uid);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        int code = jsonObject.optInt("code", -9999);
                        if (code == CODE_SUCCESS) {
                            Log.d(logTag, "rlem success");
                        } else if (code == CODE_AKI_INVALID) {
                            Log.d(logTag, "rlem rak");
                            refreshAccessKey(context);
                        } else if (code == CODE_ATE_EXPIRED) {
                            Log.d(logTag, "rlem ate");
                            OaidSettings.getInstance().onAccessTokenExpired();
                        } else {
                            Log.d(logTag, "rlem failed code:" + code);
                        }
                    } else {
                        Log.e(logTag, "do rlem but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    Log.d(logTag, "rlem...exception");
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void reportNewFlowStep(Context context, String uid) {
        Log.d(logTag, "rnfs");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rnfs not support.");
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Same reply handling as the other role reports; only the request sent through
                    // httpClient differs.
                    HttpResponse2 httpResponse2 = httpClient.requestNewFlowStep(context, uid);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        int code = jsonObject.optInt("code", -9999);
                        if (code == CODE_SUCCESS) {
                            Log.d(logTag, "rnfs success");
                        } else if (code == CODE_AKI_INVALID) {
                            Log.d(logTag, "rnfs rak");
                            refreshAccessKey(context);
                        } else if (code == CODE_ATE_EXPIRED) {
                            Log.d(logTag, "rnfs ate");
                            OaidSettings.getInstance().onAccessTokenExpired();
                        } else {
                            Log.d(logTag, "rnfs failed code:" + code);
                        }
                    } else {
                        Log.e(logTag, "do rnfs but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    Log.e(logTag, "rnfs...exception");
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void checkOnlineStatus(Context context, RoleInfo roleInfo) {
        Log.d(logTag, "rom");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rom not support.");
            return;
        }
        /** 启动独立线程请求网络 **/
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // A poll without a logged-in user ends here without a request; the role info
                    // passed in is used only when a user exists.
                    UserInfo userInfo = OaidSettings.getInstance().getUserInfo();
                    if (userInfo == null) {
                        Log.e(logTag, "用户未登录");
                        return;
                    }
                    HttpResponse2 httpResponse2 = httpClient.requestOnlineStatus(context, userInfo.getUid(), userInfo.getUsername(), userInfo.getToken(), roleInfo);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        int code = jsonObject.optInt("code", -9999);
                        // CODE_ALTERNATE goes through the same tourist and identity handling as a
                        // plain success.
                        if (code == CODE_SUCCESS || code == CODE_ALTERNATE) {
                            // The -9999 fallbacks keep a reply without these fields from matching
                            // the value 1 that the alert check needs.
                            final int tipType = jsonObject.optInt("tourists", -9999);
                            final int alertFlag = jsonObject.optInt("touristsAlert", -9999);
                            // remainingTime falls back to 0, which is below 10. Example:
                            // tourists=1, touristsAlert=1, remainingTime=5 and no alert shown yet
                            // gives one alert dialog.
                            final int timeLeft = jsonObject.optInt("remainingTime");

                            /**剩余时间小于10时弹框提示**/
                            if (tipType == 1 && alertFlag == 1 && timeLeft < 10 && !SdkFlags.touristAlertShown) {
                                // Set before posting the dialog, so a poll that lands before the
                                // UI thread runs cannot show a second alert. Logout and login
                                // clear it (OaidSettings.setUserInfo).
                                SdkFlags.touristAlertShown = true;
                                //弹框提示
                                CommonUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog reads "idStat" with a fallback of 1, while
                                        // the identity check below uses a fallback of 0.
                                        TouristAlertDialog touristAlertDialog = new TouristAlertDialog(OaidSettings.getInstance().getActivity(), jsonObject.optInt("idStat", 1));
                                        touristAlertDialog.showAlert();
                                    }
                                });
                            }

                            int idStat = jsonObject.optInt("idStat", 0);
                            Log.d(logTag, "rom is:" + idStat);
                            // idStat 0, which is also the value when the field is missing, skips
                            // all identity handling.
                            if (idStat != 0) {
                                int cIdStatus = jsonObject.optInt("cIdStat", 0);
                                Log.d(logTag, "rom cis:" + cIdStatus);
                                // With cIdStat at STATUS_ENABLED, the result goes only to
                                // RalsaTec's identify-online listener; otherwise
                                // CommonUtils.checkIdentifyStatus runs unless
                                // SdkFlags.identifyCheckDisabled is set.
                                if (cIdStatus == STATUS_ENABLED) {
                                    String idStatMsg = jsonObject.optString("idStatMsg", "");
                                    Log.d(logTag, "rom isMsg:" + idStatMsg);
                                    if (RalsaTec.getInstance().getIdentifyOnlineListener() != null) {
                                        RalsaTec.getInstance().getIdentifyOnlineListener().onResult(idStat, idStatMsg);
                                    }
                                } else if (!SdkFlags.identifyCheckDisabled) {
                                    CommonUtils.checkIdentifyStatus(idStat, new ICommonListener() {
                                        @Override
                                        public void onFailed(int code, String msg) {
                                            Log.d(logTag, "rom id status failed code:" + code + ",msg:" + msg);
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            Log.d(logTag, "rom id status success");
                                        }
                                    });
                                }
                            }
                        } else if (code == CODE_AKI_INVALID) {
                            Log.d(logTag, "rom rak");
                            refreshAccessKey(context);
                        } else if (code == CODE_ATE_EXPIRED) {
                            Log.d(logTag, "rom ate");
                            OaidSettings.getInstance().onAccessTokenExpired();
                        }
                        // 被踢下线
                        else if (code == CODE_KICKED) {
                            Log.d(logTag, "rom nk");
                            // kickIgnored, set by checkClientConfig, skips the whole kick branch,
                            // including setKicked.
                            if (!SdkFlags.kickIgnored) {
                                Log.d(logTag, "rom nk...if");
                                OaidSettings.getInstance().setKicked(true);
                                // juvenilesOffline selects the reaction: 0 notifies the
                                // channel-offline and kick listeners with the message; 1 shows a
                                // confirm dialog whose button calls RalsaTec.logout; 2 shows one
                                // whose button finishes the activity and exits the process. Other
                                // values only mark the session as kicked.
                                int type = jsonObject.optInt("juvenilesOffline", 0);
                                if (type == 0) {
                                    String msg = jsonObject.optString("msg");
                                    if (RalsaTec.getInstance().getChannelAccountOffLineListener() != null) {
                                        RalsaTec.getInstance().getChannelAccountOffLineListener().onKick(0, msg);
                                    }
                                    if (RalsaTec.getInstance().getKickListener() != null) {
                                        RalsaTec.getInstance().getKickListener().onKick(0, msg);
                                    }
                                } else if (type == 1) {
                                    CommonUtils.showConfirmDialog(context, jsonObject.optString("msg"), ResourceUtils.getString(context, "hu_text_sure"), new ICommonListener() {
                                        @Override
                                        public void onFailed(int code, String msg) {

                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            RalsaTec.getInstance().logout(OaidSettings.getInstance().getActivity());
                                        }
                                    });
                                } else if (type == 2) {
                                    CommonUtils.showConfirmDialog(context, jsonObject.optString("msg"), ResourceUtils.getString(context, "hu_text_exit"), new ICommonListener() {
                                        @Override
                                        public void onFailed(int code, String msg) {
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            OaidSettings.getInstance().getActivity().finish();
                                            // System.exit(0) ends the whole process right after
                                            // finish, so nothing after this button handler runs.
                                            System.exit(0);
                                        }
                                    });
                                }
                            }
                        } else if (code == CODE_PRIVACY_NOTICE && !SdkFlags.noticeShown) {
                            Log.d(logTag, "rom np");
                            final String msg = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                CommonUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SdkDialogBuilder(context)
                                                .withTitle(ResourceUtils.getString(context, "hu_text_kind_tips"))
                                                .withMessage(msg)
                                                .withPositiveButton(ResourceUtils.getString(context, "hu_text_sure"), null)
                                                .show();
                                        // The flag is set on the UI thread right after the dialog
                                        // is shown, so an empty "msg" never sets it and the notice
                                        // stays eligible.
                                        SdkFlags.noticeShown = true;
                                    }
                                });
                            }
                        } else {
                            String msg = jsonObject.optString("msg");
                            Log.d(logTag, "rom failed code:" + code + ",msg:" + msg);
                        }
                    } else {
                        Log.e(logTag, "do rom but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void reportSplashEnd(Context context) {
        Log.d(logTag, "rsee");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rsee is not support.");
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Tracked before the request, so the event is recorded even when the request
                    // fails.
                    Analytics.track(context, "u_splash_end");
                    HttpResponse2 httpResponse2 = httpClient.requestSplashEnd(context);
                    // Only HTTP success matters here; the reply's "code" field is never read.
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        Log.d(logTag, "rsee...s");
                    } else {
                        Log.d(logTag, "rsee...err:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }


    public void reportRoleInfo(Context context, RoleInfo roleInfo, int type) {
        Log.d(logTag, "sr");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of sr not support.");
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the logged-in user's uid, username and token from OaidSettings, not
                    // values from the caller.
                    UserInfo userInfo = OaidSettings.getInstance().getUserInfo();
                    if (userInfo != null) {
                        HttpResponse2 httpResponse2 = httpClient.requestReportRole(context, userInfo.getUid(), userInfo.getUsername(), userInfo.getToken(), roleInfo, type);
                        if (httpResponse2 != null && httpResponse2.isSuccess()) {
                            JSONObject jsonObject = httpResponse2.getJsonObject();
                            int code = jsonObject.optInt("code", -9999);
                            if (code == CODE_SUCCESS) {
                                Log.d(logTag, "sr success");

                            } else if (code == CODE_AKI_INVALID) {
                                Log.d(logTag, "sr rak");
                                refreshAccessKey(context);
                            } else if (code == CODE_ATE_EXPIRED) {
                                Log.d(logTag, "sr ate");
                                OaidSettings.getInstance().onAccessTokenExpired();
                            } else {
                                String msg = jsonObject.optString("msg");
                                Log.d(logTag, "sr failed code:" + code + ",msg:" + msg);
                            }
                        } else {
                            Log.e(logTag, "do sr but error:" + httpResponse2.getStatusCode());
                        }
                        // For types 1 and 2 RoleSelectHelper is told about the role whatever the
                        // reply was. The context must be an Activity; otherwise the cast throws
                        // and the exception is only logged.
                        if (type == 1 || type == 2) {
                            RoleSelectHelper.getInstance().onRoleReported((Activity) context, roleInfo);
                        }
                    } else {
                        Log.e(logTag, "用户未登录");
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                } finally {
                    // Runs on every outcome, including when no user is logged in.
                    SessionManager.getInstance().hideLoading();
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    public void uploadAppInfo(Context context, Object object) {
        Log.d(logTag, "uai");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of uai not support.");
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse2 httpResponse2 = httpClient.requestUploadAppInfo(context, object);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        int code = jsonObject.optInt("code", -9999);
                        if (code == CODE_SUCCESS) {
                            Log.d(logTag, "uai success");
                        } else if (code == CODE_AKI_INVALID) {
                            // Unlike the other handlers, this code is only logged here and
                            // refreshAccessKey is not called.
                            Log.d(logTag, "uai aki");
                        } else if (code == CODE_ATE_EXPIRED) {
                            Log.d(logTag, "uai ate");
                            OaidSettings.getInstance().onAccessTokenExpired();
                        } else {
                            String msg = jsonObject.optString("msg");
                            Log.d(logTag, "uai failed code:" + code + ",msg:" + msg);
                        }
                    } else {
                        Log.e(logTag, "do uai but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }

            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    /**
     * Runs the request on the calling thread and blocks until it ends. Returns {"result":true} on
     * success and {"result":false,"msg":...} on other error codes. The two key codes give an empty
     * object. Returns null when the API is off, the reply has no JSON, the request fails or
     * throws.
     */
    public JSONObject checkAccountAuth(Context context, String uid, String username, String ak) {
        Log.d(logTag, "yp");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of yp not support.");
            return null;
        }
        try {
            HttpResponse2 httpResponse2 = httpClient.requestAccountAuth(context, uid, username, ak);
            if (httpResponse2 != null && httpResponse2.isSuccess()) {
                JSONObject jsonObject = httpResponse2.getJsonObject();

                if (jsonObject != null) {
                    int code = jsonObject.optInt("code", -9999);
                    JSONObject jObject = new JSONObject();

                    if (code == CODE_SUCCESS) {
                        jObject.put("result", true);
                    } else if (code == CODE_AKI_INVALID) {
                        //刷新接口
                        Log.d(logTag, "yp aki");
                        // Goes through getInstance, which is this same singleton; the refresh
                        // itself runs asynchronously.
                        SdkApiController.getInstance().refreshAccessKey(context);
                    } else if (code == CODE_ATE_EXPIRED) {
                        Log.d(logTag, "yp ate");
                        OaidSettings.getInstance().onAccessTokenExpired();
                    } else {
                        jObject.put("result", false);
                        jObject.put("msg", jsonObject.optString("msg"));
                    }
                    return jObject;
                }
            } else {
                Log.e(logTag, "do yp but error:" + httpResponse2.getStatusCode());
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
        return null;
    }

    public void checkAccount(Context context, String authCode, ILoginListener listener, UserInfo userInfo) {
        // The auth code is written to the debug log in full.
        Log.d(logTag, "ac:" + authCode);
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of ac not support.");
            if (listener != null) {
                listener.onFailed("the api of ac not support.");
            }
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse2 httpResponse2 = httpClient.requestCheckAccount(context, authCode);
                    if (httpResponse2 != null && httpResponse2.isSuccess()) {
                        JSONObject jsonObject = httpResponse2.getJsonObject();
                        if (jsonObject != null) {
                            int code = jsonObject.optInt("code", -9999);
                            if (code == CODE_SUCCESS) {
                                Log.d(logTag, "ac success:" + jsonObject.toString());
                                if (listener != null) {
                                    // On success the listener gets the userInfo passed in by the
                                    // caller; nothing from the reply is copied into it.
                                    listener.onSuccess(userInfo);
                                }
                            } else if (code == CODE_AKI_INVALID) {
                                Log.d(logTag, "ac aki");
                                refreshAccessKey(context);
                            } else if (code == CODE_ATE_EXPIRED) {
                                Log.d(logTag, "ac ate");
                                OaidSettings.getInstance().onAccessTokenExpired();
                            } else {
                                String msg = jsonObject.optString("msg");
                                Log.d(logTag, "ac failed code:" + code + ",msg:" + msg);
                                // Error codes other than the two key codes show the server message
                                // as a toast and do not call the listener.
                                if (!TextUtils.isEmpty(msg)) {
                                    CommonUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(OaidSettings.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        Log.e(logTag, "do ac but error:" + httpResponse2.getStatusCode());
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        };
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    /**
     * Blocking call that returns the whole reply for every code, errors included, so the caller
     * must read "code" itself. Exceptions inside are logged and give null rather than propagating.
     */
    public JSONObject queryChildIdCard(Context context, String soId) throws Exception {
        Log.d(logTag, "cidc");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of cidc not support.");
            return null;
        }
        try {
            HttpResponse2 httpResponse2 = httpClient.requestChildIdCard(context, soId);
            if (httpResponse2 != null && httpResponse2.isSuccess()) {
                JSONObject jsonObject = httpResponse2.getJsonObject();

                if (jsonObject != null) {
                    int code = jsonObject.optInt("code", -9999);
                    // The two key codes start their handling but still fall through to return the
                    // reply.
                    if (code == CODE_AKI_INVALID) {
                        //刷新接口
                        Log.d(logTag, "cidc aki");
                        SdkApiController.getInstance().refreshAccessKey(context);
                    } else if (code == CODE_ATE_EXPIRED) {
                        Log.d(logTag, "cidc ate");
                        OaidSettings.getInstance().onAccessTokenExpired();
                    }
                    return jsonObject;
                }
            } else {
                Log.e(logTag, "do cidc but error:" + httpResponse2.getStatusCode());
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
        return null;
    }

    public void checkPayResult(Context context, String soId, String extra, ISinglePayListener listener) {
        Log.d(logTag, "cpr");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of cpr not support.");
            // A switched-off API reports status -1 to the listener on the caller's thread.
            if (listener != null) {
                listener.onFailed(soId, extra, -1);
            }
            return;
        }
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The null-listener check happens inside the Runnable, after the loading UI
                    // was shown; the finally block still hides it.
                    if (listener == null) {
                        Log.e(logTag, "cpr listener is null");
                        return;
                    }
                    if (!TextUtils.isEmpty(soId)) {
                        HttpResponse2 httpResponse2 = httpClient.requestPayResult(context, soId);
                        if (httpResponse2 != null && httpResponse2.isSuccess()) {
                            JSONObject jsonObject = httpResponse2.getJsonObject();
                            // Status passed to onFailed: 2 for reply code STATUS_DISABLED, and 1
                            // for other error codes, HTTP failures and exceptions. The two key
                            // codes and an empty soId produce no callback at all.
                            int code = jsonObject.optInt("code", -9999);
                            if (code == CODE_SUCCESS) {
                                // The "key" field of a success reply is forwarded unchanged to
                                // onSuccess.
                                String key = jsonObject.optString("key");
                                Log.d(logTag, "cpr success");
                                //支付成功
                                listener.onSuccess(soId, extra, key);
                            } else if (code == CODE_AKI_INVALID) {
                                Log.d(logTag, "cpr rak");
                                refreshAccessKey(context);
                            } else if (code == CODE_ATE_EXPIRED) {
                                Log.d(logTag, "cpr ate");
                                OaidSettings.getInstance().onAccessTokenExpired();
                            } else if (code == STATUS_DISABLED) {
                                Log.d(logTag, "cpr rak");
                                //支付错误
                                listener.onFailed(soId, extra, 2);
                            } else {
                                String msg = jsonObject.optString("msg");
                                //支付中
                                listener.onFailed(soId, extra, 1);
                                Log.d(logTag, "cpr failed code:" + code + ",msg:" + msg);
                            }
                        } else {
                            Log.e(logTag, "do cpr but error:" + httpResponse2.getStatusCode());
                            //支付中
                            listener.onFailed(soId, extra, 1);
                        }
                    } else {
                        Log.e(logTag, "cpr soid is empty");
                    }
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                    //支付中
                    listener.onFailed(soId, extra, 1);
                } finally {
                    SessionManager.getInstance().hideLoading();
                }
            }
        };
        SessionManager.getInstance().showLoading(context);
        TaskExecutor.getInstance().execute(requestRunnable);
    }

    /**
     * Blocking call: returns the reply only when its code is 0, otherwise null after any key
     * refresh or token-expiry handling.
     */
    public JSONObject queryBindInfo(Context context, String token) {
        Log.d(logTag, "cyb");
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of cyb not support.");
            return null;
        }
        try {
            HttpResponse2 httpResponse2 = httpClient.requestBindInfo(context, token);
            if (httpResponse2 != null && httpResponse2.isSuccess()) {
                JSONObject jsonObject = httpResponse2.getJsonObject();
                if (jsonObject != null) {
                    int code = jsonObject.optInt("code", -9999);
                    if (code == CODE_SUCCESS) {
                        return jsonObject;
                    } else if (code == CODE_AKI_INVALID) {
                        Log.d(logTag, "cyb aki");
                        SdkApiController.getInstance().refreshAccessKey(context);
                    } else if (code == CODE_ATE_EXPIRED) {
                        Log.d(logTag, "cyb ate");
                        OaidSettings.getInstance().onAccessTokenExpired();
                    } else {
                        String msg = jsonObject.optString("msg");
                        Log.d(logTag, "cyb failed code:" + code + ",msg:" + msg);
                    }
                }
            } else {
                Log.e(logTag, "do cyb but error:" + httpResponse2.getStatusCode());
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
        return null;

    }

    /**
     * 获取插件列表
     */
    public List<String> getPluginNames() {
        // Delegates to httpClient; nothing else in this class touches the list.
        return httpClient.getPluginNames();
    }

    /*************************************************************************************通用方法(start)************************************************************************************/

    private void handleInitResponse(Context context, JSONObject jsonObject) {
        int code = jsonObject.optInt("code", -9999);
        if (code == CODE_SUCCESS) {
            Log.d(logTag, "i success");
            OaidSettings.getInstance().setAccessKey(jsonObject.optString("ak"));
            OaidSettings.getInstance().setAccessKeyId(jsonObject.optString("aki"));
            OaidSettings.getInstance().setWebConfig(jsonObject.optString("web"));
            SdkInfo sdkInfo = new SdkInfo();
            sdkInfo.setOrderListUrl(jsonObject.optString("orderListUrl"));
            final JSONObject jsonControl = jsonObject.optJSONObject("control");
            if (jsonControl != null) {
                try {
                    // The plugin receives control.share, which may be null. Its exceptions are
                    // caught so a plugin failure does not stop the rest of init.
                    PluginUtils.getInstance().invokePlugin(PluginNode.ON_SPLASH_INIT, jsonControl.optJSONObject("share"));
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
                JSONObject itemObject = jsonControl.optJSONObject("login");
                if (itemObject != null) {
                    // For "login" and "pay" a swStatus of 0 gives SwitchInfo(true); any other
                    // value, or a missing field (fallback -1), gives false. Example:
                    // "pay":{"swStatus":0,"swTip":"t"} gives setForbiddenPay(new
                    // SwitchInfo(true,"t")).
                    sdkInfo.setForbiddenLogin(itemObject.optInt("swStatus", -1) != CODE_SUCCESS ? new SwitchInfo(false, itemObject.optString("swTip")) : new SwitchInfo(true, itemObject.optString("swTip")));
                }
                itemObject = jsonControl.optJSONObject("pay");
                if (itemObject != null) {
                    sdkInfo.setForbiddenPay(itemObject.optInt("swStatus", -1) != CODE_SUCCESS ? new SwitchInfo(false, itemObject.optString("swTip")) : new SwitchInfo(true, itemObject.optString("swTip")));
                }
                itemObject = jsonControl.optJSONObject("login_fb");
                if (itemObject != null) {
                    // From here the mapping is reversed: a non-zero swStatus gives true, and a
                    // missing one falls back to 0 and gives false.
                    sdkInfo.setSwitchLoginPrompt(itemObject.optInt("swStatus", CODE_DEFAULT) != CODE_SUCCESS ? new SwitchInfo(true, itemObject.optString("swTip")) : new SwitchInfo(false, itemObject.optString("swTip")));
                }
                itemObject = jsonControl.optJSONObject("sw_login");
                if (itemObject != null) {
                    if (itemObject.optInt("swStatus", CODE_DEFAULT) != CODE_SUCCESS) {
                        sdkInfo.setSwitchLogin(new SwitchInfo(true, itemObject.optString("swTip")));
                        // The sw_login value is kept in SwitchCache as well as in SdkInfo, so it
                        // is readable without the SdkInfo object.
                        SwitchCache.getInstance().setSwitchLogin(true);
                    } else {
                        sdkInfo.setSwitchLogin(new SwitchInfo(false, itemObject.optString("swTip")));
                        SwitchCache.getInstance().setSwitchLogin(false);
                    }
                }
                // upload_pkg and check_order_status are plain integers inside "control", not
                // objects; any non-zero value turns the flag on.
                if (jsonControl.optInt("upload_pkg", CODE_DEFAULT) != CODE_SUCCESS) {
                    sdkInfo.setUploadAppInfo(true);
                } else {
                    sdkInfo.setUploadAppInfo(false);
                }
                if (jsonControl.optInt("check_order_status", CODE_DEFAULT) != CODE_SUCCESS) {
                    sdkInfo.setCheckPay(true);
                } else {
                    sdkInfo.setCheckPay(false);
                }

                itemObject = jsonControl.optJSONObject("kf");
                if (itemObject != null) {
                    // Same reversed mapping as login_fb, written with equality: 0 gives false,
                    // anything else gives true.
                    if (itemObject.optInt("swStatus", CODE_DEFAULT) == CODE_SUCCESS) {
                        sdkInfo.setSwitchCustomerService(new SwitchInfo(false, itemObject.optString("swTip")));
                    } else {
                        sdkInfo.setSwitchCustomerService(new SwitchInfo(true, itemObject.optString("swTip")));
                    }
                }
                if (jsonControl.optInt("login_protocol", CODE_DEFAULT) != CODE_SUCCESS) {
                    sdkInfo.setSwitchLoginProtocol(true);
                } else {
                    sdkInfo.setSwitchLoginProtocol(false);
                }
            }

            final JSONObject joNotice = jsonObject.optJSONObject("notice");
            if (joNotice != null) {
                // When "notice" is present but has no "type", optInt gives 0; only a missing
                // "notice" object gives -1.
                sdkInfo.setNoticeType(joNotice.optInt("type"));
                sdkInfo.setNoticeMsg(joNotice.optString("msg"));
                sdkInfo.setNoticeTitle(joNotice.optString("title"));
            } else {
                sdkInfo.setNoticeType(-1);
            }
            final JSONObject joUpdate = jsonObject.optJSONObject("update");
            if (joUpdate != null) {
                sdkInfo.setUpdateType(joUpdate.optInt("type"));
                sdkInfo.setUpdateMsg(joUpdate.optString("msg"));
                sdkInfo.setUpdateUrl(joUpdate.optString("url"));
                // Only dtype 1 selects the browser download; a missing dtype counts as 0.
                sdkInfo.setUpdateByBrowser(joUpdate.optInt("dtype", 0) == 1);
                sdkInfo.setUpdateApkMd5(joUpdate.optString("md5"));
            } else {
                sdkInfo.setUpdateType(-1);
            }
            OaidSettings.getInstance().setConfigLoaded(true);

            /** 获取新协议信息,拼接协议地址 **/
            final JSONObject newPolicyInfo = jsonObject.optJSONObject("newAgreements");
            // A non-null JSONObject always prints at least "{}", so in practice the null test
            // alone decides this branch.
            if (null != newPolicyInfo && !TextUtils.isEmpty(newPolicyInfo.toString())) {
                Log.d(logTag, "i...aPITAU");
                // The object is changed in place. The stored init text was saved before this runs,
                // so the next launch starts from URLs without the query and it is not appended
                // twice.
                appendAgreementParams(context, newPolicyInfo);
            }

            // SdkInfo and state 1 are stored before the listeners run, so a listener that reads
            // OaidSettings already sees the finished init.
            OaidSettings.getInstance().setSdkInfo(sdkInfo);
            OaidSettings.getInstance().setInitState(1);

            // In the cached path this runs on the initSdk caller's thread; in the network path it
            // runs on a TaskExecutor thread.
            for (ISdkListener listener : listeners) {
                listener.onSuccess(sdkInfo);
            }
        } else if (code == CODE_AKI_INVALID) {
            Log.d(logTag, "i rak");
            // An invalid key id refreshes the key and fails this init; a later init uses the new key.
            refreshAccessKey(context);
            initFailed(code, jsonObject.optString("msg"));
        } else {
            String msg = jsonObject.optString("msg");
            try {
                // An "error" object overrides both values. For example
                // {"code":5,"msg":"a","error":{"code":7,"tip":"b"}} gives initFailed(7,"b"); an
                // error object without "code" gives code 0.
                JSONObject errObject = jsonObject.optJSONObject("error");
                if (errObject != null) {
                    msg = errObject.optString("tip");
                    code = errObject.optInt("code");
                }
            } catch (Exception e) {
            }
            initFailed(code, msg);
        }
    }

    /** Init failed: records the failure and tells the waiting listeners. */
    private void initFailed(int code, String msg) {
        // State 2 and the error are recorded before the listeners run, so they can read the
        // failure from OaidSettings. An empty listener list only records it.
        OaidSettings.getInstance().setInitState(2);
        OaidSettings.getInstance().setInitError(code, msg);
        for (ISdkListener listener : listeners) {
            listener.onFailed(code, msg);
        }
    }

    /**
     * idStat 0, also the fallback, completes login at once. idStat 2 with touristStat 1 posts
     * TouristLoginTask to the UI thread. Every other case continues in handleCidStatus.
     */
    void handleIdStatus(Context context, JSONObject jsonObject, UserInfo userInfo, ILoginListener listener) {
        int idStatus = jsonObject.optInt("idStat", 0);
        Log.d(logTag, "l is:" + idStatus);
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of rnl not support.");
            if (listener != null) {
                listener.onFailed("the api of rnl not support.");
            }
            return;
        }

        if (idStatus == CODE_SUCCESS) {
            listener.onSuccess(userInfo);
            return;
        } else if (idStatus == STATUS_DISABLED) {
            if (jsonObject.optInt("touristStat", 0) == 1) {
                Log.d(logTag, "l touristStat");
                CommonUtils.runOnUiThread(new TouristLoginTask(this, jsonObject, context, listener, userInfo));
                return;
            } else {
                Log.d(logTag, "l touristStat...02");
            }
        } else {
            Log.d(logTag, "l touristStat...03");
        }
        handleCidStatus(idStatus, jsonObject, userInfo, listener);
    }

    /** newAgreements 不为空时，给隐私、用户、儿童协议地址拼接query参数：
     * ?productId={productId}&cid={cid非0取cid，否则取备用值}
     * **/
    private void appendAgreementParams(Context context, JSONObject newAgreement) {
        try {
            if (newAgreement == null) {
                Log.d(logTag, "aPITAU...return");
                return;
            }
            // Example: productId 12, cid 0 and default cid 5 give "?productId=12&cid=5". A
            // non-zero cid is used as it is.
            StringBuilder queryParams = new StringBuilder();
            queryParams.append("?productId=");
            queryParams.append(ConfigManager.getInstance().getProductId());
            queryParams.append("&cid=");
            queryParams.append(ConfigManager.getInstance().getCid() != 0 ? ConfigManager.getInstance().getCid() : ConfigManager.getInstance().getDefaultCid());

            /** 拼接 query **/
            String priUrl = newAgreement.optString("priAgrUrl") + queryParams.toString();
            String userUrl = newAgreement.optString("userAgrUrl") + queryParams.toString();
            String minorUrl = newAgreement.optString("childAgrUrl") + queryParams.toString();
            String sdkUrl = newAgreement.optString("sdkAgrUrl");
            newAgreement.put("priAgrUrl", priUrl);
            newAgreement.put("userAgrUrl", userUrl);
            newAgreement.put("childAgrUrl", minorUrl);
            // sdkAgrUrl is written back without the query string.
            newAgreement.put("sdkAgrUrl", sdkUrl);

            Log.d(logTag, "aPITAU...set");
            /** 更新协议信息 **/
            CommonUtils.updateAgreements(context, newAgreement);
        } catch (JSONException e) {
        }
    }

    /**
     * With cIdStat at STATUS_ENABLED, the identify-login listener gets {"cIdStatus":1}, the idStat
     * and the message, or login succeeds directly when no such listener is set. Otherwise
     * CommonUtils.checkIdentifyStatus decides, and only its success completes the login.
     */
    private void handleCidStatus(int idStatus, JSONObject jsonObject, UserInfo userInfo, ILoginListener listener) {
        try {
            int cIdStatus = jsonObject.optInt("cIdStat", 0);
            Log.d(logTag, "l cis:" + cIdStatus);
            if (CompatChecker.getInstance().isApiDisabled()) {
                Log.i(logTag, "the api of dli not support.");
                if (listener != null) {
                    listener.onFailed("the api of dli not support.");
                }
                return;
            }
            if (cIdStatus == STATUS_ENABLED) {
                String msg = jsonObject.optString("idStatMsg", "");
                Log.d(logTag, "l c isMsg:" + msg);
                JSONObject jo = new JSONObject();
                // jo.put on a new object with an int value is where the caught JSONException can
                // come from.
                jo.put("cIdStatus", cIdStatus);
                if (RalsaTec.getInstance().getIdentifyLoginListener() != null) {
                    Log.d(logTag, "l c onResult");
                    RalsaTec.getInstance().getIdentifyLoginListener().onResult(listener, userInfo, jo.toString(), idStatus, msg);
                } else {
                    Log.d(logTag, "l c onSuccess");
                    listener.onSuccess(userInfo);
                }
            } else {//没有开启cid 走之前流程
                CommonUtils.checkIdentifyStatus(idStatus, new ICommonListener() {
                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        Log.d(logTag, "l id status success");
                        listener.onSuccess(userInfo);
                    }

                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With cIdStat at STATUS_ENABLED, the identify-pay listener decides; without one, the order
     * fails with "code:X,msg:Y" and a long toast. Otherwise, unless identity checks are off, a
     * successful CommonUtils.checkIdentifyStatus resubmits the order through retryPay.
     */
    void handlePayIdentity(Context context, int statue, JSONObject jsonObject, OrderInfo orderInfo, RoleInfo roleInfo, String extra, int code, IPayListener listener) {
        int cIdStatus = jsonObject.optInt("cIdStat", 0);
        Log.d(logTag, "dpi cis:" + cIdStatus);
        if (CompatChecker.getInstance().isApiDisabled()) {
            Log.i(logTag, "the api of dpi not support.");
            if (listener != null) {
                listener.onFailed(orderInfo.getCpOrderId(), "the api of dpi not support.");
            }
            return;
        }
        if (cIdStatus == STATUS_ENABLED) {
            String idStatMsg = jsonObject.optString("idStatMsg", "");
            Log.d(logTag, "dpi c isMsg:" + idStatMsg);
            if (RalsaTec.getInstance().getIdentifyPayListener() != null) {
                Log.d(logTag, "dpi c onResult");
                RalsaTec.getInstance().getIdentifyPayListener().onResult(listener, orderInfo, roleInfo, extra, statue, idStatMsg);
            } else {
                Log.d(logTag, "dpi c onFailed");
                // The reply message appears both in the failure string given to the listener and
                // in the toast.
                listener.onFailed(orderInfo.getCpOrderId(), "code:" + code + ",msg:" + idStatMsg);
                if (!TextUtils.isEmpty(idStatMsg)) {
                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(logTag, "p c onFailed...");
                            Toast.makeText(OaidSettings.getInstance().getActivity(), idStatMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } else {
            Log.d(logTag, "dpi else");
            if (!SdkFlags.identifyCheckDisabled) {
                Log.d(logTag, "dpi else...if");
                CommonUtils.checkIdentifyStatus(statue, new ICommonListener() {
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        Log.d(logTag, "p id status success...repay");
                        retryPay(context, orderInfo, roleInfo, extra, listener);
                    }
                });
            }
        }
    }

    /**
     * Example: an exception whose message is "timeout" gives "msg: exception error \n
     * details:timeout".
     */
    String buildExceptionMessage(Exception e) {
        String apiErrorMessage = "msg: exception error " + "\n details:" + e.getMessage();
        Log.d(logTag, "exception error: " + apiErrorMessage);
        return apiErrorMessage;
    }

    /**
     * Example: status code 503 gives "network error. code:503"; a null response gives a fixed text
     * without a code.
     */
    String buildNetworkErrorMessage(HttpResponse2 httpResponse2) {
        String networkErrorMessage = "network error. code:";
        if (null != httpResponse2) {
            networkErrorMessage = networkErrorMessage + httpResponse2.getStatusCode();
        } else {
            networkErrorMessage = "network error, httpResponse is null";
        }
        Log.d(logTag, networkErrorMessage);
        return networkErrorMessage;
    }

    /**
     * Reads the response's code and message fields, so the response must not be null.
     */
    String buildServerErrorMessage(HttpResponse2 httpResponse2) {
        String serverErrorMessage = "code:" + httpResponse2.code + ",msg:" + httpResponse2.message;
        Log.d(logTag, "server error: " + serverErrorMessage);
        return serverErrorMessage;
    }


    /**
     * 获取log tag
     */
    public static String getLogTag() {
        // Same tag as every log line written by this class.
        return logTag;
    }
}
