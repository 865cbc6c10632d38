/*
 * Shows the visitor leads recorded for one property and lets the signed-in user open a lead's
 * details or pay to unlock an unpaid lead. onCreate reads the stored user profile and the property
 * parcel from the intent, then posts getVisitorReports; the reply fills the lead counters, the
 * list, and the pricing text later handed to the purchase dialog. Tapping an unpaid lead opens
 * PurchaseLeadDialogFragment, whose choice starts the BrainTreePayment drop-in flow, sometimes
 * after fetching a client token, then a payment call and an addPurchasedLeads post. After that
 * post succeeds, the activity finishes and restarts itself with its original intent so the
 * counters and list reload.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.braintree.BrainTreePayment;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.fragment.PurchaseLeadDialogFragment;
import com.mitenix.android.helper.progressbar.ProgressDialogHandler;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.enums.PropertyLeadStatus;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyVisitor;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.RealtorCommittedModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is responsible to display list of leads in this property.
 */
public class PropertyVisitorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also passed as the "PropertyVisitorActivity" extra to the detail
     * screens.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Set to this activity in onCreate and used for network operations, toasts and the progress
     * dialog.
     */
    private Context mContext;

    /**
     * Parcel read from the "AdminPropertyLocatedActivity" extra; it stays null when that extra is
     * absent, and then propertyId stays null too.
     */
    private PropertiesInfoModel mPropertiesInfo;

    /**
     * userAuthId and userID come from the stored profile, or from intent extras for user type "6".
     * mCustomerIDExit is set only from a non-blank stored customer id or from a payment reply, and
     * its presence decides whether a client token is fetched before payment.
     */
    private String propertyId, propertyAddress, userAuthId, userID, mCustomerIDExit;

    private ImageView toolbar_back_image, settingBtn, infoBtn;

    private TextView tv_propertyAddress, txtLeadCounts, txtPurchasedCount,
            txtUsedCount, txtAvailableCount;

    /**
     * Shared dialog helper used for every alert this screen shows.
     */
    private CustomDialog customDialog;

    /**
     * Filled from the visitors array of the getVisitorReports reply; the adapter is built over
     * this same list, so a row position indexes it directly.
     */
    private ArrayList<PropertyVisitor> mVisitorList = new ArrayList<PropertyVisitor>();

    private ListView lvVisitors;

    private PropertyVisitorAdapter mVisitorAdapter;

    /**
     * Profile parsed from the "UserInfoData" preference; after a payment that returns a customer
     * id it is written back to that preference.
     */
    private Data userInfo;

    /**
     * Kept as a string: compared with "6" in getUserAuthId and parsed with Integer.parseInt in the
     * item click listener.
     */
    private String userType;

    private SharedPreferenceSetGet setGet;

    /**
     * Placeholder until a getUserProfile reply replaces it in getBuyerDetailFromServer.
     */
    private FinalUserRegistrationModel finalUserRegistrationModel;

    /**
     * Receives the committed part of the fetched profile; its names, email and mobile fill the
     * committed-buyer dialog.
     */
    private RealtorCommittedModel buyerModel;

    /**
     * The lead tapped last; getParams_2 and updateServerAboutPurchasedLead read its buyerId, so a
     * tap must set it before those requests are built.
     */
    private PropertyVisitor mPropertyVisitor;

    private BrainTreePayment mBrainTreePayment;

    /**
     * Kept so that, after a purchase, the activity can start again with the same extras.
     */
    private Intent starterIntent;

    /**
     * Created only when a payment nonce arrives, so every hide call checks it for null first.
     */
    private ProgressDialogHandler progressDialogHandler;

    /**
     * Price last passed to openDropInUIForPayment; sent as the amount string once the drop-in
     * result comes back in onActivityResult.
     */
    private long mAmount;

    /**
     * Lead count of the chosen option, 1 or 10, sent as "leads" to addPurchasedLeads.
     */
    private int mNumOfLeadToBePurchased;

    /**
     * Parsed data string of the getVisitorReports reply; it stays null until that reply arrives
     * and is read as JSON for leadPrice and discountPrice when an unpaid lead is tapped.
     */
    private String sendDataOnFragment;

    /**
     * The call order matters: views are found before anything writes to them, and the user ids and
     * property id are set before the visitors request, which reads all three when building its
     * parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_visitor);
        mContext = PropertyVisitorActivity.this;
        // To get intent
        starterIntent = getIntent();
        // For SharedPreference
        setGet = new SharedPreferenceSetGet(PropertyVisitorActivity.this);
        // Placeholder model until getBuyerDetailFromServer replaces it with a parsed profile.
        finalUserRegistrationModel = new FinalUserRegistrationModel();
        // This set reference to widgets
        setReference();
        // This initialize objects
        initObjects();
        // This method to get user's auth id
        getUserAuthId();
        // This get data from Admin Property Located Activity
        getDataFromAdminLocatedPropertyActivity();
        // Set listener on widget
        onListener();
        // To show/hide items on toolbar
        handleToolbarItemsVisibility();
        // Set up to do payment

        mBrainTreePayment = new BrainTreePayment(PropertyVisitorActivity.this);
        // This method get Properties list
        txtLeadCounts.setText(String.format(getString(R.string.total_leads_from_this_home), 0));
        // Issued last because getApiParamsForVisitors reads userID, userAuthId and propertyId set
        // above; the counter shows 0 until the reply replaces it.
        getPropertiesVisitorListFromServer();
    }

    // To show/hide items on toolbar
    private void handleToolbarItemsVisibility() {
        // The info button shows a question-mark icon and opens the help dialog through onClick,
        // while the settings button stays hidden.
        infoBtn.setVisibility(View.VISIBLE);
        infoBtn.setImageResource(R.drawable.ic_question_mark);
        settingBtn.setVisibility(View.GONE);
    }

    // Get User's auth id from SharedPreference
    private void getUserAuthId() {
        // If no "UserInfoData" is stored, Gson returns null, the next call throws, and the catch
        // leaves userAuthId, userType and userID unset.
        try {
            // Convert shared preference stored string to model object.
            Gson gson = new Gson();
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null),
                    Data.class);
            // To get auth id from user info model object.
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();

            Utils.printLog(TAG, userAuthId + userType + userID);

            // A blank id such as "  " is ignored, so openDropInUIForPayment later starts the
            // drop-in without fetching a token.
            if (userInfo.getCustomerId() != null && userInfo.getCustomerId().trim().length() != 0) {
                mCustomerIDExit = userInfo.getCustomerId();
            }
            // For type "6", the stored ids are replaced by the "authId" and "user_id" intent
            // extras, so those extras must be supplied for that type.
            if (userType.equals(String.valueOf(6))) {
                userAuthId = getIntent().getExtras().getString("authId");
                userID = getIntent().getExtras().getString("user_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method get data from Admin Property Located Activity, which requires
    // to get data from server
    private void getDataFromAdminLocatedPropertyActivity() {
        // Both the extras bundle and the parcel are checked; without them the address stays empty
        // and propertyId stays null, yet the visitors request still runs.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity") != null) {
            // To get parcelable model class
            mPropertiesInfo = getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity");
            Utils.printLog(TAG, "getdataFromAdminLocatedPropertyActivity () >>" + new Gson().toJson(mPropertiesInfo));
            // To get property id
            propertyId = mPropertiesInfo.getPropertyId();

            Utils.printLog(TAG, "Narrations => " + mPropertiesInfo.getNarrations());
            // Set data into widgets
            setDataIntoWidgets();
        }
    }

    // Set received data into widget
    private void setDataIntoWidgets() {
        // To get property address
        propertyAddress = mPropertiesInfo.getCombinedAddress();
        // The address is later read back from this view in goToVisitorDetailScreen.
        tv_propertyAddress.setText(propertyAddress);
    }

    @Override
    protected void setReference() {
        // Must run before any method that sets text, listeners or adapters on these views.
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        tv_propertyAddress = (TextView) findViewById(R.id.tv_propertyAddress);
        txtLeadCounts = (TextView) findViewById(R.id.tv_total_leads_count);
        txtPurchasedCount = (TextView) findViewById(R.id.txtPurchasedCount);
        txtUsedCount = (TextView) findViewById(R.id.txtUsedCount);
        txtAvailableCount = (TextView) findViewById(R.id.txtAvailableCount);
        lvVisitors = (ListView) findViewById(R.id.lvVisitors);
    }

    @Override
    protected void initObjects() {
        // Created before any dialog or profile lookup can use them.
        customDialog = new CustomDialog();
        buyerModel = new RealtorCommittedModel();
    }

    // This method used to navigate screen to Visitor Detail Screen by passing
    // Visitor Details
    private void goToVisitorDetailScreen(PropertyVisitor object) {
        // The lead is stamped with the property id and the trimmed address, stored in both address
        // fields, before being parceled. Type "3" takes the buyer path and any other type opens
        // RenterInfoActivity; within type "3", a committed lead fetches the profile instead of
        // opening a screen directly.
        object.propertyId = propertyId;
        object.propertyAddress = tv_propertyAddress.getText().toString().trim();
        object.mVisitorPropertyAddress = tv_propertyAddress.getText().toString().trim();

        Utils.printLog(TAG, "====> Property Visitor Activity =>" +object.propertyAddress);

        // Now check type to fetch detail
        if (object.type.equals("3")) {
            // Differentiate from committed and interested/submitted offer.
            if (isShowDialogForCommittedRealtor(object)) {
                // A committed lead gets a dialog built from the server profile rather than a
                // detail screen.
                getBuyerDetailFromServer(object);
            } else {
                Intent i = new Intent(PropertyVisitorActivity.this, BuyerInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("property_visitor", object);
                bundle.putString("PropertyVisitorActivity", TAG);
                i.putExtras(bundle);
                startActivity(i);
            }

        } else {
            Intent intent = new Intent(PropertyVisitorActivity.this, RenterInfoActivity.class);
            Bundle bundleRenter = new Bundle();
            bundleRenter.putParcelable("property_visitor", object);
            bundleRenter.putString("PropertyVisitorActivity", TAG);
            intent.putExtras(bundleRenter);
            startActivity(intent);
        }

    }

    /**
     * Opens the buyer detail screen with the same extras goToVisitorDetailScreen builds; used when
     * the profile request returns no data.
     */
    private void gotoBuyerInfoActivity(PropertyVisitor object) {
        Intent intentBuyer = new Intent(PropertyVisitorActivity.this, BuyerInfoActivity.class);
        Bundle bundleBuyer = new Bundle();
        bundleBuyer.putParcelable("property_visitor", object);
        bundleBuyer.putString("PropertyVisitorActivity", TAG);
        intentBuyer.putExtras(bundleBuyer);
        startActivity(intentBuyer);
    }

    /**
     * Posts getUserProfile and branches on the reply. No parsed data opens BuyerInfoActivity.
     * workWithRealtor "1" with a committed model shows that realtor's contact details. Any other
     * reply shows the not-committed message.
     */
    private void getBuyerDetailFromServer(final PropertyVisitor object) {
        // Make Volley network request to fetch information
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(PropertyVisitorActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String result) {
                Utils.printLog(TAG, "Response => " + result);
                try {
                    // A null result here sends control to the fallback that opens
                    // BuyerInfoActivity.
                    String response = Utils.parseApiResponseData(result);
                    if (response != null) {
                        finalUserRegistrationModel = new Gson().fromJson(response, FinalUserRegistrationModel.class);
                        // workWithRealtor is compared as the string "1".
                        if (finalUserRegistrationModel.workWithRealtor.equals("1")) {
                            buyerModel = finalUserRegistrationModel.realtorCommittedModel != null ? finalUserRegistrationModel.realtorCommittedModel : null;
                            if (buyerModel != null) {
                                String content = getString(R.string.content_committed_buyer_profile_infoo);

                                // The format string receives four values in order: first name,
                                // last name, email and mobile number.
                                customDialog.showCustomAlertDialog(PropertyVisitorActivity.this, getString(R.string.empty_string), String.format(content, buyerModel.committedFirstName, buyerModel.committedLastName, buyerModel.realtor_emailCommitted, buyerModel.committedMobileNumber), getString(R.string.ok), "");
                            } else {
                                // This block execute when no information from buyer for committed realtor
                                customDialog.showCustomAlertDialog(PropertyVisitorActivity.this, getString(R.string.empty_string), getString(R.string.buyer_not_commited_msg), getString(R.string.ok), "");
                            }
                        } else {
                            // This block execute when no information from buyer for committed realtor
                            customDialog.showCustomAlertDialog(PropertyVisitorActivity.this, getString(R.string.empty_string), getString(R.string.buyer_not_commited_msg), getString(R.string.ok), "");
                        }

                    } else {
                        // No profile data, so the buyer detail screen opens with the tapped lead.
                        gotoBuyerInfoActivity(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
        // Every request in this screen goes to HostUrl.serverUrl, and its "action" parameter
        // selects the operation.
        volleyNetworkOperations.pOST_METHOD(PropertyVisitorActivity.this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Reads mPropertyVisitor rather than a parameter, so the values match the lead the click
     * listener stored.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getUserProfile");
        params.put("userId", mPropertyVisitor.buyerId);
        params.put("type", mPropertyVisitor.type);
        return params;

    }

    /**
     * To check which type of dialog to be shown according to Lead status.
     *
     * @return Whether show dialog for committed entity or not.
     */
    private boolean isShowDialogForCommittedRealtor(PropertyVisitor object) {
        // Converts the lead's status to an int and compares it with
        // PropertyLeadStatus.committed.getType().
        boolean isShowDialog;
        int leadStatus = object.leadStatus.intValue();
        isShowDialog = leadStatus == PropertyLeadStatus.committed.getType();
        return isShowDialog;
    }

    @Override
    protected void onListener() {
        // Here we are setting listener on widgets
        infoBtn.setOnClickListener(this);
        toolbar_back_image.setOnClickListener(this);
        lvVisitors.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        // Only the back and info buttons are wired to this listener; the settings button has none.
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                super.onBackPressed();
                break;
            case R.id.toolbar_Image_InformationBtn:
                showInformationToUser();
                break;
        }
    }

    /**
     * Shows the fixed help text from property_visitors_info_content.
     */
    private void showInformationToUser() {
        customDialog.showCustomAlertDialog(PropertyVisitorActivity.this, getString(R.string.empty_string), getString(R.string.property_visitors_info_content), getString(R.string.ok), "");
    }

    /**
     * Listener for User item clicks
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // Without a connection only an alert is shown. Otherwise the tapped lead is stored, and an
        // unpaid lead opens the purchase dialog unless the user type is 6; every other lead goes
        // straight to its detail screen.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (Utils.checkInternetConnection(PropertyVisitorActivity.this)) {
                // The row position indexes mVisitorList because the adapter was built over that
                // list.
                PropertyVisitor object = mVisitorList.get(position);
                mPropertyVisitor = object;
                // For unpaid lead
                int leadStatus = object.leadStatus.intValue();
                if (leadStatus == PropertyLeadStatus.unpaid.getType()) {
                    // User type 6 opens the lead without purchasing
                    if (Integer.parseInt(userType) != 6) {
                        PurchaseLeadDialogFragment pldf = new PurchaseLeadDialogFragment();
                        Bundle bundle = new Bundle();

                        // Arguments are set only when pricing data exists. If a key is missing,
                        // the JSONException is caught and the bundle keeps what was put before it:
                        // a missing discountPrice still leaves leadPrice in place.
                        if (sendDataOnFragment.trim().length() != 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(sendDataOnFragment);
                                String leadPrice = jsonObject.getString("leadPrice");
                                String discountPrice = jsonObject.getString("discountPrice");
                                Utils.printLog(TAG, "leadprice " + leadPrice + ", discountPrice=>" + discountPrice);
                                bundle.putString("leads_data_on_fragment", leadPrice);
                                bundle.putString("discount_price", discountPrice);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pldf.setArguments(bundle);
                        }
                        // Single sets the count to 1 and passes 20; the package sets the count to
                        // 10 and passes 10. The count goes later to addPurchasedLeads, and the
                        // price becomes mAmount.
                        pldf.setActionListener(new PurchaseLeadDialogFragment.OnActionListener() {
                            @Override
                            public void purchaseSingleLead() {
                                // dedicate method to call server for payment
                                mNumOfLeadToBePurchased = 1;
                                openDropInUIForPayment(20);
                            }

                            @Override
                            public void purchasePackageOfLead() {
                                // dedicate method to call server for payment
                                mNumOfLeadToBePurchased = 10;
                                openDropInUIForPayment(10);
                            }
                        });
                        // The dialog calls one of the two listener methods above, depending on the
                        // option picked.
                        pldf.show(getSupportFragmentManager(), "Purchase Lead Fragment");
                    } else {
                        goToVisitorDetailScreen(object);
                    }
                } else {
                    goToVisitorDetailScreen(object);
                }
            } else {
                customDialog.showCustomAlertDialog(PropertyVisitorActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        }
    };

    /**
     * Posts getVisitorReports. A successful reply sets the three counters, appends every visitor
     * to mVisitorList, and attaches a new adapter.
     */
    private void getPropertiesVisitorListFromServer() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "response" + response);
                try {
                    String result = Utils.parseApiResponseData(response);
                    if (result != null) {
                        // The same parsed string is kept for the purchase dialog's pricing.
                        sendDataOnFragment = Utils.parseApiResponseData(response);
                        JSONObject jsonObject = new JSONObject(result);
                        // Missing counter keys throw here, before any visitor is added, and the
                        // catch shows the error toast.
                        int purchasedLeads = jsonObject.getInt("purchasedLeads");
                        int usedLeads = jsonObject.getInt("usedLeads");
                        Gson gson = new Gson();

                        JSONArray jsonArray = jsonObject.getJSONArray("visitors");
                        // Each array element is turned back into a string and mapped by Gson into
                        // a PropertyVisitor.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mVisitorList.add(gson.fromJson(jsonArray.get(i).toString(), PropertyVisitor.class));
                        }
                        txtPurchasedCount.setText(String.valueOf(purchasedLeads));
                        txtUsedCount.setText(String.valueOf(usedLeads));
                        // Available is purchased minus used: 10 purchased and 3 used shows 7.
                        txtAvailableCount.setText(String.valueOf(purchasedLeads - usedLeads));

                        String totalLeadText = getResources().getString(R.string.total_leads_from_this_home);
                        // Replaces the 0 set in onCreate with the number of visitors received.
                        txtLeadCounts.setText(String.format(totalLeadText, mVisitorList.size()));

                        mVisitorAdapter = new PropertyVisitorAdapter(mContext, mVisitorList);
                        lvVisitors.setAdapter(mVisitorAdapter);
                    } else {
                        // A reply without parsed data only shows a toast, and the list stays
                        // empty.
                        Utils.showToast(mContext, getString(R.string.something_went_wrong));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String error) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParamsForVisitors());
    }


    /**
     * Builds the visitors request from the ids set in getUserAuthId and the property id taken from
     * the intent.
     */
    public Map<String, String> getApiParamsForVisitors() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getVisitorReports");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("property_id", propertyId);
        return params;
    }

    /**
     * A dedicated method to show dropInUI to user for payment by braintree
     *
     * @param price Price of lead single/package
     */
    private void openDropInUIForPayment(long price) {
        // Stored first because onActivityResult sends mAmount as the payment amount. With a stored
        // customer id a token is fetched first; otherwise the drop-in starts at once with a null
        // token. Both paths use the request code 43 that onActivityResult checks for.
        mAmount = price;
        if (mCustomerIDExit != null && mCustomerIDExit.trim().length() != 0) {
            serverOperationToGetToken(price);
        } else {
            mBrainTreePayment.submitRequestForPaymentNonce(43, Double.valueOf(price), null);
        }
    }

    /**
     * Sever call to get token.
     *
     * @param price Price of lead single/package
     */
    private void serverOperationToGetToken(final long price) {
        // The drop-in opens only when the reply has success "1"; any other reply, or a parse
        // failure, shows nothing.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(PropertyVisitorActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response Client Token" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // For success case
                    if (jsonObject.has("success") && jsonObject.getString("success").equals("1")) {
                        // The token is passed to the drop-in together with the same price.
                        String clientToken = jsonObject.getString("clientToken");
                        mBrainTreePayment.submitRequestForPaymentNonce(43, Double.valueOf(price), clientToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getParamsForClientToken());
    }

    /**
     * The token request carries only the stored customer id.
     */
    private Map<String, String> getParamsForClientToken() {
        HashMap<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "id=>" + mCustomerIDExit);
        params.put("action", "getClientToken");
        params.put("customerId", mCustomerIDExit);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 43 is handled. The nonce result leads to an error dialog, a payment
        // call, or a cancellation toast.
        if (requestCode == 43) {
            mBrainTreePayment.parsePaymentNonceResponse(requestCode, resultCode, data, new BrainTreePayment.PaymentNonceCallback() {
                @Override
                public void onPaymentNonceError(String errorMessage) {
                    // show error message to user stating something to retry again.
                    customDialog.showCustomAlertDialog(PropertyVisitorActivity.this, "", errorMessage, getString(R.string.ok), "");
                }

                @Override
                public void onPaymentNonceSuccess(String paymentNonce) {
                    // Stays visible across the payment and the lead update, and is hidden by a
                    // payment error, a parse failure, or the update's reply.
                    progressDialogHandler = new ProgressDialogHandler(mContext);
                    progressDialogHandler.show();
                    // go for payment Nonce as we have Nonce now.
                    mBrainTreePayment.doPaymentForPurchaseLead(paymentNonce, userID, String.valueOf(mAmount), new BrainTreePayment.PaymentCallback() {
                        @Override
                        public void onPaymentError(String errorMessage) {
                            if (progressDialogHandler != null) {
                                progressDialogHandler.hide();
                            }
                            // Show error message to user
                            customDialog.showCustomAlertDialog(PropertyVisitorActivity.this, "", errorMessage, getString(R.string.ok), "");
                        }

                        @Override
                        public void onPaymentSuccess(String serverResponse) {

                            try {
                                JSONObject jsonObjectResponse = new JSONObject(serverResponse);
                                // The lead update runs only when the payment reply has success
                                // "1".
                                if (jsonObjectResponse.has("success") && jsonObjectResponse.getString("success").equals("1")) {
                                    // A returned customer id is saved into the stored profile, so
                                    // later payments fetch a client token first.
                                    if (jsonObjectResponse.has("customerId")) {
                                        mCustomerIDExit = jsonObjectResponse.getString("customerId");
                                        Utils.printLog(TAG, "mCustomerIDExit => " + mCustomerIDExit);
                                        userInfo.setCustomerId(mCustomerIDExit);
                                        setGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
                                    }
                                    // After a successful payment, the purchase is recorded on the
                                    // server.
                                    updateServerAboutPurchasedLead(serverResponse);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (progressDialogHandler != null) {
                                    progressDialogHandler.hide();
                                }
                            }
                        }
                    }, true);
                }

                @Override
                public void onPaymentNonceCancelled() {
                    // Hidden in case a dialog exists, although on this path it may never have been
                    // created.
                    if (progressDialogHandler != null) {
                        progressDialogHandler.hide();
                    }
                    Utils.showToast(mContext, getString(R.string.payment_cancelled));
                }
            });
        }
    }

    /**
     * Posts addPurchasedLeads with the lead count and the tapped lead's buyerId. The progress
     * dialog is hidden before the reply is checked.
     */
    private void updateServerAboutPurchasedLead(String response) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "lead respponse " + response);
                if (progressDialogHandler != null) {
                    progressDialogHandler.hide();
                }
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("result")
                            && jsonObj.getString("result").equals("success")) {
                        // Finishing and restarting with starterIntent runs onCreate again with the
                        // same extras, so the counters and list show the purchase.
                        PropertyVisitorActivity.this.finish();
                        startActivity(starterIntent);
                    } else {
                        Utils.showAlertMessage(mContext, null, getString(R.string.something_went_wrong), "", 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.showAlertMessage(mContext, null, getString(R.string.something_went_wrong), "", 0);
                }
            }

            @Override
            public void onError(String error) {
                if (progressDialogHandler != null) {
                    progressDialogHandler.hide();
                }
                Utils.showAlertMessage(mContext, null, getString(R.string.something_went_wrong), "", 0);
            }
        }, false);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addPurchasedLeads");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        // Either 1 or 10, as set by the choice in the purchase dialog.
        params.put("leads", String.valueOf(mNumOfLeadToBePurchased));
        // Taken from the lead stored when the row was tapped.
        params.put("buyerId", mPropertyVisitor.buyerId);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);
    }
}
