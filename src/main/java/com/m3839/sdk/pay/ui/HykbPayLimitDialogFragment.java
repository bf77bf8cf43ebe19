/*
 * Shows a payment-limit dialog built from an ActionBean and the pending HykbPayInfo, both read
 * from the fragment arguments. updateViews turns the bean's name, content, link and button list
 * into one- or two-button UI, and each button runs the func string of the matching list entry
 * through handleAction. That action either ends the payment, by resetting PayController and
 * reporting result code 3002 to its listener, or starts real-name verification. Verification goes
 * to an external app's activity with request code 1003 when a recent enough version is installed,
 * otherwise to HykbRealNameDialogFragment held by AntiAddictManager. onActivityResult handles the
 * external activity's reply and ends the payment the same way on success.
 */
package com.m3839.sdk.pay.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m3839.sdk.ActionBean;
import com.m3839.sdk.AntiAddictManager;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.Logger2;
import com.m3839.sdk.PayController;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.anti_addict.HykbRealNameDialogFragment;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;

public class HykbPayLimitDialogFragment extends HykbBaseDialogFragment {

    public TextView publicPolicyView;
    public TextView publicPolicyTipView;
    public TextView warmTipView;
    public Button negativeButton;
    public Button positiveButton;
    public TextView detailView;
    public View buttonLine;
    /**
     * Read from the "pay_limit" argument; buttons entry 0 drives the negative button and entry 1
     * the positive one.
     */
    public ActionBean payLimit;
    /**
     * Handed back unchanged to the pay listener when the dialog ends the payment.
     */
    public HykbPayInfo payInfo;

    @Override
    public String getLayoutName() {
        return "hykb_anti_dialog_fragment";
    }

