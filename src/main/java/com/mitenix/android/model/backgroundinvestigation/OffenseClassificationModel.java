package com.mitenix.android.model.backgroundinvestigation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the offense classification table (assets): an offense, the class the
 * classification host may give it, and "1" if that offense fails the check.
 */
public class OffenseClassificationModel {

    @SerializedName("offense")
    @Expose
    private String offense;
    @SerializedName("classification")
    @Expose
    private String classification;
    @SerializedName("status")
    @Expose
    private String status;

    public String getOffense() {
        return offense;
    }

    public String getClassification() {
        return classification;
    }

    public String getStatus() {
        return status;
    }

}
