/*
 * Signs a player in through the WeChat app. init builds and registers the IWXAPI from the channel
 * config. login sends a SendAuth request and parks this instance in the static pending slot. The
 * static onWxResp later takes that slot, saves the returned code as the channel's sign-in through
 * BaseThird and calls the listener. Only one login can wait at a time, so a second login before
 * the answer takes over the slot. pay and share do nothing.
 */
package com.ralsatec.official.third.wechat;

import android.app.Activity;
import android.text.TextUtils;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;
import com.ralsatec.official.util.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * WeChat login channel. WeChat answers through the game's wxapi.WXEntryActivity (a
 * ZZWXEntryActivity), which hands the answer to the static onWxResp; the login waiting for it is
 * kept statically for that reason.
 */
public class ThirdWeChat extends BaseThird {
    /**
     * Static, so every instance shares it and the latest init sets it; it is null when the config
     * has no WE_CHAT_APP_ID.
     */
    public static String APP_ID;
    /**
     * Default scope; a WE_CHAT_SCOPE in the config replaces it for every later request.
     */
    public static String SCOPE = "snsapi_userinfo";

    /** The login waiting for WeChat's answer; cleared when the answer comes. */
    private static ThirdWeChat pending;

    public IWXAPI api;
    public OnLoginListener loginListener;

    public ThirdWeChat(Activity activity) {
        super(activity);
    }

    @Override
    public void init(Map<String, Object> config) {
        if (config != null) {
            Object appId = config.get("WE_CHAT_APP_ID");
            // Any non-null config value is turned into text by concatenation, so a number-valued
            // id works too.
            APP_ID = appId == null ? null : "" + appId;
            Object scope = config.get("WE_CHAT_SCOPE");
            if (scope != null) {
                SCOPE = "" + scope;
            }
        }
        // A missing id is only logged; the API is still created and registered with it.
        if (TextUtils.isEmpty(APP_ID)) {
            Logger.e("未配置[WE_CHAT_APP_ID]");
        }
        // init must run before login, because login uses api without a null check.
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID);
        api.registerApp(APP_ID);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.WE_CHAT;
    }

    @Override
    public boolean isSessionValid() {
        // Always false; the sign-in that BaseThird saved is not treated as a live session.
        return false;
    }

    @Override
    public void login(OnLoginListener listener) {
        loginListener = listener;
        // This is checked before pending is set, so when the WeChat app is missing the login fails
        // at once and no pending login is left behind.
        if (!api.isWXAppInstalled()) {
            listener.onLoginFailed(getChannel(), mActivity.getString(R.string.zzsdk_wechat_not_install));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        // The state is the current time in milliseconds as text, e.g. "1234567890123"; onWxResp
        // does not compare it when the answer comes back.
        req.state = String.valueOf(System.currentTimeMillis());
        // Set before sendReq so that the answer, which comes back through the entry activity, can
        // find this instance.
        pending = this;
        // false means the request never left; the pending slot is undone and the failure carries
        // no message.
        if (!api.sendReq(req)) {
            pending = null;
            listener.onLoginFailed(getChannel(), null);
        }
    }

    /** WeChat's answer: errCode 0 carries the auth code (the access token for the server), -2 is a cancel. */
    public static void onWxResp(Activity activity, BaseResp resp) {
        // The slot is taken and cleared first, so a repeated or late answer finds null and is
        // ignored.
        ThirdWeChat third = pending;
        pending = null;
        // Answers that are not SendAuth answers are dropped, but they have already cleared the
        // pending login.
        if (third == null || third.loginListener == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginResult result = new LoginResult(third.getChannel());
            result.setAccessToken(((SendAuth.Resp) resp).code);
            // The code is saved under the channel's tag before the listener runs, so a later
            // instance's readThirdLoginResult sees it.
            third.writeThirdLoginResult(result);
            third.loginListener.onLoginSucceed(third.getChannel(), result);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            third.loginListener.onLoginCancel(third.getChannel());
        } else {
            // Any other errCode fails with WeChat's errStr as the message.
            third.loginListener.onLoginFailed(third.getChannel(), resp.errStr);
        }
    }

    @Override
    public void pay(ResultRequest orderResult, OnPayListener listener) {

    }

    @Override
    public void share(OnShareListener listener) {

    }
}
