// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The registered actions, by path of the server and "action" field. */
public final class Actions {

    private final Map<String, Map<String, ActionHandler>> byPath = new LinkedHashMap<>();

    public void add(String path, String action, ActionHandler handler) {
        Map<String, ActionHandler> handlers = byPath.get(path);
        if (handlers == null) {
            handlers = new LinkedHashMap<>();
            byPath.put(path, handlers);
        }
        if (handlers.put(action, handler) != null) {
            throw new IllegalStateException("Action registered twice: " + path + " " + action);
        }
    }

    /** A handler for the calls to the path that carry no "action" field (a host with one call per path). */
    public void add(String path, ActionHandler handler) {
        add(path, "", handler);
    }

    ActionHandler find(String path, String action) {
        Map<String, ActionHandler> handlers = byPath.get(path);
        return handlers == null ? null : handlers.get(action == null ? "" : action);
    }

    Set<String> paths() {
        return byPath.keySet();
    }
}
