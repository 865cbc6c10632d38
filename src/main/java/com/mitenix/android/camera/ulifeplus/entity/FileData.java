/*
 * Plain holder for one gallery entry: the file, its name, its size and time as text, an image id,
 * and whether the entry is selected. Each field is set and read only through its own setter and
 * getter, with no checks, so any of them can be null, zero or false until it is set.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import java.io.File;

/**
 * One picture or video of the local gallery.
 */
public class FileData {

    private File file;
    private String fileName;
    private String fileSize;
    private String timestamp;
    private int imageId;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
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

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
