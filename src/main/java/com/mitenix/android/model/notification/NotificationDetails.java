/*
 * Gson target for the parameters of a push message, plus a few fields the app sets itself. The
 * annotated fields come from camelCase JSON keys of the same names, and they hold ids, lock
 * identifiers, the lock account name and password, the sender's name and contact data, and address
 * lines. The unannotated fields start at 0 or false. Whether Gson stores them depends on how its
 * instance is built: excludeFieldsWithoutExposeAnnotation skips them, and the default setup reads
 * and writes them under their field names.
 */
package com.mitenix.android.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "params" of a push message: who sent it (user, name, phone, licence picture, address), for
 * which property and request, and the lock data of that property. position and the flags are
 * kept by the app for the buyer list it shows, not sent by the server.
 */
public class NotificationDetails {

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("propertyId")
    @Expose
    private String propertyId;
    @SerializedName("requestId")
    @Expose
    private String requestId;
    @SerializedName("lockId")
    @Expose
    private String lockId;
    /**
     * Kept apart from lockId; all three lock values arrive as strings and are returned unchanged,
     * with no parsing.
     */
    @SerializedName("ttlockId")
    @Expose
    private String ttlockId;
    @SerializedName("ttlockUsername")
    @Expose
    private String ttlockUsername;
    @SerializedName("ttlockPwd")
    @Expose
    private String ttlockPwd;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Holds whatever string the server sends for the licence picture; nothing here loads or checks
     * it.
     */
    @SerializedName("license")
    @Expose
    private String license;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * address and address2 are two separate lines, and buyerAddress further down holds a third
     * form as one text.
     */
    @SerializedName("address2")
    @Expose
    private String address2;
    /**
     * Raw string from the server; no set of allowed values is enforced here.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Defaults to 0, which is also a valid list index, so an unset position cannot be told apart
     * from the first row.
     */
    private int position;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean callFinishedByRealtors;
    private boolean comingFromRealtorPropertiesList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getTtlockId() {
        return ttlockId;
    }

    public void setTtlockId(String ttlockId) {
        this.ttlockId = ttlockId;
    }

    public String getTtlockUsername() {
        return ttlockUsername;
    }

    public void setTtlockUsername(String ttlockUsername) {
        this.ttlockUsername = ttlockUsername;
    }

    public String getTtlockPwd() {
        return ttlockPwd;
    }

    public void setTtlockPwd(String ttlockPwd) {
        this.ttlockPwd = ttlockPwd;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCallFinishedByRealtors() {
        return callFinishedByRealtors;
    }

    public void setCallFinishedByRealtors(boolean callFinishedByRealtors) {
        this.callFinishedByRealtors = callFinishedByRealtors;
    }

    public boolean isComingFromRealtorPropertiesList() {
        return comingFromRealtorPropertiesList;
    }

    public void setComingFromRealtorPropertiesList(boolean comingFromRealtorPropertiesList) {
        this.comingFromRealtorPropertiesList = comingFromRealtorPropertiesList;
    }

    /**
     * The buyer's address as one text; lines are separated by "<br>".
     */
    @SerializedName("buyerAddress")
    @Expose
    public String buyerAddress;

    /**
     * Not annotated, like position; starts false and changes only through the setter below.
     */
    private boolean isbackPressedFromRealtorsCommunication;

    /**
     * Shares its exact name with the field it returns, which Java allows because fields and
     * methods are separate namespaces.
     */
    public boolean isbackPressedFromRealtorsCommunication() {
        return isbackPressedFromRealtorsCommunication;
    }

    public void setIsbackPressedFromRealtorsCommunication(boolean isbackPressedFromRealtorsCommunication) {
        this.isbackPressedFromRealtorsCommunication = isbackPressedFromRealtorsCommunication;
    }

}
