/*
 * Wraps the "error" array of a background-check reply as a list of Error entries; the list is null
 * when the key is missing.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The errors block of a background-check reply.
 */
public class Errors {

    @SerializedName("error")
    @Expose
    private List<Error> errorList;

    public List<Error> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<Error> errorList) {
        this.errorList = errorList;
    }

}
