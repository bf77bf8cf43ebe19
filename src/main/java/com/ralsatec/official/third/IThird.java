/*
 * Declares what each third-party integration must do: start login, share or pay with a callback,
 * report its channel, and react to Activity results, new intents and teardown.
 */
package com.ralsatec.official.third;

import android.content.Intent;

import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;

public interface IThird {
    // 登录
    void login(OnLoginListener loginListener);

    // 分享
    void share(OnShareListener shareListener);

    // 支付
    void pay(ResultRequest resultRequest, OnPayListener payListener);

    // 渠道
    ThirdChannel getChannel();

    /**
     * ThirdController forwards Activity results only to the integration that handled the most
     * recent login, share or pay.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    // 释放
    void onDestroy();

    void onNewIntent(Intent intent);
}
