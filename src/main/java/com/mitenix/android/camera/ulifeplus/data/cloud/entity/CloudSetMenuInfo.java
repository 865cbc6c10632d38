/*
 * Holds a device's subscription as the cloud server sends it. It has only getters and no
 * constructor, so Gson fills the fields from the data JSON, as in GetCloudCurrentServiceResult and
 * GetCloudstoreServiceResult.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.entity;

/**
 * The cloud-storage subscription of a device. status "1" active, "0" expired, "9" disabled;
 * dateLife is how many days recordings are kept. Times in seconds.
 */
public class CloudSetMenuInfo {

    private String status;
    private int dateLife;
    /**
     * These three times are kept as strings, unlike the long service times below, so callers must
     * parse them before comparing.
     */
    private String startTime;
    private String dataExpiredTime;
    private String preinvalidTime;
    private long serviceStartTime;
    private long serviceInvalidTime;
    private long timeStamp;

    public String getStatus() {
        return status;
    }

    public int getDateLife() {
        return dateLife;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDataExpiredTime() {
        return dataExpiredTime;
    }

    public String getPreinvalidTime() {
        return preinvalidTime;
    }

    public long getServiceStartTime() {
        return serviceStartTime;
    }

    public long getServiceInvalidTime() {
        return serviceInvalidTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Leaves out preinvalidTime, serviceStartTime and timeStamp, so a log line does not show them.
     */
    @Override
    public String toString() {
        return "CloudSetMenuInfo{status='" + status + "', dateLife=" + dateLife + ", startTime='" + startTime
                + "', dataExpiredTime='" + dataExpiredTime + "', serviceInvalidTime=" + serviceInvalidTime + "}";
    }
}
