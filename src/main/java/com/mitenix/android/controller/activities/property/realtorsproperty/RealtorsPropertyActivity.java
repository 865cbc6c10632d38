/*
 * Shows the signed-in realtor's properties, loaded from the server, and decides where a tap on one
 * of them leads. On create it reads the stored user record, posts a getRealtorProperties request,
 * and on a success reply fills the ListView and attaches the item click handler. A tap posts
 * checkBuyerRequest for that property, and that reply can clear isUserGoToAdminPage.
 * onItemClickOnPropertyList then combines that flag with notification state kept in shared
 * preferences under "requestAccessHome" and "multiple_buyer" to open either
 * CommunicationRealtorsActivity or AdminPropertyLocatedActivity. onStart sets isUserGoToAdminPage
 * back to true, and onNewIntent can reload the list and forward to the admin screen.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.communication.CommunicationRealtorsActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AddNewPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AdminPropertyLocatedActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.adapter.propertyadapter.MyPropertyListAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.notification.NotificationDetails;
import com.mitenix.android.model.notification.NotificationList;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.pojo.RealtorNProptyManager;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RealtorsPropertyActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {

    /**
     * Used as the log tag, and also sent as the "s" bundle extra whenever
     * AdminPropertyLocatedActivity is opened from a list item.
     */
    private final String TAG = this.getClass().getSimpleName();

    /*** VIEWS ***/
    private Button btnMyProperty;
    private ImageView infoBtn, settingBtn;
    private ListView propertiesListView;
    private View border_view;
    private TextView tv_propertySelection;

    private Validator validator = new Validator();
    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    private ImageView toolbar_back_image;
    private CustomDialog customDialog;
    /**
     * Set by getUserData and sent with every request. When the user type is "6", userID and
     * userAuthId come from the intent's realtor_propty_mgrs parcelable instead of the stored
     * record.
     */
    private String userAuthId, userType, userID;
    /**
     * Holds the rows from the last success reply; list click positions index into it.
     */
    private List<PropertiesInfoModel> propertyListModels;
    private String proeprtyId;
    /**
     * Set on each tap, before the buyer check runs, because getParamsForCheckBuyerRequest reads
     * this field rather than taking the id as an argument.
     */
    private String realtorsPropertyId;
    /**
     * Assigned only when a "multiple_buyer" entry matches the tapped property, so it keeps the
     * last match across later taps.
     */
    private String buyerPropertyId;
    private boolean isComingFromRealtorsCommunication;
    private boolean isCallFinishedByRealtors;
    private boolean isMultipleBuyerActive = false;
    /**
     * True at creation and again on every onStart. The buyer-check reply sets it to false when its
     * data holds a request_id, and it stays false until the next onStart.
     */
    private boolean isUserGoToAdminPage = true;
    /**
     * Parsed from "requestAccessHome" on each tap and may be null when nothing is stored.
     */
    private NotificationModel notificationModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.printLog(TAG, "Inside onCreate() method");

        setContentView(R.layout.activity_my_properties_realtors);
        // The order matters: views must be bound before getUserData hides btnMyProperty, and the
        // user id and token must be loaded before getPropertyList builds its request.
        checkActivityComingFrom();
        setReference();
        initObjects();
        getUserData();
        onListener();
        handleToolbarItemsVisibility();



        // getPropertyList checks the connection again through the validator and shows the same
        // dialog if the check fails.
        if (Utils.checkInternetConnection(this)) {
            getPropertyList();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }

        /*** GO TO AVAILABLE SCHEDULE ACTIVITY WHEN REQUESTED BY THE LAUNCHING INTENT ***/
        if (getIntent() != null && getIntent().getBooleanExtra("go_to_available_schedule_activity", false)){
            Utils.printLog(TAG, "Inside onCreate() method => Available Schedule");
            goToAdminLocatedPropertyActivity();
        }else{
            Utils.printLog(TAG, "Inside onCreate() method =>Else Schedule");
            // Without the schedule extra, the "user_register_address__first_time" flag is reset to
            // false.
            sharedPreferenceSetGet.setBooleanFlag("user_register_address__first_time", false);
        }

        // Drops any cached zillow link response each time the screen is created.
        sharedPreferenceSetGet.clear("zillow_home_url_link_response");

    }

    /**
     * Both toolbar icons are hidden. The settings icon is also disabled, even though onListener
     * still registers a click listener on it.
     */
    private void handleToolbarItemsVisibility() {

        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
        settingBtn.setEnabled(false);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing "refresh_datea" extra defaults to true, so a new intent reloads the list
        // unless the sender passes false.
        boolean refresh = intent.getBooleanExtra("refresh_datea", true);

        if(refresh){
            getPropertyList();
        }

        Utils.printLog(TAG, "Realtors property activity => " + intent.getBooleanExtra("go_to_available_schedule_activity", false));
        // The manage-property extra is checked first, so when both extras are true only the
        // manage-property screen opens.
        if (intent != null && intent.getBooleanExtra("go_to_manage_property_activity", false)) {
            /*** PROPERTY MANAGE LIST ***/
            Intent manageProperty = new Intent(this, AdminPropertyLocatedActivity.class);
            manageProperty.putExtra("go_to_manage_property_activity", true);
            startActivity(manageProperty);
            Utils.printLog(TAG, "Inside New Intent () method =>GO_TO_PROPERTY_MANAGE_ACTIVITY");

        } else if (intent != null && intent.getBooleanExtra("go_to_available_schedule_activity", false)) {
            /*** AVAILABLE SCHEDULE ***/
            Intent manageProperty = new Intent(this, AdminPropertyLocatedActivity.class);
            manageProperty.putExtra("go_to_available_schedule_activity", true);
            startActivity(manageProperty);

            Utils.printLog(TAG, "Inside New Intent () method =>GO_TO_AVAILABLE_SCHEDULE_ACTIVITY");
        }

    }

    private void goToAdminLocatedPropertyActivity() {

        Intent intent = new Intent(this, AdminPropertyLocatedActivity.class);
        intent.putExtra("go_to_available_schedule_activity", true);
        startActivity(intent);

    }

    /**
     * Any exception is caught and printed, for example a missing "UserInfoData" record that makes
     * userInfo null. In that case the user fields keep whatever was set before the failure,
     * possibly null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            Utils.printLog(TAG, userType + userID);
            // For type "6" the add-property button is hidden and the credentials are swapped for
            // the ones in the launching intent.
            if (userType.equals(String.valueOf(6))) {

                btnMyProperty.setVisibility(View.GONE);

                RealtorNProptyManager user = getIntent().getParcelableExtra("realtor_propty_mgrs");

                userID = user.userId;
                userAuthId = user.accessToken;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        //global variable.
        isUserGoToAdminPage = true;
        Utils.printLog(TAG,"Inside onStart() method");

    }

    private void getPropertyList() {

        if (validator.checkConnection(this)) {
            networkOperation();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }

    }

    private void networkOperation() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // This activity is passed as the callback, so the list reply reaches onResponse or onError
        // below.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Form fields for the property list request; user_id and authId are null if getUserData failed
     * before setting them.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getRealtorProperties");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        return params;
    }


    private void checkActivityComingFrom() {
        // Only writes a log line when the "RealtorsHomeActivity" extra is present.
        if (getIntent().getExtras().getString("RealtorsHomeActivity") != null) {
         Utils.printLog(TAG, "Inside If");
        }
    }

    @Override
    protected void setReference() {
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        btnMyProperty = (Button) findViewById(R.id.properties_realtors_btnMyProperties);

        propertiesListView = (ListView) findViewById(R.id.propertiesListView);
        tv_propertySelection = (TextView) findViewById(R.id.tv_propertySelection);
        border_view = findViewById(R.id.border_view);


    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();

    }

    @Override
    protected void onListener() {
        btnMyProperty.setOnClickListener(this);
        toolbar_back_image.setOnClickListener(this);
        settingBtn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Routes clicks from the back icon, the settings icon and the add-property button.
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.toolbar_Image_SettingBtn:
                goToSettingActivity();
                break;
            case R.id.properties_realtors_btnMyProperties:
                goToAddNewProperty();
                break;
        }
    }

    private void goToSettingActivity() {

        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void goToAddNewProperty() {

        // Removes the stored zillow response and the "AddNewProperty" entry before the add screen
        // opens.
        sharedPreferenceSetGet.clear("zillow_home_url_link_response");

        sharedPreferenceSetGet.clear("AddNewProperty");

        Intent intent = new Intent(this, AddNewPropertyActivity.class);
        startActivity(intent);

    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG,"this is response "  +response);
        PropertyApiResponse propertyApiResponse = new Gson().fromJson(response, PropertyApiResponse.class);
        // Only a result equal to the success string updates the list; any other result leaves the
        // screen as it was.
        if (propertyApiResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {
            propertyListModels = propertyApiResponse.getPropertyListModel();
           Utils.printLog(TAG,"List size" +propertyListModels.size());

            //set data in list
            if(propertyListModels.size() >0){
                tv_propertySelection.setVisibility(View.VISIBLE);
                border_view.setVisibility(View.VISIBLE);
            } else {
                tv_propertySelection.setVisibility(View.GONE);
                border_view.setVisibility(View.GONE);
            }
            MyPropertyListAdapter myPropertyListAdapter = new MyPropertyListAdapter(this, propertyListModels, true);
            propertiesListView.setAdapter(myPropertyListAdapter);
            // The click listener is attached after each successful load, so it always reads the
            // current propertyListModels.
            OnItemClickListener();
        }
    }

    private void OnItemClickListener() {

        Utils.printLog(TAG, "Inside On Item Clicked ");
        propertiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                realtorsPropertyId = propertyListModels.get(position).getPropertyId();
                /*** CHECK BUYER REQUEST ***/
                serveroperationToGetBuyerDetails(position);

            }
        });

    }

    /**
     * Uses its own callback, so this reply does not reach the activity's onResponse. A non-success
     * result or an onError does nothing, while a parse failure still continues to the click
     * handling.
     */
    private void serveroperationToGetBuyerDetails(final int position) {


        VolleyNetworkOperations volleyNetworkOperations
                = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Check Buyer response =>" + response);
                try {
                    JSONObject jsonObjectResponse = new JSONObject(response);
                    if (jsonObjectResponse.has("result") &&
                            jsonObjectResponse.getString("result").equalsIgnoreCase(getString(R.string.successfully_message))) {

                        Utils.printLog(TAG, "Check Buyer response =>");
                        // getJSONObject throws when "data" is missing or is not an object. The
                        // catch below then still calls onItemClickOnPropertyList, with
                        // isUserGoToAdminPage unchanged.
                        JSONObject jsonObjcetData = jsonObjectResponse.getJSONObject("data");
                        if(jsonObjcetData!=null && jsonObjcetData.has("request_id")){
                            isUserGoToAdminPage = false;
                        }
                        Utils.printLog(TAG, "Check Buyer response =>" + isUserGoToAdminPage);
                        onItemClickOnPropertyList(position);
                    }
                } catch (Exception e) {
                    onItemClickOnPropertyList(position);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Check Buyer Error =>" + message);
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsForCheckBuyerRequest());


    }

    /**
     * Request fields for the buyer check on the tapped property; property_id is read from
     * realtorsPropertyId.
     */
    private Map<String, String> getParamsForCheckBuyerRequest() {

        Map<String, String> params = new HashMap<>();
        params.put("action", "checkBuyerRequest");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("property_id", realtorsPropertyId);
        return params;

    }


    /**
     * getBuyerPropertyId runs first to reload notificationModel and both flags.
     * getPropertyIdForMultipleBuyer runs after it and may then set buyerPropertyId, replace the
     * model's details and reset isCallFinishedByRealtors. For example, if property "12" matches a
     * multiple_buyer entry and the user is returning from communication, the call flag is now
     * false. A request_id in the buyer reply then sends the user to communication, and its absence
     * sends them to the admin screen.
     */
    private void onItemClickOnPropertyList(final int position) {
        if (Utils.checkInternetConnection(this)) {
            try {

                Utils.printLog(TAG, "Clicked Porperty Realtors ID" + realtorsPropertyId);
                getBuyerPropertyId();

                getPropertyIdForMultipleBuyer(realtorsPropertyId);

                // A null buyerPropertyId makes equals return false, so a tapped property with no
                // matching buyer always takes the admin branch further down.
                if (realtorsPropertyId.equals(buyerPropertyId) && isComingFromRealtorsCommunication) {
                    if (isCallFinishedByRealtors) {
                        // Both flags are cleared and saved back to "requestAccessHome" before
                        // leaving, so the next tap does not repeat this branch from stale state.
                        notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(false);
                        notificationModel.getNotificationDetails().setCallFinishedByRealtors(false);
                        sharedPreferenceSetGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));



                        Utils.printLog(TAG, "Inside buyer call finish by realtor ");
                        gotoAdminProperty(position);

                    } else if(isUserGoToAdminPage){
                        Utils.printLog(TAG, "Inside isUserGoToAdminPage ");
                        gotoAdminProperty(position);
                    }else {
                        notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(false);
                        // Marks the saved model as coming from this list before
                        // CommunicationRealtorsActivity is started with CLEAR_TOP and NEW_TASK
                        // flags.
                        notificationModel.getNotificationDetails().setComingFromRealtorPropertiesList(true);
                        sharedPreferenceSetGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));
                        Utils.printLog(TAG, "Inside buyer property id if =====>>" + new Gson().toJson(notificationModel));

                        Intent intent = new Intent(this, CommunicationRealtorsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {

                    Utils.printLog(TAG, "Inside buyer property  else id "+ propertyListModels.get(position).getNarrations());

                    // Unlike gotoAdminProperty, this branch also passes user_id and authId in the
                    // bundle.
                    Intent intent = new Intent(this, AdminPropertyLocatedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("s", TAG);
                    bundle.putString("user_id", userID);
                    bundle.putString("authId", userAuthId);
                    bundle.putParcelable("PropertyListModel", propertyListModels.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    /**
     * Opens the admin screen with the tapped row and the caller tag only, without user
     * credentials.
     */
    private void gotoAdminProperty(int position) {
        Intent intent = new Intent(this, AdminPropertyLocatedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("s", TAG);
        bundle.putParcelable("PropertyListModel", propertyListModels.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Scans every stored entry, so when several entries share the property id, the last one sets
     * buyerPropertyId and the model details. The index of the matched entry is stored on it
     * through setPosition.
     */
    private void getPropertyIdForMultipleBuyer(String realtorsPropertyId) {


        Gson gson = new Gson();
        String jsonPreferences = sharedPreferenceSetGet.getResponse("multiple_buyer", "");
        Utils.printLog(TAG, "json ..//" + jsonPreferences);
        NotificationList notificationList = gson.fromJson(jsonPreferences, NotificationList.class);
        if (notificationList != null) {
            Utils.printLog(TAG, "list Size start=>" + notificationList.getNotificationDetailsList().size());
            Utils.printLog(TAG, "list Size =>" + new Gson().toJson(notificationList.getNotificationDetailsList()));
            for (int i = 0; i < notificationList.getNotificationDetailsList().size(); i++) {

                if (realtorsPropertyId.equals(notificationList.getNotificationDetailsList().get(i).getPropertyId())) {
                    buyerPropertyId = notificationList.getNotificationDetailsList().get(i).getPropertyId();
                    Utils.printLog(TAG, "Buyer id => " + buyerPropertyId);
                    isCallFinishedByRealtors = false;

                    NotificationDetails notificationDetails = notificationList.getNotificationDetailsList().get(i);
                    // The details are attached only when a model was loaded from
                    // "requestAccessHome"; otherwise the match still sets buyerPropertyId and the
                    // call flag.
                    if (notificationModel != null) notificationModel.setNotificationDetails(notificationDetails);
                    Utils.printLog(TAG, "Return object => notificationDetails" + new Gson().toJson(notificationDetails));
                    notificationDetails.setPosition(i);
                    Utils.printLog(TAG, "Return object =>notificationModel " + new Gson().toJson(notificationModel));

                    Utils.printLog(TAG, "list Size end=>" + notificationList.getNotificationDetailsList().size());
                }
            }
        }

    }

    /**
     * Reloads notificationModel and copies its two flags; it does not assign buyerPropertyId. When
     * nothing is stored, the flags keep their earlier values, and a parse failure is caught and
     * printed.
     */
    private void getBuyerPropertyId() {
        try {
            notificationModel = new Gson().fromJson(sharedPreferenceSetGet.getResponse("requestAccessHome", null), NotificationModel.class);
            Utils.printLog(TAG, "Data At propertyList " + new Gson().toJson(notificationModel));
            if (notificationModel != null) {
                isComingFromRealtorsCommunication = notificationModel.getNotificationDetails().isbackPressedFromRealtorsCommunication();
                isCallFinishedByRealtors = notificationModel.getNotificationDetails().isCallFinishedByRealtors();
                Utils.printLog(TAG, "BuyerPropertyId " + buyerPropertyId);
                Utils.printLog(TAG, "isComingFromRealtorsCommunication " + isComingFromRealtorsCommunication);
                Utils.printLog(TAG, "isCallFinishedByRealtors " + isCallFinishedByRealtors);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors from the property list request are only logged, so the list keeps its previous
     * content.
     */
    @Override
    public void onError(String message) {

        Utils.printLog(TAG, "this is error message " + message);
    }
}
