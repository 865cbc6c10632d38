/*
 * Gson maps the reply's "message", "request" and "response" keys onto these three objects, and
 * each stays null when its key is missing. A caller checks getMessage().getCode() before reading
 * getResponse(). Unlike the parcelled detail classes, this wrapper does not implement Parcelable.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A listing service's property-details reply: its status, the request (zpid) and the details.
 */
public class UpdatedPropertyDetailsUpdatedPropertyDetails {

    @SerializedName("message")
    @Expose
    private Message message;
    @SerializedName("request")
    @Expose
    private Request request;
    @SerializedName("response")
    @Expose
    private Response response;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

}
