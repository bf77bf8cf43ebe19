/*
 * Click handler for the pay-result dialog that copies the bound QQ number to the system clipboard
 * and then shows a toast confirming the copy.
 */
package com.m3839.sdk;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.m3839.sdk.pay.ui.HykbPayResultDialogFragment;

/**
 * 专用于“复制 QQ 号”点击事件的处理类。
 * 在支付结果弹窗中，支持用户点击后复制 QQ 号到剪贴板。
 */
public class CopyQqClickListener implements View.OnClickListener {

    public final HykbPayResultDialogFragment fragment;
    public final String qqNumber;

    /**
     * 构造方法：绑定弹窗与QQ号。
     *
     * @param fragment HykbPayResultDialogFragment 实例，用于获取上下文
     * @param qqNumber QQ号字符串
     */
    public CopyQqClickListener(HykbPayResultDialogFragment fragment, String qqNumber) {
        this.fragment = fragment;
        this.qqNumber = qqNumber;
    }

    @Override
    public void onClick(View v) {
        Context activity = fragment.getActivity();
        String text = qqNumber;

        int currentApiVersion = Build.VERSION.SDK_INT;
        // Below API 11 only the older text ClipboardManager exists. Newer versions use the content
        // ClipboardManager with a plain-text ClipData whose label is null.
        if (currentApiVersion < 11) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        }
        HykbUtils.showToast(fragment.getActivity(), "已复制QQ号");
    }
}
