/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) and the WeChat app behind it, which
 * can't be had. The "app" is always there: a SendAuth request is granted at once with an auth
 * code made from the request (app id, scope, state), delivered the way WeChat does it, by
 * starting the game's <package>.wxapi.WXEntryActivity with the answer in its extras.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() == null ? context : context.getApplicationContext(), appId);
    }

    static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            appId = id;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, unlike the WeChat SDK, which gives false without the WeChat app.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (TextUtils.isEmpty(appId) || !(req instanceof SendAuth.Req)) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            Bundle answer = new Bundle();
            answer.putInt("_wxapi_command_type", SendAuth.TYPE);
            answer.putInt("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
            answer.putString("_wxapi_baseresp_transaction", req.transaction);
            answer.putString("_wxapi_sendauth_resp_token",
                    "wx" + Integer.toHexString((appId + "|" + auth.scope + "|" + auth.state).hashCode()));
            answer.putString("_wxapi_sendauth_resp_state", auth.state);
            Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity"));
            intent.putExtras(answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            // Only SendAuth answers are read; the WeChat SDK dispatches other commands too.
            if (extras == null || extras.getInt("_wxapi_command_type") != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
