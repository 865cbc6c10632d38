// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonObject;

/** Answers one action of the app's server. Calls are serialized on the state. */
public interface ActionHandler {
    JsonObject handle(Request request, BackendState state);
}
