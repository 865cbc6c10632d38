/*
 * Shows one property's address and offers two actions: an evaluation screen for the buyer record
 * passed in, or a view of the property itself. onCreate binds the views and attaches click
 * handling. It then reads the property and buyer objects from the intent extras and loads the auth
 * id and user id from JSON stored in shared preferences. The buyer object gets the property's id,
 * address and nickname copied in before it is forwarded to PropertyEvaluationActivity. Viewing the
 * property branches on "1" flags: a Zillow screen, a server POST whose reply opens
 * PropertyProfileActivity, or the external listing URL in a browser, with a dialog when no URL
 * exists.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.committedbuyerlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.committedvuyerlistmodel.BuyerCommittedModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SinglePropertyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView toolbar_back_image;
    /**
     * Resolves to the runtime class's simple name; it tags log lines and is also sent as an extra
     * value in both outgoing intents.
     */
    private final String TAG = getClass().getSimpleName();

    private TextView tvStreet, tvStateZipState, tvPropertyNickNameDetails;
    private Button btnPropertyEvaluation, btnPropertyProfileCommitted;
    private PropertiesInfoModel propertyListModel;
    /**
     * Built with this activity at construction time, before onCreate runs; it is read only later,
     * in getUserData.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Stays null when the intent lacks "buyer_committed_list_object", and is then passed as null
     * to the evaluation screen.
     */
    private BuyerCommittedModel mUserDetail = null;
    /**
     * Filled by getUserData and sent as request parameters; both stay null if the stored user data
     * is absent or fails to parse.
     */
    String userAuthId, userID;
    /**
     * Assigned only when the property carries a non-null Zillow flag; otherwise it keeps its
     * earlier value, false at first.
     */
    private boolean isZillowProfileUsed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_porperty_details);

        // The order matters: the views must be bound before listeners are attached and before the
        // address is written into them, and the intent data is read before any click can use it.
        setReference();
        initObjects();
        onListener();
        getItemDataFromPreviousActivity();
        getUserData();
    }

    @Override
    protected void setReference() {
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_Image_backArrow);

        tvStreet = (TextView) findViewById(R.id.tv_streetAddress);
        tvStateZipState = (TextView) findViewById(R.id.tv_cityStateZip);
        btnPropertyEvaluation = (Button) findViewById(R.id.btnPropertyEvaluation);
        tvPropertyNickNameDetails = (TextView) findViewById(R.id.tvPropertyNickNameDetails);
        btnPropertyProfileCommitted = (Button) findViewById(R.id.btnPropertyProfileCommitted);
    }

    private void getItemDataFromPreviousActivity() {
        try {
            if (getIntent().getExtras() != null) {

                // The property is read first because the buyer block below copies the property's
                // id, address and nickname out of it.
                if (getIntent().getExtras().getParcelable("buyer_single_property_object") != null) {
                    propertyListModel = getIntent().getExtras().getParcelable("buyer_single_property_object");
                    setAddressIntoWidgets();

                }
                if (getIntent().getParcelableExtra("buyer_committed_list_object") != null) {
                    mUserDetail = getIntent().getParcelableExtra("buyer_committed_list_object");
                    mUserDetail.propertyId = propertyListModel.getPropertyId();
                    mUserDetail.propertyAddress = propertyListModel.getCombinedAddress();
                    // A null or empty nickname is stored as "", so the buyer object never carries
                    // a null nickname from here.
                    if (propertyListModel.getPropertyNickName() != null && propertyListModel.getPropertyNickName().length() != 0) {
                        mUserDetail.propertyNickName = propertyListModel.getPropertyNickName();
                    } else {
                        mUserDetail.propertyNickName = "";
                    }
                    Utils.printLog(TAG, "Final data After Add data  " + new Gson().toJson(mUserDetail));
                }
            }


        } catch (Exception e) {
            // Any failure is printed and swallowed; fields keep whatever was set before the
            // exception.
            e.printStackTrace();

        }


    }

    private void setAddressIntoWidgets() {
        try {

            String userStreetAddress = propertyListModel.getCombinedUnitStreetAddress();
            // String concatenation gives, for example, city "Austin", state "TX", zip "78701" as
            // "Austin, TX, 78701"; a null part prints as the text "null".
            String userStateZipXCity =
                    propertyListModel.getCity() + ", " + propertyListModel.getState() + ", " +
                            propertyListModel.getZipcode();
            tvStreet.setText(userStreetAddress);
            tvStateZipState.setText(userStateZipXCity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserData() {
        try {

            Gson gson = new Gson();
            // Gson returns null for a null JSON string, so a missing "UserInfoData" entry makes
            // the next line throw, and the catch leaves both ids null.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            Utils.printLog(TAG, "data info" + userID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        btnPropertyEvaluation.setOnClickListener(this);
        btnPropertyProfileCommitted.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btnPropertyEvaluation:
                gotoPropertyEvaluation();

                break;
            case R.id.btnPropertyProfileCommitted:

                buyerViewingRealtorsProperty();
                break;
        }
    }

    private void buyerViewingRealtorsProperty() {

        // "1" marks a property handled inside the app; any other value falls through to the
        // external listing URL.
        if (propertyListModel.getMitenixProperty().equals("1")) {
            // A null flag leaves isZillowProfileUsed as it was.
            if (propertyListModel.getZillowProfileUsed() != null) {
                isZillowProfileUsed = propertyListModel.getZillowProfileUsed().equals("1");
            }

            Utils.printLog(TAG, " isZillowProfileUsed=> " + isZillowProfileUsed);
            if (isZillowProfileUsed) {
                Intent intent = new Intent(SinglePropertyDetailsActivity.this, ZillowActivity.class);
                Bundle bundle = new Bundle();
                // These keys must match what ZillowActivity reads; the boolean asks it to show
                // only the home URL data.
                bundle.putParcelable("going_open_hosue_from_zilllow", propertyListModel);
                bundle.putBoolean("to_show_only_home_url_data", true);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                serverOpeartionTogetRealtorPropertyDetails();
            }
        } else {
            // Defaults to "" so a null and an empty listing URL both lead to the dialog.
            String url = "";
            if (propertyListModel.getListingUrl() != null) {
                url = propertyListModel.getListingUrl();
            }
            if (url.length() != 0) {
                Utils.openBrowser(SinglePropertyDetailsActivity.this, propertyListModel.getListingUrl());
            } else {
                CustomDialog customDialog = new CustomDialog();
                customDialog.showCustomAlertDialog(SinglePropertyDetailsActivity.this, getString(R.string.empty_string),
                        getString(R.string.listing_url_not_availble), getString(R.string.ok), getString(R.string.empty_string));
                customDialog.setCanceledTouchOutside();
            }
        }
    }

    private void serverOpeartionTogetRealtorPropertyDetails() {
        // The callback runs when the POST below completes; a success opens PropertyProfileActivity
        // with the parsed property.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(SinglePropertyDetailsActivity.this,
                new VolleyResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        Utils.printLog(TAG, "Response ");
                        ApiResponse mResponseInstance = new Gson().fromJson(response, ApiResponse.class);

                        Utils.printLog(TAG, " Realtor property Api Response " + response);
                        // The generic data object is serialized back to JSON and parsed again to
                        // convert it into a PropertiesInfoModel.
                        PropertiesInfoModel recievedData = new Gson().fromJson(new Gson().toJson(mResponseInstance.getData()), PropertiesInfoModel.class);
                        Utils.printLog(TAG, "In My Model Data => profile" + new Gson().toJson(mResponseInstance.getData()));

                        Utils.printLog(TAG, "In My Model Data Is For Realtor profile" + new Gson().toJson(recievedData));


                        Intent intent = new Intent(SinglePropertyDetailsActivity.this, PropertyProfileActivity.class);
                        intent.putExtra("IsCommingFromDetalisBuyerActivity", true);
                        intent.putExtra("Details", recievedData);
                        intent.putExtra("CommunicationByerActivity", TAG);
                        startActivity(intent);
                    }

                    // Errors are ignored here: nothing is shown and the screen stays as it is.
                    @Override
                    public void onError(String message) {

                    }
                });
        // Posts to the single server URL; the "action" parameter selects the server operation.
        volleyNetworkOperations.pOST_METHOD(SinglePropertyDetailsActivity.this,
                HostUrl.serverUrl, getParamsToGetRelatorPropertyAddress());
    }

    private Map<String, String> getParamsToGetRelatorPropertyAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getCiwaorPropertyProfile");
        // userID and userAuthId come from getUserData and may be null if that step failed.
        params.put("user_id", userID);
        params.put("property_id", propertyListModel.getPropertyId());
        params.put("authId", userAuthId);

        return params;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void gotoPropertyEvaluation() {
        Intent intent = new Intent(SinglePropertyDetailsActivity.this, PropertyEvaluationActivity.class);
        Bundle bundle = new Bundle();
        // Passes this class's simple name so the evaluation screen can tell where it was opened
        // from.
        bundle.putString("single_property_activity", TAG);
        // Carries the buyer record with the property id, address and nickname filled in by
        // getItemDataFromPreviousActivity.
        bundle.putParcelable("buyer_committed_list_object", mUserDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
