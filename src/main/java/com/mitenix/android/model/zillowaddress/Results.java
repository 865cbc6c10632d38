/*
 * Gson fills result from the "result" key inside the results object; it stays null when the reply
 * has no such key.
 */
package com.mitenix.android.model.zillowaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The results block of an address search.
 */
public class Results {

    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

}
