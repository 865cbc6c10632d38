/*
 * Single-method callback interface whose one method takes no arguments.
 */
package com.mitenix.android.zcallbacks;

public interface PushNotificationCallback {
    public void notificationCallback();
}
