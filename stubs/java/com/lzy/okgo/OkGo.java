package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 3.0.4 (com.lzy.net:okgo, not on Maven Central): holds the application and the
 * shared OkHttpClient, whose first interceptor is an HttpLoggingInterceptor as OkGo sets it up,
 * and the calls under way.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private final List<Call> calls = new ArrayList<>();

    private OkGo() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public synchronized void addCall(Object tag, Call call) {
        calls.add(call);
    }

    /** Cancels every call under way. */
    public synchronized void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
