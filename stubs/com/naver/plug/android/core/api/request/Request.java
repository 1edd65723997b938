package com.naver.plug.android.core.api.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.naver.plug.android.core.api.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Stand-in for the bundled SDK's API request (not served): a GET of a path on the API server, whose
 * address is the system property plug.api.url (default http://localhost:8080).
 */
public abstract class Request<T extends Response> {
    private final String path;

    protected Request(String path) {
        this.path = path;
    }

    protected abstract T parse(JSONObject json) throws JSONException;

    /** Sends it and ignores the answer. */
    public void execute(Context context) {
        execute(context, null);
    }

    /** Runs off the main thread and hands the parsed answer to the listener on the main thread. */
    public void execute(Context context, final RequestListener<T> listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(System.getProperty("plug.api.url", "http://localhost:8080") + path).openStream()) {
                final T response = parse(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
                if (listener != null) {
                    mainThread.post(() -> listener.onSuccess(response));
                }
            } catch (Exception e) {
                Log.d("Request", path, e);
            }
        }).start();
    }
}
