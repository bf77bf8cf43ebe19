/*
 * A singleton facade the game calls for init, login, logout, account switching, payment, role
 * reporting, exit, extended APIs, the browser and lifecycle forwarding. Most entry points first
 * record the current activity in OaidSettings. Several check state such as the init state, the
 * logged-in user, server switches and rate limits, and report failures through NotifierTemplate
 * instead of going on. Channel work goes to objects from Factory (sdk, user, pay, lifecycle), and
 * framework-server calls go through SdkApiController. Listener setters store the game's listeners;
 * the login, logout and pay setters wrap them so that MarketSdk events are sent before forwarding.
 */
package com.ralsatec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralsatec.base.ISdkBase;
import com.ralsatec.base.NotifierTemplate;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.SdkInfo;
import com.ralsatec.bean.SwitchInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.browser.Browser;
import com.ralsatec.channel.ultra.Factory;
import com.ralsatec.channel.ultra.User;
import com.ralsatec.common.ErrorCode;
import com.ralsatec.http.SdkApiController;
import com.ralsatec.listener.IAccountDeleteListener;
import com.ralsatec.listener.IBrowserCallback;
import com.ralsatec.listener.ICommonListener;
import com.ralsatec.listener.IExitListener;
import com.ralsatec.listener.IExtendListener;
import com.ralsatec.listener.IIdentifyLoginListener;
import com.ralsatec.listener.IIdentifyOnlineListener;
import com.ralsatec.listener.IIdentifyPayListener;
import com.ralsatec.listener.IInitListener;
import com.ralsatec.listener.IKickListener;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.listener.IPayListener;
import com.ralsatec.listener.ISdkListener;
import com.ralsatec.listener.IdentifyLoginListener;
import com.ralsatec.listener.IdentifyOnlineListener;
import com.ralsatec.listener.IdentifyPayListener;
import com.ralsatec.listener.InitListener;
import com.ralsatec.official.util.ThrottleUtils;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.OaidSettings;
import com.ralsatec.utils.ResourceUtils;

/**
 * 游戏调用的入口。结果经 NotifierTemplate 回到这里保存的监听器
 * (设置了 Handler 桥 setSdkListener 时改为发 EventHelper 消息)。
 */
public class RalsaTec {
    private static final String TAG = "frameLib.RT";
    /** submitRoleInfo 的场景: 进入游戏, 创建角色, 角色升级 */
    public static final int SCENE_ENTER = 1;
    public static final int SCENE_CREATE = 2;
    public static final int SCENE_LEVEL_UP = 3;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RalsaTec instance;
    /**
     * Created once with the singleton. It supplies the channel's sdk, user, pay and lifecycle
     * objects and holds the delegate listener set by setSdkListener.
     */
    private final Factory factory = new Factory();

    /**
     * Listeners are null until set. initListener has no setter, and each init call replaces it.
     */
    private InitListener initListener;
    private ILoginListener loginListener;
    private ILoginListener switchAccountListener;
    private ILogoutListener logoutListener;
    private IExitListener exitListener;
    private IPayListener payListener;
    private IAccountDeleteListener accountDeleteListener;
    private IKickListener kickListener;
    private IKickListener channelAccountOffLineListener;
    private IExtendListener extendListener;
    private IdentifyOnlineListener identifyOnlineListener;
    private IdentifyLoginListener identifyLoginListener;
    private IdentifyPayListener identifyPayListener;

    private RalsaTec() {
    }

    public static RalsaTec getInstance() {
        if (instance == null) {
            synchronized (RalsaTec.class) {
                if (instance == null) {
                    instance = new RalsaTec();
                }
            }
        }
        return instance;
    }

    /** Handler 桥: 结果改为以 EventHelper 消息发给这些 Handler */
    public void setSdkListener(com.ralsatec.base.ISdkListener listener) {
        factory.setDelegateListener(listener);
    }

    public void init(final Activity activity, IInitListener listener) {
        Log.d(TAG, "init");
        // With a null activity, the failure goes straight to the given listener, because no init
        // listener has been stored yet. If that listener is also null, the call just returns.
        if (activity == null) {
            if (listener != null) {
                listener.onFailed(ErrorCode.INIT_ACTIVITY.getCodeAndMessage());
            }
            return;
        }
        OaidSettings.getInstance().setActivity(activity);
        // Wraps and replaces the listener from any earlier init call.
        initListener = new InitListener(listener);
        initListener.setNotifyResult(true);
        // The framework server is initialized first, and the channel SDK's init runs only after it
        // succeeds, posted to the UI thread.
        SdkApiController.getInstance().initSdk(activity, new ISdkListener() {
            @Override
            public void onSuccess(SdkInfo sdkInfo) {
                CommonUtils.runOnUiThread(() -> factory.getSdk().init(activity));
            }

            @Override
            public void onFailed(int code, String msg) {
                // The code is appended in parentheses. For example, message "error" with code 500
                // becomes "error(500)".
                NotifierTemplate.initFailed(msg + "(" + code + ")");
            }
        });
    }

