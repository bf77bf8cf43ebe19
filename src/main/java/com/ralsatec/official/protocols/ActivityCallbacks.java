/*
 * Hooks an object implements to receive key, activity-result, back-press and configuration events
 * forwarded from an activity.
 */
package com.ralsatec.official.protocols;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * Activity的相关方法
 *
 */
public interface ActivityCallbacks {
    Boolean onKeyEvent(int keyCode, KeyEvent event);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    boolean onConfigurationChanged(Configuration newConfig);
}
