/*
 * Carries a realtor's first name, last name, phone number and email as Strings, mapped by Gson
 * from the keys "fname", "lname", "phone_number" and "email".
 */
package com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration;

import com.google.gson.annotations.SerializedName;

public class RealtorCommittedModel {

    @SerializedName("fname")
    public String committedFirstName;
    @SerializedName("lname")
    public String committedLastName;
    @SerializedName("phone_number")
    public String committedMobileNumber;
    @SerializedName("email")
    public String realtor_emailCommitted;
}
