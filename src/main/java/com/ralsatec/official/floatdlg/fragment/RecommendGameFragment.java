/*
 * Lists recommended games in the floating window and opens RecommendGameDetailFragment for a
 * tapped row. onViewCreated wires the close targets and the list, then loadRecommendGames fetches
 * the games. On success it stores them in recommendGames and hands them to a new
 * RecommendGameAdapter. The item listener reads recommendGames by position, so the rows and the
 * lookup come from the same fetch.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.RecommendGame;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultRecommendGame;
import com.ralsatec.official.floatdlg.adapter.RecommendGameAdapter;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.ArrayList;

/****
 * 悬浮窗推荐游戏列表
 */
public class RecommendGameFragment extends FloatFragment implements View.OnClickListener {
    public Context context;

    public LinearLayout blankLayout;
    public ImageView closeView;

    public ListView recommendListView;

    public RecommendGameAdapter adapter;

    public ArrayList<RecommendGame> recommendGames;


    public static RecommendGameFragment newInstance() {
        RecommendGameFragment fragment = new RecommendGameFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return "FRG";
    }

    /**
     * A null or failed result leaves the list empty and shows nothing. Each successful call builds
     * a fresh adapter rather than updating the old one.
     */
    public final void loadRecommendGames() {
        HttpApi.getInstance().getRecommendGameData(context, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult result) {
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isSuccess()) {
                            // The cast expects a successful reply from getRecommendGameData to be
                            // a ResultRecommendGame.
                            recommendGames = ((ResultRecommendGame) result).recommendGames;
                            adapter = new RecommendGameAdapter(context, recommendGames);
                            recommendListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Blank area and close icon both end the activity with no transition. Tracking runs for
        // every click, matched or not.
        if (v.getId() == ResourceUtil.getResId(context, R.id.blank)
                || v.getId() == ResourceUtil.getResId(context, R.id.iv_close)) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
        TrackEvent.trackViewEvent(v, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_recommend_game), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        blankLayout = (LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.blank));
        blankLayout.setOnClickListener(this);
        closeView = (ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.iv_close));
        closeView.setOnClickListener(this);
        recommendListView = (ListView) view.findViewById(ResourceUtil.getResId(context, R.id.recommend_game_lv));

        //设置监听器
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //item点击事件
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.tabview_fragment_container, RecommendGameDetailFragment.newInstance(recommendGames.get(position)))
                        .addToBackStack(null).commit();
            }
        });
        loadRecommendGames();
    }
}
