package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo 3.0.4's Progress (com.lzy.net:okgo, not on Maven Central): the saved state of
 * one download.
 */
public class Progress implements Serializable {
    public String tag;
    public String url;
    public String filePath;
    public long totalSize;
    public long currentSize;
    public int status;
}
