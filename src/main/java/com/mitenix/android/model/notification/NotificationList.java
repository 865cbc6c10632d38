package com.mitenix.android.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The buyers waiting for the realtor's answer, kept in preferences as JSON.
 */
public class NotificationList {

    @SerializedName("notificationDetailsList")
    @Expose
    private List<NotificationDetails> notificationDetailsList = new ArrayList<>();

    public List<NotificationDetails> getNotificationDetailsList() {
        return notificationDetailsList;
    }

}
