/*
 * Drives the app's receivers and intent service under Robolectric. A push message must become one
 * notification, and other GCM actions must post nothing. The intent service must log its action.
 * The install-referrer receiver must relay its broadcast to the receivers named in its own
 * meta-data. Broadcasts go through the application, and the main looper is idled so that delivered
 * receivers have run before assertions read the shadow NotificationManager or Recorder's list.
 */
package com.jallelor.GK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The category com.jallelor.GK is added to the caller's intent itself. The returned list holds
     * every notification posted so far in the test, not only those from this intent.
     */
    List<Notification> push(Intent intent) {
        app.sendBroadcast(intent.addCategory("com.jallelor.GK"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void receiveBroadcastPostsOneNotificationWithTheDecodedAlert() {
        // The alert is sent percent-encoded as Hello%20World and must appear decoded as Hello
        // World. The subtitle must become the ticker.
        List<Notification> posted = push(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "News").putExtra("subtitle", "Ticker").putExtra("alert", "Hello%20World"));
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello World", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ticker", n.tickerText.toString());
        assertEquals(R.drawable.push_icon, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The notification's tap must open the Unity native player activity, as named by the saved
        // intent inside its PendingIntent.
        assertEquals(UnityPlayerNativeActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void missingAlertGivesEmptyTextAndOtherActionsPostNothing() {
        // onReceive is called directly here, so no intent filter is involved. Neither the
        // registration action nor an intent with no action may post.
        new GCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.REGISTRATION"));
        new GCMBroadcastReceiver().onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // A received message without an alert extra still posts, with empty text rather than null.
        List<Notification> posted = push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "News"));
        assertEquals(1, posted.size());
        assertEquals("", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void intentServiceLogsTheAction() throws InterruptedException {
        Robolectric.buildService(GCMIntentService.class, new Intent("some.action")).create().startCommand(0, 1);
        // Polls up to 100 times, 50 ms apart, until the tag has two log entries, because the
        // action line is expected second.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("GCMIntentService").size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals("action : some.action", ShadowLog.getLogsForTag("GCMIntentService").get(1).msg);
    }

    /**
     * The list is static so the test can read what an instance it never created received. It is
     * cleared before use.
     */
    public static class Recorder extends BroadcastReceiver {
        static final List<Intent> received = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    }

    /**
     * Fails on every delivery, so the test checks that one failing receiver does not stop
     * forwarding to the receivers after it.
     */
    public static class Thrower extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            throw new IllegalStateException();
        }
    }

    @Test
    public void installReferrerForwardsACopyToEachReceiverInItsMetaData() {
        // The meta-data maps keys to class names: a receiver that throws, a class that does not
        // exist, a class that is not a receiver, and Recorder. Only Recorder may end up receiving.
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = InstallReferrer.class.getName();
        Bundle meta = info.metaData = new Bundle();
        // keys in hash order: the faulty entries come before the receiver
        meta.putString("a", Thrower.class.getName());
        meta.putString("b", "com.example.Missing");
        meta.putString("c", String.class.getName());
        meta.putString("d", Recorder.class.getName());
        shadowOf(app.getPackageManager()).addOrUpdateReceiver(info);
        Recorder.received.clear();

        // A different action must forward nothing.
        new InstallReferrer().onReceive(app, new Intent("some.other.ACTION"));
        assertEquals(0, Recorder.received.size());

        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        app.sendBroadcast(referrer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Recorder.received.size());
        Intent forwarded = Recorder.received.get(0);
        // The copy is addressed explicitly to Recorder and keeps the referrer extra.
        assertEquals(Recorder.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("utm_source=test", forwarded.getStringExtra("referrer"));
        // The sent intent gets no component, so forwarding must work on a copy.
        assertNull(referrer.getComponent());
    }
}
