/*
 * Binds item c to a video id and thumbnail URL served by a local ApiServer over a temporary
 * folder. Each test then taps views of the video_item layout and checks what shows, what the
 * VideoView shadow receives and which plays the server counted. The plug.api.url property points
 * requests at that server, network() swaps the shadow connectivity state, and waitFor lets
 * background threads and the main looper progress together. Every test starts from the state bind
 * leaves, and the server is stopped after each one.
 */
package com.naver.glink.android.sdk.ui.viewer.b;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoItemTest {
    /**
     * Holds thumb.png and v1.mp4. Because there is no v2.mp4, the server answers v2 as not yet
     * encoded.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ApiServer server;
    Activity activity;
    c item;
    ShadowVideoView player;

    /**
     * Runs up to 200 rounds of 25 ms, about five seconds. The sleep gives HTTP threads time, and
     * idleFor runs main-thread work posted meanwhile. The test fails if the condition is still
     * false afterwards.
     */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Serves a thumbnail and an encoded video v1 and binds the item to them. */
    @Before
    public void bind() throws Exception {
        // Copies the launcher icon so the thumbnail URL serves a real PNG. v1.mp4 stays empty
        // because the server only checks that the file exists.
        Files.copy(Paths.get("src/main/res/drawable/ic_launcher.png"), folder.newFile("thumb.png").toPath(), REPLACE_EXISTING);
        folder.newFile("v1.mp4");
        server = new ApiServer(folder.getRoot());
        // Set before binding, so every request made from here on reaches this server.
        System.setProperty("plug.api.url", server.url);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.video_item);
        item = new c(activity.findViewById(android.R.id.content), false);
        item.a(activity, "v1", server.url + "/files/thumb.png");
        // Shadow of the VideoView at child 0 of item.a. It records the URI, listeners and playback
        // state that the tests read.
        player = shadowOf((VideoView) item.a.getChildAt(0));
    }

    @After
    public void stop() {
        server.stop();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A negative type means no active network. Any other value gives a connected network of that
     * type, such as TYPE_WIFI or TYPE_MOBILE.
     */
    void network(int type) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void bindShowsTheThumbnailAndLoadsIt() throws Exception {
        assertFalse(shown(R.id.video_data_alert_layout) || shown(R.id.video_error_view) || shown(R.id.video_encoding_layout));
        assertTrue(shown(R.id.video_thumb));
        assertTrue(shown(R.id.video_thumb_play));
        waitFor(() -> shown(R.id.video_view));
        // Child 1 of item.a is visible after binding with false. A new c built on the same root
        // with true must hide it.
        assertEquals(View.VISIBLE, item.a.getChildAt(1).getVisibility());
        new c(view(android.R.id.content), true);
        assertEquals(View.GONE, item.a.getChildAt(1).getVisibility());
    }

    @Test
    public void tapAlertsWithoutNetworkPromptsOnMobileDataAndConfirmPlays() throws Exception {
        // With no network, a tap must raise an alert dialog with the not-connected message. On
        // mobile data, it shows the in-layout data prompt instead.
        network(-1);
        view(R.id.video_thumb).performClick();
        assertEquals(activity.getString(R.string.internet_not_connected_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        network(ConnectivityManager.TYPE_MOBILE);
        view(R.id.video_thumb).performClick();
        assertTrue(shown(R.id.video_data_alert_layout));
        view(R.id.cancel).performClick();
        assertFalse(shown(R.id.video_data_alert_layout));
        assertTrue(shown(R.id.video_thumb));
        // Cancel must hide the prompt without giving the player a URI. Confirm must start loading.
        assertNull(player.getVideoURIString());
        view(R.id.video_thumb).performClick();
        view(R.id.btn_confirm).performClick();
        assertFalse(shown(R.id.video_data_alert_layout));
        waitFor(() -> player.getVideoURIString() != null);
    }

    @Test
    public void tapOnWifiLoadsPlaysOncePreparedAndCountsThePlay() throws Exception {
        // On Wi-Fi there is no prompt: the thumbnail hides at once, the play URL from /videos/v1
        // reaches the player, and exactly one play is counted.
        network(ConnectivityManager.TYPE_WIFI);
        view(R.id.video_thumb).performClick();
        assertFalse(shown(R.id.video_data_alert_layout));
        assertFalse(shown(R.id.video_thumb));
        waitFor(() -> server.plays.containsKey("v1"));
        assertEquals(server.url + "/files/v1.mp4", player.getVideoURIString());
        assertEquals(1, (int) server.plays.get("v1"));
        // The shadow VideoView never prepares by itself, so the test fires the prepared listener
        // and then expects w() to report playing.
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(item.a.w());
        item.b();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        item.a();
        assertTrue(shown(R.id.video_thumb));
    }

    @Test
    public void videoStillEncodingShowsTheNoticeAndAnEmptyIdDoesNothing() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // An empty id must leave the thumbnail showing after a tap. For v2 the encoding notice
        // must show, with no URI set and no play counted.
        item.a(activity, "", server.url + "/files/thumb.png");
        view(R.id.video_thumb).performClick();
        assertTrue(shown(R.id.video_thumb));
        item.a(activity, "v2", server.url + "/files/thumb.png");
        view(R.id.video_thumb).performClick();
        waitFor(() -> shown(R.id.video_encoding_layout));
        assertNull(player.getVideoURIString());
        assertTrue(server.plays.isEmpty());
    }

    @Test
    public void fullScreenButtonAsksForFullScreenAndAnErrorLeavesIt() {
        item.a.getChildAt(1).performClick();
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertEquals(fullscreen, activity.getWindow().getAttributes().flags & fullscreen);
        // Fires an error with what 1 and extra 0. This must clear FLAG_FULLSCREEN, show the error
        // view and put unable_load_videos in its message.
        player.getOnErrorListener().onError(null, 1, 0);
        assertEquals(0, activity.getWindow().getAttributes().flags & fullscreen);
        assertTrue(shown(R.id.video_error_view));
        assertEquals(activity.getString(R.string.unable_load_videos), ((TextView) view(R.id.message)).getText().toString());
    }
}
