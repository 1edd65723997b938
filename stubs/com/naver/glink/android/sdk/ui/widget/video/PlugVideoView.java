package com.naver.glink.android.sdk.ui.widget.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Stand-in for the bundled SDK's video player (not served): Android's VideoView with a full-screen
 * button; full screen is the activity window's full-screen flag.
 */
public class PlugVideoView extends FrameLayout {
    public interface a {
        void a();
    }

    private final VideoView video;
    private final Button fullButton;
    private a fullScreenListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private boolean shouldAutoplay;

    public PlugVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video);
        fullButton = new Button(context);
        fullButton.setText("Full screen");
        addView(fullButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        fullButton.setOnClickListener(v -> {
            if (fullScreenListener != null) {
                fullScreenListener.a();
            }
        });
        video.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            if (shouldAutoplay) {
                video.start();
            }
        });
    }

    public void setFullButtonVisibility(int visibility) {
        fullButton.setVisibility(visibility);
    }

    /** Stops what played before. */
    public void j() {
        video.stopPlayback();
    }

    public void setShouldAutoplay(boolean shouldAutoplay) {
        this.shouldAutoplay = shouldAutoplay;
    }

    /** While enabled, a tap on the video shows or hides its controls. */
    public void setControlsToggleEnabled(boolean enabled) {
        video.setMediaController(enabled ? new MediaController(getContext()) : null);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        video.setOnErrorListener(listener);
    }

    public void setOnFullScreenListener(a listener) {
        fullScreenListener = listener;
    }

    public void setFullscreen(boolean fullscreen) {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) getContext()).getWindow().setFlags(fullscreen ? flag : 0, flag);
    }

    public void setVideoURI(Uri uri) {
        video.setVideoURI(uri);
    }

    public boolean w() {
        return video.isPlaying();
    }

    public void i() {
        video.pause();
    }
}
