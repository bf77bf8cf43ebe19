/*
 * Lists payment channels as rows built entirely in code: an icon, the channel name and a recommend
 * label on the left, with a check image on the right edge. The first getView call for a row builds
 * its views and keeps them in a ViewHolder stored as the row's tag. Later calls with a recycled
 * row only rebind the text, icon, label visibility and check state. setSelectedIndex marks one row
 * as checked and refreshes the list, while setItems swaps the array and invalidates it. Mode 2
 * uses different icon and check margins and adds a right-edge divider on rows built for even
 * positions.
 */
package com.ralsatec.official.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.PayChannelInfo;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.CcDimen;
import com.ralsatec.official.util.CcPadding;
import com.ralsatec.official.util.CcTextSize;
import com.ralsatec.official.util.DensityUtil.DrawableRes;
import com.ralsatec.official.util.DensityUtil.PayText;
import com.ralsatec.official.util.DpUtil;
import com.ralsatec.official.util.GlobalFlag;
import com.ralsatec.official.util.ResourceUtil;

public class PayListAdapter extends BaseAdapter {
    public PayChannelInfo[] items;
    public Context context;
    public int itemHeight;
    /**
     * A value of 2 selects the alternate margins and the divider; any other value uses the default
     * layout.
     */
    public int mode;
    /**
     * Position of the checked row; -1, the initial value, means no row is checked.
     */
    public int selectedIndex = -1;


