package com.mitenix.android.model.backgroundinvestigation.classification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class the classification host picked for an offense.
 */
public class ClassificationResponse {

    @SerializedName("winner")
    @Expose
    private String winner;

    public String getWinner() {
        return winner;
    }

}