    /** 服务器关闭了该功能时返回提示, 否则 null */
    private static String closedTip(SwitchInfo info) {
        // Returns the tip only when the info exists and its switch is off. A switch that is on, or
        // null info, gives null, which means the feature is open.
        return info != null && !info.isSwitch() ? info.getTip() : null;
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        OaidSettings.getInstance().setActivity(activity);
        // Checks run in this order: init state, rate limit, server login switch. Any init state
        // other than 1 fails with LOGIN_WAIT_INIT.
        if (OaidSettings.getInstance().getInitState() != 1) {
            NotifierTemplate.loginFailed(ErrorCode.LOGIN_WAIT_INIT.getCodeAndMessage());
            return;
        }
        // A call that ThrottleUtils rate-limits under key "frameLib.login" with 1000 fails with
        // LOGIN_TOO_OFTEN.
        if (ThrottleUtils.isRateLimited("frameLib.login", 1000)) {
            NotifierTemplate.loginFailed(ErrorCode.LOGIN_TOO_OFTEN.getCodeAndMessage());
            return;
        }
        SdkInfo sdkInfo = OaidSettings.getInstance().getSdkInfo();
        // When the server has closed login, its tip becomes the failure message as it stands.
        // Missing sdkInfo skips this check.
        String tip = sdkInfo == null ? null : closedTip(sdkInfo.isForbiddenLogin());
        if (tip != null) {
            NotifierTemplate.loginFailed(tip);
            return;
        }
        // Channel login starts only after all checks have passed.
        factory.getUser().login(activity);
    }

