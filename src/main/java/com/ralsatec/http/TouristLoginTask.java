/*
 * Finishes a tourist login by passing the reply's idStat to CommonUtils.checkIdentifyStatus and
 * mapping its two outcomes onto the login listener. Success delivers the stored user info. Failure
 * forwards only the message and drops the code.
 */
package com.ralsatec.http;

import android.content.Context;

import com.ralsatec.bean.UserInfo;
import com.ralsatec.listener.ICommonListener;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 游客登录: 先给玩家看游客提示, 确认后登录成功(在主线程运行)
 */
public class TouristLoginTask implements Runnable {
    private final JSONObject json;
    private final ILoginListener listener;
    private final UserInfo userInfo;

    public TouristLoginTask(SdkApiController controller, JSONObject json, Context context, ILoginListener listener, UserInfo userInfo) {
        this.json = json;
        this.listener = listener;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // A reply without idStat is checked as status 2.
        CommonUtils.checkIdentifyStatus(json.optInt("idStat", 2), new ICommonListener() {
            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed(msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                listener.onSuccess(userInfo);
            }
        });
    }
}
