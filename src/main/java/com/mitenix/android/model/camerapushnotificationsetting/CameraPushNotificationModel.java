/*
 * Gson-bound push-notification settings with public fields and a per-camera status list.
 */
package com.mitenix.android.model.camerapushnotificationsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CameraPushNotificationModel {


    @SerializedName("result")
    @Expose
    public String result;
    /**
     * Integer wrappers let a missing number stay null instead of 0, so each one must be checked
     * before unboxing.
     */
    @SerializedName("pause_for")
    @Expose
    public Integer pauseFor;
    @SerializedName("time_left")
    @Expose
    public Integer timeLeft;
    @SerializedName("frequency")
    @Expose
    public Integer frequency;
    @SerializedName("cameras_status")
    @Expose
    public List<CamerasStatus> camerasStatus = null;

}
