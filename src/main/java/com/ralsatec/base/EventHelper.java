/*
 * Turns SDK outcomes into android.os.Message objects and delivers them to a caller-supplied
 * Handler. Every method has the same shape: it returns at once on a null handler, obtains a pooled
 * Message whose what is one of the ACTION_ constants, and puts any payload in obj or arg1. It then
 * calls handleMessage directly and recycles the Message in finally. Delivery is therefore
 * synchronous on the calling thread rather than queued, and a receiving handler must switch on
 * msg.what to tell events apart.
 */
package com.ralsatec.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 事件派发
 */

public final class EventHelper {

    /**
     * Codes are grouped by hundreds per event family, from init in the 100s through extend in the
     * 900s, so every value is distinct and one Handler shared across families can still switch on
     * msg.what. The last digit is not a fixed outcome code: 802 is a cancel while 102 is a
     * failure.
     */
    public static final int ACTION_ON_INIT_SUCCESS = 101;
    public static final int ACTION_ON_INIT_FAILED = 102;

    public static final int ACTION_ON_EXIT_SUCCESS = 201;
    public static final int ACTION_ON_EXIT_FAILED = 202;

    public static final int ACTION_ON_LOGIN_SUCCESS = 301;
    public static final int ACTION_ON_LOGIN_FAILED = 302;
    public static final int ACTION_ON_LOGIN_CANCEL = 303;

    public static final int ACTION_ON_SWITCH_ACCOUNT_SUCCESS = 401;
    public static final int ACTION_ON_SWITCH_ACCOUNT_FAILED = 402;
    public static final int ACTION_ON_SWITCH_ACCOUNT_CANCEL = 403;

    public static final int ACTION_ON_LOGOUT_SUCCESS = 501;
    public static final int ACTION_ON_LOGOUT_FAILED = 502;

    public static final int ACTION_ON_PAY_SUCCESS = 601;
    public static final int ACTION_ON_PAY_FAILED = 602;
    public static final int ACTION_ON_PAY_CANCEL = 603;

    public static final int ACTION_ON_KICK_OFF = 701;

    public static final int ACTION_ON_ACCOUNT_CANCELLATION_SUCCESS = 801;
    public static final int ACTION_ON_ACCOUNT_CANCELLATION_CANCEL = 802;

    public static final int ACTION_ON_EXTEND_SUCCESS = 901;
    public static final int ACTION_ON_EXTEND_FAILED = 902;




    public static void callOnInitSuccess(Handler handler) {
        // A null handler means nothing is registered for this event, so the call is dropped
        // without any notice.
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // Message.obtain reuses a pooled instance and sets its target to handler; init events
            // attach no obj.
            msg = Message.obtain(handler, ACTION_ON_INIT_SUCCESS);
            // handleMessage runs the handler's logic immediately on this thread, whereas
            // sendMessage would instead queue it on the handler's Looper.
            handler.handleMessage(msg);
        } finally {
            // The Message goes back to the pool right after handling, so a handler must read what,
            // arg1 and obj inside handleMessage and must not keep the Message for later.
            msg.recycle();
        }
    }

    public static void callOnInitFailed(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_INIT_FAILED);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }



    public static void callOnExitSuccess(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_EXIT_SUCCESS);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnExitFailed(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_EXIT_FAILED);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }



    public static void callOnLoginSuccess(Handler handler, Activity activity, Bundle data) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // obj is a two-element Object[] with the Activity at index 0 and the user Bundle from
            // BundleUtils.createUserInfo at index 1, so receivers must cast and index it rather
            // than reading a Bundle directly.
            msg = Message.obtain(handler, ACTION_ON_LOGIN_SUCCESS, new Object[]{activity, data});
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnLoginFailed(Handler handler, String errMsg) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // For this failure, obj is the plain error string, not a Bundle.
            msg = Message.obtain(handler, ACTION_ON_LOGIN_FAILED, errMsg);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnLoginCancel(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_LOGIN_CANCEL);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }



    public static void callOnSwitchAccountSuccess(Handler handler, Activity activity, Bundle data) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // Uses the same Object[]{activity, data} layout as login success, so one unpacking
            // routine can serve both.
            msg = Message.obtain(handler, ACTION_ON_SWITCH_ACCOUNT_SUCCESS, new Object[]{activity, data});
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }


    public static void callOnSwitchAccountFailed(Handler handler, String errMsg) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_SWITCH_ACCOUNT_FAILED, errMsg);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnSwitchAccountCancel(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_SWITCH_ACCOUNT_CANCEL);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }


    /**
     * Logout success carries no payload; only what is set.
     */
    public static void callOnLogoutSuccess(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_LOGOUT_SUCCESS);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnLogoutFailed(Handler handler, String errMsg) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_LOGOUT_FAILED, errMsg);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }


    public static void callOnPaySuccess(Handler handler, Bundle data) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // obj is the Bundle from BundleUtils.createPaySuccess, to be read with the BundleUtils
            // getters.
            msg = Message.obtain(handler, ACTION_ON_PAY_SUCCESS, data);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnPayFailed(Handler handler, Bundle data) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // Pay failure also carries a Bundle, holding the cpOrderId and errMsg keys, unlike the
            // login and logout failures, which carry a bare String.
            msg = Message.obtain(handler, ACTION_ON_PAY_FAILED, data);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnPayCancel(Handler handler, String cpOrderId) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // Cancel carries only the order string as obj, not a Bundle.
            msg = Message.obtain(handler, ACTION_ON_PAY_CANCEL, cpOrderId);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }


    public static void callOnKickOff(Handler handler, int code, String errMsg) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            // Message.obtain(handler, what) leaves arg1 at 0 and obj null, so both are filled in
            // afterwards: arg1 holds the kick code and obj the message string.
            msg = Message.obtain(handler, ACTION_ON_KICK_OFF);
            msg.arg1 = code;
            msg.obj = errMsg;
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    /**
     * Account deletion events use the ACTION_ON_ACCOUNT_CANCELLATION_ constants and carry no
     * payload.
     */
    public static void callOnDeleteAccountSuccess(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_ACCOUNT_CANCELLATION_SUCCESS);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnDeleteAccountCancel(Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_ACCOUNT_CANCELLATION_CANCEL);
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }


    public static void callOnExtendSuccess(Handler handler, int apiCode, Bundle params) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_EXTEND_SUCCESS);
            // arg1 holds the extend api code so one handler can tell which extension answered. obj
            // is the result Bundle here but a String in callOnExtendFailed, so receivers must
            // check msg.what before casting obj.
            msg.arg1 = apiCode;
            msg.obj = params;
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

    public static void callOnExtendFailed(Handler handler, int apiCode, String errMsg) {
        if (handler == null) {
            return;
        }
        Message msg = null;
        try {
            msg = Message.obtain(handler, ACTION_ON_EXTEND_FAILED);
            msg.arg1 = apiCode;
            msg.obj = errMsg;
            handler.handleMessage(msg);
        } finally {
            msg.recycle();
        }
    }

}
