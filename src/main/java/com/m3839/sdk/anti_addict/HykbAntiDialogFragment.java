/*
 * Anti-addiction dialog built from a list of popup configs passed in its arguments. readArguments
 * picks the last type-1 config as the active one, taking its moment as the remaining seconds, and
 * the last type-2 config as the extra one. updateViews fills the policy text, countdown tip, warm
 * tips, detail link and one or two buttons from the active config, and every button and the
 * switch-account view hands its func string to handleAction. The fragment registers itself weakly
 * as the manager's active dialog in onCreate and clears that in onDestroy. A successful identity
 * result clears the token, sends a heartbeat and closes the dialog.
 */
package com.m3839.sdk.anti_addict;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.CountdownScheduler;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;
import com.m3839.sdk.AntiAddictManager;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.ButtonBean;
import com.m3839.sdk.ButtonConfig;
import com.m3839.sdk.InitManager;
import com.m3839.sdk.LinkBean;
import com.m3839.sdk.PopConfigBean;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;

public class HykbAntiDialogFragment extends HykbBaseDialogFragment {
    public String uid;
    public String nickname;
    public String platform;

    public List<PopConfigBean> configs;
    public PopConfigBean activeConfig;
    public PopConfigBean extraConfig;

    /**
     * Seconds put into the countdown tip; set from the active config's moment.
     */
    public int remainingSeconds;

    public TextView switchAccountView;
    public TextView policyView;
    public TextView policyTipView;
    public TextView warmTipView;
    public TextView detailView;
    public Button negativeButton;
    public Button positiveButton;
    public View btnLine;

    /**
     * Later non-null entries of a type replace earlier ones, and other types are ignored; a null
     * or empty list leaves both configs null. Example: types [1, 2, 1] make the third entry active
     * and the second extra.
     */
    public final void pickConfigs() {
        int size = configs != null ? configs.size() : 0;

        PopConfigBean bean;
        for (int i = 0; i < size; i++) {
            bean = configs.get(i);
            if (bean != null) {
                int type = bean.type;
                if (type == 1) {
                    activeConfig = bean;
                    remainingSeconds = bean.moment;
                } else if (type == 2) {
                    extraConfig = bean;
                }
            }
        }
    }

