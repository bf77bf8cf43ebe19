/*
 * Supplies rows for a list of suggested games, each with an icon loaded by Picasso, a name and a
 * first description line. The constructor swaps a null list for an empty one, so getCount returns
 * zero instead of failing. getView recycles rows through a holder kept in the view tag and rebinds
 * the icon and texts for each position.
 */
package com.ralsatec.official.floatdlg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralsatec.official.R;
import com.ralsatec.official.entity.GameInfo;
import com.ralsatec.official.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class YouMayLikeAdapter extends BaseAdapter {
    public Context context;
    public List<GameInfo> items;

    public YouMayLikeAdapter(Context context, List<GameInfo> items){
        this.context = context;
        this.items = items;

        // A null list becomes a fresh ArrayList owned by the adapter, while a list passed in stays
        // shared with the caller.
        if(this.items == null) {
            this.items = new ArrayList<GameInfo>();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        YouMayLikeViewHolder holder;
        View convertView = view;

        // Child views are looked up only for a freshly inflated row; a recycled row brings its
        // holder back in the tag.
        if(convertView==null) {
            holder = new YouMayLikeViewHolder();

            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, R.layout.zzsdk_floatview_you_may_like_game_item), null, true);
            holder.icon = (ImageView) convertView.findViewById(ResourceUtil.getResourceId(context, R.id.yml_game_icon));
            holder.name = (TextView) convertView.findViewById(ResourceUtil.getResourceId(context, R.id.yml_game_name));
            holder.desc = (TextView) convertView.findViewById(ResourceUtil.getResourceId(context, R.id.yml_game_desc));
            holder.gift = (ImageView) convertView.findViewById(ResourceUtil.getResourceId(context, R.id.yml_game_gift));

            convertView.setTag(holder);
        }else{
            holder = (YouMayLikeViewHolder) convertView.getTag();
        }

        GameInfo item = this.items.get(i);
        // The icon is shrunk to fit within 128 by 128 while keeping its aspect ratio, so a 512x256
        // image becomes 128x64. A 100x100 image stays as it is, because only scaling down is
        // allowed. The default game drawable covers both loading and failure.
        Picasso.with(context).load(item.iconUrl).resize(128, 128).onlyScaleDown().centerInside().placeholder(ResourceUtil.getResourceId(context, R.drawable.zzsdk_ic_default_game)).error(ResourceUtil.getResourceId(context, R.drawable.zzsdk_ic_default_game)).into(holder.icon);
        holder.name.setText(item.gameName);
        holder.desc.setText(item.descr1);

        return convertView;
    }

    public class YouMayLikeViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView desc;
        public ImageView gift;
    }


}
