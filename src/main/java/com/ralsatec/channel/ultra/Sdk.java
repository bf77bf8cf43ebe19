/*
 * Implements the channel sdk on top of the official login and pay screens. init creates the
 * RalsaTecManager and wires its kick-off and account-delete listeners to NotifierTemplate. Extend
 * calls show or hide the float, open account screens, or open the login view. Login and pay
 * screens report back as Messages on the Handler from getHandler, which runs handleResult on the
 * main thread. There isInvokeLogin decides whether a login result counts as a login or an account
 * switch.
 */
package com.ralsatec.channel.ultra;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralsatec.ExtendType;
import com.ralsatec.base.ISdkBase;
import com.ralsatec.base.NotifierTemplate;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.dialog.AccountCenterDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.NewPhoneBindDialog;
import com.ralsatec.official.util.Constants;
import com.ralsatec.utils.OaidSettings;

/**
 * 渠道sdk基础接口实现类, 单例。getHandler 接收 official 登录/支付界面的结果:
 * what = showLoginView/showPaymentView 给的代码, arg1 = 0 成功, 1 失败, 2 取消, 3 在sdk内注销;
 * 登录成功 obj 为含 uid/username/token 的 Bundle, 失败 obj 为提示文字。
 */
public class Sdk implements ISdkBase {
    /**
     * TAG is built from TAG_PRE once at class load, so later changes to TAG_PRE do not reach TAG.
     */
    public static String TAG_PRE = "frameLib.";
    public static final String TAG = TAG_PRE + "sdk";
    /**
     * Two distinct what codes handed to the official screens; handleResult tells login results
     * from pay results by them.
     */
    static final int LOGIN_CODE = 0x07DE;
    static final int PAY_CODE = 2015;

    /** true: 当前登录界面由 login 打开; false: 由切换账号打开 */
    public static volatile boolean isInvokeLogin = false;

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built Sdk.
     */
    private static volatile Sdk instance;
    private Handler handler;

    private Sdk() {
    }

    public static Sdk getInstance() {
        if (instance == null) {
            synchronized (Sdk.class) {
                if (instance == null) {
                    instance = new Sdk();
                }
            }
        }
        return instance;
    }

    /**
     * Built lazily under this object's lock, so every caller shares one Handler bound to the main
     * Looper, whichever thread asks first.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleResult(msg.what, msg.arg1, msg.obj);
                }
            };
        }
        return handler;
    }

    /**
     * Checked in this order: result 3 means logout for either code; then what picks login or pay;
     * then result 0 is success, 1 is failure and any other value is cancel. E.g. what LOGIN_CODE,
     * arg1 2 and isInvokeLogin false call switchAccountCancel. Apart from result 3, a what
     * matching neither code is only logged.
     */
    private void handleResult(int what, int result, Object obj) {
        Log.d(TAG, "result what:" + what + ",arg1:" + result);
        Activity activity = OaidSettings.getInstance().getActivity();
        // Failure text is used only when obj is a String; otherwise it is empty.
        String text = obj instanceof String ? (String) obj : "";
        User user = User.getInstance();
        if (result == 3) {
            user.logoutSuccess();
        } else if (what == LOGIN_CODE) {
            if (result == 0) {
                // A login success must carry a Bundle; any other obj makes this cast throw.
                Bundle b = (Bundle) obj;
                if (isInvokeLogin) {
                    user.loginSuccess(activity, b.getString("uid"), b.getString("username"), b.getString("token"));
                } else {
                    user.switchAccountSuccess(activity, b.getString("uid"), b.getString("username"), b.getString("token"));
                }
            } else if (result == 1) {
                if (isInvokeLogin) {
                    user.loginFailed(text);
                } else {
                    user.switchAccountFailed(text);
                }
            } else {
                if (isInvokeLogin) {
                    user.loginCancel();
                } else {
                    user.switchAccountCancel();
                }
            }
        } else if (what == PAY_CODE) {
            if (result == 0) {
                Pay.getInstance().paySuccess();
            } else if (result == 1) {
                Pay.getInstance().payFailed(text);
            } else {
                Pay.getInstance().payCancel();
            }
        }
    }

    @Override
    public void init(Activity activity) {
        Log.d(TAG, "init");
        try {
            // Builds the manager first; if that throws, the listeners are not set and initFailed
            // gets the exception message.
            RalsaTecManager.getInstance(activity);
            Constants.kickOffListener = (code, msg) -> NotifierTemplate.onKickOff(code, msg);
            Constants.accountDeleteListener = bundle -> NotifierTemplate.onDeleteAccountSuccess();
            NotifierTemplate.initSuccess();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            NotifierTemplate.initFailed(e.getMessage());
        }
    }

    public void hideFloat() {
        Activity activity = OaidSettings.getInstance().getActivity();
        // Does nothing when no Activity has been stored yet.
        if (activity != null) {
            RalsaTecManager.tryHideFloat(activity);
        }
    }

    @Override
    public void exit(Activity activity) {
        // With no channel exit dialog, exit only hides the float and reports success at once.
        hideFloat();
        NotifierTemplate.exitSuccess();
    }

    @Override
    public String getChannelVersion() {
        return "3.6.9.f";
    }

    @Override
    public boolean isChannelHasExitDialog() {
        return false;
    }

    @Override
    public boolean callExtendApi(Activity activity, int apiCode) {
        Log.d(TAG, "callExtendApi:" + apiCode);
        switch (apiCode) {
            case ExtendType.SHOW_FLOAT:
                // Success is reported right after the call, with an empty Bundle.
                RalsaTecManager.tryShowFloat(activity, null);
                NotifierTemplate.onExtendSuccess(apiCode, new Bundle());
                return true;
            case ExtendType.HIDE_FLOAT:
                RalsaTecManager.tryHideFloat(activity);
                NotifierTemplate.onExtendSuccess(apiCode, new Bundle());
                return true;
            case ExtendType.SWITCH_ACCOUNT:
                // Must be cleared before the login view opens, since handleResult reads it when
                // the result arrives.
                isInvokeLogin = false;
                hideFloat();
                // The result comes back to getHandler under LOGIN_CODE.
                RalsaTecManager.getInstance(activity).showLoginView(getHandler(), LOGIN_CODE, false);
                return true;
            case ExtendType.ACCOUNT_CANCELLATION:
                // 账号中心: 注销小号 / 通行证, 修改实名
                BaseActivity.open(activity, AccountCenterDialog.class, DialogStackManager.createParams());
                // These two screens return true without any NotifierTemplate call here.
                return true;
            case ExtendType.BIND_PHONE:
                BaseActivity.open(activity, NewPhoneBindDialog.class, DialogStackManager.createParams());
                return true;
            default:
                // Unknown codes are reported as failed and return false.
                NotifierTemplate.onExtendFailed(apiCode, "this channel is not support this extend api.");
                return false;
        }
    }
}
