package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3.0.4's Response (com.lzy.net:okgo, not on Maven Central): the body of a
 * finished call, or the error that ended it.
 */
public class Response<T> {
    private T body;
    private Throwable exception;
    private int code;

    public static <T> Response<T> success(T body, int code) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = code;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, int code) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.code = code;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
