/*
 * Runs the SDK's dialogs inside an activity of their own. open() stores the dialog class and args
 * in static fields and starts this activity with no transition, and onCreate hands them to
 * DialogStackManager. Activity results, configuration changes, key presses and back presses go
 * first to the ActivityCallbacks in the static Callbacks map, in registration order, and the first
 * callback that handles one ends its dispatch. Unhandled results and configuration changes then
 * reach DialogStackManager, while resume, pause and new intents are forwarded to it directly.
 */
package com.ralsatec.official.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.protocols.ActivityCallbacks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Transparent host of the SDK's dialog stack: opens the dialog it was started for, forwards its
 * lifecycle to DialogStackManager and to the registered ActivityCallbacks, and is backed out by
 * DialogStackManager when its stack empties.
 */
public class BaseActivity extends Activity implements ActivityMarker {
    /**
     * One shared map for every BaseActivity, so a callback registered once stays in effect across
     * host instances until it is removed.
     */
    public static final Callbacks callbacks = new Callbacks();
    /** The dialog the next BaseActivity opens, and its args (they hold objects an Intent can't carry). */
    public static Class<? extends BaseViewDialog> startDialog;
    public static Map<String, Object> startArgs;

    public static Callbacks getCallbacks() {
        return callbacks;
    }

    public static void open(Activity from, Class<? extends BaseViewDialog> dialog, Map<String, Object> args) {
        startDialog = dialog;
        startArgs = args;
        from.startActivity(new Intent(from, BaseActivity.class));
        // Zero for both animations lets the host appear with no transition.
        from.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (startDialog != null) {
            Class<? extends BaseViewDialog> dialog = startDialog;
            // Cleared before use so only the first onCreate after open() shows the dialog; a
            // recreated host finds startDialog null and opens nothing new.
            startDialog = null;
            DialogStackManager.showDialogWithArgs(this, dialog, startArgs);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogStackManager.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DialogStackManager.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogStackManager.clearDialogs(this, false);
        // Left without a login result: the player cancelled.
        RalsaTecManager.onLoginHostClosed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A callback returning true consumes the result, and then neither later callbacks nor the
        // dialogs see it.
        for (ActivityCallbacks cb : callbacks.values()) {
            if (cb != null && cb.onActivityResult(requestCode, resultCode, data)) return;
        }
        DialogStackManager.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DialogStackManager.dispatchNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ActivityCallbacks cb : callbacks.values()) {
            if (cb != null && cb.onConfigurationChanged(newConfig)) return;
        }
        DialogStackManager.dispatchConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (ActivityCallbacks cb : callbacks.values()) {
            // null means the callback has no say; true or false is returned as is, without calling
            // super.onKeyDown.
            Boolean handled = cb == null ? null : cb.onKeyEvent(keyCode, event);
            if (handled != null) return handled;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When no callback handles it, the platform default runs, which finishes this host.
        for (ActivityCallbacks cb : callbacks.values()) {
            if (cb != null && cb.onBackPressed()) return;
        }
        super.onBackPressed();
    }

    /**
     * Iterates in insertion order; adding an existing key replaces its callback but keeps its
     * original place in that order.
     */
    public static class Callbacks extends LinkedHashMap<String, ActivityCallbacks> {
        public void add(String key, ActivityCallbacks callback) {
            put(key, callback);
        }
    }
}
