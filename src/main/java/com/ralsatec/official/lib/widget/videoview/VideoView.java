/*
 * Posts a self-repeating Runnable when the view is attached and removes it when detached, so the
 * half-second loop runs only while the view is in a window.
 */
package com.ralsatec.official.lib.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform VideoView that, while playing, tells its OnPlayingListener every half second (the
 * control bar moves its time line from it).
 */
public class VideoView extends android.widget.VideoView {
    public interface OnPlayingListener {
        void onPlaying();
    }

    private OnPlayingListener onPlayingListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The loop keeps running while paused or with no listener; those ticks just skip the
            // call.
            if (isPlaying() && onPlayingListener != null) onPlayingListener.onPlaying();
            postDelayed(this, 500);
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        onPlayingListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the superclass detaches, so the tick stops reposting itself once the view
        // leaves its window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
