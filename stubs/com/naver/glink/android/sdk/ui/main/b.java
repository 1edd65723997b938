package com.naver.glink.android.sdk.ui.main;

import com.naver.glink.android.sdk.ui.widget.video.PlugVideoView;

/** Stand-in for the bundled SDK's main screen (not served): it puts a player into full screen. */
public class b {
    public static void a(PlugVideoView videoView) {
        videoView.setFullscreen(true);
    }
}
