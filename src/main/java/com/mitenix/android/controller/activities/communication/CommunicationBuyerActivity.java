/*
 * Runs the buyer's screen for one property while the buyer is in contact with its realtor or
 * property manager. The saved user record and the property record are read from shared
 * preferences. The property record under "SaveUserLocation" is the shared state: it is reloaded on
 * every resume and written back after an offer result and on back press. onCreate binds views,
 * loads data, then acts on intent extras that show dialogs or forward to the lock and code
 * screens. Buttons start requests through VolleyNetworkOperations with their own callbacks; only
 * the video-call request uses the single-argument constructor, which gets the activity itself.
 */
package com.mitenix.android.controller.activities.communication;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.MakeAnOfferEvaluationActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertynarration.PropertyNarrationsActivity;
import com.mitenix.android.controller.fcm.NotificationBackgroundHandlerDialog;
import com.mitenix.android.controller.fcm.NotificationDialogOtcLockCodeActivity;
import com.mitenix.android.controller.locationcheck.LocationCheckManager;
import com.mitenix.android.helper.CustomNotificationHandler;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.realtorspropertylist.OfferDetailsModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertySchedule;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommunicationBuyerActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {
    /**
     * Also sent as an extra value to PropertyProfileActivity and PropertyEvaluationActivity, so
     * renaming the class changes what those screens receive.
     */
    private final String TAG = getClass().getSimpleName();
    Validator validator;
    private ImageView toolbar_back_image, settingBtn,infoBtn;
    private Button btnPropertyNarrations, btnRateProperty, btnVideoChatWithRealtor, btnPropertyProfile, btnTextMessageToRealtor,btnAvailableSchedule,btnMakeAnOffer;
    private CustomDialog customDialog;
    private String userID, propertyID, realtorId, userName, realtorMobileNumber;
    private PropertiesInfoModel propertyModel;
    private TextView tvUseradddress;
    private String propertyAddress;
    private String userAuthId;
    /**
     * Built while the activity object is constructed, before onCreate; every read and write of
     * stored JSON in this screen goes through it.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Request code that onActivityResult matches to know the result came from
     * MakeAnOfferEvaluationActivity.
     */
    private static final int SET_REQUEST_FOR_OFFER_ACTIVITY = 111;
    /**
     * Replaced by the property's schedules on each load when they are non-null; if it is still
     * empty when the schedule screen opens, a default entry is added to it.
     */
    private ArrayList<PropertySchedule> propertyScheduleList = new ArrayList<>();
    /**
     * Holds offer details fetched from the server or returned by the offer screen; it is also
     * copied into propertyModel so later taps can skip the fetch.
     */
    private OfferDetailsModel offerDetailsModel = new OfferDetailsModel();
    private NotificationBackgroundHandlerDialog backgroundHandlerDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_commication);
        Utils.printLog(TAG, "Inside onCreate()");
        validator = new Validator();

        // Views must be bound before listeners are attached and before any load method writes to
        // them.
        setReference();
        // The dialog created here is used by showDialogChatLeftToUser below, so this call has to
        // come first.
        initObjects();
        onListener();
        // Runs before the property load, which overwrites userID with the property record's user
        // id when that load succeeds.
        getUserData();
        handleToolbarItemsVisibility();
        getDataUserFromBuyerHomeActivity();
        showDialogChatLeftToUser();  // Dialog Show to User When HE isInCommunication with Realtor and realtor left the communication

        // Both forwards read the same stored code key and clear it afterwards; this one runs
        // first.
        gotoBuyerGotPinLockActivity();
        gotoNotificationDialogOtcActivity();

        showLockPinDialog();// If passkey is Generated Show dialog to tell user password has been send
    }

    private void gotoNotificationDialogOtcActivity() {
        // Opens the code dialog only when the launching intent asks for it; without the stored
        // code the extra carries an empty string.
        if (getIntent() != null && getIntent().getBooleanExtra("go_to_notification_dailog", false)) {
            Utils.printLog(TAG, "Inside gotoNotificationDialogOtcActivity() ");
            String otcCode = setGet.getResponse("get_otc_code_when_realtor_cut_call", "");
            Intent intent = new Intent(CommunicationBuyerActivity.this, NotificationDialogOtcLockCodeActivity.class);
            intent.putExtra("unlockproperty", otcCode);
            // Lets the code dialog know it was opened because the realtor ended the call.
            intent.putExtra("realtor_cut_call_instantly", true);

            startActivity(intent);
            setGet.clear("get_otc_code_when_realtor_cut_call");
        }
    }

    /**
     * Forwards straight to the pin-lock screen when the launching intent carries
     * "go_to_buyer_got_pin_screen", passing on the stored code and the lock-type flag.
     */
    private void gotoBuyerGotPinLockActivity() {
        if (null != getIntent() && getIntent().getBooleanExtra("go_to_buyer_got_pin_screen", false)) {
            try {
                Utils.printLog(TAG, "Communication Activity >> gotoBuyerGotPinLockActivity() ");
                String otcCode = setGet.getResponse("get_otc_code_when_realtor_cut_call", "");
                Intent intent = new Intent(CommunicationBuyerActivity.this, BuyerGotPinLockActivity.class);
                // The lock-type flag is copied as it came; when extras are missing or the flag is
                // absent the target gets false.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("ttlock_in_videocalling")) {
                    intent.putExtra("ttlock_in_videocalling", true);
                } else {
                    intent.putExtra("ttlock_in_videocalling", false);
                }

                intent.putExtra("unlockproperty", otcCode);
                startActivity(intent);
                // Zero resources turn off the transition animation, so the forward looks like part
                // of the same screen.
                overridePendingTransition(0, 0);
                setGet.clear("get_otc_code_when_realtor_cut_call");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("MainActivity", "onPause");
    }

    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    /**
     * Parses the logged-in user stored under "UserInfoData"; if nothing is stored Gson returns
     * null, the next line throws, and the catch leaves the auth id, user id and name null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            // Full name is only used as the sender name in the renter offer email.
            userName = (userInfo.getFname()) + " " + (userInfo.getLname());
            Utils.printLog(TAG, userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the code-sent notice only while the app is in the foreground and the intent has
     * "show_pin_lock_popup" true; the dialog cannot be dismissed by back or outside taps, so the
     * OK button is the way out.
     */
    private void showLockPinDialog() {
        try {

            // Check For Notifiication is its in background or foreground
            if (!Utils.isAppIsInBackground(CommunicationBuyerActivity.this)) {
                Utils.printLog(TAG, "Inside Foreground ");
                try {
                    if (getIntent().getExtras() != null) {
                        boolean isDialogShow = getIntent().getExtras().getBoolean("show_pin_lock_popup");
                        if (isDialogShow) {
                            String message = "A realtor or property manager has sent you a code to enter a MITENIX property.";
                            final CustomDialog finalCutomDialog = new CustomDialog();
                            finalCutomDialog.showCustomAlertDialog(CommunicationBuyerActivity.this, getString(R.string.messsage), message, getString(R.string.ok), getString(R.string.empty_string));
                            finalCutomDialog.setCanceableFalse();
                            finalCutomDialog.setCanceledTouchOutside();
                            finalCutomDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finalCutomDialog.dialogDismiss();
                                    // Dismissing first keeps the dialog from staying attached when
                                    // the next screen starts.
                                    gotoLockActivityOnButtonClick();
                                }
                            });
                        }//If (checking for boolean dialog show)
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }// FOr Foreground
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the unlock screen from the property record. A lock id from the realtor that is
     * non-null and not "0" wins: pin screen with the lock flag true. Otherwise a property lock id
     * of "0" opens the code dialog, and any other value opens the pin screen without the flag.
     * Example: realtor lock "0" and property lock "0" gives the code dialog; realtor lock "7"
     * gives the pin screen whatever the property lock is.
     */
    private void gotoLockActivityOnButtonClick() {
        Utils.printLog(TAG, "Communication Activity >> gotoLockActivityOnButtonClick() " + new Gson().toJson(propertyModel));

        // If Alarm is set for location Check Cancel that alarm manager
        LocationCheckManager locationCheckManager = new LocationCheckManager(CommunicationBuyerActivity.this);
        // Runs even when no property was loaded, so the alarm is dropped before the null check
        // returns.
        locationCheckManager.setAlarmForLocationCheck(null);

        if (propertyModel == null) {
            return;
        }
        if (propertyModel.getRealtorInfo() != null && propertyModel.getRealtorInfo().getTtlockId() != null && !propertyModel.getRealtorInfo().getTtlockId().equals("0")){
            //Go to Lock Using TT LOck
            Intent intent = new Intent(CommunicationBuyerActivity.this, BuyerGotPinLockActivity.class);
            intent.putExtra("ttlock_in_videocalling", true);
            intent.putExtra("unlockproperty",propertyModel.getPnOtcCode());
            startActivity(intent);
        }else if (propertyModel!=null && propertyModel.getLockId()!=null && propertyModel.getLockId().equals("0")) {
            Intent intent = new Intent(CommunicationBuyerActivity.this, NotificationDialogOtcLockCodeActivity.class);
            intent.putExtra("unlockproperty", propertyModel.getPnOtcCode());
            startActivity(intent);
        } else {
            Intent intent = new Intent(CommunicationBuyerActivity.this, BuyerGotPinLockActivity.class);
            intent.putExtra("unlockproperty", propertyModel.getPnOtcCode());
            startActivity(intent);
        }
    }

    /**
     * In the background a local notification is posted as well, whatever the intent extras say; in
     * both branches the in-app dialog then decides for itself whether to show.
     */
    private void showDialogChatLeftToUser() {
        try {

            // Check For Notifiication is its in background or foreground
            if (Utils.isAppIsInBackground(CommunicationBuyerActivity.this)) {
                Utils.printLog(TAG, "Inside Background ");
                CustomNotificationHandler handler = new CustomNotificationHandler(CommunicationBuyerActivity.this);
                handler.showLocalNotificationToUser(true, getString(R.string.pop_message_realtor_leave));

                showDialogUserLeftMessage();

            } else {
                Utils.printLog(TAG, "Inside Foreground ");

                showDialogUserLeftMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the realtor-left dialog only when the intent has "ForBuyer" true;
     * "USER_LEFT_POP_UP_ON_COMMUNICATON" true swaps in the audio message, otherwise the leave
     * message is used.
     */
    private void showDialogUserLeftMessage() {
        try {
            if (getIntent().getExtras() != null) {
                boolean isDialogShow = getIntent().getExtras().getBoolean("ForBuyer");
                if (isDialogShow) {
                    boolean isChangeMessage = getIntent().getExtras().getBoolean("USER_LEFT_POP_UP_ON_COMMUNICATON");
                    String message = getString(R.string.pop_message_realtor_leave);
                    if (isChangeMessage) {
                        message = getString(R.string.pop_message_realtor_audio);
                    }
                    customDialog.showCustomAlertDialog(CommunicationBuyerActivity.this, getString(R.string.messsage), message, getString(R.string.ok), getString(R.string.empty_string));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reloads the property record from preferences and refreshes ids, schedules, the narrations
     * button and the address; called from onCreate and every onResume. Any null along the way,
     * such as a missing record or city, throws into the catch and leaves the address text as it
     * was.
     */
    public void getDataUserFromBuyerHomeActivity() {
        try {
            propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);

            userID = propertyModel.getUserId();
            propertyID = propertyModel.getPropertyId();
            realtorId = propertyModel.getRealtorId();

            if (propertyModel.getSchedules() != null) {
                propertyScheduleList = (ArrayList<PropertySchedule>) propertyModel.getSchedules();
            }

             /* Check For Property Narrations*/
            if (propertyModel != null && propertyModel.getNarrations() != null && propertyModel.getNarrations().trim().length() != 0) {
                btnPropertyNarrations.setVisibility(View.VISIBLE);
            } else {
                btnPropertyNarrations.setVisibility(View.GONE);

            }


            Utils.printLog(TAG, "UserId>>" + userID + "property Id >>" + propertyID + "Realtors Id" + realtorId);

            // With zip, city and state all non-empty the address is built from the parts, for
            // example address "A", city "B", state "C", zip "D" gives "A\nB, C, D"; otherwise the
            // combined city-state-zip field follows the newline.
            if (!propertyModel.getZipcode().equals("") && !propertyModel.getCity().equals("") && !propertyModel.getState().equals(""))
                propertyAddress = propertyModel.getAddress() + "\n" + propertyModel.getCity() + ", " + propertyModel.getState() + ", " + propertyModel.getZipcode();
            else
                propertyAddress = propertyModel.getAddress() + "\n" + propertyModel.getUserCityStateZip();


            // The same text is reused as the address in the offer email and passed to the offer
            // and schedule screens.
            tvUseradddress.setText(propertyAddress);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {


        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView)findViewById(R.id.toolbar_Image_InformationBtn);

        btnRateProperty = (Button) findViewById(R.id.btnRateProperty);
        tvUseradddress = (TextView) findViewById(R.id.act_comm_tv_propertyAddress);
        btnVideoChatWithRealtor = (Button) findViewById(R.id.buyer_btnVideoChat);

        btnPropertyProfile = (Button) findViewById(R.id.btnPropertyProfile);
        btnPropertyProfile = (Button) findViewById(R.id.btnPropertyProfile);
        btnPropertyNarrations = (Button) findViewById(R.id.btnPropertyNarrations);
        btnAvailableSchedule = (Button)findViewById(R.id.act_comm_btnAvailableSchedule);
        btnTextMessageToRealtor = (Button) findViewById(R.id.btnTextMessage);
        btnMakeAnOffer =(Button)findViewById(R.id.btnMakeAnOffer);
    }

    @Override
    protected void initObjects() {

        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        btnPropertyProfile.setOnClickListener(this);
        btnRateProperty.setOnClickListener(this);
        btnVideoChatWithRealtor.setOnClickListener(this);
        btnPropertyNarrations.setOnClickListener(this);
        btnTextMessageToRealtor.setOnClickListener(this);
        btnMakeAnOffer.setOnClickListener(this);

        // Tags on these buttons act as boolean flags set true when an action starts; the profile
        // and video tags go back to false on a successful response.
        btnPropertyProfile.setTag(false);
        btnVideoChatWithRealtor.setTag(false);
        btnRateProperty.setTag(false);
        btnAvailableSchedule.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.btnPropertyProfile:
                // Only the profile and video requests check connectivity first; the other buttons
                // open screens or intents directly.
                if (validator.checkConnection(this)) {
                    realtorsPropertyProfile();
                } else
                    customDialog.showCustomAlertDialog(CommunicationBuyerActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;
            case R.id.btnPropertyNarrations:
                goToPropertyNarrationActivity();
                break;

            case R.id.buyer_btnVideoChat:
                // Marks a video request as started; onResponse sets it back to false on success.
                btnVideoChatWithRealtor.setTag(true);
                goToVideoChattingWithRealtors();
                break;
            case R.id.btnTextMessage:
                sendMessageToRealtorsNumber();
                break;
            case R.id.btnRateProperty:
                rateProperty();
                break;
            case R.id.act_comm_btnAvailableSchedule:
                showingBuyerPropertyAvailability();
                break;
            case R.id.btnMakeAnOffer:
                gotoMakeAnOfferActivity();

            default:
                break;
        }
    }

    /**
     * Properties with home_for "2" take the renter path, which emails the realtor instead of
     * opening the offer screen. For others, offer details already on the model open the offer
     * screen at once; otherwise they are fetched first.
     */
    private void gotoMakeAnOfferActivity() {
        if (propertyModel.getHome_for() != null && propertyModel.getHome_for().equals("2"))
            ServerOperationToGetDetailsForOfferRenter();
        else {
            if (propertyModel.getOfferDetailsModel() == null) {
                serverOperationTogetOfferDetails();
            } else {
                goToOfferActivityAndShowData();
            }
        }
    }

    /**
     * Requests realtor contact and price for the renter offer; onError is empty, so a failed
     * request shows nothing to the user.
     */
    private void ServerOperationToGetDetailsForOfferRenter() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                handleServerResponse(response);
            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(CommunicationBuyerActivity.this, HostUrl.serverUrl, getparamsForRenterDetails());

    }

    private Map<String, String> getparamsForRenterDetails() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getDetailsForOfferRenter");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("property_id", propertyModel.getPropertyId());

        return params;
    }

    /**
     * On a result matching the success string (case ignored) with a "data" object, builds the
     * email body from a format resource with realtor name, displayed address, price and the
     * buyer's name, then opens an email to the realtor's address. A missing key inside data throws
     * into the catch, so no email is sent and no toast appears.
     */
    private void handleServerResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase(getString(R.string.successfully_message))) {
                if (jsonObject.has("data")) {
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    String realtorId = jsonObjectData.getString("user_id");
                    String email = jsonObjectData.getString("email");
                    String price = jsonObjectData.getString("price");
                    String name = jsonObjectData.getString("name");

                    // Call for Email
                    String emailContent = String.format(getString(R.string.txt_makeoffer_rent_email_content), name, tvUseradddress.getText().toString(), price, userName);
                    Utils.sendEmail(CommunicationBuyerActivity.this, email != null ? new String[]{email} : new String[]{}, getString(R.string.mitenix), emailContent, "");

                }

            } else {
                // The toast appears only when the result is not a success; success without "data"
                // does nothing.
                Utils.showToast(CommunicationBuyerActivity.this, getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the property evaluation; offer details found in the response are kept on both the
     * field and propertyModel, so the next tap opens the screen without another request.
     */
    private void serverOperationTogetOfferDetails() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Utils.printLog(TAG, "Response =>" + response);

                    ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    // Round-trips the untyped data through JSON to turn it into a
                    // PropertiesInfoModel.
                    PropertiesInfoModel propertyinfoModel = new Gson().fromJson(new Gson().toJson(apiResponse.getData()), PropertiesInfoModel.class);
                    Utils.printLog(TAG, "inside response Property Details>>" + new Gson().toJson(propertyinfoModel));
                    if (propertyinfoModel.getOfferDetailsModel() != null) {
                        offerDetailsModel = propertyinfoModel.getOfferDetailsModel();
                        propertyModel.setOfferDetailsModel(offerDetailsModel);
                    }
                    goToOfferActivityAndShowData();
                } catch (Exception e) {
                    // A parse failure still opens the offer screen with whatever propertyModel
                    // already holds; only a network error leaves the user on this screen.
                    goToOfferActivityAndShowData();

                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getRealtorsDataOfferDeatils());

    }

    /**
     * Passes the whole property record and the address; the edited offer comes back through
     * onActivityResult under SET_REQUEST_FOR_OFFER_ACTIVITY.
     */
    public void goToOfferActivityAndShowData() {
        Intent intent = new Intent(CommunicationBuyerActivity.this, MakeAnOfferEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("offer_details_model_data", propertyModel);
        bundle.putString("Address", propertyAddress);
        intent.putExtras(bundle);
        startActivityForResult(intent, SET_REQUEST_FOR_OFFER_ACTIVITY);

    }

    public Map<String, String> getRealtorsDataOfferDeatils() {
//Property Evaluation

        Utils.printLog(TAG, "Get user Property Evaluation" + propertyID + ", userId" + userID);

        Map<String, String> params = new HashMap();

        params.put("action", "getPropertyEvaluation");
        params.put("property_id", propertyID);
        params.put("authId", userAuthId);
        params.put("user_id", userID);

        return params;

    }

    /**
     * Opens the messaging app addressed to the realtor's phone; with no phone on record a dialog
     * is shown and nothing else happens.
     */
    private void sendMessageToRealtorsNumber() {

        //Sending SMS
        if (propertyModel.getRealtorPhone() != null) {
            realtorMobileNumber = propertyModel.getRealtorPhone();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.no_contact_available), getString(R.string.ok), getString(R.string.empty_string));
            return;
        }
        // The number is placed after "smsto:+" and followed by ";", so a stored number N becomes
        // "smsto:+N;".
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+" + realtorMobileNumber + ";"));
        startActivity(smsIntent);
    }

    /**
     * Opens the availability screen with the property's schedules. When there are none, one
     * default entry is added: seven comma-separated day values, all 1, from 07:00:00 to 19:00:00.
     * Because it is added to the field itself, later taps find the list non-empty and reuse that
     * entry.
     */
    private void showingBuyerPropertyAvailability() {

        if (propertyScheduleList == null || propertyScheduleList.size() == 0) {
            PropertySchedule propertySchedule = new PropertySchedule();
            propertySchedule.setDays("1,1,1,1,1,1,1");
            propertySchedule.setStartTime("07:00:00");
            propertySchedule.setEndTime("19:00:00");

            propertyScheduleList.add(propertySchedule);
        }

        Intent intent = new Intent(CommunicationBuyerActivity.this, ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BuyerHomeActivity", propertyScheduleList);
        bundle.putBoolean("isShowingContent", true);
        bundle.putBoolean("vacant_home_buyer", true);
        bundle.putString("Address", propertyAddress);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Hands the full property record to the narrations screen under the key that screen reads.
     */
    private void goToPropertyNarrationActivity() {
        Utils.printLog(TAG, "Inside goToPropertyNarrationActivity() method");

        Intent intent = new Intent(CommunicationBuyerActivity.this, PropertyNarrationsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AdminPropertyLocatedActivity", propertyModel);
        intent.putExtras(bundle);
        startActivity(intent);


    }

    /**
     * Fetches the property profile; on success the parsed record is stored under "AddNewProperty"
     * before PropertyProfileActivity starts. A failed result shows the server message in a dialog
     * with empty button labels, and onError does nothing.
     */
    private void realtorsPropertyProfile() {
        btnPropertyProfile.setTag(true);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(CommunicationBuyerActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {

                Utils.printLog(TAG, "Response of User Porfile " + response);

                ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                if (apiResponse.getResult().equals(getString(R.string.successfully_message))) {
                    btnPropertyProfile.setTag(false);
                    PropertiesInfoModel propertiesInfoMode = new Gson().fromJson(new Gson().toJson(apiResponse.getData()), PropertiesInfoModel.class);
                    setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoMode));
                    Intent intent = new Intent(CommunicationBuyerActivity.this, PropertyProfileActivity.class);
                    intent.putExtra("CommunicationByerActivity", TAG);
                    startActivity(intent);

                } else
                    customDialog.showCustomAlertDialog(CommunicationBuyerActivity.this, getString(R.string.messsage), apiResponse.getMessage(), getString(R.string.empty_string), getString(R.string.empty_string));
            }

            @Override
            public void onError(String message) {

            }
        });

        volleyNetworkOperations.pOST_METHOD(CommunicationBuyerActivity.this, HostUrl.serverUrl, getParamsToGetProfile());

    }

    private Map<String, String> getParamsToGetProfile() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getCiwaorPropertyProfile");
        params.put("user_id", userID);
        params.put("property_id", propertyID);
        params.put("authId", userAuthId);

        return params;
    }

    /**
     * Without a connection the request is not sent and a connection dialog is shown.
     */
    private void goToVideoChattingWithRealtors() {
        if (validator.checkConnection(this))
            serverOperation();
        else
            customDialog.showCustomAlertDialog(CommunicationBuyerActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

    }

    private void serverOperation() {

        // Uses the constructor that takes only the activity; its reply is handled by this class's
        // onResponse.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(CommunicationBuyerActivity.this, HostUrl.serverUrl, getParamsToStartVideoCallWithRealtor());
    }

    public Map<String, String> getParamsToStartVideoCallWithRealtor() {
        Map<String, String> params = new HashMap<String, String>();

        Utils.printLog(TAG, "Inside Video Btn Params" + propertyModel.getRealtorInfo());
        // The realtor details are sent as one JSON string in the "realtorInfo" field.
        String realtorIfo = new Gson().toJson(propertyModel.getRealtorInfo());

        Utils.printLog(TAG, "Inside Video Btn Params" + realtorIfo);
        params.put("action", "startCallWithRealtor");
        params.put("recieverId", realtorId);
        params.put("realtorInfo", realtorIfo);
        params.put("property_id", propertyID);

        return params;
    }

    /**
     * Opens the rating screen with flags naming this screen as the caller; no property data goes
     * in the extras.
     */
    private void rateProperty() {
        btnRateProperty.setTag(true);
        Utils.printLog(TAG, "Property rateProperty()>>> " + new Gson().toJson(propertyModel));

        Intent intent = new Intent(CommunicationBuyerActivity.this, PropertyEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DetailsBuyerProperty", TAG);
        bundle.putBoolean("isFromCommunicationActivity", true);
        bundle.putBoolean("isFromDetailsActivity", false);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.printLog(TAG, "onResume ()");

        // Reloading here lets changes that other screens saved under "SaveUserLocation" show on
        // return; the first start loads twice, once here and once in onCreate.
        getDataUserFromBuyerHomeActivity();
    }

    /**
     * When the intent has "show_notification_dialog" true, parses the notification saved while in
     * the background and shows the background notification dialog only if parsing produced a
     * model.
     */
    private void checkUserIsInBackgroundShowPopup() {
        try {

            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("show_notification_dialog")) {

                Utils.printLog(TAG, "Inside checkUserIsInBackgroundShowPopup ()");

                NotificationModel dialogNotificationModel;
                setGet.getResponse("notification_data_at_background", "");
                dialogNotificationModel = new Gson().fromJson(setGet.getResponse("notification_data_at_background", ""),
                        NotificationModel.class);

                if (dialogNotificationModel != null) {
                    backgroundHandlerDialog = new NotificationBackgroundHandlerDialog(this);
                    backgroundHandlerDialog.showDialogToUser();
                }
            }
            else {
                Utils.printLog(TAG, "Else ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the record as coming from this screen, saves it, and returns to BuyerHomeActivity,
     * closing any screens stacked above it. If no property record was loaded the press is consumed
     * and the screen stays.
     */
    @Override
    public void onBackPressed() {
        try {
            if (propertyModel != null) {
                propertyModel.setComingFromBuyerCommunication(true);
                setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
                Intent intent = new Intent(this, BuyerHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                Utils.printLog(TAG, "On back PressedAfter Clicked" + new Gson().toJson(propertyModel));
            }
        } catch (Exception e) {
            // Repeats the save and navigation so an exception after partial work still returns the
            // user home.
            if (propertyModel != null) {
                propertyModel.setComingFromBuyerCommunication(true);
                setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
                Intent intent = new Intent(this, BuyerHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the video-call request. On success the buyer sees a waiting dialog whose button only
     * dismisses it; any other result shows the server's message.
     */
    @Override
    public void onResponse(String response) {
        ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
        if (apiResponse.getResult().equals(getString(R.string.successfully_message))) {
            btnVideoChatWithRealtor.setTag(false);
            customDialog.showCustomAlertDialog(CommunicationBuyerActivity.this, getString(R.string.messsage), getString(R.string.buyer_request_for_property), getString(R.string.stop_waiting), getString(R.string.empty_string));
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dialogDismiss();
                }
            });

        } else
            customDialog.showCustomAlertDialog(CommunicationBuyerActivity.this, getString(R.string.messsage), apiResponse.getMessage(), getString(R.string.empty_string), getString(R.string.empty_string));
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Public so other code holding this activity can close the shared dialog; both exception types
     * are only logged.
     */
    public void dismissDialogFromCommUnicationActivity() {
        try {
            Utils.printLog(TAG, "Dismiss dialog");
            if (customDialog != null) {
                customDialog.dialogDismiss();
            }
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a RESULT_OK from the offer screen is used. The returned offer replaces the one on
     * propertyModel and is saved at once; onActivityResult runs before onResume, so the reload
     * there reads the updated record instead of dropping it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_REQUEST_FOR_OFFER_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {

                offerDetailsModel = data.getParcelableExtra("parcable_data");
                propertyModel.setOfferDetailsModel(offerDetailsModel);
                setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));

                Utils.printLog(TAG, "on Activity Result data in model =>" + (new Gson().toJson(offerDetailsModel)));

            }
        }
    }
}
