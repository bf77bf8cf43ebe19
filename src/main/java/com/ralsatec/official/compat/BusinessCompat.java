/*
 * Switches the SDK between business mode and channel mode using one static flag, isBusiness. init
 * fills the flag from the app's manifest meta-data, and setBusinessMode can override it at
 * runtime. Both entry points then call applyServerConfig, which writes the server host, base path
 * and customer-service contact fields into UrlConfig and hands the host to RalsaTecManager. The
 * other methods read the flag each time they are called to choose a logo, a tracking URL, a
 * visibility or a customer-service route, so a view set up before the flag changes keeps its
 * earlier look. The floating-widget helpers act only when RalsaTecManager reports the widget
 * enabled.
 */
package com.ralsatec.official.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.FloatSoundCallback;
import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.ForgetPwdDialog;
import com.ralsatec.official.dialog.PeopleAppealDialog;
import com.ralsatec.official.dialog.UnrealLoginDialog;
import com.ralsatec.official.floatdlg.KFActivity;
import com.ralsatec.official.layout.LayoutParams;
import com.ralsatec.official.service.ClubServiceHelper;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.DensityUtil.DrawableRes;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.HashMap;

/**
 * 运营版/渠道版功能差异集中处理。
 */
public class BusinessCompat {

    /**
     * Defaults to false, so every switch below takes the channel branch until readBusinessFlag or
     * setBusinessMode sets it; it is shared by all callers in the process.
     */
    public static boolean isBusiness;

    /**
     * Copy of isBusiness taken at the end of applyServerConfig, recording which mode the current
     * server settings were written for.
     */
    public static boolean businessApplied;

    // ==================== UI 差异 ====================

    /**
     * 客服入口：运营版打开申诉弹窗，渠道版跳转 KFActivity。
     */
    public static void openCustomerService(Activity activity, BaseViewDialog dialog) {
        // Business mode passes the calling dialog's params on, so the appeal dialog opens with the
        // same arguments; channel mode starts KFActivity with no extras.
        if (isBusiness) {
            DialogStackManager.showDialogWithArgs(activity, PeopleAppealDialog.class,
                    dialog.getParams());
        } else {
            activity.startActivity(new android.content.Intent(activity, KFActivity.class));
        }
    }

