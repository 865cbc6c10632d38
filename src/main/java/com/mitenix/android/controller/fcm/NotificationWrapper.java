/*
 * Holds notification key-value pairs in insertion order in one public map.
 */
package com.mitenix.android.controller.fcm;

import java.util.LinkedHashMap;

public class NotificationWrapper {
    public LinkedHashMap<String, String> modelLinkedHashMap = new LinkedHashMap<>();
    public NotificationWrapper() {
    }


}
