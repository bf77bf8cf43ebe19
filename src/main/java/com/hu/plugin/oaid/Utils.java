/*
 * Fetches the device OAID through the MdidSdkHelper library on a new background thread and hands
 * it to an IResultListener, returning an empty string whenever it cannot. Each call checks, in
 * order, the PluginUtils initialization flag and SDK level, a device brand rule, a value cached in
 * preferences through SpUtils, and only then the library. A value the library supplies is kept in
 * the static OAID field and saved under SHARED_PREFERENCES_KEY_OAID, so later calls are answered
 * from the cache.
 */
package com.hu.plugin.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.listener.IResultListener;

/**
 * 使用OAID/移动安全联盟统一联合标识(msa)
 */
public class Utils {
    /**
     * Equals Build.VERSION_CODES.M; ApplicationCreatePlugin uses the same bound to mark
     * initialization failed.
     */
    public static final int OAID_MIN_SDK_VERSION = Build.VERSION_CODES.M;
    private static String OAID = "";
    public static final String SHARED_PREFERENCES_KEY_OAID = "hu_oaid";

    public static void getOaid(final Context context, final IResultListener resultListener) {
        Log.d(PluginManager.TAG, "getOaid 01");

        // Each call starts its own thread, so the listener is called off the caller's thread and
        // concurrent calls can both reach the library.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // oaid 初始化
                    if (!((PluginUtils) PluginUtils.getInstance()).isInitOaidLibSuccess() || Build.VERSION.SDK_INT < OAID_MIN_SDK_VERSION) {
                        Log.d(PluginManager.TAG, " version < 6.0 getOaid return empty string");
                        if (resultListener != null) {
                            resultListener.onRet("");
                        }

                        return;
                    }

                    // vivo 9 以下不可用
                    if (isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        Log.d(PluginManager.TAG, "v_i_v_o phone and version < 9.0 getOaid return empty string");
                        if (resultListener != null) {
                            resultListener.onRet("");
                        }

                        return;
                    }

                    Log.d(PluginManager.TAG, "getOaid 02");
                    // The empty default makes getSpData pick the String accessor; a non-empty
                    // cached value is returned at once without calling the library.
                    String oaid = (String) SpUtils.getSpData(context, SHARED_PREFERENCES_KEY_OAID, "");
                    if (!TextUtils.isEmpty(oaid)) {
                        Log.d(PluginManager.TAG, "getOaid 03");
                        OAID = oaid;

                        if (resultListener != null) {
                            resultListener.onRet(OAID);
                        }

                    } else {
                        Log.d(PluginManager.TAG, "getOaid 04");
                        // The result arrives through OnSupport, and the listener is called from
                        // there rather than from this run.
                        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                            @Override
                            public void OnSupport(boolean b, IdSupplier idSupplier) {
                                Log.d(PluginManager.TAG, "getOaid 04 idSupplier.isSupported =>" + idSupplier.isSupported());
                                if (idSupplier.isSupported()) {
                                    OAID = idSupplier.getOAID();
                                    Log.d(PluginManager.TAG, "getOaid 05 OAID =>" + OAID);
                                    // Only a non-empty OAID is cached, but the listener receives
                                    // whatever getOAID returned.
                                    if (!TextUtils.isEmpty(OAID)) {
                                        SpUtils.saveSpData(context, SHARED_PREFERENCES_KEY_OAID, OAID);
                                    }

                                    if (resultListener != null) {
                                        resultListener.onRet(OAID);
                                    }

                                } else {
                                    Log.d(PluginManager.TAG, "getOaid 06");
                                    if (resultListener != null) {
                                        resultListener.onRet("");
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any exception thrown directly in this run, including one from a listener
                    // call, is reported as an empty string.
                    if (resultListener != null) {
                        resultListener.onRet("");
                    }
                }
            }
        }).start();
    }

    /**
     * True when either Build.BRAND or Build.MANUFACTURER equals the checked string, ignoring case.
     */
    private static boolean isVivo() {
        if (Build.BRAND.equalsIgnoreCase("vivo")) {
            return true;
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return true;
        }

        return false;
    }

}
