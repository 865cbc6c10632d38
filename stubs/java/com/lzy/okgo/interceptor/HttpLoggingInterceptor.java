package com.lzy.okgo.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo 3.0.4's HttpLoggingInterceptor (com.lzy.net:okgo, not on Maven Central): logs
 * each call's request line, and with HEADERS or BODY its response code, under the given tag.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final String tag;
    private volatile Level printLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(tag, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (printLevel != Level.BASIC) {
            Log.d(tag, "<-- " + response.code() + " " + request.url());
        }
        return response;
    }
}
