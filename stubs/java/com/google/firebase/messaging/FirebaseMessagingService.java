/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not
 * served in a pre-AndroidX version): a Service started with the MESSAGING_EVENT intent whose extras
 * are the data message; each start hands one RemoteMessage to onMessageReceived on the service's
 * own thread, as the library does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when an upstream message was sent; this push stand-in sends none upstream. */
    public void onMessageSent(String msgId) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
