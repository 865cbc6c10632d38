package com.mitenix.android.camera.ulifeplus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the run-time permissions a screen needs. Each verify... returns true when all are held
 * already; otherwise it asks for the missing ones with the request code that the screens'
 * onRequestPermissionsResult reads for that kind: 5 for the app's set (and camera or Wi-Fi
 * alone), 111 for camera with microphone, 4 for location and 1 for storage.
 */
public class PermissionUtil {

    public static final int REQUEST_CODE = 5;
    private static final int REQUEST_CAMERA_AUDIO = 111;
    private static final int REQUEST_LOCATION = 4;
    private static final int REQUEST_STORAGE = 1;

    private static final String[] APP = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static boolean verify(Activity activity, int requestCode, String... permissions) {
        if (activity == null) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** True when the request returned and every asked permission was granted. */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifyAppPermissions(Activity activity) {
        return verify(activity, REQUEST_CODE, APP);
    }

    public static boolean verifyAppPermissionsForCameraAudio(Activity activity) {
        return verify(activity, REQUEST_CAMERA_AUDIO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean verifyCameraPermissions(Activity activity) {
        return verify(activity, REQUEST_CODE, Manifest.permission.CAMERA);
    }

    public static boolean verifyLocationPermissions(Activity activity) {
        return verify(activity, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean verifyStoragePermissions(Activity activity) {
        return verify(activity, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean verifyWifiPermissions(Activity activity) {
        return verify(activity, REQUEST_CODE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
    }
}
