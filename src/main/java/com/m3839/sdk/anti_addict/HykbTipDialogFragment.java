/*
 * Shows a blocking dialog with an exit button and a retry button. updateViews picks between the
 * close message and the network error tip. Retry closes the dialog only when a network is
 * connected, then sends a heartbeat if a user is known. While alive, the fragment registers itself
 * weakly in AntiAddictManager.tipDialogRef.
 */
package com.m3839.sdk.anti_addict;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m3839.sdk.AntiAddictManager;
import com.m3839.sdk.CountdownScheduler;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;

import java.lang.ref.WeakReference;

/**
 * 网络异常时阻止游戏的提示弹窗: 重试 (网络恢复后关闭并补发心跳) 或退出游戏。
 */
public class HykbTipDialogFragment extends HykbBaseDialogFragment {
    public TextView contentView;
    public TextView tipsView;
    public Button exitButton;
    public Button retryButton;

    @Override
    public String getLayoutName() {
        return "hykb_anti_dialog_fragment";
    }

    @Override
    public void initViews(View view) {
        // The shared layout has three views this dialog does not use, so they are hidden.
        for (String name : new String[]{"tv_switch_account", "tv_public_policy_tip", "tv_detail"}) {
            view.findViewById(HykbUtils.getIdResourceId(getActivity(), name)).setVisibility(View.GONE);
        }
        contentView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_public_policy"));
        tipsView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_warm_tip"));
        exitButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_negative"));
        retryButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_positive"));
    }

    @Override
    public void initListeners() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity and kills the process.
                HykbUtils.exitApp(getActivity());
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, a toast is shown and the dialog stays open.
                if (!HykbUtils.isNetworkAvailable(getActivity())) {
                    HykbUtils.showToast(getActivity(), "网络异常，请检查网络");
                    return;
                }
                dismiss();
                AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
                // The heartbeat is sent only when the manager has a user id, and it carries the
                // seconds counted by CountdownScheduler.
                if (manager.userId != null) {
                    manager.onHeartbeat(CountdownScheduler.getInstance().elapsedSeconds);
                }
            }
        });
    }

    @Override
    public void updateViews() {
        // A non-empty closeContent selects the close text with closeTips. Otherwise
        // networkErrorTip is shown and tipsView is hidden.
        boolean closed = !TextUtils.isEmpty(SdkConfig.closeContent);
        contentView.setText(closed ? SdkConfig.closeContent : SdkConfig.networkErrorTip);
        tipsView.setText(closed ? SdkConfig.closeTips : "");
        // tipsView is visible only in close mode and only when closeTips is non-empty.
        tipsView.setVisibility(closed && !TextUtils.isEmpty(SdkConfig.closeTips) ? View.VISIBLE : View.GONE);
        exitButton.setText("退出游戏");
        retryButton.setText("重试");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A weak reference lets the manager reach this dialog without keeping it alive.
        AntiAddictManager.InstanceHolder.INSTANCE.tipDialogRef = new WeakReference<DialogFragment>(this);
    }

    @Override
    public void onDestroy() {
        AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
        // The reference is cleared only if it still points at this instance, so a newer dialog's
        // registration is kept.
        if (manager.tipDialogRef != null && manager.tipDialogRef.get() == this) {
            manager.tipDialogRef = null;
        }
        super.onDestroy();
    }
}
