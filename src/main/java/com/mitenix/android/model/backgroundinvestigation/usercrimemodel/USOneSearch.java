/*
 * Holds the "response" object of the nationwide criminal search product. Gson fills it, and the
 * setter lets code replace it.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The nationwide criminal search product of a background-check reply.
 */
public class USOneSearch {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

}
