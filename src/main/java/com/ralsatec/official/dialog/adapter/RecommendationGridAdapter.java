/*
 * Fills one grid page of recommended games, each cell showing an icon, a name and a download
 * button. The pager adapter builds one instance per page from that page's slice of games, so
 * positions here count from zero within the page. getView reuses cells through the holder in the
 * tag and loads the icon with Picasso. It then rebinds the download button to whichever game the
 * cell now shows.
 */
package com.ralsatec.official.dialog.adapter;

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
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.ResourceUtil;

import java.util.ArrayList;

public class RecommendationGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<GameInfo> games;

    public RecommendationGridAdapter(Context context, ArrayList<GameInfo> games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int i) {
        return games.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecommendationViewHolder holder;
        if (view == null){
            holder = new RecommendationViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_exit_game_recommendation_item), null, true);

            holder.setIcon((ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.exit_game_recommendation_item_icon)));
            holder.setName((TextView) view.findViewById(ResourceUtil.getResId(context, R.id.exit_game_recommendation_item_game_name)));
            holder.setDownloadButton((FancyButton) view.findViewById(ResourceUtil.getResId(context, R.id.exit_game_recommendation_item_download)));

            view.setTag(holder);
        }else{
            holder = (RecommendationViewHolder) view.getTag();
        }

        final GameInfo game = games.get(i);

        // The icon rule matches the game list: fit inside 128 by 128 pixels, never enlarge, and
        // show the default game drawable while loading and on error.
        Picasso.with(context).load(game.iconUrl).resize(128,128).onlyScaleDown().centerInside()
                .placeholder(ResourceUtil.getResId(context, R.drawable.zzsdk_ic_default_game))
                .error(ResourceUtil.getResId(context, R.drawable.zzsdk_ic_default_game))
                .into(holder.getIcon());
        holder.getName().setText(game.gameName);
        // The listener is replaced on every bind and captures the final game, so a recycled cell
        // opens the download URL of the game it now shows. The URL is passed to Utils.openBroswer
        // as it is, including when it is null or empty.
        holder.getDownloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openBroswer(context, game.downUrl);
            }
        });

        return view;
    }

    /**
     * Each setter returns the view it stores, so the assignment can be used inline.
     */
    public class RecommendationViewHolder {
        public ImageView icon;
        public TextView name;
        public FancyButton downloadButton;

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public TextView getName() {
            return name;
        }

        public TextView setName(TextView name) {
            this.name = name;
            return name;
        }

        public FancyButton getDownloadButton() {
            return downloadButton;
        }

        public FancyButton setDownloadButton(FancyButton downloadButton) {
            this.downloadButton = downloadButton;
            return downloadButton;
        }
    }
}
