/*
 * Normalizes the app's font scale and starts the SDK's services. Every getResources call passes
 * the resources through FontScaleUtils before returning them. onCreate runs compat setup, then
 * online-duration tracking of activities, then analytics.
 */
package com.ralsatec.official.activity;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ralsatec.official.analyze.AnalyticsCore;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.util.FontScaleUtils;
import com.ralsatec.official.util.OnlineDurationUtil;

/**
 * Base application that adjusts its resources' font scale and initializes the SDK components on creation.
 */
public class BaseApplication extends Application {
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        FontScaleUtils.normalizeFontScale(res);
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (FontScaleUtils.hasCustomFontScale(configuration)) {
            // Called only for its side effect: the returned Resources is discarded, but
            // normalization runs before super handles the new configuration.
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BusinessCompat.init(this);
        OnlineDurationUtil.getInstance().registerActivityCallbacks(this);
        AnalyticsCore.init(this);
    }
}
