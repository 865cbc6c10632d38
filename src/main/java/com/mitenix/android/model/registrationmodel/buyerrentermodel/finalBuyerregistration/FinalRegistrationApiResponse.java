/*
 * Gson target for the envelope of a registration reply. The JSON "data" object becomes a
 * FinalUserRegistrationModel and "result" stays a plain string, and both are read and replaced
 * through getters and setters.
 */
package com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinalRegistrationApiResponse {
    @SerializedName("data")
    @Expose
    private FinalUserRegistrationModel finalUserRegistrationModel;
    @SerializedName("result")
    @Expose
    private String result;

    public FinalUserRegistrationModel getFinalUserRegistrationModel() {
        return finalUserRegistrationModel;
    }

    public void setFinalUserRegistrationModel(FinalUserRegistrationModel finalUserRegistrationModel) {
        this.finalUserRegistrationModel = finalUserRegistrationModel;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
