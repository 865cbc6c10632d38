/*
 * Per-camera entry of cameras_status: an id and a pn_on flag, both kept as strings.
 */
package com.mitenix.android.model.camerapushnotificationsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CamerasStatus {

    @SerializedName("camera_id")
    @Expose
    public String cameraId;
    @SerializedName("pn_on")
    @Expose
    public String pnOn;
    /**
     * Unannotated, so Gson fills it only from a key spelled cameraName.
     */
    public String cameraName;

}
