/*
 * Launches MainActivity as the home screen would and checks the shortcut broadcast it sends, the
 * registration id it holds and the activity Restart starts. Start reuses the three static helpers,
 * calling them in order: launch, awaitRegistration, then shortcutRequests.
 */
package com.jallelor.GK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs create, start and resume before the activity is returned.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * Polls up to 100 times, 50 ms apart, for about five seconds, and returns quietly if the id is
     * still empty, so callers must assert on it.
     */
    static void awaitRegistration(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 100 && activity.GetRegistrationId().isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    static List<Intent> shortcutRequests() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void firstLaunchAsksForOneShortcutNamedWithTheAppsName() {
        MainActivity activity = launch();
        // A second launch in the same test must still leave exactly one request.
        launch();
        assertEquals(1, shortcutRequests().size());
        Intent request = shortcutRequests().get(0);
        assertEquals(activity.getString(R.string.app_name), request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void registrationIdComesFromTheRegistrationThread() throws InterruptedException {
        // Cleared so that the awaited id has to come from this launch and not from a value left in
        // the static field.
        GCMInfo.RegistrationId = "";
        MainActivity activity = launch();
        awaitRegistration(activity);
        // The expected id comes from calling register again with the same project id, so this
        // holds only while register answers the same id on each call.
        assertEquals(GoogleCloudMessaging.getInstance(activity).register(GCMInfo.PROJECT_ID), activity.GetRegistrationId());
    }

    @Test
    public void restartStartsMainActivity() {
        MainActivity activity = launch();
        activity.Restart();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
