/*
 * Holds the "detail" object of a response. The parser fills only offenders, so sourceVersion is
 * set only by Gson from "-sourceVersion" or by its setter.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail {

    @SerializedName("-sourceVersion")
    @Expose
    private String sourceVersion;
    /**
     * Set by the parser only when the "detail" JSON contains "offenders".
     */
    @SerializedName("offenders")
    @Expose
    private Offenders offenders;

    public String getSourceVersion() {
        return sourceVersion;
    }

    public void setSourceVersion(String sourceVersion) {
        this.sourceVersion = sourceVersion;
    }

    public Offenders getOffenders() {
        return offenders;
    }

    public void setOffenders(Offenders offenders) {
        this.offenders = offenders;
    }

}
