/*
 * Shows a real-name verification prompt whose behaviour is chosen by realnameType from the dialog
 * arguments: 1 is the payment case, 0 the login case. initView relies on readArguments having
 * already set realnameType, since it picks the button text, the tips text and whether the
 * remaining-time row is visible from that value and from Constants.surplusMinutes. Both buttons
 * either move on to NewRealNameDialog or close the prompt, in a way that depends on realnameType.
 * onResume refreshes the remaining online time from the server. Width and height are computed once
 * and kept in static caches shared by every instance.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthUser;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.layout.DialogLayout;
import com.ralsatec.official.layout.LoginPayLayout;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.AccountManager2;

import java.util.Map;

/**
 * 实名认证提示弹窗
 */
public class PreRealNameDialog extends BaseViewDialog {

    /**
     * Taken from the "payLayout" argument and passed on to NewRealNameDialog in the payment case.
     * Only a LoginPayLayout receives the close notification.
     */
    public DialogLayout.LayoutCallback payLayout;
    public int realnameType;
    public int payIcValidate;
    public FancyButton nextTimeButton;
    public FancyButton goButton;
    public TextView tipsView;
    public LinearLayout surplusLayout;
    public TextView surplusTimeView;
    /**
     * These are static, so the first computed sizes are reused by every later instance, even if
     * the display metrics change afterwards.
     */
    public static int widthCache = -1;
    public static int compactWidthCache = -1;

    public PreRealNameDialog(Activity context) {
        this(context, ResourceUtil.getStyleId(context, R.style.ZZThemeCustomDialog));
    }

    public PreRealNameDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void readArguments(Map<String, Object> params) {
        super.readArguments(params);
        // If a key is missing, payLayout stays null, and realnameType and payIcValidate keep their
        // default of 0. A realnameType of 0 selects the login path.
        payLayout = (DialogLayout.LayoutCallback) params.get("payLayout");
        Object realname = params.get("realnameType");
        if (realname != null) {
            // The unboxing cast expects an Integer, so any other value type throws
            // ClassCastException.
            realnameType = (int) realname;
        }

        Object payIc = params.get("payIcValidate");
        if (payIc != null) {
            payIcValidate = (int) payIc;
        }
    }

