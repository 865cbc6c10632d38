/*
 * Shows a property visitor's contact card and, for renter visitor types, the renter's saved
 * housing preferences fetched from the server. onCreate binds the views and reads the
 * PropertyVisitor parcelable from the intent into mPropertyVisitor. If the visitor's type is 3 or
 * 4, it posts a getUserProfile request, and onResponse parses the returned JSON into a
 * FinalUserRegistrationModel that fills the edit texts and check boxes. When the launching intent
 * carries the PropertyVisitorActivity extra, every edit text and check box is made read-only and
 * the evaluation button appears, which forwards the visitor to PropertyEvaluationActivity. Tapping
 * the phone or email line starts a call, after the runtime permission with request code 77, or an
 * email.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.helper.NumberTextWatcher;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertyVisitor;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own Volley callback, so onResponse and onError receive the reply to the profile
 * request posted in getRenterDetailFromServer; onClick serves the views wired in onListener, and
 * onTouch hides the soft keyboard.
 */
public class RenterInfoActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Together with userInfo, replaced in getUserID by the data parsed from shared preferences;
     * apiResponse only wraps that data to read the user id and type.
     */
    private ApiResponse apiResponse = new ApiResponse();
    private Data userInfo = new Data();
    private SharedPreferenceSetGet setGet;
    private Validator validator;
    private EditText mEdTextBR, mEdTextBA, mEdtTextSF, mEdtTextUpperSF, mEditTextStories, mEditTextWorkDescription, mEdtMonthlyIncome;
    private EditText mEditTextCreditScore, mEdtWorkExperience, mEdtTimeToMove;
    private CheckBox chkBoxPetsYES, chkBoxPetsNo;
    private CheckBox chkBoxOcean, chkBoxMount, chkBoxLake, chkBoxRiver;
    private CheckBox chkBoxProperty, chkBoxCondo, chkBoxBuilding;
    private Button btnEvaluation;
    private ImageView toolbar_back_image;
    private String userId, userType;
    /**
     * Flags kept as the strings "0" or "1". setValueAtStringInitial starts them all at "0", and
     * setRenterOtherDetail raises each one to "1" when the server value is "1"; only resPets is
     * ever set back to "0".
     */
    private String resPets, resChkBoxOcean, resChkBoxMount, resChkBoxLake, resChkBoxRiver;
    private String resChkBoxProperty, resChkBoxCondo, resChkBoxBuilding;
    private CustomDialog customDialog;
    /**
     * Visitor passed in the intent under "property_visitor". When the extra is absent this stays
     * null, no profile request is made and the contact card keeps its layout defaults.
     */
    private PropertyVisitor mPropertyVisitor;
    private ImageView settingBtn, infoBtn;

    private TextView txtBuyerName, txtBuyerCompany, txtBuyerAddress, txtBuyerPhone, txtBuyerEmail;
    private RelativeLayout rlRenterDetailContainer;
    /**
     * Starts empty so getParams_2 can serialise it for logging before the server reply replaces it
     * in onResponse.
     */
    private FinalUserRegistrationModel finalUserRegistrationModel = new FinalUserRegistrationModel();
    private EditText etFamilyPeople;
    private EditText etPetDescription;
    private LinearLayout llPetDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_visitor_renter_info);

        // It is used to set the string values to "0" when the activity starts
        setValueAtStringInitial();
        //call setReference() - used to set the reference of Xml Components
        setReference();

        //call initObjects() - used to initialize classes which are required in this Activity
        initObjects();

        //call onListener()- used to handle the ClickListeners of the Views of this Activity
        onListener();
        // These steps must run after setReference because each touches views it looked up.
        // setBuyerBasicDetail must also come before the type check below, since it is what fills
        // mPropertyVisitor.
        handleToolbarItemsVisibility();
        setBuyerBasicDetail();
        getUserID();
        // check whether this activity was opened from PropertyVisitorActivity
        checkActivityComingFrom();

        if (mPropertyVisitor != null) {
            // Integer.valueOf throws NumberFormatException when type is null or not a decimal
            // number, and nothing in onCreate catches it.
            int visitorType = Integer.valueOf(mPropertyVisitor.type);
            // renter details are only fetched for visitor types 3 and 4
            if (visitorType == 3
                    || visitorType == 4) {
                getRenterDetailFromServer();
            } else {
                // Other visitor types get no renter details, so the whole preferences block is
                // hidden and no request is sent.
                rlRenterDetailContainer.setVisibility(View.GONE);
            }
        }
    }

    private void setBuyerBasicDetail() {
        // Fills mPropertyVisitor as a side effect; onCreate, onClick, getParams_2 and
        // goToPropertyEvaluationSheet all read this field afterwards.
        mPropertyVisitor = getIntent().getParcelableExtra("property_visitor");
        if (mPropertyVisitor != null) {
            txtBuyerName.setText(mPropertyVisitor.fname + " " + mPropertyVisitor.lname);
            // The company line is hidden when the value is null, empty or made only of spaces.
            if (mPropertyVisitor.company != null && mPropertyVisitor.company.trim().length() != 0) {
                txtBuyerCompany.setText(mPropertyVisitor.company);
            } else txtBuyerCompany.setVisibility(View.GONE);

            String address;
            // A ready-made property address takes precedence; otherwise one is assembled from the
            // separate address parts.
            if (mPropertyVisitor.mVisitorPropertyAddress != null) {
                address = mPropertyVisitor.mVisitorPropertyAddress;
            } else {
                address = getVisitorAddress(mPropertyVisitor);
            }

            // getVisitorAddress always appends a line break, so its result is never empty; only an
            // empty mVisitorPropertyAddress hides the address line.
            if (address.length() != 0) {
                txtBuyerAddress.setText(address);
                txtBuyerAddress.setVisibility(View.VISIBLE);
            } else
                txtBuyerAddress.setVisibility(View.GONE);

            // Example: dialCode "1" and phone "5551234" show as "+15551234"; onClick and
            // onRequestPermissionsResult build the same string to dial.
            txtBuyerPhone.setText("+" + mPropertyVisitor.dialCode + mPropertyVisitor.phone);
            String email = mPropertyVisitor.email;
            String emailKey = "Email: ";
            // The key "Email: " has 7 characters, so characters 0 to 7 are black and the rest,
            // from index 7 to the end, use colorPrimary. A null email would appear as the text
            // "null".
            Spannable emailSpan = new SpannableString(emailKey + email);
            emailSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, emailKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emailSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), emailKey.length(), (emailKey + email).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtBuyerEmail.setText(emailSpan);
        }
    }

    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    /**
     * Builds a two-line address, trimming each part and skipping it when null or blank. Example:
     * "12 Main St", "Apt 4", "Springfield", "IL", "62701" gives "12 Main St, Apt 4\nSpringfield,
     * IL, 62701"; with no zip it ends in "IL, ".
     */
    private String getVisitorAddress(PropertyVisitor propertyVisitor) {
        StringBuilder addressStringBuilder = new StringBuilder();
        if (propertyVisitor.address != null && propertyVisitor.address.trim().length() != 0) {
            addressStringBuilder.append(propertyVisitor.address.trim());
            // The separator is written only when a unit follows, so a street without a unit gets
            // no trailing comma.
            if (propertyVisitor.propertyUnit != null && propertyVisitor.propertyUnit.trim().length() != 0)
                addressStringBuilder.append(", ");
        }
        if (propertyVisitor.propertyUnit != null && propertyVisitor.propertyUnit.trim().length() != 0) {
            addressStringBuilder.append(propertyVisitor.propertyUnit.trim());
            addressStringBuilder.append("\n");
        } else addressStringBuilder.append("\n");
        if (propertyVisitor.city != null && propertyVisitor.city.trim().length() != 0) {
            addressStringBuilder.append(propertyVisitor.city.trim());
            addressStringBuilder.append(", ");
        }
        if (propertyVisitor.state != null && propertyVisitor.state.trim().length() != 0) {
            addressStringBuilder.append(propertyVisitor.state.trim());
            addressStringBuilder.append(", ");
        }
        if (propertyVisitor.zipcode != null && propertyVisitor.zipcode.trim().length() != 0) {
            addressStringBuilder.append(propertyVisitor.zipcode.trim());
        }
        return addressStringBuilder.toString();
    }

    /* This method is used to set the string values to "0" when the activity starts */
    private void setValueAtStringInitial() {
        // The chained assignment gives all eight flags the same "0" value before any server data
        // arrives.
        resPets = resChkBoxBuilding = resChkBoxCondo = resChkBoxProperty =
                resChkBoxLake = resChkBoxRiver = resChkBoxMount = resChkBoxOcean = String.valueOf(0);
    }

    /**
     * Puts the form into read-only mode when the screen is opened from the visitor list, keyed by
     * the presence of the PropertyVisitorActivity extra.
     */
    private void checkActivityComingFrom() {
        try {
            // check if activity coming from PropertyVisitorActivity
            if (getIntent().getExtras().getString("PropertyVisitorActivity") != null) {
                Utils.disableEditText(mEdTextBR);
                Utils.disableEditText(mEdTextBA);
                Utils.disableEditText(mEdtTextSF);
                Utils.disableEditText(mEdtTextUpperSF);
                Utils.disableEditText(mEditTextStories);
                Utils.disableEditText(mEditTextWorkDescription);
                Utils.disableEditText(mEdtMonthlyIncome);
                Utils.disableEditText(mEditTextCreditScore);
                Utils.disableEditText(mEdtWorkExperience);
                Utils.disableEditText(mEdtTimeToMove);
                Utils.disableEditText(etFamilyPeople);
                Utils.disableEditText(etPetDescription);

                Utils.disableCheckBox(chkBoxOcean);
                Utils.disableCheckBox(chkBoxMount);
                Utils.disableCheckBox(chkBoxLake);
                Utils.disableCheckBox(chkBoxRiver);
                Utils.disableCheckBox(chkBoxBuilding);
                Utils.disableCheckBox(chkBoxCondo);
                Utils.disableCheckBox(chkBoxProperty);
                Utils.disableCheckBox(chkBoxPetsYES);
                Utils.disableCheckBox(chkBoxPetsNo);

                // The evaluation button is shown only in this mode; otherwise its visibility stays
                // as the layout defines it.
                btnEvaluation.setVisibility(View.VISIBLE);
                toolbar_back_image.setVisibility(View.VISIBLE);
                //OnClick on btnBack
                toolbar_back_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from the server model. The flag checks below call equals on each field, so a
     * null flag throws; onResponse catches that, and every field after it stays unfilled.
     */
    private void setRenterOtherDetail(FinalUserRegistrationModel modal) {
        mEdTextBR.setText(modal.br);
        mEdTextBA.setText(modal.ba);
        mEditTextStories.setText(modal.stories);
        mEditTextWorkDescription.setText(modal.workDescription);
        mEdtMonthlyIncome.setText(modal.income);
        mEditTextCreditScore.setText(modal.creditScore);
        mEdtWorkExperience.setText(modal.workExp);
        mEdtTimeToMove.setText(modal.timeToMove);
        etFamilyPeople.setText(modal.familyPeople != null ? modal.familyPeople : "");
        try {
            // A range is stored as "low-high". For example, "800 - 1200" splits into "800" and
            // "1200", each trimmed into the lower and upper box. "800-" splits into one element,
            // so index 1 throws, is caught here, and only the lower box is filled.
            String savedSquareFeet = String.valueOf(modal.sf);
            if (savedSquareFeet.contains("-")) {
                String[] separatingSquareFeet = savedSquareFeet.split("-");
                mEdtTextSF.setText(separatingSquareFeet[0].trim());
                mEdtTextUpperSF.setText(separatingSquareFeet[1].trim());
            } else {
                mEdtTextSF.setText(String.valueOf(modal.sf));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (modal.ocean.equals("1")) {
            chkBoxOcean.setChecked(true);
            resChkBoxOcean = String.valueOf(1);
        }

        if (modal.mount.equals("1")) {
            chkBoxMount.setChecked(true);
            resChkBoxMount = String.valueOf(1);
        }

        if (modal.lake.equals("1")) {
            chkBoxLake.setChecked(true);
            resChkBoxLake = String.valueOf(1);
        }

        // The cityview value drives the chkBoxRiver box and its resChkBoxRiver flag.
        if (modal.cityview.equals("1")) {
            chkBoxRiver.setChecked(true);
            resChkBoxRiver = String.valueOf(1);
        }

        if (modal.building.equals("1")) {
            chkBoxBuilding.setChecked(true);
            resChkBoxBuilding = String.valueOf(1);
        }

        if (modal.condo.equals("1")) {
            chkBoxCondo.setChecked(true);
            resChkBoxCondo = String.valueOf(1);
        }

        if (modal.property.equals("1")) {
            chkBoxProperty.setChecked(true);
            resChkBoxProperty = String.valueOf(1);
        }

        // Pets is the only flag with an else branch: any value but "1" checks the No box, resets
        // resPets to "0" and hides the description row.
        if (modal.pets.equals("1")) {
            chkBoxPetsYES.setChecked(true);
            resPets = String.valueOf(1);
            String petDesc = modal.petDescription != null ? modal.petDescription : "";
            llPetDescription.setVisibility(View.VISIBLE);
            etPetDescription.setText(petDesc);
        } else {
            chkBoxPetsNo.setChecked(true);
            resPets = String.valueOf(0);
            llPetDescription.setVisibility(View.GONE);
        }

    }

    /* This method is used to get the monthly income in Dollor by adding textwatcher and passing the EditText as parameter */
    private void getInputInDollor() {
        // addTextChangedListener adds to the view's watchers, so each call attaches one more
        // NumberTextWatcher.
        mEdtMonthlyIncome.addTextChangedListener(new NumberTextWatcher(mEdtMonthlyIncome));
    }

    /* This method is used to read the user type of the logged in user and log it */
    private void typeOfUser() {
        userType = Utils.getUserType(this);
        Utils.printLog(TAG, userType);
    }

    /* This method is used to get the refernece of the views from the xml Layout*/
    @Override
    protected void setReference() {
        mEdtMonthlyIncome = findViewById(R.id.act_final_renter_MonthlyIncome);
        mEdTextBR = findViewById(R.id.act_final_renter_EdtBR);
        mEdTextBA = findViewById(R.id.act_final_renter_EdtBA);
        mEdtTextSF = findViewById(R.id.act_final_renter_EdtSF);
        mEdtTextUpperSF = findViewById(R.id.act_final_renter_Upper_EdtSF);
        mEditTextStories = findViewById(R.id.act_final_renter_EdtStories);
        mEditTextWorkDescription = findViewById(R.id.act_final_renter_WorkDescription);
        mEditTextCreditScore = findViewById(R.id.act_final_renter_creditScore);
        chkBoxPetsYES = findViewById(R.id.renter_chkBoxPetsYES);
        chkBoxPetsNo = findViewById(R.id.renter_chkBoxPetsNo);
        chkBoxOcean = findViewById(R.id.renter_chkBoxOcean);
        chkBoxMount = findViewById(R.id.renter_chkBoxMount);
        chkBoxRiver = findViewById(R.id.renter_chkBoxRiver);
        chkBoxLake = findViewById(R.id.renter_chkBoxLake);
        chkBoxProperty = findViewById(R.id.renter_chkBoxProperty);
        chkBoxCondo = findViewById(R.id.renter_chkBoxCondo);
        chkBoxBuilding = findViewById(R.id.renter_chkBoxBuilding);
        mEdtWorkExperience = findViewById(R.id.act_final_renter_EdtWorkExperince);
        mEdtTimeToMove = findViewById(R.id.act_final_renter_TimeToMove);
        btnEvaluation = findViewById(R.id.btnPropertyEvaluation);
        toolbar_back_image = findViewById(R.id.toolbar_back_image);
        settingBtn = findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = findViewById(R.id.toolbar_Image_InformationBtn);
        txtBuyerName = findViewById(R.id.txtBuyerName);
        txtBuyerCompany = findViewById(R.id.txtBuyerCompany);
        txtBuyerAddress = findViewById(R.id.txtBuyerAddress);
        txtBuyerPhone = findViewById(R.id.txtBuyerPhone);
        txtBuyerEmail = findViewById(R.id.txtBuyerEmail);
        rlRenterDetailContainer = findViewById(R.id.rlRenterDetailContainer);
        etFamilyPeople = findViewById(R.id.etFamilyPeople);
        etPetDescription = findViewById(R.id.etPetDescription);
        llPetDescription = findViewById(R.id.llPetDescription);
    }

    /* This method is used to initialize the required objects/variables*/
    @Override
    protected void initObjects() {
        // setGet holds the preferences that getUserID reads later in onCreate, so this must run
        // first.
        setGet = new SharedPreferenceSetGet(this);
        validator = new Validator();
        customDialog = new CustomDialog();
    }

    /* This method is used to set the listener on Views of this Activity*/
    @Override
    protected void onListener() {
        // Check box clicks reach onClick's default branch, so they only toggle the box itself.
        chkBoxOcean.setOnClickListener(this);
        chkBoxRiver.setOnClickListener(this);
        chkBoxLake.setOnClickListener(this);
        chkBoxBuilding.setOnClickListener(this);
        chkBoxProperty.setOnClickListener(this);
        chkBoxMount.setOnClickListener(this);
        chkBoxCondo.setOnClickListener(this);
        chkBoxPetsNo.setOnClickListener(this);
        chkBoxPetsYES.setOnClickListener(this);
        btnEvaluation.setOnClickListener(this);
        txtBuyerPhone.setOnClickListener(this);
        txtBuyerEmail.setOnClickListener(this);
        toolbar_back_image.setVisibility(View.VISIBLE);
        toolbar_back_image.setOnClickListener(this);

        // Each square-foot box gets its own watcher built by Utils for that view.
        mEdtTextSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextSF));
        mEdtTextUpperSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextUpperSF));
    }

    /* This method is used to handle the clicks on the views of this Activity*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image: {
                onBackPressed();
            }
            break;

            case R.id.txtBuyerPhone:
                // Request code 77 ties this check to onRequestPermissionsResult, which places the
                // call once the user grants the permission.
                if (mPropertyVisitor != null && PermissionManager.checkPhoneCallPermission(this, 77)) {
                    if (mPropertyVisitor.phone != null) {
                        makePhoneCall("+" + mPropertyVisitor.dialCode + mPropertyVisitor.phone);
                    }
                }
                break;
            case R.id.txtBuyerEmail:
                // With no visitor or no email, the mail is started with an empty recipient list;
                // subject and body are empty strings.
                Utils.sendEmail(this, mPropertyVisitor != null && mPropertyVisitor.email != null ? new String[]{mPropertyVisitor.email} : new String[]{}, "", "", "");
                break;
            case R.id.btnPropertyEvaluation: {
                goToPropertyEvaluationSheet();
            }
            break;
            default:
                break;
        }
    }

    private void makePhoneCall(String contactNo) {
        try {
            if (contactNo != null) {
                // Shows a confirmation popup with the number rather than dialling straight away.
                Utils.showPhoneCallPopup(this, contactNo);
            } else {
                Toast.makeText(this, R.string.no_contact_available, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)//Checking request code
        {
            case 77:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPropertyVisitor != null && mPropertyVisitor.phone != null) {
                        makePhoneCall("+" + mPropertyVisitor.dialCode + mPropertyVisitor.phone);
                    }
                } else {
                    Utils.showToast(this, getResources().getString(R.string.phone_call_permission_msg));
                }
                break;
        }

    }

    /* This method is used to navigate towards the property evaluation screen */
    private void goToPropertyEvaluationSheet() {
        // The TAG value under the "RenterInfoActivity" key lets the target screen tell where it
        // was opened from, and the visitor parcelable is passed on under the same key it arrived
        // with.
        Intent propertyEvaluationIntent = new Intent(this, PropertyEvaluationActivity.class);
        Bundle propertyBundle = new Bundle();
        propertyBundle.putString("RenterInfoActivity", TAG);
        propertyBundle.putParcelable("property_visitor", mPropertyVisitor);
        propertyEvaluationIntent.putExtras(propertyBundle);
        startActivity(propertyEvaluationIntent);
    }

    /* This method is used to get the internally saved information about USerID and UserType;  */
    private void getUserID() {
        try {
            Gson gson = new Gson();
            // If the stored JSON is null, Gson returns null, getData() then yields null and the
            // next line throws; the catch below leaves userId and userType unset.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            apiResponse.setData(userInfo);
            Utils.printLog(TAG, "In response Anbove if" + apiResponse.getData().getUserId());
            if (apiResponse.getData().getUserId() != null) {
                userId = apiResponse.getData().getUserId(); // get the userId
                userType = apiResponse.getData().getType();
                Utils.printLog(TAG, "In In get Id Method USer id " + userId);
                Utils.printLog(TAG, "In In get Id Method USerType " + userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRenterDetailFromServer() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // Posts to HostUrl.serverUrl; the reply comes back to this activity through onResponse or
        // onError.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Called only under onCreate's non-null check on mPropertyVisitor; its buyerId and type choose
     * whose profile is fetched.
     */
    public Map<String, String> getParams_2() {
        Gson gson = new Gson();
        // The model is serialised only for the log line; it is not part of the request parameters.
        String jsonInString = gson.toJson(finalUserRegistrationModel);
        Utils.printLog(TAG, "getNotificationDetails: " + jsonInString);
        Map<String, String> params = new HashMap<>();
        params.put("action", "getUserProfile");
        params.put("userId", mPropertyVisitor.buyerId);
        params.put("type", mPropertyVisitor.type);
        return params;
    }

    /*This method is used to parse the server response into the renter details and show them*/
    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "AddressResponseZillow is " + response);
        // A null result leaves the container as it was and fills nothing.
        String jsonArrayStr = Utils.parseApiResponseData(response);
        if (jsonArrayStr != null) {
            try {
                // The container is shown before parsing, so it stays visible even when parsing or
                // filling fails.
                rlRenterDetailContainer.setVisibility(View.VISIBLE);
                finalUserRegistrationModel = new Gson().fromJson(jsonArrayStr, FinalUserRegistrationModel.class);
                setRenterOtherDetail(finalUserRegistrationModel);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String response) {
        // Failures are only logged; the form keeps whatever it showed before.
        Utils.printLog(TAG, "Error IS" + response);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the touched view still handle the event after the keyboard is
        // hidden.
        Utils.hideSoftKeyboard(this, view);
        return false;
    }
}
