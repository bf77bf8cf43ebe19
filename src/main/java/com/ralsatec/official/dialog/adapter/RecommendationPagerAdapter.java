/*
 * Splits the game list into pages of pageSize games. Each page is a grid with its own
 * RecommendationGridAdapter over that page's slice. getCount rounds up, so a partial last page
 * still gets its own page. instantiateItem inflates a page, fills it with loadPage and returns the
 * page view as its key.
 */
package com.ralsatec.official.dialog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GameInfo;
import com.ralsatec.official.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendationPagerAdapter extends PagerAdapter {

    public Context context;
    public int pageSize;
    public List<GameInfo> games;

    public RecommendationPagerAdapter(Context context, int pageSize, List<GameInfo> games) {
        this.context = context;
        this.pageSize = pageSize;
        this.games = games;
    }

    public final void loadPage(View layout, int i) {
        GridView grid = (GridView) layout.findViewById(ResourceUtil.getResId(context, R.id.exit_game_recommendation_grid));
        ArrayList<GameInfo> gameInfos = new ArrayList<>();

        // For example, with 7 games and pageSize 3, page 2 gets start 6 and end 9. Since 9 exceeds
        // 7, the column count becomes 3 minus 2, which is 1, and end is clamped to 7. The page
        // therefore holds only the game at index 6.
        int start = i * pageSize;
        int end = i * pageSize + pageSize;
        //最后一页不满时，列数取实际剩余数量
        if (end > games.size()) {
            grid.setNumColumns(pageSize - (end - games.size()));
            end = games.size();
        }else{
            grid.setNumColumns(pageSize);
        }
        // The slice is copied into a new list because subList returns a view backed by games.
        gameInfos.addAll(games.subList(start, end));
        grid.setAdapter(new RecommendationGridAdapter(context, gameInfos));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Float division followed by a ceiling: 7 games at 3 per page give about 2.33, rounded up
        // to 3 pages. An empty list gives 0 pages.
        return (int) Math.ceil((float)games.size() / (float) pageSize);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_exit_game_recommendation), null);
        loadPage(layout, position);
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
