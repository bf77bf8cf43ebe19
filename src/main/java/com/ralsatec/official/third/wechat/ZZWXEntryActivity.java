/*
 * Handles WeChat SDK callbacks in an activity that a concrete subclass provides. onCreate builds
 * an IWXAPI with ThirdWeChat.APP_ID, keeps it in the static iWxapi and hands it the launch intent,
 * and onNewIntent passes later intents to that same object. The event handler closes the activity
 * after each request or response, passing responses to ThirdWeChat.onWxResp first. The instance
 * lifecycle methods only call the static overloads of the same name, and onDestroy clears iWxapi
 * so that onNewIntent then returns without handling anything.
 */
package com.ralsatec.official.third.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class ZZWXEntryActivity extends Activity {
    private static Object iWxapi = null;

    private static Object createIWXAPIEventHandler(final Activity activity) {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                activity.finish();
            }

            @Override
            public void onResp(BaseResp resp) {
                ZZWXEntryActivity.onWxResp(activity, resp);
                activity.finish();
            }
        };
    }

    public static void onCreate(Activity activity) {
        try {
            // Cleared first so that if creation throws, onNewIntent finds nothing left over from
            // an earlier instance and returns early.
            iWxapi = null;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, ThirdWeChat.APP_ID);
            iWxapi = api;
            Intent intent = activity.getIntent();
            Object iwxapieventhandler = createIWXAPIEventHandler(activity);
            api.handleIntent(intent, (IWXAPIEventHandler) iwxapieventhandler);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            activity.finish();
        }
    }

    public static void onDestroy(Activity activity) {
        iWxapi = null;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (iWxapi == null) return;
        try {
            IWXAPI iwxapi = (IWXAPI) iWxapi;
            Object iwxapieventhandler = createIWXAPIEventHandler(activity);
            iwxapi.handleIntent(intent, (IWXAPIEventHandler) iwxapieventhandler);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void onWxResp(Activity activity, BaseResp resp) {
        ThirdWeChat.onWxResp(activity, resp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is an Activity, so this resolves to the static onCreate(Activity) overload
        // rather than calling itself.
        onCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroy(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntent(this, intent);
    }
}
