package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo 3.0.4's Callback (com.lzy.net:okgo, not on Maven Central). Calls arrive on the
 * main thread.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** Turns the HTTP body into the callback's result; runs on the worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
