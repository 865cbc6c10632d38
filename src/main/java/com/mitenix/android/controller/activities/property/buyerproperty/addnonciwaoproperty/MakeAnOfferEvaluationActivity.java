/*
 * Collects a buyer's offer on a property, sends it to the server and then leaves the page.
 * onCreate binds the widgets, reads the signed-in user from shared preferences, then reads the
 * property from the intent; the intent data can prefill the fields, and the user and property data
 * together fill mBuyerInfo. On submit the trimmed field values are checked, copied into
 * offerDetailsModel and posted with the buyer info through Volley, and this activity receives the
 * reply as the callback. Once the success popup is acknowledged, a flag from the intent decides
 * between returning the offer to the caller as a result and opening the buyer home page.
 */
package com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.NumberTextWatcher;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.BuyerInfoModel;
import com.mitenix.android.model.realtorspropertylist.OfferDetailsModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller for the make an offer page: the entered offer details and the buyer info are
 * converted to json and sent to the server. Afterwards the offer details are passed back to
 * the evaluation page, or the buyer home page is opened.
 *
 * @see com.mitenix.android.model.realtorspropertylist.BuyerInfoModel
 * @see com.mitenix.android.model.realtorspropertylist.OfferDetailsModel
 * @see View.OnTouchListener
 * @see View.OnClickListener
 * @see VolleyResponseCallback
 */

public class MakeAnOfferEvaluationActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        VolleyResponseCallback {
    private final String TAG = this.getClass().getSimpleName();
    private EditText edtPrice, edtDownPayment, edtLengthEscrow, edtRequiredLoanAmount, edtRequiredRepairs,
            edtSpecialConditions;
    private Button btnSubmit;
    private TextView tvPropertyAddress;
    private CustomDialog customDialog;
    private ImageView toolbarBackBtn;
    /**
     * Read from the intent extra; when true, both back navigation and the step after a successful
     * submit go to the buyer home page instead of the previous screen.
     */
    private boolean isCameFromAfterEvaluation;
    /**
     * Trimmed snapshots of the fields, refreshed on each submit by getUserInputDataFromFields.
     */
    private String price, downPayment, requiredLoanAmount, lengthEscrow, requiredRepairs, specialConditions;
    private Gson gson = new Gson();
    private PropertiesInfoModel propertiesInfoModel;
    private SharedPreferenceSetGet setGet;
    /**
     * Copied from the stored user record; any of them stays null if getUserData throws before
     * reaching it, because the exception is only printed.
     */
    private String userAuthId, userID, fname, lname;
    private Data userInfo;
    /**
     * Starts empty, is replaced by the model from the intent when that model has offer details,
     * and is filled from the fields on submit; the same instance is both posted and returned to
     * the caller.
     */
    private OfferDetailsModel offerDetailsModel = new OfferDetailsModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_an_offer_evaluation);
        // Order matters here: widgets must exist before intent data is written into them.
        // initObjects creates setGet, which getUserData needs. getUserData must run before the
        // bundle is read, because setDataIntoBuyerInfo uses userInfo and the names.
        setReference();
        initObjects();
        getUserData();
        getDataFromPreviousActivityBundle();
        onListener();
    }

    @Override
    protected void setReference() {
        tvPropertyAddress = (TextView) findViewById(R.id.tvPropertyAddress);
        edtPrice = (EditText) findViewById(R.id.edtPrice);
        edtDownPayment = (EditText) findViewById(R.id.edtDownPayment);
        edtLengthEscrow = (EditText) findViewById(R.id.edtLengthEscrow);
        edtRequiredLoanAmount = (EditText) findViewById(R.id.edtRequiredLoanAmount);
        edtRequiredRepairs = (EditText) findViewById(R.id.edtRequiredRepairs);
        edtSpecialConditions = (EditText) findViewById(R.id.edtSpecialConditions);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        setGet = new SharedPreferenceSetGet(this);
        // Created before the intent is read, since setDataIntoBuyerInfo writes into this object.
        mBuyerInfo = new BuyerInfoModel();
    }

    @Override
    protected void onListener() {
        btnSubmit.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        // Only the three money fields get a NumberTextWatcher; escrow length and repairs stay
        // plain text.
        edtPrice.addTextChangedListener(new NumberTextWatcher(edtPrice));
        edtDownPayment.addTextChangedListener(new NumberTextWatcher(edtDownPayment));
        edtRequiredLoanAmount.addTextChangedListener(new NumberTextWatcher(edtRequiredLoanAmount));
    }

    /**
     * @uses getting data from the previous activity through getExtra and setting the value into all widgets.
     */
    private void getDataFromPreviousActivityBundle() {
        // An exception at any step here is printed, and the extras after that step are not read.
        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getParcelable("offer_details_model_data") != null) {
                    propertiesInfoModel = getIntent().getExtras().getParcelable("offer_details_model_data");
                    Utils.printLog(TAG, "Gson Data > offerDetailsModel> " + gson.toJson(propertiesInfoModel));

                    // The fields are prefilled only when the passed model already has an offer
                    // with a price; the buyer info is built whenever a property model was passed.
                    if (propertiesInfoModel.getOfferDetailsModel() != null) {
                        offerDetailsModel = propertiesInfoModel.getOfferDetailsModel();
                        if (offerDetailsModel.getPrice() != null) {
                            setDataIntoBuyerInfo(propertiesInfoModel);
                            setDataIntoWidgtes(offerDetailsModel);
                        }
                    }
                    setDataIntoBuyerInfo(propertiesInfoModel);
                }
                if (getIntent().getExtras().getString("Address") != null) {
                    tvPropertyAddress.setText(getIntent().getExtras().getString("Address"));
                }
                // getBoolean returns false for a missing key, so the flag stays false unless the
                // extra is present and true.
                if (getIntent().getExtras().getBoolean("CAME_FROM_PROPERTY_EVAUALTION")) {
                    isCameFromAfterEvaluation = getIntent().getExtras().getBoolean("CAME_FROM_PROPERTY_EVAUALTION");
                }
                Utils.printLog(TAG, "isCameFromAfterEvaluation => " + isCameFromAfterEvaluation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserData() {
        try {

            Gson gson = new Gson();
            // Reads the user JSON saved under UserInfoData; Gson returns null for a null string,
            // so with nothing stored the next line throws and the four fields stay null.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            fname = userInfo.getFname();
            lname = userInfo.getLname();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BuyerInfoModel mBuyerInfo;

    private void setDataIntoBuyerInfo(PropertiesInfoModel propertyModelDetails) {

        mBuyerInfo.setName(fname + " " + lname);
        Utils.printLog(TAG, "fname >>" + fname + "lname>>" + lname);
        // Maps the stored type code to a label: "3" gives the buyer string, "5" the service
        // provider string, "4" the literal "Renter", and any other code an empty string.
        if (userInfo.getType().equals(String.valueOf(3))) {
            mBuyerInfo.setType(getString(R.string.buyer));
        } else if (userInfo.getType().equals(String.valueOf(5))) {
            mBuyerInfo.setType(getString(R.string.service_provider));
        } else if (userInfo.getType().equals(String.valueOf(4))) {
            mBuyerInfo.setType("Renter");
        } else {
            mBuyerInfo.setType("");
        }
        // Joined with a comma and space, e.g. address "1 Main St", city "Springfield", state "IL"
        // and zipcode "62701" give "1 Main St, Springfield, IL, 62701".
        mBuyerInfo.setAddress(propertyModelDetails.getAddress() + ", " + propertyModelDetails.getCity()
                + ", " + propertyModelDetails.getState() + ", " + propertyModelDetails.getZipcode());
        mBuyerInfo.setPhone(userInfo.getPhone());
        mBuyerInfo.setEmail(userInfo.getEmail());

        Utils.printLog(TAG, "mBuyerInfo Model " + new Gson().toJson(mBuyerInfo));
    }


    /**
     * @param offerDetailsModel
     * @uses this function is used to setting the value into the fields(EditText/TextView)...
     */
    private void setDataIntoWidgtes(OfferDetailsModel offerDetailsModel) {
        // Special conditions are not restored, since the submit path always sends an empty value
        // for them.
        edtPrice.setText(offerDetailsModel.getPrice());
        edtRequiredLoanAmount.setText(offerDetailsModel.getLoanAmount());
        edtDownPayment.setText(offerDetailsModel.getDownPayment());
        edtLengthEscrow.setText(offerDetailsModel.getEscrow());
        edtRequiredRepairs.setText(offerDetailsModel.getRepairs());
    }

    /**
     * @param view: on Click listener
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btnSubmit:
                submitMakeAnOffertoServer();
                break;
        }
    }

    /**
     * @uses this function is used to get the user input data and check for validation
     */
    private void submitMakeAnOffertoServer() {
        // Values must be read first, because validatingAllFields checks the snapshot strings, not
        // the widgets.
        getUserInputDataFromFields();
        validatingAllFields();
    }

    @Override
    public void onBackPressed() {
        // From the post-evaluation flow, back clears the stack above the buyer home page.
        // Otherwise the normal back runs without setting a result.
        if (isCameFromAfterEvaluation) {
            Intent intent = new Intent(this, BuyerHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * @uses this function is used to get the user entered (input/text) on clicking btn
     */
    private void getUserInputDataFromFields() {
        price = edtPrice.getText().toString().trim();
        downPayment = edtDownPayment.getText().toString().trim();
        requiredLoanAmount = edtRequiredLoanAmount.getText().toString().trim();
        lengthEscrow = edtLengthEscrow.getText().toString().trim();
        requiredRepairs = edtRequiredRepairs.getText().toString().trim();
        // Special conditions are never read from their field; here and in the model step the value
        // is the empty string.
        specialConditions = "";
    }

    /**
     * @uses all fields are checked from here and data is send to the server if all fields are filled.
     * if fields values are empty or there is no internet connection then show popup to the user.
     */
    private void validatingAllFields() {
        // All five fields other than special conditions must be non-empty after trimming; a single
        // blank field shows the empty fields dialog and nothing is sent.
        if (price.length() != 0 && downPayment.length() != 0 && requiredLoanAmount.length() != 0
                && lengthEscrow.length() != 0 && requiredRepairs.length() != 0) {
            if (Utils.checkInternetConnection(this)) {
                // The model is filled before the request is built, because the parameters
                // serialize offerDetailsModel and the success path returns that same object.
                setDataIntoModelAndBackToEvaluationActivity();
                serverOperationToAddMakeAnOffeDataOnServer();
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        }
    }

    /**
     * @uses this function is used to set the user entered values into the OfferDetailsModel.
     */
    private void setDataIntoModelAndBackToEvaluationActivity() {
        specialConditions = "";
        offerDetailsModel.setPrice(price);
        offerDetailsModel.setConditions(specialConditions);
        offerDetailsModel.setDownPayment(downPayment);
        offerDetailsModel.setEscrow(lengthEscrow);
        offerDetailsModel.setRepairs(requiredRepairs);
        offerDetailsModel.setLoanAmount(requiredLoanAmount);
        Utils.printLog(TAG, "Inside Set data gson " + gson.toJson(offerDetailsModel));
    }

    /**
     * @uses to create an intent and pass parceble object and pass to the PropertyEvalutionActivity for UI setting.
     */
    private void goBackToPropertyEvaluationActivity() {
        // Attaches the filled offer under parcable_data with RESULT_OK. Calling
        // super.onBackPressed skips this class's override, so the activity just finishes with that
        // result instead of opening the home page.
        Intent intent = new Intent();
        intent.putExtra("parcable_data", offerDetailsModel);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();

    }

    /**
     * @param hasFocus:
     * @uses hides the soft keyboard when the window loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Utils.hideSoftKeyboard(this, null);
        }
    }

    /**
     * @param v:     view
     * @param event: touch event
     * @uses if touches to the some location then keyboard is hide on touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch still reaches the view's own handling after the keyboard is
        // hidden.
        Utils.hideSoftKeyboard(this, v);
        return false;
    }

    private void serverOperationToAddMakeAnOffeDataOnServer() {
        // The activity is both context and callback, so onResponse or onError runs when the
        // request ends.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetRelatorPropertyAddress());
    }

    /**
     * @return parameter that must be send to the server.
     */
    private Map<String, String> getParamsToGetRelatorPropertyAddress() {
        // A fresh model carries only the property id, user id and offer details, and Gson leaves
        // null fields out by default, so the property JSON holds only these values.
        // propertiesInfoModel must have come from the intent, or this line throws.
        PropertiesInfoModel infoModel = new PropertiesInfoModel();
        infoModel.setPropertyId(propertiesInfoModel.getPropertyId());
        infoModel.setUserId(userID);
        infoModel.setOfferDetailsModel(offerDetailsModel);

        Map<String, String> params = new HashMap<>();
        params.put("action", "addBuyerOfferForProperty");
        params.put("property", new Gson().toJson(infoModel));
        params.put("authId", userAuthId);
        params.put("buyerInfo", new Gson().toJson(mBuyerInfo));
        return params;
    }

    /**
     * @param response:
     * @uses response send from the server on this method or on call back function.
     */
    @Override
    public void onResponse(String response) {
        // The body is only logged; the confirmation popup appears for any reply that reaches this
        // method, whatever it contains.
        Utils.printLog(TAG, "Response => " + response);
        CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(this, "", getString(R.string.txt_make_an_off_popup),
                getString(R.string.ok), "");
        // Replaces the OK button's listener so that dismissing the popup also navigates: the flag
        // chooses between the buyer home page and returning the offer to the caller.
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialogDismiss();
                if (isCameFromAfterEvaluation) {
                    Intent intent = new Intent(MakeAnOfferEvaluationActivity.this, BuyerHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goBackToPropertyEvaluationActivity();
                }
            }
        });
    }

    /**
     * @param message:
     * @uses errorMessage: On call back function or  message that send from the server side.
     */
    @Override
    public void onError(String message) {
        // Failures are only logged. No dialog appears and the activity stays open, so the user can
        // press submit again.
        Utils.printLog(TAG, "Response => " + message);
    }
}
