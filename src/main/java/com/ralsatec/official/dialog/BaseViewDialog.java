package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.activity.ActivityMarker;
import com.ralsatec.official.interfaces.DialogLifecycle;
import com.ralsatec.official.layout.LayoutParams;
import com.ralsatec.official.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's stacked dialogs. DialogStackManager builds it through the public (Activity)
 * constructor, then calls setParams, init and show; a covered dialog is hidden, not dismissed,
 * and comes back through resumeTop.
 */
public abstract class BaseViewDialog extends PhoneRegDialog implements DialogLifecycle, View.OnClickListener {
    public Activity activity;
    /**
     * Runs on the main looper, so posted work may touch views. onDestroy drops everything pending.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The title frame with the dialog's own layout inside; null when getContentView gives none. */
    public View rootView;
    /** Arg key_layout_main: the login page the dialog belongs to, passed on as the login source. */
    public LayoutParams layoutMain;
    /**
     * Starts empty so getArg works before setParams.
     */
    public Map<String, Object> args = new HashMap<>();
    public boolean dismissed;
    public LoadingDialog loadingDialog;
    public View titleBar;
    public TextView titleView;
    public View backButton;
    public View closeButton;
    public TextView leftButton;

    public BaseViewDialog(Activity activity) {
        this(activity, R.style.ZZThemeCustomDialog);
    }

    public BaseViewDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public abstract int getLayoutId();

    /** Init hook: runs once the content is in place. */
    public void initView() {
    }

    /** Args hook; extras may be null, which gives an empty map. */
    public void setParams(Map<String, Object> extras) {
        // The caller's map itself is kept, so later changes to it show here; getParams hands out a
        // copy.
        args = extras == null ? new HashMap<>() : extras;
        readArguments(args);
    }

    public void readArguments(Map<String, Object> args) {
        // A missing key gives null. A value of another type throws ClassCastException here.
        layoutMain = (LayoutParams) args.get("key_layout_main");
    }

