/*
 * Prompts the user either to upgrade the current account or to switch accounts, with no close
 * button and the back key ignored. The show_back argument decides where each choice leads. When it
 * is false, a hosting FloatDialog activity is finished first and the flow continues on the main
 * activity. When it is true, the next dialog opens on the same activity. The dialog size is
 * computed once from the display and cached in static fields shared by every instance.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.floatdlg.FloatDialog;
import com.ralsatec.official.layout.LayoutParams;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.OnlineDurationUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.ShakeState;
import com.ralsatec.official.util.Utils;

import java.util.Map;

/**
 * 升级账号提示界面
 */
public class UpgradeAccountTipDialog extends BaseViewDialog {

    /**
     * Overwritten by readArguments from show_back_in_upgrade_account, and passed on to the upgrade
     * dialog as key_show_back.
     */
    public boolean showBack = true; // 升级账号界面是否显示返回按钮
    
    /**
     * 布局参数
     */
    public LayoutParams layout;

    public UpgradeAccountTipDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }

    public UpgradeAccountTipDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }
    
    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        showBack = (Boolean) getArg("show_back_in_upgrade_account");
        layout = (LayoutParams) getArg("key_layout_main");
    }

    @Override
    public void initView() {
        setCloseButtonShown(false);
        
        findViewById(R.id.uat_switch_account).setOnClickListener(this);
        findViewById(R.id.uat_upgrade_now).setOnClickListener(this);
    }
    
    /**
     * Static, so the first computed size is reused by every later instance unless something resets
     * these fields.
     */
    public static int maxWidth;
    public static int maxHeight;
    
    @Override
    public int getDialogHeight() {
        if (maxHeight > 0) {
            return maxHeight;
        } else {
            // The ratio scales down screens above 720 dpi and is capped at 1 otherwise; a
            // densityDpi of 0 gives Infinity, which the cap also turns into 1. Example: a
            // 1080-pixel short edge at 960 dpi gives 1080 * 0.75 * 0.8 = 648 before the 180 dp
            // limit.
            float ratio = (float) 720 / displayMetrics.densityDpi;
            if (ratio > 1) {
                ratio = 1;
            }
            
            int minEdge = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            
            // 高度不能超过屏幕短边的80%
            maxHeight = (int) (minEdge * ratio * 0.8);
            
            maxHeight = Math.min(maxHeight, dpToPx(180F)); // 限制最大高度
            
            if (maxHeight > minEdge) {
                maxHeight = minEdge;
            }
            return maxHeight;
        }
    }
    
    @Override
    public int getDialogWidth() {
        if (maxWidth > 0) {
            return maxWidth;
        } else {
            // Same scaling as the height, but with 0.9 of the short edge. Example: 1080 pixels at
            // 480 dpi caps the ratio at 1, giving 972 before the 280 dp limit.
            float ratio = (float) 720 / displayMetrics.densityDpi;
            if (ratio > 1) {
                ratio = 1;
            }
            
            int minEdge = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            
            // 宽度不能超过屏幕短边的90%
            maxWidth = (int) (minEdge * ratio * 0.9);
            
            maxWidth = Math.min(maxWidth, dpToPx(280F)); // 限制最大宽度
            
            if (maxWidth > minEdge) {
                maxWidth = minEdge;
            }
            return maxWidth;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽物理返回
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        int viewId = getViewId(v);
        if (viewId == R.id.uat_switch_account) {
            if (!showBack) {
                // With no back step, the float activity is closed without a transition animation
                // before moving on.
                if (activity instanceof FloatDialog) {
                    ((FloatDialog) activity).finish();
                    ((FloatDialog) activity).overridePendingTransition(0, 0);
                }
            }
            
            OnlineDurationUtil.getInstance().setReportEnabled(false);//关闭上报
            OnlineDurationUtil.getInstance().stopReportTimer();//停止定时器
            
            if (!showBack) {
                DialogStackManager.dismissTop(activity);
                RalsaTecManager.getInstance(Utils.getMainActivity()).showLoginView(ShakeState.handler, ShakeState.shakeLevel, false);
            } else {
                // With a back step available, switching opens the login history for the current
                // user on this same activity.
                DialogStackManager.showDialogWithArgs(activity, LoginHistoryDialog.class, DialogStackManager.createParams()
                        .with("key_user", AccountManager2.getInstance(activity).currentUser)
                        .with("key_layout_main", layout));
            }
        } else if (viewId == R.id.uat_upgrade_now) { // 立即升级
            Activity tempActivity = activity;
            if (!showBack) {
                if (activity instanceof FloatDialog) {
                    ((FloatDialog) activity).finish();
                    ((FloatDialog) activity).overridePendingTransition(0, 0);
                }
                // Without a back step, the upgrade dialog is hosted on the main activity, since
                // the float activity may have just been finished.
                tempActivity = Utils.getMainActivity();
            }
            
            // 打开【升级账号】界面
            DialogStackManager.showDialogWithArgs(tempActivity, UpgradeAccountDialog.class, DialogStackManager.createParams()
                    .with("key_show_close", true)
                    .with("key_show_back", showBack)
                    .with("key_layout_main", layout));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_upgrade_account_tip;
    }

    @Override
    public String toString() {
        return "UATD";
    }
}