    @Override
    public void initViews(View view) {
        publicPolicyView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_public_policy"));
        publicPolicyTipView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_public_policy_tip"));
        warmTipView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_warm_tip"));
        detailView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_detail"));
        negativeButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_negative"));
        positiveButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_positive"));
        buttonLine = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "view_btn_line"));

        // The tip line is always hidden in this dialog, whatever the layout sets.
        publicPolicyTipView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless the link exists and its URL passes HykbUtils.isValidUrl,
                // even if updateViews made the view visible.
                if (payLimit != null && payLimit.link != null && HykbUtils.isValidUrl(payLimit.link.url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(payLimit.link.url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty or null button list the tap does nothing; the func of entry 0 is
                // passed on, and handleAction ignores values it does not know.
                if (payLimit.buttons != null && payLimit.buttons.size() > 0) {
                    handleAction(HykbPayLimitDialogFragment.this, payLimit.buttons.get(0).func);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entry 1 exists only when the list has two or more buttons, which is also the
                // only case where updateViews shows this button.
                if (payLimit.buttons != null && payLimit.buttons.size() > 1) {
                    handleAction(HykbPayLimitDialogFragment.this, payLimit.buttons.get(1).func);
                }
            }
        });
    }

    @Override
    public void readArguments() {
        payLimit = getArguments().getParcelable("pay_limit");
        payInfo = getArguments().getParcelable("key_pay_info");
    }

    @Override
    public void updateViews() {
        // Without a bean the layout keeps its default texts and visibility.
        if (payLimit == null) {
            return;
        }

        // The link row appears only when both name and URL are non-empty.
        if (payLimit.link == null || TextUtils.isEmpty(payLimit.link.name) || TextUtils.isEmpty(payLimit.link.url)) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setText(payLimit.link.name);
            detailView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(payLimit.name)) {
            // Html.fromHtml with a flags argument exists from API 24 (N); older devices use the
            // one-argument form.
            publicPolicyView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(payLimit.name, 0) : Html.fromHtml(payLimit.name));
        }

        if (!TextUtils.isEmpty(payLimit.content)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                warmTipView.setText(Html.fromHtml(payLimit.content, 0));
            } else {
                warmTipView.setText(Html.fromHtml(payLimit.content));
            }
            warmTipView.setVisibility(View.VISIBLE);
        } else {
            warmTipView.setVisibility(View.GONE);
        }
        // The negative button keeps its layout text if the list is empty.
        if (payLimit.buttons != null && payLimit.buttons.size() > 0) {
            negativeButton.setText(payLimit.buttons.get(0).name);
        }
        // Example: a list of one button hides the positive button and divider and gives the
        // negative button the single-button background; two or more buttons show both with the
        // left-button background.
        if (payLimit.buttons != null && payLimit.buttons.size() > 1) {
            positiveButton.setText(payLimit.buttons.get(1).name);
            positiveButton.setVisibility(View.VISIBLE);
            buttonLine.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(HykbUtils.getDrawableResId(getActivity(), "hykb_bg_default_dialog_left_btn"));
        } else {
            positiveButton.setVisibility(View.GONE);
            buttonLine.setVisibility(View.GONE);
            negativeButton.setBackgroundResource(HykbUtils.getDrawableResId(getActivity(), "hykb_bg_default_dialog_single_btn"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 is the request code handleAction uses when it starts the external verification
        // activity.
        if (requestCode == 1003) {
            // A reply with no data, such as a cancel, leaves the dialog open.
            if (data == null) {
                return;
            }
            boolean status = data.getBooleanExtra("status", false);
            String msg = data.getStringExtra("msg");
            Logger2.logInfo("m3839", "status = " + status + ", msg = " + msg);
            // On failure the message, if any, is toasted and the dialog stays so the user can
            // choose again.
            if (!status) {
                if (!TextUtils.isEmpty(msg)) {
                    HykbUtils.showToast(getActivity(), msg);
                }
                return;
            }
            // Success ends the payment exactly like the "exit_popup" action: reset paying state,
            // report 3002 with the pay info, then dismiss.
            HykbPayInfo resultPayInfo = payInfo;
            PayController controller = PayController.SingletonHolder.INSTANCE;
            Logger2.logInfo("jdoe", "result.resultCode = " + 3002 + ", result.message" + "支付限额弹窗关闭");
            controller.resetPaying();
            HykbPayListener listener = controller.payListener;
            if (listener != null) {
                listener.onPayResult(3002, "支付限额弹窗关闭", resultPayInfo);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Static and driven only by the func string; values other than the two cases fall through the
     * switch and do nothing.
     */
    public static void handleAction(HykbPayLimitDialogFragment dialog, String func) {
        switch (func) {
            // resetPaying runs before the listener is called, so a listener that starts a new
            // payment finds the controller idle.
            case "exit_popup":
                HykbPayInfo resultPayInfo = dialog.payInfo;
                PayController controller = PayController.SingletonHolder.INSTANCE;
                Logger2.logInfo("jdoe", "result.resultCode = " + 3002 + ", result.message" + "支付限额弹窗关闭");
                controller.resetPaying();
                HykbPayListener listener = controller.payListener;
                if (listener != null) {
                    listener.onPayResult(3002, "支付限额弹窗关闭", resultPayInfo);
                }
                dialog.dismissAllowingStateLoss();
                break;
            case "wssfxx":
                // Stays empty when the package is not installed, since getPackageInfo then throws
                // and the exception is swallowed.
                String hykbAppVersion = "";
                Activity activity = dialog.getActivity();
                try {
                    hykbAppVersion = activity.getPackageManager().getPackageInfo("com.xmcy.hykb", 0).versionName;
                } catch (Exception e) {
                }
                Logger2.logInfo("m3839", "hykbAppVersion = " + hykbAppVersion);
                // Both conditions must hold: the package is installed and
                // HykbUtils.isHykbVersionAtLeast accepts version 237; anything else takes the
                // in-SDK dialog path.
                if (!TextUtils.isEmpty(hykbAppVersion) && HykbUtils.isHykbVersionAtLeast(dialog.getActivity(), 237)) {
                    HykbUser user = LoginManager2.Holder.INSTANCE.user;
                    // With no logged-in user nothing happens and the limit dialog stays open.
                    if (user == null) {
                        break;
                    }
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.putExtra("uid", user.getUserId());
                    intent2.putExtra("nick", user.getNick());
                    intent2.putExtra("platform", user.getType());
                    intent2.putExtra("app_id", SdkConfig.gameId);
                    intent2.putExtra("key", "loginsdk");
                    // An explicit component makes the intent open that activity directly rather
                    // than letting the system resolve ACTION_VIEW.
                    ComponentName cn = new ComponentName("com.xmcy.hykb", "com.xmcy.hykb.app.ui.idcard.IdCardActivity");
                    intent2.setComponent(cn);
                    // Started from the fragment, so the reply comes back to this fragment's
                    // onActivityResult under request code 1003.
                    dialog.startActivityForResult(intent2, 1003);
                } else {
                    // This path resets paying state without calling the listener, keeps this
                    // dialog as AntiAddictManager.baseDialog, and shows the real-name dialog on
                    // the host activity under a fixed tag.
                    PayController.SingletonHolder.INSTANCE.resetPaying();
                    AntiAddictManager antiAddictManager = AntiAddictManager.InstanceHolder.INSTANCE;
                    Activity hostActivity = dialog.getActivity();
                    antiAddictManager.baseDialog = dialog;
                    (antiAddictManager.realNameDialog = new HykbRealNameDialogFragment()).show(hostActivity.getFragmentManager(), "com.hykb.sdk:auth.web");
                }
                break;
        }
    }
}
