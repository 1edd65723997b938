package com.naver.glink.android.sdk.a;

import android.net.Uri;

/** Stand-in for the bundled SDK's URL helper (not served). */
public class y {
    /** The play URL as a Uri. */
    public static Uri a(String url) {
        return Uri.parse(url);
    }
}
