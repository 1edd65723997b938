package com.naver.plug.android.core.api;

/** Stand-in for the bundled SDK's API answer (not served): the parent of each parsed answer. */
public class Response {
}
