/*
 * Loads a layout by resource name, then runs four hooks in a fixed order inside onCreateView:
 * readArguments, initViews, initListeners and updateViews. Because of that order, subclasses can
 * read arguments before they look up views, and they can wire listeners before filling in data. On
 * start, the window gets a transparent background and the size the layout root declared, capped at
 * the screen width, and then setFullScreen runs. Back-key handling goes through onBackPressed.
 */
package com.m3839.sdk.common.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.m3839.sdk.HykbUtils;

/**
 * SDK 弹窗基类: 按布局名加载界面, 依次读取参数、查找控件、设置监听、填充数据。
 */
public abstract class HykbBaseDialogFragment extends DialogFragment {

    /** 布局根节点声明的大小; 内容放进窗口后其参数被替换, 故先记下 */
    private ViewGroup.LayoutParams rootParams;

    /**
     * A layout resource name that HykbUtils resolves to an id at inflation time.
     */
    public abstract String getLayoutName();

    public void readArguments() {
    }

    public void initViews(View view) {
    }

    public void initListeners() {
    }

    public void updateViews() {
    }

    /** 返回键; 默认不关闭弹窗 */
    public boolean onBackPressed() {
        // Returning true consumes the back key, so the dialog stays open. An override that returns
        // false lets the dialog's default back handling run.
        return true;
    }

    public void setFullScreen() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested here because window features must be requested before the
        // dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // The down event is never consumed. The up event is consumed only when
                // onBackPressed returns true.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressed();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A throwaway FrameLayout is passed as the parent, with attachToRoot false, so that the
        // root's layout_width and layout_height become LayoutParams. With a null parent those
        // attributes would be dropped.
        View view = inflater.inflate(HykbUtils.getLayoutResourceId(getActivity(), getLayoutName()), new FrameLayout(getActivity()), false);
        // Kept for refreshWindow, which runs in onStart after the view has been placed in the
        // window.
        rootParams = view.getLayoutParams();
        readArguments();
        initViews(view);
        initListeners();
        updateViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshWindow();
        setFullScreen();
    }

    /** 窗口: 透明背景, 按布局声明的大小居中 (不超过屏幕宽) */
    public void refreshWindow() {
        Dialog dialog = getDialog();
        // Returns early when there is no dialog or no window to size.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Only positive widths are capped. For example, 300px on a 1080px screen stays 300, and
        // 1200 becomes 1080. MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged, and
        // the height is never capped.
        window.setLayout(rootParams.width > 0 ? Math.min(rootParams.width, screenWidth) : rootParams.width, rootParams.height);
    }
}
