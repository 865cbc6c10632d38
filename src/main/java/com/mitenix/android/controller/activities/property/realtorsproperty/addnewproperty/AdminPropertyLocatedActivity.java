/*
 * Shows the admin screen for one property: it parses the property from JSON stored under
 * "AddNewProperty", fills the address, lock combination and active-status widgets, and sends each
 * button to a follow-up screen, usually passing the property as a Parcelable. That stored JSON is
 * the shared state: the list screen's intent extra is written into it before it is read, returning
 * from the address editor rewrites it, and onStart parses it again each time the screen becomes
 * visible. The profile button fetches XML from the property's stored URL, converts it to JSON and
 * parses it on a background task before opening ZillowActivity. Without a usable URL it picks a
 * profile screen by the zillow-profile flag. Users of type "6" take their ids from the intent
 * instead of the stored user record and see a reduced set of buttons.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.camera.ZaldefenManager;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.iniviteavialableschedule.AvailableScheduleActivityRealtors;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertynarration.PropertyNarrationsActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor.PropertyVisitorActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkDataModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeUrlAddress;
import com.mitenix.android.model.zillowmodel.zillowproperty.Address;
import com.mitenix.android.model.zillowmodel.zillowproperty.EditedFacts;
import com.mitenix.android.model.zillowmodel.zillowproperty.Image;
import com.mitenix.android.model.zillowmodel.zillowproperty.Images;
import com.mitenix.android.model.zillowmodel.zillowproperty.Links;
import com.mitenix.android.model.zillowmodel.zillowproperty.Message;
import com.mitenix.android.model.zillowmodel.zillowproperty.PageViewCount;
import com.mitenix.android.model.zillowmodel.zillowproperty.Request;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.model.zillowmodel.zillowproperty.UpdatedPropertyDetailsUpdatedPropertyDetails;
import com.mitenix.android.model.zillowmodel.zillowproperty.Url;
import com.mitenix.android.model.zillowmodel.zillowproperty.ZillowUpdatedApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles every registered click itself in onClick, keyed by view id; setReference, initObjects
 * and onListener override steps declared by BaseActivity and are called in a fixed order from
 * onCreate.
 */
