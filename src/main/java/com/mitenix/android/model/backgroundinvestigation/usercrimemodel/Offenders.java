/*
 * Gson-bound container for a set of Offender entries and the two count values that come with it.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offenders {

    /**
     * Both JSON keys begin with a hyphen, so Gson matches the annotation rather than the field
     * name. The counts stay strings and are never parsed.
     */
    @SerializedName("-qtyFound")
    @Expose
    private String qtyFound;
    @SerializedName("-qtyReturned")
    @Expose
    private String qtyReturned;
    @SerializedName("offender")
    @Expose
    private List<Offender> offender = null;
    /**
     * Has no annotations, so it binds only to a key spelled offenseList and is skipped by a Gson
     * limited to exposed fields.
     */
    private List<Offense> offenseList = null;

    public List<Offense> getOffenseList() {
        return offenseList;
    }

    public void setOffenseList(List<Offense> offenseList) {
        this.offenseList = offenseList;
    }

    public String getQtyFound() {
        return qtyFound;
    }

    public void setQtyFound(String qtyFound) {
        this.qtyFound = qtyFound;
    }

    public String getQtyReturned() {
        return qtyReturned;
    }

    public void setQtyReturned(String qtyReturned) {
        this.qtyReturned = qtyReturned;
    }

    public List<Offender> getOffender() {
        return offender;
    }

    public void setOffender(List<Offender> offender) {
        this.offender = offender;
    }

}
