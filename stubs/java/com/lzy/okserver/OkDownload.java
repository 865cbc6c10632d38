package com.lzy.okserver;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OkServer 2.0.5's OkDownload (com.lzy.net:okserver, not on Maven Central): keeps the
 * saved downloads handed back at start.
 */
public class OkDownload {

    private static final List<Progress> restored = new ArrayList<>();

    public static synchronized void restore(List<Progress> progressList) {
        if (progressList == null) {
            return;
        }
        for (Progress progress : progressList) {
            if (!restored.contains(progress)) {
                restored.add(progress);
            }
        }
    }
}
