/*
 * Stand-in for the TapTap login SDK (com.taptap.sdk) and the TapTap app behind it, which can't be
 * had. As the real SDK, the answer comes back as an activity result that the host forwards to the
 * CallBackManager; here the "app" grants at once: the activity gets the result (RESULT_OK, a token
 * made from the client id and the permissions asked for) on its next main-loop turn. Without a
 * client id the answer is an error.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

public class LoginManager {
    static final int REQUEST_CODE = 0xA001;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallBackManager manager, TapTapLoginCallback<LoginResponse> callback) {
        ((CallBackManager.Impl) manager).callback = callback;
    }

    public void logInWithReadPermissions(final Activity activity, String... permissions) {
        final Intent data = new Intent();
        if (TextUtils.isEmpty(TapTapSdk.clientId)) {
            data.putExtra("error", "client id not set");
        } else {
            data.putExtra("kid", "tk" + Integer.toHexString(TapTapSdk.clientId.hashCode()));
            data.putExtra("mac_key", Integer.toHexString((TapTapSdk.clientId + Arrays.toString(permissions)).hashCode()));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // Activity.onActivityResult is protected: the answer reaches it the way the framework delivers it.
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
