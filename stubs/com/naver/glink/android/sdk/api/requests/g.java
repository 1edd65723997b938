package com.naver.glink.android.sdk.api.requests;

import com.naver.plug.android.core.api.Response;
import com.naver.plug.android.core.api.request.Request;

import org.json.JSONObject;

/** Stand-in for the bundled SDK's play-count request (not served). */
public class g {
    public static class a extends Response {
    }

    /** Records one play of the video. */
    public static Request<a> a(String videoId) {
        return new Request<a>("/plays/" + videoId) {
            @Override
            protected a parse(JSONObject json) {
                return new a();
            }
        };
    }
}
