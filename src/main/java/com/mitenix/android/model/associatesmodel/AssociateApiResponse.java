/*
 * Gson target for an associate-action reply. It maps the result and message strings, and maps the
 * "data" array to associate entries. It has only getters, so its fields are set by deserialization
 * alone.
 */
package com.mitenix.android.model.associatesmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of the associate actions: result, message and the realtor's associates.
 */
public class AssociateApiResponse {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "data" key; Gson leaves it unset rather than empty.
     */
    @SerializedName("data")
    @Expose
    private List<AssociatesDataModel> associatesDataModelList;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<AssociatesDataModel> getAssociatesDataModelList() {
        return associatesDataModelList;
    }

}
