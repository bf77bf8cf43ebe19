/*
 * Shows a real-name reminder dialog that the back key cannot close, with its tip text, button
 * visibility and follow-up actions set from an argument map. readArguments must run before
 * initView so the tips and the I-know visibility are set when the views are bound. Clicks are
 * routed by realnameType: I-know closes a pay layout, opens an announcement or dismisses all
 * dialogs, while switch-account stops online duration reporting and opens a login flow. The width
 * is computed once and cached in a static field that every instance shares.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.activity.LayoutPage;
import com.ralsatec.official.layout.DialogLayout;
import com.ralsatec.official.layout.LoginPayLayout;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.OnlineDurationUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.ShakeState;
import com.ralsatec.official.util.Utils;

import java.util.Map;

public class GovAuthingDialog extends BaseViewDialog {
    /**
     * Cached width in pixels, where 0 means not yet computed; once getDialogWidth sets it, later
     * instances reuse it because nothing here resets it.
     */
    public static int maxDialogWidth = 0;
    /**
     * Only acted on when it is a LoginPayLayout, to close the pay flow.
     */
    public DialogLayout.LayoutCallback payLayout;
    // 0 = login check, 1 = pay check, 2 = forced
    public int realnameType;
    public String authingTips;
    public boolean showIKnow = true;

    public GovAuthingDialog(Activity activity) {
        this(activity, ResourceUtil.getStyle(activity, R.style.ZZThemeCustomDialog));
    }

    public GovAuthingDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void readArguments(final Map<String, Object> params) {
        super.readArguments(params);
        // Read without a null check, so a missing entry leaves payLayout null, which onClick
        // allows for.
        payLayout = (DialogLayout.LayoutCallback) params.get("payLayout");
        Object realnameTypeObj = params.get("realnameType");
        // Absent keys keep the field defaults (realnameType 0, authingTips null, showIKnow true);
        // a value of the wrong type throws ClassCastException at the cast.
        if (realnameTypeObj != null) {
            realnameType = (int) realnameTypeObj;
        }
        Object authingTipsObj = params.get("gov_authing_tips");
        if (authingTipsObj != null) {
            authingTips = (String) authingTipsObj;
        }
        Object showIKnowObj = params.get("gov_authing_is_show_i_know");
        if (showIKnowObj != null) {
            showIKnow = (boolean) showIKnowObj;
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_kindly_reminder);
        FancyButton iKnowBtn = findViewById(R.id.gov_authing_i_know);
        // The divider is hidden along with the button so no empty gap is left beside switch
        // account.
        if (!showIKnow) {
            iKnowBtn.setVisibility(View.GONE);
            findViewById(R.id.empty_divider).setVisibility(View.GONE);
        }
        iKnowBtn.setOnClickListener(this);
        findViewById(R.id.gov_authing_switch_account).setOnClickListener(this);
        ((TextView) findViewById(R.id.gov_authing_tips)).setText(authingTips);
    }

    @Override
    public int getDialogWidth() {
        if (maxDialogWidth > 0) {
            return maxDialogWidth;
        }
        // Scale only drops below 1 on screens denser than 720 dpi, e.g. 960 dpi gives 0.75; at 480
        // dpi it is 1.5 and is clamped to 1.
        float scale = 720f / displayMetrics.densityDpi;
        if (scale > 1f) {
            // the smaller of the two
            scale = 1;
        }
        // Example: 1080x1920 at 480 dpi gives shorter 1080 and 1080*1*0.8 = 864; if dpToPx(240) is
        // 720, the width becomes 720.
        int shorter = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // 240 is our desired dp size, scaled
        maxDialogWidth = Math.min((int) (shorter * scale * 0.8), dpToPx(240));
        // However, if we go out of range, then set max value
        if (maxDialogWidth > shorter) {
            maxDialogWidth = shorter;
        }
        return maxDialogWidth;
    }

    @Override
    public void onBackPressed() {
        // disable back press
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view id selects the action.
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.gov_authing_i_know) {
            // Any realnameType other than 0 or 1 makes this button do nothing beyond the base
            // handler.
            if (realnameType == 1) {
                if (payLayout != null && payLayout instanceof LoginPayLayout) { // close pay
                    ((LoginPayLayout) payLayout).closePay(true);
                }
            } else if (realnameType == 0) {
                // A null result config falls through to dismissing every dialog.
                if (Utils.getResultConf() != null && Utils.getResultConf().getAnnouncementSwitchConf().noticeLoginSwitch == 1) {
                    DialogStackManager.showDialogWithArgs(this.activity, LGameAnnouncementDialog.class, DialogStackManager.createParams()
                            .with("key_show_back", false)
                            .with("key_show_close", true)
                    );
                } else {
                    DialogStackManager.dismissAll(this.activity);
                }
            }
        } else if (id == R.id.gov_authing_switch_account) {
            if (realnameType == 1) {
                if (payLayout != null && payLayout instanceof LoginPayLayout) { // close pay
                    ((LoginPayLayout) payLayout).closePay(true);
                }
            }
            // Runs for every realnameType, before any login view is opened.
            OnlineDurationUtil.getInstance().setReportEnabled(false);
            OnlineDurationUtil.getInstance().stopReportTimer();
            if (realnameType == 1) {
                RalsaTecManager.getInstance(Utils.getMainActivity()).showLoginView(ShakeState.handler, ShakeState.shakeLevel, false);
            } else if (realnameType == 0) {
                // Builds a LoginMain layout on the main activity and passes it, with the current
                // user, to LoginHistoryDialog.
                DialogLayout.LayoutCallback layout = DialogLayout.create(Utils.getMainActivity(), LayoutPage.LoginMain, RalsaTecManager.getRootEnv());
                DialogStackManager.ParamMap<String, Object> params = createParams()
                        .with("key_user", AccountManager2.getInstance(this.activity).currentUser)
                        .with("key_layout_main", layout);

                DialogStackManager.showDialogCore(this.activity, LoginHistoryDialog.class, params, true);
            } else if (realnameType == 2) {
                // Back press is re-enabled on the dialog stack before the top dialog is dismissed
                // and the login view shown.
                DialogStackManager.setBackPressEnabled(true);
                DialogStackManager.dismissTop(this.activity);
                RalsaTecManager.getInstance(this.activity).showLoginView(ShakeState.handler, ShakeState.shakeLevel, false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_gov_authing;
    }

    @Override
    public String toString() {
        return "GAD";
    }
}
