/*
 * Collects a buyer's or renter's name, email, phone, address and type through setters only, for
 * Gson to write as JSON under those same keys; with no getters, the values leave this object only
 * through serialization.
 */
package com.mitenix.android.model.realtorspropertylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The buyer or renter sent along with an offer or an evaluation.
 */
public class BuyerInfoModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Whatever type text the caller sets is sent unchanged; nothing here checks it.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
        this.type = type;
    }
}