    @Override
    public void initView() {
        setBackButtonShown(false);
        setCloseButtonShown(false);
        setTitleBarShown(false);
        nextTimeButton = findViewById(R.id.btn_real_name_next_time);
        nextTimeButton.setOnClickListener(this);

        // 实名过渡弹窗上显示“我知道了”
        if (realnameType == 1) {
            nextTimeButton.setText(getResString(R.string.zzsdk_i_know));
        }

        goButton = findViewById(R.id.btn_real_name_go);
        goButton.setOnClickListener(this);
        tipsView = findViewById(R.id.pre_real_name_tips);
        surplusTimeView = findViewById(R.id.pre_real_name_surplus_time);
        // Shows the value known when the view is built. onResume later replaces it with the
        // server's figure.
        surplusTimeView.setText(Constants.surplusMinutes + "分钟");
        surplusLayout = findViewById(R.id.pre_real_name_surplus_ll);

        if (realnameType == 1) {
            tipsView.setText("亲爱的玩家，您好：\n根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》，您的账号为非正式账号，禁止游戏内充值，请尽快完成实名认证。");
            surplusLayout.setVisibility(View.GONE);
        }

        // In the login case the remaining-time row is also hidden when no minutes are left, for
        // example when surplusMinutes is 0 or negative.
        if (Constants.surplusMinutes <= 0) {
            surplusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getDialogWidth() {
        if (widthCache > 0) {
            return widthCache;
        }
        // The factor is 720 / densityDpi capped at 1. At 480 dpi it would be 1.5, so 1 is used. At
        // 960 dpi it is 0.75, so with a shorter screen side of 1440 px the width is 1440 * 0.75 *
        // 0.9 = 972 px. That result is then capped at 326 dp and at the shorter side.
        float d = 720.0f / displayMetrics.densityDpi;
        float factor;
        if (d > 1.0f) {
            factor = 1.0f;
        } else {
            factor = d;
        }
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        widthCache = (int) (min * factor * 0.9);
        widthCache = Math.min(widthCache, dpToPx(326));
        if (widthCache > min) {
            widthCache = min;
        }
        return widthCache;
    }

    @Override
    public int getDialogHeight() {
        if (compactWidthCache > 0) {
            return compactWidthCache;
        }
        float d = 720.0f / displayMetrics.densityDpi;
        float factor;
        if (d > 1.0f) {
            factor = 1.0f;
        } else {
            factor = d;
        }
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Uses the same scheme as the width, but with 0.8 and a 210 dp cap. For 1440 px at 960 dpi
        // this gives 1440 * 0.75 * 0.8 = 864 px before capping.
        compactWidthCache = (int) (min * factor * 0.8);
        compactWidthCache = Math.min(compactWidthCache, dpToPx(210));
        if (compactWidthCache > min) {
            compactWidthCache = min;
        }
        return compactWidthCache;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_pre_real_name;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        // Any realnameType other than 0 or 1 makes both buttons do nothing here beyond
        // super.onClick.
        if (id == R.id.btn_real_name_next_time) {
            // In the payment case only a LoginPayLayout is told that the tip was closed. A null or
            // different layout receives no notification.
            if (realnameType == 1) {
                if (payLayout != null) {
                    if (payLayout instanceof LoginPayLayout) {
                        LoginPayLayout l = (LoginPayLayout) payLayout;
                        l.onRealNameTipClosed(true);
                    }
                }
            } else if (realnameType == 0) {
                // 登录公告开关打开时弹出公告，否则关闭所有弹窗
                if (Utils.getResultConf() != null
                        && Utils.getResultConf().getAnnouncementSwitchConf().noticeLoginSwitch == 1) {
                    DialogStackManager.ParamMap<String, Object> paramMap = DialogStackManager.createParams();
                    paramMap.with("key_show_back", false);
                    paramMap.with("key_show_close", true);
                    DialogStackManager.showDialogWithArgs(activity, LGameAnnouncementDialog.class, paramMap);
                } else {
                    DialogStackManager.dismissAll(activity);
                }
            }
        } else if (id == R.id.btn_real_name_go) {
            if (realnameType == 1) {
                DialogStackManager.ParamMap<String, Object> paramMap = DialogStackManager.createParams();
                paramMap.with("key_show_close", true);
                paramMap.with("key_show_back", false);
                paramMap.with("payIcValidate", payIcValidate);
                paramMap.with("payLayout", payLayout);
                paramMap.with("realnameType", 1);
                // Only the payment case uses showDialogCore with true. It also carries
                // payIcValidate and payLayout forward to the verification dialog and hides its
                // back button.
                DialogStackManager.showDialogCore(activity, NewRealNameDialog.class, paramMap, true);
            } else if (realnameType == 0) {
                DialogStackManager.ParamMap<String, Object> paramMap = DialogStackManager.createParams();
                paramMap.with("key_show_close", true);
                paramMap.with("key_show_back", true);
                // The login case opens the verification dialog with both the back and close
                // buttons shown.
                DialogStackManager.showDialogWithArgs(activity, NewRealNameDialog.class, paramMap);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the server for user details with the current token every time the dialog resumes.
        // The text is updated only for a non-null, successful result, so a failure leaves the
        // previous minutes in place.
        HttpApi.getInstance().getUserDetail(activity, AccountManager2.getInstance(activity).getToken(), new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult r) {
                final ResultAuthUser authUser = (ResultAuthUser) r;
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (authUser != null) {
                            if (authUser.isSuccess()) {
                                // Guards against the view not having been created yet when the
                                // response arrives.
                                if (surplusTimeView != null) {
                                    surplusTimeView.setText(authUser.surplusOnlineTime + "分钟");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public String toString() {
        return "PRND";
    }
}
