/*
 * Gson fills this from the server's JSON by field name, since no field is annotated; a key that
 * matches no field is ignored, and a field with no key stays null. Callers compare result as text
 * and read data for the user, while errors, comments, offers, lockPin, type and userId hold values
 * only on replies that send them.
 */
package com.mitenix.android.parsepojoclasses.registration;

import java.util.List;

/**
 * A reply of the app's server: result ("success" or "fail"), its message and the user's data.
 */
public class ApiResponse {

    private String result;
    private String message;
    /**
     * Parsed as a Data, so the nested JSON follows Data's field names and SerializedName keys.
     */
    private Data data;
    private String comments;
    private String offers;
    private String lockPin;
    /**
     * Null when the reply has no errors key, not an empty list, so check for null before
     * iterating.
     */
    private List<String> errors;
    private String type;
    private String userId;
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getOffers() {
        return offers;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public String getLockPin() {
        return lockPin;
    }

    public void setLockPin(String lockPin) {
        this.lockPin = lockPin;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
