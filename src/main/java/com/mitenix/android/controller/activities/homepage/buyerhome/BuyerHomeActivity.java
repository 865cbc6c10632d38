/*
 * Runs the buyer's home screen: it locates the device, turns the fix into street and
 * city/state/zip text, asks the server which listed homes match, and sends an access request for
 * the chosen property to its realtor. The shared state is a JSON PropertiesInfoModel kept in
 * preferences under "SaveUserLocation"; its pin-lock and call-cut flags decide whether the main
 * button reads Submit, which reopens the ongoing connection, or Request access. A request must
 * pass the identity and background check codes, then a rules screen opened with
 * startActivityForResult, then the property's weekly schedule or a fixed hour window, and then a
 * countdown that waits for the realtor's reply. If that countdown ends with no reply, the buyer
 * gets a busy prompt, a local notification or an automatic pin request, chosen by the property's
 * lock ids. Location fixes from AppLocationManager and GPSTracker reach one handler, and server
 * replies arrive through Volley callbacks that update the same fields.
 */
package com.mitenix.android.controller.activities.homepage.buyerhome;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck.PersonBackgroundCheckInfoActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.communication.CommunicationBuyerActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.ebooks.EbookActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.BuyerPropertyActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.ciwaoproperty.MitenixPropertyMapActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.activities.welcome.WelcomeActivity;
import com.mitenix.android.controller.adapter.buyerhomeadapter.LocationfetchingNearAddressAdapter;
import com.mitenix.android.controller.adapter.buyerhomeadapter.NearByAddressAdapter;
import com.mitenix.android.controller.fcm.NotificationBackgroundHandlerDialog;
import com.mitenix.android.controller.fcm.NotificationWrapper;
import com.mitenix.android.controller.locationcheck.LocationCheckManager;
import com.mitenix.android.helper.CustomNotificationHandler;
import com.mitenix.android.helper.GPSTracker;
import com.mitenix.android.helper.ViewCameraInstalledHelperClass;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.buyer_home_model.NearLocationDataModel;
import com.mitenix.android.model.buyer_home_model.NearLocationList;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyApiResponse;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.parsepojoclasses.registration.RealtorInfo;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.AppLocationManager;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.GetLatestVersion;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click, touch, Volley, location, notification-dialog and AsyncResponse
 * callback, so several overridden methods below are entered by views, the network layer or the
 * location sources rather than by calls inside the class.
 */
