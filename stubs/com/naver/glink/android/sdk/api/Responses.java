package com.naver.glink.android.sdk.api;

import com.naver.plug.android.core.api.Response;

/** Stand-in for the bundled SDK's API answers (not served). */
public class Responses {
    /** A video's play info. */
    public static class t extends Response {
        public boolean isEncodingComplete;
        public String playUrl;
    }
}
