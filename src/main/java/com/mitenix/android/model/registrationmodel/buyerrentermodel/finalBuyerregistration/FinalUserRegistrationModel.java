/*
 * Holds the user record returned by the final registration call, filled by Gson from JSON keys
 * into public fields. Almost every value is a String, including numeric-looking ones such as cash,
 * credit score, loan amount and income, so anything that computes with them must parse them first
 * and handle null or non-numeric text. Two fields are typed RealtorCommittedModel, "city" and
 * "realtor_data", so both keys must hold JSON objects. No field carries @Expose, so a Gson set to
 * require that annotation would leave them all null.
 */
package com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration;

import com.google.gson.annotations.SerializedName;

public class FinalUserRegistrationModel {

    @SerializedName("userId")
    public String userId;
    @SerializedName("br")
    public String br;
    @SerializedName("ba")
    public String ba;
    @SerializedName("sf")
    public String sf;
    @SerializedName("pets")
    public String pets;
    @SerializedName("pet_description")
    public String petDescription;
    @SerializedName("cash")
    public String cash;
    @SerializedName("credit_score")
    public String creditScore;
    @SerializedName("loan_amt")
    public String loanAmt;
    @SerializedName("loan_qualified")
    public String loanQualified;
    /**
     * The Java name differs from the key: JSON "family_members" lands in familyPeople.
     */
    @SerializedName("family_members")
    public String familyPeople;
    @SerializedName("building")
    public String building;
    @SerializedName("condo")
    public String condo;
    @SerializedName("property")
    public String property;
    @SerializedName("type")
    public String type;
    @SerializedName("stories")
    public String stories;
    @SerializedName("cityview")
    public String cityview;
    @SerializedName("mount")
    public String mount;
    /**
     * Typed RealtorCommittedModel, so Gson expects a JSON object at "city" and fills fname, lname,
     * phone_number and email from it. A plain string value here would fail to deserialize.
     */
    @SerializedName("city")
    public RealtorCommittedModel city;
    @SerializedName("ocean")
    public String ocean;
    @SerializedName("lake")
    public String lake;
    @SerializedName("income")
    public String income;
    @SerializedName("comments")
    public String comments;
    @SerializedName("fund_proof")
    public String fund_proof;
    @SerializedName("loan_letter")
    public String loan_letter;
    /**
     * JSON "buyer_type" maps to buyerProfileType, so renaming this field is safe but changing the
     * key is not.
     */
    @SerializedName("buyer_type")
    public String buyerProfileType;
    @SerializedName("work_with_realtor")
    public String workWithRealtor;
    @SerializedName("work_exp")
    public String workExp;
    @SerializedName("working_months")
    public String workingMonths;
    @SerializedName("work_description")
    public String workDescription;
    @SerializedName("need_sell_house")
    public String needSellHouse;
    /**
     * The realtor's name, phone and email arrive as a nested object under "realtor_data".
     */
    @SerializedName("realtor_data")
    public RealtorCommittedModel realtorCommittedModel;
    @SerializedName("time_to_move")
    public String timeToMove;


}
