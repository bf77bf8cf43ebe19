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

import com.m3839.sdk.HykbUtils;

/**
 * SDK 弹窗基类: 按布局名加载界面, 依次读取参数、查找控件、设置监听、填充数据。
 */
public abstract class HykbBaseDialogFragment extends DialogFragment {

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
        return true;
    }

    public void setFullScreen() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressed();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(HykbUtils.getLayoutResourceId(getActivity(), getLayoutName()), container, false);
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

    /** 窗口: 透明背景, 按内容大小居中 */
    public void refreshWindow() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
