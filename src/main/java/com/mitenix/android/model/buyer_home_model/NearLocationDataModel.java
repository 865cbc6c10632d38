/*
 * Gson-mapped nearby home with two address lines, "address" for the street and "address2" for
 * city, state and zip, stored apart and never joined here.
 */
package com.mitenix.android.model.buyer_home_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A listed home near the buyer: street line and city/state/zip line.
 */
public class NearLocationDataModel {

    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Null when the reply omits "address2".
     */
    @SerializedName("address2")
    @Expose
    private String address2;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

}
