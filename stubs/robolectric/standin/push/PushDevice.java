/*
 * Stand-in for the push service's delivery on the device (Google Play services' Firebase
 * receiver), which cannot be had: takes the messages the push stand-in holds for a device token
 * and hands each to the app's messaging service (the service the manifest declares for
 * com.google.firebase.MESSAGING_EVENT), as a started service with the message as its extras.
 * Robolectric is the device here.
 */
package standin.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class PushDevice {

    private PushDevice() {
    }

    /**
     * Delivers every message waiting for the token, oldest first, to the app's messaging service,
     * running the main looper after each. Returns how many were delivered.
     */
    public static int deliver(String token) {
        return deliver(token, messagingService());
    }

    /** The same, to the given messaging service of the app (the app declares more than one). */
    public static int deliver(String token, Class<? extends Service> service) {
        List<Map<String, String>> messages = PushService.take(token);
        for (Map<String, String> message : messages) {
            Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (Map.Entry<String, String> pair : message.entrySet()) {
                intent.putExtra(pair.getKey(), pair.getValue());
            }
            intent.putExtra("from", "push-stand-in");
            Robolectric.buildService(service, intent).create().startCommand(0, 1).destroy();
            ShadowLooper.idleMainLooper();
            runHandedOnMessages();
        }
        return messages.size();
    }

    /** Runs the messaging services that a messaging service started with a message it handed on. */
    @SuppressWarnings("unchecked")
    private static void runHandedOnMessages() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null
                && FirebaseMessagingService.ACTION_MESSAGING_EVENT.equals(started.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            try {
                Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                Robolectric.buildService(service, started).create().startCommand(0, 1).destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The first service of the app declared for MESSAGING_EVENT (the one the push service picks). */
    @SuppressWarnings("unchecked")
    private static Class<? extends Service> messagingService() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("No messaging service declared for " + FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        }
        try {
            return (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
