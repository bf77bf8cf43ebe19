/*
 * Eager singleton whose callbacks pass straight to static DialogStackManager methods with the same
 * arguments. onCreate and onStop do nothing, and onDestroy calls dismissAll for that Activity.
 */
package com.ralsatec.channel.ultra;

import android.app.Activity;
import android.content.Intent;

import com.ralsatec.base.ILifecycleBase;
import com.ralsatec.official.dialog.DialogStackManager;

/**
 * 渠道生命周期: 把游戏 Activity 的生命周期转给 official 的对话框栈
 */
public class Lifecycle implements ILifecycleBase {
    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static final Lifecycle instance = new Lifecycle();

    private Lifecycle() {
    }

    public static Lifecycle getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        DialogStackManager.onActivityResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        DialogStackManager.onActivityPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        DialogStackManager.dismissAll(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        DialogStackManager.dispatchNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes requestCode, resultCode and data on unchanged.
        DialogStackManager.dispatchActivityResult(activity, requestCode, resultCode, data);
    }
}
