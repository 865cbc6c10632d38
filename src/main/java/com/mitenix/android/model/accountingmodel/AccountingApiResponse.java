/*
 * Gson model of an accounting API reply. It holds a result string, a "data" block of counts and a
 * "realtors" list. Each field is filled from the JSON key named in its annotation.
 */
package com.mitenix.android.model.accountingmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountingApiResponse {
    @SerializedName("result")
    @Expose
    private String result;
    /**
     * Left null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private AccountingDataResponse data;
    @SerializedName("realtors")
    @Expose
    private List<AgentReportRealtorList> realtors = null;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public AccountingDataResponse getData() {
        return data;
    }

    public void setData(AccountingDataResponse data) {
        this.data = data;
    }

    public List<AgentReportRealtorList> getRealtors() {
        return realtors;
    }

    public void setRealtors(List<AgentReportRealtorList> realtors) {
        this.realtors = realtors;
    }
}
