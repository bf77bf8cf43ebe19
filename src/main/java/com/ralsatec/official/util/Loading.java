/*
 * Shows a row of four dots and animates it by highlighting one dot at a time. initView builds the
 * row, then starts a background thread that posts the next dot index to dotHandler every 500 ms.
 * The handler, created in the constructor, redraws the dots on the thread that built the view. The
 * shared hidden flag, set by setVisibility and onDetachedFromWindow, ends that thread's loop.
 */
package com.ralsatec.official.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Loading extends LinearLayout {
    public Context context;
    /**
     * Volatile because the animation thread reads it while the UI thread writes it.
     */
    public volatile boolean hidden;
    public ImageView[] dots;
    public TextView label;

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        hidden = false;
        // Must exist before initView starts the thread, which sends to it at once. Built with no
        // Looper argument, it handles messages on the constructing thread's Looper, so drawables
        // change there and not on the animation thread.
        dotHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what is the dot index, so message 2 puts dian_03 on dots[2] and dian_05 on
                // the other three dots.
                int currentPos = msg.what;
                for (int i = 0; i < dots.length; ++i) {
                    dots[i].setImageDrawable(i == currentPos ? ResourceLoader.getDrawable(context, "zz_res/dian_03.png") : ResourceLoader.getDrawable(context, "zz_res/dian_05.png"));
                }
            }
        };
        this.context = context;
        initView();
    }

    public final int dipToPx(int dp) {
        return CcDimen.dip2px(dp);
    }

    public final void initView() {
        this.setOrientation(VERTICAL);
        ImageView dot0 = new ImageView(context);
        ImageView dot1 = new ImageView(context);
        ImageView dot2 = new ImageView(context);
        ImageView dot3 = new ImageView(context);
        this.dots = new ImageView[]{dot0, dot1, dot2, dot3};
        LinearLayout dotsRow = new LinearLayout(context);
        dotsRow.setOrientation(HORIZONTAL);

        for (ImageView dot : dots) {
            dot.setImageDrawable(ResourceLoader.getDrawable(context, "zz_res/dian_05.png"));
            dot.setPadding(dipToPx(3), dipToPx(3), dipToPx(3), dipToPx(3));
            dotsRow.addView(dot);
        }
        this.addView(dotsRow);

        // Cycles the highlighted dot every 500 ms while the view stays visible.
        new Thread() {
            @Override
            public void run() {
                // i runs 0, 1, 2, 3 and then wraps to 0, matching the four entries of dots.
                int i = 0;
                // The loop ends once the view is hidden or not VISIBLE. Hidden is never reset,
                // so after GONE or INVISIBLE the animation does not restart.
                while (!hidden && getVisibility() == VISIBLE) {
                    dotHandler.sendEmptyMessage(i);
                    if (i == 3) {
                        i = 0;
                    } else {
                        i++;
                    }

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public Handler dotHandler;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both GONE and INVISIBLE stop the animation thread on its next check.
        if (visibility == GONE || visibility == INVISIBLE) {
            hidden = true;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting hidden stops the thread at its next check, and clearing the queue drops dot
        // updates still waiting to run.
        hidden = true;
        dotHandler.removeCallbacksAndMessages(null);
    }
}
