/*
 * Gson-bound description of one matched record: its provider, three match indicators kept as
 * strings, and a nested Key object.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Record {

    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("realNameMatch")
    @Expose
    private String realNameMatch;
    /**
     * The JSON keys DOBMatch and AKAMatch differ in case from the fields. Changing the
     * annotations, not the field names, changes what binds.
     */
    @SerializedName("DOBMatch")
    @Expose
    private String dOBMatch;
    @SerializedName("AKAMatch")
    @Expose
    private String aKAMatch;
    /**
     * Stays null when the payload has no key entry.
     */
    @SerializedName("key")
    @Expose
    private Key key;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getRealNameMatch() {
        return realNameMatch;
    }

    public void setRealNameMatch(String realNameMatch) {
        this.realNameMatch = realNameMatch;
    }

    public String getDOBMatch() {
        return dOBMatch;
    }

    public void setDOBMatch(String dOBMatch) {
        this.dOBMatch = dOBMatch;
    }

    public String getAKAMatch() {
        return aKAMatch;
    }

    public void setAKAMatch(String aKAMatch) {
        this.aKAMatch = aKAMatch;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

}