public class BuyerHomeActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, VolleyResponseCallback,
        AppLocationManager.AppLocationChangeListener,
        NotificationBackgroundHandlerDialog.DialogOnClickCallback, AsyncResponse {
    private Button btnRquestAccess, btnProperties, btnOtherMitenixPropty;
    private RelativeLayout rl_BuyerHome;
    private String btnSubmitFirstTimeUse = null;
    private boolean isComingFromDriverLicense = false;
    /**
     * Preferences wrapper used throughout; state that must outlive this screen, such as
     * SaveUserLocation, UserInfoData, AddNewProperty and the flag keys, is read and written
     * through it, mostly as Gson JSON strings.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private ImageView btn_account, refreshAddres, imvBookIcon;
    private EditText etCityStateZip, etStreet;
    private Animation rotation;
    /**
     * Schedules of the property picked for the current request; filled in
     * getAdddressAvailablityInDatabase and handed as a parcelable list to
     * ScheduleNotAvailabilityActivity.
     */
    private ArrayList<PropertySchedule> propertyScheduleList = new ArrayList<>();
    /**
     * Kept as fields so other methods can close them: onRestart and the list callbacks dismiss the
     * near-location list, dialogDismiss closes the property list, and the permission dialog's
     * Cancel button dismisses itself through appPermissionDialog.
     */
    private AlertDialog alertNearByAddress, alertDialogNearLocationAddressList, appPermissionDialog;
    private final String TAG = getClass().getSimpleName();
    private String userStreet;
    private String userCityStateZip;
    private boolean isPropertySubmit = false;
    private Validator validator = new Validator();
    private List<PropertiesInfoModel> propertyListModels;
    /**
     * Working model for the request in progress. getAdddressAvailablityInDatabase fills it from
     * the typed address, the chosen property and the user profile, parseJsonData adds the request
     * and associate ids, and the timers, notifications and stop-waiting request read their ids
     * from it. Methods that need the saved state parse a fresh copy from SaveUserLocation instead.
     */
    public PropertiesInfoModel propertiesInfoModel = new PropertiesInfoModel();
    private String userAuthId;
    private String userType;
    /**
     * Copied from the chosen property; only the value "1" sends a property without schedules to
     * the call-the-realtor branch.
     */
    private String isOccupied = "0";
    private String userID, requestId;
    private AppLocationManager mAppLocationManager;
    /**
     * Used by dialogs and intents built inside anonymous timer and click classes, where this would
     * name the inner object instead of the activity.
     */
    private Activity context = this;
    /**
     * Parts of the last reverse-geocoded fix; nowSetCurrentBuyerLoactionInSharedPrefrences saves
     * them under buyer_renter_current_location when a request starts, and they stay null until
     * setUserAddress has produced a result.
     */
    private String currentCity, currentState, currentZipCode, currentStreetAddress;
    private String city;
    private String state;
    private String zipCode;
    private String mStreetAddress;
    /**
     * Written just before setUserAddress runs, so its background geocoding task reads the fix that
     * was accepted.
     */
    public double latitude;
    public double longitude;
    private TextView txtLocationAccuracy;
    /**
     * Counts location callbacks, null ones included, since the last refresh; refreshUserAddress
     * sets it back to 0.
     */
    private int locIterationCount;
    /**
     * Callback count after which any non-null fix is taken whatever its accuracy.
     */
    private final int LOCATION_ITERATION_LIMIT = 400;
    /**
     * Accuracy bound in meters, the unit of Location.getAccuracy; a fix is taken at once only when
     * its accuracy is strictly below 30.
     */
    private final int LOCATION_ACCURACY_LIMIT = 30;
    private String mlock = "", mEmail = "";
    private Data userInfo;
    private ProgressDialog mProgressDialog;
    private String buyerAddress;
    private String scheduleStartTime;
    private String scheduleEndTime;
    /**
     * Request code that ties BuyerTipsActivity's result to the BUYER_TIP_REQUEST_CODE case of
     * onActivityResult.
     */
    private final int BUYER_TIP_REQUEST_CODE = 125;
    /**
     * Check codes kept as strings: the statuses are compared as text such as "2" or "3", while the
     * attempt and question counts go through Integer.parseInt, so those two must hold digits.
     */
    private String mDlPayment, mBackgroundCheckStatus, idCheckStatusResult, idCheckAttempts, mQuestionShowCount;
    private CustomDialog customDialog;
    private boolean isRefreshing;
    private TextView tvShareWithFriends;
    /**
     * Gate for writing resolved addresses into the two text fields; a refresh click sets it back
     * to true.
     */
    private boolean isSetLocationAllowed = true;
    /**
     * Preference flag key; while it is true the next location callback opens the fetching-location
     * progress dialog and then clears the flag.
     */
    private final String IS_REQUEST_LOCATION_SAVED = "is_requested_location_saved";
    /**
     * Armed by the first back press and reset by a delayed runnable 2000 ms later; a second press
     * inside that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Both are set by showLocalNotificationToUser and read later by
     * gotoBuyerGotPinLocationTOUnlockTTLock in its background branch, so that branch depends on a
     * notification having been built first.
     */
    NotificationManager notificationManager = null;
    NotificationCompat.Builder notificationBuilder;

    /**
     * Most recently started wait timer: the 45-second associates timer or one of the lock, TTLock
     * or no-lock timers. handlePropertyRequestAccess and the stop-waiting reply cancel whatever it
     * holds at that moment.
     */
    private CountDownTimer countDownTimer;
    /**
     * Mirror of the saved model's pin-lock flag, refreshed by isConnectedWithRealtor and by the
     * address-matching methods.
     */
    private boolean isBuyerGotPinLock;
    /**
     * Countdown length in milliseconds; countDownTimerForRealtorBusyWhenLockExitsSendPn sets it to
     * 60000 or 90000 before each lock-type timer starts.
     */
    private long COUNTDOWN_TIMER_LOCK_NOT_EXIT = 90 * 1000;
    private String notificationType;
    private boolean isComingFromBuyerCommunication;

    /**
     * Address last resolved for the fields, compared case-insensitively with the saved property to
     * decide between Submit and Request access.
     */
    private String initialStateZipCodeCity,initialStreetAddress;
    private GPSTracker gpsTracker;
    /**
     * isSavedPreviousLoaction true means the main button continues an existing connection;
     * isBuyerTipYesTapped is true from launching the rules screen until the reply, a cancel or a
     * refresh click; isUserGetRequestIdFromServer enables the Stop waiting button once a request
     * id has arrived.
     */
    private boolean isSavedPreviousLoaction,
            isRefreshBtnClicked = false, isBuyerTipYesTapped,
            isUserGetRequestIdFromServer = false,
            iscallCutFromRealtors;
    /**
     * Exclusive hour bounds: requests without schedules and the lock and TTLock countdowns are
     * allowed only when the hour is 7 through 18.
     */
    private static final int START_TIME = 6;
    private static final int END_TIME = 19;
    /**
     * Hour of day, 0 to 23, read once in onCreate, so a screen left open across an hour boundary
     * keeps the old value.
     */
    private int currentTime;
    /**
     * isResponseComeFromRealtors is read by every countdown's onFinish to skip the busy prompt;
     * isDayExits and isTimeInBetween are overwritten per schedule and do not drive the schedule
     * decision, which uses per-schedule arrays.
     */
    private boolean isTimeInBetween, isDayExits, isBuyerLeftHome, isResponseComeFromRealtors, isStopWaitingClicked;
    NotificationBackgroundHandlerDialog backgroundHandlerDialog;
    /**
     * Associate ids returned with the access request; blank means none, which selects the
     * 90-second wait instead of the 45-second associates stage.
     */
    private String associateId = "";
    /**
     * Set by onUserLeaveHint and read in onStop to tell a user-initiated leave apart from other
     * backgrounding.
     */
    private boolean isAppMinimized;
    private PropertiesInfoModel forPropertyID = new PropertiesInfoModel();
    /**
     * Request code for the phone-call permission asked before calling the realtor of an occupied
     * property; answered in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 105;
    private boolean isResponseFromSendAccessHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_home);
        // The location manager gets this activity as its listener before init, so fixes arrive in
        // onLocationChanged and onGpsConnected.
        mAppLocationManager = new AppLocationManager(this);
        mAppLocationManager.setLocationChangeListener(this);
        mAppLocationManager.setInterval(0);
        mAppLocationManager.setFastestInterval(10);
        mAppLocationManager.init();
        // Views must be looked up before anything below touches txtLocationAccuracy or attaches
        // listeners.
        setReference();
        getCurrentTime();
        txtLocationAccuracy.setVisibility(View.GONE);
        // Creates customDialog, which onStart reads right after onCreate returns, so this has to
        // run here.
        initObjects();
        // Reads launch extras; any extras at all set the isSubmit preference that gates the
        // request flow.
        getKeyFromDriverLicense();
        // Loaded here and again in onStart, so the check codes are current both on the first start
        // and on later restarts.
        getUserInfoData();
        onListener();
        initializeDummyMap();
        new GetLatestVersion(this).execute();
    }

    /**
     * Initializes the dummy map fragment.
     */
    private void initializeDummyMap() {
        // Looks up the dummyMap fragment and requests its map; the ready callback is empty, so the
        // map loads but nothing is drawn on it. A layout without that fragment would give null
        // here and getMapAsync would throw.
        SupportMapFragment dummyMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.dummyMap);
        dummyMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rereads UserInfoData on every start so check codes saved by setDataInSharedPref or by
        // other screens are current.
        getUserInfoData();
        Utils.printLog(TAG, "on onStart  ");
        // Location fetching starts only when no connection is open, the rules screen is not
        // pending and the waiting dialog is not on screen; a new fix would otherwise rewrite the
        // address fields during a live request.
        if (isConnectedWithRealtor()) {
            Utils.printLog(TAG, "on onStart => Connected  ");
        } else {
            Utils.printLog(TAG, "on onStart => Connected  " + isBuyerTipYesTapped);
            if (isBuyerTipYesTapped) {
                Utils.printLog(TAG, "on onStart => Connected  ");
            } else {
                if (customDialog.isCustomDialogShowing()) {
                    Utils.printLog(TAG, "on onStart => Stop Waiting   Showing   ");
                } else {
                    // 73 is the request code that onRequestPermissionsResult answers by starting
                    // GPSTracker and checking location settings again.
                    if (PermissionManager.checkAccessFineLocationPermission(this, 73)) {
                        // When the location settings are satisfied the progress dialog opens; it
                        // closes once checkIfAddressExistInDatabase gets a reply or setUserAddress
                        // fails.
                        mAppLocationManager.checkLocationSettings(new AppLocationManager.LocationSettingCallback() {
                            @Override
                            public void onSuccess() {
                                showLocationFetchingProgress();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                    // Called whether or not the permission check passed, so the location manager
                    // is started on every start that reaches this branch.
                    mAppLocationManager.onStart();
                }
            }
        }
    }


    @Override
    protected void setReference() {
        context = this;
        imvBookIcon = (ImageView) findViewById(R.id.btnBookIcon);
        refreshAddres = (ImageView) findViewById(R.id.img_refreshAddress);
        btn_account = (ImageView) findViewById(R.id.btn_account);
        rl_BuyerHome =
                (RelativeLayout) findViewById(R.id.rl_BuyerHome);
        btnRquestAccess = (Button) findViewById(R.id.act_homeBRS_BtnSubmit);
        txtLocationAccuracy = (TextView) findViewById(R.id.txtLocationAccuracy);
        btnProperties = (Button) findViewById(R.id.act_homeBRS_BtnProperties);
        btnOtherMitenixPropty = (Button) findViewById(R.id.act_homeBRS_BtnOtherProperties);

        etCityStateZip = (EditText) findViewById(R.id.act_homeBuyer_EdtCitySateZip);
        etStreet = (EditText) findViewById(R.id.act_homeBuyer_EdtNoStreetAddress);

        tvShareWithFriends = (TextView) findViewById(R.id.tvShareWithFriends);
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
        btnRquestAccess.setOnClickListener(this);
        btnProperties.setOnClickListener(this);
        btn_account.setOnClickListener(this);
        tvShareWithFriends.setOnClickListener(this);
        refreshAddres.setOnClickListener(this);
        btnOtherMitenixPropty.setOnClickListener(this);
        imvBookIcon.setOnClickListener(this);
        // Attaches this activity as the touch listener of the root layout, so a tap outside the
        // fields hides the keyboard.
        hidingKeyBoards();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            Utils.printLog(TAG, "on onRestart  ");
            // Drops a near-address list left from the last visit; onStart may fetch a new fix, and
            // showNearFetchingLocationResponseAddressInAlertDialogList will not build a new list
            // while an old one is still showing.
            if (alertDialogNearLocationAddressList != null) {
                if (alertDialogNearLocationAddressList.isShowing()) {
                    Utils.printLog(TAG, "on onRestart Dismiss Dailog ");
                    alertDialogNearLocationAddressList.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        Utils.printLog(TAG, "on Resume  ");
        super.onResume();
        try {
            if (isConnectedWithRealtor()) {     // CASE WHEN USER COME BACK TO APP FROM BACKGROUND.
                Utils.printLog(TAG, "on Resume Connected call ");
                // Submit now reopens the ongoing connection through goToBuyerCommunication instead
                // of starting a new request.
                isSavedPreviousLoaction = true;
                btnRquestAccess.setText(getString(R.string.submit));
                // The fields are refilled from the saved model so the screen shows the property
                // the buyer is connected to, not the latest fix.
                PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet.getResponse(
                        "SaveUserLocation", null), PropertiesInfoModel.class);
                if (propcertyModel != null) {
                    setInitialAddressWhenAppComefromBackground(propcertyModel);
                    setAddressInInputfield();
                }
            } else {
                Utils.printLog(TAG, "on Resume Else == Not Connected ");
                isSavedPreviousLoaction = false;
                btnRquestAccess.setText(getString(R.string.request_access));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the label update and can leave this screen for WelcomeActivity when neither
        // the login nor the registration flag is set.
        checkUserIsInBackgroundShowPopup();
    }

    private boolean isConnectedWithRealtor() {
        // Connected means a saved model exists and its pin-lock flag is true. As a side effect
        // iscallCutFromRealtors and isBuyerGotPinLock are refreshed from it; with nothing saved
        // they keep their earlier values and false is returned.
        PropertiesInfoModel propertiesInfoModel =
                new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        Utils.printLog(TAG, "Checking Submit =. isCheckResumeLocation >" + new Gson().toJson(propertiesInfoModel));
        boolean isCheckResumeLocation = false;
        if (propertiesInfoModel != null) {
            iscallCutFromRealtors = propertiesInfoModel.isCallCutFromRealtors();
            isBuyerGotPinLock = propertiesInfoModel.isBuyerGotPinLock();
            isCheckResumeLocation = isBuyerGotPinLock;
        }
        return isCheckResumeLocation;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Marks a leave started by the user, such as the home button; onStop reads it.
        isAppMinimized = true;
    }

    private void getUserInfoData() {
        try {
            Gson gson = new Gson();
            // If UserInfoData is absent, userInfo is null and the first getter throws; the catch
            // then leaves every field at its previous value.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            // Joined with an HTML line break; this string later becomes realtorInfo.buyerAddress
            // and is sent with HTML escaping turned off.
            buyerAddress = userInfo.getAddress() + "<br>" + userInfo.getCity() + " " + userInfo.getState() + ", "
                    + userInfo.getZipcode();
            // Missing codes fall back to defaults: payment "0", background status "1", attempt
            // result "0", attempts "0", question count "0". None of these pass the "2"/"2" test,
            // so a user with missing codes is sent to the server check.
            mDlPayment = userInfo.getDlPayment() != null ? userInfo.getDlPayment() : "0";
            mBackgroundCheckStatus = userInfo.getBgCheckStatus() != null ? userInfo.getBgCheckStatus() : "1";
            idCheckStatusResult = userInfo.getAttemptResult() != null ? userInfo.getAttemptResult() : "0";
            idCheckAttempts = userInfo.getIdCheckAttempts() != null ? userInfo.getIdCheckAttempts() : "0";
            mQuestionShowCount = userInfo.getQuestionShowCount() != null ? userInfo.getQuestionShowCount() : "0";
            mEmail = userInfo.getEmail();

            Utils.printLog(TAG, "mDlPayment >" + mDlPayment);
            Utils.printLog(TAG, "mBackgroundCheckStatus >" + mBackgroundCheckStatus);
            Utils.printLog(TAG, "idCheckStatusResult on create Rresulty   >" + idCheckStatusResult);
            Utils.printLog(TAG, "idCheckStatusResult on create =>" + mQuestionShowCount);
            Utils.printLog(TAG, "idCheckAttempts on create  >" + idCheckAttempts);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the realtor's reply to the pending request; the intent must carry a "MITENIX" string
     * extra. "dontAllowAccess" drops the saved request. Every type except "requestSeen" closes the
     * waiting dialog. Cancelling countDownTimer keeps its onFinish busy prompt from appearing.
     */
    public void handlePropertyRequestAccess(Intent intent) {
        Utils.printLog(TAG, "Inside handlePropertyRequestAccess() ");
        // A missing extras bundle or missing MITENIX key throws here, before the try, so callers
        // must supply it.
        notificationType = intent.getExtras().getString("MITENIX");
        if (notificationType.equals("dontAllowAccess")) {
            setGet.clear("SaveUserLocation");
            isSavedPreviousLoaction = false;
        }
        Utils.printLog(TAG, "Inside type() notificationType =>" + notificationType);
        isResponseComeFromRealtors = true;
        try {
            if (!notificationType.equals("requestSeen")) {
                customDialog.dialogDismiss();
            }

            // isResponseComeFromRealtors was just set, so this block runs unless dialogDismiss
            // threw; it consumes the flag and stops the activity's current timer. If dialogDismiss
            // throws, the flag stays true and the timer's onFinish later takes its silent branch
            // instead.
            if (isResponseComeFromRealtors) {
                isResponseComeFromRealtors = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23 in the device time zone; at 18:59 this is 18, which still
        // passes the 6-to-19 window checks.
        currentTime = c.get(Calendar.HOUR_OF_DAY);
        Utils.printLog(TAG, "current Time >>>" + currentTime);
    }

    private void checkSavedPreviousLocation() {
        try {
            Utils.printLog(TAG, getString(R.string.check_previous_location));
            // Loads the saved request, if any, and compares it with the address just shown; with
            // nothing saved, the button label is left as it is.
            PropertiesInfoModel propertiesInfoModel =
                    new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "Checking  Saved Address in Model >" + new Gson().toJson(propertiesInfoModel));
            if (propertiesInfoModel != null) {
                getDataFromKeyAndMatchWithCurrentAddress(propertiesInfoModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataFromKeyAndMatchWithCurrentAddress(PropertiesInfoModel propertiesInfoModel) {
        if (propertiesInfoModel != null) {
            // Clears the pending progress flag so a later location callback does not reopen the
            // fetching dialog.
            setGet.clear(IS_REQUEST_LOCATION_SAVED);
            String getUserCityState;

            // Uses "City, State, Zip" only when all three saved parts are non-empty, else the raw
            // city/state/zip text kept at request time; for example city Austin, state TX, zip
            // 78701 gives "Austin, TX, 78701".
            if (!propertiesInfoModel.getState().equals("")
                    && !propertiesInfoModel.city.equals("")
                    && !propertiesInfoModel.getZipcode().equals("")) {

                getUserCityState = propertiesInfoModel.city + ", " + propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();

            } else {
                getUserCityState = propertiesInfoModel.getUserCityStateZip();
            }
            iscallCutFromRealtors = propertiesInfoModel.isCallCutFromRealtors();
            isBuyerGotPinLock = propertiesInfoModel.isBuyerGotPinLock();
            isComingFromBuyerCommunication = propertiesInfoModel.isComingFromBuyerCommunication();
            // Both parts are compared case-insensitively with the address just placed in the
            // comparison fields by setInitialAddress or setAddressIntoFields.
            if (propertiesInfoModel.getAddress().equalsIgnoreCase(initialStreetAddress)
                    && getUserCityState.equalsIgnoreCase(initialStateZipCodeCity)) {
                Utils.printLog(TAG, "If >>Same Address ");
                // Same address: a call cut by the realtor drops the saved request and returns to
                // Request access; an open pin lock keeps Submit; any other saved request is
                // discarded.
                if (iscallCutFromRealtors) {
                    isSavedPreviousLoaction = false;
                    btnRquestAccess.setText(getString(R.string.request_access));
                    propertiesInfoModel.setCallCutFromRealtors(false);
                    setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                    setGet.clear("SaveUserLocation");
                } else if (isBuyerGotPinLock) {
                    Utils.printLog(TAG, "Inside Connected  Address ");
                    isSavedPreviousLoaction = true;
                    btnRquestAccess.setText(getString(R.string.submit));

                } else {
                    Utils.printLog(TAG, "Inside Else (eSame Address)>> Else Same Address checkSavedPreviousLocation ");
                    isBuyerGotPinLock = false;
                    isSavedPreviousLoaction = false;
                    btnRquestAccess.setText(getString(R.string.request_access));
                    setGet.clear("SaveUserLocation");
                }
            } else {
                Utils.printLog(TAG, "Else >>  Address Not Match.... ");
                // Different address: with a cut call the saved flags are cleared; with an open pin
                // lock the activity's flags mark the call as cut and the button returns to Request
                // access; otherwise only the label is reset and the saved request is kept.
                if (iscallCutFromRealtors) {
                    isBuyerGotPinLock = false;
                    Utils.printLog(TAG, "Inside Else >>Address Not Match >>>>>  isCCallCutFromRealtors ..checkSavedPreviousLocation.... ");
                    isSavedPreviousLoaction = false;
                    btnRquestAccess.setText(getString(R.string.request_access));
                    propertiesInfoModel.setCallCutFromRealtors(false);
                    propertiesInfoModel.setBuyerGotPinLock(false);
                    setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                    setGet.clear("SaveUserLocation");
                    Utils.printLog(TAG, "Button Click on model data >>" + new Gson().toJson(propertiesInfoModel));
                } else if (isBuyerGotPinLock) {
                    Utils.printLog(TAG, "Inside Else >>Address Not Match >>>>> isBuyerGotPinLock >>checkSavedPreviousLocation");
                    iscallCutFromRealtors = true;
                    isBuyerGotPinLock = false;
                    isSavedPreviousLoaction = false;
                    btnRquestAccess.setText(getString(R.string.request_access));
                    setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                    Utils.printLog(TAG, "Button Click on model data >>" + new Gson().toJson(propertiesInfoModel));
                    Utils.printLog(TAG, "Inside else is buyer got pin lock Show >> Custom dialog checkSavedPreviousLocation");
                } else {
                    Utils.printLog(TAG, "Inside Else >>Address Not Match >>>>> ELSEE >>");
                    isSavedPreviousLoaction = false;
                    Utils.printLog(TAG, "Null =>");
                    btnRquestAccess.setText(getString(R.string.request_access));
                }
            }
        }
    }

    public void showPropertyEvaluationDialog(String getUserStreet, String getUserCityState) {
        // Cancels the location-check alarm through LocationCheckManager before telling the buyer
        // that the session at the given address has ended.
        LocationCheckManager locationCheckManager = new LocationCheckManager(this);
        locationCheckManager.cancelAlarm();
        // A local dialog, separate from the customDialog field, so the waiting dialog's state is
        // left alone.
        CustomDialog customDialog = new CustomDialog();
        customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.finishcall_notification) + " "
                + getUserStreet + " " + getUserCityState + ". " + getString(R.string.finishcall_content), getString(R.string.ok), getString(R.string.empty_string));
        // Not cancelable; the only way out is OK, which opens the evaluation screen.
        customDialog.setCanceableFalse();
        customDialog.btn_ok.setOnClickListener(view -> {
            customDialog.dialogDismiss();
            Intent intent = new Intent(this, PropertyEvaluationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("DetailsBuyerProperty", TAG);
            bundle.putBoolean("isFromCommunicationActivity", true);
            bundle.putBoolean("isFromDetailsActivity", false);
            intent.putExtras(bundle);
            // NEW_TASK with CLEAR_TOP brings the evaluation screen up as a fresh top entry,
            // removing activities that sit above an existing instance of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

    }

    public boolean checkLocationPermission() {
        // Checks ACCESS_FINE_LOCATION for the calling process or this app without requesting it.
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        int res = this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private void getUserGpsLocation() {
        try {
            // GPSTracker forwards every fix to onLocationChanged, so both location sources share
            // the iteration counter and the accuracy rule; a construction error is caught and only
            // logged.
            gpsTracker = new GPSTracker(this, 0, 0, new GPSTracker.LocationChangeListener() {

                @Override
                public void onLocationChange(Location location) {
                    Log.e(TAG, "Location changed due to Gpstracker");
                    onLocationChanged(location);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            Utils.printLog(TAG, "Inside onLocationChanged Location accuracy => " + location.getAccuracy());

        }
        // Counted before the null check, so null callbacks also use up the 400-callback budget.
        locIterationCount++;
        if (location != null) {

            // Writes into txtLocationAccuracy, which onCreate set to GONE.
            txtLocationAccuracy.setText("Lat : " + location.getLatitude() + " Long : " + location.getLongitude() + " Accuracy => " + location.getAccuracy());

        }

        // Opens the progress dialog once for a request flagged under IS_REQUEST_LOCATION_SAVED,
        // then clears the flag so later callbacks skip it.
        if (setGet.getLoginFlag(IS_REQUEST_LOCATION_SAVED, false)) {         // checking if show progressDialog or not
            showLocationFetchingProgress();
            setGet.clear(IS_REQUEST_LOCATION_SAVED);
        }

        // A fix is taken at once when its accuracy is under 30 m: 12.5 passes, 30.0 does not.
        // Taking a fix stops both location sources, so setUserAddress runs once per accepted fix
        // instead of on every later callback.
        if (location != null && location.getAccuracy() < LOCATION_ACCURACY_LIMIT * 1.0f) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            setUserAddress();
            mAppLocationManager.stopLocationUpdates();
            if (gpsTracker != null) {
                gpsTracker.stopUsingGPS();
            }

        } else if (location != null && locIterationCount > LOCATION_ITERATION_LIMIT) {
            // Fallback after more than 400 callbacks: on the 401st, a fix with accuracy 80 m is
            // still taken so the screen is not left waiting for a better one.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            setUserAddress();
            mAppLocationManager.stopLocationUpdates();
            if (gpsTracker != null) {
                gpsTracker.stopUsingGPS();
            }
        }
    }


    @Override
    public void onGpsConnected(Location location) {
        if (location != null) {
            Utils.printLog(TAG, "Inside onGpsConnected Location accuracy => " + location.getAccuracy());
        }


        // The first fix on connection is used directly if it is accurate enough; otherwise regular
        // updates start and onLocationChanged applies the same rule plus the iteration fallback.
        if (location != null && location.getAccuracy() < LOCATION_ACCURACY_LIMIT * 1.0f) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            setUserAddress();
            mAppLocationManager.stopLocationUpdates();
            if (gpsTracker != null) {
                gpsTracker.stopUsingGPS();
            }
        } else {

            mAppLocationManager.startLocationUpdates();
        }


    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the soft keyboard whenever the window loses focus, for example when a dialog
        // opens.
        if (!hasFocus)
            Utils.hideSoftKeyboard(BuyerHomeActivity.this, null);
    }

    private void getKeyFromDriverLicense() {
        // Any launch extras, even without these keys, set isSubmit to true in preferences;
        // userValidAndGoForRequestAccessForProperty proceeds only when that flag is true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            btnSubmitFirstTimeUse = bundle.getString("key", "");
            isComingFromDriverLicense = bundle.getBoolean("ISComingFromDriverLicense");
            setGet.setLoginFlag("isSubmit", true);
            Utils.printLog(TAG, "On Create () is_Submit SP Value " + setGet.getLoginFlag("isSubmit", false));
        }
    }

    @Override
    public void onBackPressed() {
        // Second press inside 2000 ms: the task goes to the background, the saved request is
        // dropped, and the activity finishes through super.
        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);
            setGet.clear("SaveUserLocation");
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Utils.showToast(this, "Press again to exit");
            // Reset after 2000 ms so a later lone press again only shows the toast.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    private void serverOperationToSendPnToRealtorBuyerLeftHome(String buyerAddressOFTimePropertyWasAssigned) {
        // Response and error are ignored; the post does not change any state here.
        VolleyNetworkOperations networkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response >>serverOperation ToSend PnToRealtorBuyerLeftHome" + response);
            }

            @Override
            public void onError(String error) {

            }
        });

        // Sends buyerLeftHome to the realtor, then sendPnToOccupant with enter "0"; the two posts
        // are independent and neither waits for the other.
        networkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsOfBuyerLeftHome(buyerAddressOFTimePropertyWasAssigned));
        serverOperationSendPnToOccupant();
    }

    public Map<String, String> getParamsOfBuyerLeftHome(String buyerAddressOFTimePropertyWasAssigned) {
        // A realtor id saved under updatedRealtorId wins; when it is blank or absent, the id from
        // the working model is used.
        String RealtorId = setGet.getResponse("updatedRealtorId", "");
        if (RealtorId == null || RealtorId.trim().length() == 0) {
            RealtorId = propertiesInfoModel.getRealtorId();
        }
        Utils.printLog(TAG, "Buyer Left home updatedRealtorId >>" + RealtorId);

        Map<String, String> param = new HashMap<>();
        // The working model's street is joined to the passed city/state/zip, so "12 Main St" and
        // "Austin, TX, 78701" give "12 Main St, Austin, TX, 78701".
        String myAddress = propertiesInfoModel.getAddress() + ", " + buyerAddressOFTimePropertyWasAssigned;
        param.put("action", "buyerLeftHome");
        param.put("recieverId", RealtorId);
        param.put("address", myAddress);
        param.put("userId", userID);
        param.put("property_id", propertiesInfoModel.getPropertyId());
        return param;
    }

    private void serverOperationSendPnToOccupant() {
        VolleyNetworkOperations mVolleyNetworkOperation = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
            }

            @Override
            public void onError(String message) {
            }
        });

        mVolleyNetworkOperation.pOST_METHODNoProgressBar(BuyerHomeActivity.this, HostUrl.serverUrl,
                getParamsKeyValuesendPnToOccupant());
    }

    private Map<String, String> getParamsKeyValuesendPnToOccupant() {
        // enter "0" goes with leaving; the two-argument overload further down sends "1" together
        // with the request id from the busy timers.
        Map<String, String> param = new HashMap<>();
        param.put("action", "sendPnToOccupant");
        param.put("enter", "0");
        param.put("property_id", propertiesInfoModel.getPropertyId());
        param.put("request_id", propertiesInfoModel.getRequestId());
        return param;
    }

    private void hidingKeyBoards() {
        rl_BuyerHome.setOnTouchListener(BuyerHomeActivity.this);
    }

    @Override
    public void onClick(View v) {
        // One dialog object serves every connectivity message this click may need.
        CustomDialog dialogInternet = new CustomDialog();
        switch (v.getId()) {

            case R.id.img_refreshAddress:
                // A refresh cancels any pending progress request and re-enables writing the new
                // address into the fields.
                if (setGet.getLoginFlag(IS_REQUEST_LOCATION_SAVED, false)) {
                    setGet.clear(IS_REQUEST_LOCATION_SAVED);
                }
                isSetLocationAllowed = true;
                isBuyerTipYesTapped = false;
                // Without the location permission nothing more runs here; the permission result
                // for request code 73 continues the flow. The else below belongs to the connection
                // check, not to the permission check.
                if (PermissionManager.checkAccessFineLocationPermission(this, 73))
                    if (
                            validator.checkConnection(this)) {
                        // Starts the location manager again, since an earlier accepted fix called
                        // stopLocationUpdates.
                        mAppLocationManager.onStart();
                        refreshUserAddress();
                    } else {
                        dialogInternet.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                                getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                    }

                break;
            case R.id.act_homeBRS_BtnSubmit:
                // Submit and the property-list button need the network; the other buttons open
                // local screens without checking it.
                if (validator.checkConnection(this)) {
                    btnSubmitAction();
                } else {
                    dialogInternet.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                            getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            case R.id.act_homeBRS_BtnProperties:
                if (validator.checkConnection(this)) {
                    goToBuyerProperty();
                } else {
                    dialogInternet.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                            getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            case R.id.act_homeBRS_BtnOtherProperties:
                goToViewOtherMitenixProperty();
                break;

            case R.id.tvShareWithFriends:
                shareAppWithFriends();
                break;

            case R.id.btn_account:
                userSettingActivity();
                break;
            case R.id.btnBookIcon:
                openBookForBuyer();
                break;

        }
    }

    private void serverOperationTogetAttemptStatus() {
        // Fetches the current identity and background check codes; the reply is parsed and saved,
        // then routed by GoForHomeRequestAccesProperty. Errors are only logged, so the buyer sees
        // nothing further.
        VolleyNetworkOperations mVolleyNetworkOperation = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {

                Utils.printLog(TAG, "Response  ID Check Status=> " + result);
                parseUserBgIdentityCheckStatus(result);
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Response  ID Check Status=> " + message);

            }
        });
        mVolleyNetworkOperation.pOST_METHOD(BuyerHomeActivity.this, HostUrl.serverUrl,
                getparamsCheckIdStatus());
    }

    private void parseUserBgIdentityCheckStatus(String result) {
        try {
            JSONObject jsonObjectResult = new JSONObject(result);
            Utils.printLog(TAG, "Response  ID response=> " + result);

            // Only a result equal to the success string updates and routes; any other reply is
            // ignored.
            if (jsonObjectResult.has("result") && jsonObjectResult.getString("result").equalsIgnoreCase(getString(R.string.successfully_message))) {
                Utils.printLog("xcghcx", "parse");
                // getJSONObject throws when data is missing, and the outer catch absorbs that
                // before anything is saved.
                JSONObject jsonObjectData = jsonObjectResult.getJSONObject("data"); // data in json object
                if (jsonObjectData != null) {
                    Utils.printLog("parsing", "inside data ");

                    // A missing attempt count resets to "0"; the other codes keep their previous
                    // values when absent.
                    if (jsonObjectData.has("id_check_attempts")) {
                        idCheckAttempts = jsonObjectData.getString("id_check_attempts");

                    } else
                        idCheckAttempts = "0";
                    if (jsonObjectData.has("attempt_result")) {
                        idCheckStatusResult = jsonObjectData.getString("attempt_result");
                    }
                    if (jsonObjectData.has("bg_check_status")) {
                        mBackgroundCheckStatus = jsonObjectData.getString("bg_check_status");
                    }
                    if (jsonObjectData.has("ques_show_count")) {
                        mQuestionShowCount = jsonObjectData.getString("ques_show_count");
                        // org.json returns a JSON null read through getString as the text "null",
                        // so it is mapped to "0" to keep Integer.parseInt working.
                        if (mQuestionShowCount.equalsIgnoreCase("null")) {
                            mQuestionShowCount = "0";
                        }
                    }


                }

                // Saved before routing so a restart or another screen sees the new codes.
                setDataInSharedPref(idCheckAttempts, idCheckStatusResult, mBackgroundCheckStatus, mQuestionShowCount);
                GoForHomeRequestAccesProperty();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GoForHomeRequestAccesProperty() {
        Utils.printLog(TAG, "Response  ID CheckGoForHomeRequestAccesProperty=> " + idCheckStatusResult);
        Utils.printLog(TAG, "Response  ID CheckGoForHomeRequestAccesProperty idCheckAttempts=> " + idCheckAttempts);
        Utils.printLog(TAG, "Response  ID CheckGoForHomeRequestAccesProperty mQuestionShowCount=> " + mQuestionShowCount);
        // Locked out when the attempt result is "3" and either there were at least 6 attempts or
        // at least 3 question rounds; result "3" with attempts "5" and questions "3" is locked
        // out, while attempts "5" and questions "2" falls through to the next tests.
        if (idCheckStatusResult.equals("3") && (Integer.parseInt(idCheckAttempts) >= 6 || Integer.parseInt(mQuestionShowCount) >= 3)) {
            showDialogToUserFailedInIdentityCheck();
        }
        //for Identity check and background check , we need to check two status from web
        else if (mBackgroundCheckStatus.equals("2") && idCheckStatusResult.equals("2")) {
            userValidAndGoForRequestAccessForProperty();
        } else if (mBackgroundCheckStatus.equals("3")) {
            // A background status of "3" shows the failure message; every other combination, such
            // as background "1" with attempt result "0", opens the background-check screen.
            showDialogMessageUserFailedBackgroundCheck();
        } else {
            showDialogForBackgroundCheckInstruction();
        }


    }

    private void showDialogToUserFailedInIdentityCheck() {
        CustomDialog dialog = new CustomDialog();
        // Not cancelable by back or by an outside tap; only OK closes it, and no further action
        // follows.
        dialog.showCustomAlertDialog(this, "",
                "We were unable to verify your information. Unfortunately you are not able to use HOMEWARD.",
                getString(R.string.ok), getString(R.string.empty_string));
        dialog.setCanceableFalse();
        dialog.setCanceledTouchOutside();
        dialog.btn_ok.setOnClickListener(v -> dialog.dialogDismiss());
    }

    private void setDataInSharedPref(String idCheckAttempts, String idCheckStatusResult, String mBackgroundCheckStatus, String mQuestionShowCount) {

        // Writes the fresh codes into the cached user and stores it back under UserInfoData, which
        // getUserInfoData reads on the next start.
        userInfo.setBgCheckStatus(mBackgroundCheckStatus);
        userInfo.setAttemptResult(idCheckStatusResult);
        userInfo.setIdCheckAttempts(idCheckAttempts);
        userInfo.setQuestionShowCount(mQuestionShowCount);
        setGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
        Utils.printLog(TAG, "Updated data in model after => " + new Gson().toJson(userInfo));
    }

    public Map<String, String> getparamsCheckIdStatus() {
        Map<String, String> param = new HashMap<>();
        // Asks for getIdCheckStatus with the user id and auth id loaded by getUserInfoData.
        param.put("action", "getIdCheckStatus");
        param.put("user_id", userID);
        param.put("authId", userAuthId);
        return param;
    }

    private void openBookForBuyer() {
        Intent intent = new Intent(this, EbookActivity.class);
        startActivity(intent);
    }

    private void shareAppWithFriends() {
        Utils.shareAppWithFriends(this, String.valueOf(3));
    }

    private void btnSubmitAction() {
        Utils.printLog(TAG, "idCheckAttempts => " + idCheckAttempts + ",mQuestionShowCount " + mQuestionShowCount);
        // The same lockout test as GoForHomeRequestAccesProperty, but here a locked-out user
        // triggers a server refresh and the refreshed codes decide. Only the cached "2"/"2" pair
        // skips the network and goes straight on to the request.
        if (idCheckStatusResult.equals("3") && (Integer.parseInt(idCheckAttempts) >= 6 || Integer.parseInt(mQuestionShowCount) >= 3)) {
            serverOperationTogetAttemptStatus();

        } else if (mBackgroundCheckStatus.equals("2") && idCheckStatusResult.equals("2")) {
            userValidAndGoForRequestAccessForProperty();
        } else
            serverOperationTogetAttemptStatus();
    }

    private void userValidAndGoForRequestAccessForProperty() { // user background is success
        // Nothing happens unless isSubmit was set to true, which getKeyFromDriverLicense does when
        // launch extras exist.
        if (setGet.getLoginFlag("isSubmit", false)) {
            setGet.setLoginFlag("isSubmit", true);
            // An existing connection continues on the communication screen; otherwise the rules
            // screen opens, unless checkLeavePropertyBeforeNewPropertyAccess found an open session
            // at another address and began closing it.
            if (isSavedPreviousLoaction) {
                goToBuyerCommunication();
            } else if (!checkLeavePropertyBeforeNewPropertyAccess()) { // here we are checking if buyer already requested access to another property  ,  cc call is going and new property is assigned to  buyer
                gotoBuyerTipsActivity();
            }
        }
    }

    private void gotoBuyerTipsActivity() {
        // Set before launching so onStart, which runs when this screen comes back, does not start
        // a location fetch while the rules result is pending.
        isBuyerTipYesTapped = true;
        Intent intent = new Intent(this, BuyerTipsActivity.class);
        startActivityForResult(intent, BUYER_TIP_REQUEST_CODE);
    }


    private void showDialogForBackgroundCheckInstruction() {
        // Opened for every status combination that is neither approved nor failed.
        startActivity(new Intent(this, PersonBackgroundCheckInfoActivity.class));
    }


    private boolean checkLeavePropertyBeforeNewPropertyAccess() {
        // Returns true only when a saved pin-lock session exists and its address differs from the
        // one now in the fields; in that case it also closes that session.
        boolean isShowCustomDialogEvaluation = false;
        String getUserCityState, getUserAddress;
        PropertiesInfoModel propertiesInfoModel =
                new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        Utils.printLog(TAG, "Inside checkLeavePropertyBeforeNewPropertyAccess ()" + new Gson().toJson(propertiesInfoModel));
        if (propertiesInfoModel != null) {

            if (propertiesInfoModel.isBuyerGotPinLock()) {
                getUserAddress = propertiesInfoModel.getAddress();
                // Saved city, state and zip are joined as "City, State, Zip" when all are
                // non-empty, else the raw text saved at request time is used.
                if (!propertiesInfoModel.getState().equals("")
                        && !propertiesInfoModel.getCity().equals("")
                        && !propertiesInfoModel.getZipcode().equals("")) {

                    getUserCityState = propertiesInfoModel.getCity() + ", " + propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();

                } else {
                    getUserCityState = propertiesInfoModel.getUserCityStateZip();
                }

                // The street field may hold a line break added by
                // checkUnitExitsStreetAddressWithNewLine, so it is turned back into a space before
                // comparing; "12 Main St;\nApt 4" compares as "12 Main St; Apt 4".
                if (!propertiesInfoModel.getAddress().equalsIgnoreCase(etStreet.getText().toString().replace("\n", " ").trim()) ||
                        !getUserCityState.equalsIgnoreCase(etCityStateZip.getText().toString().trim())) {

                    // here we are checking requested access for new property when we already have property with active cc call .
                    propertiesInfoModel.setBuyerGotPinLock(false);
                    // Saved first, so isConnectedWithRealtor reports false from now on; then the
                    // buyer is told the session ended and the realtor and occupant are notified.
                    propertiesInfoModel.setCallCutFromRealtors(true);
                    setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                    showPropertyEvaluationDialog(getUserAddress, getUserCityState);
                    serverOperationToSendPnToRealtorBuyerLeftHome(getUserCityState);
                    isShowCustomDialogEvaluation = true;
                }
            }
        } else {
            Utils.printLog(TAG, "Null =>");
        }
        return isShowCustomDialogEvaluation;
    }

    private void showDialogMessageUserFailedBackgroundCheck() {
        // Not cancelable; OK only closes it.
        CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(BuyerHomeActivity.this, "", getString(R.string.background_check_failed_message),
                getString(R.string.ok), "");
        dialog.setCanceableFalse();
        dialog.btn_ok.setOnClickListener(view -> dialog.dialogDismiss());
    }

    private void refreshUserAddress() {
        // Resets the callback counter so the new fetch gets a fresh budget of 400 callbacks before
        // the accuracy rule is relaxed.
        isRefreshing = true;
        locIterationCount = 0;

        // The progress dialog opens only when location settings are satisfied; on failure nothing
        // is shown here.
        mAppLocationManager.checkLocationSettings(new AppLocationManager.LocationSettingCallback() {
            @Override
            public void onSuccess() {
                Utils.printLog(TAG, "show location fetching progress bar...");
                showLocationFetchingProgress();
            }

            @Override
            public void onFailure() {

            }
        });
    }


    private void goToBuyerProperty() {
        Intent intent = new Intent(this, BuyerPropertyActivity.class);
        startActivity(intent);
    }

    private void userSettingActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void goToViewOtherMitenixProperty() {
        Intent intent = new Intent(this, MitenixPropertyMapActivity.class);
        startActivity(intent);
    }

    private void goToBuyerCommunication() {
        Intent intent = new Intent(this, CommunicationBuyerActivity.class);
        startActivity(intent);
    }

    private void buyerRequestAccessForProperty() {
        // Reads the fields first because validatingFields and getparams use userStreet and
        // userCityStateZip.
        getAllUserDetails();
        validatingFields();
    }

    private void validatingFields() {
        CustomDialog dialogValidation = new CustomDialog();
        // Either field empty after trimming stops the request with a message.
        if (userStreet.isEmpty() || userCityStateZip.isEmpty()) {

            dialogValidation.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");

        } else {
            if (validator.checkConnection(this)) {
                serverOperationToCheckUserAddressInDatabase();
            } else {
                dialogValidation.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                        getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }

        }

    }

    private void getAllUserDetails() {
        // The display line break after a unit becomes a space, so "12 Main St;\nApt 4" is sent as
        // "12 Main St; Apt 4".
        userStreet = etStreet.getText().toString().trim().replace("\n", " "); // user typed address that was auto filled by refresh btn.
        userCityStateZip = etCityStateZip.getText().toString().trim();
    }

    private void serverOperationToCheckUserAddressInDatabase() {
        // The only request here created without a separate callback object; the property-list
        // parsing in this activity's onResponse matches its reply.
        VolleyNetworkOperations mVolleyNetworkOperation = new VolleyNetworkOperations(this);
        mVolleyNetworkOperation.pOST_METHOD(BuyerHomeActivity.this, HostUrl.serverUrl,
                getparams());
    }

    public Map<String, String> getparams() {
        Map<String, String> param = new HashMap<>();
        // requestToAccessHome carries the street as address and the city/state/zip text as
        // address2.
        param.put("action", "requestToAccessHome");
        param.put("userId", userID);
        param.put("address", userStreet);
        param.put("address2", userCityStateZip);
        return param;
    }

    public void cancelCountDownTimer() {
        try {
            // Cancels the timer that the lock, TTLock and no-lock waits register with CIWAOAPP;
            // the 45-second associates timer is not registered there and keeps running.
            CountDownTimer countDownTimer = CIWAOAPP.getInstance().getCountDownTimer();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result) {
        // Clears the rules-screen flag so the next onStart may fetch location again.
        isBuyerTipYesTapped = false;
        Utils.printLog(TAG, "Response ui=>" + result);
        if (!checkLeavePropertyBeforeNewPropertyAccess()) {        // here we are checking buyer leave home propery before assigning him new property
            try {
                cancelCountDownTimer();                 // CANCEL COUNT DOWN TIMER BECAUSE NEW PROPERTY IS ASSIGNED TO USER
                // The old saved request is dropped before getAdddressAvailablityInDatabase stores
                // the new property.
                setGet.clear("SaveUserLocation");
                JSONObject object = new JSONObject(result);
                if (object.has("result")) {
                    if (object.getString("result").equals("success")) {
                        PropertyApiResponse propertyApiResponse = new Gson().fromJson(result,
                                PropertyApiResponse.class);
                        propertyListModels = propertyApiResponse.getPropertyListModel();
                        // Exactly one property goes straight to the availability checks; any other
                        // count, including an empty list, opens a picker.
                        if (propertyListModels.size() == 1) {
                            PropertiesInfoModel infoModel = propertyListModels.get(0);
                            getAdddressAvailablityInDatabase(infoModel);
                        } else {
                            showAddressInAlertDialogList(propertyListModels);
                        }

                    } else if (object.getString("result").equals("fail")) {

                        // A fail reply shows the server's data.message; a missing message throws
                        // into the catch and nothing is shown.
                        JSONObject dataObject = object.getJSONObject("data");
                        CustomDialog dialog = new CustomDialog();
                        dialog.showCustomAlertDialog(BuyerHomeActivity.this, getString(R.string.messsage),
                                dataObject.getString("message"), getString(R.string.ok), getString(R.string.empty_string));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Utils.printLog(TAG, "insdie Evaluation For Evaluation");
        }
    }

    private void showAddressInAlertDialogList(List<PropertiesInfoModel> propertyListModels) {
        // A new dialog is built for each reply; the field keeps only the latest one, which
        // dialogDismiss closes.
        alertNearByAddress = new AlertDialog.Builder(BuyerHomeActivity.this).create();

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.buyer_nearby_address_listview, null);
        ImageView img_hideDialog = (ImageView) alertLayout.findViewById(R.id.img_hideDialog);
        alertNearByAddress.setView(alertLayout);
        alertNearByAddress.setCanceledOnTouchOutside(false);
        try {
            ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
            alertNearByAddress.getWindow().setBackgroundDrawable(dialogColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The close icon and a back press only dismiss; no property is chosen and no request is
        // sent.
        img_hideDialog.setOnClickListener(view -> alertNearByAddress.dismiss());

        alertNearByAddress.setOnCancelListener(dialog -> alertNearByAddress.dismiss());

        ListView listview = (ListView) alertLayout.findViewById(R.id.listview);

        alertNearByAddress.setCancelable(true);
        alertNearByAddress.setCanceledOnTouchOutside(false);

        NearByAddressAdapter nearByAddressAdapter = new NearByAddressAdapter(BuyerHomeActivity.this, propertyListModels);
        listview.setAdapter(nearByAddressAdapter);
        // Picking a property closes the list, writes that property's address into the fields and
        // starts the availability checks for it.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            dialogDismiss();
            PropertiesInfoModel infoModel = propertyListModels.get(position);
            try {
                Utils.printLog(TAG, "Inside After Selection " + new Gson().toJson(infoModel));

                // The address comes from the property's realtorInfo; the street is shown with a
                // new line after a semicolon.
                etStreet.setText(checkUnitExitsStreetAddressWithNewLine(infoModel.getRealtorInfo().getAddress()));
                etStreet.setSelection(etStreet.getText().length());
                etCityStateZip.setText(infoModel.getRealtorInfo().getAddress2());
                etCityStateZip.setSelection(etCityStateZip.getText().length());
                // userStreet is refreshed from the new field text, while userCityStateZip keeps
                // the value read before the request.
                userStreet = etStreet.getText().toString().trim().replace("\n", " ");

            } catch (Exception e) {
                e.printStackTrace();
            }
            getAdddressAvailablityInDatabase(infoModel);
        });
        alertNearByAddress.show();

    }

    public void dialogDismiss() {
        try {
            alertNearByAddress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getAdddressAvailablityInDatabase(PropertiesInfoModel infoModel) {
        // Stops both location sources so a late fix cannot rewrite the fields while the request
        // runs.
        mAppLocationManager.stopLocationUpdates();
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
        nowSetCurrentBuyerLoactionInSharedPrefrences();        // save current street address, city, state and zip code
        Utils.printLog(TAG, "Inside  success >>.userStreet >>" + userStreet + "userCityStateZip >>" + userCityStateZip);
        // From here the working model is rebuilt for this property; it is a field, so values from
        // an earlier request remain unless overwritten below.
        propertiesInfoModel.setAddress(userStreet);
        propertiesInfoModel.setUserCityStateZip(userCityStateZip);
        // Splits "City, State, Zip" on commas: "Austin, TX, 78701" gives Austin, TX and 78701, and
        // "Austin, TX" gives an empty zip. Text without a comma leaves city, state and zip empty
        // and relies on userCityStateZip.
        if (userCityStateZip.contains(",")) {
            String[] separatingCash = userCityStateZip.split(",");
            String buyerCity = separatingCash[0].trim();
            String buyerState = separatingCash[1].trim();
            try {
                // A zip is kept only when there are exactly three parts and the third is not
                // blank.
                if (separatingCash != null && separatingCash.length == 3) {
                    if (separatingCash[2] != null && separatingCash[2].trim().length() != 0) {
                        zipCode = separatingCash[2].trim();
                    } else {
                        zipCode = "";
                    }

                } else {
                    zipCode = "";
                }

            } catch (Exception e) {
                zipCode = "";
                e.printStackTrace();
            }
            propertiesInfoModel.setZipcode(zipCode);
            propertiesInfoModel.setState(buyerState);
            propertiesInfoModel.setCity(buyerCity);

        } else {

            propertiesInfoModel.setUserCityStateZip(userCityStateZip);
            propertiesInfoModel.setZipcode("");
            propertiesInfoModel.setState("");
            propertiesInfoModel.setCity("");
        }
        Utils.printLog(TAG, "Inside  success >>.initialStreetAddress >>" + initialStreetAddress);
        Utils.printLog(TAG, "Inside  success >>.userStreet >>" + new Gson().toJson(propertiesInfoModel));
        propertiesInfoModel.setUserId(userID);
        // Lock id, occupancy, property id, realtor data and schedules come from the chosen
        // property; name, type, phone and email come from the cached user.
        propertiesInfoModel.setLockId(infoModel.getLockId());
        propertiesInfoModel.setIsOccupied(infoModel.getIsOccupied());
        isOccupied = infoModel.getIsOccupied();
        propertiesInfoModel.setPropertyId(infoModel.getPropertyId());
        propertiesInfoModel.setRealtorId(infoModel.getRealtorId());
        RealtorInfo realtorInfo = infoModel.getRealtorInfo();
        // Attaches the buyer's formatted address to the realtor info that getParamsAccessHome
        // sends.
        realtorInfo.buyerAddress = buyerAddress;
        propertiesInfoModel.setRealtorInfo(realtorInfo);
        propertiesInfoModel.setRealtorPhone(infoModel.getRealtorPhone());
        propertiesInfoModel.setRealtor_name(infoModel.getRealtor_name());
        propertiesInfoModel.setSchedules(infoModel.getSchedules());
        propertiesInfoModel.setNarrations(infoModel.getNarrations());
        // A new request starts with stop-waiting off.
        propertiesInfoModel.setStopWatchingClicked(false);
        propertiesInfoModel.setHome_for(infoModel.getHome_for());
        //USER INFO DATA
        propertiesInfoModel.setFname(userInfo.getFname());
        propertiesInfoModel.setLname(userInfo.getLname());
        propertiesInfoModel.setType(userInfo.getType());
        propertiesInfoModel.setPhone(userInfo.getPhone());
        propertiesInfoModel.setEmail(mEmail);
        mlock = infoModel.getLockId();

        Utils.printLog(TAG, "lock in String =>" + mlock);
        // Stored under three keys: LockId holds only the lock id as JSON, while AddNewProperty and
        // SaveUserLocation hold the whole model; SaveUserLocationFlag marks that one is saved.
        setGet.setResponse("LockId", new Gson().toJson(propertiesInfoModel.getLockId()));
        setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoModel));
        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
        setGet.setLoginFlag("SaveUserLocationFlag", true);
        Utils.printLog(TAG, "Data In model " + new Gson().toJson(propertiesInfoModel));
        // The schedule list must be a non-null ArrayList; it is also passed as a parcelable list
        // to the unavailable screen.
        propertyScheduleList = (ArrayList<PropertySchedule>) propertiesInfoModel.getSchedules();
        Utils.printLog(TAG, "schedule Size >>" + propertyScheduleList.size() + ", data" + new Gson().toJson(propertyScheduleList));
        // Turns Utils.getCurrentDay into an index into each schedule's day flags by subtracting 2,
        // with -1 wrapped to 6; a value of 1 gives index 6 and 3 gives index 1.
        String currentDay = String.valueOf((Utils.getCurrentDay() - 2));
        if (Integer.parseInt(currentDay) == -1)
            currentDay = "6";

        Utils.printLog(TAG, "currentDay >>" + currentDay);
        Utils.getCurrentTime();
        Date dateCurrentTime = new Date();
        Utils.printLog(TAG, "dateCurrentTime >>" + dateCurrentTime);
        // With schedules, each one is checked for today and the current time; without any,
        // checkTimeAndOccupiedStatusOfProperty applies occupancy and the fixed hour window.
        if (propertyScheduleList.size() != 0) {
            boolean[] isCheckDayExits = new boolean[propertyScheduleList.size()];
            boolean[] isCheckTimeBetween = new boolean[propertyScheduleList.size()];
            Utils.printLog(TAG, "isCheckDayExits.size()>>" + isCheckDayExits.length);
            Utils.printLog(TAG, "propertyScheduleList.size()>>" + propertyScheduleList.size());
            for (int i = 0; i < propertyScheduleList.size(); i++) {
                String scheduleDays = propertyScheduleList.get(i).getDays();
                Utils.printLog(TAG, "scheduleDays>>" + scheduleDays);

                final String scheduleStartTim = propertyScheduleList.get(i).getStartTime();
                final String scheduleEndTime = propertyScheduleList.get(i).getEndTime();
                this.scheduleStartTime = scheduleStartTim;
                this.scheduleEndTime = scheduleEndTime;
                Date dateScheduleStartTime = Utils.convertStringTimeIntoDate(scheduleStartTim);
                Date datescheduleEndTime = Utils.convertStringTimeIntoDate(scheduleEndTime);
                Utils.printLog(TAG, "dateScheduleStartTime>>" + dateScheduleStartTime);
                Utils.printLog(TAG, "datescheduleEndTime>>" + datescheduleEndTime);

                String[] SelectedDays = scheduleDays.split(",");
                List<String> SelectedDaysList = Arrays.asList(SelectedDays);
                // days is a comma-separated list of flags indexed by that day, and "1" marks the
                // day as open; with days "0,1,1,1,1,1,0" and index 1 the flag is "1".
                if (SelectedDaysList.get(Integer.parseInt(currentDay)).equals("1")) {
                    Utils.printLog(TAG, "isDayExits>> Inside If >> before" + isDayExits);
                    isDayExits = true;
                    isCheckDayExits[i] = true;
                    // Both bounds are strict: a current time equal to the start or the end does
                    // not count as inside.
                    if (dateCurrentTime.after(dateScheduleStartTime) && dateCurrentTime.before(datescheduleEndTime)) {
                        isTimeInBetween = true;
                        isCheckTimeBetween[i] = true;
                    } else {
                        isTimeInBetween = true;
                        isCheckTimeBetween[i] = false;
                    }
                } else {
                    isDayExits = false;
                    isCheckDayExits[i] = false;
                }

            }
            // A request goes ahead if any single schedule has today open and the time inside it;
            // other schedules do not veto it. One schedule open today 9 to 12 and another closed
            // today, checked at 10:00, connects.
            boolean isAvailableDayExits = false;
            boolean isTimeInBetweenExits = false;
            for (int i = 0; i < isCheckDayExits.length; i++) {
                if (isCheckDayExits[i]) {
                    isAvailableDayExits = true;
                    if (isCheckTimeBetween[i]) {
                        isTimeInBetweenExits = true;
                    }
                }
            }

            if (isAvailableDayExits) {
                if (isTimeInBetweenExits) {
                    // The waiting dialog opens before the network call, so the buyer sees it while
                    // the request and the countdown run.
                    showCustomDialogConnectingWithRealtor();
                    serverOperationSendAccessHomePn();
                } else {
                    goToScheduleNotAvailabiltyActivity(propertiesInfoModel); // day Exits But property time not within current time
                }
            } else {
                goToScheduleNotAvailabiltyActivity(propertiesInfoModel); // day not Exits
            }

        } else {
            checkTimeAndOccupiedStatusOfProperty();
        }
    }

    private void nowSetCurrentBuyerLoactionInSharedPrefrences() {
        PropertiesInfoModel currentModel = new PropertiesInfoModel();
        // Values are whatever setUserAddress last geocoded; before any fix they are null and are
        // saved that way.
        currentModel.setAddress(currentStreetAddress);
        currentModel.setCity(currentCity);
        currentModel.setState(currentState);
        currentModel.setZipcode(currentZipCode);
        setGet.setResponse("buyer_renter_current_location", new Gson().toJson(currentModel));
    }

    private void goToScheduleNotAvailabiltyActivity(
            PropertiesInfoModel propertiesInfoModel1) {
        String myAddress;
        // The address takes two lines: the street, then "City, State, Zip" when all three are
        // non-empty, else the saved city/state/zip text.
        if (!propertiesInfoModel1.getCity().equals("")
                && !propertiesInfoModel1.getState().equals("")
                && !propertiesInfoModel1.getZipcode().equals("")) {

            myAddress = propertiesInfoModel1.getAddress() +
                    "\n" + propertiesInfoModel1.getCity() + ", " + propertiesInfoModel1.getState() + ", " + propertiesInfoModel1.getZipcode();
        } else {
            myAddress = propertiesInfoModel1.getAddress() +
                    "\n" + propertiesInfoModel1.getUserCityStateZip();

        }
        Intent intent = new Intent(BuyerHomeActivity.this,
                ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BuyerHomeActivity",
                propertyScheduleList);
        bundle.putString("Address", myAddress);
        intent.putExtras(bundle);
        startActivity(intent);
        // No request was sent for this property, so the saved model is dropped after the screen
        // starts.
        setGet.clear("SaveUserLocation");

    }

    // Called when the property has no schedules
    private void checkTimeAndOccupiedStatusOfProperty() {
        Utils.printLog(TAG, "Inside checkTimeAndOccupiedStatusOfProperty()");

        // An occupied property ("1") needs the phone permission before the call prompt; when it is
        // not yet granted, the REQUEST_PERMISSIONS case of onRequestPermissionsResult shows the
        // prompt after a grant.
        if (isOccupied.equals("1")) {
            if (PermissionManager.checkPhoneCallPermission(this, REQUEST_PERMISSIONS))
                propertyOccupiedCallRealtor();
        } else {
            // Strict bounds give hours 7 through 18: 18:59 passes, while 19:00 and 6:30 do not.
            if (currentTime > START_TIME && currentTime < END_TIME) {
                showCustomDialogConnectingWithRealtor();
                serverOperationSendAccessHomePn();
            } else {
                // Outside the window the new request is dropped and the buyer is told about the
                // time limit.
                setGet.clear("SaveUserLocation");
                CustomDialog dialogTimeExceed = new CustomDialog();
                dialogTimeExceed.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.time_limit_dialog_content),
                        getString(R.string.ok), getString(R.string.empty_string));
                dialogTimeExceed.setCanceableFalse();
            }
        }
    }

    private void propertyOccupiedCallRealtor() {
        // Reads the phone from the working model's realtor info, filled by
        // getAdddressAvailablityInDatabase.
        final String realtorPhoneNumber = propertiesInfoModel.getRealtorInfo().getPhone();
        Utils.printLog(TAG, "realtorPhoneNumber =>" + realtorPhoneNumber);
        CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(BuyerHomeActivity.this, getString(R.string.messsage), getString(R.string.property_not_avialable_call_realtor), getString(R.string.call), getString(R.string.cancel));
        dialog.setCanceableFalse();
        dialog.btn_ok.setOnClickListener(v -> {
            Utils.printLog(TAG, "Calling ");
            dialog.dialogDismiss();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call; a
            // "+" is put before the stored digits.
            intent.setData(Uri.parse("tel:+" + realtorPhoneNumber));
            startActivity(intent);
            // The request ends here, so the saved model is cleared after the dialer opens.
            setGet.clear("SaveUserLocation");
        });
    }

    private void serverOperationSendAccessHomePn() {
        isResponseFromSendAccessHome = true;
        VolleyNetworkOperations mVolleyNetworkOperation = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {

                Utils.printLog(TAG, "Success = > Send Notification Response " + result);
                // The reply carries the request id and the associates, which set up the wait that
                // follows.
                parseResponseAndCheckAssociates(result);
            }

            @Override
            public void onError(String message) {

            }
        });
        mVolleyNetworkOperation.pOST_METHODNoProgressBar(BuyerHomeActivity.this, HostUrl.serverUrl,
                getParamsAccessHome());
    }

    public Map<String, String> getParamsAccessHome() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String realtorInfo = gson.toJson(propertiesInfoModel.getRealtorInfo());
        Utils.printLog(TAG, "realtorInfo Json " + realtorInfo);
        Utils.printLog(TAG, "getPropertyId Json " + propertiesInfoModel.getPropertyId());
        Utils.printLog(TAG, "getRealtorId Json " + propertiesInfoModel.getRealtorId());
        Map<String, String> param = new HashMap<>();
        param.put("action", "sendAccessHomePN");
        param.put("userId", userID);
        param.put("realtorInfo", realtorInfo);
        param.put("property_id", propertiesInfoModel.getPropertyId());
        param.put("realtorId", propertiesInfoModel.getRealtorId());
        return param;
    }


    private void parseResponseAndCheckAssociates(String response) {
        // Parsing comes first because checkAssociates reads the associateId it sets.
        parseJsonData(response);
        checkAssociates();
    }

    private void checkAssociates() {
        try {
            if (associateId != null && associateId.trim().length() != 0) {  //   if AssociateID exit then time will be 60 else 90 secodns
                Utils.printLog(TAG, "Inside checkAssociates () ");
                // With associates the realtor gets 45 s alone, then the associates are notified
                // and a 60 s lock-type countdown follows, about 105 s in all plus network time.
                associatesExitingForThisProperty();
                Utils.printLog(TAG, "lock 0 Inside  If  ");
            } else {
                Utils.printLog(TAG, "lock 7 Inside  If  ");
                // No associates: the lock-type countdown runs for 90 s.
                countDownTimerForRealtorBusyWhenLockExitsSendPn(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void associatesExitingForThisProperty() {
        // This timer is kept only in the countDownTimer field and is not registered with CIWAOAPP,
        // so cancelCountDownTimer does not stop it; handlePropertyRequestAccess and the
        // stop-waiting reply do.
        Utils.printLog(TAG, "Inside Associates CountDownTimer ");
        countDownTimer = new CountDownTimer(45000, 1000) { // 45 seconds
            public void onTick(long millisUntilFinished) {
                // Logs the seconds within the current minute: at 45000 ms this is 45 - 0 = 45, and
                // at 90000 ms it is 90 - 60 = 30.
                Utils.printLog(TAG, "Associates count Down Time =>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                try {
                    if (isResponseComeFromRealtors) {  // user get acccess response from realtors
                        isResponseComeFromRealtors = false;
                        Utils.printLog(TAG, "Inside  Associates onFinish If >> countTimer");
                    } else {           // no response yet, so notify the associates
                        Utils.printLog(TAG, "Inside onFinish else  >> countTimer");
                        serverOperationToSendNotificationToAssocaites();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void serverOperationToSendNotificationToAssocaites() {
        // This default-Gson string is only logged; the request uses the copy built with HTML
        // escaping off in getparamsToSendNotificationToAssocaites.
        String realtorInfo = new Gson().toJson(propertiesInfoModel.getRealtorInfo());
        Utils.printLog(TAG, "Inside Assocaites realtorInfo Json " + realtorInfo);
        VolleyNetworkOperations mVolleyNetworkOperation = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    Utils.printLog(TAG, "Inside Associates Finish Response " + result);
                    Utils.printLog(TAG, "Inside Associates Finish success " + result);
                    // Once the associates are notified, the second stage starts with the 60-second
                    // length; onError only logs, so no second stage starts after a failed post.
                    countDownTimerForRealtorBusyWhenLockExitsSendPn(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Inside Associates Finish fail)");
                Utils.printLog(TAG, "Inside Associates Finish Error  " + message);
            }
        });
        mVolleyNetworkOperation.pOST_METHODNoProgressBar(BuyerHomeActivity.this, HostUrl.serverUrl,
                getparamsToSendNotificationToAssocaites());
    }

    private Map<String, String> getparamsToSendNotificationToAssocaites() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String realtorInfo = gson.toJson(propertiesInfoModel.getRealtorInfo());
        Utils.printLog(TAG, "Inside Associates Finish Keys)");
        Utils.printLog(TAG, "Assocaites realtorInfo Json " + realtorInfo);
        Map<String, String> param = new HashMap<>();
        param.put("action", "sendAccessHomePNToAssociate");
        // associates is sent as the raw string returned with the access request.
        param.put("associates", associateId);
        param.put("realtorInfo", realtorInfo);
        return param;
    }

    private void parseJsonData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Keys absent from the reply leave requestId and associateId at their earlier values;
            // the Stop waiting button works only after a request_id has arrived.
            if (jsonObject.has("request_id")) {
                requestId = jsonObject.getString("request_id");
                Utils.printLog(TAG, "request_id >>" + requestId);
                propertiesInfoModel.setRequestId(requestId);
                isUserGetRequestIdFromServer = true;
            }
            if (jsonObject.has("associates")) {
                associateId = jsonObject.getString("associates");
                Utils.printLog(TAG, "associateId >>" + associateId);
                propertiesInfoModel.setAssociates(associateId);
            }
            // Copied into realtorInfo too, so anything that serializes the realtor info carries
            // both ids.
            propertiesInfoModel.getRealtorInfo().setRequestId(requestId);
            propertiesInfoModel.getRealtorInfo().setAssociates(associateId);
            // Saved under both keys so later reads of SaveUserLocation, such as onDialogOkClick,
            // find the request id.
            setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoModel));
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
            Utils.printLog(TAG, "data in object after parsing" + new Gson().toJson(propertiesInfoModel));

        } catch (JSONException e) {
            // A reply that is not JSON skips the save, yet checkAssociates still runs with the
            // previous associateId.
            e.printStackTrace();
        }
    }

    private void showCustomDialogConnectingWithRealtor() {
        // Uses the shared customDialog field so handlePropertyRequestAccess and each countdown's
        // onFinish can close it.
        customDialog.showCustomAlertDialog(this, getString(R.string.messsage),
                getString(R.string.buyer_request_for_property), getString(R.string.stop_waiting)
                , getString(R.string.empty_string));
        customDialog.setCanceableFalse();
        customDialog.btn_ok.setOnClickListener(view -> {
            // Taps before the server has returned a request id are ignored, since
            // stopWaitingForRequest needs that id.
            if (isUserGetRequestIdFromServer) {
                isUserGetRequestIdFromServer = false;
                customDialog.dialogDismiss();
                // The app-level timer is cancelled right away; the activity's own timer, which may
                // be the associates timer, is cancelled when the server confirms.
                cancelCountDownTimer();
                Utils.printLog(TAG, "Time Counter cancelled");
                propertiesInfoModel.setStopWatchingClicked(true);
                isStopWaitingClicked = true;
                setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                Utils.printLog(TAG, "Stop Waiting btn Clicked" + new Gson().toJson(propertiesInfoModel));
                serverOperationUserTappedStopWaiting();
            }

        });

    }

    private void serverOperationUserTappedStopWaiting() {
        VolleyNetworkOperations networkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.printLog(TAG, "Stop waiting Response " + result);
            }

            @Override
            public void onError(String message) {
            }

        });
        networkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    private Map<String, String> getParams_2() {
        Map<String, String> param = new HashMap<>();
        param.put("action", "stopWaitingForRequest");
        // Uses the request id stored on the working model by parseJsonData.
        param.put("request_id", propertiesInfoModel.getRequestId());
        return param;
    }

    // Sets the wait time (60 s with associates, otherwise 90 s) and starts the countdown matching the property's lock type.
    private void countDownTimerForRealtorBusyWhenLockExitsSendPn(boolean isAssociatesExits) {
        // Associates already notified shorten the second stage to 60 s; otherwise it is 90 s.
        if (isAssociatesExits) {
            COUNTDOWN_TIMER_LOCK_NOT_EXIT = 60 * 1000;


        } else {
            COUNTDOWN_TIMER_LOCK_NOT_EXIT = 90 * 1000;
        }
        Utils.printLog(TAG, "Lock ID =>" + propertiesInfoModel.getLockId());
        // The lock id wins over the TTLock id: lock "5" with TTLock "9" uses the lock timer, lock
        // "0" with TTLock "9" uses the TTLock timer, and both "0" uses the no-lock timer. A null
        // id throws, so both must be set.
        if (!propertiesInfoModel.getLockId().equals("0")) {
            lockExitOnPropertyStartCountDownTimer(isAssociatesExits);
        } else if (!propertiesInfoModel.getRealtorInfo().getTtlockId().equals("0")) {
            sendTTlockAfterSec();
        } else
            LockNotExitOnPropertyStartCountDownTimer(isAssociatesExits);

    }

    private void sendTTlockAfterSec() {                    // CASE WHEN THERE IS TTLOCK
        if (currentTime > START_TIME && currentTime < END_TIME) {// current hour is after 6 and before 19
            // Registered with CIWAOAPP after start so cancelCountDownTimer can stop it from a new
            // reply or from the Stop waiting button.
            countDownTimer = new CountDownTimer(COUNTDOWN_TIMER_LOCK_NOT_EXIT, 1000) {

                public void onTick(long millisUntilFinished) {
                    Utils.printLog(TAG, "Lock Id exit, 45 sec count Timer =>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    try {
                        if (isResponseComeFromRealtors) { // response come from realtors
                            isResponseComeFromRealtors = false;
                        } else {
                            // Read once when the countdown ends; it decides between a notification
                            // and an on-screen prompt.
                            boolean isAppInBackground = Utils.isAppIsInBackground(BuyerHomeActivity.this);
                            try {
                                // Posted to the main looper; the occupant post with enter "1" goes
                                // out whether or not the buyer answers the prompt.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        serverOperationSendPnToOccupant(propertiesInfoModel.getPropertyId(), propertiesInfoModel.getRequestId());
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (isAppInBackground) {
                                Utils.printLog(TAG, "Inside background  ");
                                // In the background, showLocalNotificationToUser sees the TTLock
                                // id and goes straight to the automatic pin flow, so no Yes/No
                                // choice is offered.
                                showLocalNotificationToUser(false, getString(R.string.realtor_busy_45sec_message));
                            } else {

                                final CustomDialog dialogRealtorBusy = new CustomDialog();
                                dialogRealtorBusy.showCustomAlertDialog(context, getString(R.string.messsage),
                                        getString(R.string.realtor_busy_45sec_message), getString(R.string.yes), getString(R.string.no));
                                dialogRealtorBusy.setCanceableFalse();
                                dialogRealtorBusy.btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogRealtorBusy.dialogDismiss();
                                        // Yes requests an automatic pin and opens the pin screen;
                                        // No only closes the prompt.
                                        sendDataIntoModelToGetPassCode(false);
                                        // Records in preferences that the buyer accepted the
                                        // busy-prompt code.
                                        setGet.setBooleanFlag("user_taps_45_seconds_code", true);
                                    }
                                });
                                dialogRealtorBusy.btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogRealtorBusy.dialogDismiss();
                                    }
                                });
                            }
                            try {
                                // The waiting dialog is closed after either outcome.
                                customDialog.dialogDismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            CIWAOAPP.getInstance().setCountDownTimer(countDownTimer);

        } else {
            Utils.printLog(TAG, "ELSE Lock >  countDownTimerForRealtorBusyWhenLockExitsSendPn");

        }
    }

    private void sendDataIntoModelToGetPassCode(boolean isAppInBackround) {
        // Both steps need the network; offline, the progress dialog is dismissed and a connection
        // message is shown instead.
        if (Utils.checkInternetConnection(this)) {
            gotoBuyerGotPinLocationTOUnlockTTLock(isAppInBackround);               // BUYER WILL GO TO BUYER GOT PIN LOCK .
            // Asks the server for setAutoPinForRequest on the current request after the pin screen
            // has been started.
            serverOPerationToSendTTLockCodeToBuyer("123");

        } else {
            Utils.dismissProgressDialog(mProgressDialog);
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

        }

    }

    private void gotoBuyerGotPinLocationTOUnlockTTLock(boolean isAppInBackround) {       // BUYER WILL GO TO BUYER GOT PIN LOCK .
        LocationCheckManager locationCheckManager = new LocationCheckManager(context);
        // Starts the location-check alarm; showPropertyEvaluationDialog later cancels an alarm
        // through the same manager.
        locationCheckManager.setAlarmForLocationCheck(null);
        try {
            PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet
                    .getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            // Marking the saved model pin-locked makes isConnectedWithRealtor true, so Submit
            // reopens this connection.
            propcertyModel.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propcertyModel));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The background branch uses notificationBuilder and notificationManager set by
        // showLocalNotificationToUser, the only caller that passes true, and attaches a one-shot
        // intent for the pin screen.
        if (isAppInBackround) {

            setGet.setResponse("get_otc_code_when_realtor_cut_call", "123");
            Utils.printLog(TAG, "Outside Finished Pending intent ");
            final Intent notificationIntent = new Intent(context, BuyerGotPinLockActivity.class);
            notificationIntent.putExtra("unlockproperty", "123");
            notificationIntent.putExtra("ttlock_in_videocalling", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendxingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            assert notificationBuilder != null;
            notificationBuilder.setContentIntent(pendxingIntent);
            // The id is the current time cast to int, so successive notifications usually get
            // distinct ids instead of replacing each other.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        } else {
            setGet.setResponse("get_otc_code_when_realtor_cut_call", "123");
            Intent intent = new Intent(context, BuyerGotPinLockActivity.class);
            intent.putExtra("unlockproperty", "123");
            intent.putExtra("ttlock_in_videocalling", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void LockNotExitOnPropertyStartCountDownTimer(boolean isAssociatesExits) {  // if associates Exits then 60 seconds counter , otherwise if realtor and than 90 seconds counter
        Utils.printLog(TAG, "Count Down Time , No Lock >>  Now 90 Seceonds");

        // No hour window here: the no-lock wait starts at any time of day.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIMER_LOCK_NOT_EXIT, 1000) {
            public void onTick(long millisUntilFinished) {
                Utils.printLog(TAG, "User Not Available >>No Lock Exit and Time  Down Time =>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                try {
                    if (isResponseComeFromRealtors) {
                        isResponseComeFromRealtors = false;
                        Utils.printLog(TAG, "Inside onFINISH >If  >> countTimer");
                    } else {
                        // On timeout with no reply the buyer is told the realtor is not available,
                        // by notification in the background or by an OK dialog otherwise; no pin
                        // path is offered.
                        boolean isAppInBackground = Utils.isAppIsInBackground(BuyerHomeActivity.this);
                        if (isAppInBackground) {
                            Utils.printLog(TAG, "Inside background  ");
                            // With is_lock_exit false and no TTLock id,
                            // showLocalNotificationToUser hands the message to
                            // CustomNotificationHandler instead of posting its own notification.
                            showLocalNotificationToUser(false, getString(R.string.user_not_available));
                        } else {
                            final CustomDialog dialogUserNotAvailable = new CustomDialog();
                            dialogUserNotAvailable.showCustomAlertDialog(context, getString(R.string.messsage),
                                    getString(R.string.user_not_available), getString(R.string.ok), getString(R.string.empty_string));
                            dialogUserNotAvailable.setCanceableFalse();
                            dialogUserNotAvailable.btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUserNotAvailable.dialogDismiss();
                                }
                            });
                        }
                        try {
                            customDialog.dialogDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Registered app-wide so cancelCountDownTimer, called on a new reply or on Stop waiting,
        // can stop it.
        CIWAOAPP.getInstance().setCountDownTimer(countDownTimer);

    }

    private void lockExitOnPropertyStartCountDownTimer(boolean isAssociatesExits) {
        // Outside hours 7 through 18 no timer starts, so no busy prompt follows.
        if (currentTime > START_TIME && currentTime < END_TIME) {// current hour is after 6 and before 19
            countDownTimer = new CountDownTimer(COUNTDOWN_TIMER_LOCK_NOT_EXIT, 1000) {

                public void onTick(long millisUntilFinished) {
                    Utils.printLog(TAG, "Lock Id exit, 45 sec count Timer =>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    try {
                        if (isResponseComeFromRealtors) { // response come from realtors
                            isResponseComeFromRealtors = false;
                        } else {
                            boolean isAppInBackground = Utils.isAppIsInBackground(BuyerHomeActivity.this);
                            try {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        serverOperationSendPnToOccupant(propertiesInfoModel.getPropertyId(), propertiesInfoModel.getRequestId());
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (isAppInBackground) {
                                Utils.printLog(TAG, "Inside background  ");
                                // true selects the branch that posts a notification whose intent
                                // opens the pin screen with the lock id and request id.
                                showLocalNotificationToUser(true, getString(R.string.realtor_busy_45sec_message));
                            } else {

                                final CustomDialog dialogRealtorBusy = new CustomDialog();
                                dialogRealtorBusy.showCustomAlertDialog(context, getString(R.string.messsage),
                                        getString(R.string.realtor_busy_45sec_message), getString(R.string.yes), getString(R.string.no));
                                dialogRealtorBusy.setCanceableFalse();
                                dialogRealtorBusy.btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogRealtorBusy.dialogDismiss();

                                        // Yes opens the pin screen with realtorsBusy set to the
                                        // lock id plus the request id, the same extras the
                                        // background notification carries.
                                        Intent intent = new Intent(BuyerHomeActivity.this, BuyerGotPinLockActivity.class);
                                        intent.putExtra("realtorsBusy", propertiesInfoModel.getLockId());
                                        intent.putExtra("request_id", propertiesInfoModel.getRequestId());
                                        startActivity(intent);
                                        setGet.setBooleanFlag("user_taps_45_seconds_code", true);
                                    }
                                });
                                dialogRealtorBusy.btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogRealtorBusy.dialogDismiss();
                                    }
                                });
                            }
                            try {

                                customDialog.dialogDismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            CIWAOAPP.getInstance().setCountDownTimer(countDownTimer);

        } else {
            Utils.printLog(TAG, "ELSE Lock >  countDownTimerForRealtorBusyWhenLockExitsSendPn");

        }
    }

    @Override
    public void processFinish(String output, String time) {
        Utils.printLog(TAG, "Inside Code One Time =>" + output);
        // Only checks connectivity; output and time are logged, not stored.
        if (!Utils.checkInternetConnection(this)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    private void serverOPerationToSendTTLockCodeToBuyer(String code) {
        VolleyNetworkOperations mVolleyNetworkOperation = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
                Utils.printLog(TAG, "Inside Unlock Response " + result);
                Utils.printLog(TAG, "Respons From UnLock  btn" + result);
                Utils.printLog(TAG, "UnLocking the device from Api response" + result);
            }

            @Override
            public void onError(String message) {
            }
        });
        mVolleyNetworkOperation.pOST_METHODNoProgressBar(BuyerHomeActivity.this, HostUrl.serverUrl,
                getParamsToUnlockTTLockProperty(code));
    }

    public Map<String, String> getParamsToUnlockTTLockProperty(String password) {
        Map<String, String> param = new HashMap<>();
        Utils.printLog(TAG, "UnLocking the device from Api");
        param.put("action", "setAutoPinForRequest");
        // Only the request id from the working model goes into the map; the password parameter is
        // not added.
        param.put("request_id", propertiesInfoModel.getRequestId());

        return param;
    }

    private void serverOperationSendPnToOccupant(String PropertyId, String requestID_forOccupant) {

        Utils.printLog(TAG, "PN Response Unlock Occupant " + PropertyId);
        Utils.printLog(TAG, "PN Response requestID_forOccupant Occupant " + requestID_forOccupant);

        VolleyNetworkOperations mVolleyNetworkOperation = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
                Utils.printLog(TAG, "PN Response Unlock Occupant " + result);

            }

            @Override
            public void onError(String message) {
            }
        });
        mVolleyNetworkOperation.pOST_METHODNoProgressBar(BuyerHomeActivity.this, HostUrl.serverUrl,
                getParamsKeyValuesendPnToOccupant(PropertyId, requestID_forOccupant));

    }

    private Map<String, String> getParamsKeyValuesendPnToOccupant(String propertyID, String requestID_forOccupant) {

        // The request id must not be null, since trim is called on it before the blank fallback.
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  propertyID =>" + propertyID);
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  global  =>" + propertyID);
        // falls back to request id "1" when none is known
        requestID_forOccupant = requestID_forOccupant.trim().length() != 0 ? requestID_forOccupant : "1";
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  request_Id  =>" + requestID_forOccupant);
        Map<String, String> param = new HashMap<>();
        param.put("action", "sendPnToOccupant");
        param.put("enter", "1");
        param.put("property_id", propertyID);
        param.put("request_id", requestID_forOccupant);
        return param;
    }

    private void showLocalNotificationToUser(boolean is_lock_exit, String message) {
        // The builder is created before any branch because gotoBuyerGotPinLocationTOUnlockTTLock,
        // reached through the TTLock branch, attaches its intent to this builder and posts it.
        notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle("Homeward")
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(0xFFFF0000, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400}).setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Sets icon and color for the running Android version; notificationBuilder must already
        // exist.
        setSmallIcon();

        // Assigned before the branches for the same reason as the builder.
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        if (!propertiesInfoModel.getRealtorInfo().getTtlockId().equals("0")) {          // CHECKING IF PROPERTY HS TT LOCK , SO WE WILL SEND LOCK PASSWORD
            sendDataIntoModelToGetPassCode(true);

        } else if (!is_lock_exit) {                                                     // CHECK LOCK IS EXIT OR NOT , IF NOT THEN SEND NORMAL FAKE PUSH NOTIFICATION
            CustomNotificationHandler customNotificationHandler = new CustomNotificationHandler(this);
            customNotificationHandler.sendFakePNToUserAppInBackgroundWithOwnMessage("user_not_available_content_at_buyer_home_page");
        } else {                                                                    // SEND NOTIFICATION TO BUYER , IN CASE IF LOCK EXIST
            final Intent intexnt = new Intent(context, BuyerGotPinLockActivity.class);
            intexnt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intexnt.putExtra("realtorsBusy", propertiesInfoModel.getLockId());
            intexnt.putExtra("request_id", propertiesInfoModel.getRequestId());
            // Set when the notification is posted, before the buyer taps it, unlike the foreground
            // prompt, which sets it on Yes.
            setGet.setBooleanFlag("user_taps_45_seconds_code", true);
            // FLAG_ONE_SHOT lets the pending intent fire once; request code 0 is the same one the
            // TTLock notification's pending intent uses.
            PendingIntent pendxingIntent = PendingIntent.getActivity(
                    context, 0, intexnt, PendingIntent.FLAG_ONE_SHOT);
            assert notificationBuilder != null;
            notificationBuilder.setContentIntent(pendxingIntent);
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }

    }


    private void setSmallIcon() {
        Utils.printLog(TAG, "os.Build.VERSION.SDK_INT >=" + Build.VERSION.SDK_INT);
        int color = getResources().getColor(R.color.button_background_color);
        // From Lollipop on, the transparent-background icon is used with a tint color; older
        // versions get the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_tr);
            notificationBuilder.setColor(color);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

        }

    }


    @Override
    public void onError(String message) {
        // Errors from the request that uses this activity as its callback are only logged.
        Utils.printLog(TAG, "this is error " + message);
    }

    // get current user address from gps coordinates
    private void setUserAddress() {

        // Geocoding runs off the main thread in doInBackground and the fields are updated in
        // onPostExecute on the main thread; latitude and longitude are read when the task runs.
        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                List<Address> address = Utils.getAddressByWebApi(Utils.getLocationInfo(BuyerHomeActivity.this, latitude, longitude), -1);
                return address;
            }

            @Override
            protected void onPostExecute(List<Address> list) {
                super.onPostExecute(list);
                try {
                    // An empty list does nothing and leaves the progress dialog open; a null list
                    // throws into the catch, which closes it.
                    if (list.size() != 0) {
                        String addressLine = list.get(0).getAddressLine(0);
                        city = list.get(0).getLocality();
                        state = list.get(0).getAdminArea();
                        String subloaclity = list.get(0).getSubLocality();
                        String SubAdminArea = list.get(0).getSubAdminArea();
                        String getAdminArea = list.get(0).getAdminArea();
                        String getFeatureName = list.get(0).getFeatureName();
                        String country = list.get(0).getCountryName();
                        zipCode = list.get(0).getPostalCode();
                        String streetAddressNew = list.get(0).getFeatureName();
                        // The current* fields keep the raw geocoded parts for
                        // nowSetCurrentBuyerLoactionInSharedPrefrences.
                        currentStreetAddress = addressLine;
                        currentCity = list.get(0).getLocality();
                        currentState = list.get(0).getAdminArea();
                        currentZipCode = list.get(0).getPostalCode();
                        Utils.printLog(TAG, "address>" + addressLine + "\ncity>" + city + "\nstate>" + state + "\ncountry>" + country
                                + "\npostal code>" + zipCode + "\nstreet address ->> " + streetAddressNew);
                        Utils.printLog(TAG, "\nsubloaclity>" + subloaclity + "\nSubAdminArea>" + SubAdminArea + "\ngetAdminArea>" + getAdminArea + "\ngetFeatureName>" + getFeatureName);
                        // The street is the text before the first comma of the address line.
                        streetAddressNew = getUserStreetAddressFromAddressLine(addressLine);
                        mStreetAddress = getUserStreetAddressFromAddressLine(addressLine);
                        // For addresses in India the sublocality is appended, so "12 MG Road" with
                        // sublocality Indiranagar becomes "12 MG Road, Indiranagar".
                        if (country.equalsIgnoreCase("India")) {
                            streetAddressNew = streetAddressNew + ", " + subloaclity;
                        } else {
                            streetAddressNew = getUserStreetAddressFromAddressLine(addressLine);
                        }
                        // The geocoded address is shown first; the server lookup that follows may
                        // replace it with a listed home's address.
                        setAddressIntoFields(streetAddressNew, city, state, zipCode, "");
                        checkIfAddressExistInDatabase(latitude, longitude, streetAddressNew, city, state, zipCode);

                        mAppLocationManager.stopLocationUpdates();
                        if (gpsTracker != null)
                            gpsTracker.stopUsingGPS();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mProgressDialog);
                }

            }
        }.execute();
    }

    private void checkUserSameAddressAsAlertDialogClickItem(NearLocationDataModel nearLocationDataModel) {
        try {
            String getUserCityState;

            // Compares the list item the buyer picked with the saved request, using the same
            // three-way decision as getDataFromKeyAndMatchWithCurrentAddress but against the
            // item's address and address2.
            PropertiesInfoModel propertiesInfoModel =
                    new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "Checking Submit =. Item Click on List   Saved Address in Model >" + new Gson().toJson(propertiesInfoModel));
            if (propertiesInfoModel != null) {
                setGet.clear(IS_REQUEST_LOCATION_SAVED);
                if (!propertiesInfoModel.getState().equals("")
                        && !propertiesInfoModel.city.equals("")
                        && !propertiesInfoModel.getZipcode().equals("")) {

                    getUserCityState = propertiesInfoModel.city + ", " + propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();

                } else {
                    getUserCityState = propertiesInfoModel.getUserCityStateZip();
                }

                iscallCutFromRealtors = propertiesInfoModel.isCallCutFromRealtors();
                isBuyerGotPinLock = propertiesInfoModel.isBuyerGotPinLock();
                isComingFromBuyerCommunication = propertiesInfoModel.isComingFromBuyerCommunication();
                if (propertiesInfoModel.getAddress().equalsIgnoreCase(nearLocationDataModel.getAddress()) &&
                        getUserCityState.equalsIgnoreCase(nearLocationDataModel.getAddress2())) {
                    Utils.printLog(TAG, "If >>Same Address ");
                    // Same address: a cut call only clears its flag; an open pin lock keeps Submit
                    // and shows the saved address; anything else resets to Request access.
                    if (iscallCutFromRealtors) {
                        isSavedPreviousLoaction = false;
                        btnRquestAccess.setText(getString(R.string.request_access));
                        propertiesInfoModel.setCallCutFromRealtors(false);
                        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));

                    } else if (isBuyerGotPinLock) {
                        isSavedPreviousLoaction = true;
                        Utils.printLog(TAG, "Inside Else (eSame Address)>> Else Same Address =.isBuyerGotPinLock ");
                        btnRquestAccess.setText(getString(R.string.submit));
                        setInitialAddress(nearLocationDataModel);
                        setAddressInInputfield();
                    } else {

                        Utils.printLog(TAG, "Inside Else (eSame Address)>> Else Same Address ");
                        isBuyerGotPinLock = false;
                        isSavedPreviousLoaction = false;
                        btnRquestAccess.setText(getString(R.string.request_access));
                    }

                } else {
                    Utils.printLog(TAG, "Else >>  Address Not Match ");
                    // Different address: a cut call clears both flags; an open pin lock asks
                    // whether to disconnect from the old property; otherwise only the label
                    // resets.
                    if (iscallCutFromRealtors) {
                        isBuyerGotPinLock = false;
                        Utils.printLog(TAG, "Inside Else >>Address Not Match >>>>>  iscallCutFromRealtors  ");
                        isSavedPreviousLoaction = false;
                        btnRquestAccess.setText(getString(R.string.request_access));
                        propertiesInfoModel.setCallCutFromRealtors(false);
                        propertiesInfoModel.setBuyerGotPinLock(false);
                        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                        Utils.printLog(TAG, "Button Click on model data >>" + new Gson().toJson(propertiesInfoModel));
                    } else if (isBuyerGotPinLock) {
                        Utils.printLog(TAG, "Inside Else >>Alert Item Click Address Change >>");
                        showdialogToBuyerAfterClickonRefreshBtnClick(nearLocationDataModel, propertiesInfoModel);
                    } else {
                        Utils.printLog(TAG, "Inside Else >>Address Not Match >>>>> ELSEE >>");
                        isSavedPreviousLoaction = false;
                        Utils.printLog(TAG, "Null =>");
                        btnRquestAccess.setText(getString(R.string.request_access));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private String getUserStreetAddressFromAddressLine(String addressLine) {
        // Returns the text before the first comma, or the whole line when there is none; "12 Main
        // St, Austin, TX 78701, USA" gives "12 Main St".
        String[] splitAddress = addressLine.split(",");
        return splitAddress[0];
    }


    @Override
    protected void onStop() {
        Utils.printLog(TAG, "onStop()");
        // Passes the lifecycle event on to the location manager before backgrounding is checked.
        mAppLocationManager.onStop();
        boolean isAppInBackground = Utils.isAppIsInBackground(BuyerHomeActivity.this);
        Utils.printLog(TAG, "onStop() > isAppInBackground >>" + isAppInBackground);
        // isPropertySubmit is reset only when the app went to the background without a leave hint
        // recorded by onUserLeaveHint.
        if (!isAppMinimized && isAppInBackground) {
            Utils.printLog(TAG, "onStop() If" + isPropertySubmit);
            isPropertySubmit = false;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns false so the touch is not consumed and other views still receive it.
        Utils.hideSoftKeyboard(BuyerHomeActivity.this, v);
        return false;
    }


    private void showLocationFetchingProgress() {
        // Closes any earlier progress dialog first so only one is on screen.
        Utils.dismissProgressDialog(mProgressDialog);
        mProgressDialog = Utils.getProgressDialog(BuyerHomeActivity.this, "", getString(R.string.fetching_location),
                true, null, "");
        mProgressDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.printLog(TAG, "======================onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The location-settings resolution result. Updates start only when the client is
            // connected and not already requesting, so they are not registered twice.
            case AppLocationManager.REQUEST_CHECK_SETTINGS:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Utils.printLog(TAG, "Location is turned on..");
                        if ((mAppLocationManager.getGoogleApiClient().isConnected() && !mAppLocationManager.isRequestingLocationUpdates())) {
                            Utils.printLog(TAG, "Start location update...");
                            mAppLocationManager.startLocationUpdates();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Utils.printLog(TAG, "User decline to enable device location.");
                        break;
                }
                break;
        }

        // A second switch, so the rules result is handled independently of the settings case
        // above.
        switch (requestCode) {
            case BUYER_TIP_REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        // The buyer accepted the rules: the fields are read, validated and sent.
                        buyerRequestAccessForProperty();
                        break;
                    case RESULT_CANCELED:
                        isBuyerTipYesTapped = false;
                        // Cancelling the rules clears the flag set before launch and explains that
                        // the rules are required.
                        showDialogToUser();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void showDialogToUser() {
        Utils.printLog(TAG, "Cancel button clicked");
        CustomDialog customDialog = new CustomDialog();
        customDialog.showCustomAlertDialog(this, "",
                "You need to agree to the HOMEWARD rules prior to requesting access to a HOMEWARD property.",
                getString(R.string.ok), "");
        customDialog.setCanceableFalse();
    }


    // LOCATION & PHONE CALL PERMISSION
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);

        switch (requestCode) {
            // Request code 1 only starts GPSTracker on a grant.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUserGpsLocation();
                }
                break;
            // 73 also reopens the location-settings check and, if it is satisfied, the progress
            // dialog.
            case 73:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUserGpsLocation();
                    mAppLocationManager.checkLocationSettings(new AppLocationManager.LocationSettingCallback() {
                        @Override
                        public void onSuccess() {
                            showLocationFetchingProgress();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    Utils.printLog(TAG, "Permission denied: Inside onRequestPermissionsResult() method");
                    // shouldShowRequestPermissionRationale returns false when the app may not ask
                    // again and also before the first request. The settings dialog is skipped only
                    // when both checks return true; fine true with coarse false still shows it.
                    boolean isFineLocationDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean isCoarseLocationDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    // Any older permission dialog is closed before a new one is built.
                    Utils.dismissNotificationDialog(appPermissionDialog);

                    if (!(isFineLocationDenied && isCoarseLocationDenied)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.mitenix_home_location_permission_msg));
                        builder.setCancelable(false);
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                appPermissionDialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(getString(R.string.open_app_setting), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent myAppSettings = new Intent();
                                myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                myAppSettings.setData(Uri.parse("package:" + getPackageName()));
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(myAppSettings);
                            }
                        });
                        appPermissionDialog = builder.create();
                        appPermissionDialog.setCanceledOnTouchOutside(false);
                        appPermissionDialog.show();
                    }
                }
                break;

            case REQUEST_PERMISSIONS:
                // Each granted entry opens the call prompt once; a denied one closes the shared
                // customDialog.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        propertyOccupiedCallRealtor();
                    } else {
                        customDialog.dialogDismiss();
                    }
                }
                break;
        }
    }

    private void checkIfAddressExistInDatabase(double latitude, double longitude, String streetAddressNew, String city, String state, String zipCode) {
        // Looks up listed homes near the fix; on success it either fills the single match or opens
        // a picker, otherwise the geocoded address stays in the fields.
        VolleyNetworkOperations networkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
                Utils.printLog(TAG, "Response => " + result);
                // The progress dialog opened for the fetch closes on every successful reply.
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("success")) {
                        NearLocationList nearLocationList = new Gson().fromJson(result, NearLocationList.class);
                        List<NearLocationDataModel> nearLocationDataModelsList = nearLocationList.getNearLocationDataModelList();
                        // Exactly one match fills the fields from it and compares it with the
                        // saved request; zero or several open the picker, which for zero holds an
                        // empty list.
                        if (nearLocationDataModelsList.size() == 1) {
                            Utils.printLog(TAG, "List Size One" + nearLocationDataModelsList.size());
                            NearLocationDataModel model = nearLocationDataModelsList.get(0);
                            setInitialAddress(model);
                            setAddressInInputfield();
                            checkSavedPreviousLocation();

                        } else {
                            Utils.printLog(TAG, "List Size List " + nearLocationDataModelsList.size());
                            showNearFetchingLocationResponseAddressInAlertDialogList(nearLocationDataModelsList);
                        }

                    } else {
                        // No match: the button is reset for a new request and the geocoded address
                        // is kept.
                        btnRquestAccess.setText(getString(R.string.request_access));
                        isSavedPreviousLoaction = false;
                        setAddressIntoFields(streetAddressNew, city, state, zipCode, "");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    setAddressIntoFields(streetAddressNew, city, state, zipCode, "");
                }
            }

            @Override
            public void onError(String message) {
                // On a network error the saved request is still compared with the address
                // setUserAddress stored in the comparison fields, and then the geocoded address is
                // shown.
                checkSavedPreviousLocation();
                setAddressIntoFields(streetAddressNew, city, state, zipCode, "");
                Utils.dismissProgressDialog(mProgressDialog);
            }
        }, true);
        HashMap<String, String> requestToAccessHomeParams = new HashMap<>();
        requestToAccessHomeParams.put("action", "searchHomeToRequest");
        requestToAccessHomeParams.put("userId", userID);
        requestToAccessHomeParams.put("address", streetAddressNew);
        // address2 is built as "City, State, Zip"; a null part appears as the text "null", e.g.
        // "Austin, TX, null".
        requestToAccessHomeParams.put("address2", city+", "+state+", "+zipCode);
        requestToAccessHomeParams.put("latitude", String.valueOf(latitude));
        requestToAccessHomeParams.put("longitude", String.valueOf(longitude));
        networkOperations.pOST_METHOD(BuyerHomeActivity.this, HostUrl.serverUrl, requestToAccessHomeParams);

    }

    private void showNearFetchingLocationResponseAddressInAlertDialogList(List<NearLocationDataModel> nearLocationDataModelsList) {

        // One near-address list at a time: while one is showing, a new result is dropped.
        if (alertDialogNearLocationAddressList == null || !alertDialogNearLocationAddressList.isShowing()) {
            alertDialogNearLocationAddressList = new AlertDialog.Builder(BuyerHomeActivity.this).create();
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.buyer_nearby_address_listview, null);
            ImageView img_hideDialog = (ImageView) alertLayout.findViewById(R.id.img_hideDialog);
            alertDialogNearLocationAddressList.setView(alertLayout);
            alertDialogNearLocationAddressList.setCanceledOnTouchOutside(false);
            try {
                ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
                alertDialogNearLocationAddressList.getWindow().setBackgroundDrawable(dialogColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closing the list by the icon or by back runs onDialogClickCrossIcon, which restores
            // the saved connection or rechecks the saved request.
            img_hideDialog.setOnClickListener(view -> onDialogClickCrossIcon());
            alertDialogNearLocationAddressList.setOnCancelListener(dialog -> onDialogClickCrossIcon());

            ListView listview = (ListView) alertLayout.findViewById(R.id.listview);
            LocationfetchingNearAddressAdapter mAddressAdapter = new LocationfetchingNearAddressAdapter(BuyerHomeActivity.this, nearLocationDataModelsList);
            listview.setAdapter(mAddressAdapter);
            listview.setOnItemClickListener((parent, view, position, id) -> {
                dialogDismissNearLocationFetchingDailog();
                NearLocationDataModel nearLocationDataModel = nearLocationDataModelsList.get(position);
                // If connected, the pick is compared with the open session; otherwise it fills the
                // comparison fields and the screen, then rechecks any saved request.
                if (isConnectedWithRealtor()) { // connected with realtor
                    Utils.printLog(TAG, "Inside Alert Dialog Is connected == submit  ");
                    checkUserSameAddressAsAlertDialogClickItem(nearLocationDataModel);
                } else { // not connected with realtor
                    Utils.printLog(TAG, "Inside Alert Dialog Is connected  ==> After No Connection.");
                    setInitialAddress(nearLocationDataModel);
                    setAddressInInputfield();
                    checkSavedPreviousLocation();
                }
            });
            alertDialogNearLocationAddressList.show();
        }
    }

    private void onDialogClickCrossIcon() {
        Utils.printLog(TAG, "Inside cancel dialog ==> ");
        // Restores the fields: when connected, the saved property's address is shown again with
        // Submit; otherwise the saved request, if any, is compared with the current address.
        alertDialogNearLocationAddressList.dismiss();
        if (isConnectedWithRealtor()) {
            Utils.printLog(TAG, "Inside cancel dialog ==>Connected  ");
            Utils.printLog(TAG, "Inside cancel == submit  ");
            PropertiesInfoModel infoModel =
                    new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, " Model >" + new Gson().toJson(propertiesInfoModel));
            if (propertiesInfoModel != null) {
                isSavedPreviousLoaction = true;
                Utils.printLog(TAG, "Inside Else (eSame Address)>> Else Same Address =.isBuyerGotPinLock ");
                btnRquestAccess.setText(getString(R.string.submit));
                Utils.printLog(TAG, "Inside Else (eSame Address)>> Else Same Address =.isBuyerGotPinLock");
                setAddressIntoFields(infoModel.getAddress(), infoModel.getCity(), infoModel.getState(),
                        infoModel.getZipcode(), infoModel.getUserCityStateZip());
                setAddressInInputfield();
            }
        } else { // not connected with realtor
            isSavedPreviousLoaction = false;
            Utils.printLog(TAG, "Inside Else (eSame Address)>> Else Same Address =Not .isBuyerGotPinLock ");
            checkSavedPreviousLocation();
        }

    }

    private void showdialogToBuyerAfterClickonRefreshBtnClick(NearLocationDataModel nearLocationDataModel, PropertiesInfoModel propcertyModel) {
        String getUserCityState;
        String getUserAddress;
        // Formats the saved city/state/zip the same way as the other comparisons, for the prompt
        // text.
        if (!propcertyModel.getState().equals("")
                && !propcertyModel.getCity().equals("")
                && !propcertyModel.getZipcode().equals("")) {

            getUserCityState = propcertyModel.getCity() + ", " + propcertyModel.getState() + ", " + propcertyModel.getZipcode();

        } else {
            getUserCityState = propcertyModel.getUserCityStateZip();
        }
        getUserAddress = propcertyModel.getAddress();
        final String getUserStreet = getUserAddress;
        CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(this, "", "Would you like to disconnect with the realtor or property manger for the property located at: " + getUserStreet + ", " + getUserCityState,
                getString(R.string.yes), getString(R.string.no));
        dialog.setCanceableFalse();
        String finalGetUserCityState = getUserCityState;
        // Yes: the session is marked cut, the saved model loses its pin lock, the realtor and
        // occupant are notified, and with a connection the evaluation prompt follows.
        dialog.btn_ok.setOnClickListener(v -> {
            dialog.dialogDismiss();
            iscallCutFromRealtors = true;
            isBuyerGotPinLock = false;
            isSavedPreviousLoaction = false;
            btnRquestAccess.setText(getString(R.string.request_access));
            propcertyModel.setBuyerGotPinLock(false);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propcertyModel));
            Utils.printLog(TAG, "Button Click on model data  = infoModel >>" + new Gson().toJson(propcertyModel));
            serverOperationToSendPnToRealtorBuyerLeftHome(finalGetUserCityState);
            if (validator.checkConnection(BuyerHomeActivity.this)) {
                showPropertyEvaluationDialog(getUserStreet, finalGetUserCityState);
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                        getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        });
        // No: the fields are reset to the saved property's address.
        dialog.btnCancel.setOnClickListener(v -> {
            dialog.dialogDismiss();
            Utils.printLog(TAG, "Inside Dialog no click " + new Gson().toJson(propcertyModel));
            setAddressIntoFields(propcertyModel.getAddress(), propcertyModel.getCity(), propcertyModel.getState(), propcertyModel.getZipcode(), propcertyModel.getUserCityStateZip());
        });

    }


    public void dialogDismissNearLocationFetchingDailog() {
        try {
            // A null or already closed dialog only logs the error.
            alertDialogNearLocationAddressList.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAddressInInputfield() {
        // Writes initialStreetAddress and initialStateZipCodeCity into the fields, with the street
        // split onto two lines at a semicolon.
        if (isSetLocationAllowed) {
            etStreet.setText(checkUnitExitsStreetAddressWithNewLine(initialStreetAddress));
            etStreet.setSelection(etStreet.getText().length());
            etCityStateZip.setText(initialStateZipCodeCity);
            etCityStateZip.setSelection(etCityStateZip.getText().length());
        }
    }

    private void setInitialAddress(NearLocationDataModel nearLocationDataModel) {
        // Sets only the comparison values; setAddressInInputfield writes them to the fields.
        initialStreetAddress = nearLocationDataModel.getAddress();
        initialStateZipCodeCity = nearLocationDataModel.getAddress2();
    }


    // Returns true when the given string is blank.
    public boolean isContainsCommaAtLastString(String Str_key) {
        Utils.printLog(TAG, "Inside Contains" + Str_key);
        // "  " gives true and "78701" gives false; a null argument throws.
        boolean isEmpty = false;
        if (Str_key.trim().equals("")) {
            isEmpty = true;
            Utils.printLog(TAG, "Inside Contains" + isEmpty);
            isEmpty = true;
        } else {
            isEmpty = false;
            Utils.printLog(TAG, "Inside Contains" + isEmpty);
        }
        return isEmpty;
    }

    private void setAddressIntoFields(String streetAddress, String cityName, String
            stateName, String todayZipcode, String todayCityState) {

        Utils.printLog(TAG, "Inside setAddressIntoFields() method");
        String resultAddress = "";
        // initialStreetAddress is set before the branches, so comparisons see the new street even
        // when the city part ends up empty.
        initialStreetAddress = streetAddress;

        // Blank zip: the first branch formats "City, State Zip" only when the zip is non-empty
        // whitespace, so zip " " gives "Austin, TX  "; an empty zip uses todayCityState.
        if (todayZipcode != null && isContainsCommaAtLastString(todayZipcode)) {
            if (!cityName.equals("") &&
                    !stateName.equals("") &&
                    !todayZipcode.equals("")) {
                Utils.printLog(TAG, "Inside Else   getUserCityStateZip=>");
                initialStateZipCodeCity = cityName + ", " + stateName + " " + todayZipcode;
                resultAddress = cityName + ", " + stateName + " " + todayZipcode;

            } else {
                initialStateZipCodeCity = todayCityState;
                resultAddress = todayCityState;
            }
        } else if (!cityName.equals("") &&
                !stateName.equals("") &&
                todayZipcode != null && !todayZipcode.equals("")) {

            // Normal case: all three parts present give "Austin, TX, 78701" for both the
            // comparison value and the field.
            initialStateZipCodeCity = cityName + ", " + stateName + ", " + todayZipcode;
            resultAddress = cityName + ", " + stateName + ", " + todayZipcode;

        } else {
            // Otherwise, as with a null zip from geocoding, the comparison value becomes
            // todayCityState and the city field is cleared, since resultAddress stays empty.
            initialStateZipCodeCity = todayCityState;
        }

        if (isSetLocationAllowed) {
            etStreet.setText(checkUnitExitsStreetAddressWithNewLine(streetAddress));
            etStreet.setSelection(etStreet.getText().length());
            etCityStateZip.setText(resultAddress);
            etCityStateZip.setSelection(etCityStateZip.getText().length());
        }
        Utils.printLog(TAG, "result" + initialStateZipCodeCity);
    }

    private String checkUnitExitsStreetAddressWithNewLine(String userStreetAddressWithUnitNumber) {
        String finalAddressString = userStreetAddressWithUnitNumber;
        // Puts a line break after the first semicolon, so "12 Main St; Apt 4" shows as "12 Main
        // St;\nApt 4"; anything after a second semicolon is dropped, and text must follow the
        // semicolon.
        if (userStreetAddressWithUnitNumber.contains(";")) {
            Utils.printLog(TAG, "; contains ");
            String[] splitStreetWithSemicolon = userStreetAddressWithUnitNumber.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(splitStreetWithSemicolon[0]);
            builder.append(";").append("\n").append(splitStreetWithSemicolon[1].trim());
            finalAddressString = String.valueOf(builder);
        }

        return finalAddressString;
    }


    private void checkUserIsInBackgroundShowPopup() {
        try {
            // Neither the login nor the registration flag is set: the screen is replaced by
            // WelcomeActivity and closed.
            if (!setGet.getLoginFlag("LoginFlag", false) && !setGet.getRegistrationFlag("RegistrationFlag", false)) {
                Intent intent = new Intent(this, WelcomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if ((getIntent().getExtras() != null && getIntent().getExtras()
                    .getBoolean("show_notification_dialog")) || setGet
                    .getBooleanFlag("is_notification_came_in_background", false)) {
                // Reached when the launch intent asks for the notification dialog or a
                // notification arrived in the background; the preference flag is cleared, but the
                // intent extra stays, so each onResume with the same intent repeats this branch.
                setGet.setBooleanFlag("is_notification_came_in_background", false);
                Utils.printLog(TAG, "Inside checkUserIsInBackgroundShowPopup ()");
                // The NOTIFICATION_ID extra selects which stored notification is moved out for
                // display.
                String notificationWrappedKey = getIntent().getExtras() != null
                        ? getIntent().getExtras().getString("NOTIFICATION_ID") : null;
                Utils.printLog(TAG, "Inside notificationId " + notificationWrappedKey);

                if (notificationWrappedKey != null) {
                    getDataFromNotificationWrapperAndUpdatePrefrences(notificationWrappedKey);
                }
                // Shown only when a stored notification parses; an empty or missing entry yields
                // null and nothing is shown.
                NotificationModel dialogNotificationModel = new Gson().fromJson(setGet
                                .getResponse("notification_data_at_background",
                                        ""),
                        NotificationModel.class);

                if (dialogNotificationModel != null) {
                    Utils.printLog(TAG, "Inside dialogNotificationModel=>" + new Gson().toJson(dialogNotificationModel));
                    backgroundHandlerDialog = new NotificationBackgroundHandlerDialog(this);
                    backgroundHandlerDialog.showDialogToUser();
                }
            } else {
                Utils.printLog(TAG, "Else ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getDataFromNotificationWrapperAndUpdatePrefrences(String noitificationID) {
        try {
            // Moves one entry from the notification_wrapper_data map into
            // notification_data_at_background and removes it from the map, so each id is used
            // once; a missing wrapper throws in the log line and is caught, leaving both keys
            // unchanged.
            NotificationWrapper notificationWrapper = new Gson().fromJson(setGet.getResponse("notification_wrapper_data", ""),
                    NotificationWrapper.class);
            Utils.printLog(TAG, "Inside  notificationWrapper = Data=>At KEY " + notificationWrapper.modelLinkedHashMap.get(noitificationID));
            if (notificationWrapper.modelLinkedHashMap != null && noitificationID != null && noitificationID.length() != 0) {
                setGet.setResponse("notification_data_at_background", notificationWrapper.modelLinkedHashMap.get(noitificationID));
                notificationWrapper.modelLinkedHashMap.remove(noitificationID);
                setGet.setResponse("notification_wrapper_data", new Gson().toJson(notificationWrapper));
            }
            Utils.printLog(TAG, "At Last Data after remove  " + setGet.getResponse("notification_wrapper_data", ""));
            Utils.printLog(TAG, "Inside Data= After SAve >" + setGet.getResponse("notification_data_at_background", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoEvaulationActivityToRateProperty() {
        // Clears the saved pin lock before opening the evaluation screen, so
        // isConnectedWithRealtor reports false afterwards.
        final PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet.getResponse(
                "SaveUserLocation", null), PropertiesInfoModel.class);
        if (propcertyModel != null) {
            propcertyModel.setBuyerGotPinLock(false);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propcertyModel));
        }
        Utils.printLog(TAG, "Finish call model data  >>" + new Gson().toJson(propcertyModel));
        final Intent intexnt = new Intent(this, PropertyEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DetailsBuyerProperty", TAG);
        bundle.putBoolean("isFromCommunicationActivity", true);
        bundle.putBoolean("isFromDetailsActivity", false);
        // Unlike showPropertyEvaluationDialog, this launch also asks for the make-an-offer button
        // and adds no intent flags.
        bundle.putBoolean("show_make_an_offer_button", true);
        intexnt.putExtras(bundle);
        startActivity(intexnt);
    }

    public void setInitialAddressWhenAppComefromBackground(PropertiesInfoModel propcertyModel) {
        // Restores the comparison values from a saved model without touching the fields, using the
        // same formatting as setAddressIntoFields; onResume then calls setAddressInInputfield.
        initialStreetAddress = propcertyModel.getAddress();
        if (propcertyModel.getZipcode() != null && isContainsCommaAtLastString(propcertyModel.getZipcode())) {
            if (!propcertyModel.getCity().equals("") &&
                    !propcertyModel.getState().equals("") &&
                    !propcertyModel.getZipcode().equals("")) {
                initialStateZipCodeCity = propcertyModel.getCity() + ", " + propcertyModel.getState() + " " + propcertyModel.getZipcode();

            } else {
                initialStateZipCodeCity = propcertyModel.getUserCityStateZip();
            }
        } else if (!propcertyModel.getCity().equals("") &&
                !propcertyModel.getState().equals("") &&
                !propcertyModel.getZipcode().equals("")) {

            initialStateZipCodeCity = propcertyModel.getCity() + ", " + propcertyModel.getState() + ", " + propcertyModel.getZipcode();

        } else {
            initialStateZipCodeCity = propcertyModel.getUserCityStateZip();
        }
        Utils.printLog(TAG, "Inside initialStreetAddress=>" + initialStreetAddress);
        Utils.printLog(TAG, "Inside initialStateZipCodeCity=>" + initialStateZipCodeCity);
    }

    @Override
    public void onDialogOkClick(String notificationType, String propertyId) {
        // realtorBusy reopens the pin screen from the saved model's lock and request ids; a
        // missing saved model throws here.
        if (notificationType.equals("realtorBusy")) {
            PropertiesInfoModel propcertyModel = new Gson().fromJson(
                    setGet.getResponse(
                            "SaveUserLocation", null),
                    PropertiesInfoModel.class);
            Utils.printLog(TAG, "in property model data >>" + new Gson().toJson(propcertyModel));
            Intent intent1 = new Intent(BuyerHomeActivity.this, BuyerGotPinLockActivity.class);
            intent1.putExtra("realtorsBusy", propcertyModel.getLockId());
            intent1.putExtra("request_id", propcertyModel.getRequestId());
            startActivity(intent1);

        } else if (notificationType.equals("finishCall")) {
            // finishCall ends the session and opens the evaluation screen.
            gotoEvaulationActivityToRateProperty();
        } else if (notificationType.equals("buyerEnterHome") || notificationType.equalsIgnoreCase("buyerLeftOccupantPn")) {
            // The camera-related types open the camera helper only for a non-blank property id;
            // the second type is matched ignoring case.
            if (propertyId != null && propertyId.trim().length() != 0) {
                installedHelperClass = new ViewCameraInstalledHelperClass(context, propertyId);
                installedHelperClass.realtorViewCameraInstalledOnProperty();
            }

        } else {
            Utils.printLog(TAG, "Success Else ");
        }
    }

    @Override
    public void onDialogCancelClick(String notificationType) {
        // Nothing happens on cancel apart from the log line.
        Utils.printLog(TAG, "sdksgb");
    }



}
