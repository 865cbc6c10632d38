package com.mitenix.android.model.zillowmodel.zillowproperty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-only holder for the zpid key. It implements neither Parcelable nor Serializable, so it
 * cannot be passed as an Intent extra as it stands.
 */
public class Request {


    @SerializedName("zpid")
    @Expose
    private String zpid;

    /**
     * Gets zpid.
     *
     * @return the zpid
     */
    public String getZpid() {
        return zpid;
    }

    /**
     * Sets zpid.
     *
     * @param zpid the zpid
     */
    public void setZpid(String zpid) {
        this.zpid = zpid;
    }

}
