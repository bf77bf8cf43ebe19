/*
 * Runs when the host reports application creation. It takes a Context from the first argument and,
 * on devices below Utils.OAID_MIN_SDK_VERSION, marks OAID library initialization as failed in the
 * shared PluginUtils instance, a flag that Utils.getOaid checks before fetching. It also exposes a
 * helper that reads the app's version code.
 */
package com.hu.plugin.oaid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.ralsatec.common.PluginUtils;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.IPluginListener;

public class ApplicationCreatePlugin implements IPluginListener {

    @Override
    public void invokePlugin(Object... t) {
        try {
            Log.d(PluginManager.TAG, "call ApplicationCreatePlugin");

            // An empty argument array or a non-Context first argument throws here and is caught
            // below, so the plugin does nothing.
            Context context = (Context) t[0];
            Log.d(PluginManager.TAG, "call ApplicationCreatePlugin, context = " + context);
            if (context != null) {
                initOaidLibrary(context);
            }

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    private void initOaidLibrary(Context context) {
        try {
            Log.d(PluginManager.TAG, "initOaidLibrary");
            // Only devices below the minimum SDK change the flag; on others the method leaves it
            // as it was.
            if (Build.VERSION.SDK_INT < Utils.OAID_MIN_SDK_VERSION) {
                ((PluginUtils) PluginUtils.getInstance()).setInitOaidLibSuccess(false);
                return;
            }

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays 0 when the package lookup fails.
        int code = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorUtils.printExceptionInfo(e);
        }

        return code;
    }
}
