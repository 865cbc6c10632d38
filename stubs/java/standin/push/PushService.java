// Stand-in for the push service (Firebase Cloud Messaging), a host that cannot be had: the app's
// server hands it data messages for device tokens; it keeps them until the device holding that
// token (on this machine) takes them and hands them to the app's messaging service.
package standin.push;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushService {

    /** Told of each message as it is queued, so a device on this machine can fetch it at once. */
    public interface Listener {
        void onMessage(String token);
    }

    private static final Map<String, List<Map<String, String>>> QUEUES = new LinkedHashMap<>();
    private static final List<Map<String, String>> SENT = new ArrayList<>();
    private static Listener listener;

    private PushService() {
    }

    /** Queues a data message (its key/value pairs) for the device holding the token. */
    public static void send(String token, Map<String, String> data) {
        Listener toTell;
        synchronized (PushService.class) {
            Map<String, String> message = Collections.unmodifiableMap(new LinkedHashMap<>(data));
            List<Map<String, String>> queue = QUEUES.get(token);
            if (queue == null) {
                queue = new ArrayList<>();
                QUEUES.put(token, queue);
            }
            queue.add(message);
            Map<String, String> logged = new LinkedHashMap<>(data);
            logged.put("to", token);
            SENT.add(Collections.unmodifiableMap(logged));
            toTell = listener;
        }
        if (toTell != null) {
            toTell.onMessage(token);
        }
    }

    /** The messages waiting for the token, oldest first; they are no longer queued afterwards. */
    public static synchronized List<Map<String, String>> take(String token) {
        List<Map<String, String>> queue = QUEUES.remove(token);
        return queue == null ? new ArrayList<Map<String, String>>() : queue;
    }

    /** Every message sent so far, with its token under "to", oldest first. */
    public static synchronized List<Map<String, String>> sent() {
        return new ArrayList<>(SENT);
    }

    public static synchronized void setListener(Listener newListener) {
        listener = newListener;
    }

    /** Forgets all queued and sent messages (a new run of the service). */
    public static synchronized void reset() {
        QUEUES.clear();
        SENT.clear();
        listener = null;
    }
}
