/*
 * Holds one realtor entry of an agent's accounting report as Gson fills it from the JSON keys
 * "name" and "realtorId", with plain accessors and no checks.
 */
package com.mitenix.android.model.accountingmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A realtor an agent brought in, as the accounting report lists them.
 */
public class AgentReportRealtorList {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the string sent, never parsed as a number.
     */
    @SerializedName("realtorId")
    @Expose
    private String realtorId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealtorId() {
        return realtorId;
    }

    public void setRealtorId(String realtorId) {
        this.realtorId = realtorId;
    }

}
