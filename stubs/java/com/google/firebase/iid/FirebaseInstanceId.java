/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served in a pre-AndroidX
 * version): the push token of this app installation. The token is made on first use and lives until
 * deleteInstanceId(); the push stand-in delivers to the tokens the server was told of.
 */
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
