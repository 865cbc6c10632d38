package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A person the criminal search found, with their offenses.
 */
public class Offender {

    @SerializedName("offenses")
    @Expose
    private Offenses offenses;

    public Offenses getOffenses() {
        return offenses;
    }

    public void setOffenses(Offenses offenses) {
        this.offenses = offenses;
    }

}
