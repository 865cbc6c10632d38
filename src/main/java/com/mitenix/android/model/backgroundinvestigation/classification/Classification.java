/*
 * Middle link of a classification reply, between Product and ClassificationResponse. It is null
 * when the "response" key is absent.
 */
package com.mitenix.android.model.backgroundinvestigation.classification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The classification product of a classification reply.
 */
public class Classification {

    @SerializedName("response")
    @Expose
    private ClassificationResponse response;

    public ClassificationResponse getResponse() {
        return response;
    }

}
