/*
 * Gson model of the accounting "data" block. Each field maps to a JSON key written exactly as a
 * human-readable label, with "#", spaces and mixed case. All counts and the charged total are kept
 * as Strings, so callers must parse them before doing arithmetic. A key that is spelled or
 * capitalised differently leaves its field null.
 */
package com.mitenix.android.model.accountingmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountingDataResponse {
    public List<KeysValues> keysValuesList;
    /**
     * Keys must match character for character. "Cameras sold" here is lower-case "sold", while the
     * next key uses "Sold".
     */
    @SerializedName("# of Cameras sold")
    @Expose
    private String ofCamerasSold;
    /**
     * Capital "Sold", unlike the cameras key above.
     */
    @SerializedName("# of Locks Sold")
    @Expose
    private String ofLocksSold;
    /**
     * The vacant, occupied and street sign counts come from three separate keys and are not summed
     * anywhere in this class.
     */
    @SerializedName("# of Vacant Signs")
    @Expose
    private String ofVacantSigns;
    @SerializedName("# of Occupied Signs")
    @Expose
    private String ofOccupiedSigns;
    @SerializedName("# of Street Signs")
    @Expose
    private String ofStreetSigns;
    /**
     * All lower-case "leads sold", unlike the locks key.
     */
    @SerializedName("# of leads sold")
    @Expose
    private String ofLeadsSold;
    /**
     * This field and the registered buyers, property managers, renters and service providers
     * fields are one count each for its own role. Each is null when its key is absent.
     */
    @SerializedName("# of Registered Realtors")
    @Expose
    private String ofRegisteredRealtors;
    @SerializedName("# of Registered Buyers")
    @Expose
    private String ofRegisteredBuyers;
    /**
     * The key says "Mgrs", not "Managers".
     */
    @SerializedName("# of Registered Property Mgrs")
    @Expose
    private String ofRegisteredPropertyMgrs;
    @SerializedName("# of Registered Renters")
    @Expose
    private String ofRegisteredRenters;
    @SerializedName("# of Registered Service Providers")
    @Expose
    private String ofRegisteredServiceProviders;
    /**
     * The key includes the trailing colon, so "Total Amount Charged" without it would not map. The
     * amount stays as text in whatever form the server sends.
     */
    @SerializedName("Total Amount Charged:")
    @Expose
    private String totalAmountCharged;


    /**
     * Returns the list field as it is, which may be null.
     */
    public List<KeysValues> getKeysValuesList() {
        return keysValuesList;
    }

    public void setKeysValuesList(List<KeysValues> keysValuesList) {
        this.keysValuesList = keysValuesList;
    }

    public String getOfCamerasSold() {
        return ofCamerasSold;
    }

    public void setOfCamerasSold(String ofCamerasSold) {
        this.ofCamerasSold = ofCamerasSold;
    }

    public String getOfLocksSold() {
        return ofLocksSold;
    }

    public void setOfLocksSold(String ofLocksSold) {
        this.ofLocksSold = ofLocksSold;
    }

    public String getOfVacantSigns() {
        return ofVacantSigns;
    }

    public void setOfVacantSigns(String ofVacantSigns) {
        this.ofVacantSigns = ofVacantSigns;
    }

    public String getOfOccupiedSigns() {
        return ofOccupiedSigns;
    }

    public void setOfOccupiedSigns(String ofOccupiedSigns) {
        this.ofOccupiedSigns = ofOccupiedSigns;
    }

    public String getOfStreetSigns() {
        return ofStreetSigns;
    }

    public void setOfStreetSigns(String ofStreetSigns) {
        this.ofStreetSigns = ofStreetSigns;
    }

    public String getOfLeadsSold() {
        return ofLeadsSold;
    }

    public void setOfLeadsSold(String ofLeadsSold) {
        this.ofLeadsSold = ofLeadsSold;
    }

    public String getOfRegisteredRealtors() {
        return ofRegisteredRealtors;
    }

    public void setOfRegisteredRealtors(String ofRegisteredRealtors) {
        this.ofRegisteredRealtors = ofRegisteredRealtors;
    }

    public String getOfRegisteredBuyers() {
        return ofRegisteredBuyers;
    }

    public void setOfRegisteredBuyers(String ofRegisteredBuyers) {
        this.ofRegisteredBuyers = ofRegisteredBuyers;
    }

    public String getOfRegisteredPropertyMgrs() {
        return ofRegisteredPropertyMgrs;
    }

    public void setOfRegisteredPropertyMgrs(String ofRegisteredPropertyMgrs) {
        this.ofRegisteredPropertyMgrs = ofRegisteredPropertyMgrs;
    }

    public String getOfRegisteredRenters() {
        return ofRegisteredRenters;
    }

    public void setOfRegisteredRenters(String ofRegisteredRenters) {
        this.ofRegisteredRenters = ofRegisteredRenters;
    }

    public String getOfRegisteredServiceProviders() {
        return ofRegisteredServiceProviders;
    }

    public void setOfRegisteredServiceProviders(String ofRegisteredServiceProviders) {
        this.ofRegisteredServiceProviders = ofRegisteredServiceProviders;
    }

    public String getTotalAmountCharged() {
        return totalAmountCharged;
    }

    public void setTotalAmountCharged(String totalAmountCharged) {
        this.totalAmountCharged = totalAmountCharged;
    }
}
