// Stand-in for the Bluetooth lock SDK's result code (com.ttlock.bl.sdk, not served).
package com.ttlock.bl.sdk.entity;

public enum Error {
    SUCCESS,
    LOCK_IS_IN_NO_SETTING_MODE,
    LOCK_NO_PERMISSION,
    LOCK_CONNECT_FAIL
}
