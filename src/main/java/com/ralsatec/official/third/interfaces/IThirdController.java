/*
 * Routes login, share and pay requests to a chosen ThirdChannel along with their callbacks, and
 * receives the host activity's lifecycle and activity-result events.
 */
package com.ralsatec.official.third.interfaces;

import android.content.Intent;

import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.third.ThirdChannel;

public interface IThirdController {

    /**
     * 登录
     *
     * @param thirdChannel  渠道
     * @param loginListener 登录回调
     */
    void login(ThirdChannel thirdChannel, OnLoginListener loginListener);

    /** 分享 */
    void share(ThirdChannel thirdChannel, OnShareListener shareListener);

    /** 支付 */
    void pay(ThirdChannel thirdChannel, ResultRequest resultRequest, OnPayListener payListener);

    void onNewIntent(Intent intent);

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
