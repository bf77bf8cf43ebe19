/*
 * Lists games, each row showing a name, a time text and an icon fetched by Picasso. A null list
 * given to the constructor is replaced by an empty one, so getCount returns zero instead of
 * failing. getView reuses rows through GameViewHolder. The holder finds the child views and stores
 * itself in the row's tag while it is being built, which lets the else branch read it back.
 */
package com.ralsatec.official.dialog.adapter;

import android.content.Context;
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

public class GameListAdapter extends BaseAdapter {

    public Context context;
    public List<GameInfo> games;

    public GameListAdapter(Context context, List<GameInfo> games) {
        this.context = context;
        this.games = games;
        if (games == null) {
            this.games = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public GameInfo getItem(int i) {
        return games.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GameViewHolder holder;

        if (view == null) {
            view = View.inflate(context, ResourceUtil.getResId(context, R.layout.zzsdk_item_game),null);
            holder = new GameViewHolder(view);
        }else{
            holder = (GameViewHolder) view.getTag();
        }

        GameInfo game = getItem(i);
        holder.nameText.setText(game.gameName);
        holder.timeText.setText(game.time);
        // Picasso shrinks the icon to fit within 128 by 128 pixels and never enlarges smaller
        // images. It shows the default game drawable while loading and on failure. Loading into
        // the holder's view lets a new request for a recycled row replace the pending one.
        Picasso.with(context).load(game.iconUrl).resize(128,128).onlyScaleDown().centerInside()
                .placeholder(ResourceUtil.getResId(context, R.drawable.zzsdk_ic_default_game))
                .error(ResourceUtil.getResId(context, R.drawable.zzsdk_ic_default_game))
                .into(holder.iconImage);

        return view;
    }

    /**
     * Only delegates to the base class. Callers that change games in place must call it so the
     * list redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class GameViewHolder {
        public final TextView nameText;
        public final TextView timeText;
        public final ImageView iconImage;
        public final View root;

        /**
         * The holder tags the root view with itself, so nothing else may call setTag on the row,
         * or the cast in getView fails.
         */
        public GameViewHolder(View view) {
            Context mContext = view.getContext();
            nameText = (TextView) view.findViewById(ResourceUtil.getResId(mContext, R.id.texName));
            timeText = (TextView) view.findViewById(ResourceUtil.getResId(mContext, R.id.texTime));
            iconImage = (ImageView) view.findViewById(ResourceUtil.getResId(mContext, R.id.imgIcon));
            root = view;
            root.setTag(this);
        }

    }
}
