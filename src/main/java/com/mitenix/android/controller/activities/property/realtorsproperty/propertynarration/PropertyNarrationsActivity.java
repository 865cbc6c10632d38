/*
 * Shows a property's named audio narrations and lets the user add titles, record audio for a
 * title, and download or play audio that already exists. The list is built in onCreate from
 * default titles plus a comma-separated string of file names carried by the property model in the
 * launch intent; each file name ends with its narration's title. A row tap stores the chosen
 * narration in mSelectedPropNarration, which the permission results, the recorder and player
 * dialog fragments and this activity's own onResponse all read afterwards. After a recording is
 * added or removed, the comma list is rebuilt from mNarrationList and posted to the server, and on
 * back it is handed to the calling screen through shared preferences.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.propertynarration;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.fragment.audiofragments.AudioPlayerDialogFragment;
import com.mitenix.android.controller.fragment.audiofragments.AudioRecorderDialogFragment;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyNarration;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyNarrationsActivity extends BaseActivity implements VolleyResponseCallback, View.OnClickListener {

    /**
     * Request codes matched in onRequestPermissionsResult: 5 resumes a download into storage and 6
     * resumes local playback of mSelectedPropNarration.
     */
    public static final int DOWNLOAD_STORAGE_PERMISSION_RQ = 5;
    public static final int READ_STORAGE_PERMISSION_RQ = 6;
    /**
     * Passed to updatePropertyNarrationOnServer so a successful post dismisses the recorder (7) or
     * the player (8).
     */
    public static final int AUDIO_ADDED = 7;
    public static final int AUDIO_DELETED = 8;
    /**
     * The narration whose row was tapped last. It is read later by the permission callbacks, the
     * dialog fragments' arguments and onResponse, so it must be set before any of them run.
     */
    public PropertyNarration mSelectedPropNarration;
    private final String TAG = getClass().getSimpleName();
    private SharedPreferenceSetGet setGet;
    private Context mContext;
    /**
     * Filled from the stored login JSON in getUserAuthId; userType is parsed as an int in
     * populateNarrationList and in every row's getView.
     */
    private String userType, userAuthId, userID;
    private String propertyId;
    private PropertiesInfoModel mPropertiesInfo;
    private ListView lvNarrations;
    private LinearLayout llNarrationContainer;
    private NarrationAdapter mAdapter;
    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private FloatingActionButton btnAddProperty;
    private String propertyAddress;
    private TextView tv_propertyAddress;
    private AudioRecorderDialogFragment mRecorderFragment;
    private AudioPlayerDialogFragment mAudioPlayerFragment;
    /**
     * Holds the working list; the adapter keeps its own copy that is replaced through updateData
     * after each change.
     */
    private ArrayList<PropertyNarration> mNarrationList;
    /**
     * Only the value "AdminPropertyLocatedActivity" changes how back is handled in onBackPressed.
     */
    private String mCallingActivity;
    private ProgressDialog mProgressDialog;
    private AlertDialog mPermissionDialog;
    /**
     * Absolute path for the next recording, built on a row tap and kept so that a grant for
     * request code 79 can open the recorder with the same path.
     */
    public String mAudioFileToBeRecorded;

    public PropertyNarrationsActivity() {
        setGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_narrations);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The call order matters: views are found first, userType must be read before
        // populateNarrationList parses it, and mPropertiesInfo must come from the intent before
        // its narration string is split.
        this.mContext = this;
        setReference();
        initObjects();
        getUserAuthId();
        getDataFromAdminLocatedPropertyActivity();
        onListener();
        handleToolbarItemsVisibility();
        // The list and adapter have to exist before populateNarrationList adds to and pushes into
        // them.
        mNarrationList = new ArrayList<PropertyNarration>();
        mAdapter = new NarrationAdapter(this);
        lvNarrations.setAdapter(mAdapter);
        populateNarrationList();
    }

    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    private void populateNarrationList() {
        // Default titles come from a string array resource; the saved file names come from the
        // property model as one comma-separated string, and an absent string leaves an empty list.
        List<String> defaultNarrations = Arrays.asList(getResources().getStringArray(R.array.narrations));
        List<String> narrations = new ArrayList<>();
        if (mPropertiesInfo != null && mPropertiesInfo.getNarrations() != null)
            narrations = Arrays.asList(mPropertiesInfo.getNarrations().split(","));

        // User types 3 to 6 get no add button and no default titles, so they see only narrations
        // that already have a file; every other type sees the defaults plus any saved files.
        int user_type = Integer.parseInt(userType);
        if (user_type == 3 || user_type == 4 || user_type == 5 || user_type == 6) {
            btnAddProperty.setVisibility(View.INVISIBLE);
        } else {
            btnAddProperty.setVisibility(View.VISIBLE);
            for (String name : defaultNarrations) {
                mNarrationList.add(new PropertyNarration(name, null));
            }
        }

        for (String narration : narrations) {
            // Blank entries and the literal text "null" are skipped, so an empty or missing stored
            // value adds nothing.
            if (narration.trim().length() == 0 || narration.equalsIgnoreCase("null"))
                continue;

            // The narration name is the last underscore-separated part of the file name, without its extension
            String[] splitUnderScoreDelimiter = narration.split("_");
            // Everything after the first dot of the last part is dropped. For "5_9_77_Garden.wav",
            // splitting on "_" gives "Garden.wav" and splitting that on "." gives "Garden".
            String name = splitUnderScoreDelimiter[splitUnderScoreDelimiter.length - 1].split("\\.")[0];
            Utils.printLog(TAG, name);

            // If a default title equal to this name exists, it is replaced in place with the file
            // attached, so it keeps its position; otherwise the saved narration is added at the
            // end.
            int index = mNarrationList.indexOf(new PropertyNarration(name, null));
            if (index != -1) {
                mNarrationList.set(index, new PropertyNarration(name, narration));
            } else {
                mNarrationList.add(new PropertyNarration(name, narration));
            }
        }

        // Hides the container when there are neither default titles nor saved files, which can
        // happen for user types 3 to 6.
        if (mNarrationList.size() == 0)
            llNarrationContainer.setVisibility(View.GONE);

        mAdapter.updateData(mNarrationList);
    }

    private void getUserAuthId() {
        try {

            Gson gson = new Gson();
            // Any failure here, such as no stored JSON, is caught and leaves the three ids null.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            Utils.printLog(TAG, userType + userID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataFromAdminLocatedPropertyActivity() {
        // Without the "AdminPropertyLocatedActivity" parcelable, mPropertiesInfo, propertyId and
        // mCallingActivity stay null and the address text is not set.
        if (getIntent().getExtras() != null)
            if (getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity") != null) {

                mPropertiesInfo = getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity");
                mCallingActivity = getIntent().getExtras().getString("calling_activity");
                Utils.printLog(TAG, "getdataFromAdminLocatedPropertyActivity () >>" + new Gson().toJson(mPropertiesInfo));
                propertyId = mPropertiesInfo.getPropertyId();
                Utils.printLog(TAG, "Narrations => " + mPropertiesInfo.getNarrations());
                setDataIntoWidgets();

            }
    }

    private void setDataIntoWidgets() {
        // Uses the combined address only when zip, state and city are all non-empty; otherwise it
        // shows the street address and the user's city, state and zip on a second line.
        if (!mPropertiesInfo.getZipcode().equals("") && !mPropertiesInfo.getState().equals("") && !mPropertiesInfo.city.equals("")) {
            propertyAddress = mPropertiesInfo.getCombinedAddress();
        } else {
            propertyAddress = mPropertiesInfo.getAddress() + "\n" + mPropertiesInfo.getUserCityStateZip();
        }
        tv_propertyAddress.setText(propertyAddress);
    }


    @Override
    protected void setReference() {
        btnAddProperty = (FloatingActionButton) findViewById(R.id.fabAdd);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        tv_propertyAddress = (TextView) findViewById(R.id.tv_propertyAddress);
        // The narration container is looked up under the id ll_account.
        llNarrationContainer = (LinearLayout) findViewById(R.id.ll_account);
        lvNarrations = (ListView) findViewById(R.id.lvNarrations);
    }

    @Override
    protected void initObjects() {
    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        btnAddProperty.setOnClickListener(this);
        toolbar_back_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;

            case R.id.fabAdd:
                showPropertyAddDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // For this caller, the current comma list of file names is written into the property model
        // and the model is saved as JSON under "AddNewProperty" before returning RESULT_OK with an
        // empty intent. Other callers get the default back behaviour and no saved list.
        if (mCallingActivity != null && mCallingActivity.equals("AdminPropertyLocatedActivity")) {

            // Only titles that have an audio file appear in this list, so a title added through
            // the dialog but never recorded is not kept.
            String narrations = getUpdatedNarrationsList();
            Utils.printLog(TAG, "Narrations => " + narrations);
            Intent intent = new Intent();
            mPropertiesInfo.setNarrations(narrations);
            setGet.setResponse("AddNewProperty", new Gson().toJson(mPropertiesInfo));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    private void showPropertyAddDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.property_narration_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        // The fixed width for non-phone devices is applied after show().
        dialog.show();

        if (!getResources().getBoolean(R.bool.running_on_smart_phone)) {
            float width;
            width = mContext.getResources().getDimension(R.dimen.alert_dialog_width);
            dialog.getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        final Button btnSave = (Button) view.findViewById(R.id.btnSaveNarration);
        final Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        final EditText editTitle = (EditText) view.findViewById(R.id.editNarrationTitle);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v == btnCancel) {
                    dialog.dismiss();
                } else if (v == btnSave) {
                    // A blank or whitespace-only title is refused with an inline error and the
                    // dialog stays open.
                    if (editTitle.getText().toString().trim().length() == 0) {
                        editTitle.setError(getString(R.string.pls_enter_narration_title));
                    } else {
                        PropertyNarration newNarration = new PropertyNarration(editTitle.getText().toString().trim(), null);
                        // Duplicate titles are refused by comparing against a path-less narration
                        // with the trimmed title.
                        if (mNarrationList.indexOf(newNarration) != -1) {
                            editTitle.setError(getString(R.string.narration_title_already_exist));
                        } else {
                            // The new title exists only in memory until audio is recorded for it,
                            // because getUpdatedNarrationsList skips entries without a file.
                            mNarrationList.add(newNarration);
                            mAdapter.updateData(mNarrationList);
                            lvNarrations.setSelection(mNarrationList.size() - 1);
                            dialog.dismiss();
                        }
                    }
                }
            }
        };

        btnCancel.setOnClickListener(clickListener);
        btnSave.setOnClickListener(clickListener);

        // Underscores and commas are separators in the stored narration file names
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Every '_' and ',' is dropped from the inserted text, typed or pasted. Returning
                // null keeps an insertion without them as typed.
                String kept = source.subSequence(start, end).toString().replaceAll("[_,]", "");
                return kept.length() == end - start ? null : kept;
            }
        };
        // Without this filter, a title like "Front_Yard" would be saved as "..._Front_Yard" plus
        // an extension and read back by populateNarrationList as "Yard".
        editTitle.setFilters(new InputFilter[]{filter});

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any duplicate or empty-title error is cleared as soon as the text changes.
                editTitle.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Utils.printLog(TAG, "Inside onRequestPermissionsResult() method");
        boolean isDenied;
        switch (requestCode) {
            case DOWNLOAD_STORAGE_PERMISSION_RQ:
                // On a grant, the download that the row tap could not start resumes for
                // mSelectedPropNarration, using the same target path as the row tap.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadAudioFile(mSelectedPropNarration.getNarrationAudioPath(), Utils.getCustomAudioPath(this, mSelectedPropNarration.getNarrationAudioPath(), true).getAbsolutePath());
                } else {
                    // shouldShowRequestPermissionRationale returns false after the user has chosen
                    // not to be asked again, so the custom settings dialog appears in that case;
                    // its callbacks do nothing here.
                    isDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isDenied) {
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

            case READ_STORAGE_PERMISSION_RQ:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, the locally stored file is played, resolved with the same path
                    // call as the row tap.
                    openAudioPlayer(Utils.getCustomAudioPath(this, mSelectedPropNarration.getNarrationAudioPath(), false).getAbsolutePath());
                } else {
                    isDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!isDenied) {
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

            // Request code 79 is the one used for the recorder permission check in the row click
            // and in openAudioRecorder.
            case 79:
                String msg = getString(R.string.audio_recorder_access_permission_msg);
                // Both requested permissions must be granted before the recorder opens with the
                // path saved in mAudioFileToBeRecorded.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openAudioRecorder(mAudioFileToBeRecorded);
                } else {
                    // Because both rationale checks are combined with &&, the custom dialog is
                    // shown unless a rationale would be shown for both permissions.
                    isDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isDenied) {
                        mPermissionDialog = PermissionManager.showCustomPermissionDialog(this, msg, new PermissionManager.CustomPermissionDialogCallback() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onOpenSettingClick() {
                            }
                        });
                    }
                }
        }
    }

    /**
     * The fragment references are kept so that onResponse, onError and the server callbacks can
     * check isAdded() to find out which dialog is open and dismiss it.
     */
    public AudioRecorderDialogFragment getRecorderFragment() {
        return mRecorderFragment;
    }

    public void setRecorderFragment(AudioRecorderDialogFragment recorderFragment) {
        mRecorderFragment = recorderFragment;
    }

    public AudioPlayerDialogFragment getAudioPlayerFragment() {
        return mAudioPlayerFragment;
    }

    public void setAudioPlayerFragment(AudioPlayerDialogFragment audioPlayerFragment) {
        mAudioPlayerFragment = audioPlayerFragment;
    }

    public void openAudioRecorder(String fileName) {
        // The permission is checked again here; if the check fails nothing opens, and a grant for
        // code 79 later calls this method again.
        if (!PermissionManager.checkAudioRecorderPermission(this, 79))
            return;

        AudioRecorderDialogFragment ardf = new AudioRecorderDialogFragment();
        setRecorderFragment(ardf);
        Bundle bundle = new Bundle();
        bundle.putString("filename", fileName);
        // The recorder receives the target path, the selected narration and the user type as
        // arguments.
        bundle.putParcelable("property_narration", mSelectedPropNarration);
        bundle.putString("userType", userType);
        ardf.setArguments(bundle);
        ardf.show(getSupportFragmentManager(), "Recording Fragment");
    }

    private void openAudioPlayer(String fileName) {
        AudioPlayerDialogFragment apdf = new AudioPlayerDialogFragment();
        setAudioPlayerFragment(apdf);
        Bundle bundle = new Bundle();
        bundle.putString("filename", fileName);
        bundle.putParcelable("property_narration", mSelectedPropNarration);
        bundle.putString("userType", userType);
        apdf.setArguments(bundle);
        apdf.show(getSupportFragmentManager(), "Player Fragment");
    }

    /**
     * Builds an underscore-joined name with the narration title last, so populateNarrationList can
     * recover the title from the last part. For user "5", property "9" and title "Garden" it gives
     * "5_9_", a 14-digit timestamp, "_Garden" and the audio extension.
     */
    private String createAudioFileName(String userId, String propertyId, String narrationName) {
        return userId + "_" + propertyId + "_" + DateFormatUtils.getCurrentDateInFormat("ddMMyyyyHHmmss") + "_" + narrationName + Utils.getAudioFileExtension();
    }

    /**
     * Posts the full comma list of file names, not just the changed one. On success the dialog
     * matching requestCode is dismissed; on error a toast is shown and the dialog stays open.
     */
    private void updatePropertyNarrationOnServer(String narrations, final int requestCode) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                if (requestCode == AUDIO_ADDED) {
                    if (getRecorderFragment() != null && getRecorderFragment().isAdded()) {
                        getRecorderFragment().dismiss();
                    }
                } else if (requestCode == AUDIO_DELETED) {
                    if (getAudioPlayerFragment() != null && getAudioPlayerFragment().isAdded()) {
                        getAudioPlayerFragment().dismiss();
                    }
                }
            }

            @Override
            public void onError(String message) {
                Utils.showToast(mContext, getString(R.string.something_went_wrong));
            }
        });
        volleyNetworkOperations.pOST_METHOD(PropertyNarrationsActivity.this, HostUrl.serverUrl, getParams(narrations));
    }

    /**
     * The ids sent come from the property model, not from the logged-in user fields read in
     * getUserAuthId.
     */
    public Map<String, String> getParams(String narrations) {

        Map<String, String> params = new HashMap<>();
        params.put("action", "addNarrationsToProperty");
        params.put("user_id", mPropertiesInfo.getUserId());
        params.put("authId", mPropertiesInfo.getAuthId());
        params.put("property_id", mPropertiesInfo.getPropertyId());
        params.put("narrations", narrations);

        for (String name : params.keySet()) {
            String key = name.toString();
            // The auth id is masked as "****" in the console log, while the map that is returned
            // keeps the real value.
            String value = key.equals("authId") ? "****" : params.get(name);
            System.out.println(key + " " + value);
        }

        return params;
    }

    /**
     * Downloads from the narrated-audio base URL plus the stored name. Spaces are the only
     * characters encoded, as %20. On a failed download the file is deleted and a toast is shown
     * instead of the player.
     */
    private void downloadAudioFile(final String url, final String sdCardPath) {
        Utils.printLog(TAG, "Inside downloadAudioFile() method");
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = Utils.getProgressDialog(PropertyNarrationsActivity.this, "", getString(R.string.loading_msg), true, this, null);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpURLConnection connection = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    // The stored file name is appended to the base URL, and spaces are replaced
                    // after the two are joined.
                    URL obj = new URL((HostUrl.serverUrlOfNarratedPropertyAudio + url).replaceAll(" ", "%20"));

                    connection = (HttpURLConnection) obj.openConnection();
                    input = connection.getInputStream();
                    output = new FileOutputStream(sdCardPath);

                    if (input != null) {
                        // A null stream copies nothing, and the method still returns true with the
                        // output file left empty.
                        IoUtils.copyStream(input, output, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including an HTTP error status surfacing as an exception from
                    // getInputStream, makes onPostExecute delete the file and show a toast.
                    return false;
                } finally {
                    // Streams and the connection are closed on both paths; a failure while closing
                    // is only logged and does not change the result.
                    try {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.flush();
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean downloaded) {
                super.onPostExecute(downloaded);
                Utils.dismissProgressDialog(mProgressDialog);
                if (downloaded) {
                    // Plays the file that was just saved, rather than resolving its path again.
                    openAudioPlayer(sdCardPath);
                } else {
                    // A partial file would otherwise be played as stored on the next tap.
                    new File(sdCardPath).delete();
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // A cancelled task does not reach onPostExecute, so any partly written file is
                // removed here.
                File file = new File(sdCardPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }.execute();
        Utils.printLog(TAG, "Outside downloadAudioFile() method");
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "AddressResponseZillow is => " + response);
        // Which dialog is currently added decides what the response means: with the recorder open,
        // a new recording replaces the narration's file; with the player open, the narration's
        // file is cleared.
        if (getRecorderFragment() != null && getRecorderFragment().isAdded()) {
            if (mSelectedPropNarration != null && mSelectedPropNarration.getNarrationAudioPath() != null) {
                // The file the narration had before is deleted on the server before the new name
                // replaces it.
                deleteOldFileFromServer(mSelectedPropNarration.getNarrationAudioPath());
            }
            // The stored path is the recorder's mAudioFileName with the audio extension appended,
            // written back at the row position saved on tap.
            mSelectedPropNarration.setNarrationAudioPath(getRecorderFragment().mAudioFileName + Utils.getAudioFileExtension());
            // updateData copies references, so the adapter rows share these PropertyNarration
            // objects with mNarrationList.
            mNarrationList.set(mSelectedPropNarration.selectedPosition, mSelectedPropNarration);
            mAdapter.updateData(mNarrationList);

            // When offline, the local list has already changed but the server is not updated, and
            // only a dialog is shown.
            if (Utils.checkInternetConnection(this)) {
                updatePropertyNarrationOnServer(getUpdatedNarrationsList(), AUDIO_ADDED);
            } else {
                CustomDialog customDialog = new CustomDialog();
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        } else if (getAudioPlayerFragment() != null && getAudioPlayerFragment().isAdded()) {
            // Clearing the path removes this file from the comma list that is sent next; the row's
            // tick disappears after updateData.
            mSelectedPropNarration.setNarrationAudioPath(null);
            mNarrationList.set(mSelectedPropNarration.selectedPosition, mSelectedPropNarration);
            mAdapter.updateData(mNarrationList);
            if (Utils.checkInternetConnection(this)) {
                updatePropertyNarrationOnServer(getUpdatedNarrationsList(), AUDIO_DELETED);
            } else {
                CustomDialog customDialog = new CustomDialog();
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        }
    }

    private void deleteOldFileFromServer(String fileName) {
        // Posts a deleteNarration request for a single file name; the response is only logged and
        // errors are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("action", "deleteNarration");
        params.put("fileName", fileName);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
            }

            @Override
            public void onError(String message) {

            }
        }, true);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);
    }

    private String getUpdatedNarrationsList() {
        ArrayList<String> fileName = new ArrayList<>();
        // Keeps list order and skips entries without a path. For paths "a.x", null and "b.x" it
        // returns "a.x,b.x", and it returns an empty string when no entry has a path.
        for (int i = 0; i < mNarrationList.size(); i++) {
            PropertyNarration propertyNarration = mNarrationList.get(i);
            if (propertyNarration.getNarrationAudioPath() != null)
                fileName.add(propertyNarration.getNarrationAudioPath());
        }
        return TextUtils.join(",", fileName);
    }

    @Override
    public void onError(String message) {
        Utils.printLog(TAG, "Error is => " + message);
        // A toast is shown only while the recorder is open; in every other case the error is only
        // logged.
        if (getRecorderFragment() != null && getRecorderFragment().isAdded()) {
            Utils.showToast(mContext, getString(R.string.something_went_wrong));
        }
    }


    /**
     * Rows are rebuilt from the adapter's own list, which updateData replaces as a whole.
     */
    private class NarrationAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<PropertyNarration> propertyNarrations;

        public NarrationAdapter(Context context) {
            this.mContext = context;
            propertyNarrations = new ArrayList<>();
        }

        private void updateData(ArrayList<PropertyNarration> list) {
            propertyNarrations.clear();
            propertyNarrations.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return propertyNarrations.size();
        }

        @Override
        public Object getItem(int position) {
            return propertyNarrations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids change when the list order changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so each row gets
            // fresh listeners bound to its own position.
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_property_narration, null);
            final ImageView imgTick = (ImageView) view.findViewById(R.id.imgTick);
            final ImageView imgQuestionMark = (ImageView) view.findViewById(R.id.imgQuestionMark);
            Button btn = (Button) view.findViewById(R.id.btnNarration);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is stored on the narration so onResponse can write it back into
                    // mNarrationList at the same index.
                    mSelectedPropNarration = propertyNarrations.get(position);
                    mSelectedPropNarration.selectedPosition = position;
                    // A narration with a file is played from local storage if present, downloaded
                    // first if it is not, or an offline dialog is shown; a narration without a
                    // file opens the recorder.
                    if (mSelectedPropNarration.getNarrationAudioPath() != null) {
                        if (Utils.checkIfAudioFileExistInStorage(mContext, mSelectedPropNarration.getNarrationAudioPath())) {
                            // If the read permission check fails nothing opens here, and a grant
                            // for READ_STORAGE_PERMISSION_RQ resumes playback.
                            if (PermissionManager.checkReadStoragePermission(PropertyNarrationsActivity.this, READ_STORAGE_PERMISSION_RQ)) {
                                openAudioPlayer(Utils.getCustomAudioPath(PropertyNarrationsActivity.this, mSelectedPropNarration.getNarrationAudioPath(), false).getAbsolutePath());
                            }
                        } else {
                            if (Utils.checkInternetConnection(PropertyNarrationsActivity.this)) {
                                if (PermissionManager.checkWriteStoragePermission(PropertyNarrationsActivity.this, DOWNLOAD_STORAGE_PERMISSION_RQ)) {
                                    downloadAudioFile(mSelectedPropNarration.getNarrationAudioPath(), Utils.getCustomAudioPath(PropertyNarrationsActivity.this, mSelectedPropNarration.getNarrationAudioPath(), true).getAbsolutePath());
                                }
                            } else {
                                CustomDialog customDialog = new CustomDialog();
                                customDialog.showCustomAlertDialog(PropertyNarrationsActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                            }
                        }
                    } else {
                        // The recording path is saved before the permission check so that a later
                        // grant for request code 79 can open the recorder with the same name.
                        mAudioFileToBeRecorded = Utils.getCustomAudioPath(PropertyNarrationsActivity.this, createAudioFileName(mPropertiesInfo.getUserId(), mPropertiesInfo.getPropertyId(), mSelectedPropNarration.getNarrationName()), true).getAbsolutePath();
                        if (PermissionManager.checkAudioRecorderPermission(PropertyNarrationsActivity.this, 79)) {
                            openAudioRecorder(mAudioFileToBeRecorded);
                        }
                    }
                }
            });
            btn.setText(propertyNarrations.get(position).getNarrationName());

            // The tick appears only for user types 1 and 2, and only when the narration has a
            // file.
            if (propertyNarrations.get(position).getNarrationAudioPath() != null && (Integer.parseInt(userType) == 2 || Integer.parseInt(userType) == 1)) {
                imgTick.setVisibility(View.VISIBLE);
            } else {
                imgTick.setVisibility(View.INVISIBLE);
            }
            // The help icon appears only on the "Interview with the Owner" title (any letter case)
            // and only for user types 1 and 2; tapping it opens an explanation dialog.
            if (propertyNarrations.get(position).getNarrationName() != null && propertyNarrations.get(position).getNarrationName().equalsIgnoreCase("Interview with the Owner")) {
                if (Integer.parseInt(userType) == 2 || Integer.parseInt(userType) == 1) {
                    imgQuestionMark.setVisibility(View.VISIBLE);
                } else {
                    imgQuestionMark.setVisibility(View.INVISIBLE);
                }
            } else {
                imgQuestionMark.setVisibility(View.INVISIBLE);

            }
            imgQuestionMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(PropertyNarrationsActivity.this,
                            getString(R.string.dialog_title_message),
                            getString(R.string.interview_with_owner_text), getString(R.string.ok), getString(R.string.empty_string));
                }
            });
            return view;
        }
    }
}
