/*
 * Lets the user review a driver license photo, mark it up with a red pen or an eraser, and upload
 * both the plain image and the marked-up result. At start it loads the user record from shared
 * preferences. It then either fetches the license already stored on the server or shows a captured
 * image passed in the intent and uploads it as the original. A transparent DrawingView is laid
 * over the image once the holder has been sized to a 131:83 card shape, and its strokes are kept
 * in a bitmap held in the activity's fields. Retaking goes through the camera or gallery, then the
 * cropper, and each crop result clears the drawing and uploads the new original. Saving merges the
 * two view caches off the main thread and uploads the merge; on a success response it rewrites the
 * stored user data and opens the buyer home screen in a cleared task.
 */
package com.mitenix.android.controller.activities.driverlicense;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.camera.CameraWithOverlay;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity itself is passed to VolleyNetworkOperations for the painted-image upload, and its
 * onResponse and onError below handle that call's outcome.
 */
public class DriverLicenseFinalUpload extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {

    private final String TAG = getClass().getSimpleName();
    private ImageView imgSelectedImage;
    private AlertDialog mPermissionDialog;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the gallery, camera and
     * DP_CROPPED_IMAGE results apart by these values, so they must stay distinct from each other
     * and from the cropper's own request code.
     */
    private final int SELECT_FILE = 1;
    private final int REQUEST_CAMERA = 0;
    private final int DP_CROPPED_IMAGE = 3;
    private Bitmap retakeSelectedBitmap = null;
    private String imageNameFromServer, userId;
    /**
     * Created with the activity before onCreate; getUserData runs before initObjects replaces it,
     * so the first preference read goes through this instance.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Replaced by the saved login response in getUserData and by each parsed upload response in
     * onResponse.
     */
    private ApiResponse apiResponse = new ApiResponse();
    private ProgressDialog mProgressDialog;
    private String mCapturedImageUrl;
    /**
     * File path the next camera result is written to; onActivityResult crops or decodes this path,
     * so it must be set before the camera or gallery result arrives.
     */
    private String mRetakeImageUrl;
    private ImageView toolbarBackBtn;
    private Button btnSavePhoto;
    private Button btnRetakePhoto;
    private RelativeLayout rDlHolder;
    /**
     * Stroke layer shared with DrawingView: mBitmap holds committed strokes and mCanvas draws into
     * it. Both are created in DrawingView's constructor, so they are null until the post in
     * onCreate has run.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    /**
     * Brush used for both the live path and committed strokes; the pen/eraser listener changes its
     * width and transfer mode in place.
     */
    private Paint mPaint;
    private RadioButton rdPen, rdEraser;
    /**
     * Shown as dialog items in retakePhotoByUser and compared there by reference; the item array
     * holds these same constant objects, so the identity checks match.
     */
    private static final String TAKE_PHOTO = "Take Photo";
    private static final String CHOOSE_LIBRARY = "Choose from Library";
    private static final String CANCEL = "Cancel";
    private Bitmap cameraCapturedBitmap;
    /**
     * Set when the painted upload starts and read in onResponse to record the new license file
     * name.
     */
    private String paintedImageName;
    /**
     * The stored user record; onResponse updates its license and writes it back under
     * "UserInfoData".
     */
    private Data userInfo = new Data();
    private boolean onbtnSkipOnBcakpressd;
    private DrawingView mDrawingView;

