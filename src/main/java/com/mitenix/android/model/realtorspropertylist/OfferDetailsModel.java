/*
 * Holds six offer terms as plain Strings that Gson fills from JSON: price, escrow, loan amount,
 * down payment, repairs and conditions. Because every value stays text, any numeric parsing or
 * formatting is left to callers. The getters and setters give access to the private fields. As a
 * Parcelable, the model can be passed between Android components, provided writeToParcel and the
 * Parcel constructor keep the same field order.
 */
package com.mitenix.android.model.realtorspropertylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferDetailsModel implements Parcelable {

    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("escrow")
    private String escrow;
    @Expose
    @SerializedName("loan_amount")
    private String loanAmount;
    /**
     * The JSON key "down_payment" maps to downPayment. The other snake-case keys are renamed to
     * camelCase in the same way.
     */
    @Expose
    @SerializedName("down_payment")
    private String downPayment;
    @Expose
    @SerializedName("repairs")
    private String repairs;
    @Expose
    @SerializedName("conditions")
    private String conditions;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEscrow() {
        return escrow;
    }

    public void setEscrow(String escrow) {
        this.escrow = escrow;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getRepairs() {
        return repairs;
    }

    public void setRepairs(String repairs) {
        this.repairs = repairs;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is price, escrow, loanAmount, downPayment, repairs, conditions, and the
        // Parcel constructor below depends on this exact sequence.
        dest.writeString(this.price);
        dest.writeString(this.escrow);
        dest.writeString(this.loanAmount);
        dest.writeString(this.downPayment);
        dest.writeString(this.repairs);
        dest.writeString(this.conditions);
    }

    /**
     * This no-argument constructor lets Gson create an instance before setting fields, and lets
     * callers build an empty model and fill it through the setters.
     */
    public OfferDetailsModel() {
    }

    protected OfferDetailsModel(Parcel in) {
        // Each readString consumes the next string in write order. Inserting a new field means
        // adding it at the same position in both methods.
        this.price=in.readString();
        this.escrow=in.readString();
        this.loanAmount=in.readString();
        this.downPayment=in.readString();
        this.repairs=in.readString();
        this.conditions=in.readString();
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild instances and arrays from a
     * Parcel. Without it, unparceling fails.
     */
    public static final Parcelable.Creator<OfferDetailsModel> CREATOR = new Parcelable.Creator<OfferDetailsModel>() {
        @Override
        public OfferDetailsModel createFromParcel(Parcel source) {
            return new OfferDetailsModel(source);
        }

        @Override
        public OfferDetailsModel[] newArray(int size) {
            return new OfferDetailsModel[size];
        }
    };

}
