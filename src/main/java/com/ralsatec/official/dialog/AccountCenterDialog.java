/*
 * Shows the account center dialog with two rows, account cancellation and real-name info, each
 * hidden when its switch in the server result config is 0. Tapping cancellation opens
 * SecurityVerifyDialog. Tapping real-name info works out a status code from the session and passes
 * it to RealNameInfoDialog. Width and height come from the screen's short side and display density
 * and are cached in static fields shared by every instance.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsatec.official.R;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Map;

public class AccountCenterDialog extends BaseViewDialog {
    public LinearLayout accountLogoutLayout;
    public LinearLayout modifyRealNameLayout;

    public AccountCenterDialog(Activity activity) {
        this(activity, ResourceUtil.resolveId(activity, R.style.ZZThemeCustomDialog));
    }

    public AccountCenterDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_account_center);
        accountLogoutLayout = findViewById(R.id.account_logout_layout);
        // A hidden row keeps its listener but cannot be tapped while GONE; with no config or no
        // switch data, both rows stay shown.
        if (Utils.getResultConf() != null && Utils.getResultConf().getAnnouncementSwitchConf() != null
                && Utils.getResultConf().getAnnouncementSwitchConf().accountCancellation == 0) {
            accountLogoutLayout.setVisibility(View.GONE);
        }
        accountLogoutLayout.setOnClickListener(this);

        modifyRealNameLayout = findViewById(R.id.modify_real_name_info_layout);
        if (Utils.getResultConf() != null && Utils.getResultConf().getAnnouncementSwitchConf() != null
                && Utils.getResultConf().getAnnouncementSwitchConf().accountCenterModifyRealName == 0) {
            modifyRealNameLayout.setVisibility(View.GONE);
        }
        modifyRealNameLayout.setOnClickListener(this);
    }

    /**
     * Static, so the first computed height serves every later instance for the life of the
     * process, even after rotation or a display change.
     */
    public static int cachedHeight;

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        // Density factor 480/dpi, capped at 1: it is 1 at 480 dpi or below and 0.75 at 640 dpi.
        float scale = 480 / (float) displayMetrics.densityDpi;
        if (scale > 1) {
            scale = 1f;
        }
        //按短边的百分比设置弹窗高度，
        int screenDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Example: at 640 dpi on a 1440x3200 screen, the short side is 1440 and 1440 * 0.75 * 0.8
        // = 864, then the smaller of that and 190 dp in pixels is taken.
        int dialogSize = (int) (screenDimension * scale * 0.8);
        cachedHeight = Math.min(dialogSize, dpToPx(190));
        // Keeps the height within the short side whatever dpToPx returns.
        if (cachedHeight > screenDimension) {
            cachedHeight = screenDimension;
        }
        return cachedHeight;
    }

    /**
     * Static cache shared by all instances, like cachedHeight.
     */
    public static int cachedWidth;

    @Override
    public int getDialogWidth() {
        if (cachedWidth > 0) {
            return cachedWidth;
        }

        float scale = 480 / (float) displayMetrics.densityDpi;
        if (scale > 1) {
            scale = 1f;
        }

        int screenDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // 横向尺寸 90%
        int dialogSize = (int) (screenDimension * scale * 0.9);
        // Example: at 480 dpi on a 1080x2340 screen, 1080 * 1 * 0.9 = 972, then capped by 326 dp
        // in pixels and by the short side.
        cachedWidth = Math.min(dialogSize, dpToPx(326));
        if (cachedWidth > screenDimension) {
            cachedWidth = screenDimension;
        }
        return cachedWidth;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, then the row id decides which dialog opens.
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.account_logout_layout) {
            DialogStackManager.showDialogWithArgs(activity, SecurityVerifyDialog.class, getParams());
        } else if (id == R.id.modify_real_name_info_layout) {
            int status;
            // Auth status 100 or 101 gives 3 regardless of age. Otherwise age 0 or less gives 0,
            // age 18 and over gives 2, and ages 1 to 17 give 1, so age 16 yields 1.
            if (AccountManager2.getInstance(activity).session.getAuthStatus() == 100
                    || AccountManager2.getInstance(activity).session.getAuthStatus() == 101) {
                status = 3;
            } else {
                int age = AccountManager2.getInstance(activity).session.getAge();
                if (age <= 0) {
                    status = 0;
                } else if (age >= 18) {
                    status = 2;
                } else {
                    status = 1;
                }
            }
            DialogStackManager.ParamMap<String, Object> params = getParams();
            // The status reaches RealNameInfoDialog under KEY_REAL_NAME_STATUS, alongside this
            // dialog's existing params.
            params.with("KEY_REAL_NAME_STATUS", status);
            DialogStackManager.showDialogWithArgs(activity, RealNameInfoDialog.class, params);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_account_center;
    }

    @Override
    public String toString() {
        return "ACD";
    }
}