public class AdminPropertyLocatedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag, as the "calling_activity" value sent to the narration screen, and as
     * the tag handed to the progress dialog helper.
     */
    public static final String TAG = "AdminPropertyLocatedActivity";
    /**
     * Built with this activity during field initialization, before onCreate runs; all reads and
     * writes of the "UserInfoData" and "AddNewProperty" entries go through this one instance.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private boolean isNavigateBackToRealtorsActivity = true;
    private Button btnPropertyProfile;
    private Button btnPropertyVisitors;
    private Button btnMonitorCameras;
    private Button btnMangeVisitors;
    private Button btnAddCameras;
    private Button btnManageProperty;
    private Button btnAvailableSchedule;

    private Button btnSellerApproval;
    private Button btnPaymentPlan;
    private Button btnPropertyNarration;
    private Button btnAddInstaller;
    private Button btnAddLock;

    private ImageView toolbar_back_image;
    private ImageView settingBtn;
    private ImageView infoBtn;

    private CustomDialog customDialog;
    private Validator validator;

    private ZillowUpdatedApiResponse zillowUpdatedApiResponse;
    /**
     * The property currently shown; replaced each time the stored "AddNewProperty" JSON is parsed
     * again and when the address editor returns a saved copy.
     */
    private PropertiesInfoModel propertyModelDetails;

    private TextView tvEditAddress;
    private TextView tv_propertyAddress;

    private TextView tv_CombinationNumber;
    private TextView tv_PropertyActive;
    private String propertyAddress;

    private ProgressDialog mProgressDialog;
    private TextView txtActivityTitle;
    private String userAuthId;
    private String userID;
    private String userType;
    /**
     * Assigned only when the property holds a non-empty URL and never cleared, so a URL from an
     * earlier load stays in place if a later load has none.
     */
    String zillowUrl;
    /**
     * True only when the property's flag is the string "1"; a null flag leaves the previous value,
     * which starts as false.
     */
    private boolean isZillowProfileUsed;
    private ZillowHomeLinkDataModel zillowHomeLinkDataModel;
    Response response;
    /**
     * Request code for the narration screen, which is started for a result.
     */
    private final int PROPERTY_NARRATION_RQ = 2;
    /**
     * Request code for the address editor; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    private static final int SET_REQUEST_VIEW_ADDRESS = 1;
    private TextView tv_headingCombinationNumber;
    private static final int OCCUPIED_VALUE = 1;
    private boolean isUserUpdatedAddress = false;


    /**
     * Static, so the value is shared by every instance and readable from other classes; it is only
     * ever set to true here, half a second after setManagePropertyFlag runs.
     */
    public static boolean isMoveToManagePropertyActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_located_property);

        // The order matters: views must be bound before anything writes to them, getUserData must
        // fill userType and the ids before the property load reads them, and the list screen's
        // property must be written to storage before getDataFromPropertyModelAndSetAddress reads
        // it back.
        setReference();
        initObjects();
        getUserData();
        getDataFromListFromPropertyListScreen();
        getDataFromPropertyModelAndSetAddress();
        onListener();
        handleToolbarItemsVisibility();

        // These extras let a caller open a follow-up screen straight away; performClick goes
        // through onClick, so the same checks as a real tap apply.
        if (getIntent() != null && getIntent().getBooleanExtra("go_to_manage_property_activity", false)) {
            btnManageProperty.performClick();
        } else if (getIntent() != null && getIntent().getBooleanExtra("go_to_available_schedule_activity", false)) {
            Utils.printLog(TAG, "Go to available schedule activity");
            // Get data from model
            getDataFromPropertyModelAndSetAddress();
            // Going through onClick, the schedule screen opens only when the property's paid flag
            // is "1"; otherwise the not-active dialog appears instead.
            btnAvailableSchedule.performClick();
        }

    }

    /**
     * Handles a new intent delivered to this running activity
     *
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the delivered intent is checked, and its keys differ from the ones onCreate reads;
        // the stored property is reloaded first so the target screen receives the latest saved
        // copy.
        if (intent != null && intent.getBooleanExtra("coming_from_seller_approval_screen", false)) {
            getDataFromPropertyModelAndSetAddress();
            btnManageProperty.performClick();
        } else if (intent != null && intent.getBooleanExtra("go_to_available_schedule", false)) {
            getDataFromPropertyModelAndSetAddress();
            btnAvailableSchedule.performClick();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * This function set flag for manage Property activity
     */
    private void setManagePropertyFlag() {
        // The Handler is tied to the calling thread's looper, so the flag flips on that thread 500
        // ms after this call, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isMoveToManagePropertyActivity = true;
            }
        }, 500L);
    }

    /**
     * This function get data from previous activity and set to model
     */
    private void getDataFromListFromPropertyListScreen() {
        // Both the extras bundle and the "PropertyListModel" parcel must be present; otherwise
        // storage is left untouched and the screen shows whatever property was stored before.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PropertyListModel") != null) {
            Utils.printLog(TAG, "inside getDataFromListFromPropertyListScreen() ");
            PropertiesInfoModel propertyListModel = getIntent().getExtras().getParcelable("PropertyListModel");

            Utils.printLog(TAG, "Narrations " + propertyListModel.getNarrations());
            // Overwrites the stored "AddNewProperty" JSON, which every later load on this screen
            // parses, so this is how the chosen list item becomes the current property.
            setGet.setResponse("AddNewProperty", new Gson().toJson(propertyListModel));
            Utils.printLog(TAG, "coming from list" + new Gson().toJson(propertyListModel));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Utils.printLog(TAG, "onstart () Admin Located");
        // Runs on every start, including right after onCreate, so each time the screen becomes
        // visible the widgets show the copy stored at that moment.
        getDataFromPropertyModelAndSetAddress();
    }

    //get user data
    private void getUserData() {
        // Every step sits in one try block: if no user record is stored, Gson yields null and the
        // first getter throws, which is caught and leaves the ids and userType null.
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            userType = userInfo.getType();


            Utils.printLog(TAG, "data info" + userAuthId + "----" + userID);
            // For user type "6" the auth id and user id come from the "authId" and "user_id"
            // intent extras instead of the stored record, and the manage property button is
            // hidden.
            if (userType.equals(String.valueOf(6))) {
                userAuthId = getIntent().getExtras().getString("authId");
                userID = getIntent().getExtras().getString("user_id");
                Utils.printLog(TAG, "data info" + userID);
                btnManageProperty.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This function set Address
     */
    private void getDataFromPropertyModelAndSetAddress() {

        // Any exception here, such as no stored property, is printed and stops the rest of the
        // method, so the widgets and the URL and profile fields keep their earlier values.
        try {
            Utils.printLog(TAG, "Inside getDataFromPropertyModelAndSetAddress()");
            Gson gson = new Gson();
            propertyModelDetails = gson.fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "Admin Located Property " + new Gson().toJson(propertyModelDetails));

            propertyAddress = propertyModelDetails.getCombinedAddress();

            Utils.printLog(TAG, "userAuth id" + userAuthId + "User id" + userID);
            // The auth id is set only on this in-memory copy, not written back to storage, so
            // screens that receive this object get the current id.
            propertyModelDetails.setAuthId(userAuthId);

            // The combination views are only ever made visible here, never hidden, so a later load
            // without a combination keeps the old text showing.
            if (propertyModelDetails.getLockCombination() != null) {
                tv_CombinationNumber.setVisibility(View.VISIBLE);
                Utils.printLog(TAG, "userAuth id" + userAuthId + "User id" + userID);
                tv_CombinationNumber.setText(propertyModelDetails.getLockCombination());
                tv_headingCombinationNumber.setVisibility(View.VISIBLE);
            }
            Utils.printLog(TAG, "userAuth id" + propertyModelDetails.getLockCombination());
            tv_propertyAddress.setText(propertyAddress);

            // Type "6" users get a reduced screen: narration only when there is text, schedule
            // always shown, cameras hidden, an active/inactive label, and no address editing.
            if (userType.equals(String.valueOf(6))) {
                // check narration and PayPaid
                if (propertyModelDetails != null && propertyModelDetails.getNarrations() != null && propertyModelDetails.getNarrations().trim().length() != 0) {
                    btnPropertyNarration.setVisibility(View.VISIBLE);
                } else {
                    btnPropertyNarration.setVisibility(View.GONE);
                }
                btnAvailableSchedule.setVisibility(View.VISIBLE);
                btnMonitorCameras.setVisibility(View.GONE);

                tv_PropertyActive.setVisibility(View.VISIBLE);

                // Exactly "1" shows Active in green; null, "0" or any other value shows Inactive
                // in red.
                if (propertyModelDetails.getPaid() != null && propertyModelDetails.getPaid().equals("1")) {
                    tv_PropertyActive.setText("Active");
                    tv_PropertyActive.setTextColor(Color.parseColor("#7EC376"));
                } else {
                    tv_PropertyActive.setText("Inactive");
                    tv_PropertyActive.setTextColor(Color.RED);
                }

                tv_propertyAddress.setClickable(false);
                tvEditAddress.setClickable(false);
                tvEditAddress.setVisibility(View.GONE);
            }

            //get Zillow Url
            if (propertyModelDetails.getZillowUrl() != null && propertyModelDetails.getZillowUrl().length() != 0)
                zillowUrl = propertyModelDetails.getZillowUrl();

            //Check for is zillow profile used
            if (propertyModelDetails.getZillowProfileUsed() != null) {
                isZillowProfileUsed = propertyModelDetails.getZillowProfileUsed().equals("1");
            }
            //Get HomeLinks for  PropertyModel
            if (propertyModelDetails.getHomeLinkDataModel() != null) {
                zillowHomeLinkDataModel = propertyModelDetails.getHomeLinkDataModel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setReference() {
        // Must run before every other setup step, since the loaders and listener setup dereference
        // these fields.
        btnPropertyNarration = (Button) findViewById(R.id.btnPropertyNarrations);
        tv_CombinationNumber = (TextView) findViewById(R.id.tv_CombimationNumber);
        tv_headingCombinationNumber = (TextView) findViewById(R.id.tv_headingCombinationNumber);
        tv_propertyAddress = (TextView) findViewById(R.id.tv_propertyAddress);
        btnPropertyProfile = (Button) findViewById(R.id.btnPropertyProfile);
        txtActivityTitle = (TextView) findViewById(R.id.tv_top_text);
        btnPropertyVisitors = (Button) findViewById(R.id.btnPropertyVisitors);
        btnMonitorCameras = (Button) findViewById(R.id.btnMonitorCameras);
        btnMangeVisitors = (Button) findViewById(R.id.btnMangeVisitors);
        btnAddCameras = (Button) findViewById(R.id.btnAddCameras);
        btnManageProperty = (Button) findViewById(R.id.btnManageProperty);
        btnAvailableSchedule = (Button) findViewById(R.id.btnAvailableSchedule);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        tv_PropertyActive = (TextView) findViewById(R.id.tv_PropertyActive);
        tvEditAddress = (TextView) findViewById(R.id.tvEditAddress);

    }

    private void handleToolbarItemsVisibility() {
        // The info and setting icons are hidden and the setting icon is also disabled, so neither
        // can be tapped; the title comes from the property_admin string.
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
        settingBtn.setEnabled(false);
        txtActivityTitle.setText(R.string.property_admin);
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        validator = new Validator();
    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        btnPropertyProfile.setOnClickListener(this);
        btnPropertyVisitors.setOnClickListener(this);
        btnMonitorCameras.setOnClickListener(this);
        btnMangeVisitors.setOnClickListener(this);
        btnManageProperty.setOnClickListener(this);
        btnPropertyNarration.setOnClickListener(this);
        btnAvailableSchedule.setOnClickListener(this);
        tv_propertyAddress.setOnClickListener(this);
        tvEditAddress.setOnClickListener(this);
    }


    @TargetApi(19)
    @Override
    public void onClick(View v) {
        // Ids without a case here, such as the address text, produce no action even though a
        // listener is registered for them.
        switch (v.getId()) {
            case R.id.toolbar_back_image://Tool bar image view for back
                onBackPressed();
                break;
            case R.id.tvEditAddress: //Open the edit address screen
                goToAddNewPropertyScreenToEditAddress();
                break;
            case R.id.btnPropertyProfile://Property profile button:
                goToPropertyProfile();

                break;

            case R.id.btnPropertyNarrations://Property Narration
                goToPropertyNarrationActivity();
                break;

            case R.id.btnPropertyVisitors://Property Visitors button :
                goToPropertyVisitorActivity();
                break;

            case R.id.btnMonitorCameras:
                checkPropertyActiveAndHandleMonitorCamera();
                break;

            case R.id.btnAvailableSchedule:
                // Compared with equals, so only the exact string "1" opens the schedule; any other
                // value shows a dialog with a single OK button.
                if(propertyModelDetails.getPaid()!=null && propertyModelDetails.getPaid().equals("1")) {
                    goToScheduleActivity();
                } else {
                    customDialog.showCustomAlertDialog(this, "", "This property is not active.", getString(R.string.ok), "");
                }

                break;

            case R.id.btnManageProperty://Manage Property Activity
                goToManageProperty();
                break;
        }
    }

    private void checkPropertyActiveAndHandleMonitorCamera() {
        // Each link in the chain is null-checked before the paid flag is compared ignoring case,
        // so a missing property shows the not-active alert instead of throwing.
        if (propertyModelDetails!=null && propertyModelDetails.getPaid()!=null && propertyModelDetails.getPaid().equalsIgnoreCase("1")) {
            handleMonitorCamera();
        } else {
            Utils.showAlertMessage(this, null, "This property is not active.", "", 1);
        }
    }

    private void handleMonitorCamera() {
        // When permissions are not yet granted nothing happens here; onRequestPermissionsResult
        // calls this method again for request code 5, which checks permissions once more.
        boolean isPermissionGranted= PermissionUtil.verifyAppPermissions(this);
        if (isPermissionGranted) {
            // Both callbacks are empty, so this screen shows nothing for either a completed or a
            // failed sign-up.
            new ZaldefenManager().doZaldefenLogin(propertyModelDetails, userID, userAuthId, AdminPropertyLocatedActivity.this, new ZaldefenManager.OnSignUpListener() {
                @Override
                public void onSignupCompletion() {
                    //Do nothing
                }

                @Override
                public void onSignupFailure() {
                    //Do nothing
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Go to AddNewPropertyActivity
     */
    private void goToAddNewPropertyScreenToEditAddress() {
        // Started for a result: when the editor returns RESULT_OK, onActivityResult replaces the
        // current and stored property with the "SavedData" parcel.
        Intent intent = new Intent(this, AddNewPropertyActivity.class);
        Utils.printLog(TAG, "object data In  model" + new Gson().toJson(propertyModelDetails));
        Bundle bundle = new Bundle();
        bundle.putBoolean("admin_loacted_property", true);
        bundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
        intent.putExtras(bundle);
        startActivityForResult(intent, SET_REQUEST_VIEW_ADDRESS);
    }


    /**
     * Applies form URL encoding with UTF-8, so "a b/c" becomes "a+b%2Fc"; every Java platform
     * supports UTF-8, so the catch returning an error text is not reached in practice.
     */
    public static String encode(String url) {
        String s;
        try {
            s = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            s = "Issue while encoding" + e.getMessage();
        }
        return s;
    }

    /**
     * Decodes until a pass changes nothing, undoing several layers: "a%2520b" gives "a%20b", then
     * "a b", then "a b" again, which ends the loop after three decode calls. An empty input is
     * returned unchanged without decoding because str starts as "".
     */
    public static String decode(String url) {
        String s;
        String str = "";
        try {
            s = url;
            // decode repeatedly until the value no longer changes
            while (!str.equals(s)) {
                str = s;
                s = URLDecoder.decode(s, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            s = "Issue while decoding" + e.getMessage();
        }
        return s;
    }


    /**
     * Go to Manage Property
     */
    private void goToManageProperty() {
        // Starts the manage property screen with no extras, unlike the other destinations, which
        // receive the property.
        startActivity(new Intent(this, ManagePropertyActivity.class));
    }

    /**
     * Go to PropertySchedule
     */
    private void goToScheduleActivity() {


        // Type "6" users get the schedule list and the address string; everyone else gets the full
        // property re-read from storage.
        if (userType.equals(String.valueOf(6))) {
            Intent intent = new Intent(this, ScheduleNotAvailabilityActivity.class);
            Bundle bundle = new Bundle();
            // The raw cast requires getSchedules to return an ArrayList at run time; any other
            // list type would throw a ClassCastException here.
            bundle.putParcelableArrayList("BuyerHomeActivity", (ArrayList) propertyModelDetails.getSchedules());
            bundle.putString("Address", propertyAddress);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Gson gson = new Gson();
            // This fresh parse replaces the in-memory copy, and unlike the load in
            // getDataFromPropertyModelAndSetAddress it does not get setAuthId applied before being
            // passed on.
            propertyModelDetails = gson.fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);


            Intent intent = new Intent(this, AvailableScheduleActivityRealtors.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Go to PropertyNarrationActivity
     */
    private void goToPropertyNarrationActivity() {
        Intent intent = new Intent(this, PropertyNarrationsActivity.class);
        // pass data to next activity
        Bundle bundle = new Bundle();
        bundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
        // Tells the narration screen which screen opened it by sending this class's TAG.
        bundle.putString("calling_activity", TAG);
        intent.putExtras(bundle);

        startActivityForResult(intent, PROPERTY_NARRATION_RQ);
    }


    /**
     * Go To Property Visitor Activity
     */
    private void goToPropertyVisitorActivity() {
        Utils.printLog(TAG, "Property Visitor Button clicked >> " + new Gson().toJson(propertyModelDetails));
        Intent intent = new Intent(this, PropertyVisitorActivity.class);
        // pass data to next activity
        Bundle bundle = new Bundle();
        // The visitor screen gets the ids chosen in getUserData, so for type "6" users these are
        // the values from this activity's own intent extras.
        bundle.putString("user_id", userID);
        bundle.putString("authId", userAuthId);
        bundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*
     * Override Back Press Function
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: both the toolbar arrow and the system back key land
        // on RealtorsPropertyActivity with the "refresh_datea" flag, and FLAG_ACTIVITY_CLEAR_TOP
        // removes activities above an existing instance of it before this one finishes.
        Intent intent = new Intent(this, RealtorsPropertyActivity.class);
        intent.putExtra("refresh_datea", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// Adding flag to clear the previous opened activity from memory
        startActivity(intent);
        finish();
    }

    /**
     * Go to PropertyProfileScreen
     */
    private void goToPropertyProfile() {
        // decodedurl stays null without a stored URL; a URL that decodes to blank text is treated
        // the same way, so both fall back to choosing a profile screen.
        String decodedurl = null;
        if (zillowUrl != null) {
            decodedurl = Utils.getDecodingUrl(zillowUrl);
            Utils.printLog(TAG, "On Button click Url >>" + decodedurl);
        }
        //fetch api with url if url exit else go to zillow page
        if (decodedurl != null && decodedurl.trim().length() != 0) {
            fetchZillowPropertyData(decodedurl);
        } else {
            Utils.printLog(TAG, "error Else Zillow Url not exit >>");
            gotoPropertyPorfileActivityAsPerNeed();
        }

    }

    /**
     * Fetch Zillow Property
     *
     * @param decodedurl decoded Zillow url
     */
    private void fetchZillowPropertyData(String decodedurl) {
        // The dialog is shown before the request and dismissed at the start of both callbacks, so
        // it closes on success and on error alike.
        mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        //call new api
        VolleyNetworkOperations volleyNetworkOperations =
                new VolleyNetworkOperations(this, new VolleyResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        Utils.printLog(TAG, "response >>" + response);
                        Utils.dismissProgressDialog(mProgressDialog);
                        try {
                            // Conversion failures are only printed; the dialog is already gone, so
                            // the user sees no further change.
                            convertXmlIntoJson(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Utils.dismissProgressDialog(mProgressDialog);
                        Utils.printLog(TAG, "error >>" + message);
                        // Concatenating with "" turns a null message into the text "null" rather
                        // than handing null to makeText.
                        Toast.makeText(AdminPropertyLocatedActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                    }
                });
        // The result arrives later through one of the two callbacks above, not as a return value.
        volleyNetworkOperations.get_METHOD(this, decodedurl);
    }

    /**
     * GoTo Zillow Activity As per need
     */
    private void gotoPropertyPorfileActivityAsPerNeed() {
        Utils.printLog(TAG, "Inside gotoPropertyPorfileActivityAsPerNeed() =>" + new Gson().toJson(zillowHomeLinkDataModel));
        // With the flag set, ZillowActivity opens with the property and flags marking that only
        // the home-link URL was found; otherwise PropertyProfileActivity opens with just the
        // admin-screen flag and no property.
        if (isZillowProfileUsed) {
            Utils.printLog(TAG, "Inside isZillowProfileUsed" + new Gson().toJson(propertyModelDetails));
            Utils.printLog(TAG, "Inside response Else >> Url IF" + new Gson().toJson(propertyModelDetails));
            //Move to zillow activity with page
            Intent intent = new Intent(this, ZillowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("AddnewPorperty_realtor", false);
            bundle.putParcelable("AddNewProperty", propertyModelDetails);
            bundle.putBoolean("is_found_only_home_link_url", true);
            bundle.putBoolean("from_admin_loacted_screen", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Utils.printLog(TAG, "Inside isZillowProfileUsed  Else " + isZillowProfileUsed);
            Intent intent = new Intent(this, PropertyProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_admin_loacted_screen", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    /**
     * This function Set data In Zillow Model
     */
    private ZillowHomeLinkDataModel setDataIntoZillowModelIfNull() {
        // Fills only blank fields and keeps any already set; a new model is created only when the
        // property has none. For example, home_for "1" gives "For Sale" and any other non-null
        // value gives "For Rent", and a price of "$250,000" is stored as "250,000" because only
        // "$" is removed.
        if (propertyModelDetails.getHomeLinkDataModel() == null) {
            zillowHomeLinkDataModel = new ZillowHomeLinkDataModel();
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress() == null) {
            zillowHomeLinkDataModel.setZillowHomeUrlAddress(new ZillowHomeUrlAddress());
        }
        if (zillowHomeLinkDataModel.getBathrooms() == null) {
            zillowHomeLinkDataModel.setBathrooms(propertyModelDetails.getBa());
        }
        if (zillowHomeLinkDataModel.getBedrooms() == null) {
            zillowHomeLinkDataModel.setBedrooms(propertyModelDetails.getBr());
        }
        if (zillowHomeLinkDataModel.getSf() == null) {
            zillowHomeLinkDataModel.setSf(propertyModelDetails.getSf());
        }
        if (zillowHomeLinkDataModel.getStatus() == null && propertyModelDetails.getHome_for() != null) {
            zillowHomeLinkDataModel.setStatus(propertyModelDetails.getHome_for().equals("1") ? "For Sale" : "For Rent");
        }
        if (zillowHomeLinkDataModel.getPrice() == null) {
            zillowHomeLinkDataModel.setPrice(propertyModelDetails.getPrice().replace("$", ""));
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getCity() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setCity(propertyModelDetails.getCity());
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getState() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setState(propertyModelDetails.getState());
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getStreet() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setStreet(propertyModelDetails.getAddress());
        }
        if (zillowHomeLinkDataModel.getZillowHomeUrlAddress().getZipcode() == null) {
            zillowHomeLinkDataModel.getZillowHomeUrlAddress().setZipcode(propertyModelDetails.getZipcode());
        }
        return zillowHomeLinkDataModel;
    }

    /*Convert Xml into Json Using Library*/
    private void convertXmlIntoJson(String serverresponse) {
        try {
            // The XML text is turned into a JSON tree on the calling thread; only the
            // field-by-field parse runs on the background task, and onPostExecute handles the
            // result on the main thread.
            XmlToJson xmlToJson = new XmlToJson.Builder(serverresponse).build();
            //convert to JSon Object
            final JSONObject jsonObject = xmlToJson.toJson();
            assert jsonObject != null;
            Utils.printLog(TAG, "Json Data" + new Gson().toJson(jsonObject.toString()));
            new AsyncTask<Void, Void, ZillowUpdatedApiResponse>() {
                @Override
                protected ZillowUpdatedApiResponse doInBackground(Void... params) {
                    // Runs off the main thread and touches no views; parseZillowPropertyResponse
                    // catches its own exceptions and returns the object it built, possibly without
                    // details.
                    ZillowUpdatedApiResponse response = parseZillowPropertyResponse(jsonObject);
                    return response;
                }

                @Override
                protected void onPostExecute(ZillowUpdatedApiResponse updatedApiResponse) {
                    super.onPostExecute(updatedApiResponse);
                    try {
                        // The result is kept in the field so it outlives this callback.
                        zillowUpdatedApiResponse = updatedApiResponse;
                        Utils.printLog(TAG, "data in model" + new Gson().toJson(zillowUpdatedApiResponse));
                        Response response1 = zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getResponse();
                        if (response1 != null) {
                            // The property's own stored price replaces the one parsed from the
                            // response before the details are passed on.
                            response1.setPrice(propertyModelDetails.getPrice());
                        }
                        Utils.printLog(TAG, " response  Data in model>> response1 " + new Gson().toJson(response1));
                        // Navigation happens only when the message code is "0"; a missing message,
                        // details or response part throws, is caught below and leaves the user on
                        // this screen.
                        if (zillowUpdatedApiResponse != null &&
                                zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getMessage().getCode().equals("0")) {
                            Utils.printLog(TAG, " response Scuess");
                            //Move to zillow activity with page
                            Intent intent = new Intent(AdminPropertyLocatedActivity.this, ZillowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("AddNewProperty", propertyModelDetails);
                            bundle.putBoolean("AddnewPorperty_realtor", false);
                            bundle.putParcelable("zillow_property_deatils", response1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showToast(this, "ZipId" + zillowUpdatedApiResponse.getUpdatedPropertyDetailsUpdatedPropertyDetails().getRequest().getZpid());
        }

    }

    //Parsing JSon
    private ZillowUpdatedApiResponse parseZillowPropertyResponse(JSONObject data) {
        // Each part is copied only when its key exists; the details are attached to the result
        // only at the end, so an exception part-way, or a missing top-level key, returns an object
        // without details.
        ZillowUpdatedApiResponse zillowUpdatedApiResponse = null;
        try {
            zillowUpdatedApiResponse = new ZillowUpdatedApiResponse();
            Gson gson = new Gson();
            // The key keeps the XML element's prefixed name as produced by the XML-to-JSON
            // conversion.
            if (data.has("UpdatedPropertyDetails:updatedPropertyDetails")) {
                UpdatedPropertyDetailsUpdatedPropertyDetails updatedPropertyDetails = new UpdatedPropertyDetailsUpdatedPropertyDetails();
                JSONObject updatedProptyDetailObj = data.getJSONObject("UpdatedPropertyDetails:updatedPropertyDetails");
                if (updatedProptyDetailObj.has("message")) {
                    updatedPropertyDetails.setMessage(gson.fromJson(updatedProptyDetailObj.getJSONObject("message").toString(), Message.class));
                }
                if (updatedProptyDetailObj.has("request")) {
                    updatedPropertyDetails.setRequest(gson.fromJson(updatedProptyDetailObj.getJSONObject("request").toString(), Request.class));
                }
                if (updatedProptyDetailObj.has("response")) {
                    Response response = new Response();
                    JSONObject responseJson = updatedProptyDetailObj.getJSONObject("response");
                    if (responseJson.has("links")) {
                        response.setLinks(gson.fromJson(responseJson.getJSONObject("links").toString(), Links.class));
                    }
                    if (responseJson.has("address")) {
                        response.setAddress(gson.fromJson(responseJson.getJSONObject("address").toString(), Address.class));
                    }
                    if (responseJson.has("homeDescription")) {
                        response.setHomeDescription(responseJson.getString("homeDescription"));
                    }
                    if (responseJson.has("pageViewCount")) {
                        response.setPageViewCount(gson.fromJson(responseJson.getJSONObject("pageViewCount").toString(), PageViewCount.class));
                    }
                    if (responseJson.has("zpid")) {
                        response.setZpid(responseJson.getString("zpid"));
                    }
                    if (responseJson.has("images")) {
                        JSONObject imageJson = responseJson.getJSONObject("images");
                        Images images = new Images();
                        // Unlike the other fields, "count" is read without a has check, so an
                        // images block lacking it throws and ends parsing with no details
                        // attached.
                        images.setCount(imageJson.getString("count"));
                        Image image = new Image();
                        if (imageJson.has("image")) {
                            JSONObject object = imageJson.getJSONObject("image");
                            // Read without a has check, so an image block with no "url" throws.
                            // One URL gives a list of one entry, an array of three objects gives
                            // three entries in order, and any other type leaves the list empty.
                            Object urlObj = object.get("url");
                            ArrayList<Url> urls = new ArrayList<>();
                            // "url" is either a single string or an array of objects
                            if (urlObj instanceof String) {
                                Url url = new Url();
                                url.setContent((String) urlObj);
                                urls.add(url);
                            } else if (urlObj instanceof JSONArray) {
                                JSONArray urlArray = (JSONArray) urlObj;
                                for (int i = 0; i < urlArray.length(); i++) {
                                    JSONObject urlArrayJSONObject = urlArray.getJSONObject(i);
                                    Url url = new Url();
                                    url.setContent(urlArrayJSONObject.getString("content"));
                                    urls.add(url);
                                }
                            }
                            image.setUrl(urls);
                        }

                        // An Image is attached even when there was no "image" key, in which case
                        // its URL list is never set.
                        images.setImage(image);
                        response.setImages(images);
                    }
                    if (responseJson.has("editedFacts")) {
                        response.setEditedFacts(gson.fromJson(responseJson.getJSONObject("editedFacts").toString(), EditedFacts.class));
                    }
                    updatedPropertyDetails.setResponse(response);
                }
                zillowUpdatedApiResponse.setUpdatedPropertyDetailsUpdatedPropertyDetails(updatedPropertyDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zillowUpdatedApiResponse;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SET_REQUEST_VIEW_ADDRESS && resultCode == Activity.RESULT_OK) {
            // Both the in-memory copy and the stored JSON are replaced, so later loads and the
            // schedule path read the edited property.
            propertyModelDetails = data.getParcelableExtra("SavedData");
            Utils.printLog(TAG, "onactivity Result " + new Gson().toJson(propertyModelDetails));
            setGet.setResponse("AddNewProperty", new Gson().toJson(propertyModelDetails));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for code 5 triggers a retry, whether or not it was granted;
        // handleMonitorCamera checks permissions again before logging in.
        if (5 == requestCode) {
            handleMonitorCamera();
        }
    }


    /**
     * set address in widgets
     *
     * @param propertyModelDetails return Model
     */
    private void setAddressInToWidgtes(PropertiesInfoModel propertyModelDetails) {
        // Uses the parameter, which shadows the field of the same name, but still stores the
        // combined address into the propertyAddress field.
        propertyAddress = propertyModelDetails.getCombinedAddress();
        tv_propertyAddress.setText(propertyAddress);
    }
}
