package com.naver.glink.android.sdk.ui.viewer.b;

import com.naver.glink.android.sdk.R;

import org.junit.Test;

/**
 * Example, run alone with -Dtest=Example#playAVideo: the item bound as in VideoItemTest to the
 * stand-in server's video; it taps the thumbnail, confirms the data prompt and prints what shows.
 */
public class Example extends VideoItemTest {
    @Test
    public void playAVideo() throws Exception {
        waitFor(() -> shown(R.id.video_view));
        System.out.println("thumbnail loaded, video view visible");
        view(R.id.video_thumb).performClick();
        System.out.println("data prompt shown: " + shown(R.id.video_data_alert_layout));
        view(R.id.btn_confirm).performClick();
        waitFor(() -> server.plays.containsKey("v1"));
        System.out.println("video URI: " + player.getVideoURIString());
        player.getOnPreparedListener().onPrepared(null);
        System.out.println("playing once prepared: " + item.a.w());
        System.out.println("plays counted for v1: " + server.plays.get("v1"));
    }
}
