/*
 * Abstract base in which the result, back-press and configuration hooks just return false.
 * Subclasses override only what they need and must still implement onKeyEvent.
 */
package com.ralsatec.official.protocols;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity的相关方法
 *
 */
public abstract class DefaultActivityCallbacks implements ActivityCallbacks {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        return false;
    }
}
