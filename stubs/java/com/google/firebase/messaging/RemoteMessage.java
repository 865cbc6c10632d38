/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served in a
 * pre-AndroidX version): one data message as delivered to a FirebaseMessagingService. The push
 * stand-in hands the message over as the extras of the MESSAGING_EVENT intent, as the real library
 * does; "from" is the sender, every other string extra is a data pair.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!"from".equals(key) && value instanceof String) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }
}
