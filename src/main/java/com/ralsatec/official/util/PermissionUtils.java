/*
 * Checks and requests Android runtime permissions. hasPermission wraps
 * ContextCompat.checkSelfPermission, and each has* helper fixes one manifest permission.
 * checkPermission uses a flag in PermissionPrefs to choose its path. The first call for a
 * permission stores the flag and shows the system prompt. Later calls show a dialog that leads to
 * the app's settings page instead, and only three permissions have a description for that dialog.
 */
package com.ralsatec.official.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ralsatec.official.lib.widget.AlertDialogBuilder;

/**
 *  运行时权限检查与申请
 */

public class PermissionUtils {
    public PermissionUtils() {
    }

    /**
     * 判断权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Any exception from the check is printed and reported as not granted, so callers treat a
        // failed check as a denial.
        try {
            return ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasCallPhonePermission(Context context) {
        return hasPermission(context, Manifest.permission.CALL_PHONE);
    }

    /**
     * Location here means only ACCESS_FINE_LOCATION; a grant of coarse location alone still
     * returns false.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasContactsPermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasReadStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each request* helper goes through checkPermission, so a second request for the same
     * permission opens the settings dialog rather than the system prompt.
     */
    public static void requestCallPhonePermission(final Activity activity) {
        checkPermission(activity, Manifest.permission.CALL_PHONE);
    }

    public static void requestContactsPermission(final Activity activity) {
        checkPermission(activity, Manifest.permission.READ_CONTACTS);
    }

    public static void requestWriteStoragePermission(final Activity activity) {
        checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void checkPermission(final Activity activity, String permission) {
        if (!PermissionPrefs.hasRequested(activity, permission)) {
            // The flag is stored before the system request and is never cleared here, so every
            // later call takes the else branch, whatever the user answered.
            PermissionPrefs.setRequested(activity, permission, true);
            // The answer reaches the activity's onRequestPermissionsResult with request code 123,
            // which the result handler must match.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 123);
        } else {
            String permissionDesc = "";
            switch (permission) {
                case Manifest.permission.CALL_PHONE:
                    permissionDesc = "拨打电话权限";
                    break;
                case Manifest.permission.READ_CONTACTS:
                    permissionDesc = "读取联系人权限";
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionDesc = "存储权限";
                    break;
            }
            // Only CALL_PHONE, READ_CONTACTS and WRITE_EXTERNAL_STORAGE get a description; for any
            // other permission the text stays empty, no dialog appears and the call does nothing.
            if (!TextUtils.isEmpty(permissionDesc)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setMessage("此功能需要" + permissionDesc + "，请前往设置中开启");
                builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The "package:" URI with this app's package name opens the app's own
                        // details page in system settings.
                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
                builder.hideTitle();
                builder.setMessageSize(14);
                builder.setMessageCenter();
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        }
    }
}
