/*
 * ListView adapter for pay channels with single selection. Each row shows an icon and name
 * resolved by resource name, plus a checkbox that reflects the entry's enabled flag. Tapping a row
 * sets enabled on that entry only, refreshes the list and records the entry as selectedItem. Entry
 * is the view holder cached in each row's tag.
 */
package com.m3839.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PayChannelAdapter extends BaseAdapter {
    /**
     * The adapter keeps its own copy of the list, so later changes to the caller's list are not
     * shown.
     */
    public List<ConfigEntry> items = new ArrayList<ConfigEntry>();
    public ConfigEntry selectedItem;
    public Context context;

    public PayChannelAdapter(Context context, List<ConfigEntry> items) {
        this.context = context;
        this.items.addAll(items);
        // The first entry becomes selectedItem. Its enabled flag is left as given, so the checkbox
        // shows whatever the data says until a row is tapped. For an empty list selectedItem stays
        // null.
        if (this.items.size() > 0)
            selectedItem = this.items.get(0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Entry holder;
        // A new row is inflated and its holder stored in the tag only when there is no recycled
        // view. Recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(HykbUtils.getLayoutResourceId(context, "hykb_pay_item_channel"), null);
            holder = new Entry(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayChannelAdapter.Entry) convertView.getTag();
        }
        // The icon drawable is looked up by the entry's title, and the shown name is its url
        // field.
        holder.icon.setImageResource(HykbUtils.getDrawableResId(context, items.get(position).title));
        holder.name.setText(items.get(position).url);

        holder.checkBox.setChecked(items.get(position).enabled);
        // The checkbox does not take clicks itself, so taps reach the row listener, which keeps
        // the selection to one entry.
        holder.checkBox.setClickable(false);

        // A new listener is set on every bind, so a recycled row always acts on its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedPos = position;
                if (null != items) {
                    // Only the tapped index ends up enabled. Tapping position 2 of four entries
                    // gives false, false, true, false.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).enabled = selectedPos == i;
                    }
                    notifyDataSetChanged();
                }
                selectedItem = items.get(position);
            }
        });
        return convertView;
    }

    /**
     * View holder for one row. Its three view ids are resolved by resource name through the outer
     * context.
     */
    public final class Entry {
        public ImageView icon;//渠道图标
        public TextView name;//渠道名称
        public CheckBox checkBox;//渠道选择按钮

        public Entry(View view) {
            icon = (ImageView) view.findViewById(HykbUtils.getIdResourceId(context, "iv_pay_channel_icon"));
            name = (TextView) view.findViewById(HykbUtils.getIdResourceId(context, "tv_pay_channel_name"));
            checkBox = (CheckBox) view.findViewById(HykbUtils.getIdResourceId(context, "cb_pay_channel_choice"));
        }
    }
}
