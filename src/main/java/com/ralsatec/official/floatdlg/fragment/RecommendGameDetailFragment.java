/*
 * Shows one RecommendGame, passed through newInstance's arguments: its name, icon, type,
 * introduction and a horizontal strip of previews. onViewCreated reads the game back, binds the
 * views and calls addPreviewImages, which puts an optional video tile ahead of the image tiles.
 * The look button runs openGame, which launches the installed app or opens the download URL. Back
 * pops this fragment, while close or the blank area ends the activity.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.RecommendGame;
import com.ralsatec.official.floatdlg.VideoActivity;
import com.ralsatec.official.util.DpUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

/****
 * 游戏详细介绍
 */
public class RecommendGameDetailFragment extends FloatFragment implements View.OnClickListener {
    public Context context;

    public LinearLayout blankLayout;
    public ImageView closeView;
    public ImageView backView;
    public RecommendGame gameInfo;
    public TextView gameNameView;
    public ImageView gameCoverView;
    public TextView gameNameDetailView;
    public TextView gameTypeView;
    public TextView gameIntroduceView;
    public Button lookButton;
    public LinearLayout previewLayout;

    /**
     * The game is stored under "recommend_game", the key onViewCreated reads it back from.
     * putSerializable needs RecommendGame to be Serializable.
     */
    public static RecommendGameDetailFragment newInstance(RecommendGame gameInfo) {
        RecommendGameDetailFragment fragment = new RecommendGameDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("recommend_game", gameInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "FRGD";
    }


    /**
     * The video tile is added before any image tiles, so it always comes first in previewLayout.
     */
    public final void addPreviewImages() {
        if (hasVideo()) {
            FrameLayout videoLayout = new FrameLayout(context);
            videoLayout.setBackgroundColor(Color.parseColor("#bfbfbf"));
            // Each tile is 220 dp wide and fills the strip's height. The play icon is 100 by 100
            // raw pixels, centred over the cover image loaded from videoCoverUrl.
            videoLayout.setLayoutParams(new FrameLayout.LayoutParams(DpUtil.dp2px(context, 220.0F), FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(context).load(gameInfo.videoCoverUrl).into(imageView);
            videoLayout.addView(imageView);
            ImageView videoPlayIcon = new ImageView(context);
            videoPlayIcon.setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_video_view_play_static));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
            lp.gravity = Gravity.CENTER;
            videoPlayIcon.setLayoutParams(lp);
            videoLayout.addView(videoPlayIcon);
            // Only the play icon responds to taps, not the whole tile. It starts VideoActivity
            // with the URL under "video_url".
            videoPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击播放按钮后启动视频播放
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("video_url", gameInfo.videoUrl);
                    context.startActivity(intent);
                }
            });
            previewLayout.addView(videoLayout);
        }
        if (hasPreviewImages()) {
            // String.split drops trailing empty strings, so "a,b," gives two tiles and "," gives
            // none; that empty array is why the length is checked.
            String[] images = gameInfo.previewImages.split(",");
            if (images.length > 0) {
                for (final String url : images) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundColor(Color.parseColor("#bfbfbf"));//设置背景颜色
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // An empty entry between commas, as in "a,,b", still adds a grey tile, but
                    // with no image loaded.
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.with(context).load(url).into(imageView);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DpUtil.dp2px(context, 220.0F), LinearLayout.LayoutParams.MATCH_PARENT);
                    // setMargins takes pixels, so the gap is 20 px whatever the screen density.
                    lp.setMargins(20, 0, 0, 0);//设置左边距
                    imageView.setLayoutParams(lp);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap that Utils.isFastDoubleClick(500) reports as a repeat is
                            // ignored, so a quick second tap does not open a second dialog.
                            if (Utils.isFastDoubleClick(500)) {
                                return;
                            }
                            Dialog dialog = new Dialog(context, ResourceUtil.getResId(context, R.style.ZZStyleFloatImage));
                            ImageView iv = new ImageView(context);
                            iv.setBackgroundColor(Color.parseColor("#bfbfbf"));
                            // The enlarged copy uses FIT_CENTER to keep the aspect ratio, unlike
                            // the FIT_XY tile.
                            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            if (!TextUtils.isEmpty(url)) {
                                Picasso.with(context).load(url).into(iv);
                            }
                            dialog.setContentView(iv);
                            dialog.show();
                        }
                    });
                    previewLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * Chooses by packageName: if the app is installed it is launched, otherwise downloadUrl opens
     * in a browser.
     */
    public final void openGame() {
        if (Utils.isAppExist(context, gameInfo.packageName)) {
            Utils.launchAppByPackageName(context, gameInfo.packageName);
        } else {
            Utils.openBroswer(context, gameInfo.downloadUrl);
        }
    }

    /**
     * True for any non-empty previewImages string, even one such as "," that splits into no URLs.
     */
    public final boolean hasPreviewImages() {
        if (!TextUtils.isEmpty(gameInfo.previewImages)) {
            return true;
        }
        return false;
    }

    /**
     * Decides on videoUrl alone; the tile's cover comes from videoCoverUrl, which is not checked.
     */
    public final boolean hasVideo() {
        if (!TextUtils.isEmpty(gameInfo.videoUrl)) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getResId(context, R.id.blank)
                || v.getId() == ResourceUtil.getResId(context, R.id.iv_close)) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } else if (v.getId() == ResourceUtil.getResId(context, R.id.iv_back)) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == ResourceUtil.getResId(context, R.id.rgd_go_look)) {
            openGame();
        }
        TrackEvent.trackViewEvent(v, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_recommend_game_detail), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A null game returns before any view is bound, which leaves back, close and blank without
        // listeners.
        gameInfo = (RecommendGame) getArguments().getSerializable("recommend_game");
        if (gameInfo == null) {
            return;
        }
        blankLayout = (LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.blank));
        blankLayout.setOnClickListener(this);

        closeView = (ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.iv_close));
        closeView.setOnClickListener(this);

        backView = (ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.iv_back));
        backView.setOnClickListener(this);

        gameNameView = (TextView) view.findViewById(ResourceUtil.getResId(context, R.id.rgd_game_name));
        gameNameView.setText(gameInfo.name);


        gameCoverView = (ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.rgd_game_cover));
        // The icon is scaled down to fit 55 by 55 px, never enlarged, and centred. The default
        // game drawable shows while loading and on failure.
        Picasso.with(context).load(gameInfo.iconUrl).resize(55, 55).onlyScaleDown().centerInside()
                .placeholder(ResourceUtil.getResId(context, R.drawable.zzsdk_ic_default_game)).error(ResourceUtil.getResId(context, R.drawable.zzsdk_ic_default_game)).into(gameCoverView);

        gameNameDetailView = (TextView) view.findViewById(ResourceUtil.getResId(context, R.id.rgd_game_name_detail));
        gameNameDetailView.setText(gameInfo.name);

        gameTypeView = (TextView) view.findViewById(ResourceUtil.getResId(context, R.id.rgd_game_type));
        gameTypeView.setText(gameInfo.type);

        gameIntroduceView = (TextView) view.findViewById(ResourceUtil.getResId(context, R.id.rgd_game_introduce));
        gameIntroduceView.setText(gameInfo.introduction);

        lookButton = (Button) view.findViewById(ResourceUtil.getResId(context, R.id.rgd_go_look));
        lookButton.setOnClickListener(this);

        previewLayout = (LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.preview_linear_layout));
        addPreviewImages();
    }
}
