/*
 * Builds the paths where the camera screens store their files, all under a Ulifeplus folder in the
 * app's external files folder, or in the internal files folder when external storage is not
 * available. Every folder getter creates its folder if it is missing, so callers can write at
 * once. File getters return only a name; they do not create the file. The class also checks and
 * deletes files, asks the media scanner to index a file, and formats byte counts.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the camera part keeps its files: under the app's external files folder, one folder per
 * account and device for snapshots, recordings and cache.
 */
public class FileUtils {

    public static File getMainDir() {
        Context context = UlifeplusApp.getUlifePlusContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, and files then go
        // to internal storage instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return mkdirs(new File(dir, "Ulifeplus"));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so a folder that could not be made is still
            // returned, and the failure only shows when a file is written.
            dir.mkdirs();
        }
        return dir;
    }

    private static String stamp() {
        // Uses a millisecond timestamp in the US locale so the digits are always ASCII. Two names
        // taken for the same device within the same millisecond are equal.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    private static File userDir(String userName, String devId, String kind) {
        return mkdirs(new File(getMainDir(), userName + File.separator + devId + File.separator + kind));
    }

    public static File getPicDir(String userName, String devId) {
        return userDir(userName, devId, "Picture");
    }

    public static File getRecordDir(String userName, String devId) {
        return userDir(userName, devId, "Record");
    }

    /**
     * A new file name for a snapshot of the device.
     */
    public static String getSnapshotPath(String userName, String devId) {
        return getPicDir(userName, devId).getAbsolutePath() + File.separator + stamp() + ".jpg";
    }

    /**
     * A new file name for a recording of the device.
     */
    public static String getRecordPath(String userName, String devId) {
        return getRecordDir(userName, devId).getAbsolutePath() + File.separator + stamp() + ".mp4";
    }

    /**
     * The device's last picture shown in the device list.
     */
    public static String getDeviceSanpshot(String userName, String devId) {
        // The name is only the device id, so each new list picture replaces the old one.
        return mkdirs(new File(getMainDir(), userName + File.separator + "Snapshot")).getAbsolutePath()
                + File.separator + devId + ".jpg";
    }

    public static String getPlayFileCacheDir(String userName, String devId) {
        return userDir(userName, devId, "Cache").getAbsolutePath();
    }

    public static String getAlarmPicPath(String userName) {
        return mkdirs(new File(getMainDir(), userName + File.separator + "Alarm")).getAbsolutePath();
    }

    public static String getDownloadPhotoPath(String devId) {
        return mkdirs(new File(getMainDir(), "Download" + File.separator + devId + File.separator + "Photo")).getAbsolutePath();
    }

    public static String getDownloadVideoPath(String devId) {
        return mkdirs(new File(getMainDir(), "Download" + File.separator + devId + File.separator + "Video")).getAbsolutePath();
    }

    public static String getFileDownloadPath() {
        // Unlike the other folder getters, this path ends with a separator, ready for a file name
        // to be appended.
        return mkdirs(new File(getMainDir(), "Update")).getAbsolutePath() + File.separator;
    }

    public static String getTempPath() {
        return mkdirs(new File(getMainDir(), "Temp")).getAbsolutePath();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(File file) {
        // Returns false for null, for a missing file, or when the delete fails.
        return file != null && file.exists() && file.delete();
    }

    /**
     * Tells the media scanner of a new file so galleries show it.
     */
    public static void scanFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        DecimalFormat df = new DecimalFormat("0.0");
        // Picks the largest unit the size reaches. For example, 1536 gives 1536/1024 = 1.5, so
        // "1.5 KB", while 1023 stays "1023 B". The decimal separator follows the default locale.
        if (size >= gb) {
            return df.format((float) size / gb) + " GB";
        } else if (size >= mb) {
            return df.format((float) size / mb) + " MB";
        } else if (size >= kb) {
            return df.format((float) size / kb) + " KB";
        }
        return size + " B";
    }
}