    /**
     * Runs the action named by a button's func string; values not listed do nothing.
     */
    public static void handleAction(HykbAntiDialogFragment fragment, String func) {
        switch (func) {
            case "wssfxx": {
                // Returns early when isRapidRepeatCall reports a repeated call.
                if (HykbUtils.isRapidRepeatCall()) {
                    return;
                }
                String version = "";
                // The version name is only logged; if the package is not found, the exception is
                // swallowed and the logged version stays blank.
                try {
                    PackageManager manager = fragment.getActivity().getPackageManager();
                    PackageInfo info = manager.getPackageInfo("com.xmcy.hykb", 0);
                    version = info.versionName;
                } catch (Exception ignored) {
                }

                Logger2.logInfo("m3839", "hykbAppVersion = " + version);

                // The version check against 237 picks the path: new enough opens the installed
                // app's identity screen for result 1002; otherwise the SDK's own real-name dialog
                // is shown and stored on the manager.
                boolean hykbVersionAtLeast = HykbUtils.isHykbVersionAtLeast(fragment.getActivity(), 237L);
                if (hykbVersionAtLeast) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("uid", fragment.uid);
                    intent.putExtra("nick", fragment.nickname);
                    intent.putExtra("platform", fragment.platform);
                    intent.putExtra("key", "loginsdk");
                    intent.putExtra("app_id", SdkConfig.gameId);

                    ComponentName componentName = new ComponentName(
                            "com.xmcy.hykb",
                            "com.xmcy.hykb.app.ui.idcard.IdCardActivity");
                    intent.setComponent(componentName);

                    // Started from the fragment so that onActivityResult below receives request
                    // code 1002.
                    fragment.startActivityForResult(intent, 1002);
                } else {
                    AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
                    Activity activity = fragment.getActivity();
                    manager.realNameDialog = new HykbRealNameDialogFragment();
                    manager.realNameDialog.show(activity.getFragmentManager(), "com.hykb.sdk:auth.web");
                }
                break;
            }
            // Dismisses, clears login and token, reports init error 2005 and then exits the app,
            // in that order.
            case "exit_game":
                fragment.dismiss();
                LoginManager2.Holder.INSTANCE.clear();
                AntiAddictManager.InstanceHolder.INSTANCE.clearToken();

                InitManager.Holder.INSTANCE.notifyInitError(2005, "退出游戏或者注销账号");
                HykbUtils.exitApp(fragment.getActivity());
                break;
            case "exit_popup": {
                // Shows the extra config's content and link as a floating tip when there is one,
                // then reports 2008 and dismisses.
                PopConfigBean config = fragment.extraConfig;
                if (config != null) {
                    AntiAddictManager.InstanceHolder.INSTANCE.showFloatTip(config.content, config.linkBean);
                }
                InitManager.Holder.INSTANCE.notifyInitError(2008, "防沉迷弹窗的关闭");
                fragment.dismiss();
                break;
            }
        }
    }

    @Override
    public String getLayoutName() {
        return "hykb_anti_dialog_fragment";
    }

    @Override
    public void initViews(View view) {
        view.getContext();
        // Ids are looked up by name at run time, so the layout's ids must match these strings.
        switchAccountView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_switch_account"));
        policyView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_public_policy"));
        policyTipView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_public_policy_tip"));
        warmTipView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_warm_tip"));
        detailView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_detail"));
        negativeButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_negative"));
        positiveButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "dlg_btn_positive"));
        btnLine = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "view_btn_line"));
    }

    @Override
    public void initListeners() {
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果配置项不为null并且链接对象数据有效，则调用外部浏览器
                PopConfigBean config = activeConfig;
                if (config != null) {
                    LinkBean linkBean = config.linkBean;
                    if (linkBean != null) {
                        String url = linkBean.url;
                        if (HykbUtils.isValidUrl(url)) {
                            Intent intent = new Intent();
                            // 指定Action为查看
                            intent.setAction(Intent.ACTION_VIEW);
                            // 设置要浏览的网址
                            intent.setData(Uri.parse(activeConfig.linkBean.url));
                            startActivity(intent); // 启动外部浏览器Activity
                        }
                    }
                }
            }
        });
        // The negative button runs the first button's func and the positive one the second; each
        // checks the list size first.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ButtonBean> list = activeConfig.buttonBeanList;
                if (list != null && list.size() > 0) {
                    handleAction(HykbAntiDialogFragment.this, activeConfig.buttonBeanList.get(0).func);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ButtonBean> list = activeConfig.buttonBeanList;
                if (list != null && list.size() > 1) {
                    handleAction(HykbAntiDialogFragment.this, activeConfig.buttonBeanList.get(1).func);
                }
            }
        });
        switchAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonConfig button = activeConfig.closeButtonBean;
                handleAction(HykbAntiDialogFragment.this, button.func);
            }
        });
    }

    @Override
    public void readArguments() {
        // Reads the user identity and the config list; pickConfigs must run after configs is set.
        Bundle bundle = getArguments();
        uid = bundle.getString("uid");
        nickname = bundle.getString("nick");
        platform = bundle.getString("platform");
        configs = bundle.getParcelableArrayList("config");

        pickConfigs();
    }

    /**
     * Joins the lines with no separator, so any line breaks must already be in the HTML; a null
     * list gives an empty string. Example: ["a<br>", "b"] gives "a<br>b".
     */
    public final String joinLines(List<String> lines) {
        if (lines == null) return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    @Override
    public void updateViews() {
        // 检查SDK版本以选择合适的HTML解析方法
        int sdkInt = Build.VERSION.SDK_INT;

        // Without an active config, every view keeps its layout defaults.
        PopConfigBean config = activeConfig;
        if (config != null) {
            if (!TextUtils.isEmpty(config.content)) {
                // FROM_HTML_MODE_LEGACY needs API 24 (N); older releases use the one-argument
                // fromHtml.
                policyView.setText(sdkInt >= Build.VERSION_CODES.N ?
                        Html.fromHtml(config.content, Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(config.content));
            }
            // A format string wins and is rendered with the countdown; otherwise the plain
            // before-start text is shown; with neither, the tip is hidden.
            if (!TextUtils.isEmpty(config.beforeStartFormat)) {
                policyTipView.setVisibility(View.VISIBLE);
                policyTipView.setText(sdkInt < Build.VERSION_CODES.N ?
                        Html.fromHtml(buildCountdownText()) :
                        Html.fromHtml(buildCountdownText(),
                                Html.FROM_HTML_MODE_LEGACY));
            } else if (!TextUtils.isEmpty(config.beforeStartText)) {
                policyTipView.setVisibility(View.VISIBLE);
                policyTipView.setText(sdkInt < Build.VERSION_CODES.N ?
                        Html.fromHtml(config.beforeStartText) :
                        Html.fromHtml(config.beforeStartText,
                                Html.FROM_HTML_MODE_LEGACY));
            } else {
                policyTipView.setVisibility(View.GONE);
            }
            List<String> tips = config.tips;
            if (tips != null && tips.size() != 0) {
                warmTipView.setText(sdkInt >= Build.VERSION_CODES.N ?
                        Html.fromHtml(joinLines(config.tips),
                                Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(joinLines(config.tips)));
                warmTipView.setVisibility(View.VISIBLE);
            } else {
                warmTipView.setVisibility(View.GONE);
            }
            LinkBean linkBean = config.linkBean;
            // The detail link shows only when it has both a name and a URL.
            if (linkBean != null &&
                    !TextUtils.isEmpty(config.linkBean.name) &&
                    !TextUtils.isEmpty(config.linkBean.url)) {
                detailView.setText(config.linkBean.name);
                detailView.setVisibility(View.VISIBLE);
            } else {
                detailView.setVisibility(View.GONE);
            }
            List<ButtonBean> buttons = config.buttonBeanList;
            if (buttons != null && buttons.size() > 0) {
                negativeButton.setText(config.buttonBeanList.get(0).name);
            }

            List<ButtonBean> beanList = config.buttonBeanList;
            // With two or more buttons, the positive button and the divider appear and the
            // negative button takes the left-button background; with fewer, the negative button
            // takes the single-button background.
            if (beanList != null && beanList.size() > 1) {
                positiveButton.setText(config.buttonBeanList.get(1).name);
                positiveButton.setVisibility(View.VISIBLE);
                btnLine.setVisibility(View.VISIBLE);

                negativeButton.setBackgroundResource(
                        HykbUtils.getDrawableResId(
                                getActivity(),
                                "hykb_bg_default_dialog_left_btn")
                );
            } else {
                positiveButton.setVisibility(View.GONE);
                btnLine.setVisibility(View.GONE);

                negativeButton.setBackgroundResource(
                        HykbUtils.getDrawableResId(
                                getActivity(),
                                "hykb_bg_default_dialog_single_btn")
                );
            }
            ButtonConfig buttonConfig = config.closeButtonBean;
            // Visible only when a close-button config exists with show set.
            boolean show = buttonConfig != null && buttonConfig.show;
            switchAccountView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /* 构建倒计时文本 */
    public String buildCountdownText() {
        // Splits the remaining seconds into minutes and seconds, which replace %min% and %sec% in
        // the format; that string then replaces %before_start% in the before-start text. Example:
        // 125 gives 2 and 5, while 45 gives 0 and 45.
        int remaining = remainingSeconds;
        int minutes = remaining < 60 ? 0 : remaining / 60;
        int seconds = remaining >= 60 ? remaining % 60 : remaining;

        String format = activeConfig.beforeStartFormat.replace("%min%", String.valueOf(minutes))
                .replace("%sec%", String.valueOf(seconds));

        return activeConfig.beforeStartText.replace("%before_start%", format);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 with data is handled; a false status shows msg as a toast when it is
        // not empty and keeps the dialog open.
        if (requestCode != 1002 || data == null) {
            return;
        }
        boolean status = data.getBooleanExtra("status", false);
        String msg = data.getStringExtra("msg");
        Logger2.logInfo("m3839", "status = " + status + ", msg = " + msg);

        if (!status) {
            if (!TextUtils.isEmpty(msg)) {
                HykbUtils.showToast(getActivity(), msg);
            }
            return;
        }
        // On success the token is cleared and a heartbeat is sent with the scheduler's elapsed
        // seconds before the dialog closes.
        AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
        manager.clearToken();
        manager.onHeartbeat(CountdownScheduler.getInstance().elapsedSeconds);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
        // Held weakly so the manager can reach the open dialog without keeping it alive.
        manager.activeDialogRef = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
        AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
        // The reference is cleared and dropped before super.onDestroy runs, so the manager stops
        // pointing at this dialog.
        WeakReference<DialogFragment> dialog = manager.activeDialogRef;
        if (dialog != null) {
            dialog.clear();
            manager.activeDialogRef = null;
        }
        super.onDestroy();
    }
}
