/*
 * Gson model for the "meta" block. Timestamp, user, service, company and reference are read as
 * strings. Confirmation is a boxed Integer, so it stays null when the key is absent.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    @SerializedName("confirmation")
    @Expose
    public Integer confirmation;
    @SerializedName("user")
    @Expose
    public String user;
    @SerializedName("service")
    @Expose
    public String service;
    @SerializedName("company")
    @Expose
    public String company;
    @SerializedName("reference")
    @Expose
    public String reference;
}
