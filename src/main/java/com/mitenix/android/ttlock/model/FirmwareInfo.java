package com.mitenix.android.ttlock.model;

/**
 * Firmware query result; errcode and errmsg are set when the query fails.
 */
public class FirmwareInfo {
    // model number
    public String modelNum;
    // hardware revision
    public String hardwareRevision;
    // firmware revision
    public String firmwareRevision;
    // current version
    public String version;
    public int specialValue;
    // error code
    public int errcode;
    // error message
    public String errmsg;
    // whether an upgrade is needed
    public int needUpgrade;
}
