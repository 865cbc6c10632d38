/*
 * Holds one shared record of an offered app version: the download address, the MD5 checksum, the
 * version code and name, the release notes, and whether the update runs automatically. getInstance
 * creates it lazily under the class lock, so every caller reads and writes the same object. The
 * setters are not synchronized.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import java.io.Serializable;

/**
 * The newest app version the platform offers (filled by MainPresenter from checkAppVersion).
 */
public class UpdateInfo implements Serializable {

    /**
     * Created on the first getInstance call and never cleared, so it lives for the life of the
     * process.
     */
    private static UpdateInfo instance;

    private String apkUrl;
    private String md5;
    private int newVersionCode;
    private String newVersionName;
    private String updateContent;
    /**
     * Starts as true until setAutoUpdate changes it.
     */
    private boolean autoUpdate = true;

    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
        }
        return instance;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }
}