    public Object getArg(String key) {
        return args.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getArg(String key, T def) {
        Object value = args.get(key);
        // The cast is unchecked, so a value of the wrong type fails where the caller uses it, not
        // here. def is used only for a missing or null value.
        return value == null ? def : (T) value;
    }

    /** A copy of this dialog's args, for the next dialog. */
    public DialogStackManager.ParamMap<String, Object> getParams() {
        DialogStackManager.ParamMap<String, Object> params = createParams();
        // Shallow copy: the new map shares the value objects.
        params.putAll(args);
        return params;
    }

    public DialogStackManager.ParamMap<String, Object> createParams() {
        return DialogStackManager.createParams();
    }

    public LayoutParams getLoginSource() {
        return layoutMain;
    }

    public void init() {
        // The feature has to be requested before setContentView below, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View content = getContentView();
        if (content != null) {
            // Inflated with no parent; the content fills layoutContent through the MATCH_PARENT
            // params.
            rootView = LayoutInflater.from(activity).inflate(R.layout.zzsdk_dialog_base, null);
            ((FrameLayout) rootView.findViewById(R.id.layoutContent)).addView(content,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleBar = rootView.findViewById(R.id.layoutToolBarLeft);
            titleView = rootView.findViewById(R.id.txtTTitle);
            backButton = rootView.findViewById(R.id.imgTBack);
            closeButton = rootView.findViewById(R.id.imgTClose);
            leftButton = rootView.findViewById(R.id.btnLeft);
            // Back and close route through onClick, so both clicks are tracked first.
            backButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            setBackButtonShown(allowsBackPress());
            // Close is shown unless key_show_close is false. Back is hidden unless key_show_back
            // is true.
            setCloseButtonShown(getArg("key_show_close", true));
            setContentView(rootView);
        }
        // Also runs without content; findViewById then gives null.
        initView();
    }

    /** Default content: the layout of getLayoutId(), or getOldView() when it is 0. */
    public View getContentView() {
        int layoutId = getLayoutId();
        if (layoutId == 0) return getOldView();
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public View getOldView() {
        return null;
    }

    /** When false, showing this dialog hides the one below it. */
    public boolean isOverlay() {
        return getArg("key_overlay", false);
    }

    @Override
    public void show() {
        dismissed = false;
        // A dialog with no content (layout 0 and no old view) is never put on screen. dismissed is
        // still reset, so isDismissed reports it live.
        if (rootView == null) return;
        if (!isOverlay()) {
            // The top of the stack may already be this dialog, and it must not hide itself.
            // Overlays leave the dialog below visible.
            DialogLifecycle below = DialogStackManager.peekDialog(activity);
            if (below != this && below instanceof BaseViewDialog) {
                ((BaseViewDialog) below).onHide();
            }
        }
        super.show();
    }

    /** Called when a non-overlay dialog is shown over this one. */
    public void onHide() {
        hide();
    }

    public void onShown() {
    }

    @Override
    public void dismiss() {
        // The flag is set first so isDismissed is true during the dismissal. The loading dialog
        // goes too, so it isn't left over the activity.
        dismissed = true;
        hideLoading();
        super.dismiss();
        // Runs after the window is gone.
        onDismiss();
    }

    /** End hook, after the window is gone. */
    public void onDismiss() {
    }

    @Override
    public boolean isDismissed() {
        return dismissed;
    }

    /** Closes this dialog and brings back the one below it. */
    public void dismissDialog() {
        // Destroy first, so resumeTop brings back the dialog that is now on top.
        DialogStackManager.destroyDialog(activity, this);
        DialogStackManager.resumeTop(activity);
    }

    @Override
    public void onBackPressed() {
        DialogStackManager.dismissTopAndResume(activity);
    }

    /** Whether the back arrow is shown (arg key_show_back). */
    public boolean allowsBackPress() {
        return getArg("key_show_back", false);
    }

    /** Close (X) hook. */
    public void onClose() {
        DialogStackManager.dismissTopAndResume(activity);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Removes every pending post, postDelayed ones included. Overrides must call super.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked, subclass buttons too, because subclasses call super.onClick
        // first.
        TrackEvent.trackDialogClick(v, getClass().getCanonicalName());
        if (v == backButton) {
            onBackPressed();
        } else if (v == closeButton) {
            onClose();
        }
    }

    public int getViewId(View v) {
        return v.getId();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(activity.getString(titleId));
    }

    public void setTitleSize(int sp) {
        if (titleView != null) titleView.setTextSize(sp);
    }

    public void setTitleBarShown(boolean shown) {
        if (titleBar != null) titleBar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setBackButtonShown(boolean shown) {
        if (backButton != null) backButton.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setCloseButtonShown(boolean shown) {
        if (closeButton != null) closeButton.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonText(String text) {
        if (leftButton == null) return;
        leftButton.setText(text);
        // Null or empty text hides the button.
        leftButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        if (leftButton != null) leftButton.setOnClickListener(listener);
    }

    public void setFullScreen() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    public void setStatusBarBackground(int colorRes) {
        getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        // Back key and outside touch are switched together.
        setCanceledOnTouchOutside(cancelable);
    }

    public String getResString(int resId) {
        return activity.getString(resId);
    }

    /** Shows the loading dialog with msg; flag = whether the player can cancel it. */
    public void showLoading(String msg, boolean flag) {
        // One loading dialog is reused; a later call only replaces its text.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(activity, msg);
        else loadingDialog.setTitle(msg);
        loadingDialog.setCancelable(flag);
        // Showing only when hidden keeps a second window from stacking.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public Activity getHostActivity() {
        return activity;
    }

    /** Shown over the float menu (FloatDialog): neither the SDK's host activity (ActivityMarker) nor the game's. */
    public boolean isFloatMode() {
        // Utils.getMainActivity gives the game's activity.
        return !(activity instanceof ActivityMarker) && activity != Utils.getMainActivity();
    }
}
