/*
 * Supplies rows for a list of recommended games, each with a cover image loaded by Picasso, a name
 * and a description. getCount and getItem read straight from the list, which is held by reference.
 * getView builds or reuses a row and caches the row's child views in a holder stored in the row's
 * tag.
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
import com.ralsatec.official.entity.RecommendGame;
import com.ralsatec.official.util.ResourceUtil;

import java.util.ArrayList;

public class RecommendGameAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<RecommendGame> items;

    public RecommendGameAdapter(Context context, ArrayList<RecommendGame> items){
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the ID, so IDs shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecommendGameViewHolder holder;
        View convertView = view;

        // With no view to recycle, the layout is inflated and its children are looked up once; a
        // recycled row brings its holder back through the tag.
        if(convertView==null){
            holder = new RecommendGameViewHolder();

            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, R.layout.zzsdk_floatview_recommend_game_item), null,true);
            holder.cover = (ImageView) convertView.findViewById(ResourceUtil.getResourceId(context, R.id.recommend_game_cover));
            holder.name = (TextView) convertView.findViewById(ResourceUtil.getResourceId(context, R.id.recommend_game_name));
            holder.desc = (TextView) convertView.findViewById(ResourceUtil.getResourceId(context, R.id.recommend_game_desc));

            convertView.setTag(holder);
        }else{
            holder = (RecommendGameViewHolder) convertView.getTag();
        }

        RecommendGame game = items.get(i);
        // The default game drawable shows while the cover loads and again if loading fails;
        // Picasso cancels any earlier request aimed at the same recycled image view.
        Picasso.with(context).load(game.coverUrl).placeholder(ResourceUtil.getResourceId(context, R.drawable.zzsdk_ic_default_game)).error(ResourceUtil.getResourceId(context, R.drawable.zzsdk_ic_default_game)).into(holder.cover);
        holder.name.setText(game.name);
        holder.desc.setText(game.description);

        return convertView;
    }

    public class RecommendGameViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView desc;
    }


}
