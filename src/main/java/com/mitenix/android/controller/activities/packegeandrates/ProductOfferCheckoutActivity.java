/*
 * Builds a checkout screen from product and service offers passed in the launching intent,
 * inflating one row per offer and recomputing lead counts and prices whenever a quantity or
 * checkbox changes. When shipping is needed it also collects an address, using country and state
 * spinners filled from a local database. Tapping the pay button checks the connection, the address
 * and the terms box, optionally checks a discount code on the server, and then requests a
 * Braintree nonce (the default) or starts a PayPal payment. After a successful charge the purchase
 * details are posted to the server, the cached property is marked paid, and the user is sent to an
 * activity picked by flags from the intent. Fields such as mTotalPrice, mTotalLead, mFreeLeads and
 * mSelectedItemList carry state between the click handler, the network callbacks and
 * onActivityResult.
 */
package com.mitenix.android.controller.activities.packegeandrates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.braintree.BrainTreePayment;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AdminPropertyLocatedActivity;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.KeyboardUtil;
import com.mitenix.android.helper.progressbar.ProgressDialogHandler;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.pojo.ProductOffer;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.paypalintegration.MyPayPalCallback;
import com.mitenix.android.paypalintegration.MyPayPalPayment;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DatabaseHelper;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.view.PackageNRateEditText;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.mitenix.android.zcallbacks.MessageEventListener;
import com.google.gson.Gson;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles clicks, PayPal result callbacks and keyboard visibility changes. The PayPal success
 * callback and the Braintree path in onActivityResult both end in addPurchaseDetailOnServer.
 */
public class ProductOfferCheckoutActivity extends BaseActivity implements View.OnClickListener, MyPayPalCallback, KeyboardUtil.KeyboardVisibilityListener {

    private final String TAG = getClass().getSimpleName();
    private ImageView btnBack;
    private Context mContext;
    private CustomDialog customDialog;
    /**
     * Holds the cached user JSON under "UserInfoData" and the cached property JSON under
     * "AddNewProperty". It is created while the activity is being constructed, with the activity
     * as its context.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private Validator validator = new Validator();
    private AppBarLayout appBarLayout;
    private LinearLayout llProductItemContainer, llServicesItemContainer;
    private TextView txtPropertyAddress, txtSpecialOfferText;
    private ArrayList<ProductOffer> mProductOfferList;
    private TextView txtFreeLeads, txtTwoEqualAmountVal, txtFullPaymentVal, txtTotalPrePaidLeadVal, txtTotalPrepaidLeadAmount, txtPrepaidLeadChargeInfo, txtFreeLeadVal;
    private CheckBox chTermsCondition, chFullPayment, chTwoEqualAmount, chInstallationNSupport, chCloudRecording, chMitenixApp;
    /**
     * Percentage taken off the total to get the full-payment figure. For a total of 500.0 the
     * label shows 500 - 50 = 450.0.
     */
    private final int DISCOUNT_PERCENT_ON_FULL_PAYMENT = 10;
    /**
     * Total that calculateTotalLeadAndTheirAmount compares against when it sets the visibility of
     * the payment-plan section.
     */
    private final int THRESHOLD_VALUE_FOR_PAYMENT_PLAN_SELECTION = 400;
    /**
     * Smallest mTotalPrice at which a discount code is accepted. Below 100, a non-empty code
     * brings up an alert in makePaymentForProductNServices instead of starting payment.
     */
    private final int THRESHOLD_VALUE_FOR_DISCOUNT_CODE_APPLICABLE = 100;

