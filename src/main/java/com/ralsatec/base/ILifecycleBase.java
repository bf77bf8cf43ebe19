/*
 * Lists the Activity callbacks a channel receives; each one gets the calling Activity, and the
 * last two also get the Intent or result data that Android delivered.
 */
package com.ralsatec.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道生命周期接口
 */
public interface ILifecycleBase {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