    /**
     * 运营版隐藏该视图。
     */
    public static void hideViewIfBusiness(View view) {
        if (isBusiness) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Both callers pass isBusiness here despite the parameter name. True leaves every contact
     * field blank, while false fills them and registers a host-to-address map through
     * Constants.setThirdConfig. The currency name is set the same way in both modes.
     */
    public static void applyServerConfig(boolean isTester) {
        UrlConfig.currencyName="游戏币";
        if (isTester) {
            UrlConfig.serverHost = "https://api.platform-one.example/";
            UrlConfig.basePath = "sdksrv/";
            UrlConfig.servicePhone="";
            UrlConfig.serviceEmail="";
            UrlConfig.serviceImageUrl="";
            UrlConfig.onlineServerUrl="";
            UrlConfig.accountProblemBaseUrl="";
            UrlConfig.selfServiceUrl="";
        } else {
            UrlConfig.serverHost = "https://api.platform-two.example/";
            UrlConfig.basePath = "sdksrv/";
            UrlConfig.servicePhone="4000000000";
            UrlConfig.serviceEmail="support@platform-two.example";
            UrlConfig.serviceImageUrl="https://img.platform-two.example/sdkImg/index";
            UrlConfig.onlineServerUrl="https://static.platform-two.example/sdk/online-server.txt";
            UrlConfig.accountProblemBaseUrl="https://support.platform-two.example/sdk/account/retrieve?";
            UrlConfig.selfServiceUrl="https://support.platform-two.example/Mobile/SelfService.html?option=6&productId=";
            HashMap<String,String> map=new HashMap<>();
            map.put("http://api.platform-two.example:80","203.0.113.10");
            Constants.setThirdConfig(map);
        }
        // Runs after either branch, so RalsaTecManager always receives the host just chosen, as a
        // one-element array.
        RalsaTecManager.setServerUrl(new String[]{UrlConfig.serverHost});
        // Reads the static field, not the parameter; init and setBusinessMode both set the field
        // before calling, so the two agree on those paths.
        businessApplied = isBusiness;
    }

    public static void hideFloatWidget(Activity activity) {
        // Any exception from the check or from the service helper is swallowed, so hiding never
        // fails the caller.
        try {
            if (RalsaTecManager.isShowFloat()) {
                Logger.e("SDKService tryHideFloat");
                ClubServiceHelper.getInstance(activity).hideFloat();
            }
        } catch (Exception ignored) {
        }
    }

    public static void showFloatWidget(Activity activity, FloatSoundCallback callback) {
        try {
            if (RalsaTecManager.isShowFloat()) {
                Logger.e("SDKService tryShowFloat");
                // The callback is registered under a fixed key before showFloat runs, so it is in
                // place when the widget appears.
                BaseActivity.getCallbacks().add("com.ralsatec.official.float.callback", callback);
                ClubServiceHelper.getInstance(activity).showFloat();
            }
        } catch (Exception ignored) {
        }
    }

    // ==================== 工具类方法 ====================

    /**
     * 加载 Class，失败时回退到备用类名。
     */
    public static Class<?> loadClassWithFallback(String primaryCls, String fallbackCls)
            throws ClassNotFoundException {
        // Returns the primary class if it loads; otherwise it logs and tries the fallback. If both
        // fail, the fallback's ClassNotFoundException is thrown and the primary one is dropped.
        try {
            return Class.forName(primaryCls);
        } catch (ClassNotFoundException e) {
            android.util.Log.d("ralsatec", "nt h cls:" + primaryCls);
            try {
                return Class.forName(fallbackCls);
            } catch (ClassNotFoundException e1) {
                android.util.Log.d("ralsatec", "nt u cls:" + fallbackCls);
                throw e1;
            }
        }
    }

    /**
     * 埋点上报 URL。
     */
    public static String getTrackUrl() {
        // Chosen from the current flag on every call, so a caller that stores the result keeps the
        // mode that held when it asked.
        if (isBusiness) {
            return "https://data.platform-one.example/v3/track/android/data";
        }
        return "https://data-track.platform-two.example/v3/track/android/data";
    }

    /**
     * 悬浮球图标：运营版使用专用资源。
     */
    public static Drawable getFubiaoLogo(Context context) {
        // Both the normal and red-dot variants pick a DrawableRes entry by mode and load it with
        // the given context.
        return (isBusiness ? DrawableRes.FUBIAO_LOGO_ULTRA : DrawableRes.FUBIAO_LOGO)
                .getDrawble(context);
    }

    /**
     * 悬浮球红点图标：运营版使用专用资源。
     */
    public static Drawable getFubiaoRedDotLogo(Context context) {
        return (isBusiness ? DrawableRes.FUBIAO_LOGO_RED_DOT_ULTRA : DrawableRes.FUBIAO_LOGO_RED_DOT)
                .getDrawble(context);
    }

    /**
     * 无手机号账号图标。
     */
    public static int getAccountWithoutPhoneIconRes() {
        return isBusiness
                ? R.drawable.zzsdk_ic_account_without_phone_ultra
                : R.drawable.zzsdk_ic_account_without_phone;
    }

    /**
     * 读取运营版/渠道版标记，并应用对应的服务器配置。
     */
    public static void init(Context context) {
        // The flag must be read first, because applyServerConfig receives the freshly read value
        // and stores the field in businessApplied.
        readBusinessFlag(context);
        applyServerConfig(isBusiness);
    }

    public static void updateTextVisibility(TextView view) {
        // Unlike the hide helpers, this also sets VISIBLE in channel mode, so it restores a view
        // hidden earlier.
        view.setVisibility(isBusiness ? View.GONE : View.VISIBLE);
    }

    public static void setupHelpIcon(ImageView view, final Activity activity,
            final BaseViewDialog dialog) {
        // Made visible first so a reused view starts shown; applyAnnouncementVisibility may then
        // set it INVISIBLE, which keeps its space in the layout.
        view.setVisibility(View.VISIBLE);
        applyAnnouncementVisibility(view);
        view.setImageResource(
                ResourceUtil.resolveId(activity, R.drawable.zzsdk_ic_ultra_help));
        // A click records a view event for the owning dialog, then opens ForgetPwdDialog with that
        // dialog's params.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TrackEvent.trackViewEvent(v, dialog);
                DialogStackManager.showDialogCore(activity, ForgetPwdDialog.class,
                        dialog.getParams(), false);
            }
        });
    }

    public static void openUnrealLogin(Activity activity, LayoutParams params) {
        // The layout params go in under key_layout_main, the only argument UnrealLoginDialog
        // receives from this path.
        DialogStackManager.ParamMap<String, Object> arguments = DialogStackManager.createParams();
        arguments.with("key_layout_main", params);
        DialogStackManager.showDialogWithArgs(activity, UnrealLoginDialog.class, arguments);
    }

    public static void toggleLayouts(LinearLayout top, LinearLayout bottom) {
        // Exactly one of the two layouts is visible afterward: bottom in business mode, top
        // otherwise.
        if (isBusiness) {
            top.setVisibility(View.GONE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }
    }

    public static void hideViewForBusiness(View view) {
        if (isBusiness) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view when problemSwitch is 0, or when every listed problem entry is 0. Business
     * mode leaves problemPay out of that list. Example: with problemSwitch 1, account, contact,
     * SMS and cancellation all 0 and problemPay 1, the view stays in channel mode but is hidden in
     * business mode. With no result config, nothing is hidden.
     */
    public static void applyAnnouncementVisibility(View view) {
        boolean hide;
        if (isBusiness) {
            hide = (Utils.getResultConf() != null
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemSwitch == 0)
                    || (Utils.getResultConf() != null && Utils.getResultConf().getAnnouncementSwitchConf() != null
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemAccount == 0
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemContactCs == 0
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemSmsVerify == 0
                    && Utils.getResultConf().getAnnouncementSwitchConf().accountCancellation == 0);
        } else {
            hide = (Utils.getResultConf() != null
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemSwitch == 0)
                    || (Utils.getResultConf() != null && Utils.getResultConf().getAnnouncementSwitchConf() != null
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemAccount == 0
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemPay == 0
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemContactCs == 0
                    && Utils.getResultConf().getAnnouncementSwitchConf().problemSmsVerify == 0
                    && Utils.getResultConf().getAnnouncementSwitchConf().accountCancellation == 0);
        }
        // Only ever hides; a view already INVISIBLE is not made visible here, which is why
        // setupHelpIcon sets VISIBLE first.
        if (hide) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the flag before applying the server config, so the config and businessApplied follow
     * the new mode.
     */
    public static void setBusinessMode(boolean isBusiness) {
        BusinessCompat.isBusiness = isBusiness;
        applyServerConfig(isBusiness);
    }

    /**
     * Reads the integer meta-data "com.ralsatec.business". Only the value 1 turns business mode
     * on. A missing bundle, a missing key, any other value or any exception while reading all
     * leave it off.
     */
    public static void readBusinessFlag(Context context) {
        int businessFlag;
        try {
            Bundle bd = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
            businessFlag = bd != null ? bd.getInt("com.ralsatec.business") : 0;
        } catch (Exception e) {
            businessFlag = 0;
            // Reached only on failure, so the logged value is always 0.
            Log.d("ralsatec", "setIs_business: " + businessFlag);
            e.printStackTrace();
        }
        isBusiness = businessFlag == 1;
    }

    public static void setLogo(ImageView logo) {
        // Each drawable id goes through ResourceUtil.resolveId with the view's own context before
        // it is applied.
        logo.setImageResource(isBusiness
                ? ResourceUtil.resolveId(logo.getContext(), R.drawable.zzsdk_ic_ultra_logo)
                : ResourceUtil.resolveId(logo.getContext(), R.drawable.zzsdk_ic_logo));
    }

    public static void setHeadIcon(View view) {
        // The head image is looked up inside the given view; if that layout has no such child,
        // nothing changes.
        ImageView icHead = view.findViewById(
                ResourceUtil.resolveId(view.getContext(), R.id.zzsdk_img_ic_head));
        if (icHead != null) {
            icHead.setImageResource(ResourceUtil.resolveId(view.getContext(), isBusiness
                    ? R.drawable.zzsdk_ic_head_ultra
                    : R.drawable.zzsdk_ic_head));
        }
    }

    public static void setPlatformLogo(ImageView view) {
        view.setImageResource(isBusiness
                ? ResourceUtil.resolveId(view.getContext(), R.drawable.zzsdk_logo_platform_ultra)
                : ResourceUtil.resolveId(view.getContext(), R.drawable.zzsdk_logo_platform));
    }

    public static void setPlatformAccountLogo(ImageView view) {
        // Uses the same mode choice as setPlatformLogo, with its own pair of account drawables.
        view.setImageResource(isBusiness
                ? ResourceUtil.resolveId(view.getContext(), R.drawable.zzsdk_logo_platform_account_ultra)
                : ResourceUtil.resolveId(view.getContext(), R.drawable.zzsdk_logo_platform_account));
    }

}
