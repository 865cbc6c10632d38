package com.mitenix.android.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mitenix.android.R;

/**
 * Runtime permissions: each check answers true when the permission is held; otherwise it asks for
 * it (the answer comes to the activity's onRequestPermissionsResult with the request code) and
 * answers false.
 */
public class PermissionManager {

    /** What the user chose in the dialog that sends them to the app's settings. */
    public interface CustomPermissionDialogCallback {
        void onCancelClick();

        void onOpenSettingClick();
    }

    public static boolean checkAccessFineLocationPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, requestCode);
    }

    public static boolean checkAudioRecorderPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.RECORD_AUDIO, requestCode);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.CAMERA, requestCode);
    }

    public static boolean checkPhoneCallPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.CALL_PHONE, requestCode);
    }

    public static boolean checkReadStoragePermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean checkWriteStoragePermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    private static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Tells the user why the permission is needed after they refused it for good, and offers to
     * open the app's settings page to grant it there.
     */
    public static AlertDialog showCustomPermissionDialog(final Activity activity, String message,
                                                         final CustomPermissionDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_permission))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.open_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        callback.onOpenSettingClick();
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onCancelClick();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
