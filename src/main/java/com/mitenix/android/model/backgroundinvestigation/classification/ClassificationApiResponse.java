/*
 * Gson model that wraps the "BGC" object of a classification reply. BGC is not imported, so it
 * resolves to this package's own class, not the usercrimemodel one.
 */
package com.mitenix.android.model.backgroundinvestigation.classification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassificationApiResponse {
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
