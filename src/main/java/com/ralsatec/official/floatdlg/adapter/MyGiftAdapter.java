/*
 * Lists gifts the user already holds, with name, value, days until expiry and activation code,
 * plus a button that copies the code to the clipboard. getView inflates each row once, caches its
 * five views in a MyGiftViewHolder tag and rebinds them on every call, including a fresh copy
 * listener.
 */
package com.ralsatec.official.floatdlg.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GiftInfo;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

public class MyGiftAdapter extends BaseAdapter {

    public Context context;
    public GiftInfo[] gifts;

    public MyGiftAdapter(Context context, GiftInfo[] gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.length;
    }

    @Override
    public Object getItem(int position) {
        return gifts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGiftViewHolder holder;
        if (convertView == null) {
            holder = new MyGiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_my_gift_item), null, true);
            holder.setTitle((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.my_gift_title)));

            holder.setValue((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.txt_gift_value)));

            holder.setResetDay((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.txt_gift_reset_day)));

            holder.setActivationCode((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.txt_activation_code)));

            holder.setCopyButton((Button) convertView.findViewById(ResourceUtil.getResId(context, R.id.btn_my_gift_copy_activation_code)));

            convertView.setTag(holder);
        } else {
            holder = (MyGiftViewHolder) convertView.getTag();
        }
        final GiftInfo gift = gifts[position];
        holder.getTitle().setText(gift.name);

        //设置礼包价值
        holder.getValue().setText(String.valueOf(gift.value));

        //设置有效期
        int day = (int) Math.ceil((gift.expireTime - System.currentTimeMillis()) / 1000.0 / 60 / 60 / 24);

        // The day count above is the ceiling of the millisecond gap from now: 36 hours left gives
        // ceil(1.5) = 2, and 2 hours left gives 1. An expiry 3 hours past gives ceil(-0.125),
        // which is 0 and so falls into the expired branch.
        String resetDay;
        // -1 is tested before the day count because the count computed from it would be negative
        // and read as expired.
        if (gift.expireTime == -1) {
            resetDay = "无限制";
        } else if (day <= 0) {
            resetDay = "已过期";
        } else {
            resetDay = String.valueOf(day) + "天";
        }
        // Every branch sets resetDay, so a recycled row never keeps an old label.
        holder.getResetDay().setText(resetDay);

        //设置激活码
        holder.getActivationCode().setText(gift.code);

        // The listener is replaced on each bind so a recycled row copies the code of the gift it
        // now shows.
        holder.getCopyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCopyClick(MyGiftAdapter.this, gift);
            }
        });

        return convertView;
    }

    /**
     * Static bridge from the row listener to copyCode.
     */
    public static void onCopyClick(MyGiftAdapter myGiftAdapter, GiftInfo gift) {
        myGiftAdapter.copyCode(gift);
    }

    /**
     * Copies gift.code and shows a confirmation toast on the calling thread, which is the main
     * thread for a click. An exception from either step is caught, and the click then has no
     * further effect.
     */
    public final void copyCode(GiftInfo gift) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(gift.code);
            Utils.showToast(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_floatview_gift_code_copy_success)));
        } catch (Exception e) {
        }
    }

    /**
     * Holds the five views of one row; each setter stores and returns its argument.
     */
    public class MyGiftViewHolder {
        public TextView title;
        public TextView value;
        public TextView resetDay;
        public TextView activationCode;
        public Button copyButton;

        public TextView getTitle() {
            return title;
        }

        public TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        public TextView getValue() {
            return value;
        }

        public TextView setValue(TextView value) {
            this.value = value;
            return value;
        }

        public TextView getResetDay() {
            return resetDay;
        }

        public TextView setResetDay(TextView resetDay) {
            this.resetDay = resetDay;
            return resetDay;
        }

        public TextView getActivationCode() {
            return activationCode;
        }

        public TextView setActivationCode(TextView activationCode) {
            this.activationCode = activationCode;
            return activationCode;
        }

        public Button getCopyButton() {
            return copyButton;
        }

        public Button setCopyButton(Button copyButton) {
            this.copyButton = copyButton;
            return copyButton;
        }
    }
}
