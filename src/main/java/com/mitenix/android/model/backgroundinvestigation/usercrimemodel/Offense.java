/*
 * Gson-bound record of one offense: description, disposition, statute and two dates as text, plus
 * a rejected marker that is not read under exposed-only binding.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offense {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("disposition")
    @Expose
    private String disposition;
    @SerializedName("statute")
    @Expose
    private String statute;
    /**
     * Dates are kept as raw strings; no format is parsed or checked here.
     */
    @SerializedName("offenseDate")
    @Expose
    private String offenseDate;
    @SerializedName("dispositionDate")
    @Expose
    private String dispositionDate;
    private RecordDetails recordDetails;
    /**
     * Starts as the empty string rather than null. Gson runs the implicit no-arg constructor, so
     * the field stays empty when the payload has no rejected key, and callers can compare it
     * without a null check.
     */
    private String rejected="";

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisposition() {
        return disposition;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public String getStatute() {
        return statute;
    }

    public void setStatute(String statute) {
        this.statute = statute;
    }

    public String getOffenseDate() {
        return offenseDate;
    }

    public void setOffenseDate(String offenseDate) {
        this.offenseDate = offenseDate;
    }

    public String getDispositionDate() {
        return dispositionDate;
    }

    public void setDispositionDate(String dispositionDate) {
        this.dispositionDate = dispositionDate;
    }

}
