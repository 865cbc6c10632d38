package com.mitenix.android.camera.ulifeplus.data.cloud.entity;

/**
 * One recorded file in the cloud storage bucket (times in seconds); filePath is where it is kept
 * once downloaded, url the signed address it is fetched from.
 */
public class CloudPlayInfo {

    private String bucket;
    private String key;
    private long startTime;
    private long endTime;
    private String url;
    private String filePath;

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "CloudPlayInfo{bucket='" + bucket + "', key='" + key + "', startTime=" + startTime + ", endTime=" + endTime
                + ", filePath='" + filePath + "'}";
    }
}
