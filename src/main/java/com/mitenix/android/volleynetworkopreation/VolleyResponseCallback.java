/*
 * Receives the result of a network call as a string, either a response or an error.
 */
package com.mitenix.android.volleynetworkopreation;

public interface VolleyResponseCallback {
    void onResponse(String response);
    void onError(String error);
}
