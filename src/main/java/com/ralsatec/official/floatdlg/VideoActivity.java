/*
 * Plays the video whose path comes in the "video_url" intent extra, full screen and without a
 * title bar, with a PlayControlView attached over the container layout. Playback starts before the
 * controller is created, and when playback ends the controller is reset if it exists. Font scaling
 * in this activity's resources is normalized every time they are requested.
 */
package com.ralsatec.official.floatdlg;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralsatec.official.R;
import com.ralsatec.official.lib.widget.videoview.VideoView;
import com.ralsatec.official.lib.widget.videoview.PlayControlView;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.FontScaleUtils;

public class VideoActivity extends Activity {
    public RelativeLayout container;
    public VideoView videoView;

    public PlayControlView videoController;

    @Override
    public Resources getResources() {
        // Runs on every resources lookup, so views inflated here are measured with the normalized
        // font scale.
        Resources resources = super.getResources();
        FontScaleUtils.normalizeFontScale(resources);
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getResourceId(this, R.layout.zzsdk_floatview_activity_video));
        container = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, R.id.video_activity_container));
        videoView = (VideoView) findViewById(ResourceUtil.getResourceId(this, R.id.video_activity_video_view));
        videoView.setVideoPath(getIntent().getStringExtra("video_url"));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The controller is assigned only after playback starts, so this null check covers
                // a completion that comes before that.
                if (videoController != null) {
                    videoController.reset();
                }
            }
        });
        videoView.start();

        // The controller is wired to the container and the video view before attachTo, then kept
        // so the completion listener can reset it.
        PlayControlView controlView = new PlayControlView(this);
        controlView.setParentLayout(container);
        controlView.setVideoView(videoView);
        controlView.attachTo();
        videoController = controlView;
    }
}
