package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OkGo 3.0.4's DownloadManager (com.lzy.net:okgo, not on Maven Central): the saved
 * downloads, kept for the process.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final List<Progress> progresses = new ArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(progresses);
    }
}