    /**
     * Only calculateTotalLeadAndTheirAmount assigns these. mTotalPrice is sent with the nonce
     * request and the discount threshold checks, while the product and service prices (leads times
     * the per-lead amount) go to doPaymentForPackage.
     */
    private double mTotalPrice, mTotalProductPrice, mTotalServicePrice;
    private LinearLayout llAddressContainer, llSelectPaymentPlanHolder, llDummyLayout;
    private EditText editDiscountCode;
    /**
     * Per-lead price from the intent. Totals parse it with Double.parseDouble, but row labels
     * parse it with Long.valueOf, so rows with non-zero leads need it as a whole number.
     */
    private String mDiscountedLeadAmount;
    /**
     * mTotalLead is recomputed on every change. mFreeLeads is 3 after a successful code check and
     * 0 otherwise, and it is sent as the "leads" field of the purchase.
     */
    private long mTotalLead, mFreeLeads;
    /**
     * Cleared by the discount text watcher on every edit and set as soon as a code-check response
     * arrives. This way an edited code is always sent to the server again before payment.
     */
    private boolean isDiscountValidated;
    private String mAgentName = "", mAgentId = "";
    /**
     * Product lead total from the last recalculation, or 0 when nothing but the installation row
     * adds leads. The installation checkbox uses it to decide whether to show the address form
     * when it is unchecked.
     */
    private long mTempProductLead;
    private ImageView imgInformation;
    /**
     * Raw payment response, sent to the server as "payment_info". Every PayPal failure, cancel or
     * invalid-extras callback resets it to empty.
     */
    private String mPaymentInfo = "";
    private List<Country> mCountryList;
    private List<State> mStateList;
    private Spinner spinnerCountry;
    private String selectedCountryCode, selectedCountry;
    private String selectedState;
    private Spinner spinner_state;
    private RelativeLayout rl_EdtState, rl_spinnerState, rlPaypalBtnHolder;
    private EditText mEditState;
    private EditText edtStreet, edtZipCode, edt_City, edtPropertyUnit;
    /**
     * propertyUnit starts as an empty string so the shipping address string has a value for it
     * before the form is first read.
     */
    private String streetAddress, zipCode, city, propertyUnit = "";
    private String userAuthId, userType, userID;
    /**
     * One holder per inflated row, kept in the same order as mProductOfferList. Every total and
     * selection method finds a row's offer through the holder's stored position.
     */
    private ArrayList<ProductViewHolder> mViewHolderList;
    private Button btnGoToPaypal, btnApplyCode;
    /**
     * Quantity field of the camera row, assigned the first time that row's text changes. The
     * cloud-recording checkbox reads it to decide whether a change is allowed.
     */
    private EditText editCameras;
    private LayoutInflater mInflater;
    /**
     * Snapshot of the chosen offers, taken when the pay button is clicked. Both payment-success
     * paths post this list to the server.
     */
    private ArrayList<ProductOffer> mSelectedItemList;
    /**
     * Comes from the intent and sets the address form's first visibility in onCreate. After that,
     * calculateTotalLeadAndTheirAmount and the installation checkbox control the form.
     */
    private boolean isShowShippingAddress;
    private DatabaseHelper mDBHelper;
    private boolean isKeyboardVisible;
    private ProgressDialogHandler progressDialogHandler;
    private BrainTreePayment mBrainTreePayment;
    /**
     * Braintree customer id. It comes from the cached user when non-blank, or from a successful
     * payment response. When it is present, a client token is fetched before the drop-in request.
     */
    private String mCustomerIDExit;
    private Data userInfo;
    private PropertiesInfoModel mProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_offer_checkout);
        mContext = this;
        // Intent data is read first because the row list, the address flag and the per-lead amount
        // are used below and by the row listeners.
        getDataFromPreviousActivity();
        initPaypal();
        initBrainTreePayment();
        // Views must be looked up before initObjects, onListener and databaseSetup, which all use
        // them.
        setReference();
        getUserData();
        initObjects();
        // Opens or copies the local database and fills the country spinner, which the address form
        // needs.
        databaseSetup();
        onListener();
        KeyboardUtil.setKeyboardVisibilityListener(this, R.id.rlRootLayout, this);
        // The inflater and the holder list must exist before createProductItemList, which inflates
        // rows and registers a holder for each.
        mInflater = LayoutInflater.from(this);
        customDialog = new CustomDialog();
        mViewHolderList = new ArrayList<>();
        if (isShowShippingAddress) {
            llAddressContainer.setVisibility(View.VISIBLE);
            // An empty offer list hides the address form even when the intent asked for it.
            if (mProductOfferList != null && mProductOfferList.size() == 0) llAddressContainer.setVisibility(View.GONE);
        } else {
            llAddressContainer.setVisibility(View.GONE);
        }
        if (mProductOfferList != null) {
            // Rows are built only for a non-null list, and an empty list also hides the
            // payment-plan section.
            if (mProductOfferList.size() == 0) llSelectPaymentPlanHolder.setVisibility(View.GONE);
            // Building the rows also fills in the totals, because the setText and setChecked calls
            // inside it fire listeners that call calculateTotalLeadAndTheirAmount.
            createProductItemList();
        }
        imgInformation.setVisibility(View.INVISIBLE);
    }

    private boolean isPayPalPaymentDisable = true; // When true, payment goes through Braintree instead of PayPal

    private void startPaypalService() {
        payPalPayment.startService();
    }

    private MyPayPalPayment payPalPayment = null;

    private void initPaypal() {
        // The PayPal helper is created in onCreate because onDestroy and onActivityResult call it
        // without a null check.
        payPalPayment = new MyPayPalPayment(this, this);
    }

    private void initBrainTreePayment() {
        // The Braintree helper gets the activity; its drop-in result comes back through
        // onActivityResult under request code 43.
        mBrainTreePayment = new BrainTreePayment(this);
    }

    @Override
    protected void setReference() {
        btnBack = (ImageView) findViewById(R.id.toolbar_back_image);
        imgInformation = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        btnGoToPaypal = (Button) findViewById(R.id.btnGoToPaypal);
        btnApplyCode = (Button) findViewById(R.id.btnApplyCode);
        llProductItemContainer = (LinearLayout) findViewById(R.id.llProductItemHolder);
        rlPaypalBtnHolder = (RelativeLayout) findViewById(R.id.rlPaypalBtnHolder);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        llServicesItemContainer = (LinearLayout) findViewById(R.id.llServicesItemHolder);
        txtPropertyAddress = (TextView) findViewById(R.id.txtPropertyAddress);
        txtSpecialOfferText = (TextView) findViewById(R.id.tv_showSchedule_point);
        llAddressContainer = (LinearLayout) findViewById(R.id.rlAddress);
        llDummyLayout = (LinearLayout) findViewById(R.id.llDummyLayout);
        llSelectPaymentPlanHolder = (LinearLayout) findViewById(R.id.llSelectPaymentPlanHolder);
        chTermsCondition = (CheckBox) findViewById(R.id.chTermsCondition);
        chTwoEqualAmount = (CheckBox) findViewById(R.id.chTwoEqualAmount);
        chFullPayment = (CheckBox) findViewById(R.id.chFullPayment);
        txtFreeLeads = (TextView) findViewById(R.id.txtFreeLeads);
        txtTwoEqualAmountVal = (TextView) findViewById(R.id.txtTwoEqualAmountVal);
        txtFullPaymentVal = (TextView) findViewById(R.id.txtFullPaymentVal);
        txtTotalPrePaidLeadVal = (TextView) findViewById(R.id.txtTotalPrepaidLeadNum);
        txtTotalPrepaidLeadAmount = (TextView) findViewById(R.id.txtTotalPrepaidLeadAmount);
        txtPrepaidLeadChargeInfo = (TextView) findViewById(R.id.txtPrepaidLeadChargeInfo);
        txtFreeLeadVal = (TextView) findViewById(R.id.txtFreeLeadVal);
        editDiscountCode = (EditText) findViewById(R.id.editDiscountCode);
        rl_spinnerState = (RelativeLayout) findViewById(R.id.rl_spinnerState);
        spinnerCountry = (Spinner) findViewById(R.id.countrySpinner);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        edtStreet = (EditText) findViewById(R.id.reg_second_EdtStreet);
        edtZipCode = (EditText) findViewById(R.id.reg_second_EdtZipCode);
        rl_EdtState = (RelativeLayout) findViewById(R.id.rl_EdtState);
        mEditState = (EditText) findViewById(R.id.reg_second_EdtState);
        edt_City = (EditText) findViewById(R.id.Edt_City);
        edtPropertyUnit = (EditText) findViewById(R.id.edtRealtor_PropertyUnit);
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        btnBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onListener() {
        btnBack.setOnClickListener(this);
        btnGoToPaypal.setOnClickListener(this);
        btnApplyCode.setOnClickListener(this);
        Utils.customTextView(this, chTermsCondition);
        editDiscountCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit cancels an earlier validation, so makePaymentForProductNServices sends
                // the new code to the server again.
                isDiscountValidated = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the two plan checkboxes exclusive: checking one unchecks the other, and unchecking
        // one checks the other. Each setChecked re-enters this listener for the other box, but
        // that second call asks for the state the first box already has. CompoundButton fires no
        // change in that case, so the chain stops after one bounce.
        CompoundButton.OnCheckedChangeListener paymentOptionListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == chFullPayment) {
                    chTwoEqualAmount.setChecked(isChecked ? false : true);
                    if (isChecked) {
                        // Full-payment figure is the total minus 10 percent, shown without number
                        // formatting. For example, 400.0 shows as the dollar sign followed by
                        // 360.0.
                        txtFullPaymentVal.setText(getString(R.string.dollar) + (mTotalPrice - (double) ((double) (mTotalPrice * DISCOUNT_PERCENT_ON_FULL_PAYMENT) / 100.0)));
                    } else {
                        txtFullPaymentVal.setText(getString(R.string.dollar) + mTotalPrice);
                    }
                } else if (buttonView == chTwoEqualAmount) {
                    chFullPayment.setChecked(isChecked ? false : true);
                }
            }
        };
        chTwoEqualAmount.setOnCheckedChangeListener(paymentOptionListener);
        chFullPayment.setOnCheckedChangeListener(paymentOptionListener);
    }

    private void getDataFromPreviousActivity() {
        Intent intent = getIntent();
        if (intent != null) {
            // This is null when the extra is missing, and onCreate then builds no rows.
            mProductOfferList = intent.getParcelableArrayListExtra("product_offers");
            isShowShippingAddress = intent.getBooleanExtra("isShowShippingAddress", false);
            mDiscountedLeadAmount = intent.getStringExtra("per_lead_amount");
            mProperty = (PropertiesInfoModel) intent.getParcelableExtra("property_model");
            // These two flags choose where navigateToActivityAfterPurchase goes. When both are
            // true, the manage-property destination wins.
            isComingFromManagePropertyActivity = intent.getBooleanExtra("is_coming_from_property_manage_activity", false);
            isComingFromRealtorPropertyActivity = intent.getBooleanExtra("is_coming_from_realtor_propertY_activity", false);
            Utils.printLog(TAG, "Property id => " + new Gson().toJson(mProperty));
        }
    }

    /**
     * Restores the logged-in user from JSON cached in preferences. Any exception is caught and
     * logged, and fields not yet assigned stay null.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            // A blank customer id counts as none, so the drop-in request later goes without a
            // client token.
            if (userInfo.getCustomerId() != null && userInfo.getCustomerId().trim().length() != 0)
                mCustomerIDExit = userInfo.getCustomerId();
            Utils.printLog(TAG, userType + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The pay path runs these gates in order: connection check, snapshot of the selected rows,
        // address validation (only while the address form is visible), then the terms checkbox.
        // Payment starts only when every gate passes.
        switch (view.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.btnGoToPaypal:
                if (validator.checkConnection(this)) {
                    // The snapshot is taken before validation, so it reflects the rows at the
                    // moment of the click. It is the list that both payment-success callbacks
                    // later post.
                    mSelectedItemList = getSelectedProductItem();
                    if (llAddressContainer.getVisibility() == View.VISIBLE) {
                        // Copies the form text into fields first, because validatingFields and
                        // getShippingAddressInfo read those fields rather than the views.
                        getShippingAddress();
                        if (validatingFields()) {
                            if (!chTermsCondition.isChecked()) {
                                customDialog.showCustomAlertDialog(this, "", getString(R.string.pls_select_terms_and_conditions), getString(R.string.ok), "");
                            } else {
                                makePaymentForProductNServices();
                            }
                        }
                    } else {
                        if (!chTermsCondition.isChecked()) {
                            customDialog.showCustomAlertDialog(this, "", getString(R.string.pls_select_terms_and_conditions), getString(R.string.ok), "");
                        } else {
                            makePaymentForProductNServices();
                        }
                    }
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
        }
    }

    /**
     * Result of the discount-code request. onSuccess follows a "success" result; onError follows
     * any other result, a parse failure or a network error.
     */
    public interface DiscountValidationCallback {
        void onSuccess();

        void onError();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Utils.hideSoftKeyboard(this, null);
        }
    }

    /**
     * Posts the trimmed code with action agentCodeValidation. On a "success" result it stores the
     * agent name and id and grants 3 free leads. Every other outcome resets free leads, the agent
     * name and the label before calling onError.
     */
    private void validateDiscountCode(final DiscountValidationCallback validationCallback) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                // Set before the body is parsed, so a rejected code also counts as checked until
                // the text changes again. The onError handler in makePaymentForProductNServices
                // clears the text, which resets the flag.
                isDiscountValidated = true;
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("result") && jsonObj.getString("result").equals("success")) {
                        // The granted count is fixed at 3, both in the label and in mFreeLeads.
                        txtFreeLeadVal.setText("3");
                        mAgentName = jsonObj.getString("agentName");
                        mAgentId = jsonObj.getString("agentId");
                        mFreeLeads = 3;
                        validationCallback.onSuccess();
                    } else {
                        mFreeLeads = 0;
                        mAgentName = "";
                        txtFreeLeadVal.setText("0");
                        validationCallback.onError();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mFreeLeads = 0;
                    mAgentName = "";
                    txtFreeLeadVal.setText("0");
                    validationCallback.onError();
                }
            }

            @Override
            public void onError(String message) {
                mFreeLeads = 0;
                mAgentName = "";
                txtFreeLeadVal.setText("0");
                validationCallback.onError();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("action", "agentCodeValidation");
        params.put("agent_code", editDiscountCode.getText().toString().trim());
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);
    }

    private void openDropInUIForPayment(double price, ArrayList<ProductOffer> selectedProductOffers) {
        // With a stored customer id, a client token is fetched first and the drop-in starts from
        // that response. Without one, the drop-in starts at once with a null token. Either way the
        // amount sent is mTotalPrice.
        if (mCustomerIDExit != null && mCustomerIDExit.trim().length() != 0) {
            serverOperationToGetToken();
        } else {
            // Request code 43 must match the check in onActivityResult, where the nonce result is
            // parsed.
            mBrainTreePayment.submitRequestForPaymentNonce(43, mTotalPrice, null);
        }
    }

    private void serverOperationToGetToken() {
        // Only a response with success equal to "1" goes on to the drop-in. Any other response, a
        // parse error or a network error ends the attempt with no message and no progress dialog
        // to dismiss.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response Client Token received");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("success") && jsonObject.getString("success").equals("1")) {
                        String clientToken = jsonObject.getString("clientToken");
                        mBrainTreePayment.submitRequestForPaymentNonce(43, mTotalPrice, clientToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getParamsForClientToken());
    }

    private Map<String, String> getParamsForClientToken() {
        HashMap<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "id=>" + mCustomerIDExit);
        params.put("action", "getClientToken");
        // The customer id is sent as stored, so the token matches the customer saved on the cached
        // user.
        params.put("customerId", mCustomerIDExit);
        return params;
    }

    private void makePaymentForProductNServices() {
        // OK handler for the alerts below. It drops the discount state and clears the code text,
        // and the cleared text also resets isDiscountValidated through the text watcher.
        MessageEventListener listener = new MessageEventListener() {
            @Override
            public void onOkClickListener(int reqCode) {
                mFreeLeads = 0;
                mAgentName = "";
                txtFreeLeadVal.setText("0");
                editDiscountCode.setText("");
            }
        };
        // Three paths are decided by the code text, isDiscountValidated and mTotalPrice. Example:
        // an unchecked code with a total of 250 goes to the server and pays on success; the same
        // code with a total of 80 gets the threshold alert; an empty code with zero leads gets the
        // zero-lead alert.
        if (!isDiscountValidated && editDiscountCode.getText().toString().trim().length() != 0) {
            if (mTotalPrice < THRESHOLD_VALUE_FOR_DISCOUNT_CODE_APPLICABLE) {
                Utils.showAlertMessage(this, listener, getString(R.string.discount_code_threshold_amount_msg), "", 0);
            } else {
                Utils.printLog(TAG, "Inside Total payment => " + mTotalPrice);
                // On this path the zero-lead check is skipped, and payment starts straight from
                // the server's success callback.
                validateDiscountCode(new DiscountValidationCallback() {
                    @Override
                    public void onSuccess() {
                        if (isPayPalPaymentDisable) {
                            openDropInUIForPayment(mTotalPrice, mSelectedItemList);
                        } else
                            openPayPalForPayment(mTotalPrice, mSelectedItemList);

                    }

                    @Override
                    public void onError() {
                        // Clearing the text also resets isDiscountValidated, so the next click
                        // without a code goes to the lead check.
                        editDiscountCode.setText("");
                        customDialog.showCustomAlertDialog(ProductOfferCheckoutActivity.this, "", getString(R.string.invalid_discount_code), getString(R.string.ok), "");
                    }
                });
            }
        } else if (isDiscountValidated && editDiscountCode.getText().toString().trim().length() != 0 && mTotalPrice < THRESHOLD_VALUE_FOR_DISCOUNT_CODE_APPLICABLE) {
            Utils.showAlertMessage(this, listener, getString(R.string.discount_code_threshold_amount_msg), "", 0);
        } else {
            // Reached with no code, or with a validated code and a total of at least 100. A
            // purchase of zero leads is refused here.
            if (mTotalLead == 0) {
                Utils.showAlertMessage(this, listener, getString(R.string.zero_lead_selected_payment_alert), "", 0);
            } else {
                if (isPayPalPaymentDisable) {
                    openDropInUIForPayment(mTotalPrice, mSelectedItemList);
                } else
                    openPayPalForPayment(mTotalPrice, mSelectedItemList);
            }
        }
    }

    private void openPayPalForPayment(double price, ArrayList<ProductOffer> selectedProductOffers) {
        double amount = price;
        // The amount is sent as its String.valueOf form in USD, so 450.0 becomes "450.0". The
        // outcome comes back through onPaymentSuccess or the other MyPayPalCallback methods.
        payPalPayment.doPayment(String.valueOf(amount), MyPayPalPayment.USD_CURRENCY_TYPE, "Payment");
    }

    /**
     * Builds the items JSON for addPurchasedItemsDetails: price, free leads, payment info, agent,
     * an optional shipping address, a user-type label and one field per known item. Items the
     * selection did not match get "0". If an exception occurs, filling stops and the partly built
     * object is still returned.
     */
    private String createJsonObjectForAddPurchaseDetails(ArrayList<ProductOffer> selectedProduct) {
        JSONObject object = new JSONObject();
        try {
            double paidAmount = (mTotalPrice);
            long purchasedLeads = 0;
            if (chMitenixApp != null && chMitenixApp.isChecked()) {
                purchasedLeads = mTotalLead - 2;
            } else
                purchasedLeads = mTotalLead;

            // mProperty must be non-null. Otherwise the exception is caught before anything is
            // stored, and the method returns "{}".
            object.put("property_id", mProperty.getPropertyId());
            object.put("price", String.valueOf(paidAmount));
            object.put("leads", mFreeLeads);
            object.put("payment_info", mPaymentInfo);
            object.put("agentName", mAgentName);
            object.put("agent_id", mAgentId);
            // The shipping address goes in only while the form is visible, which is the same
            // condition under which onClick validated it.
            if (llAddressContainer.getVisibility() == View.VISIBLE)
                object.put("shippingAddress", getShippingAddressInfo());
            String userType = "";
            int userTypeVal = 0;
            // Type "2" maps to "Realtor", "1" to "Property Manager", and anything else to an empty
            // label. A non-numeric type throws and leaves out every field after agent_id.
            if (userInfo.getType() != null)
                userTypeVal = Integer.parseInt(userInfo.getType());

            if (userTypeVal == 2)
                userType = "Realtor";
            else if (userTypeVal == 1)
                userType = "Property Manager";
            object.put("userType", userType);
            // Items are matched by lowercase substring in this order, so a name containing both
            // "lock" and "camera" counts as a lock. Quantity items send quantityVal, while
            // insurance and cloud recording send isProductSelected ("1" or "0"). A later item
            // matching the same key overwrites an earlier one.
            for (ProductOffer item : selectedProduct) {
                String itemName = item.name.toLowerCase(Locale.ENGLISH);
                if (itemName.contains("lock")) {
                    object.put("elock", item.quantityVal);
                } else if (itemName.contains("camera")) {
                    object.put("camera", item.quantityVal);
                } else if (itemName.contains("vacant")) {
                    object.put("vacant_sign", item.quantityVal);
                } else if (itemName.contains("occupied")) {
                    object.put("occupied_sign", item.quantityVal);
                } else if (itemName.contains("street")) {
                    object.put("street_sign", item.quantityVal);
                } else if (itemName.contains("insurance")) {
                    object.put("insurance", item.isProductSelected);
                } else if (itemName.contains("Cloud Recording".toLowerCase(Locale.ENGLISH))) {
                    object.put("cloud_record", item.isProductSelected);
                }
            }

            // Each key the server expects gets a "0" default so the object always carries all
            // seven item fields.
            if (!object.has("elock")) {
                object.put("elock", "0");
            }

            if (!object.has("camera")) {
                object.put("camera", "0");
            }

            if (!object.has("vacant_sign")) {
                object.put("vacant_sign", "0");
            }
            if (!object.has("occupied_sign")) {
                object.put("occupied_sign", "0");
            }

            if (!object.has("street_sign")) {
                object.put("street_sign", "0");
            }

            if (!object.has("insurance")) {
                object.put("insurance", "0");
            }

            if (!object.has("cloud_record")) {
                object.put("cloud_record", "0");
            }

            // Installation is read from the live checkbox rather than from the selected list, so
            // it is sent even though that row is not a quantity or service item.
            if (chInstallationNSupport != null && chInstallationNSupport.isChecked()) {
                object.put("installation", "1");
            } else {
                object.put("installation", "0");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Collects the offers to charge. Checked checkbox rows get isProductSelected "1", and an
     * unchecked service named Insurance is still included with "0". Quantity rows are included
     * only with a non-empty quantity other than "0", which is copied into quantityVal. The objects
     * are the same ones held in mProductOfferList, so these flag writes also change that list.
     */
    private ArrayList<ProductOffer> getSelectedProductItem() {
        ArrayList<ProductOffer> productOffers = new ArrayList<>();
        for (ProductViewHolder viewHolder : mViewHolderList) {
            ProductOffer pf = mProductOfferList.get(viewHolder.getViewHolderPosition());
            // Row kind is judged by checkbox visibility: a VISIBLE box means a checkbox row, and
            // any other visibility, including INVISIBLE, means the quantity field is read.
            if (viewHolder.getChSelectProduct().getVisibility() == View.VISIBLE) {
                if (viewHolder.getChSelectProduct().isChecked()) {
                    pf.isProductSelected = "1";
                    productOffers.add(pf);
                } else {
                    if (pf.isProduct.equals("0") && pf.name.equalsIgnoreCase("Insurance")) {
                        pf.isProductSelected = "0";
                        productOffers.add(pf);
                    }
                }
            } else {
                String qtyVal = viewHolder.getEtLeadQty().getText().toString().trim();
                // Only the exact text "0" is excluded as an empty quantity.
                if (qtyVal.length() != 0 && !qtyVal.equals("0")) {
                    pf.isProductSelected = "0";
                    pf.quantityVal = qtyVal;
                    productOffers.add(pf);
                }
            }
        }
        return productOffers;
    }

    /**
     * Works like getSelectedProductItem, but keeps unchecked boxes (as "0") and any non-empty
     * quantity, "0" included. The result goes back through onBackPressed.
     */
    private ArrayList<ProductOffer> saveProductItemState() {
        ArrayList<ProductOffer> productOffers = new ArrayList<>();
        for (ProductViewHolder viewHolder : mViewHolderList) {
            ProductOffer pf = mProductOfferList.get(viewHolder.getViewHolderPosition());
            if (viewHolder.getChSelectProduct().getVisibility() == View.VISIBLE) {
                pf.isProductSelected = viewHolder.getChSelectProduct().isChecked() ? "1" : "0";
                productOffers.add(pf);
            } else {
                String qtyVal = viewHolder.getEtLeadQty().getText().toString().trim();
                if (qtyVal.length() != 0) {
                    pf.isProductSelected = "0";
                    pf.quantityVal = qtyVal;
                    productOffers.add(pf);
                }
            }
        }
        return productOffers;
    }

    /**
     * Recomputes totals from every row. Quantity product rows add quantity times leads to the lead
     * count and quantity times item_price to the price. The installation row adds its leads and
     * price only when selected, and checked service rows add leads only. Example: 2 cameras with 5
     * leads at 100 each, plus a checked 3-lead service at a per-lead amount of 15, give 13 leads
     * and a price of 200 + 45 = 245.
     */
    private void calculateTotalLeadAndTheirAmount() {
        long productLead = 0;
        long serviceLead = 0;
        long installationSupportLead = 0;
        long productPrice = 0;
        for (ProductViewHolder viewHolder : mViewHolderList) {
            ProductOffer pf = mProductOfferList.get(viewHolder.getViewHolderPosition());
            if (pf.isProduct.equals("1")) {
                int leadVal = 0;
                // Blank leads count as 0 for quantity rows; non-numeric text throws
                // NumberFormatException.
                if (pf.leads.trim().length() != 0) {
                    leadVal = Integer.valueOf(pf.leads);
                }
                if (pf.name.equalsIgnoreCase("Installation & Support")) {
                    // Parsed without the blank check used above, so the installation row needs a
                    // numeric leads value.
                    installationSupportLead = Long.parseLong(pf.leads);
                    if (pf.isProductSelected.equals("1")) {
                        productLead += installationSupportLead;
                        productPrice += Long.valueOf(pf.item_price);
                    } else {
                        // Set to zero when unselected so the address check below does not subtract
                        // leads that were never added.
                        installationSupportLead = 0;
                    }
                } else {
                    String s = "0";
                    // An empty quantity, as left after the field gains focus, counts as 0.
                    if (viewHolder.getEtLeadQty().getText().toString().trim().length() != 0) {
                        s = viewHolder.getEtLeadQty().getText().toString().trim();
                    }
                    productLead += (Long.parseLong(s) * leadVal);
                    productPrice += (Long.valueOf(pf.item_price) * Long.valueOf(s));
                }
            } else {
                // Checked service rows add leads only; their price comes from the per-lead amount
                // below. Hidden rows that are checked, such as Insurance, count as well.
                if (pf.isProduct.equals("0") && viewHolder.getChSelectProduct().isChecked()) {
                    serviceLead += Long.parseLong(pf.leads);
                }
            }
        }
        Utils.printLog(TAG, "Total product lead => " + productLead);
        // The address form hides when no product other than installation adds leads; otherwise it
        // shows unless installation is checked. Example: installation selected with 4 leads and no
        // cameras gives 4 - 4 = 0, so the form hides.
        if (productLead - installationSupportLead <= 0) {
            mTempProductLead = 0;
            llAddressContainer.setVisibility(View.GONE);
        } else {
            mTempProductLead = productLead;
            if (chInstallationNSupport != null) {
                // Enabled here because product leads exist, which makes the installation choice
                // meaningful.
                chInstallationNSupport.setEnabled(true);
                if (!chInstallationNSupport.isChecked()) llAddressContainer.setVisibility(View.VISIBLE);
            } else llAddressContainer.setVisibility(View.VISIBLE);
        }
        Utils.printLog(TAG, "Product lead => " + productLead + " Service lead => " + serviceLead);
        // A purchase made up only of services never needs a shipping address.
        if (productLead == 0 && serviceLead != 0) llAddressContainer.setVisibility(View.GONE);
        long totalLead = productLead + serviceLead;
        double totalLeadAmount = 0;

        // mDiscountedLeadAmount must parse as a number; null or non-numeric text throws at this
        // point.
        double discountLeadAmount = Double.parseDouble(mDiscountedLeadAmount);
        totalLeadAmount = (productPrice + serviceLead * discountLeadAmount);
        mTotalPrice = totalLeadAmount;
        Utils.printLog(TAG, "Product lead => " + productLead + " mTotalPrice => " + mTotalPrice);
        // The product and service prices sent to the charge are leads times the per-lead amount,
        // not the item_price sum used in mTotalPrice. In the example above they are 10 × 15 = 150
        // and 3 × 15 = 45.
        mTotalProductPrice = (productLead * discountLeadAmount);
        mTotalServicePrice = (serviceLead * discountLeadAmount);
        mTotalLead = totalLead;
        if (totalLeadAmount <= THRESHOLD_VALUE_FOR_PAYMENT_PLAN_SELECTION) {
            llSelectPaymentPlanHolder.setVisibility(View.GONE);
        } else {
            llSelectPaymentPlanHolder.setVisibility(View.GONE);
        }

        // Labels use the default locale's grouping, so 1234 leads shows as "1,234" in an English
        // locale.
        txtTotalPrePaidLeadVal.setText(String.valueOf(NumberFormat.getInstance().format(totalLead)));
        txtTotalPrepaidLeadAmount.setText(getString(R.string.dollar) + NumberFormat.getInstance().format(totalLeadAmount));
        // Full payment is 10 percent off and the two-payment figure is half. For 245 these show
        // 220.5 and 122.5.
        txtFullPaymentVal.setText(getString(R.string.dollar) + NumberFormat.getInstance().format((totalLeadAmount - (double) ((totalLeadAmount * DISCOUNT_PERCENT_ON_FULL_PAYMENT) / 100.0))));
        txtTwoEqualAmountVal.setText(getString(R.string.dollar) + NumberFormat.getInstance().format((totalLeadAmount / 2)));
    }

    /**
     * Inflates one row per offer and wires it by kind. Product rows (isProduct "1") go into the
     * product container, either as a quantity input with a live price watcher or as a fixed row
     * when editable is "0". All other rows go into the service container as checkboxes, with
     * special handling for cloud recording, the app row, Insurance and id "1".
     */
    private void createProductItemList() {
        for (int i = 0; i < mProductOfferList.size(); i++) {
            View view = mInflater.inflate(R.layout.row_product_offer, null);
            TextView txtDescription = (TextView) view.findViewById(R.id.txtProductDesc);
            PackageNRateEditText etLeadQty = (PackageNRateEditText) view.findViewById(R.id.editLeadQty);
            TextView txtLeads = (TextView) view.findViewById(R.id.txtLeads);
            TextView txtEqualSign = (TextView) view.findViewById(R.id.txtEqualsSign);
            TextView txtTotalLead = (TextView) view.findViewById(R.id.txtTotalLeads);
            LinearLayout llLeadInputHolder = (LinearLayout) view.findViewById(R.id.llLeadInputHolder);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.llRowContainer);
            CheckBox chSelectProduct = (CheckBox) view.findViewById(R.id.chProduct);
            ImageView imgArrow = (ImageView) view.findViewById(R.id.imageView_ArrowImage);
            LinearLayout llNameContainer = (LinearLayout) view.findViewById(R.id.llNameContainer);
            // Rows start unchecked so the later setChecked(true) calls change state and fire the
            // listeners attached in between.
            chSelectProduct.setChecked(false);
            imgArrow.setVisibility(View.GONE);
            final ProductOffer productOffer = mProductOfferList.get(i);
            // The holder is registered before any setText or setChecked below, so the
            // recalculations those calls trigger already include this row.
            mViewHolderList.add(new ProductViewHolder(txtDescription, etLeadQty, chSelectProduct, i));

            // A back press inside the field moves focus to the dummy layout and hides the
            // keyboard, which also fires the focus-loss rule below.
            etLeadQty.setBackPressListener(new PackageNRateEditText.OnBackPressListener() {
                @Override
                public void onBackPress() {
                    llDummyLayout.requestFocus();
                    Utils.hideSoftKeyboard(ProductOfferCheckoutActivity.this, llDummyLayout);
                }
            });

            // Gaining focus clears the field for fresh typing, and leaving it empty restores "0".
            // Each of these text changes fires the row watcher and a recalculation.
            etLeadQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (etLeadQty.getText().toString().trim().length() != 0) {
                            etLeadQty.setText("");
                        }
                    } else {
                        if (etLeadQty.getText().toString().trim().length() == 0) {
                            etLeadQty.setText("0");
                        }
                    }
                }
            });

            etLeadQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int keycode, KeyEvent event) {
                    // Both a hardware Enter key and the IME Done action end editing. Returning
                    // false leaves the event unconsumed, so default handling still runs.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (keycode == EditorInfo.IME_ACTION_DONE)) {
                        Utils.printLog(TAG, "Done click");
                        llDummyLayout.requestFocus();
                        Utils.hideSoftKeyboard(ProductOfferCheckoutActivity.this, llDummyLayout);
                    }
                    return false;
                }
            });

            if (productOffer.isProduct.equals("1")) {
                txtDescription.setText(productOffer.name);
                // Both labels start at the unit price; the watcher replaces the total label with
                // quantity times price.
                txtLeads.setText("$ " + productOffer.item_price);
                txtTotalLead.setText("$ " + productOffer.item_price);

                int lead = 0;
                if (productOffer.leads.trim().length() != 0) {
                    lead = Integer.valueOf(productOffer.leads);
                }

                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Row total is quantity times item_price, so 3 × 120 shows "$ 360". An
                        // empty field counts as 0.
                        long totalLead = Long.valueOf(etLeadQty.getText().toString().trim().length() != 0 ? etLeadQty.getText().toString().trim() : "0") * Long.valueOf(productOffer.item_price);
                        txtTotalLead.setText("$ " + NumberFormat.getInstance().format(totalLead));
                        // The camera row drives cloud recording: a non-zero camera total checks
                        // and enables that box, and zero unchecks and disables it. This only
                        // applies once the cloud-recording row exists, since chCloudRecording
                        // stays null until that row is built.
                        if (productOffer.name.toLowerCase(Locale.ENGLISH).contains("camera")) {
                            editCameras = etLeadQty;
                            if (chCloudRecording != null) {
                                chCloudRecording.setChecked(totalLead != 0);
                                if (totalLead == 0) {
                                    chCloudRecording.setEnabled(false);
                                } else {
                                    chCloudRecording.setEnabled(true);
                                }
                            }

                        }
                        // Page totals are refreshed after the row label, on every keystroke.
                        calculateTotalLeadAndTheirAmount();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };

                // Fixed rows hide the quantity input, and their price comes from leads times the
                // per-lead amount instead.
                if (productOffer.editable.equals("0")) {
                    llLeadInputHolder.setVisibility(View.GONE);
                    txtEqualSign.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llNameContainer.getLayoutParams();
                    // Widens the name area to take the space left by the hidden input.
                    params.weight = (float) 5.3;
                    llNameContainer.setLayoutParams(params);
                    if (productOffer.name.equalsIgnoreCase("Installation & Support")) {
                        chSelectProduct.setVisibility(View.VISIBLE);
                        // Kept in a field because the totals, the address-form logic, the purchase
                        // JSON and the success message all read this checkbox.
                        chInstallationNSupport = chSelectProduct;

                        final int index = i;
                        chSelectProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                Utils.printLog(TAG, "Installation support checkbox changed " + isChecked);
                                // Checking installation hides the address form. Unchecking shows
                                // it only when the last recalculation found leads beyond
                                // installation, meaning mTempProductLead is non-zero.
                                if (isChecked) {
                                    llAddressContainer.setVisibility(View.GONE);
                                    productOffer.isProductSelected = "1";
                                } else {
                                    if (mTempProductLead == 0) {
                                        llAddressContainer.setVisibility(View.GONE);
                                        productOffer.isProductSelected = "0";
                                    } else {
                                        productOffer.isProductSelected = "0";
                                        llAddressContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Writes the same instance back into the list before
                                // recalculating, and the recalculation reads isProductSelected
                                // from it.
                                mProductOfferList.set(index, productOffer);
                                calculateTotalLeadAndTheirAmount();
                            }
                        });
                        // Installation starts selected. This fires the listener above, which runs
                        // a recalculation.
                        chSelectProduct.setChecked(true);

                    }
                    if (productOffer.leads.equals("0")) {
                        txtTotalLead.setText(getString(R.string.free));
                    } else {
                        Utils.printLog(TAG, "Inside Editable Else => " + mDiscountedLeadAmount);
                        Utils.printLog(TAG, "Inside Editable Else =productOffer.leads> " + productOffer.leads);

                        // Fixed row price is leads times the per-lead amount, so 4 × 25 shows "$
                        // 100". Both values must be whole numbers for Long.valueOf.
                        txtTotalLead.setText("$ " + String.valueOf(Long.valueOf(productOffer.leads) * Long.valueOf(mDiscountedLeadAmount)));
                    }

                } else {
                    etLeadQty.addTextChangedListener(textWatcher);
                    // Setting the stored quantity fires the watcher that was just added, so the
                    // row total and the page totals fill in at once.
                    etLeadQty.setText(productOffer.quantityVal);
                }
                llProductItemContainer.addView(view);

            } else {
                // Service rows show only a checkbox and a monthly price label.
                chSelectProduct.setVisibility(View.VISIBLE);
                llLeadInputHolder.setVisibility(View.GONE);
                txtEqualSign.setVisibility(View.INVISIBLE);
                txtDescription.setText(productOffer.name);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llNameContainer.getLayoutParams();
                params.weight = (float) 5.3;
                llNameContainer.setLayoutParams(params);

                // The cloud-recording row is kept in a field so the camera watcher can check or
                // uncheck it.
                if (productOffer.name.toLowerCase(Locale.ENGLISH).contains("Cloud Recording".toLowerCase(Locale.ENGLISH))) {
                    chCloudRecording = chSelectProduct;
                    chCloudRecording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Ties cloud recording to the camera quantity. Unchecking while
                            // cameras are non-zero is reverted with a message, and checking while
                            // the camera field reads "0" is reverted.
                            if (!isChecked && editCameras.getText().toString().trim().length() != 0 && !editCameras.getText().toString().trim().equals("0")) {
                                chCloudRecording.setChecked(true);
                                customDialog.showCustomAlertDialog(ProductOfferCheckoutActivity.this, "", getString(R.string.cloud_recording_required_msg), getString(R.string.ok), "");
                            } else if (isChecked && editCameras.getText().toString().trim().length() != 0 && editCameras.getText().toString().trim().equals("0")) {
                                chCloudRecording.setChecked(false);
                            }
                        }
                    });
                    chSelectProduct.setChecked(true);
                    // The row is hidden, and its checkbox state follows the camera quantity
                    // instead of the user.
                    view.setVisibility(View.GONE);
                } else if (productOffer.name.toLowerCase(Locale.ENGLISH).contains("MITENIX App".toLowerCase(Locale.ENGLISH))) {
                    chMitenixApp = chSelectProduct;
                    chMitenixApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The MITENIX App box is re-checked whenever the user clears it, so it
                            // always stays selected.
                            if (!isChecked) {
                                chMitenixApp.setChecked(true);
                                customDialog.showCustomAlertDialog(ProductOfferCheckoutActivity.this, "", getString(R.string.mitenix_app_required_msg), getString(R.string.ok), "");
                            }
                        }
                    });
                    // Starts checked; the listener only reacts to unchecking.
                    chSelectProduct.setChecked(true);
                } else {
                    // Ordinary services recalculate the totals on every toggle.
                    chSelectProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            calculateTotalLeadAndTheirAmount();
                        }
                    });
                    // Insurance is checked, locked and hidden, so it is counted as a selected
                    // service in both the totals and the purchase.
                    if (productOffer.name.toLowerCase(Locale.ENGLISH).equalsIgnoreCase("Insurance")) {
                        chSelectProduct.setChecked(true);
                        chSelectProduct.setEnabled(false);
                        view.setVisibility(View.GONE);
                    }
                }

                // The service with id "1" is forced on and cannot be changed. INVISIBLE keeps the
                // box's space in the row layout, unlike GONE.
                if (productOffer.id.equals("1")) {
                    chSelectProduct.setChecked(true);
                    chSelectProduct.setEnabled(false);
                    chSelectProduct.setVisibility(View.INVISIBLE);
                }

                int lead = 0;

                if (productOffer.leads != null) {
                    // When leads is null the count stays 0 and the label reads free; otherwise the
                    // trimmed text must be an integer.
                    lead = Integer.parseInt(productOffer.leads.trim());
                }
                // Labels by lead count: 0 shows free, 1 shows the raw count per month, and 2 or
                // more shows leads times the per-lead amount per month, so 3 × 15 gives "$ 45".
                if (lead == 0) {
                    txtTotalLead.setText(getString(R.string.free));
                } else if (lead < 2) {
                    txtTotalLead.setText(productOffer.leads + " " + getString(R.string.per_months));
                } else {
                    long totalCostPerMonth = Long.valueOf(productOffer.leads) * Long.valueOf(mDiscountedLeadAmount);
                    txtTotalLead.setText("$ " + String.valueOf(totalCostPerMonth) + " " + getString(R.string.per_months));
                }
                llServicesItemContainer.addView(view);
            }
            // After the last row, focus moves to the dummy layout so no quantity field keeps focus
            // and the keyboard stays hidden.
            if (i == mProductOfferList.size() - 1) {
                llDummyLayout.requestFocus();
                Utils.hideSoftKeyboard(this, llDummyLayout);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the current rows as "product_list" with RESULT_CANCELED. saveProductItemState
        // also writes the row state into the shared offer objects.
        intent.putExtra("product_list", saveProductItemState());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // Hides the pay button holder while the keyboard is up and shows it again once the
        // keyboard closes.
        if (keyboardVisible) {
            rlPaypalBtnHolder.setVisibility(View.GONE);
            if (!isKeyboardVisible)
                isKeyboardVisible = true;
        } else {
            rlPaypalBtnHolder.setVisibility(View.VISIBLE);
            if (isKeyboardVisible)
                isKeyboardVisible = false;
        }
    }

    private void getShippingAddress() {
        city = edt_City.getText().toString().trim();
        // The typed state is used only when the text field is showing. For Canada and the United
        // States, selectedState is set by the state spinner listener instead.
        if (rl_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = mEditState.getText().toString().trim();
        }
        propertyUnit = edtPropertyUnit.getText().toString().trim();
        streetAddress = edtStreet.getText().toString().trim();
        zipCode = edtZipCode.getText().toString().trim();
    }

    /**
     * Posts the purchase after a successful charge. For any response that parses, the cached
     * property is marked paid and active before result is checked. Only "success" shows the
     * confirmation, whose OK disables the pay button and navigates away.
     */
    private void addPurchaseDetailOnServer(final ArrayList<ProductOffer> selectedItems) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG + "Response =>>>", response);
                if (progressDialogHandler != null) progressDialogHandler.hide();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Utils.printLog(TAG, "Coming from property => " + isComingFromManagePropertyActivity + " Coming from Realtor property activity => " + isComingFromRealtorPropertyActivity);
                    try {
                        // This flag is set only when the property had not been paid before this
                        // purchase, so it must be checked before setPaid below changes the value.
                        if (mProperty.getPaid() == null || mProperty.getPaid().equals("0")) {
                            setGet.setBooleanFlag("user_register_address__first_time", true);
                        }
                        Utils.printLog(TAG, "Value boolean value   => " + setGet.getBooleanFlag("user_register_address__first_time", false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    mProperty.setPaid("1");
                    mProperty.setStatus("1");
                    setGet.setResponse("AddNewProperty", gson.toJson(mProperty));
                    if (jsonObj.has("result") && jsonObj.getString("result").equals("success")) {
                        MessageEventListener listener = new MessageEventListener() {
                            @Override
                            public void onOkClickListener(int reqCode) {
                                btnGoToPaypal.setEnabled(false);
                                navigateToActivityAfterPurchase();
                            }
                        };
                        // The confirmation text differs depending on whether installation was part
                        // of the purchase.
                        if (chInstallationNSupport != null && chInstallationNSupport.isChecked()) {
                            Utils.showAlertMessage(mContext, listener, getString(R.string.mitenix_been_notified_for_purchase_n_installation), "", 0);
                        } else
                            Utils.showAlertMessage(mContext, listener, getString(R.string.mitenix_been_notified_for_purchase), "", 0);

                    } else {
                        customDialog.showCustomAlertDialog(ProductOfferCheckoutActivity.this, "", getString(R.string.something_went_wrong), getString(R.string.ok), "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    customDialog.showCustomAlertDialog(ProductOfferCheckoutActivity.this, "", getString(R.string.something_went_wrong), getString(R.string.ok), "");
                }
            }

            @Override
            public void onError(String message) {
                // A network error only dismisses the progress dialog, leaving the user on this
                // screen.
                if (progressDialogHandler != null) progressDialogHandler.hide();
            }
        }, isPayPalPaymentDisable);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParamsForAddPurchaseDetail(selectedItems));
    }

    public Map<String, String> getApiParamsForAddPurchaseDetail(ArrayList<ProductOffer> selectedItem) {
        Map<String, String> params = new HashMap<>();
        // items carries the JSON from createJsonObjectForAddPurchaseDetails, and realtorInfo
        // carries the multi-line contact block.
        params.put("action", "addPurchasedItemsDetails");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("items", createJsonObjectForAddPurchaseDetails(selectedItem));
        params.put("realtorInfo", getRealtorInfo());
        // Log the request without the auth id
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("authId");
        Utils.printLog(TAG, logParams.toString());
        return params;
    }

    private boolean isComingFromManagePropertyActivity;
    private boolean isComingFromRealtorPropertyActivity;

    /**
     * Picks the return screen from the intent flags. FLAG_ACTIVITY_CLEAR_TOP brings back an
     * existing instance of the target if one is in the back stack, and each target gets a boolean
     * extra. The two non-manage paths save the property JSON again before leaving.
     */
    private void navigateToActivityAfterPurchase() {
        if (isComingFromManagePropertyActivity) {
            Utils.printLog(TAG, "From Manager Property");
            Intent intent = new Intent(this, AdminPropertyLocatedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("go_to_available_schedule", true);
            startActivity(intent);
        } else if (isComingFromRealtorPropertyActivity) {
            Utils.printLog(TAG, "From New  Property");
            setGet.setResponse("AddNewProperty", new Gson().toJson(mProperty));
            Intent intent = new Intent(this, RealtorsPropertyActivity.class);
            intent.putExtra("go_to_available_schedule_activity", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            setGet.setResponse("AddNewProperty", new Gson().toJson(mProperty));
            Intent intent = new Intent(this, RealtorsHomeActivity.class);
            intent.putExtra("go_to_available_schedule_activity", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private String getRealtorInfo() {
        // Lines are: first and last name; address and unit; city, state and zip; phone; email.
        // String.format writes any null value as the text "null".
        return String.format("%1$s %2$s\n%3$s,%4$s\n%5$s,%6$s,%7$s\n%8$s\n%9$s",
                userInfo.getFname(),
                userInfo.getLname(),
                mProperty.address,
                mProperty.getPropertyUnit(),
                mProperty.city,
                mProperty.state,
                mProperty.zipcode,
                userInfo.getPhone(),
                userInfo.getEmail());
    }

    private String getShippingAddressInfo() {
        // Street and unit on the first line, then city, state and zip separated by commas, then
        // the country.
        return String.format("%1$s %2$s\n%3$s,%4$s,%5$s\n%6$s", streetAddress, propertyUnit, city, selectedState, zipCode, selectedCountry);
    }

    /**
     * Shows the message for the first rule that fails and returns false. Position 0 of the country
     * or state spinner counts as no choice. The state is checked on the spinner for Canada and the
     * United States and on the text field otherwise.
     */
    private boolean validatingFields() {
        if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.country_empty), getString(R.string.ok), "");
        } else {
            if (!(rl_EdtState.getVisibility() == View.VISIBLE) && spinner_state.getSelectedItemPosition() == 0) {
                customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.state_empty), getString(R.string.ok), "");
            } else if ((rl_EdtState.getVisibility() == View.VISIBLE) && mEditState.length() == 0) {
                customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.state_message), getString(R.string.ok), "");
            } else if (validator.isEmpty(streetAddress)) {
                customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.street_empty), getString(R.string.ok), "");
            } else if (validator.isEmpty(city)) {
                customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.city_empty), getString(R.string.ok), "");
            } else if (validator.isEmpty(zipCode)) {
                customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.zip_empty), getString(R.string.ok), "");
            } else {
                return true;
            }
        }
        return false;
    }

    private void databaseSetup() {
        mDBHelper = new DatabaseHelper(this);
        File database = getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");
        // When the database file is missing, the helper opens it once and copyDatabase then fills
        // it. The country list is loaded whether or not the copy succeeded.
        if (!database.exists()) {
            mDBHelper.getReadableDatabase();
            if (mDBHelper.copyDatabase(this)) {

                Utils.printLog(TAG, "Copied");
            } else {
                Utils.printLog(TAG, "Copied Failed");
            }
        } else {
            Utils.printLog(TAG, "Database does Not Exit");
        }
        getCountryListFromDatabase();
    }

    private void getCountryListFromDatabase() {
        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry genericSpinnerAdapter = new GenericSpinnerAdapterCountry(this, mCountryList);
        // The adapter is set before the listener is attached, so the listener sees the spinner's
        // first selection once layout completes.
        spinnerCountry.setAdapter(genericSpinnerAdapter);
        onCountryItemClick();
    }

    public void onCountryItemClick() {
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Canada and the United States switch to a state spinner loaded from the database
                // by country name. Any other country shows a free-text state field and clears it.
                selectedCountryCode = mCountryList.get(position).getDial_code();
                selectedCountry = mCountryList.get(position).getName();
                if (selectedCountry.equals(getString(R.string.canada))) {
                    Utils.printLog(TAG, getString(R.string.canada));
                    rl_EdtState.setVisibility(View.GONE);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    mStateList = mDBHelper.getCountryStateListByName(mCountryList.get(position).getName());
                    getStateListFromDataBase();
                } else if (selectedCountry.equals(getString(R.string.united_States))) {
                    Utils.printLog(TAG, getString(R.string.united_States));
                    rl_EdtState.setVisibility(View.GONE);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    mStateList = mDBHelper.getCountryStateListByName(mCountryList.get(position).getName());
                    getStateListFromDataBase();
                } else {
                    Utils.printLog(TAG, getString(R.string.othercountries));
                    rl_spinnerState.setVisibility(View.GONE);
                    rl_EdtState.setVisibility(View.VISIBLE);
                    try {
                        if (!selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.canada))) && !selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
                            Utils.printLog(TAG, "Inside else country ");
                            mEditState.setText("");
                        } else {
                            mEditState.setText("");
                            Utils.printLog(TAG, "Inside if country ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void getStateListFromDataBase() {
        StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(this, mStateList);
        spinner_state.setAdapter(stateSpinnerAdapter);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position is stored, including position 0; validatingFields rejects that
                // position when the pay button is clicked.
                selectedState = mStateList.get(position).getStateName();
                Utils.printLog(TAG, selectedState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onPaymentSuccess(String successString) {
        Utils.printLog(TAG, "Success" + successString);
        // PayPal success stores the response and posts the purchase using the snapshot taken at
        // the click.
        mPaymentInfo = successString;
        addPurchaseDetailOnServer(mSelectedItemList);
    }

    @Override
    public void onFailureOccurred(String failureString) {
        // Every PayPal failure, cancel or invalid-extras callback clears the stored payment info,
        // so an old response is never posted.
        mPaymentInfo = "";
        customDialog.showCustomAlertDialog(this, "", failureString, getString(R.string.ok), "");
    }

    @Override
    public void onResultCancel(String resultCancelString) {
        mPaymentInfo = "";
    }

    @Override
    public void onPaymentExtrasInvalid(String invalidString) {
        mPaymentInfo = "";
    }

    @Override
    protected void onDestroy() {
        // Stops the PayPal service started by the helper that was created in onCreate.
        payPalPayment.stopService();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayPal sees every result first; only request code 43 is parsed as a Braintree drop-in
        // result.
        payPalPayment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 43) {
            mBrainTreePayment.parsePaymentNonceResponse(requestCode, resultCode, data, new BrainTreePayment.PaymentNonceCallback() {
                @Override
                public void onPaymentNonceError(String message) {
                    customDialog.showCustomAlertDialog(ProductOfferCheckoutActivity.this, "", message, getString(R.string.ok), "");
                }

                @Override
                public void onPaymentNonceSuccess(String paymentNonce) {
                    // The charge uses the product and service prices computed from leads times the
                    // per-lead amount, not mTotalPrice.
                    double productPrice = mTotalProductPrice;
                    double servicePrice = mTotalServicePrice;
                    Utils.printLog(TAG, "mTotalProductPrice=>" + mTotalProductPrice);
                    Utils.printLog(TAG, "servicePrice=>" + servicePrice);
                    String paymentActionName = "doSingleAndRecurringPayment";
                    // The progress dialog stays up until the charge fails, the purchase post
                    // answers, or a parse error occurs.
                    progressDialogHandler = new ProgressDialogHandler(mContext);
                    progressDialogHandler.show();
                    // Address and city are joined with no space between them, while city, state
                    // and zip are separated by spaces.
                    String address = mProperty.getAddress() + mProperty.getCity() + " " + mProperty.getState() + " " + mProperty.getZipcode();
                    // The descriptor keeps 12 characters of the concatenated address. Example:
                    // "123 Main StSpringfield IL 62701" becomes "MITENIX- *123 Main StS..".
                    String formatAddress = "MITENIX- *" + ((address.length() > 12) ? address.substring(0, 12) : address) + "..";
                    Utils.printLog(TAG, "formatAddress=>" + formatAddress);
                    Utils.printLog(TAG, "formatAddress=>" + formatAddress.length());
                    mBrainTreePayment.doPaymentForPackage(paymentActionName, paymentNonce, userID, userInfo.getFname(), userInfo.getLname(), String.valueOf(productPrice), String.valueOf(servicePrice),
                            mProperty.getPropertyId(), (formatAddress),
                            new BrainTreePayment.PaymentCallback() {
                                @Override
                                public void onPaymentError(String message) {
                                    if (progressDialogHandler != null) progressDialogHandler.hide();
                                    customDialog.showCustomAlertDialog(ProductOfferCheckoutActivity.this, "", message, getString(R.string.ok), "");
                                }

                                @Override
                                public void onPaymentSuccess(String paymentResponse) {
                                    Utils.printLog(TAG, "paymentResponse => " + paymentResponse);
                                    try {
                                        JSONObject jsonObjectResponse = new JSONObject(paymentResponse);
                                        // Only success "1" continues. A returned customerId is
                                        // saved into the cached user so the next checkout fetches
                                        // a client token first.
                                        if (jsonObjectResponse.has("success") && jsonObjectResponse.getString("success").equals("1")) {
                                            if (jsonObjectResponse.has("customerId")) {
                                                mCustomerIDExit = jsonObjectResponse.getString("customerId");
                                                Utils.printLog(TAG, "mCustomerIDExit => " + mCustomerIDExit);
                                                userInfo.setCustomerId(mCustomerIDExit);
                                                setGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
                                            }
                                            mPaymentInfo = paymentResponse;
                                            addPurchaseDetailOnServer(mSelectedItemList);
                                        }
                                    } catch (Exception e) {
                                        if (progressDialogHandler != null)
                                            progressDialogHandler.hide();
                                        e.printStackTrace();
                                    }
                                }
                            }, isPayPalPaymentDisable);
                }

                @Override
                public void onPaymentNonceCancelled() {
                    // Cancelling the drop-in dismisses any progress dialog and shows a short
                    // toast, and the user stays on this screen.
                    if (progressDialogHandler != null) progressDialogHandler.hide();
                    Utils.showToast(mContext, getString(R.string.payment_cancelled));
                }
            });
        }
    }
}
