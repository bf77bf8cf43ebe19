/*
 * Shows a fixed-text playtime notice for a given identity status through SdkDialogBuilder, with
 * one confirm button.
 */
package com.ralsatec.dialog;

import android.app.Activity;

import com.ralsatec.utils.AppConstants;
import com.ralsatec.utils.ResourceUtils;

/**
 * 游客/未实名玩家的试玩时长提示
 */
public class TouristAlertDialog {
    private final Activity activity;
    private final int idStat;

    public TouristAlertDialog(Activity activity, int idStat) {
        this.activity = activity;
        this.idStat = idStat;
    }

    public void showAlert() {
        // Skips a missing or finishing Activity, since a window cannot be shown for it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // idStat 2 selects the guest text and any other value selects the unverified text; the
        // button has no listener and only closes the dialog.
        new SdkDialogBuilder(activity)
                .withTitle(ResourceUtils.getString(activity, "hu_text_kind_tips"))
                .withMessage(idStat == 2 ? AppConstants.guestPlayerText : AppConstants.unverifiedPlayerText)
                .withPositiveButton(ResourceUtils.getString(activity, "hu_text_sure"), null)
                .show();
    }
}
