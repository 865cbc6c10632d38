/*
 * Gson model that identifies an offender record by offender ID, state, source and secure key.
 * BGInvestigationParser never creates one, so its values come from Gson mapping of these keys or
 * from the setters.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Key {

    @SerializedName("offenderID")
    @Expose
    private String offenderID;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * A field separate from the response-level "secureKey" that BGInvestigationParser reads into
     * Response.
     */
    @SerializedName("secureKey")
    @Expose
    private String secureKey;

    public String getOffenderID() {
        return offenderID;
    }

    public void setOffenderID(String offenderID) {
        this.offenderID = offenderID;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

}
