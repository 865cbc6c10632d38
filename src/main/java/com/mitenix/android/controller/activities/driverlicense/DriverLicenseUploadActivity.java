/*
 * Lets the user supply a driver-license photo from an overlay camera screen or the gallery, crops
 * it to a fixed 131:83 frame and opens DriverLicenseFinalUpload with the result. Tapping proceed
 * opens a chooser dialog. Camera and gallery each pass a permission check whose request codes, 70
 * and 75, are handled in onRequestPermissionsResult. The returned picture goes through
 * openCropActivity, and onActivityResult forwards the crop result. mCapturedImageUrl carries the
 * camera file path from launch to result. Back and skip share one exit that returns to the
 * previous screen or resets the task to the buyer home screen.
 */
package com.mitenix.android.controller.activities.driverlicense;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.camera.CameraWithOverlay;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DriverLicenseUploadActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DriverLicenseUploadActivity.class.getSimpleName();
    private Button btnProceed,act_license_btn_Skip;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Request codes that onActivityResult matches: 0 for the camera screen, 1 for the gallery
     * picker, 3 for an already cropped image.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1,DP_CROPPED_IMAGE=3;
    /**
     * The dialog matches the tapped item with == against these constants, which works because
     * chooseItems holds these same String objects rather than equal copies.
     */
    private static final String CHOOSE_LIBRARY = "Choose from Library";
    private static final String TAKE_PHOTO = "Take Photo";
    private static final String CANCEL = "Cancel";
    private ImageView toolbarBackBtn;
    private static final String IMAGE_DIRECTORY = "MITENIX";
    /**
     * Absolute path chosen before the camera screen starts; the camera result branch and the
     * DP_CROPPED_IMAGE branch both read it back from here.
     */
    private String mCapturedImageUrl;
    /**
     * True when the caller passed the "AccountForRealtorsProperty" extra; it makes back and skip
     * behave as a plain return.
     */
    private boolean onbtnSkipOnBcakpressd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license_upload);
        setReference();
        initObjects();
        onListener();
        checkActivityComingFrom();
    }

    /**
     * if the caller passed "AccountForRealtorsProperty", back and skip
     * return to the previous screen instead of the home screen
     */
    private void checkActivityComingFrom(){
        try {
            // Only the presence of the extra matters; its value is never read.
            String flag=getIntent().getStringExtra("AccountForRealtorsProperty");
            if (flag!=null){
                onbtnSkipOnBcakpressd=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnProceed = (Button) findViewById(R.id.act_license_proceed_btn);
        act_license_btn_Skip = (Button) findViewById(R.id.act_license_btn_Skip);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        btnProceed.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        act_license_btn_Skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
            break;
            case R.id.act_license_proceed_btn:
                selectImageByUser();
            break;
            case R.id.act_license_btn_Skip:
                // Skip takes the same exit as back, so both honour the flag set in
                // checkActivityComingFrom.
                goToHomeActivity();
            break;
        }
    }

    /**
     * Overridden so the system back key also goes through goToHomeActivity instead of just
     * finishing this screen.
     */
    @Override
    public void onBackPressed() {
        goToHomeActivity();
    }

    /**
     * goes back to the previous screen or navigates to BuyerHomeActivity
     */
    private void goToHomeActivity() {
        if (onbtnSkipOnBcakpressd){
            // super is required here: calling this class's onBackPressed would re-enter
            // goToHomeActivity and loop without end.
            super.onBackPressed();
        }else {
            Intent intent = new Intent(this, BuyerHomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so the home
            // screen becomes the task's only activity and back from it will not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("key", "data");
            intent.putExtra("isComingFromDriverLicense", true);
            startActivity(intent);
        }
    }

    /**
     * this method showing dialog to open camera
     * or select image from gallery
     */
    private void selectImageByUser() {
        final CharSequence[] chooseItems = {TAKE_PHOTO, CHOOSE_LIBRARY, CANCEL};
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DriverLicenseUploadActivity.this);
        builder.setTitle("Add Driver License from: ");
        // we use setItems method to fill it with data stored in chooseItems
        builder.setItems(chooseItems, new DialogInterface.OnClickListener() {
            @Override // we pass the position of items(options) selected
            public void onClick(DialogInterface dialog, int item) {
                if (chooseItems[item] == TAKE_PHOTO) {
                    // checking permission using the PermissionManager helper class
                    if (Utils.isCameraPermission(DriverLicenseUploadActivity.this)
                            && PermissionManager.checkCameraPermission(DriverLicenseUploadActivity.this, 70)) {
                        // When either check fails, the camera is not opened here; a later grant
                        // arrives in onRequestPermissionsResult under code 70, whose case calls
                        // openCamera.
                        openCamera();
                    }
                } else if (chooseItems[item] == CHOOSE_LIBRARY) {
                    // Code 75 likewise ties a later storage grant to galleryIntent in
                    // onRequestPermissionsResult.
                    if (PermissionManager.checkReadStoragePermission(DriverLicenseUploadActivity.this, 75)) {
                        galleryIntent();
                    }
                } else if (chooseItems[item] == CANCEL) {
                    dialog.dismiss();
                }
            }
        });
        // all items are filled with text data  stored in chooseItems, show AlertDialog
        builder.show();
    }

    /**
     * Take an picture using Camera intent
     */
    private void cameraIntent() {
        // Launches the system camera with EXTRA_OUTPUT pointing at a new file, so the full-size
        // picture lands at mCapturedImageUrl and its result shares the REQUEST_CAMERA branch with
        // openCamera.
        Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File destination = Utils.getCustomImagePath(this, "" + System.currentTimeMillis());
        mCapturedImageUrl = destination.getAbsolutePath();
        mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
        startActivityForResult(mCameraIntent, REQUEST_CAMERA);
    }

    /**
     * this method open camera and take an snap
     */
    private void openCamera() {
        // The timestamp name gives each capture its own file. The path is stored before launch
        // because the overlay camera result is handled by reading this field, not the returned
        // intent.
        File destination = Utils.getCustomImagePath(this, "" + System.currentTimeMillis());
        mCapturedImageUrl = destination.getAbsolutePath();

        Intent mCameraIntent = new Intent(DriverLicenseUploadActivity.this, CameraWithOverlay.class);
        mCameraIntent.putExtra("image_url", mCapturedImageUrl);
        startActivityForResult(mCameraIntent, REQUEST_CAMERA);
    }

    /**
     * select an picture from gallery
     */
    private void galleryIntent() {
        // ACTION_PICK on external image storage, wrapped in a chooser; the picked content uri
        // comes back in the result's data under SELECT_FILE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent i = Intent.createChooser(intent, "Select File");
        startActivityForResult(i, SELECT_FILE);
    }

    /**
     * handles the result of the camera and storage permission requests
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The cases here must stay in step with the 70 and 75 passed to PermissionManager in
        // selectImageByUser.
        switch (requestCode) {
            case 70: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    openCamera();
                } else {
                    boolean showRationale = false;
                    String msg = getString(R.string.camera_storage_access_permission_msg);
                    // showRationale becomes true only when the system would explain both camera
                    // and write storage; if either returns false, as after a permanent denial, the
                    // custom dialog below is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)
                            && ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showRationale = true;
                    }

                    if (!showRationale) {//if permission not granted
                        // Both callbacks are empty, so the dialog's buttons take no further action
                        // in this activity.
                        PermissionManager.CustomPermissionDialogCallback dialogCallback = new PermissionManager.CustomPermissionDialogCallback() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onOpenSettingClick() {
                            }
                        };
                        mPermissionDialog = PermissionManager.showCustomPermissionDialog(this, msg, dialogCallback);
                    }
                }
                return;
            }

            case 75: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryIntent();

                } else {
                    boolean showRationale = false;
                    String msg = getString(R.string.external_storage_permission_msg);
                    // For gallery access only read storage is checked; a false rationale, as after
                    // a permanent denial, leads to the custom dialog with the storage message.
                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!showRationale) {//if permission not granted
                        PermissionManager.CustomPermissionDialogCallback dialogCallback = new PermissionManager.CustomPermissionDialogCallback() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onOpenSettingClick() {
                            }
                        };

                        mPermissionDialog = PermissionManager.showCustomPermissionDialog(this, msg, dialogCallback);
                    }
                }
                return;
            }
        }

    }
    /**
     * handles the result after taking a photo, selecting a photo or cropping it
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below is reached only for RESULT_OK, except the crop result, which also
        // handles its error code. Other cancelled or failed results are ignored.
        if (resultCode == RESULT_OK || requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The gallery returns a content uri; it is turned into a file path because
            // openCropActivity builds a file uri from a path.
            if (requestCode == SELECT_FILE) {
                Uri uri = data.getData();
                String selectedImageUrl = Utils.getGalleryImagePath(this, uri);
                openCropActivity(selectedImageUrl);
            } else if (requestCode == REQUEST_CAMERA) {
                // The path stored before launch is cropped; the camera result's data is not read
                // here.
                openCropActivity(mCapturedImageUrl);
            }else if (requestCode == DP_CROPPED_IMAGE){
                Intent intent=new Intent(DriverLicenseUploadActivity.this,DriverLicenseFinalUpload.class);
                Bundle bundle=new Bundle();
                bundle.putString("captured_image",mCapturedImageUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // getActivityResult extracts the library's result from data; the error-code branch
                // is reachable because the outer condition admits this request code on any result
                // code.
                CropImage.ActivityResult result=CropImage.getActivityResult(data);
                if (resultCode==RESULT_OK){
                    Uri resultUri = result.getUri();
                    Intent intent=new Intent(DriverLicenseUploadActivity.this,DriverLicenseFinalUpload.class);
                    Bundle bundle=new Bundle();
                    // The cropped file's uri is forwarded as a string, so the receiving screen
                    // gets a uri here but a plain path from the DP_CROPPED_IMAGE branch under the
                    // same key.
                    bundle.putString("captured_image",resultUri.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if ( resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                    Exception error = result.getError();
                    error.printStackTrace();
                    Utils.showToast(this,getString(R.string.something_went_wrong));
                }

            }
        }
    }

    /**
     * Crops to a locked 131:83 ratio, about 1.58 to 1, so a crop 262 pixels wide is 166 high. The
     * padding ratio comes from a string resource parsed with Float.valueOf. The minimum result
     * size comes from dimension resources, which getDimension returns in pixels and the casts
     * truncate. start delivers the outcome to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void openCropActivity(String selectedImageUrl) {
        Resources resources = getResources();
        CropImage.activity(Uri.fromFile(new File(selectedImageUrl)))
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setFixAspectRatio(true)
                .setAspectRatio(131,83)
                .setInitialCropWindowPaddingRatio(Float.valueOf(resources.getString(R.string.crop_window_padding)))
                .setMinCropResultSize((int)resources.getDimension(R.dimen.min_crop_window_width),(int)resources.getDimension(R.dimen.min_crop_window_height))
                .setAutoZoomEnabled(true)
                .start(DriverLicenseUploadActivity.this);
    }

    /**
     * @param data the camera result holding the bitmap in its extras
     * saves the bitmap, inserts it into the media store and opens
     * DriverLicenseFinalUpload with the resulting uri.
     */
    private void onCaptureImageResult(Intent data) {
        // The "data" extra is the small thumbnail bitmap the system camera returns when no
        // EXTRA_OUTPUT is set.
        Bitmap bmp = (Bitmap) data.getExtras().get("data");
        Log.d("data", "fisrtActivity  Camera " + bmp);
        saveImage(bmp);

        // The media store insert yields a content uri. It is resolved back to a file path only for
        // logging, while the uri string itself is what the next screen receives under "bmp".
        Uri tempUri = getImageUri(getApplicationContext(), bmp);
        Utils.printLog(TAG,"uri >>"+tempUri);
        // CALL THIS METHOD TO GET THE ACTUAL PATH
        File finalFile = new File(getRealPathFromURI(tempUri));

        Utils.printLog(TAG,"finalFile >>"+finalFile);
        Intent intent=new Intent(DriverLicenseUploadActivity.this,DriverLicenseFinalUpload.class);
        Bundle bundle=new Bundle();
        bundle.putString("bmp",tempUri.toString());
        intent.putExtras(bundle);
        startActivity(intent);

    }


    /**
     * MediaStore.Images.Media.insertImage stores the bitmap under the title "Title" and returns
     * its content uri as a string, which is parsed here into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Looks up the file path in the DATA column of the first row returned for the uri; the cursor
     * is read directly after moveToFirst, so the uri must match a row.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }


    /**
     * @param myBitmap The bitmap that needs to be saved
     * @return the path of the saved image, or an empty string on failure
     * writes the bitmap as a JPEG into the public pictures directory and
     * lets the media scanner pick it up
     */
    private String saveImage(Bitmap myBitmap) {
        // The JPEG at quality 90 is built in memory first, so the file is written in one call
        // below.
        ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byte_arr);
        String imageUrl = "";
        try {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The file name is fixed, so each save overwrites the previous MITENIX.jpg in the
            // pictures directory.
            File final_file = new File(file, IMAGE_DIRECTORY + ".jpg");
            try {
                // mkdirs creates the pictures directory if it is absent. A failure here is only
                // printed; the FileOutputStream below still tries to open the file and throws to
                // the outer catch if it cannot.
                file.mkdirs();
                final_file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream ostream = new FileOutputStream(final_file);
            ostream.write(byte_arr.toByteArray());
            //This will scan and updates for the stored image which is stored
            MediaScannerConnection.scanFile(this,
                    new String[]{final_file.getPath()},
                    new String[]{"image/jpeg"}, null);
            ostream.close();

            Utils.printLog(TAG, "File Saved::--->" + final_file.getAbsolutePath());
            imageUrl = final_file.getAbsolutePath();
            return imageUrl;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    /**
     * @param data the gallery result holding the selected image uri
     * loads the selected image and opens DriverLicenseFinalUpload with its uri.
     */
    private void onSelectFromGalleryResult(Intent data) {
        // The decoded bitmap is only logged; the next screen gets the uri string under
        // "image-uri", a different key from the "captured_image" used after cropping.
        Uri uri = data.getData();
        Log.d("data", "fisrtActivity " + uri);
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            Log.d("data", "fisrtActivity  Gallery " + bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent in = new Intent(DriverLicenseUploadActivity.this, DriverLicenseFinalUpload.class);
        in.putExtra("image-uri", uri.toString());
        startActivity(in);
    }

    /**
     * Holds the most recent custom permission dialog from either permission case.
     */
    private AlertDialog mPermissionDialog;
}
