/*
 * Login tip dialog whose message, button labels and button actions come from a DialogInfo passed
 * under the "tip" argument. It overrides the base dialog hooks for layout name, view lookup,
 * argument reading and view filling. Both buttons route clicks through handleAction, which maps an
 * action code to an InitManager error notice, a browser page, an app exit or a new login attempt.
 * From creation until destroy, the dialog is held in LoginManager2.dialogRef.
 */
package com.m3839.sdk.login.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m3839.sdk.DialogInfo;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.InitManager;
import com.m3839.sdk.LoginListenerAdapter;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;

import java.lang.ref.WeakReference;

public class HykbLoginTipDialogFragment extends HykbBaseDialogFragment {

    public DialogInfo tipInfo;

    public Button negativeButton;
    public Button positiveButton;
    public TextView messageView;

    public HykbLoginTipDialogFragment() {
    }

    @Override
    public String getLayoutName() {
        return "hykb_login_tip_dialog_fragment";
    }

    @Override
    public void initViews(View v) {
        // Views are found by resource name at runtime, so the layout must define tv_content,
        // dlg_btn_negative and dlg_btn_positive.
        messageView = (TextView) v.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_content"));
        negativeButton = (Button) v.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_negative"));
        positiveButton = (Button) v.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_positive"));
    }

    @Override
    public void initListeners() {
        negativeButton.setOnClickListener(new NegativeClickListener(this));
        positiveButton.setOnClickListener(new PositiveClickListener(this));
    }

    @Override
    public void readArguments() {
        // The click listeners read tipInfo without a null check, so the caller must put a
        // DialogInfo under "tip".
        tipInfo = getArguments().getParcelable("tip");
    }

    @Override
    public void updateViews() {
        if (tipInfo != null) {
            messageView.setText(tipInfo.getMessage());
            negativeButton.setText(tipInfo.getNegativeText());
            // An empty positive label means a one-button dialog: the positive button is hidden and
            // the negative one gets the single-button background. Otherwise the negative button
            // gets the left-button background beside the positive one.
            if (!TextUtils.isEmpty(tipInfo.getPositiveText())) {
                positiveButton.setText(tipInfo.getPositiveText());
                positiveButton.setVisibility(View.VISIBLE);
                negativeButton.setBackgroundResource(
                        HykbUtils.getDrawableResId(getActivity(), "hykb_bg_default_dialog_left_btn"));
            } else {
                positiveButton.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(
                        HykbUtils.getDrawableResId(getActivity(), "hykb_bg_default_dialog_single_btn"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager2 loginManager = LoginManager2.getInstance();
        // A weak reference means LoginManager2 holding it does not by itself keep the dialog
        // reachable.
        loginManager.dialogRef = new WeakReference<>((DialogFragment) this);
    }

    @Override
    public void onDestroy() {
        LoginManager2 loginManager = LoginManager2.getInstance();
        WeakReference<DialogFragment> dialogRef = loginManager.dialogRef;
        if (dialogRef != null) {
            dialogRef.clear();
            loginManager.dialogRef = null;
        }
        super.onDestroy();
    }



    // Runs the action code attached to the pressed dialog button.
    public static void handleAction(HykbLoginTipDialogFragment fragment, int action) {
        // Unknown codes do nothing. 20001 and 20006 report an init error and then dismiss, and
        // 20003 dismisses before exiting. The browser, re-login and 20005 cases leave the dialog
        // showing.
        switch (action) {
            case 20001:
                InitManager.getInstance().notifyInitError(2009, "");
                fragment.dismiss();
                break;
            case 20002:
                // Returns early when HykbUtils.isRapidRepeatCall reports a repeat, leaving the
                // dialog open.
                if (HykbUtils.isRapidRepeatCall()) return;
                HykbUtils.openInBrowser(fragment.getActivity(),
                        "https://m.sdk.example/qd-pay.html");
                return;
            case 20003:
                if (HykbUtils.isRapidRepeatCall()) return;
                fragment.dismiss();
                // The dialog is dismissed first, then init error 2005 is reported, then exitApp is
                // called with the fragment's activity.
                InitManager.getInstance().notifyInitError(2005, "");
                HykbUtils.exitApp(fragment.getActivity());
                return;
            case 20004:
                InitManager initManager = InitManager.getInstance();
                LoginManager2 loginManager = LoginManager2.getInstance();
                // Starts login again on the activity InitManager kept from init, wrapping
                // InitManager's init listener in a LoginListenerAdapter.
                loginManager.login(initManager.getActivity(), new LoginListenerAdapter(loginManager, initManager.getListener()));
                return;
            case 20005:
                InitManager.getInstance().notifyInitError(2006, "");
                return;
            case 20006:
                InitManager.getInstance().notifyInitError(2007, "");
                fragment.dismiss();
                break;
            default:
                return;
        }
    }

    public static class NegativeClickListener implements View.OnClickListener {
        private final HykbLoginTipDialogFragment fragment;

        public NegativeClickListener(HykbLoginTipDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            HykbLoginTipDialogFragment.handleAction(this.fragment, this.fragment.tipInfo.getNegativeAction());
        }
    }

    public static class PositiveClickListener implements View.OnClickListener {
        private final HykbLoginTipDialogFragment fragment;

        public PositiveClickListener(HykbLoginTipDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Mirrors updateViews: with no positive label the button is hidden, and this check
            // keeps a stray click from running a positive action.
            if (!TextUtils.isEmpty(this.fragment.tipInfo.getPositiveText())) {
                HykbLoginTipDialogFragment.handleAction(this.fragment, this.fragment.tipInfo.getPositiveAction());
            }
        }
    }

}
