/*
 * Shows the signed-in buyer's properties fetched from the server, and sends a tap on one either to
 * the property details screen or back to the buyer communication screen. onCreate binds the views,
 * reads the stored user record from shared preferences and then posts the request, and the list is
 * filled in onResponse. The row click handler is attached in onResponse only after a successful
 * reply, because it indexes into the list that reply supplies. On each tap the handler reloads the
 * property record saved under "SaveUserLocation" and compares its id and flags with the tapped row
 * to choose where to go.
 */
package com.mitenix.android.controller.activities.property.buyerproperty;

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
import com.mitenix.android.controller.activities.communication.CommunicationBuyerActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.AddNonMitenixPropertyActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.adapter.propertyadapter.MyPropertyListAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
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

public class BuyerPropertyActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {
    /**
     * Log tag for every Utils.printLog call in this class, taken from the runtime class's simple
     * name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private ImageView toolbar_back_image;
    private ImageView settingBtn, infoBtn, toolbarBackBtn;
    private Button btnMyProperty;
    private ListView propertiesListView;
    private CustomDialog customDialog;
    private Validator validator = new Validator();
    /**
     * userAuthId and userID are filled by getUserData and sent with the list request;
     * buyerPropertyID and realtorPropertyID are refilled on each row tap.
     */
    private String userAuthId, userType, userID, buyerPropertyID, realtorPropertyID;
    /**
     * Copied from the saved record by getRealtorPropertyID; they start false and keep their last
     * values when no record is saved.
     */
    private boolean isComingFromBuyerCommunication, isCallFinishedFromRealtors;
    /**
     * Built at field initialisation with this activity, so it exists before onCreate runs.
     */
    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    /**
     * Set only by a successful onResponse; row positions index straight into it.
     */
    private List<PropertiesInfoModel> buyerPropertyList;
    private TextView tv_propertySelection;
    private View border_view;
    private boolean isBuyerGotPinLock;
    private PropertiesInfoModel propertiesInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_property);
        // Order matters: views must be bound before listeners and visibility changes use them, the
        // dialog must exist before any alert, and the user id must be loaded before
        // getPropertyList builds its parameters.
        setReference();
        initObjects();
        getUserData();
        onListener();

        // Connectivity is checked here with Utils and again inside getPropertyList with the
        // Validator, so either check failing shows the same alert.
        if (Utils.checkInternetConnection(this))
            getPropertyList();
        else
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok),
                    getString(R.string.empty_string));

        handleToolbarItemsVisibility();
    }

    /**
     * Parses the JSON stored under "UserInfoData"; with nothing stored Gson yields null, the first
     * getter throws, the exception is caught, and the three fields stay null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data user =
                    gson.fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", null), Data.class);

            userAuthId = user.getAuthId();
            userType = user.getType();
            userID = user.getUserId();
            Utils.printLog(TAG, userType + "\n" + userID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to true, so a new intent that lacks it also reloads the list.
        boolean refresh = intent.getBooleanExtra("refresh_datea", true);
        if (refresh) {
            getPropertyList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Utils.printLog(TAG, "Inside onStart() method");
    }

    private void getPropertyList() {
        if (validator.checkConnection(this))
            networkOperationToGetPorpertyList();
        else
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok),
                    getString(R.string.empty_string));
    }

    private void networkOperationToGetPorpertyList() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // Both calls receive this activity, which implements VolleyResponseCallback; the outcome
        // is handled in onResponse or onError.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    public Map<String, String> getParams_2() {
        // Example body: action=getBuyerProperties, user_id=<userID>, authId=<userAuthId>; null ids
        // from a failed getUserData go in as null values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getBuyerProperties");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.printLog(TAG, "Inside onResume() method");
    }

    /**
     * this handle visibility of items
     */
    private void handleToolbarItemsVisibility() {

        //hiding items as a buyer
        infoBtn.setVisibility(View.GONE);
        // Hidden and also disabled, so the settings button cannot receive clicks on this screen.
        settingBtn.setVisibility(View.GONE);
        settingBtn.setEnabled(false);
    }

    @Override
    protected void setReference() {
        toolbar_back_image = findViewById(R.id.toolbar_back_image);
        settingBtn = findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = findViewById(R.id.toolbar_Image_InformationBtn);

        btnMyProperty = findViewById(R.id.properties_realtors_btnMyProperties);
        propertiesListView = findViewById(R.id.propertiesListView);
        toolbarBackBtn = findViewById(R.id.toolbar_Image_backArrow);
        tv_propertySelection = findViewById(R.id.tv_propertySelection);
        border_view = findViewById(R.id.border_view);
    }

    @Override
    protected void initObjects() {
        //instantiating the custom dialog class object
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
        // Only these three views get listeners; onClick dispatches on their ids.
        toolbar_back_image.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        btnMyProperty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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
        startActivity(new Intent(this, AddNonMitenixPropertyActivity.class));
    }

    @Override
    public void onResponse(String response) {
        try {
            Utils.printLog(TAG, "this is response " + response);

            // Any result text other than the success string resource shows the alert; a null
            // result or a null property list throws and is caught, which leaves the previous
            // adapter in place.
            PropertyApiResponse propertyApiResponse = new Gson().fromJson(response, PropertyApiResponse.class);
            if (propertyApiResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {
                buyerPropertyList = propertyApiResponse.getPropertyListModel();
                Utils.printLog(TAG, "" + buyerPropertyList.size());
                // The heading and border are only made visible here and never hidden again, so a
                // later empty reply leaves them showing.
                if (buyerPropertyList.size() > 0) {
                    tv_propertySelection.setVisibility(View.VISIBLE);
                    border_view.setVisibility(View.VISIBLE);
                }
                MyPropertyListAdapter myPropertyListAdapter =
                        new MyPropertyListAdapter(BuyerPropertyActivity.this, buyerPropertyList, false);
                propertiesListView.setAdapter(myPropertyListAdapter);
                //===========OnClick of item of list============================
                OnItemClickListener();
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.messsage),
                        getString(R.string.internet_instruction), getString(R.string.ok), getString(R.string.empty_string));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void OnItemClickListener() {
        //===========OnClick of item of list============================
        propertiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Utils.printLog(TAG, "position" + adapterView.getItemAtPosition(position));
                //check internet
                if (Utils.checkInternetConnection(BuyerPropertyActivity.this)) {
                    try {
                        // A null property id makes the equals calls below throw; the exception is
                        // caught and the tap does nothing.
                        buyerPropertyID = buyerPropertyList.get(position).getPropertyId();
                        Utils.printLog(TAG, "Clicked Porperty buyerPropertyID ID" + buyerPropertyID);
                        // The saved record is reread on every tap, so flags written since the
                        // previous tap are seen.
                        getRealtorPropertyID();

                        // Same property reached from the communication screen: a finished call
                        // opens details, a pin lock returns to the communication screen, and
                        // anything else opens details.
                        if (buyerPropertyID.equals(realtorPropertyID) && isComingFromBuyerCommunication) {
                            if (isCallFinishedFromRealtors) {
                                Utils.printLog(TAG, "Inside buyer property  else id ");
                                Intent intent = new Intent(BuyerPropertyActivity.this, DetailsBuyerProperty.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putParcelable("PropertyListModel", buyerPropertyList.get(position));
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            } else if (isBuyerGotPinLock) {
                                Utils.printLog(TAG, "Inside Buyer isBuyerGotPinLock == isBuyerGotPinLock property ");
                                // Clearing the flag before saving means a later tap on the same
                                // property no longer takes the first branch.
                                propertiesInfoModel.setComingFromBuyerCommunication(false);
                                sharedPreferenceSetGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                                Intent intent = new Intent(BuyerPropertyActivity.this, CommunicationBuyerActivity.class);
                                // CLEAR_TOP removes activities above an existing communication
                                // screen, and finish drops this screen from the back stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Utils.printLog(TAG, "Inside buyer property  else isBuyerGotPinLock>>>>> ");
                                gotoDetailsBuyerActivity(position);
                            }

                        } else if (!buyerPropertyID.equals(realtorPropertyID)) {
                            gotoDetailsBuyerActivity(position);
                        } else if (!buyerPropertyID.equals(realtorPropertyID) && !isComingFromBuyerCommunication) {

                            gotoDetailsBuyerActivity(position);
                            Utils.printLog(TAG, "Inside buyer property  else id ");
                        } else if (isBuyerGotPinLock) {
                            Utils.printLog(TAG, "Inside Buyer isBuyerGotPinLock == isBuyerGotPinLock property ");
                            propertiesInfoModel.setComingFromBuyerCommunication(false);
                            sharedPreferenceSetGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                            Intent intent = new Intent(BuyerPropertyActivity.this, CommunicationBuyerActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            gotoDetailsBuyerActivity(position);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    customDialog.showCustomAlertDialog(BuyerPropertyActivity.this, getString(R.string.dialog_title_message),
                            getString(R.string.check_connection), getString(R.string.ok),
                            getString(R.string.empty_string));
                }
            }
        });
    }

    /**
     * Passes the tapped PropertiesInfoModel as a Parcelable under "PropertyListModel", the key the
     * first-branch call-finished path also uses.
     */
    private void gotoDetailsBuyerActivity(int position) {
        Intent intent = new Intent(BuyerPropertyActivity.this, DetailsBuyerProperty.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("PropertyListModel", buyerPropertyList.get(position));
        Utils.printLog(TAG, "On Click >> Object data " + new Gson().toJson(buyerPropertyList.get(position)));
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Loads the record the communication flow saved; when none exists, the id and flags keep their
     * values from the previous tap or their defaults.
     */
    public void getRealtorPropertyID() {
        propertiesInfoModel =
                new Gson().fromJson(sharedPreferenceSetGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        Utils.printLog(TAG, "Data At propertyList " + new Gson().toJson(propertiesInfoModel));

        if (propertiesInfoModel != null) {
            realtorPropertyID = propertiesInfoModel.getPropertyId();

            isComingFromBuyerCommunication = propertiesInfoModel.isComingFromBuyerCommunication();
            isCallFinishedFromRealtors = propertiesInfoModel.isCallCutFromRealtors();
            isBuyerGotPinLock = propertiesInfoModel.isBuyerGotPinLock();
            Utils.printLog(TAG, "isBuyerGotPinLock >>" + isBuyerGotPinLock);
            Utils.printLog(TAG, "realtorPropertyID >>" + realtorPropertyID);
            Utils.printLog(TAG, "isComingFromBuyerCommunication >>" + isComingFromBuyerCommunication);
            Utils.printLog(TAG, "isCallFinishedFromRealtors >>" + isCallFinishedFromRealtors);

        }
    }

    @Override
    public void onError(String message) {
        // Errors are only logged: no alert is shown and the list keeps whatever it showed before.
        Utils.printLog(TAG, "this is error message " + message);
    }

}
