package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.GetRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 3.0.4 (com.lzy.net:okgo, not on Maven Central): holds the application and the
 * shared OkHttpClient, whose first interceptor is an HttpLoggingInterceptor as OkGo sets it up,
 * and the calls under way with their tags.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private final Map<Call, Object> calls = new LinkedHashMap<>();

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
        calls.put(call, tag);
    }

    /** Cancels the calls under way that were given this tag. */
    public synchronized void cancelTag(Object tag) {
        for (Iterator<Map.Entry<Call, Object>> it = calls.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Call, Object> entry = it.next();
            if (entry.getValue() == tag) {
                entry.getKey().cancel();
                it.remove();
            }
        }
    }
}
