/*
 * Carries the short-lived storage credentials that GetCloudOssInfoResult reads with Gson:
 * endpoint, key, secret and token, plus durationSeconds for how long they last. It has getters
 * only, so Gson sets the fields.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.entity;

/**
 * Temporary credentials for the object storage holding the cloud recordings.
 */
public class OssInfo {

    private String endPoint;
    private String key;
    private String secret;
    private String token;
    private long durationSeconds;

    public String getEndPoint() {
        return endPoint;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }
}
