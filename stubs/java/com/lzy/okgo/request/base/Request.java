/*
 * Runs one call on OkGo's shared client, with no cache modes or retries as OkGo offers; the body
 * is converted on OkHttp's thread and the outcome is posted to the main thread, and any non-2xx
 * status becomes an error before convertResponse runs.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.IOException;

import okhttp3.Call;

/**
 * Stand-in for OkGo 3.0.4's base Request (com.lzy.net:okgo, not on Maven Central): one HTTP call
 * made with OkGo's OkHttpClient; the callback hears about it on the main thread.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(com.lzy.okgo.model.Response.<T>error(e, -1));
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                com.lzy.okgo.model.Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = com.lzy.okgo.model.Response.success(callback.convertResponse(response), response.code());
                } catch (Throwable t) {
                    result = com.lzy.okgo.model.Response.error(t, response.code());
                } finally {
                    response.close();
                }
                final com.lzy.okgo.model.Response<T> finalResult = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult.isSuccessful()) {
                            callback.onSuccess(finalResult);
                        } else {
                            callback.onError(finalResult);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
        OkGo.getInstance().addCall(tag, call);
    }
}
