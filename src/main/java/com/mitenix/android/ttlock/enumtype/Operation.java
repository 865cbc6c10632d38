package com.mitenix.android.ttlock.enumtype;

/**
 * What to do with a lock once the Bluetooth connection to it is up.
 */
public enum Operation {
    ADD_ADMIN,
    CLICK_UNLOCK,
    GET_LOCK_TIME
}
