/*
 * Renders login method options as rows, each with an icon, a name and a rounded coloured
 * background, all taken from the row's LoginItem. getView reuses rows through the holder stored in
 * the row tag. On every bind it sets the icon as the image view's background resource and applies
 * the item's text colour. It also builds a new GradientDrawable filled with the item's background
 * colour, so each row can have its own colour.
 */
package com.ralsatec.official.dialog.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.LoginItem;
import com.ralsatec.official.util.ResourceUtil;

import java.util.List;

public class LoginMethodAdapter extends BaseAdapter {

    public Context context;
    public List<LoginItem> loginMethods;

    public LoginMethodAdapter(Context context, List<LoginItem> loginMethods) {
        this.context = context;
        this.loginMethods = loginMethods;
    }

    @Override
    public int getCount() {
        return loginMethods.size();
    }

    @Override
    public Object getItem(int i) {
        return loginMethods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LoginMethodViewHolder holder;
        if (view == null) {
            holder = new LoginMethodViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_item_login_method), null, true);

            holder.setIcon((ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.img_item_login_icon)));
            holder.setNameText((TextView) view.findViewById(ResourceUtil.getResId(context, R.id.txt_item_login_name)));
            holder.setContainer((FrameLayout) view.findViewById(ResourceUtil.getResId(context, R.id.ll_item_login_method)));

            view.setTag(holder);
        }else {
            holder = (LoginMethodViewHolder) view.getTag();
        }

        LoginItem loginMethod = loginMethods.get(i);
        // setBackgroundResource expects a drawable resource id, so getIconRes must return one.
        // setTextColor and GradientDrawable.setColor take packed ARGB colour values, not resource
        // ids, so getTextColor and getBackgroundColor are used as colour values.
        holder.getIcon().setBackgroundResource(loginMethod.getIconRes());
        holder.getNameText().setText(loginMethod.getName());
        holder.getNameText().setTextColor(loginMethod.getTextColor());
        // A new drawable for each bind keeps rows from sharing one mutable background.
        // GradientDrawable limits the radius to half the shorter side, so a radius of 100 pixels
        // fully rounds the ends of any container up to 200 pixels tall. For example, a
        // 120-pixel-high row gets semicircular ends of radius 60.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(loginMethod.getBackgroundColor());
        gradientDrawable.setCornerRadius(100);
        holder.getContainer().setBackground(gradientDrawable);

        return view;
    }

    public class LoginMethodViewHolder {
        public ImageView icon;
        public TextView nameText;
        public FrameLayout container;

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView setNameText(TextView nameText) {
            this.nameText = nameText;
            return nameText;
        }

        public FrameLayout getContainer() {
            return container;
        }

        public FrameLayout setContainer(FrameLayout container) {
            this.container = container;
            return container;
        }
    }

}
