package com.naver.glink.android.sdk.api.requests;

import com.naver.glink.android.sdk.api.Responses;
import com.naver.plug.android.core.api.request.Request;

import org.json.JSONObject;

/** Stand-in for the bundled SDK's video requests (not served). */
public class f {
    /** The video's play info. */
    public static Request<Responses.t> e(String videoId) {
        return new Request<Responses.t>("/videos/" + videoId) {
            @Override
            protected Responses.t parse(JSONObject json) {
                Responses.t t = new Responses.t();
                t.isEncodingComplete = json.optBoolean("isEncodingComplete");
                t.playUrl = json.optString("playUrl");
                return t;
            }
        };
    }
}
