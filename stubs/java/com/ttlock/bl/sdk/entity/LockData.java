// Stand-in for the Bluetooth lock SDK's lock data (com.ttlock.bl.sdk, not served): what a lock hands
// its new administrator when it is initialized, to be uploaded to the lock cloud.
package com.ttlock.bl.sdk.entity;

import com.google.gson.Gson;

public class LockData {
    public String lockName;
    public String lockMac;
    public String lockVersion;
    public String adminPwd;
    public String lockKey;
    public String noKeyPwd;
    public String deletePwd;
    public String aesKeyStr;
    public int lockFlagPos;
    public int electricQuantity;
    public long timezoneRawOffset;
    public String modelNum;
    public String hardwareRevision;
    public String firmwareRevision;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
