/*
 * Stand-in for the TapTap login SDK (com.taptap.sdk), which is not on Maven Central: keeps the
 * client id the sign-in answers for.
 */
package com.taptap.sdk;

import android.app.Activity;

public class TapTapSdk {
    static String clientId;

    public static void sdkInitialize(Activity activity, String clientId) {
        TapTapSdk.clientId = clientId;
    }
}
