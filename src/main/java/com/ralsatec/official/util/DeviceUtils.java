package com.ralsatec.official.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    /**
     * The device number sent to the servers: the ANDROID_ID, or a random id when there is none,
     * kept so that it stays the same.
     */
    public static String getDeviceNo(Context context) {
        // Once a value is saved it is returned as is, so a later ANDROID_ID change does not alter
        // the device number.
        String no = PermissionPrefs.getString(context, "device_no");
        if (TextUtils.isEmpty(no)) {
            no = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(no)) {
                // 32 hex characters, the UUID without its four dashes.
                no = UUID.randomUUID().toString().replace("-", "");
            }
            PermissionPrefs.save(context, "device_no", no);
        }
        return no;
    }
}
