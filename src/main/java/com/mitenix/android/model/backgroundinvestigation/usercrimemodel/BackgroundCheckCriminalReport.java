/*
 * Top-level result from BGInvestigationParser.getCriminalRecord. Its BGC is null only when the
 * input text could not be parsed as a JSON object.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BackgroundCheckCriminalReport {

    @SerializedName("BGC")
    @Expose
    private BGC bGC;

    public BGC getBGC() {
        return bGC;
    }

    public void setBGC(BGC bGC) {
        this.bGC = bGC;
    }

}
