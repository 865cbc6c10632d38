/*
 * Gson model of a notification payload. It holds a request id, message, type, otc, property id,
 * realtor id and voice-call flag, all as strings. It also holds a nested NotificationDetails read
 * from the "params" key. Each field is private and reached through a paired getter and setter that
 * store and return the value unchanged.
 */
package com.mitenix.android.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    @Expose
    @SerializedName("request_id")
    private String request_id;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("otc")
    private String otc;

    /**
     * The JSON key is "params", even though the field and its accessors use the name
     * notificationDetails.
     */
    @Expose
    @SerializedName("params")
    private NotificationDetails notificationDetails;

    @Expose
    @SerializedName("property_id")
    private String property_id;

    @Expose
    @SerializedName("realtorId")
    private String realtorId;

    /**
     * Held as a String rather than a boolean, so callers must compare its text themselves.
     */
    @Expose
    @SerializedName("isVoiceCall")
    private String isVoiceCall;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOtc() {
        return otc;
    }

    public void setOtc(String otc) {
        this.otc = otc;
    }

    public NotificationDetails getNotificationDetails() {
        return notificationDetails;
    }

    public void setNotificationDetails(NotificationDetails notificationDetails) {
        this.notificationDetails = notificationDetails;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getRealtorId() {
        return realtorId;
    }

    public void setRealtorId(String realtorId) {
        this.realtorId = realtorId;
    }

    public String getIsVoiceCall() {
        return isVoiceCall;
    }

    public void setIsVoiceCall(String isVoiceCall) {
        this.isVoiceCall = isVoiceCall;
    }
}
