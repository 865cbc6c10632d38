/*
 * Base result of a push-message database operation. The DataCmd names which operation ran and code
 * holds its outcome, both fixed at construction, and subclasses add the operation's data.
 */
package com.mitenix.android.camera.ulifeplus.data.db.entity;

public class DataResult {

    public enum DataCmd {
        addPushMsg,
        deleteDevicePushMsg,
        deletePushMsg,
        deletePushMsgList,
        updatePushMsg,
        queryForAllPushMsg,
        queryByDeviceId,
    }

    protected DataCmd cmd;
    protected int code = 0;

    public DataResult(DataCmd cmd, int code) {
        this.cmd = cmd;
        this.code = code;
    }

    public DataCmd getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }
}
