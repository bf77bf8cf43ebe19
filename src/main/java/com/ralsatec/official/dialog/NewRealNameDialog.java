package com.ralsatec.official.dialog;

import android.app.Activity;

import com.ralsatec.official.layout.DialogLayout;
import com.ralsatec.official.layout.LoginPayLayout;

import java.util.Map;

/**
 * The real-name form asked for at login, for a guest whose time ran out and before paying: the
 * form of FullScreenRealNameDialog. A forced verification (arg forbid_back, or setForceAuth) can
 * be neither closed nor backed out of. On success it closes; before paying (realnameType 1) the
 * pay page goes on.
 */
public class NewRealNameDialog extends FullScreenRealNameDialog {
    public boolean forceAuth;
    public int realnameType = -1;
    public DialogLayout.LayoutCallback payLayout;

    public NewRealNameDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> data) {
        super.readArguments(data);
        forceAuth = getArg("forbid_back", false);
        realnameType = getArg("realnameType", -1);
        payLayout = (DialogLayout.LayoutCallback) getArg("payLayout");
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, once the back and close buttons exist.
        setForceAuth(forceAuth);
    }

    public void setForceAuth(boolean forceAuth) {
        this.forceAuth = forceAuth;
        // Only hides them: passing false later does not bring the buttons back.
        if (forceAuth) {
            setBackButtonShown(false);
            setCloseButtonShown(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Under forced verification back presses are ignored.
        if (!forceAuth) super.onBackPressed();
    }

    @Override
    public void onRealNameVerified(int realNameStatus) {
        hideLoading();
        // Back presses are turned on again before this dialog leaves the stack.
        DialogStackManager.setBackPressEnabled(true);
        DialogStackManager.dismissTopAndResume(activity);
        // Only the pay flow (realnameType 1 with a LoginPayLayout) goes on to paying; otherwise
        // the dialog just closes.
        if (realnameType == 1 && payLayout instanceof LoginPayLayout) {
            ((LoginPayLayout) payLayout).onRealNameTipClosed(true);
        }
    }
}
