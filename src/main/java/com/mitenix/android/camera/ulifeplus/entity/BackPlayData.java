/*
 * Wraps one recorded file from a FileForDay entry for listing and download tracking. The
 * constructor copies the entry's fields and formats its size for display, and setFile later points
 * the object at a local path. isDownloaded then checks that local file against productType, the
 * expected fileLength and a 1024-byte floor. isSelected is a plain selection flag.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import com.obravia.platform.device.domain.FileForDay;

import java.io.File;

public class BackPlayData {
    /**
     * A value of 0 means the expected size is unknown, so isDownloaded falls back to the 1024-byte
     * floor.
     */
    private long fileLength = 0;
    private String body;
    private String time;
    private String fileName;

    private File file;
    private String fileSize;
    private int recordType;
    private boolean isSelected = false;
    private int alarmType;
    private int productType;

    public BackPlayData(FileForDay.ForDay forDay, int productType) {
        this.productType = productType;
        setBody(forDay.body);
        setTime(forDay.time);
        // fileName must be set before setFileSize, which reads it to choose the unit.
        setFileName(forDay.fileName);
        setFileSize(forDay.fileSize);
        setRecordType(forDay.recordType);
        setAlarmType(forDay.alarmType);
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    private void setFileSize(String fileSize) {
        // Formats to one decimal in the default locale and picks the unit from the extension. For
        // example, "3.456" with "clip.MP4" gives "3.5 MB", and any other name gives KB. A
        // non-numeric size throws NumberFormatException.
        this.fileSize = String.format("%.1f",Float.parseFloat(fileSize)) + (fileName.toLowerCase().endsWith("mp4") ? " MB" : " KB");
    }

    public boolean isDownloaded() {
        // With productType 2, an existing file counts as downloaded whatever its size. Otherwise
        // its length must equal fileLength exactly, or, when fileLength is 0, exceed 1024 bytes
        // (2000 bytes passes). It returns false until setFile has been called.
        return (file != null && file.exists() && 2 == productType)
                || (file != null && file.exists() && ((fileLength > 0 ? (file.length() == fileLength) : file.length() > 1024)));
    }

    public File getFile() {
        return file;
    }

    public void setFile(String parent) {
        // Joins the directory and fileName with the platform separator; the file need not exist
        // yet.
        this.file = new File(parent + File.separator + fileName);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