    public PayListAdapter(Context context, PayChannelInfo[] plusResult, int mode) {
        this.context = context;
        itemHeight = CcDimen.CC_SPACE_PANEL_HEIGHT.px();
        items = plusResult;
        this.mode = mode;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setItems(PayChannelInfo[] channels) {
        items = channels;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no array or the position is out of range, for example
        // position 3 with three channels.
        return items == null || position < 0 || position >= items.length ? null : items[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewgroup) {
        // With no array, the given convertView is returned unchanged, which may be null.
        if (items == null) {
            return convertView;
        }
        RelativeLayout layout = (RelativeLayout) convertView;
        if (layout == null) {
            ViewHolder holder = new ViewHolder();
            RelativeLayout mainLayout = new RelativeLayout(this.context);
            mainLayout.setTag(holder);
            mainLayout.setGravity(Gravity.CENTER_VERTICAL);
            AbsListView.LayoutParams relativeLayoutParams = new
                    AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight);
            mainLayout.setLayoutParams(relativeLayoutParams);

            LinearLayout ll = new LinearLayout(this.context);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            ll.setLayoutParams(llParams);
            mainLayout.addView(ll);

            ImageView payIcon = new ImageView(this.context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(CcDimen.CC_IMAGE_HEIGHT_2.px(), CcDimen.CC_IMAGE_HEIGHT_2.px());
            // In mode 2 the icon gets 8dp on both sides; otherwise it gets 15dp on the right only.
            if (mode == 2) {
                int margin = DpUtil.dp2px(context, 8);
                imageParams.setMargins(margin, 0, margin, 0);
            } else {
                imageParams.setMargins(0, 0, DpUtil.dp2px(context, 15), 0);
            }
            ll.addView(payIcon, imageParams);
            holder.iconView = payIcon;
            TextView name = new TextView(this.context);
            name.setGravity(Gravity.CENTER_VERTICAL);
            name.setTextColor(context.getResources().getColor(ResourceUtil.getResId(context, R.color.zzsdk_title_text_color)));
            name.setSingleLine();
            name.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CcTextSize.CC_RECHARGE_NORMAL_2.apply(name);
            ll.addView(name);
            holder.titleView = name;
            FancyButton recommendBtn = new FancyButton(this.context);
            recommendBtn.setRadius(CcDimen.dip2px(3));
            recommendBtn.setBorderColor(0xfffc6475);
            recommendBtn.setBorderWidth(CcDimen.dip2px(1));
            recommendBtn.setBackgroundColor(Color.WHITE);
            recommendBtn.setFocusBackgroundColor(Color.WHITE);
            recommendBtn.setText("推荐");
            recommendBtn.setTextColor(0xfffc6475);
            recommendBtn.e(1, 9);
            // The label is display-only, so it takes neither clicks nor focus away from the list
            // row.
            recommendBtn.setClickable(false);
            recommendBtn.setFocusable(false);
            CcPadding.CC_LABLE_HOT.apply_padding(recommendBtn);

            LinearLayout.LayoutParams recommendLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            recommendLp.leftMargin = DpUtil.dp2px(context, 8);
            recommendLp.gravity = Gravity.CENTER_VERTICAL;
            ll.addView(recommendBtn, recommendLp);

            holder.recommendButton = recommendBtn;
            // 选择按钮
            ImageView check = new ImageView(this.context);
            RelativeLayout.LayoutParams lay = new RelativeLayout.
                    LayoutParams(
                    CcDimen.CC_IMAGEBUTTON_HEIGHT.px(),
                    CcDimen.CC_IMAGEBUTTON_HEIGHT.px());
            lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lay.addRule(RelativeLayout.CENTER_VERTICAL);
            // The check image sits 20dp from the right edge in mode 2 and 10dp in other modes.
            if (mode == 2) {
                lay.rightMargin = DpUtil.dp2px(context, 20);
            } else {
                lay.rightMargin = DpUtil.dp2px(context, 10);
            }
            mainLayout.addView(check, lay);

            holder.checkView = check;

            // The divider is added only while building a new row, so it follows the position the
            // row was first built for. A recycled row keeps or lacks it whatever position it is
            // later bound to.
            if (mode == 2) {
                if (i % 2 == 0) {
                    TextView divider = new TextView(context);
                    RelativeLayout.LayoutParams dividerLay = new RelativeLayout.
                            LayoutParams(
                            CcDimen.dip2px(1),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dividerLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    dividerLay.addRule(RelativeLayout.CENTER_VERTICAL);
                    dividerLay.topMargin = DpUtil.dp2px(context, 8);
                    dividerLay.bottomMargin = DpUtil.dp2px(context, 8);
                    mainLayout.addView(divider, dividerLay);
                }
            }

            // The selected row always shows the checked image. Other rows get a state-list
            // drawable built from the check and checked images.
            if (i == this.selectedIndex) {
                check.setBackgroundDrawable(DrawableRes.PAYLIST_CHECKED_3.getDrawble(this.context));
            } else {
                check.setBackgroundDrawable(DrawableRes.getStateListDrawable(this.context, DrawableRes.PAYLIST_CHECK_3, DrawableRes.PAYLIST_CHECKED_3));
            }

            // When GlobalFlag is set, channel 7 shows the shared PayText description instead of
            // its own name.
            name.setText(GlobalFlag.getFlag() && 7 == items[i].channelId ? PayText.CC_RECHARGE_COUNT_DESC_COMM.str() : items[i].name);
            DrawableRes channelDr = DrawableRes.getPayChannelIcon(items[i].channelId);
            // When no icon exists for the channelId, the icon, recommend label visibility and
            // drawable padding are left in their current state.
            if (channelDr != null) {
                Drawable icon = channelDr.getDrawble(this.context);
                payIcon.setBackgroundDrawable(icon);
                recommendBtn.setVisibility(items[i].recommend == 1 ? View.VISIBLE : View.GONE);
                name.setCompoundDrawablePadding(CcDimen.dip2px(4));
            }

            return mainLayout;
        } else {
            // A recycled row reuses the holder from its tag. Only the check state, title, icon and
            // label visibility are rebound here, while margins and the divider stay as they were
            // first built.
            ViewHolder holder = (ViewHolder) layout.getTag();
            if (i == this.selectedIndex) {
                holder.checkView.setBackgroundDrawable(DrawableRes.PAYLIST_CHECKED_3.getDrawble(this.context));
            } else {
                holder.checkView.setBackgroundDrawable(DrawableRes.getStateListDrawable(this.context, DrawableRes.PAYLIST_CHECK_3, DrawableRes.PAYLIST_CHECKED_3));
            }
            holder.titleView.setText(GlobalFlag.getFlag() && 7 == items[i].channelId ? PayText.CC_RECHARGE_COUNT_DESC_COMM.str() : items[i].name);
            DrawableRes channelDr = DrawableRes.getPayChannelIcon(items[i].channelId);
            if (channelDr != null) {
                Drawable icon = channelDr.getDrawble(this.context);
                holder.iconView.setBackgroundDrawable(icon);
                holder.recommendButton.setVisibility(items[i].recommend == 1 ? View.VISIBLE : View.GONE);
                holder.titleView.setCompoundDrawablePadding(CcDimen.dip2px(4));
            }
            return layout;
        }
    }

    public class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public FancyButton recommendButton;
        public ImageView checkView;
    }
}
