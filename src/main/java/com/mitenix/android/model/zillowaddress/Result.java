package com.mitenix.android.model.zillowaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The listing found for an address; zpid is its id at the listing service.
 */
public class Result {

    @SerializedName("zpid")
    @Expose
    private String zpid;

    public String getZpid() {
        return zpid;
    }

    public void setZpid(String zpid) {
        this.zpid = zpid;
    }

}
