/*
 * Supplies display-only rows for an array of gifts, each showing a title and a content text.
 * getView inflates a row only when none is handed in for reuse, caches the row's text views in a
 * holder stored in the tag, then fills them from the gift at that position.
 */
package com.ralsatec.official.floatdlg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GiftInfo;
import com.ralsatec.official.util.ResourceUtil;

public class RewardGiftAdapter extends BaseAdapter {

    public Context context;
    public GiftInfo[] gifts;

    public RewardGiftAdapter(Context context, GiftInfo[] gifts, String gameName){
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // The array must be non-null, since its length is the row count.
        return this.gifts.length;
    }

    @Override
    public Object getItem(int i) {
        return this.gifts[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RewardGiftViewHolder holder;
        View convertView = view;

        if(convertView==null){
            holder = new RewardGiftViewHolder();
            // With a null parent the attach flag has no effect, and the row root's layout
            // parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, R.layout.zzsdk_floatview_reward_gift_item), null, true);
            holder.title = (TextView)convertView.findViewById(ResourceUtil.getResourceId(context, R.id.txt_reward_gift_title));
            holder.content = (TextView)convertView.findViewById(ResourceUtil.getResourceId(context, R.id.txt_reward_gift_content));

            convertView.setTag(holder);
        }else{
            holder = (RewardGiftViewHolder) convertView.getTag();
        }

        GiftInfo gift = this.gifts[i];
        holder.title.setText(gift.title);
        holder.content.setText(gift.content);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public class RewardGiftViewHolder {
        public TextView title;
        public TextView content;
    }


}
