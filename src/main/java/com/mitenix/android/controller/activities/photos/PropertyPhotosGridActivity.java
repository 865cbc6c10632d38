/*
 * Shows in a grid the gallery images whose file modification times fall inside any visit window of
 * the property passed in by the launching screen, and opens a full-screen pager at the tapped
 * image. onCreate binds the views, creates the result list, reads the visit times from the intent
 * extras and wires the listeners, then checks storage permissions. Loading starts at once if both
 * checks return true, and otherwise from the permission result callback. Loading runs in an
 * AsyncTask: a progress dialog shows on the UI thread, the media store is scanned and filtered in
 * the background, and the result fills the shared list behind a new grid adapter, which is later
 * handed to the viewer.
 */
package com.mitenix.android.controller.activities.photos;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.VisitTime;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/****************
 *
 * <h1>PropertyPhotosGridActivity class</h1>
 * This class is used to sohow the custom galery pictures....
 *
 */

public class PropertyPhotosGridActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        AdapterView.OnItemClickListener {

    // TAG
    private String TAG = getClass().getSimpleName();

    // widgets
    private GridView gridView;
    private ImageView backbtn;

    // variables
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * Holds the row count of the latest media query; it is set during the background scan.
     */
    private int count;
    private ImageGridViewAdapter imageGridViewAdapter;
    /**
     * Backs the grid adapter and goes to the viewer on a tap, so the positions the grid reports
     * index into this same list.
     */
    private ArrayList<String> imageListBetweenSpecficTime;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the loading task.
     */
    private ProgressDialog mProgressDialog;


    // model class
    private PropertiesInfoModel propertiesInfoModel;

    // visit time pojo model class reference....
    private List<VisitTime> visitTimeList=new ArrayList<>();

    //------------------------For Add Permission Snippet----------------------------
    private AlertDialog mPermissionDialog;


    /**
     * Class lifeCycle method...
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_photos);

        // initialize variable and  set to widgets
        setReference();

        //initialize objects and model class data object...
        initObjects();

        // Must come before the permission check, because loading can start from that check at once
        // and reads visitTimeList.
        getDataFromDetailsPropertyActivity();

        onListener();

        fn_checkPermission();


    }


    @Override
    protected void setReference() {
        gridView = findViewById(R.id.gridView);
        backbtn = findViewById(R.id.toolbar_Image_backArrow);
    }

    @Override
    protected void initObjects() {
        imageListBetweenSpecficTime = new ArrayList<>();
    }

    @Override
    protected void onListener() {
        gridView.setOnItemClickListener(this);
        backbtn.setOnClickListener(this);
    }


    /**====================Grid View Adapter Set UP====================*/
    private void gridViewAdapterSetUp() {

        // The scan runs off the UI thread, while the dialog and the adapter are touched only in
        // the pre- and post-execute callbacks, which run on the UI thread.
        new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = Utils.getProgressDialog(PropertyPhotosGridActivity.this, "",
                        getString(R.string.loading), true, null, TAG);
                mProgressDialog.show();
            }

            @Override
            protected List<String> doInBackground(Void... voids) {

                //Grabbing Photos from Gallery For  Specific Visits Time....
                List<String> list = gettingImagesPathFromGalleryForVisits(visitTimeList);
                return list;
            }

