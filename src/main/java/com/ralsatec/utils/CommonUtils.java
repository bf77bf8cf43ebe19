/*
 * Shows the SDK's prompt dialogs on the UI thread through Utils.runOnMainThread and reports the
 * player's choice to an ICommonListener; it also keeps the last agreements object passed in.
 */
package com.ralsatec.utils;

import android.content.Context;

import com.ralsatec.dialog.SdkDialogBuilder;
import com.ralsatec.listener.ICommonListener;
import com.ralsatec.official.util.Utils;

import org.json.JSONObject;

public class CommonUtils {
    /** 初始化下发的协议地址(priAgrUrl, userAgrUrl, childAgrUrl, sdkAgrUrl) */
    private static JSONObject agreements;

    public static void runOnUiThread(Runnable runnable) {
        Utils.runOnMainThread(runnable);
    }

    public static String getAppName(Context context) {
        return Utils.getAppName(context);
    }

    /**
     * 实名状态检查: 0 已实名直接通过; 其余先给玩家看提示(2 游客, 其他未实名), 确认后通过
     */
    public static void checkIdentifyStatus(final int idStatus, final ICommonListener listener) {
        // Status 0 answers at once on the caller's thread and shows no dialog. Every other status
        // answers only after the dialog's single button is pressed, passing the status and the
        // text shown.
        if (idStatus == 0) {
            listener.onSuccess(0, "");
            return;
        }
        final String text = idStatus == 2 ? AppConstants.guestPlayerText : AppConstants.unverifiedPlayerText;
        // The activity is read from OaidSettings at call time, before the dialog is posted, so it
        // is whichever one the last setActivity stored.
        final Context context = OaidSettings.getInstance().getActivity();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new SdkDialogBuilder(context)
                        .withTitle(ResourceUtils.getString(context, "hu_text_kind_tips"))
                        .withMessage(text)
                        .withPositiveButton(ResourceUtils.getString(context, "hu_text_sure"), (d, w) -> listener.onSuccess(idStatus, text))
                        .show();
            }
        });
    }

    /**
     * 确认框: message 为提问, text 为确认按钮文字; 确认回调 onSuccess, 取消回调 onFailed
     */
    public static void showConfirmDialog(final Context context, final String message, final String text, final ICommonListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new SdkDialogBuilder(context)
                        .withTitle(ResourceUtils.getString(context, "hu_text_kind_tips"))
                        .withMessage(message)
                        .withPositiveButton(text, (d, w) -> listener.onSuccess(0, text))
                        .withNegativeButton(ResourceUtils.getString(context, "zzsdk_cancle"), (d, w) -> listener.onFailed(-1, "cancel"))
                        .show();
            }
        });
    }

    public static void updateAgreements(Context context, JSONObject newAgreements) {
        agreements = newAgreements;
    }
}
