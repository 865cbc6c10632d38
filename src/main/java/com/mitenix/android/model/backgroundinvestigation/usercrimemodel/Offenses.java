/*
 * Wraps exactly one Offense under the offense key. Gson expects an object there, so an array value
 * fails to bind.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offenses {

    @SerializedName("offense")
    @Expose
    private Offense offense;

    public Offense getOffense() {
        return offense;
    }

    public void setOffense(Offense offense) {
        this.offense = offense;
    }

}
