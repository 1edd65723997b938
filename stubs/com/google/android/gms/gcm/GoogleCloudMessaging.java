package com.google.android.gms.gcm;

import android.content.Context;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the push service's client (play-services-gcm is not served): register answers an
 * id derived from the app's package and the sender ids, as a push service would issue one.
 */
public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) {
        return UUID.nameUUIDFromBytes((context.getPackageName() + Arrays.toString(senderIds)).getBytes()).toString();
    }
}
