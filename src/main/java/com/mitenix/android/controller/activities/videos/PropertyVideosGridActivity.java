/*
 * Lists device videos whose file modification time falls inside one of the visit windows of a
 * property passed in the intent, and opens a tapped video in ViewVideoActivity. onCreate reads the
 * visit times first, because the scan filters by visitTimeList, and then checks the storage
 * permission. Once permission is granted, now or in onRequestPermissionsResult, fn_video runs the
 * MediaStore scan on an AsyncTask behind a progress dialog and fills the grid adapter. The scan's
 * cursor is kept in a field that onItemClick reads.
 */
package com.mitenix.android.controller.activities.videos;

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

/*
 * Activity that lists the videos on the device taken during the property visit times
 */
public class PropertyVideosGridActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Passed to PermissionManager and matched in the switch of onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_VIDEO = 100;
    private String TAG = getClass().getSimpleName();

    /**
     * Written by getAllVideoListFromPhone on the background thread and read in onItemClick; it is
     * null until a scan has run.
     */
    private Cursor videocursor;
    private int video_column_index;
    /**
     * Row count of the latest scan cursor; it bounds the scan loop.
     */
    int count;
    private ProgressDialog mProgressDialog;

    /**
     * The list given to the adapter; it is replaced only when a scan returns at least one path.
     */
    private List<String> videosList = new ArrayList<>();
    private GridView gridView;
    private VideosGridViewAdapter videosGridViewAdapter;
    private PropertiesInfoModel propertiesInfoModel;
    /**
     * Empty by default, so without intent data or visit times the scan matches no video.
     */
    private List<VisitTime> visitTimeList = new ArrayList<>();
    private ImageView backbtn;
    private AlertDialog mPermissionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_videosgrid);

        setReference();
        initObjects();
        getDataFromDetailsPropertyActivity();
        fn_checkPermission();
        onListener();
    }

    /**
     * Initiallise the ui components
     */
    @Override
    protected void setReference() {

        gridView = (GridView) findViewById(R.id.gridViewVideos);
        backbtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
    }

    @Override
    protected void initObjects() {

    }

    /**
     * Attach all the listener
     */
    @Override
    protected void onListener() {

        gridView.setOnItemClickListener(this);
        backbtn.setOnClickListener(this);
    }

    /**
     * <p>
     * This method gets the value from the previous screen.
     * Data is Model class of PropertiesInfoModel.java
     * </p>
     */
    private void getDataFromDetailsPropertyActivity() {

        // Both checks guard against a missing bundle or key; visitTimeList keeps its empty default
        // if the model has no visit times.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("DetailsBuyerProperty") != null) {
                propertiesInfoModel = getIntent().getExtras().getParcelable("DetailsBuyerProperty");
                assert propertiesInfoModel != null;
                if (propertiesInfoModel.getVisitTimes() != null) {
                    visitTimeList = propertiesInfoModel.getVisitTimes();
                    Utils.printLog(TAG, "Size" + visitTimeList.size());
                }
                Utils.printLog(TAG, "Data At Buyer Schedule Activity  () >>" + new Gson().toJson(visitTimeList));
            }
        }
    }

    /**
     * <p>
     * This method checks the storage permission
     * and loads the videos if it is already given
     * </p>
     */
    private void fn_checkPermission() {

        // When this returns false, fn_video is reached only through a grant in
        // onRequestPermissionsResult.
        if (PermissionManager.checkWriteStoragePermission(this, REQUEST_PERMISSIONS_VIDEO)) {
            fn_video();
        }
    }

    /**
     * <p>
     * This method queries the videos in the background
     * and passes them to the Video grid view adapter.
     * </p>
     */
    private void fn_video() {

        //Calling the AsyncTask to get the Videos
        new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the UI thread before doInBackground starts and dismissed in
                // onPostExecute.
                mProgressDialog = Utils.getProgressDialog(PropertyVideosGridActivity.this, "",
                        getString(R.string.loading), true, null, TAG);
                mProgressDialog.show();
            }

            @Override
            protected List<String> doInBackground(Void... voids) {

                //calling the method getAllVideoListFromPhone() to get All the Videos
                List<String> list = getAllVideoListFromPhone(visitTimeList);
                // The scan runs off the UI thread here and also writes videocursor and count.
                return list;
            }

            @Override
            protected void onPostExecute(List<String> imgList) {
                super.onPostExecute(imgList);


                // Dismissed before the adapter is built, so the dialog closes whether or not any
                // video matched.
                Utils.dismissProgressDialog(mProgressDialog);

                // A null or empty result leaves videosList unchanged, but the grid is still built,
                // possibly empty.
                if (imgList != null && imgList.size() != 0) {
                    videosList.clear();
                    videosList.addAll(imgList);
                }

                //Initializing the videosGridViewAdapter
                videosGridViewAdapter = new VideosGridViewAdapter(PropertyVideosGridActivity.this, videosList);

                //SetAdapter to GridView
                gridView.setAdapter(videosGridViewAdapter);

            }

        }.execute();
    }

    /**
     * To get the videos on the device that were taken during one of the visit times
     *
     * @return paths of the matching videos
     */
    public List<String> getAllVideoListFromPhone(List<VisitTime> visitTimeList) {

        ArrayList<String> videoList = new ArrayList<>();

        String[] mediaColumns = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE};

        videocursor = managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null,
                null, MediaStore.Video.Media._ID);



        // Rows come newest first by datetaken, so matching paths are added in that order.
        videocursor = managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null,
                null, "datetaken DESC");

        videocursor.getColumnIndex(MediaStore.Video.Media._ID);
        count = videocursor.getCount();

        for (int i = 0; i < count; i++) {
            videocursor.moveToPosition(i);
            // The path is read from the DATA column; matching uses the file's lastModified time,
            // not a MediaStore date.
            int id = videocursor.getColumnIndex(MediaStore.Images.Media.DATA);

            File f = new File(videocursor.getString(id));
            Log.i("File path", videocursor.getString(id));

            Date d = new Date(f.lastModified());
            Log.i("File path", "date>>" + d);
            // The milliseconds are formatted as a "yyyy-MM-dd HH:mm:ss" UTC string and parsed back
            // with the same pattern used for the visit dates, which drops sub-second precision.
            String dateVideoTakenTime = DateFormatUtils.convertMillisecondIntoUTCTime(f.lastModified(), "yyyy-MM-dd HH:mm:ss");
            Log.i("File time", dateVideoTakenTime);

            Date dateVisitVideoTakenTime = DateFormatUtils.getDateInstanceFromFormatedDate("yyyy-MM-dd HH:mm:ss", dateVideoTakenTime);

            for (VisitTime visitTime : visitTimeList) {

                String startDateVisitTime = visitTime.getReqDate();
                String endDateVisitTime = visitTime.getExitDate();

                Date dateStartDateVisitTime = DateFormatUtils.getDateInstanceFromFormatedDate("yyyy-MM-dd HH:mm:ss", startDateVisitTime);
                Date dateEndDateVisitTime = DateFormatUtils.getDateInstanceFromFormatedDate("yyyy-MM-dd HH:mm:ss", endDateVisitTime);

                Log.i(TAG, "Visit Start date => " + dateStartDateVisitTime + " Visit End date => " + dateEndDateVisitTime);

                // Both bounds are exclusive. For a visit from 10:00:00 to 10:30:00, a video at
                // 10:15:00 is added, while one at exactly 10:30:00 is not. A video inside two
                // overlapping visits is added once per visit.
                if (dateVisitVideoTakenTime.after(dateStartDateVisitTime) && dateVisitVideoTakenTime.before(dateEndDateVisitTime)) {

                    videoList.add(videocursor.getString(id));

                }
            }
        }
        return videoList;
    }

    /**
     * handle click event of the gridview
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        System.gc();

        video_column_index = videocursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        videocursor.moveToPosition(position);
        // The path is taken from videosList at the tapped position, the same list the adapter was
        // built from.
        String filename = videosList.get(position);
        Utils.printLog(TAG, "file >> " + filename);
        Intent in = new Intent(PropertyVideosGridActivity.this,
                ViewVideoActivity.class);
        Utils.printLog(TAG, "filename " + filename);
        // ViewVideoActivity reads the path back from the "videofilename" extra.
        in.putExtra("videofilename", filename);
        startActivity(in);
    }

    /**
     * <p>
     * Handle click Event for all the view
     * </p>
     */
    @Override
    public void onClick(View view) {
        // Only backbtn registers this click listener; grid taps go to onItemClick.
        onBackPressed();
    }

    /**
     * <p>
     * Request permission callback method
     * </p>
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_VIDEO:
                // An empty grantResults array, which Android returns when the request is
                // interrupted, is handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fn_video();
                } else {
                    boolean showRationaleForCamera = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRationaleForCamera) {
                        // Denied without "never ask again": nothing to do
                    } else {
                        // Denied with "never ask again": point the user to the settings
                        mPermissionDialog = PermissionManager.showCustomPermissionDialog(this, getString(R.string.external_storage_permission_msg), new PermissionManager.CustomPermissionDialogCallback() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onOpenSettingClick() {

                            }
                        });
                    }
                }
                break;
        }
    }
}
