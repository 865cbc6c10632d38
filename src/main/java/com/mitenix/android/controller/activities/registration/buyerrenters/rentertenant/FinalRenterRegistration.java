/*
 * Collects a user's housing preferences, work and income details through a form and checks them in
 * a fixed order. It turns them into a JSON model and posts it with action "saveProfile". The
 * activity runs in one of two modes chosen by an intent extra. In registration mode the submit
 * button saves, then a second request ("checkEmailForOccupant") decides whether the home page or
 * the sliding tutorial opens. In profile mode the last saved model is read back from shared
 * preferences into the form, submit is hidden, and pressing back saves and closes on success.
 * Checkbox states are mirrored into "0"/"1" string fields that onClick and the loading code update
 * and that saveDataIntoModel copies into the model.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.registration.slidingtutorail.SlidingTutorialActivity;
import com.mitenix.android.helper.NumberTextWatcher;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalRegistrationApiResponse;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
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

import org.json.JSONObject;

/**
 * The activity is its own click, touch and network callback, so the save request started in
 * uploadDataOnServer reports back to onResponse and onError in this class.
 */
public class FinalRenterRegistration extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Each res* string holds "0" or "1" for one checkbox (resPets for the Yes/No pair). They are
     * reset in setValueAtStringIntial, changed by onClick and by loading saved data, and read only
     * by saveDataIntoModel.
     */
    private String userId, userType, resPets, resChkBoxOcean, resChkBoxMount,
            resChkBoxLake, resChkBoxRiver, resChkBoxProperty, resChkBoxCondo, resChkBoxBuilding;
    private CheckBox chkBoxPetsYES, chkBoxPetsNo, chkBoxOcean, chkBoxMount, chkBoxLake, chkBoxRiver, chkBoxProperty, chkBoxCondo, chkBoxBuilding;
    private Button btnSubmit;

    // Validator Object
    private Validator validator;


    private CustomDialog customDialog;

    /**
     * Wraps the user info read from preferences in getUserID; only its user id and type are read
     * back.
     */
    private ApiResponse apiResponse = new ApiResponse();

    private ImageView toolbar_Image_backArrow;
    private LinearLayout mLinearLayout;

    private SharedPreferenceSetGet setGet;

    private Data userInfo = new Data();
    /**
     * Starts blank and is replaced by the saved copy in profile mode. saveDataIntoModel overwrites
     * its fields before each request, so in profile mode any saved field not set there is kept and
     * sent again.
     */
    private FinalUserRegistrationModel finalUserRegistrationModel = new FinalUserRegistrationModel();

    private FinalRegistrationApiResponse finalRegistrationApiResponse = new FinalRegistrationApiResponse();

    private TextView tv_buyer_RegistrationFor;
    private EditText mEdtMonthlyIncome, mEdTextBR, mEdTextBA, mEdtTextSF, mEdtTextUpperSF, mEditTextStories, mEditTextWorkDescription, mEdtWorkExperience, mEditTextCreditScore, mEdtTimeToMove, etFamilyPeople, etPetDescription;
    /**
     * Stays true (registration mode) unless checkActivityComingFrom finds the profile extra.
     * onResponse uses it to choose between the occupant check and closing the screen.
     */
    private boolean isComingFromUserProfile = true;
    /**
     * Read from the "isNavaigateToBackActivity" extra; while true, back leaves without saving, and
     * the first back press clears it.
     */
    private boolean isNavigateBackToPreviousActivity;
    private boolean isDataSavingOnBackPressed = false;
    private LinearLayout llPetDescription;
    /**
     * Email from the stored user info, sent as the "email" parameter of the occupant check; stays
     * "" if getUserID could not read it.
     */
    private String mEmai = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_renter_registeration);
        // Order matters: flags are reset before saved data may set them to "1", views are bound
        // before use, and setGet is created in initObjects before getUserID and
        // checkActivityComingFrom read preferences. onListener runs before
        // checkActivityComingFrom, so profile mode can undo what onListener did to the back arrow.
        // An exception skips every later step.
        try {
            setValueAtStringIntial();
            setReference();
            initObjects();
            onListener();
            getUserID();
            checkActivityComingFrom();
            getInputInDollor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setValueAtStringIntial() {
        // "0" means unchecked, or no pets for resPets; the other seven flags share the same "0"
        // string.
        resPets = String.valueOf(0);
        resChkBoxOcean = resPets;
        resChkBoxMount = resPets;
        resChkBoxLake = resPets;
        resChkBoxRiver = resPets;
        resChkBoxProperty = resPets;
        resChkBoxCondo = resPets;
        resChkBoxBuilding = resPets;
    }

    private void checkActivityComingFrom() {
        try {
            // With no extras, getExtras() returns null and the next line throws. The catch then
            // leaves isComingFromUserProfile at true, so the screen behaves as registration.
            Bundle bundles = getIntent().getExtras();

            // Any non-null value under "AccountForRealtorsProperty" selects profile mode; the
            // value itself is not read.
            if (bundles.getString("AccountForRealtorsProperty") != null) {
                boolean isComingFromAcceptReject = getIntent().getExtras().getBoolean("AcceptReject");
                Utils.printLog(TAG, "Inside  If" + isComingFromAcceptReject);
                this.isNavigateBackToPreviousActivity = getIntent().getExtras().getBoolean("isNavaigateToBackActivity");
                Utils.printLog(TAG, "insdie If" + isComingFromAcceptReject);

                // When back should not simply leave, the screen is titled as a profile;
                // onBackPressed will then submit instead of closing.
                if (!this.isNavigateBackToPreviousActivity) {
                    isDataSavingOnBackPressed = true;
                    tv_buyer_RegistrationFor.setText("User's Profile");
                }

                if (isComingFromAcceptReject && this.isNavigateBackToPreviousActivity) {
                    tv_buyer_RegistrationFor.setText("User's Profile");
                }

                // The "AcceptReject" extra makes the whole form read-only: every text field and
                // checkbox is disabled and submit is hidden, so back only navigates or re-submits
                // the loaded values.
                if (isComingFromAcceptReject) {
                    Utils.printLog(TAG, "insdieaccept diabsle  ");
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

                    btnSubmit.setVisibility(View.GONE);

                    toolbar_Image_backArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                Utils.printLog(TAG, "insdie If");
                // Clearing this makes a successful save close the screen through
                // super.onBackPressed instead of running the occupant email check.
                this.isComingFromUserProfile = false;
                Utils.printLog(TAG, "insdie If" + setGet.getResponse("FinalBuyerRegistrationData", null));

                // This reads back the JSON that onResponse stores under this key. If the key is
                // absent, Gson returns null, the blank model is kept and the remaining fields are
                // left empty.
                FinalUserRegistrationModel savedModel = new Gson().fromJson(setGet.getResponse("FinalBuyerRegistrationData", null), FinalUserRegistrationModel.class);
                // Returning here also skips the back-arrow and submit changes below, so with no
                // saved data the arrow stays hidden (from onListener) and submit stays visible.
                if (savedModel == null) return;
                this.finalUserRegistrationModel = savedModel;
                Log.d(TAG, "data" + new Gson().toJson(this.finalUserRegistrationModel));
                mEdTextBR.setText(this.finalUserRegistrationModel.br);
                mEdTextBA.setText(this.finalUserRegistrationModel.ba);
                try {
                    String savedSquareFeet = String.valueOf(this.finalUserRegistrationModel.sf);
                    Utils.printLog(TAG, "Inside saqaure feet +>" + savedSquareFeet);
                    // saveDataIntoModel stores the range as "lower-upper". For example "800-1200"
                    // splits into "800" and "1200". A value such as "1200-" splits into one
                    // element, so index 1 throws; the inner catch keeps the lower field filled and
                    // leaves the upper one empty.
                    if (savedSquareFeet.contains("-")) {
                        String[] separatingSquareFeet = savedSquareFeet.split("-");
                        mEdtTextSF.setText(separatingSquareFeet[0].trim());
                        mEdtTextUpperSF.setText(separatingSquareFeet[1].trim());
                    } else {
                        mEdtTextSF.setText(String.valueOf(this.finalUserRegistrationModel.sf));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mEditTextStories.setText(this.finalUserRegistrationModel.stories);
                mEditTextWorkDescription.setText(this.finalUserRegistrationModel.workDescription);
                mEdtMonthlyIncome.setText(this.finalUserRegistrationModel.income);
                mEditTextCreditScore.setText(this.finalUserRegistrationModel.creditScore);
                mEdtWorkExperience.setText(this.finalUserRegistrationModel.workExp);
                mEdtTimeToMove.setText(this.finalUserRegistrationModel.timeToMove);
                etFamilyPeople.setText(this.finalUserRegistrationModel.familyPeople != null ? this.finalUserRegistrationModel.familyPeople : "");

                if (this.finalUserRegistrationModel.ocean.equals("1")) {
                    chkBoxOcean.setChecked(true);
                    resChkBoxOcean = String.valueOf(1);
                }

                if (this.finalUserRegistrationModel.mount.equals("1")) {
                    chkBoxMount.setChecked(true);
                    resChkBoxMount = String.valueOf(1);
                }

                if (this.finalUserRegistrationModel.lake.equals("1")) {
                    chkBoxLake.setChecked(true);
                    resChkBoxLake = String.valueOf(1);
                }

                // The cityview field is paired with the River checkbox; saveDataIntoModel writes
                // resChkBoxRiver back into cityview.
                if (this.finalUserRegistrationModel.cityview.equals("1")) {

                    chkBoxRiver.setChecked(true);
                    resChkBoxRiver = String.valueOf(1);
                }

                // These three values may be missing from the saved JSON; a null leaves the box
                // unchecked and its flag at "0".
                if (this.finalUserRegistrationModel.building != null && this.finalUserRegistrationModel.building.equals("1")) {
                    chkBoxBuilding.setChecked(true);
                    resChkBoxBuilding = String.valueOf(1);
                }

                if (this.finalUserRegistrationModel.condo != null && this.finalUserRegistrationModel.condo.equals("1")) {
                    chkBoxCondo.setChecked(true);
                    resChkBoxCondo = String.valueOf(1);
                }

                if (this.finalUserRegistrationModel.property != null && this.finalUserRegistrationModel.property.equals("1")) {
                    chkBoxProperty.setChecked(true);
                    resChkBoxProperty = String.valueOf(1);
                }


                // Any pets value other than "1", for example "0", selects No, hides the
                // description row and keeps resPets at "0". "1" selects Yes and shows the saved
                // description, or "" if none.
                if (this.finalUserRegistrationModel == null || !this.finalUserRegistrationModel.pets.equals("1")) {
                    chkBoxPetsNo.setChecked(true);
                    resPets = String.valueOf(0);
                    llPetDescription.setVisibility(View.GONE);

                } else {
                    chkBoxPetsYES.setChecked(true);
                    resPets = String.valueOf(1);
                    String petDescription = this.finalUserRegistrationModel.petDescription != null ? this.finalUserRegistrationModel.petDescription : "";
                    llPetDescription.setVisibility(View.VISIBLE);
                    etPetDescription.setText(petDescription);
                }
                // Showing the arrow undoes the hiding done in onListener. Hiding submit is what
                // makes onBackPressed save the form instead of doing nothing.
                toolbar_Image_backArrow.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                // Replaces the listener from onListener; both paths end in onBackPressed, which
                // here leaves without saving because the navigate-back flag is set.
                if (isNavigateBackToPreviousActivity) {
                    toolbar_Image_backArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            } else
                this.isComingFromUserProfile = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the income field gets NumberTextWatcher. The text it leaves in the field is what
     * saveDataIntoModel stores, since income is not passed through getStringRemoveSpecialChar.
     */
    private void getInputInDollor() {
        mEdtMonthlyIncome.addTextChangedListener(new NumberTextWatcher(mEdtMonthlyIncome));
    }

    private void typeOfUser() {
        userType = Utils.getUserType(FinalRenterRegistration.this);
        Utils.printLog(TAG, userType);
    }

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
        btnSubmit = findViewById(R.id.act__finalReg_renter_submit_btn);
        toolbar_Image_backArrow = findViewById(R.id.toolbar_Image_backArrow);
        mLinearLayout = findViewById(R.id.ll_final_renterRegistration);
        tv_buyer_RegistrationFor = findViewById(R.id.tv_buyer_RegistrationFor);
        etFamilyPeople = findViewById(R.id.etFamilyPeople);
        etPetDescription = findViewById(R.id.etPetDescription);
        llPetDescription = findViewById(R.id.llPetDescription);
    }

    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
        validator = new Validator();
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
        chkBoxOcean.setOnClickListener(this);
        chkBoxRiver.setOnClickListener(this);
        chkBoxLake.setOnClickListener(this);
        chkBoxBuilding.setOnClickListener(this);
        chkBoxProperty.setOnClickListener(this);
        chkBoxMount.setOnClickListener(this);
        chkBoxCondo.setOnClickListener(this);
        chkBoxPetsNo.setOnClickListener(this);
        chkBoxPetsYES.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        toolbar_Image_backArrow.setOnClickListener(this);
        // checkActivityComingFrom has not run yet, so this field is still true and the arrow is
        // hidden on every start; profile mode shows it again after loading data.
        if (isComingFromUserProfile)
            toolbar_Image_backArrow.setVisibility(View.GONE);

        hidingKeyborads();
        // Both size-range fields get the listener built by Utils.onTextChangedListener, each bound
        // to its own field.
        mEdtTextSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextSF));
        mEdtTextUpperSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextUpperSF));
    }

    private void hidingKeyborads() {
        // Touches on the root layout go to onTouch, which hides the soft keyboard.
        mLinearLayout.setOnTouchListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.act__finalReg_renter_submit_btn:
                finalRenterRegistrationDataSubmission();
                break;


            // For each preference checkbox, the click has already toggled the box, so its new
            // state is copied into the flag: "1" if now checked, otherwise "0".
            case R.id.renter_chkBoxRiver:
                if (this.chkBoxRiver.isChecked()) {
                    this.resChkBoxRiver = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxRiver);
                } else {
                    this.resChkBoxRiver = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxRiver);
                }
                break;

            case R.id.renter_chkBoxMount:
                if (this.chkBoxMount.isChecked()) {
                    this.resChkBoxMount = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxMount);
                } else {
                    this.resChkBoxMount = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxMount);
                }
                break;

            case R.id.renter_chkBoxLake:
                if (this.chkBoxLake.isChecked()) {
                    this.resChkBoxLake = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxLake);
                } else {
                    this.resChkBoxLake = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxLake);
                }
                break;

            case R.id.renter_chkBoxOcean:
                if (this.chkBoxOcean.isChecked()) {
                    this.resChkBoxOcean = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxOcean);

                } else {
                    this.resChkBoxOcean = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxOcean);
                }
                break;

            case R.id.renter_chkBoxProperty:
                if (this.chkBoxProperty.isChecked()) {
                    this.resChkBoxProperty = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxProperty);
                } else {
                    this.resChkBoxProperty = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxProperty);
                }
                break;

            case R.id.renter_chkBoxCondo:
                if (this.chkBoxCondo.isChecked()) {
                    this.resChkBoxCondo = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxCondo);
                } else {
                    this.resChkBoxCondo = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxCondo);
                }
                break;
            case R.id.renter_chkBoxBuilding:
                if (chkBoxBuilding.isChecked()) {
                    this.resChkBoxBuilding = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxBuilding);
                } else {
                    this.resChkBoxBuilding = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxBuilding);
                }
                break;

            // Yes and No behave like a radio pair. Both branches force Yes on and No off, so
            // tapping a checked Yes does not clear it; only tapping No does. Yes also shows the
            // pet description row.
            case R.id.renter_chkBoxPetsYES:
                if (this.chkBoxPetsYES.isChecked()) {
                    this.chkBoxPetsYES.setChecked(true);
                    this.chkBoxPetsNo.setChecked(false);
                    this.resPets = String.valueOf(1);
                    llPetDescription.setVisibility(View.VISIBLE);
                    Utils.printLog(TAG, " if >>" + resPets);
                } else {
                    this.chkBoxPetsYES.setChecked(true);
                    this.chkBoxPetsNo.setChecked(false);
                    this.resPets = String.valueOf(1);
                    llPetDescription.setVisibility(View.VISIBLE);
                    Utils.printLog(TAG, " else>>" + resPets);
                }
                break;

            // Mirror of the Yes case. It also clears the description text, and saveDataIntoModel
            // sends "0" as the description while the row is hidden.
            case R.id.renter_chkBoxPetsNo:
                if (this.chkBoxPetsNo.isChecked()) {
                    this.chkBoxPetsNo.setChecked(true);
                    this.chkBoxPetsYES.setChecked(false);
                    this.resPets = String.valueOf(0);
                    llPetDescription.setVisibility(View.GONE);
                    etPetDescription.setText("");
                    Utils.printLog(TAG, " if >>" + resPets);
                } else {
                    this.chkBoxPetsNo.setChecked(true);
                    this.chkBoxPetsYES.setChecked(false);
                    this.resPets = String.valueOf(0);
                    llPetDescription.setVisibility(View.GONE);
                    etPetDescription.setText("");
                    Utils.printLog(TAG, " else>>" + resPets);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Three outcomes: with the navigate-back flag set, the flag is cleared and the screen
        // closes normally. With submit hidden (profile mode), the form is validated and posted,
        // and the screen closes only after a successful response. With submit visible
        // (registration), back does nothing.
        if (this.isNavigateBackToPreviousActivity) {
            this.isNavigateBackToPreviousActivity = false;
            Utils.printLog(TAG, "onback pressed  isNavigateBackToPreviousActivity");
            super.onBackPressed();
        } else {
            Utils.printLog(TAG, "onback pressed  Data Update ");
            if (btnSubmit.getVisibility() != View.VISIBLE) {
                Utils.printLog(TAG, "onback pressed  Data Update ");
                finalRenterRegistrationDataSubmission();
            } else Utils.printLog(TAG, "onback pressed  => RegisterData ");
        }
    }

    private void finalRenterRegistrationDataSubmission() {

        validatingFields();

    }

    private String getStringRemoveSpecialChar(String data) {
        // Removes currency and grouping characters so the size bounds can be parsed as int, for
        // example "$1,200" becomes "1200".
        data = data.replace("$", "");
        data = data.replace(",", "");
        data = data.replace("£", "");
        return data;
    }

    private void validatingFields() {


        // Only these two stripped copies are used for the range check; the model later stores the
        // unstripped field text.
        String lowerSquareFeet = getStringRemoveSpecialChar(mEdtTextSF.getText().toString().trim());
        String upperSquareFeet = getStringRemoveSpecialChar(mEdtTextUpperSF.getText().toString().trim());


        // Both bounds are required here, even though saveDataIntoModel can store a lower bound
        // alone.
        if (validator.isEmpty(mEdtTextSF.getText().toString().trim())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEdtTextUpperSF.getText().toString().trim())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.checkRange(Integer.parseInt(lowerSquareFeet), Integer.parseInt(upperSquareFeet))) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.registration), getString(R.string.sqaureFeet_range_account_update), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEdTextBR.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEdTextBA.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (!chkBoxPetsYES.isChecked() && !chkBoxPetsNo.isChecked()) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEditTextStories.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(etFamilyPeople.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (chkBoxPetsYES.isChecked() && validator.isEmpty(etPetDescription.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEditTextWorkDescription.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEdtWorkExperience.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEdtMonthlyIncome.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEditTextCreditScore.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(mEdtTimeToMove.getText().toString())) {
            customDialog.showCustomAlertDialog(FinalRenterRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else {
            userCanRegisterAfterValidation();
        }
    }

    private void getUserID() {
        // Reads the logged-in user's JSON from the "UserInfoData" key. If the key is absent or any
        // step throws, the catch leaves userId and userType null and mEmai empty.
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

            apiResponse.setData(userInfo);

            Utils.printLog(TAG, "In response Anbove if" + apiResponse.getData().getUserId());

            // Only a present user id copies the id, type and email into this activity's fields.
            if (apiResponse.getData().getUserId() != null) {
                userId = apiResponse.getData().getUserId();
                userType = apiResponse.getData().getType();
                mEmai = userInfo.getEmail();
                Utils.printLog(TAG, "In mEmai" + mEmai);
                Utils.printLog(TAG, "In In get Id Method USer id " + userId);
                Utils.printLog(TAG, "In In get Id Method USerType " + userType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDataIntoModel() {
        // userId and userType come from getUserID and are sent with every save, including the
        // profile-mode re-save.
        this.finalUserRegistrationModel.userId = userId;
        this.finalUserRegistrationModel.type = userType;
        this.finalUserRegistrationModel.br = this.mEdTextBR.getText().toString();
        this.finalUserRegistrationModel.ba = this.mEdTextBA.getText().toString();

        // Joins the bounds as "lower-upper", for example "800" and "1200" become "800-1200", which
        // checkActivityComingFrom splits back. An empty upper bound stores the lower value alone.
        if (mEdtTextUpperSF.getText().toString().trim().length() != 0) {
            this.finalUserRegistrationModel.sf = this.mEdtTextSF.getText().toString().trim() + "-" + mEdtTextUpperSF.getText().toString().trim();
        } else
            this.finalUserRegistrationModel.sf = this.mEdtTextSF.getText().toString().trim();

        this.finalUserRegistrationModel.stories = this.mEditTextStories.getText().toString();
        this.finalUserRegistrationModel.ocean = resChkBoxOcean;
        this.finalUserRegistrationModel.mount = resChkBoxMount;
        // The River checkbox's flag is stored in cityview, matching how it is read back when
        // loading.
        this.finalUserRegistrationModel.cityview = resChkBoxRiver;
        this.finalUserRegistrationModel.lake = resChkBoxLake;
        this.finalUserRegistrationModel.property = resChkBoxProperty;
        this.finalUserRegistrationModel.condo = resChkBoxCondo;
        this.finalUserRegistrationModel.building = resChkBoxBuilding;
        this.finalUserRegistrationModel.pets = resPets;
        this.finalUserRegistrationModel.workDescription = this.mEditTextWorkDescription.getText().toString();
        this.finalUserRegistrationModel.workExp = this.mEdtWorkExperience.getText().toString();
        this.finalUserRegistrationModel.income = this.mEdtMonthlyIncome.getText().toString();
        this.finalUserRegistrationModel.creditScore = this.mEditTextCreditScore.getText().toString();
        this.finalUserRegistrationModel.timeToMove = this.mEdtTimeToMove.getText().toString();
        this.finalUserRegistrationModel.familyPeople = this.etFamilyPeople.getText().toString();
        // Row visibility, not the checkbox, decides the description: a hidden row sends "0" in
        // place of text.
        if (llPetDescription.getVisibility() == View.VISIBLE) {
            this.finalUserRegistrationModel.petDescription = this.etPetDescription.getText().toString();
        } else {
            this.finalUserRegistrationModel.petDescription = "0";
        }
    }

    private void userCanRegisterAfterValidation() {
        // The model is filled before the connectivity check, so it already holds the entered
        // values even when the offline dialog is shown.
        saveDataIntoModel();
        if (validator.checkConnection(this)) {
            uploadDataOnServer();
        } else
            customDialog.showCustomAlertDialog(this, this.getString(R.string.dialog_title_message), this.getString(R.string.check_connection), this.getString(R.string.ok), this.getString(R.string.empty_string));
    }

    private void uploadDataOnServer() {
        // Stores the model's type before the request is sent, so it is saved whether or not the
        // save succeeds.
        setGet.setResponse("UserTypeAutoRegistration", finalUserRegistrationModel.type);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // The activity is the callback for this request, so the reply arrives in onResponse or
        // onError below.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }


    public Map<String, String> getParams_2() {
        Utils.printLog(TAG, "getNotificationDetails: " + new Gson().toJson(this.finalUserRegistrationModel));
        // The form travels as one JSON string under "data", next to the "action" value that names
        // the operation.
        Map<String, String> params = new HashMap<>();
        params.put("action", "saveProfile");
        params.put("data", new Gson().toJson(this.finalUserRegistrationModel));
        return params;
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "AddressResponseZillow IS" + response);
        try {
            // The raw reply is stored before parsing, whatever its result.
            setGet.setResponse("FinalBuyerData", response);
            Gson gson = new Gson();
            finalRegistrationApiResponse = gson.fromJson(response, FinalRegistrationApiResponse.class);

            // Only a result of "success" saves state and moves on; any other result leaves the
            // user on the form with no message.
            if (finalRegistrationApiResponse.getResult().equals("success")) {

                setGet.setResponse("FinalRenterRegistrationData", new Gson().toJson(this.finalUserRegistrationModel));
                // The model JSON is written under two keys; "FinalBuyerRegistrationData" is the
                // one checkActivityComingFrom reads back in profile mode.
                setGet.setResponse("FinalBuyerRegistrationData", new Gson().toJson(this.finalUserRegistrationModel));
                Utils.printLog(TAG, "saved Data  Renter in Model" + new Gson().toJson(this.finalUserRegistrationModel));
                setGet.setRegistrationFlag("RegistrationFlag", true);
                setGet.setResponse("AutoRegistration", response);
                // Registration mode continues to the occupant email check. Profile mode closes
                // through super.onBackPressed, which bypasses this class's override and so does
                // not submit again.
                if (isComingFromUserProfile) {
                    serverOperationToCheckOccupantsEmail();
                } else {
                    Utils.printLog(TAG, "Insdie Going Via Update Account");
                    super.onBackPressed();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void gotoHomeActivity() {
        // Clears the incomplete-registration flag. NEW_TASK | CLEAR_TASK makes the home activity
        // the only one in a fresh task, so back cannot return to this form.
        setGet.setRegistrationFlag("buyer_renter_incomplete_final_registration", false);
        Utils.printLog(TAG, "Insdie Going Via USer  Profile");
        Intent mIntent = new Intent(this, BuyerHomeActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
    }

    public void gotoSlidingTutorialActivity() {
        Utils.printLog(TAG, "Insdie Going Via USer  Profile");
        // Unlike gotoHomeActivity, this path does not clear the incomplete-registration flag.
        Intent mIntent = new Intent(this, SlidingTutorialActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    private void serverOperationToCheckOccupantsEmail() {
        // Asks the server whether the occupant was invited: "0" opens the home page, any other value the sliding tutorial
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {

            @Override
            public void onResponse(String response) {
                Utils.printLog(FinalRenterRegistration.this.TAG, "Resposne Occupant = " + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // Success is judged by comparing "result" with the successfully_message string
                    // resource. A reply without "invited" does nothing, so the user stays on the
                    // form.
                    if (jsonObject.has("result") && (jsonObject.getString("result").equals(getString(R.string.successfully_message)))) {
                        if (jsonObject.has("invited")) {
                            String invited = jsonObject.getString("invited");
                            Utils.printLog(FinalRenterRegistration.this.TAG, "invited =>" + invited);

                            if (invited.equals("0"))
                                gotoHomeActivity();
                            else
                                gotoSlidingTutorialActivity();
                        }
                    } else Utils.showToast(FinalRenterRegistration.this, getString(R.string.something_went_wrong));

                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed as JSON still sends the user to the home page.
                    gotoHomeActivity();
                }

            }

            @Override
            public void onError(String message) {
                // A failed occupant check only shows a toast; the profile was already saved and
                // the user stays on this screen.
                Utils.showToast(FinalRenterRegistration.this, getString(R.string.something_went_wrong));
            }
        });

        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetOccupantEmail());
    }

    private Map<String, String> getParamsToGetOccupantEmail() {
        Map<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "Occupant Email " + mEmai);
        // The email comes from getUserID; if it could not be loaded, "" is sent.
        params.put("action", "checkEmailForOccupant");
        params.put("email", mEmai);
        return params;
    }


    @Override
    public void onError(String message) {
        // A failed save is only logged: no dialog is shown and the form stays as entered, so the
        // user can press submit again.
        Utils.printLog(TAG, "Error IS" + message);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        Utils.hideSoftKeyboard(this, v);

        // Returning false leaves the touch unconsumed, so normal handling continues after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window loses focus, for example to a dialog, the keyboard is hidden; the view
        // argument is null because no view is tied to this event.
        if (hasFocus == false) Utils.hideSoftKeyboard(this, null);
    }


}
