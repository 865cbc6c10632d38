package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo 3.0.4's GetRequest (com.lzy.net:okgo, not on Maven Central).
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder().url(url).get().tag(tag).build();
    }
}
