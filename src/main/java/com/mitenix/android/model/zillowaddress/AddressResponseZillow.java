/*
 * Gson fills results from the reply's "results" key; callers reach the listing through
 * getResults().getResult(), and each step is null when its key is absent.
 */
package com.mitenix.android.model.zillowaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The response block of an address search.
 */
public class AddressResponseZillow {

    @SerializedName("results")
    @Expose
    private Results results;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

}
