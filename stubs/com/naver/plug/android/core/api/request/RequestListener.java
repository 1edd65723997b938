package com.naver.plug.android.core.api.request;

import com.naver.plug.android.core.api.Response;

/** Stand-in for the bundled SDK's request listener (not served): hears a parsed answer. */
public interface RequestListener<T extends Response> {
    void onSuccess(T response);
}
