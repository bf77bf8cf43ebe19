/*
 * Builds an overlay of playback controls (play/pause, back, seek bar, elapsed and total time) for
 * a VideoView inside a RelativeLayout. The constructor inflates the overlay and finds its child
 * views. setVideoView and setParentLayout must then be called before attachTo, which wires the
 * listeners and adds the overlay. Playback position flows from the video's playing callback into
 * the seek bar and labels, and user drags on the seek bar flow back as seeks. A single tap toggles
 * the overlay, and a delayed handler message hides it five seconds later.
 */
package com.ralsatec.official.lib.widget.videoview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.floatdlg.VideoActivity;
import com.ralsatec.official.util.ResourceUtil;

public class PlayControlView {

    public Context context;
    public RelativeLayout parentLayout;  // 父视图
    public View controlView;  // 控制条容器
    public ImageView fullScreenButton, backButton, playButton;  // 全屏改变, 播放或暂停
    public SeekBar seekBar;
    public TextView currentTimeText, durationText;
    public VideoView videoView;
    /**
     * Fed every touch on the video view; only confirmed single taps are handled, toggling the
     * overlay.
     */
    public GestureDetector gestureDetector = new GestureDetector(new GestureListener());

    /**
     * Any message it gets hides the overlay. Callers post what 0 delayed by 5000 ms and cancel it
     * with removeMessages(0). The no-argument Handler binds to the looper of the thread that
     * builds this object.
     */
    public Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            controlView.setVisibility(View.GONE);
        }
    };

    public PlayControlView(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Requires videoView and parentLayout to be set first, because binding dereferences videoView
     * and the overlay is added to parentLayout. Call it once: adding a view that already has a
     * parent throws.
     */
    public PlayControlView attachTo() {

        bindListeners();

        // The overlay was inflated with no root, so it has no layout params until these make it
        // fill the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        controlView.setLayoutParams(params);
        parentLayout.addView(controlView);

        if (controlView.getVisibility() == View.VISIBLE && hideHandler != null) {

            hideHandler.sendEmptyMessageDelayed(0, 5000);
        }

        return this;
    }

    /**
     * Truncates milliseconds to whole seconds, then peels off hours and minutes. Under an hour,
     * seconds are zero-padded: 75000 ms becomes 75 s, that is 1 min 15 s, "1:15"; 5000 ms becomes
     * "00:05".
     */
    public final String formatTime(int total) {

        StringBuffer result = new StringBuffer();

        String second = null;

        total /= 1000;

        int hour_i = total / 60 / 60;

        total -= hour_i * 60 * 60;

        int minute_i = total / 60;

        total -= minute_i * 60;

        int second_i = total;

        if (hour_i >= 1) {

            second = (minute_i >= 1) ? hour_i + ":" + minute_i + ":" + second_i : hour_i + ":00:" + second_i;

        } else {

            if (minute_i >= 1) {

                second = (second_i >= 10) ? minute_i + ":" + second_i : minute_i + ":0" + second_i;

            } else {

                second = (second_i >= 10) ? "00:" + second_i : "00:0" + second_i;
            }
        }

        result.append(second);

        return result.toString();
    }

    public final void bindListeners() {

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles playback and swaps the icon to show the other action: the play icon
                // while paused, the stop icon while playing.
                if (videoView.isPlaying()) {

                    videoView.pause();

                    // 更改图标
                    playButton.setImageResource(
                            ResourceUtil.getResourceId(context, R.drawable.zzsdk_video_view_play_static));

                } else {

                    videoView.start();

                    playButton
                            .setImageResource(ResourceUtil.getResourceId(context, R.drawable.zzsdk_video_view_stop));
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes only when hosted by VideoActivity; in any other context the back button
                // does nothing.
                if (context instanceof VideoActivity) {

                    ((VideoActivity) context).finish();
                }
            }
        });

        fullScreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // True only during a user drag, so setProgress calls from the playing callback, which
            // also fire onProgressChanged, never cause seeks.
            public boolean isTracking = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // 重新发送执行隐藏控制条消息
                if (controlView.getVisibility() == View.VISIBLE && hideHandler != null) {

                    // Restarts the hide timer that was cancelled when the drag began, then resumes
                    // playback whatever the state before the drag.
                    hideHandler.sendEmptyMessageDelayed(0, 5000);
                }

                isTracking = false;

                videoView.start();

                playButton.setImageResource(ResourceUtil.getResourceId(context, R.drawable.zzsdk_video_view_stop));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // 移除执行隐藏控制条消息
                hideHandler.removeMessages(0);

                isTracking = true;

                // Pausing keeps playback from moving the thumb while the user drags it.
                videoView.pause();

                playButton.setImageResource(
                        ResourceUtil.getResourceId(context, R.drawable.zzsdk_video_view_play_static));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (isTracking) {

                    // Treats progress as a percentage of duration. With a duration of 200000 ms,
                    // progress 25 seeks to 200000 * 25 / 100 = 50000 ms.
                    videoView.seekTo(videoView.getDuration() * seekBar.getProgress() / 100);
                }
            }
        });

        videoView.setOnPlayingListener(new VideoView.OnPlayingListener() {

            @Override
            public void onPlaying() {

                // For example, 50000 of 200000 ms shows "00:50" and "3:20" and sets progress 25.
                int current = videoView.getCurrentPosition();

                int total = videoView.getDuration();

                currentTimeText.setText(formatTime(current));

                durationText.setText(formatTime(total));

                seekBar.setProgress(current * 100 / total);
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                gestureDetector.onTouchEvent(event);

                // Returning true keeps delivering the rest of each touch sequence after
                // ACTION_DOWN, which the detector needs in order to recognise taps.
                return true;
            }
        });
    }

    /**
     * Runs from the constructor, so every view field is set before any other method is used.
     */
    public final void initViews() {

        controlView = LayoutInflater.from(context).inflate(
                ResourceUtil.getResourceId(context, R.layout.zzsdk_video_view_play_control), null, false);

        fullScreenButton = (ImageView) controlView
                .findViewById(ResourceUtil.getResourceId(context, R.id.play_control_full_screen));

        fullScreenButton.setVisibility(View.GONE); // 全屏改变按钮影藏

        backButton = (ImageView) controlView.findViewById(ResourceUtil.getResourceId(context, R.id.play_control_back));

        playButton = (ImageView) controlView
                .findViewById(ResourceUtil.getResourceId(context, R.id.play_control_stop_or_play));

        seekBar = (SeekBar) controlView.findViewById(ResourceUtil.getResourceId(context, R.id.play_control_time_line));

        currentTimeText = (TextView) controlView
                .findViewById(ResourceUtil.getResourceId(context, R.id.play_control_current_time));

        durationText = (TextView) controlView
                .findViewById(ResourceUtil.getResourceId(context, R.id.play_control_duration));
    }

    /**
     * Rewinds and reveals the overlay but schedules no hide, so it stays up until tapped. Needs
     * videoView set.
     */
    public void reset() {

        playButton.setImageResource(ResourceUtil.getResourceId(context, R.drawable.zzsdk_video_view_play_static));

        videoView.seekTo(0);

        controlView.setVisibility(View.VISIBLE); // 控制条显示
    }

    /**
     * Both setters return this for chaining before attachTo.
     */
    public PlayControlView setVideoView(VideoView videoView) {

        this.videoView = videoView;

        return this;
    }

    public PlayControlView setParentLayout(RelativeLayout parentLayout) {

        this.parentLayout = parentLayout;

        return this;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (controlView.getVisibility() == View.VISIBLE) {

                controlView.setVisibility(View.GONE); // 控制条影藏

            } else {

                controlView.setVisibility(View.VISIBLE); // 控制条显示
            }

            if (controlView.getVisibility() == View.VISIBLE && hideHandler != null) {

                // Removing first restarts the countdown from this tap, so an earlier pending hide
                // cannot fire sooner.
                hideHandler.removeMessages(0);

                hideHandler.sendEmptyMessageDelayed(0, 5000);
            }

            return true;
        }
    }
}
