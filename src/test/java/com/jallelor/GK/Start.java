/*
 * Runs the shared MainActivityTest helpers in order: it launches the activity, waits for a
 * registration id and reads the shortcut requests. It prints the results and asserts nothing.
 */
package com.jallelor.GK;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity as the home screen does and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.awaitRegistration(activity);
        for (Intent request : MainActivityTest.shortcutRequests()) {
            Intent.ShortcutIconResource icon = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            // Assumes every shortcut request carries an icon resource extra, because icon is
            // dereferenced unchecked.
            System.out.println("shortcut: " + request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + ", icon " + icon.resourceName);
        }
        System.out.println("GetRegistrationId(): " + activity.GetRegistrationId());
        System.out.println("GetText(): " + activity.GetText());
    }
}