    private DisplayImageOptions displayImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.printLog(TAG, "Inside onCreate() method");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license_final_upload);
        // Order matters here: views must be bound before listeners are set, the image options must
        // exist before checkActivityComingFrom displays an image, and the user data must be loaded
        // before the license name or userId are read.
        checkRunTimeScreenOreination();
        getUserData();
        setReference();
        initObjects();
        onListener();
        imageDisplayImageOptions();
        checkActivityComingFrom();

        // Sizes the image holder to the 131:83 license card ratio once it is laid out
        rDlHolder.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until the holder has been measured, since getWidth and
                // getHeight return 0 before layout.
                int tabSize = getResources().getInteger(R.integer.tab_size);
                // Here w is read from the height and h from the width; at the end params.height
                // gets w and params.width gets h.
                int w = rDlHolder.getHeight();
                int h = rDlHolder.getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rDlHolder.getLayoutParams();
                // On tab sizes 7 and 10 the width minus the margin drives the size: a width of
                // 1000 and a margin of 100 give h = 900 and w = 900*83/131 = 570. Otherwise the
                // height drives it: a height of 830 gives h = 830*131/83 = 1310. Integer division
                // truncates in both cases.
                if (tabSize == 7) {
                    h = (int) (h - getResources().getDimension(R.dimen.dl_left_right_margin));
                    w = h * 83 / 131;
                } else if (tabSize == 10) {
                    h = (int) (h - getResources().getDimension(R.dimen.dl_left_right_margin));
                    w = h * 83 / 131;
                } else {
                    h = w * 131 / 83;
                }
                params.height = w;
                params.width = h;
                rDlHolder.setLayoutParams(params);
                // The holder's final width goes first and its height second, matching the order
                // DrawingView passes to Bitmap.createBitmap, so the stroke bitmap covers the whole
                // holder.
                setDrawingView(h, w);
                // If rdPen was not already checked, this fires the listener, which now finds
                // mPaint set and applies the pen width, normal transfer mode and red color.
                rdPen.setChecked(true);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "Inside onConfigurationChanged() method");
    }

    // Reads the stored user data from shared preferences
    private void getUserData() {
        try {
            Gson gson = new Gson();
            // If "UserInfoData" is absent, Gson returns null for the null string and a later call
            // throws; the catch below then leaves userId and imageNameFromServer unset.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            Log.d(TAG, "At Driver Final Lise" + new Gson().toJson(userInfo));
            apiResponse.setData(userInfo);

            Log.d(TAG, "At Driver Final Lise" + apiResponse.getData().getLicense());

            // Users coming from registration take their id and license from the stored
            // registration record; other users read the saved login response, which replaces
            // apiResponse.
            if (userInfo.isComingFromRegistration()) {
                apiResponse.setData(userInfo);
                Log.d(TAG, "DriverLicenseFinalUpload" + new Gson().toJson(apiResponse.getData()));
                userId = apiResponse.getData().getUserId();
                imageNameFromServer = apiResponse.getData().getLicense();
            } else {
                apiResponse = gson.fromJson(setGet.getResponse("UserLoginInfo", null), ApiResponse.class);
                Log.d(TAG, "DriverLicenseFinalUpload activity apiResponse.getdata" + new Gson().toJson(apiResponse.getData()));
                userId = apiResponse.getData().getUserId();
                imageNameFromServer = apiResponse.getData().getLicense();
                Utils.printLog(TAG, "DriverLicenseFinalUpload" + imageNameFromServer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkActivityComingFrom() {
        // The dialog is shown only on the server-image path, and either Picasso callback dismisses
        // it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        try {
            // The presence of this extra, whatever its value, selects loading the license already
            // on the server instead of a freshly captured image.
            if (getIntent().getStringExtra("AccountForRealtorsProperty") != null) {
                progressDialog.show();
                onbtnSkipOnBcakpressd = true;
                Utils.printLog(TAG, "Inside if");
                imageNameFromServer = apiResponse.getData().getLicense();

                Utils.printLog("TAG", "NAMEhttps://storage.example/images/license_images/" + imageNameFromServer);
                // Memory and network caches are both bypassed, so an image stored again under the
                // same name is fetched fresh rather than served from a cache.
                Picasso.with(this).load("https://storage.example/images/license_images/" + imageNameFromServer)
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgSelectedImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        dismissProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError() {
                        dismissProgressDialog(progressDialog);
                    }
                });
            } else {
                Utils.printLog(TAG, "Inside Else");
                // Any exception on this path, including a missing extras bundle in
                // getImageFromBackActivity, is caught below and leaves the image empty.
                getImageFromBackActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Locks the screen orientation depending on the device configuration
    private void checkRunTimeScreenOreination() {
        // The boolean resource can differ per device configuration, which decides between the
        // portrait and landscape lock.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void imageDisplayImageOptions() {
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1310x830 image takes about 2.2 MB
        // rather than 4.3 MB; EXIF orientation is honored when decoding.
        displayImageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    // Shows the captured image passed in the intent and uploads it as the original image
    private void getImageFromBackActivity() {
        // getExtras returns null when the intent carries no extras, and the resulting exception is
        // caught in checkActivityComingFrom.
        mCapturedImageUrl = getIntent().getExtras().getString("captured_image");
        Utils.printLog(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>.  " + mCapturedImageUrl);
        imageLoader.displayImage(mCapturedImageUrl, imgSelectedImage, displayImageOptions);
        if (mCapturedImageUrl != null) {
            // The same URI is decoded a second time for the upload; decodeStream returns null if
            // the content cannot be decoded, and that null is passed on.
            try {
                uploadOriginalImageOnServer(BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(mCapturedImageUrl))));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadOriginalImageOnServer(Bitmap originalImage) {
        Utils.printLog(TAG, "From First act and upload original image  In side " + originalImage);
        // Both callbacks are empty, so the outcome of the original-image upload is neither shown
        // nor acted on.
        VolleyNetworkOperations volleyNetworkOperation = new VolleyNetworkOperations(DriverLicenseFinalUpload.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onError(String message) {

            }
        });
        // For a userId of 42 the name is "42_original.jpg"; a null userId gives
        // "null_original.jpg".
        String originalImageName = userId + "_original.jpg";
        volleyNetworkOperation.uploadImageOnServerWebServiceCall(HostUrl.serverUrlAddLicense, originalImageName, originalImage, getUploadOriginalImageParams(), false, false);
    }

    public Map<String, String> getUploadOriginalImageParams() {
        // Both uploads post to HostUrl.serverUrlAddLicense and differ only in this action value
        // and the file name.
        Map<String, String> params = new HashMap<>();
        params.put("action", "uploadOrigLicenseImage");
        Utils.printLog(TAG, "Original At upload time  User ID" + userId);
        params.put("userId", userId);
        return params;
    }

    @Override
    protected void setReference() {
        rDlHolder = (RelativeLayout) findViewById(R.id.rl_ImageView);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnSavePhoto = (Button) findViewById(R.id.act_license_savePhoto_btn);
        btnRetakePhoto = (Button) findViewById(R.id.act_license_finalBtnRetake);
        rdPen = (RadioButton) findViewById(R.id.rdPen);
        rdEraser = (RadioButton) findViewById(R.id.rdEraser);
        imgSelectedImage = (ImageView) findViewById(R.id.act_img_final_userDl);
    }

    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onListener() {
        btnSavePhoto.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        btnRetakePhoto.setOnClickListener(this);
        // The null check covers toggles made before the post in onCreate has created mPaint; such
        // toggles change nothing, and the pen settings are applied later through
        // rdPen.setChecked(true).
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == rdPen && isChecked && mPaint != null) {
                    mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.paint_brush_size));
                    mPaint.setXfermode(null);
                    // The pen clears the transfer mode so strokes paint red again after erasing.
                    mPaint.setColor(Color.RED);
                } else if (buttonView == rdEraser && isChecked && mPaint != null) {
                    mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.eraser_brush_size));
                    // CLEAR makes the pixels under the stroke fully transparent, so committed
                    // strokes in mBitmap are wiped and the license image below shows through; the
                    // color is left unchanged because CLEAR ignores it.
                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
            }
        };
        rdPen.setOnCheckedChangeListener(onCheckedChangeListener);
        rdEraser.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                retakeSelectedBitmap = null;
                onBackPressed();
                break;
            case R.id.act_license_finalBtnRetake:   // Retake photo on click by user
                retakePhotoByUser();
                break;
            case R.id.act_license_savePhoto_btn:    // saving selected image on click by user
                savingSelectedImage();
                break;
        }
    }

    // Adds a transparent drawing layer over the license image
    private void setDrawingView(int w, int h) {
        // Built before mPaint is set up, which is enough because mPaint is only read when the view
        // draws or handles a touch, after it has been added to the holder below.
        mDrawingView = new DrawingView(this, w, h);

        mDrawingView.setBackgroundColor(Color.TRANSPARENT);
        // The drawing cache is later read in savingSelectedImage to get the stroke layer as a
        // bitmap.
        mDrawingView.setDrawingCacheEnabled(true);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.paint_brush_size));
        mPaint.setStyle(Paint.Style.STROKE);

        rDlHolder.addView(mDrawingView);
    }

    private void clearDrawing(View drawingView) {
        // Wipes every pixel of the committed stroke bitmap to transparent; mCanvas exists only
        // after setDrawingView has run.
        mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawingView.invalidate();
    }

    private Bitmap uriToBitmap(Uri selectedFileUri) {
        Bitmap imageUriBitmap = null;
        try {
            // Opened read-only and closed after decoding; an IOException, such as a missing file,
            // makes the method return null.
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            imageUriBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUriBitmap;
    }

    // Method for getting original DL image and painting image and uploading it on server
    private void savingSelectedImage() {
        // The caches are taken on the main thread, where views are drawn; only the merge runs in
        // the background.
        imgSelectedImage.setDrawingCacheEnabled(true);
        imgSelectedImage.buildDrawingCache(true);
        mDrawingView.setDrawingCacheEnabled(true);
        mDrawingView.buildDrawingCache();

        final Bitmap origDLBmp = imgSelectedImage.getDrawingCache();
        final Bitmap drawingBmp = mDrawingView.getDrawingCache();

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = Utils.getProgressDialog(DriverLicenseFinalUpload.this, "", getString(R.string.processing), false, this, null);
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                // The merge takes its size and config from the license image cache, and both
                // layers are drawn at the top-left with an identity matrix. Strokes therefore keep
                // their positions relative to the view origin, and any part of the stroke layer
                // beyond the license image's size is cut off.
                Bitmap bmpMerge = Bitmap.createBitmap(origDLBmp.getWidth(), origDLBmp.getHeight(), origDLBmp.getConfig());
                Canvas canvas = new Canvas(bmpMerge);
                canvas.drawBitmap(origDLBmp, new Matrix(), null);
                canvas.drawBitmap(drawingBmp, new Matrix(), null);
                return bmpMerge;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The dialog is dismissed before the upload starts; no dialog is shown for the
                // upload here.
                dismissProgressDialog(mProgressDialog);
                cameraCapturedBitmap = bitmap;
                Utils.printLog(TAG, "From First Activity pic " + String.valueOf(cameraCapturedBitmap));
                uploadImagePaintedOnServer(cameraCapturedBitmap);
            }
        }.execute();
    }

    private void dismissProgressDialog(ProgressDialog progressDialog) {
        try {
            // Dismissing after the activity's window is gone can throw; both catches swallow any
            // exception so these callbacks never crash the screen.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (IllegalArgumentException ignored) {
        } catch (Exception ignored) {
        }
    }

    /*
     Uploads the currently painted license image to the server
     */
    private void uploadImagePaintedOnServer(Bitmap bitmap) {
        Utils.printLog(TAG, "Insdie Save painted ()");
        // A null bitmap is only logged, and the upload call below still runs with it.
        if (bitmap == null) {
            Log.e(TAG, "Bitmap is null.");
        }
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(DriverLicenseFinalUpload.this);
        // For a userId of 42 this gives "42_License.jpg"; onResponse later stores this name as the
        // user's license.
        paintedImageName = userId + "_License.jpg";
        Utils.printLog(TAG, "Insdie Save painted Image name()" + paintedImageName);
        // The activity was passed as the callback when this instance was built, unlike the empty
        // callback used for the original upload.
        volleyNetworkOperations.uploadImageOnServerWebServiceCall(HostUrl.serverUrlAddLicense, paintedImageName, bitmap, getParams_2(), true, false);
    }

    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "uploadLicenseImage");
        Utils.printLog(TAG, "Final User  PaintedID" + userId);
        params.put("userId", userId);
        return params;
    }

    private void getUserID() {
        try {
            Gson gson = new Gson();
            // userId changes only when a parsed record with a non-null id is found; any failure,
            // including a missing preference, is caught before the assignment.
            apiResponse = gson.fromJson(setGet.getResponse("UserIdFromServer", null), ApiResponse.class);
            if (apiResponse.getData().getUserId() != null) {
                userId = apiResponse.getData().getUserId();
                Utils.printLog(TAG, "In response uSer id >>>>>" + userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lets the user retake the license image from the camera or the gallery
    private void retakePhotoByUser() {
        final CharSequence[] chooseItems = {TAKE_PHOTO, CHOOSE_LIBRARY, CANCEL};
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DriverLicenseFinalUpload.this);
        builder.setTitle("Add Driver License from: ");
        builder.setItems(chooseItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Codes 70 and 75 are the ones onRequestPermissionsResult switches on; a false
                // check leaves the action to that method.
                if (chooseItems[item] == TAKE_PHOTO) {
                    if (PermissionManager.checkCameraPermission(DriverLicenseFinalUpload.this, 70)) {
                        openCamera();
                    }
                } else if (chooseItems[item] == CHOOSE_LIBRARY) {
                    if (PermissionManager.checkReadStoragePermission(DriverLicenseFinalUpload.this, 75)) {
                        retakeImageFromGallery();
                    }
                } else if (chooseItems[item] == CANCEL) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void retakePhotoByCamera() {
        // Uses the system camera and asks it to write the full image to a new timestamped file,
        // whose path is kept in mRetakeImageUrl for the crop step.
        Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File file = Utils.getCustomImagePath(DriverLicenseFinalUpload.this, "" + System.currentTimeMillis());
        mRetakeImageUrl = file.getAbsolutePath();
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(takePicture, REQUEST_CAMERA);
    }

    private void openCamera() {
        Utils.printLog(TAG, "Inside openCamera() method");
        // Same timestamped-path scheme as the system-camera variant, but the path goes to
        // CameraWithOverlay as "image_url", and the result arrives under REQUEST_CAMERA.
        File file = Utils.getCustomImagePath(this, "" + System.currentTimeMillis());
        mRetakeImageUrl = file.getAbsolutePath();
        Intent intent = new Intent(this, CameraWithOverlay.class);
        intent.putExtra("image_url", mRetakeImageUrl);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void retakeImageFromGallery() {
        // The gallery result comes back under SELECT_FILE with the picked image's URI in the data
        // intent.
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select File"), SELECT_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 70:
                // A camera retake needs both the first and the second result granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();

                } else {
                    boolean isDenied = true;
                    String msg = getString(R.string.camera_storage_access_permission_msg);
                    // If either permission would no longer show a rationale, the custom permission
                    // dialog is shown; its callbacks do nothing here.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        isDenied = false;
                    }

                    if (!isDenied)
                        mPermissionDialog = PermissionManager.showCustomPermissionDialog(this, msg, new PermissionManager.CustomPermissionDialogCallback() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onOpenSettingClick() {

                            }
                        });
                }
                break;
            case 75:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    retakeImageFromGallery();
                } else {
                    // Same rule for gallery access: the dialog appears only when no rationale
                    // would be shown for read storage.
                    boolean isDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (!isDenied)
                        mPermissionDialog = PermissionManager.showCustomPermissionDialog(this, getString(R.string.external_storage_permission_msg),
                                new PermissionManager.CustomPermissionDialogCallback() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onOpenSettingClick() {
                                    }
                                });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the current image and drawing
        // unchanged; only the crop result also handles its error code.
        if (resultCode == RESULT_OK || requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (requestCode == SELECT_FILE) {
                // A gallery pick is turned into a file path and cropped; mRetakeImageUrl is set to
                // a "temp" path here, while the crop itself reads sourceUrl.
                Uri imgSelectedImage = data.getData();
                String sourceUrl = Utils.getGalleryImagePath(this, imgSelectedImage);
                File file = Utils.getCustomImagePath(this, "temp");
                mRetakeImageUrl = file.getAbsolutePath();
                openCropActivity(sourceUrl);
            } else if (requestCode == REQUEST_CAMERA) {
                // The camera wrote to mRetakeImageUrl before returning, so that file is the one
                // cropped.
                openCropActivity(mRetakeImageUrl);
            } else if (requestCode == DP_CROPPED_IMAGE) {
                // Clearing first keeps old strokes from carrying over onto the new image.
                clearDrawing(mDrawingView);
                uploadOriginalImageOnServer(BitmapFactory.decodeFile(mRetakeImageUrl));
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropper reports under its own request code; on success the cropped image
                // replaces the displayed one and is uploaded as the new original.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    clearDrawing(mDrawingView);
                    imageLoader.displayImage(resultUri.toString(), imgSelectedImage, displayImageOptions);
                    try {
                        // Decoded again from the same URI for the upload; a decode failure passes
                        // null on.
                        uploadOriginalImageOnServer(BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                    Utils.showToast(this, getString(R.string.something_went_wrong));
                }
            }
        }
    }

    private void openCropActivity(String url) {
        Resources res = getResources();
        // The aspect ratio is locked at 131:83, the same card shape the holder is sized to in
        // onCreate, so a crop fills it without distortion. The padding ratio is parsed from a
        // string resource and the minimum result size comes from dimension resources.
        CropImage
                .activity(Uri.fromFile(new File(url)))
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setFixAspectRatio(true)
                .setAspectRatio(131, 83)
                .setInitialCropWindowPaddingRatio(Float.valueOf(res.getString(R.string.crop_window_padding)))
                .setMinCropResultSize((int) res.getDimension(R.dimen.min_crop_window_width), (int) res.getDimension(R.dimen.min_crop_window_height))
                .setAutoZoomEnabled(true)
                .start(this);
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "This Is" + response.toString());
        // Turns off the image cache that savingSelectedImage enabled for the merge.
        imgSelectedImage.setDrawingCacheEnabled(false);
        Utils.printLog(TAG, "Paint IMAge (Save Image ) Upload >>>>>>>>>>>>>>>>>>");
        // The raw response is saved under "IMAGE_UPLOAD_Paint" whatever its result, and under
        // "IMAGE_UPLOAD" only on success.
        setGet.setResponse("IMAGE_UPLOAD_Paint", response);
        Utils.printLog(TAG, "This Is response " + response);
        try {
            Gson gson = new Gson();
            apiResponse = gson.fromJson(response, ApiResponse.class);
            // A null result or unparseable JSON throws and is caught below; any result other than
            // "success" leaves the screen as it is.
            if (apiResponse.getResult().equals("success")) {
                setGet.setResponse("IMAGE_UPLOAD", response);
                // The user record now names the painted file as the license and is saved both
                // alone and wrapped in the response, so the "UserInfoData" and "UserLoginInfo"
                // entries read by getUserData agree.
                userInfo.setLicense(paintedImageName);
                apiResponse.setData(userInfo);
                setGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
                Utils.printLog(TAG, "After Responseexampleon() -data " + new Gson().toJson(userInfo));
                setGet.setResponse("UserLoginInfo", new Gson().toJson(apiResponse));
                Utils.printLog(TAG, "After Responseexampleon().----ApiResponse)" + new Gson().toJson(apiResponse));
                Intent intent = new Intent(this, BuyerHomeActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and the rest of the back stack, so
                // back does not return to the upload flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("key", "data");
                intent.putExtra("ISComingFromDriverLicense", true);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Utils.printLog(TAG, "This Is" + message);
        // Only a generic toast is shown and the message is logged; the image and the drawing stay
        // as they were.
        Utils.showToast(DriverLicenseFinalUpload.this, "Error");
    }

    /**
     * As an inner class it reads mPaint and sets the activity's mBitmap, mCanvas, mPath and
     * mBitmapPaint; the stroke in progress lives in mPath until the finger lifts and is then
     * committed to mBitmap.
     */
    public class DrawingView extends View {
        @SuppressLint("NewApi")
        public DrawingView(Context c, int w, int h) {
            super(c);
            // The software layer is applied only on Honeycomb and later, where the layer API
            // exists, so the eraser's CLEAR mode is drawn in this view's own offscreen layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // ARGB_8888 keeps an alpha channel, so unpainted areas stay transparent over the
            // license image and the eraser can restore transparency.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mPath = new Path();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            mBitmapPaint.setXfermode(null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Committed strokes are drawn first, then the stroke in progress on top with the
            // current brush.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }

        private float mX, mY;
        /**
         * Moves under 5 pixels on both axes are skipped, which smooths out jitter.
         */
        private static final float TOUCH_TOLERANCE = 5;

        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // The last point is the control and the midpoint is the end: moving from (10,10)
                // to (20,14) gives dx = 10, so a curve ends at (15,12) and (20,14) becomes the new
                // last point.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        private void touch_up() {
            // Extends the path to the last accepted point, commits it to mBitmap with the current
            // brush, then resets it so onDraw shows the stroke only from the bitmap.
            mPath.lineTo(mX, mY);
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            // Returning true claims the gesture from ACTION_DOWN on, which is needed to receive
            // the later move and up events.
            return true;
        }
    }
}
