/*
 * Keeps one process-wide holder of a Volley request queue. getInstance builds the holder once and
 * stores the first caller's context statically, so contexts passed later are ignored. The queue is
 * created from that context's application context, and addToRequestQueue hands requests to it.
 */
package com.mitenix.android.volleynetworkopreation;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyMySingleton {
    private static VolleyMySingleton mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private static Context context;

    private VolleyMySingleton(Context context) {
        VolleyMySingleton.context = context;
        mRequestQueue = getRequestQueue();
    }

    public static synchronized VolleyMySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyMySingleton(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * StringRequest here is a generic type parameter, not Volley's class, so any request type is
     * accepted.
     */
    public <StringRequest> void addToRequestQueue(Request<StringRequest> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