    /**
     * 渠道登录成功后到框架服务器校验, 通过后保存用户并回调游戏
     */
    public static void huLogin(Activity activity, UserInfo userInfo, final ILoginListener listener) {
        // On success, the user is saved in OaidSettings first, so pay and submitRoleInfo see a
        // logged-in user. Then MARKET_LOGIN_SUCCESS is sent with the uid, and the listener is
        // called on the UI thread. listener must be non-null. Cancel sends no market event here.
        SdkApiController.getInstance().login(activity, userInfo, OaidSettings.getInstance().getOaid(), new ILoginListener() {
            @Override
            public void onSuccess(UserInfo info) {
                OaidSettings.getInstance().setUserInfo(info);
                Bundle bundle = new Bundle();
                bundle.putString("uid", info.getUid());
                MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_LOGIN_SUCCESS, bundle);
                CommonUtils.runOnUiThread(() -> listener.onSuccess(info));
            }

            @Override
            public void onFailed(String msg) {
                MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_LOGIN_FAILED, new Bundle());
                CommonUtils.runOnUiThread(() -> listener.onFailed(msg));
            }

            @Override
            public void onCancel() {
                CommonUtils.runOnUiThread(listener::onCancel);
            }
        });
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        // The user is cleared before the channel logout runs. Until a new login, pay fails with
        // PAY_WAIT_LOGIN and submitRoleInfo skips its uid reports, whatever the channel logout
        // returns.
        OaidSettings.getInstance().setUserInfo(null);
        factory.getUser().logout(activity);
    }

    public void switchAccount(Activity activity) {
        Log.d(TAG, "switchAccount");
        OaidSettings.getInstance().setActivity(activity);
        // Switching accounts goes through the channel's extended API with SWITCH_ACCOUNT, not
        // through the user object.
        factory.getSdk().callExtendApi(activity, ExtendType.SWITCH_ACCOUNT);
    }

    public void pay(final Activity activity, final OrderInfo orderInfo, final RoleInfo roleInfo) {
        Log.d(TAG, "pay");
        OaidSettings.getInstance().setActivity(activity);
        // Read before the checks so that every failure can name the order. It is null when
        // orderInfo is null.
        String cpOrderId = orderInfo == null ? null : orderInfo.getCpOrderId();
        SdkInfo sdkInfo = OaidSettings.getInstance().getSdkInfo();
        // The forbidden-pay tip is computed first, but later checks overwrite it. Effective
        // precedence is: init state, then user, then null order, then rate limit, then the server
        // switch. For example, no init with pay forbidden reports PAY_WAIT_INIT.
        String tip = sdkInfo == null ? null : closedTip(sdkInfo.isForbiddenPay());
        if (OaidSettings.getInstance().getInitState() != 1) {
            tip = ErrorCode.PAY_WAIT_INIT.getCodeAndMessage();
        } else if (OaidSettings.getInstance().getUserInfo() == null) {
            tip = ErrorCode.PAY_WAIT_LOGIN.getCodeAndMessage(activity);
        } else if (orderInfo == null) {
            tip = "没有订单信息";
        } else if (ThrottleUtils.isRateLimited("frameLib.pay", 1000)) {
            tip = ErrorCode.PAY_TOO_OFTEN.getCodeAndMessage();
        }
        if (tip != null) {
            NotifierTemplate.payFailed(cpOrderId, tip);
            return;
        }
        // Sent only once every check has passed.
        MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_BEFORE_PAY, new Bundle());
        // 先在框架服务器下单, 拿到 sdk 订单号后再打开渠道支付
        SdkApiController.getInstance().pay(activity, orderInfo, roleInfo, OaidSettings.getInstance().getOaid(), new IPayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
                // Writes the server's order id into the game's own OrderInfo before channel
                // payment opens on the UI thread. Server success is not itself reported to the
                // game.
                orderInfo.setSdkOrderId(sdkOrderId);
                CommonUtils.runOnUiThread(() -> factory.getPay().pay(activity, orderInfo, roleInfo));
            }

            @Override
            public void onFailed(String cpOrderId, String msg) {
                NotifierTemplate.payFailed(cpOrderId, msg);
            }

            @Override
            public void onCancel(String cpOrderId) {
                NotifierTemplate.payCancel(cpOrderId);
            }
        });
    }

    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int scene) {
        Log.d(TAG, "submitRoleInfo scene:" + scene);
        OaidSettings.getInstance().setActivity(activity);
        // The channel and the server's reportRoleInfo receive every scene value. The uid-based
        // reports below need a logged-in user. A scene other than 1, 2 or 3 gets only these first
        // two calls.
        factory.getUser().submitRoleInfo(activity, roleInfo, scene);
        SdkApiController api = SdkApiController.getInstance();
        api.reportRoleInfo(activity, roleInfo, scene);
        UserInfo user = OaidSettings.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        if (scene == SCENE_ENTER) {
            api.reportRoleEnter(activity, user.getUid());
        } else if (scene == SCENE_CREATE) {
            // roleInfo must be non-null for SCENE_CREATE, because its role id is read here.
            api.reportRoleCreate(activity, user.getUid(), roleInfo.getRoleId());
        } else if (scene == SCENE_LEVEL_UP) {
            api.reportLevelEvent(activity, user.getUid());
        }
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        ISdkBase sdk = factory.getSdk();
        // If the channel has its own exit dialog, exit is left entirely to it. Otherwise the
        // framework shows a confirm dialog. Success calls sdk.exit, and failure is reported
        // through exitFailed.
        if (sdk.isChannelHasExitDialog()) {
            sdk.exit(activity);
            return;
        }
        CommonUtils.showConfirmDialog(activity, ResourceUtils.getString(activity, "zzsdk_exit_game_tip"), ResourceUtils.getString(activity, "hu_text_exit"), new ICommonListener() {
            @Override
            public void onFailed(int code, String msg) {
                NotifierTemplate.exitFailed(msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                sdk.exit(activity);
            }
        });
    }

    public boolean callExtendApi(Activity activity, int apiCode) {
        OaidSettings.getInstance().setActivity(activity);
        // Returns whatever the channel SDK returns for this code.
        return factory.getSdk().callExtendApi(activity, apiCode);
    }

    public boolean callExtendApiForResult(Activity activity, int apiCode, Bundle params) {
        OaidSettings.getInstance().setActivity(activity);
        return factory.getSdk().callExtendApiForResult(activity, apiCode, params);
    }

    /** 游戏对踢下线的应答: ExtendType.KICK_SUCCESS / KICK_FAILED */
    public void kickOffCallBack(Activity activity, String result) {
        // Passes the game's answer straight to User.kickCount.
        User.kickCount(activity, result);
    }

    /** 内置浏览器: 打开框架服务器配置的网页 (customId), 或直接给网页信息 JSON (WebInfo); 失败回 callback */
    public void showBrowser(Activity activity, String customId, IBrowserCallback callback) {
        Browser.showBrowser(activity, customId, callback);
    }

    public void showBrowserWithData(Activity activity, String webInfoJson, IBrowserCallback callback) {
        // Passes the JSON to Browser as it stands. Failures go to callback.
        Browser.showBrowserWithData(activity, webInfoJson, callback);
    }

    /* ============================ 生命周期 ============================ */

    public void onCreate(Activity activity) {
        // Only onCreate and onResume update the stored activity. Pause, stop and destroy leave the
        // last one in place.
        OaidSettings.getInstance().setActivity(activity);
        factory.getLifecycle().onCreate(activity);
    }

    public void onResume(Activity activity) {
        OaidSettings.getInstance().setActivity(activity);
        factory.getLifecycle().onResume(activity);
    }

    public void onPause(Activity activity) {
        factory.getLifecycle().onPause(activity);
    }

    public void onStop(Activity activity) {
        factory.getLifecycle().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        factory.getLifecycle().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        factory.getLifecycle().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The channel lifecycle gets the result first, then the browser. Both receive every
        // result.
        factory.getLifecycle().onActivityResult(activity, requestCode, resultCode, data);
        // the in-game browser's file chooser waits for this result
        Browser.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    /* ============================ 监听器 ============================ */

    public InitListener getInitListener() {
        return initListener;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    /** 游戏的监听器收到取消时上报营销事件 (成功和失败在 huLogin 上报) */
    public void setLoginListener(ILoginListener loginListener) {
        // A new wrapper is built on each call, and null clears the listener. The wrapper closes
        // over the parameter, so getLoginListener returns the wrapper, not the game's object.
        this.loginListener = loginListener == null ? null : new ILoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                loginListener.onSuccess(userInfo);
            }

            @Override
            public void onFailed(String msg) {
                loginListener.onFailed(msg);
            }

            @Override
            public void onCancel() {
                MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_LOGIN_CANCEL, new Bundle());
                loginListener.onCancel();
            }
        };
    }

    public ILoginListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(ILoginListener switchAccountListener) {
        // Stored as given, without wrapping, so account-switch cancels send no market event.
        this.switchAccountListener = switchAccountListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    /** 游戏的监听器收到退出成功时上报营销事件 */
    public void setLogoutListener(ILogoutListener logoutListener) {
        // Only success sends a market event. Failure is forwarded alone.
        this.logoutListener = logoutListener == null ? null : new ILogoutListener() {
            @Override
            public void onSuccess() {
                MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_LOGOUT_SUCCESS, new Bundle());
                logoutListener.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                logoutListener.onFailed(msg);
            }
        };
    }

    public IExitListener getExitListener() {
        return exitListener;
    }

    public void setExitListener(IExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    /** 游戏的监听器收到支付结果时上报营销事件 */
    public void setPayListener(IPayListener payListener) {
        // Each outcome sends its market event before forwarding. The event is therefore already
        // sent if the game's listener then throws.
        this.payListener = payListener == null ? null : new IPayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
                MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_PAY_SUCCESS, new Bundle());
                payListener.onSuccess(sdkOrderId, cpOrderId, extra);
            }

            @Override
            public void onFailed(String cpOrderId, String msg) {
                MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_PAY_FAILED, new Bundle());
                payListener.onFailed(cpOrderId, msg);
            }

            @Override
            public void onCancel(String cpOrderId) {
                MarketSdk.getInstance().sendEvent(MarketSdk.MARKET_PAY_CANCEL, new Bundle());
                payListener.onCancel(cpOrderId);
            }
        };
    }

    public IAccountDeleteListener getAccountDeleteListener() {
        return accountDeleteListener;
    }

    public void setAccountDeleteListener(IAccountDeleteListener accountDeleteListener) {
        this.accountDeleteListener = accountDeleteListener;
    }

    public IKickListener getKickListener() {
        return kickListener;
    }

    public void setKickListener(IKickListener kickListener) {
        this.kickListener = kickListener;
    }

    public IKickListener getChannelAccountOffLineListener() {
        return channelAccountOffLineListener;
    }

    public void setChannelAccountOffLineListener(IKickListener listener) {
        this.channelAccountOffLineListener = listener;
    }

    public IExtendListener getExtendListener() {
        return extendListener;
    }

    public void setExtendListener(IExtendListener extendListener) {
        this.extendListener = extendListener;
    }

    public IdentifyOnlineListener getIdentifyOnlineListener() {
        return identifyOnlineListener;
    }

    public void setIdentifyOnlineListener(IIdentifyOnlineListener listener) {
        // The game's interface is wrapped in IdentifyOnlineListener, so the getter returns the
        // wrapper type. The login and pay identify setters work the same way.
        this.identifyOnlineListener = listener == null ? null : new IdentifyOnlineListener(listener);
    }

    public IdentifyLoginListener getIdentifyLoginListener() {
        return identifyLoginListener;
    }

    public void setIdentifyLoginListener(IIdentifyLoginListener listener) {
        this.identifyLoginListener = listener == null ? null : new IdentifyLoginListener(listener);
    }

    public IdentifyPayListener getIdentifyPayListener() {
        return identifyPayListener;
    }

    public void setIdentifyPayListener(IIdentifyPayListener listener) {
        this.identifyPayListener = listener == null ? null : new IdentifyPayListener(listener);
    }
}
