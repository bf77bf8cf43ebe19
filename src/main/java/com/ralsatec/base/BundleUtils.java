/*
 * Builds and reads the string-only Bundles that carry payment and user results. The key constants
 * below are shared so that writers and readers agree. Each create method puts a fixed set of keys,
 * and every getter goes through getString, which tolerates a null bundle.
 */
package com.ralsatec.base;

import android.os.Bundle;

/**
 * bundle数据结构辅助工具
 */

public class BundleUtils {

    public static final String PARAM_KEY_ORDER_ID = "orderId";
    public static final String PARAM_KEY_CP_ORDER_ID = "cpOrderId";
    public static final String PARAM_KEY_EXTRA_PARAMS = "extraParams";

    public static final String PARAM_KEY_TOKEN = "token";
    public static final String PARAM_KEY_UID = "uid";
    public static final String PARAM_KEY_USERNAME = "userName";

    public static final String PARAM_ERROR_MSG = "errMsg";


    /**
     * Each argument is stored under its own key, and a null argument is stored as a null value
     * rather than being left out.
     */
    public static Bundle createPaySuccess(String orderId, String cpOrderId, String extraParams) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_KEY_ORDER_ID, orderId);
        bundle.putString(PARAM_KEY_CP_ORDER_ID, cpOrderId);
        bundle.putString(PARAM_KEY_EXTRA_PARAMS, extraParams);
        return bundle;
    }

    public static Bundle createPayFailed(String cpOrderId, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_KEY_CP_ORDER_ID, cpOrderId);
        bundle.putString(PARAM_ERROR_MSG, errMsg);
        return bundle;
    }

    public static Bundle createUserInfo(String uid, String username, String token) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_KEY_UID, uid);
        bundle.putString(PARAM_KEY_USERNAME, username);
        bundle.putString(PARAM_KEY_TOKEN, token);
        return bundle;
    }


    public static String getOrderId(Bundle bundle) {
        return getString(bundle, PARAM_KEY_ORDER_ID);
    }

    public static String getCpOrderId(Bundle bundle) {
        return getString(bundle, PARAM_KEY_CP_ORDER_ID);
    }

    public static String getExtraParams(Bundle bundle) {
        return getString(bundle, PARAM_KEY_EXTRA_PARAMS);
    }

    public static String getUID(Bundle bundle) {
        return getString(bundle, PARAM_KEY_UID);
    }

    public static String getUserName(Bundle bundle) {
        return getString(bundle, PARAM_KEY_USERNAME);
    }

    public static String getToken(Bundle bundle) {
        return getString(bundle, PARAM_KEY_TOKEN);
    }



    public static String getErrMsg(Bundle bundle) {
        return getString(bundle, PARAM_ERROR_MSG);
    }

    /**
     * Returns "" only when the bundle itself is null. For a non-null bundle that lacks the key,
     * Bundle.getString yields null, so callers must handle both cases. For example,
     * getErrMsg(null) gives "", but getErrMsg(createUserInfo("u", "n", "t")) gives null.
     */
    public static String getString(Bundle bundle, String key) {
        if (bundle != null) {
            return bundle.getString(key);
        }
        return "";
    }

}