            @Override
            protected void onPostExecute(List<String> imgList) {
                super.onPostExecute(imgList);
                Utils.dismissProgressDialog(mProgressDialog);

                // A null or empty result leaves the list's earlier contents in place, so the first
                // load with no matches shows an empty grid.
                if ((imgList == null) || (imgList.size() == 0)) {
                    //Do Nothing.........
                } else {
                    imageListBetweenSpecficTime.clear();
                    imageListBetweenSpecficTime.addAll(imgList);
                }

                // A new adapter is built on each load, but always over the same list object, so
                // the activity's list and the grid stay in step.
                imageGridViewAdapter = new ImageGridViewAdapter(PropertyPhotosGridActivity.this, imageListBetweenSpecficTime);
                gridView.setAdapter(imageGridViewAdapter);

            }

        }.execute();
    }


    /**====================get Date From DetailsPropertyActivity====================*/
    private void getDataFromDetailsPropertyActivity() {

        // The property model comes from the "DetailsBuyerProperty" parcelable extra; without it
        // visitTimeList stays empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("DetailsBuyerProperty") != null) {
            propertiesInfoModel = getIntent().getExtras().getParcelable("DetailsBuyerProperty");
            assert propertiesInfoModel != null;
            // When the model has no visit times, visitTimeList keeps its empty default.
            if(propertiesInfoModel.getVisitTimes() !=null) {
                visitTimeList = propertiesInfoModel.getVisitTimes();

                Utils.printLog(TAG,"Size"+visitTimeList.size());
            }
            Utils.printLog(TAG, "Data At Buyer Schedule Activity  () >>"+ new Gson().toJson(visitTimeList));
        }
    }

    /**
     * Grabbing Photos from Gallery For  Specific Times
     */
    private List<String> gettingImagesPathFromGalleryForVisits(List<VisitTime> visitTimeList) {
        List<String> imgList = new ArrayList<>();

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATE_TAKEN};
        // No selection or sort order is given, so every external image row comes back;
        // managedQuery ties the cursor to the activity's lifecycle.
        Cursor imageCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        count = imageCursor.getCount();
        // Each row is visited by position. The time used for each file is its last-modified time,
        // turned into text with the same pattern the visit dates use and parsed back, so both
        // sides of the comparison come from that format.
        for (int i = 0; i < count; i++) {
            imageCursor.moveToPosition(i);

            int dataColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            File selectedFile = new File(imageCursor.getString(dataColumnIndex));
            Log.i("File path", imageCursor.getString(dataColumnIndex));

            Date date = new Date(selectedFile.lastModified());
            Log.i("File path", "date>>" + date);

            String imageTakenTime = DateFormatUtils.convertMillisecondIntoUTCTime(selectedFile.lastModified(), "yyyy-MM-dd HH:mm:ss");
            Log.i("File time", imageTakenTime);

            Date dateFormatImageTakenTime = DateFormatUtils.getDateInstanceFromFormatedDate("yyyy-MM-dd HH:mm:ss", imageTakenTime);

            // Each image is tested against every visit and added once for each visit whose window
            // contains it.
            for (VisitTime visitTime : visitTimeList) {

                String startTimeFromServer = visitTime.getReqDate();
                String endTimeFromServer = visitTime.getExitDate();

                Date dateFormatStartTime = DateFormatUtils.getDateInstanceFromFormatedDate("yyyy-MM-dd HH:mm:ss", startTimeFromServer);
                Date dateFormatEndTime = DateFormatUtils.getDateInstanceFromFormatedDate("yyyy-MM-dd HH:mm:ss", endTimeFromServer);

                Log.i(TAG, "Visit Start date => " + dateFormatStartTime + " Visit End date => " + dateFormatEndTime);

                // Both bounds are exclusive: for a visit from 10:00:00 to 11:00:00, a file stamped
                // 10:30:00 is kept, while one stamped exactly 10:00:00 or 11:00:00 is not.
                if (dateFormatImageTakenTime.after(dateFormatStartTime)
                        && dateFormatImageTakenTime.before(dateFormatEndTime)) {
                    imgList.add(imageCursor.getString(dataColumnIndex));
                }
            }
        }
        Utils.printLog(TAG, "list Size>>" + imgList.size());

        return imgList;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Utils.printLog(TAG, "arraylist final size>>" + position);
        Intent intent = new Intent(PropertyPhotosGridActivity.this, ViewImageActivity.class);
        Bundle bundle = new Bundle();
        // "id" carries the tapped position, which the viewer uses as its starting page over the
        // list sent with it.
        bundle.putInt("id", position);
        bundle.putStringArrayList("image_path_list", imageListBetweenSpecficTime);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Selection events are not used; taps go through onItemClick.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, so any click here means
        // going back.
        onBackPressed();
    }


    /*======================Permission check Method==========================*/
    private void fn_checkPermission() {
        // Both checks must return true for loading to start here; otherwise loading waits for
        // onRequestPermissionsResult.
        if ((PermissionManager.checkReadStoragePermission(this, REQUEST_PERMISSIONS))
                && (PermissionManager.checkWriteStoragePermission(this, REQUEST_PERMISSIONS))) {
            gridViewAdapterSetUp();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {

                // Each granted entry starts a load of its own; for a denied entry the custom
                // dialog appears only when no rationale should be shown for write storage.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        // Permission granted
                        gridViewAdapterSetUp();

                    } else {
                        // shouldShowRequestPermissionRationale returns false when the user has
                        // chosen not to be asked again, and in that case the custom dialog is
                        // shown instead.
                        boolean isDenied = ActivityCompat.shouldShowRequestPermissionRationale(PropertyPhotosGridActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (!isDenied) {

                            mPermissionDialog = PermissionManager.showCustomPermissionDialog(PropertyPhotosGridActivity.this,
                                    getString(R.string.external_storage_permission_msg),
                                    new PermissionManager.CustomPermissionDialogCallback() {
                                        @Override
                                        public void onCancelClick() {
                                        }

                                        @Override
                                        public void onOpenSettingClick() {
                                        }
                                    }
                            );
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}
