/*
 * Gson-mapped associate with an id and an e-mail. The id has no setter, so it comes only from
 * JSON, while the e-mail can also be set in code.
 */
package com.mitenix.android.model.associatesmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An associate of a realtor, who also gets the buyers' requests.
 */
public class AssociatesDataModel {

    /**
     * Read from the snake_case key "associate_id".
     */
    @SerializedName("associate_id")
    @Expose
    private String associateId;
    @SerializedName("email")
    @Expose
    private String email;

    public String getAssociateId() {
        return associateId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
