package com.mitenix.android.ttlock.callbacks;

/**
 * Hands the result of a lock-cloud request back to the screen that started it.
 */
public interface AsyncResponse {
    void processFinish(String output, String time);
}
