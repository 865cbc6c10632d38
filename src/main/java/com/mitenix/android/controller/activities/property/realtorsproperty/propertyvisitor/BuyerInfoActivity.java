/*
 * Shows a property visitor's buyer profile in read-only form. onCreate reads a PropertyVisitor
 * parcel from the intent to fill the contact header, and when the visitor's type is 3 it posts a
 * "getUserProfile" request. onResponse parses the reply into a FinalUserRegistrationModel, and
 * setBuyerOtherDetail copies it into the edit texts, check boxes and loan-letter section. The res*
 * strings mirror the yes/no and view check boxes as "0" or "1". Clicks call or email the buyer,
 * open the evaluation screen, or load the loan pre-approval and proof-of-funds images from a fixed
 * remote path; a call that needs the phone permission resumes through request code 77.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.propertyvisitor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalRegistrationApiResponse;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.RealtorCommittedModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the click listener for every interactive view, and as the Volley callback
 * for the single profile request made in getBuyerDetailFromServer.
 */
public class BuyerInfoActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {
    /**
     * Besides tagging log lines, this value is sent as the "BuyerInfoActivity" extra to the
     * evaluation screen.
     */
    private final String TAG = getClass().getSimpleName();
    private CheckBox chkBoxOcean, chkBoxMount, chkBoxRiver, chkBoxLake, chkBoxProperty, chkBoxCondo, chkBoxBuilding, chkBoxWorkingRealtorsYes;
    private CheckBox buyer_chkBoxLoanYes, buyer_chkBoxLoanNo, buyer_chkBoxSellYes, buyer_chkBoxSellNo, buyer_chkBoxWorkingRealtorsNo;
    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private Button btnEvaluation;
    private EditText mEdTextBR, mEdTextBA, mEdtTextSF, mEdtTextUpperSF, mEditTextStories, mEdtWorkingMonths, mEditTextAdditionalComments;
    private EditText mEditTextCash, mEditTextCashUpperLimit, mEditTExtLoanAmount;
    /**
     * These hold the two halves of a "low-high" cash string from the server; for example,
     * "50000-90000" gives "50000" and "90000". upperCashLimit starts as "" and keeps that value
     * when the server sends a single amount.
     */
    private String lowerCashLimit;
    private String upperCashLimit = "";

    /**
     * apiResponse is filled in getUserID from the stored user JSON, and its data supplies userId
     * and userType.
     */
    private ApiResponse apiResponse = new ApiResponse();
    private FinalRegistrationApiResponse finalRegistrationApiResponse = new FinalRegistrationApiResponse();
    private Data userInfo = new Data();
    private String userId, userType;
    private String additionalComments;
    private SharedPreferenceSetGet setGet;
    /**
     * This is replaced twice: by a fresh instance in initObjects, then by the parsed server reply
     * in onResponse. setBuyerOtherDetail reads only the parsed copy.
     */
    private FinalUserRegistrationModel finalUserRegistrationModel = new FinalUserRegistrationModel();
    /**
     * Filled from the nested committed-realtor object when the buyer works with a realtor; it may
     * become null if the server sends no such object.
     */
    private RealtorCommittedModel realtorCommittedModel = new RealtorCommittedModel();
    private EditText tvCommittedRealtorEmail;
    private TextView txtBuyerName, txtBuyerCompany, txtBuyerAddress, txtBuyerPhone, txtBuyerEmail;
    private PropertyVisitor mPropertyVisitor;
    private RelativeLayout rlBuyerDetailContainer;
    private CustomDialog customDialog;
    private Validator validator;
    private LinearLayout llCommittedEmail, llLoanAmount;
    private EditText edtCommittedFname, edtCommittedLname, edtCommittedPhoneNumber;
    private CheckBox chk3Months, chk6Months, chk12Months, chkFriends, chkLooking;
    //*********Update Loan Letter && proof of funds********
    private TextView tvLoanLetter, tvProofFunds;
    private Button btnLoanLetter, btnProofFunds;
    private LinearLayout llParentLoanLetterLayout;
    private RelativeLayout rlLoanLetterImageParent, rlProofImageParent;
    private ImageView mImgPreApprovalLetter, imgCrossLoanLetter, mImgProofFundLetter, imgCrossProofFundLetter;
    private ProgressBar progressBarProofFund, progressBarLoan;
    private TextView txtTakePictureTips;
    /**
     * These are image file names, appended to the remote base path when loaded. A blank value
     * means the buyer has no such document, and the viewers then show a "not uploaded" message
     * instead.
     */
    private String loan_letter = "", fund_proof = "";

    /**
     * Each res* string mirrors a check box as "1" (checked) or "0". Except for the city flag,
     * setValueAtStringIntial sets them all to "0", and setBuyerOtherDetail raises them from server
     * data.
     */
    private String resWorkRealtors;
    private String resSellHouse;
    private String resLoan;
    private String resChkBoxBuilding;
    private String resChkBoxCity;
    private String resChkBoxCondo;
    private String resChkBoxLake;
    private String resChkBoxMount;
    private String resChkBoxOcean;
    private String resChkBoxProperty;
    private String resChkBoxRiver;

    /**
     * These select which document a method handles. Each branching method tests only for
     * LOAN_LETTER, so any other value is treated as proof of funds.
     */
    private static final int PROOF_FUND = 2, LOAN_LETTER = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setReference looks up views. setReference must in turn run
        // before any method that touches a view field.
        setContentView(R.layout.activity_property_visitor_buyer_info);
        // The defaults are set first so that setBuyerOtherDetail, which runs later, can overwrite
        // them with server values.
        setValueAtStringIntial();
        setReference();
        // initObjects must precede getUserID because getUserID reads through setGet.
        initObjects();
        onListener();
        getUserID();
        // This sets mPropertyVisitor, which the server fetch below and the click handlers depend
        // on.
        setBuyerBasicDetail();
        checkActivityComingFrom();
        handleToolbarItemsVisibility();
        //get buyer detail
        if (mPropertyVisitor != null) {
            // Integer.valueOf throws if the type is not numeric. Only type 3 triggers the profile
            // fetch; for any other type the detail container is never made visible by this code.
            if (Integer.valueOf(mPropertyVisitor.type) == 3) {
                getBuyerDetailFromServer();
            }
        }
    }


    private void setValueAtStringIntial() {
        // All res* flags start as "0" (unchecked) until server data says otherwise.
        String TEMP_ZERO = String.valueOf(0);
        resWorkRealtors = TEMP_ZERO;
        resSellHouse = TEMP_ZERO;
        resLoan = TEMP_ZERO;
        resChkBoxBuilding = TEMP_ZERO;
        resChkBoxCondo = TEMP_ZERO;
        resChkBoxProperty = TEMP_ZERO;
        resChkBoxLake = TEMP_ZERO;
        resChkBoxRiver = TEMP_ZERO;
        resChkBoxMount = TEMP_ZERO;
        resChkBoxOcean = TEMP_ZERO;
    }

    /**
     * handing visibility of items on toolbar
     */
    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    /**
     * Getting buyer `basic Detail from putExtra and setting to text view
     */
    private void setBuyerBasicDetail() {
        // The visitor comes in under the "property_visitor" key. When it is absent, the header
        // views keep whatever the layout defines.
        mPropertyVisitor = getIntent().getParcelableExtra("property_visitor");
        if (mPropertyVisitor != null) {
            Utils.printLog(TAG, "Inside Model  Data => " + new Gson().toJson(mPropertyVisitor));
            txtBuyerName.setText(mPropertyVisitor.fname + " " + mPropertyVisitor.lname);
            // A company that is null or only whitespace hides its row rather than showing an empty
            // line.
            if (mPropertyVisitor.company != null && mPropertyVisitor.company.trim().length() != 0)
                txtBuyerCompany.setText(mPropertyVisitor.company);
            else txtBuyerCompany.setVisibility(View.GONE);
            String address = getVisitorAddress(mPropertyVisitor);
            // getVisitorAddress always appends a newline, so the returned string is never empty.
            if (address.length() != 0) {
                txtBuyerAddress.setText(address);
                txtBuyerAddress.setVisibility(View.VISIBLE);
            } else txtBuyerAddress.setVisibility(View.GONE);

            // The phone is shown as "+" followed by the dial code and number; for example, dial
            // code "1" and phone "5551234" give "+15551234". The same concatenation is dialled in
            // onClick and onRequestPermissionsResult.
            txtBuyerPhone.setText("+" + mPropertyVisitor.dialCode + mPropertyVisitor.phone);

            String email = mPropertyVisitor.email;
            String email_new = "Email: ";
            Spannable word = new SpannableString(email_new + email);
            word.setSpan(new ForegroundColorSpan(Color.BLACK), 0, email_new.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), email_new.length(), ((email_new + email).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtBuyerEmail.setText(word);
        }

    }

    /**
     * Builds a two-line address. Line one is the street and unit joined by ", ", and line two is
     * city, state and zip, each followed by ", " except the zip. For example, "12 Oak St", "4B",
     * "Austin", "TX" and "78701" give "12 Oak St, 4B\nAustin, TX, 78701". Null or blank parts are
     * skipped.
     */
    private String getVisitorAddress(PropertyVisitor mPropertyVisitor) {
        StringBuilder stringBuilderAddress = new StringBuilder();
        if (mPropertyVisitor.address != null && mPropertyVisitor.address.trim().length() != 0) {
            stringBuilderAddress.append(mPropertyVisitor.address.trim());
            // The comma is added only when a unit will follow, so a street without a unit has no
            // trailing separator.
            if (mPropertyVisitor.propertyUnit != null && mPropertyVisitor.propertyUnit.trim()
                    .length() != 0) stringBuilderAddress.append(", ");
        }

        if (mPropertyVisitor.propertyUnit != null && mPropertyVisitor.propertyUnit.trim().length() != 0) {
            stringBuilderAddress.append(mPropertyVisitor.propertyUnit.trim());
            stringBuilderAddress.append("\n");
        } else stringBuilderAddress.append("\n");

        if (mPropertyVisitor.city != null && mPropertyVisitor.city.trim().length() != 0) {
            stringBuilderAddress.append(mPropertyVisitor.city.trim());
            stringBuilderAddress.append(", ");
        }
        if (mPropertyVisitor.state != null && mPropertyVisitor.state.trim().length() != 0) {
            stringBuilderAddress.append(mPropertyVisitor.state.trim());
            stringBuilderAddress.append(", ");
        }
        if (mPropertyVisitor.zipcode != null && mPropertyVisitor.zipcode.trim().length() != 0)
            stringBuilderAddress.append(mPropertyVisitor.zipcode.trim());
        return stringBuilderAddress.toString();
    }

    /**
     * Checking if user coming from Property visitor activity; if so, all buyer detail fields are disabled
     */
    private void checkActivityComingFrom() {
        try {
            // If the intent carries no extras, getExtras() returns null. The resulting exception
            // is caught below, and every field stays editable.
            if (getIntent().getExtras()
                    .getString("PropertyVisitorActivity") != null) {
                // Disables every input, so a buyer opened from the visitor list can be viewed but
                // not edited.
                Utils.disableEditText(mEdTextBR);
                Utils.disableEditText(mEdTextBA);
                Utils.disableEditText(mEdtTextSF);
                Utils.disableEditText(mEdtTextUpperSF);
                Utils.disableEditText(mEditTextStories);
                Utils.disableEditText(mEditTextCash);
                Utils.disableEditText(mEditTextCashUpperLimit);
                Utils.disableEditText(mEditTextAdditionalComments);
                Utils.disableEditText(mEdtWorkingMonths);
                Utils.disableEditText(mEditTExtLoanAmount);
                Utils.disableEditText(tvCommittedRealtorEmail);
                Utils.disableEditText(edtCommittedFname);
                Utils.disableEditText(edtCommittedLname);
                Utils.disableEditText(edtCommittedPhoneNumber);
                Utils.disableCheckBox(chkBoxOcean);
                Utils.disableCheckBox(chkBoxMount);
                Utils.disableCheckBox(chkBoxLake);
                Utils.disableCheckBox(chkBoxRiver);
                Utils.disableCheckBox(chkBoxBuilding);
                Utils.disableCheckBox(chkBoxCondo);
                Utils.disableCheckBox(chkBoxProperty);
                Utils.disableCheckBox(buyer_chkBoxSellYes);
                Utils.disableCheckBox(buyer_chkBoxSellNo);
                Utils.disableCheckBox(chkBoxWorkingRealtorsYes);
                Utils.disableCheckBox(buyer_chkBoxWorkingRealtorsNo);
                Utils.disableCheckBox((buyer_chkBoxLoanYes));
                Utils.disableCheckBox((buyer_chkBoxLoanNo));
                Utils.disableCheckBox(chk3Months);
                Utils.disableCheckBox(chk12Months);
                Utils.disableCheckBox(chk6Months);
                Utils.disableCheckBox(chkFriends);
                Utils.disableCheckBox(chkLooking);
                btnEvaluation.setVisibility(View.VISIBLE);
                toolbar_back_image.setVisibility(View.VISIBLE);
                btnEvaluation.setVisibility(View.VISIBLE);
                // The comments box is made multi-line with no enter action, so long saved comments
                // wrap instead of being cut to one line.
                mEditTextAdditionalComments.setSingleLine(false);
                mEditTextAdditionalComments.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Setting buyer other detail that coming from server
     *
     * @param finalUserRegistrationModel
     */
    private void setBuyerOtherDetail(FinalUserRegistrationModel finalUserRegistrationModel) {
        // Copies the parsed profile into the form. Yes/no flags arrive as strings and only "1"
        // counts as yes. Each flag is compared with equals on the model's field.
        mEdTextBR.setText(finalUserRegistrationModel.br);
        mEdTextBA.setText(finalUserRegistrationModel.ba);
        mEditTextStories.setText(finalUserRegistrationModel.stories);
        String savedCash = String.valueOf(finalUserRegistrationModel.cash);
        // A cash value with a dash is a range and is split between the two cash boxes; otherwise
        // the whole value goes to the lower box. For example, "50000-90000" gives "50000" and
        // "90000".
        if (savedCash.contains("-")) {
            String[] separatingCash = savedCash.split("-");
            lowerCashLimit = separatingCash[0].trim();
            upperCashLimit = separatingCash[1].trim();
            Utils.printLog(TAG, "lower cash before Set" + lowerCashLimit + "Uppper Lmit Cash Before Set " + upperCashLimit);
            mEditTextCash.setText(lowerCashLimit);
            mEditTextCashUpperLimit.setText(upperCashLimit);
            Utils.printLog(TAG, "Lower Cash " + lowerCashLimit + "upperlimitcash" + upperCashLimit);

        } else {
            mEditTextCash.setText(finalUserRegistrationModel.cash);
        }

        try {
            String savedSquareFeet = String.valueOf(finalUserRegistrationModel.sf);
            // Square feet follow the same range rule as cash, but inside a try. A failure is only
            // printed, and the boxes set before it remain.
            if (savedSquareFeet.contains("-")) {
                String[] separatingSquareFeet = savedSquareFeet.split("-");
                mEdtTextSF.setText(separatingSquareFeet[0].trim());
                mEdtTextUpperSF.setText(separatingSquareFeet[1].trim());
            } else {
                mEdtTextSF.setText(String.valueOf(finalUserRegistrationModel.sf));
            }
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }
        mEditTextAdditionalComments.setText(finalUserRegistrationModel.comments);
        mEdtWorkingMonths.setText(finalUserRegistrationModel.workingMonths);
        // Each view or property flag set to "1" checks its box and raises the matching res* value
        // to "1"; any other value leaves both unchanged. Note that the cityview flag drives
        // chkBoxRiver and resChkBoxRiver.
        if (finalUserRegistrationModel.ocean.equals("1")) {
            chkBoxOcean.setChecked(true);
            resChkBoxOcean = String.valueOf(1);
        }
        if (finalUserRegistrationModel.mount.equals("1")) {
            chkBoxMount.setChecked(true);
            resChkBoxMount = String.valueOf(1);

        }

        if (finalUserRegistrationModel.lake.equals("1")) {
            chkBoxLake.setChecked(true);
            resChkBoxLake = String.valueOf(1);
        }
        if (finalUserRegistrationModel.cityview.equals("1")) {
            chkBoxRiver.setChecked(true);
            resChkBoxRiver = String.valueOf(1);
        }
        if (finalUserRegistrationModel.building.equals("1")) {
            chkBoxBuilding.setChecked(true);
            resChkBoxBuilding = String.valueOf(1);
        }
        if (finalUserRegistrationModel.condo.equals("1")) {
            chkBoxCondo.setChecked(true);
            resChkBoxCondo = String.valueOf(1);
        }
        if (finalUserRegistrationModel.property.equals("1")) {
            chkBoxProperty.setChecked(true);
            resChkBoxProperty = String.valueOf(1);
        }
        // Exactly one of the yes and no boxes is checked, and resSellHouse is set either way.
        if (finalUserRegistrationModel.needSellHouse.equals("1")) {
            buyer_chkBoxSellYes.setChecked(true);
            resSellHouse = String.valueOf(1);
        } else {
            buyer_chkBoxSellNo.setChecked(true);
            resSellHouse = String.valueOf(0);
        }
        if (finalUserRegistrationModel.workWithRealtor.equals("1")) {
            Utils.printLog(TAG, "Inside if>>" + resWorkRealtors);
            chkBoxWorkingRealtorsYes.setChecked(true);
            resWorkRealtors = String.valueOf(1);
            // When the nested committed-realtor object is null, the field becomes null and the
            // committed-realtor section keeps its current visibility.
            realtorCommittedModel = finalUserRegistrationModel.realtorCommittedModel != null ? finalUserRegistrationModel.realtorCommittedModel : null;
            if (realtorCommittedModel != null) {
                llCommittedEmail.setVisibility(View.VISIBLE);
                tvCommittedRealtorEmail.setText(realtorCommittedModel.realtor_emailCommitted);
                edtCommittedFname.setText(realtorCommittedModel.committedFirstName);
                edtCommittedLname.setText(realtorCommittedModel.committedLastName);
                edtCommittedPhoneNumber.setText(realtorCommittedModel.committedMobileNumber);
            }


        } else {
            Utils.printLog(TAG, "Inside else >>" + resWorkRealtors);
            buyer_chkBoxWorkingRealtorsNo.setChecked(true);
            resWorkRealtors = String.valueOf(0);
            llCommittedEmail.setVisibility(View.GONE);
        }
        // A qualified loan shows the amount and the document section. Otherwise both are hidden
        // and the two file names are cleared, so the image viewers report the documents as not
        // uploaded.
        if (finalUserRegistrationModel.loanQualified.equals("1")) {
            buyer_chkBoxLoanYes.setChecked(true);
            resLoan = String.valueOf(1);
            String savedLoanAmt = finalUserRegistrationModel.loanAmt;
            Utils.printLog(TAG, savedLoanAmt);
            llLoanAmount.setVisibility(View.VISIBLE);
            mEditTExtLoanAmount.setText(savedLoanAmt);
            setDataInLoanLetterLayout(finalUserRegistrationModel);

        } else {
            buyer_chkBoxLoanNo.setChecked(true);
            llLoanAmount.setVisibility(View.GONE);
            resLoan = String.valueOf(0);
            llParentLoanLetterLayout.setVisibility(View.GONE);
            loan_letter = "";
            fund_proof = "";
        }

        //setting buyer type check boxes
        if (finalUserRegistrationModel.buyerProfileType != null && finalUserRegistrationModel.buyerProfileType.trim().length() != 0) {
            uncheckedAllBuyerTypeCheckBoxes();
            setCheckedAsPerBuyerType(finalUserRegistrationModel.buyerProfileType);
        } else {
            uncheckedAllBuyerTypeCheckBoxes();
        }
    }

    private void uncheckedAllBuyerTypeCheckBoxes() {
        chk3Months.setChecked(false);
        chk6Months.setChecked(false);
        chk12Months.setChecked(false);
        chkFriends.setChecked(false);
        chkLooking.setChecked(false);
    }

    //Handling Loan Letter Layout According to data coming from server
    private void setDataInLoanLetterLayout(FinalUserRegistrationModel finalUserRegistrationModel) {
        llParentLoanLetterLayout.setVisibility(View.VISIBLE);
        txtTakePictureTips.setVisibility(View.GONE);
        if (finalUserRegistrationModel.loan_letter != null && finalUserRegistrationModel.loan_letter.trim().length() != 0) {

            tvLoanLetter.setVisibility(View.GONE);
            btnLoanLetter.setVisibility(View.GONE);
            imgCrossLoanLetter.setVisibility(View.GONE);
            loan_letter = finalUserRegistrationModel.loan_letter;
            rlLoanLetterImageParent.setVisibility(View.VISIBLE);
            userCanViewImage(LOAN_LETTER);
        } else {
            tvLoanLetter.setVisibility(View.GONE);
            btnLoanLetter.setVisibility(View.GONE);
            imgCrossLoanLetter.setVisibility(View.GONE);
            rlLoanLetterImageParent.setVisibility(View.GONE);
        }
        if (finalUserRegistrationModel.fund_proof != null && finalUserRegistrationModel.fund_proof.trim().length() != 0) {
            //Make uplod button gone
            tvProofFunds.setVisibility(View.GONE);
            btnProofFunds.setVisibility(View.GONE);
            imgCrossProofFundLetter.setVisibility(View.GONE);
            fund_proof = finalUserRegistrationModel.fund_proof;
            rlProofImageParent.setVisibility(View.VISIBLE);
            userCanViewImage(PROOF_FUND);

        } else {
            fund_proof = "";
            tvProofFunds.setVisibility(View.GONE);
            btnProofFunds.setVisibility(View.GONE);
            imgCrossProofFundLetter.setVisibility(View.GONE);
            rlProofImageParent.setVisibility(View.GONE);
        }

    }


    /**
     * Setting Check  buyer profile type
     *
     * @param i buyer profile type
     */
    private void setCheckedAsPerBuyerType(String i) {
        int buyerType = Integer.parseInt(i);
        if (buyerType == 1) {
            chk3Months.setChecked(true);
        } else if (buyerType == 2) {
            chk6Months.setChecked(true);
        } else if (buyerType == 3) {
            chk12Months.setChecked(true);
        } else if (buyerType == 4) {
            chkFriends.setChecked(true);
        } else if (buyerType == 5) {
            chkLooking.setChecked(true);
        }
    }

    /**
     * Attaches a NumberTextWatcher to each of the two cash fields and to the loan amount field.
     */
    private void appendDollerSignInEditText() {
        mEditTextCash.addTextChangedListener(new NumberTextWatcher(mEditTextCash));
        mEditTextCashUpperLimit.addTextChangedListener(new NumberTextWatcher(mEditTextCashUpperLimit));
        mEditTExtLoanAmount.addTextChangedListener(new NumberTextWatcher(mEditTExtLoanAmount));

    }

    @Override
    protected void setReference() {

        mEditTextCash = (EditText) findViewById(R.id.act_final_buyer_cash);
        mEditTextCashUpperLimit = (EditText) findViewById(R.id.act_final_buyer_cashUpperLimit);
        llLoanAmount = (LinearLayout) findViewById(R.id.ll_qualifiedLoan);
        mEditTExtLoanAmount = (EditText) findViewById(R.id.act_final_buyer_loanAmount);
        mEdTextBR = (EditText) findViewById(R.id.act_final_Buyer_EdtBR);
        mEdTextBA = (EditText) findViewById(R.id.act_final_Buyer_EdtBA);
        mEdtTextSF = (EditText) findViewById(R.id.act_final_Buyer_EdtSF);
        mEdtTextUpperSF = (EditText) findViewById(R.id.actFinalBuyerUpperSF);
        mEditTextStories = (EditText) findViewById(R.id.act_final_Buyer_EdtStories);
        chkBoxOcean = (CheckBox) findViewById(R.id.buyer_chkBoxOcean);
        chkBoxMount = (CheckBox) findViewById(R.id.buyer_chkBoxMount);
        chkBoxRiver = (CheckBox) findViewById(R.id.buyer_chkBoxRiver);
        chkBoxLake = (CheckBox) findViewById(R.id.buyer_chkBoxLake);
        chkBoxProperty = (CheckBox) findViewById(R.id.buyer_chkBoxProperty);
        chkBoxCondo = (CheckBox) findViewById(R.id.buyer_chkBoxCondo);
        chkBoxBuilding = (CheckBox) findViewById(R.id.buyer_chkBoxBuilding);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        buyer_chkBoxLoanYes = (CheckBox) findViewById(R.id.buyer_chkBoxLoanYes);
        buyer_chkBoxLoanNo = (CheckBox) findViewById(R.id.buyer_chkBoxLoanNo);
        buyer_chkBoxSellYes = (CheckBox) findViewById(R.id.buyer_chkBoxSellYes);
        buyer_chkBoxSellNo = (CheckBox) findViewById(R.id.buyer_chkBoxSellNo);
        chkBoxWorkingRealtorsYes = (CheckBox) findViewById(R.id.chkBoxWorkingRealtorsYes);
        buyer_chkBoxWorkingRealtorsNo = (CheckBox) findViewById(R.id.buyer_chkBoxWorkingRealtorsNo);
        mEdtWorkingMonths = (EditText) findViewById(R.id.act_buyer_workMonth);
        btnEvaluation = (Button) findViewById(R.id.btnPropertyEvaluation);
        mEditTextAdditionalComments = (EditText) findViewById(R.id.act_final_Buyer_EdtAddtionalComments);
        txtBuyerName = (TextView) findViewById(R.id.txtBuyerName);
        txtBuyerCompany = (TextView) findViewById(R.id.txtBuyerCompany);
        txtBuyerAddress = (TextView) findViewById(R.id.txtBuyerAddress);
        txtBuyerPhone = (TextView) findViewById(R.id.txtBuyerPhone);
        txtBuyerEmail = (TextView) findViewById(R.id.txtBuyerEmail);
        rlBuyerDetailContainer = (RelativeLayout) findViewById(R.id.rlBuyerDetailContainer);
        tvCommittedRealtorEmail = (EditText) findViewById(R.id.tvCommittedRealtorEmail);
        llCommittedEmail = (LinearLayout) findViewById(R.id.llCommittedEmail);
        edtCommittedFname = (EditText) findViewById(R.id.edtCommittedFname);
        edtCommittedLname = (EditText) findViewById(R.id.edtCommittedLname);
        edtCommittedPhoneNumber = (EditText) findViewById(R.id.edtCommittedPhoneNumber);
        chk3Months = findViewById(R.id.chk3Months);
        chk6Months = findViewById(R.id.chk6Months);
        chk12Months = findViewById(R.id.chk12Months);
        chkFriends = findViewById(R.id.chkFriends);
        chkLooking = findViewById(R.id.chkLooking);
        //-----***in Last loan Letter layout------
        tvLoanLetter = findViewById(R.id.tvLoanLetter);
        btnLoanLetter = findViewById(R.id.btnLoanLetter);
        tvProofFunds = findViewById(R.id.tvProofFunds);
        btnProofFunds = findViewById(R.id.btnProofFunds);
        llParentLoanLetterLayout = findViewById(R.id.llParentLoanLetterLayout);
        rlLoanLetterImageParent = findViewById(R.id.rlLoanLetterImageParent);
        rlProofImageParent = findViewById(R.id.rlProofImageParent);
        mImgPreApprovalLetter = findViewById(R.id.mImgPreApprovalLetter);
        imgCrossLoanLetter = findViewById(R.id.imgCrossLoanLetter);
        mImgProofFundLetter = findViewById(R.id.mImgProofFundLetter);
        imgCrossProofFundLetter = findViewById(R.id.imgCrossProofFundLetter);
        progressBarProofFund = findViewById(R.id.progressBarProofFund);
        progressBarLoan = findViewById(R.id.progressBarLoan);
        txtTakePictureTips = findViewById(R.id.txtTakePictureTips);


    }


    /**
     * Reads the user type through Utils and overwrites the value that getUserID may have set.
     */
    private void typeOfUser() {
        userType = Utils.getUserType(this);
        Utils.printLog(TAG, userType);
    }

    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
        finalUserRegistrationModel = new FinalUserRegistrationModel();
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
        buyer_chkBoxLoanYes.setOnClickListener(this);
        buyer_chkBoxLoanNo.setOnClickListener(this);
        buyer_chkBoxSellYes.setOnClickListener(this);
        buyer_chkBoxSellNo.setOnClickListener(this);
        chkBoxWorkingRealtorsYes.setOnClickListener(this);
        buyer_chkBoxWorkingRealtorsNo.setOnClickListener(this);
        toolbar_back_image.setOnClickListener(this);
        btnEvaluation.setOnClickListener(this);
        mImgPreApprovalLetter.setOnClickListener(this);
        mImgProofFundLetter.setOnClickListener(this);
        txtBuyerPhone.setOnClickListener(this);
        txtBuyerEmail.setOnClickListener(this);
        this.additionalComments = "";
        btnLoanLetter.setOnClickListener(this);
        btnProofFunds.setOnClickListener(this);
        mEdtTextSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextSF));
        mEdtTextUpperSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextUpperSF));


    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Ids without a case, such as the check boxes, do nothing
        // here.
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                BuyerInfoActivity.this.onBackPressed();
                break;

            case R.id.txtBuyerPhone:
                // Request code 77 is the same code handled in onRequestPermissionsResult, which
                // places the call once the permission is granted.
                if (PermissionManager.checkPhoneCallPermission(this, 77) && mPropertyVisitor.phone != null) {
                    makePhoneCall("+" + mPropertyVisitor.dialCode + mPropertyVisitor.phone);
                }
                break;
            case R.id.txtBuyerEmail:
                // With no email on record, an empty recipient array is passed rather than a null
                // entry.
                Utils.sendEmail(this, mPropertyVisitor.email != null ? new String[]{mPropertyVisitor.email} : new String[]{}, "", "", "");
                break;
            case R.id.btnPropertyEvaluation:
                goToPropertyEvaluationSheet();
                break;
            case R.id.btnLoanLetter:
                // The button reloads the inline image only while online; offline, it shows a
                // connection dialog and loads nothing.
                if (Utils.checkInternetConnection(this)) userCanViewImage(LOAN_LETTER);
                else
                    new CustomDialog().showCustomAlertDialog(BuyerInfoActivity.this, "", getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;
            case R.id.mImgPreApprovalLetter:
                // Tapping an inline thumbnail opens the same document full size in a dialog.
                showImageOnDialog(LOAN_LETTER);

                break;
            case R.id.btnProofFunds:
                if (Utils.checkInternetConnection(this)) userCanViewImage(PROOF_FUND);
                else
                    new CustomDialog().showCustomAlertDialog(BuyerInfoActivity.this, "", getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;
            case R.id.mImgProofFundLetter:
                showImageOnDialog(PROOF_FUND);
                break;


        }
    }


    /**
     * Opens the chosen document in a modal dialog and also reloads its inline thumbnail. A blank
     * file name does nothing at all, unlike userCanViewImage, which shows a message. Exceptions
     * while building the dialog are printed and otherwise ignored.
     */
    private void showImageOnDialog(int type_document) {
        String imageUrl;
        if (type_document == LOAN_LETTER) imageUrl = loan_letter;
        else imageUrl = fund_proof;
        Utils.printLog(TAG, "Now user can view image" + imageUrl);
        if (imageUrl != null && imageUrl.trim().length() != 0) {
            try {

                final AlertDialog alertDialog = new AlertDialog.Builder(BuyerInfoActivity.this).create();
// Get the layout inflater
                LayoutInflater inflater = this.getLayoutInflater()
                ;

// Inflate and set the layout for the dialog
// Pass null as the parent view because its going in the dialog layout

                final View alertDialogView = inflater.inflate(R.layout.buyre_letter_layout, null);
                alertDialog.setView(alertDialogView);
                ImageView imgLetter = (ImageView) alertDialogView.findViewById(R.id.imgLetter);
                ImageView imgCross = (ImageView) alertDialogView.findViewById(R.id.imgCross);
                final ProgressBar progressBar = (ProgressBar) alertDialogView.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // Both the memory cache and the network cache are disabled, so every open
                // downloads the file again and shows any replaced file stored under the same name.
                // The spinner hides on both success and failure.
                Picasso.with(BuyerInfoActivity.this)
                        .load("https://s3-us-west-2.amazonaws.com/mitenix-image/images/license_images/" + imageUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imgLetter, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                //remove background of dialog
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // This second setView, which adds left, top, right and bottom spacing of 40, 70,
                // 40 and 70, replaces the plain setView above.
                alertDialog.setView(alertDialogView, 40, 70, 40, 70);
                // Because the dialog cannot be cancelled, back presses and outside touches are
                // ignored; only the cross icon closes it.
                alertDialog.setCancelable(false);
                alertDialog.show();
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                if (type_document == LOAN_LETTER) {
                    rlLoanLetterImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(type_document, imageUrl, mImgPreApprovalLetter);
                } else {
                    rlProofImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(type_document, imageUrl, mImgProofFundLetter);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the chosen document into its inline thumbnail and makes the thumbnail's container
     * visible. When the stored file name is blank, it instead shows a dialog saying the buyer has
     * not uploaded that document.
     */
    private void userCanViewImage(int type_document) {
        String imageUrl;
        if (type_document == LOAN_LETTER) imageUrl = loan_letter;
        else imageUrl = fund_proof;
        Utils.printLog(TAG, "Now user can view image" + imageUrl);
        if (imageUrl != null && imageUrl.trim().length() != 0) {
            try {
                if (type_document == LOAN_LETTER) {
                    rlLoanLetterImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(type_document, imageUrl, mImgPreApprovalLetter);
                } else {
                    rlProofImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(type_document, imageUrl, mImgProofFundLetter);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String message;
            if (type_document == LOAN_LETTER)
                message = "Buyer has not uploaded Loan pre-Approval letter.";
            else message = "Buyer has not uploaded Proof of Funds letter.";
            new CustomDialog().showCustomAlertDialog(this, "", message, getString(R.string.ok), "");
        }
    }

    /**
     * Shows the progress bar for the given document type, loads the file with caching off, and
     * hides the same bar whether the load succeeds or fails. type_document is read inside the
     * callback, so it must stay effectively final.
     */
    private void showImageInImageViewViaPicasso(int type_document, String imageUrl, ImageView imageView) {
        if (type_document == LOAN_LETTER) progressBarLoan.setVisibility(View.VISIBLE);
        else progressBarProofFund.setVisibility(View.VISIBLE);
        Picasso.with(this)
                .load("https://s3-us-west-2.amazonaws.com/mitenix-image/images/license_images/" + imageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        if (type_document == LOAN_LETTER)
                            progressBarLoan.setVisibility(View.GONE);
                        else progressBarProofFund.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                        if (type_document == LOAN_LETTER)
                            progressBarLoan.setVisibility(View.GONE);
                        else progressBarProofFund.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Go to property evaluation sheet activity
     */
    private void goToPropertyEvaluationSheet() {
        // Passes this screen's TAG under "BuyerInfoActivity" and the same visitor parcel, so the
        // evaluation screen can tell where it was opened from and which buyer it concerns.
        Utils.printLog(TAG, "Insdie ====> " + new Gson().toJson(mPropertyVisitor));
        Intent intent = new Intent(this, PropertyEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BuyerInfoActivity", TAG);
        bundle.putParcelable("property_visitor", mPropertyVisitor);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Restores the signed-in user from the JSON stored under "UserInfoData". When nothing is
     * stored, Gson returns null, the next call throws, and the catch leaves userId and userType
     * unset.
     */
    private void getUserID() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            apiResponse.setData(userInfo);
            Utils.printLog(TAG, "In response Anbove if" + apiResponse.getData().getUserId());
            if (apiResponse.getData().getUserId() != null) {
                userId = apiResponse.getData().getUserId();
                userType = apiResponse.getData().getType();
                Utils.printLog(TAG, "In In get Id Method USerType " + userType + "----type" + userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetch Buyer Info from server and sholw on  layout
     */
    private void getBuyerDetailFromServer() {

        try {
            // The reply arrives asynchronously in onResponse or onError, because this activity is
            // passed as the callback.
            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
            volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the three form fields of the profile request. For example, a visitor with buyerId
     * "42" and type "3" yields action=getUserProfile, userId=42, type=3. The serialized model is
     * only logged, not sent.
     */
    public Map<String, String> getParams_2() {
        Gson gson = new Gson();
        String json = gson.toJson(finalUserRegistrationModel);
        Utils.printLog(TAG, "getNotificationDetails: " + json);
        Map<String, String> param = new HashMap<>();
        param.put("action", "getUserProfile");
        param.put("userId", mPropertyVisitor.buyerId);
        param.put("type", mPropertyVisitor.type);
        return param;
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "Response Is " + response);
        String data = Utils.parseApiResponseData(response);
        if (data != null) {
            try {
                rlBuyerDetailContainer.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                finalUserRegistrationModel = gson.fromJson(data, FinalUserRegistrationModel.class);
                setBuyerOtherDetail(finalUserRegistrationModel);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String message) {
        // Failures are only logged, and the user sees no message.
        Utils.printLog(TAG, "Error Is " + message);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utils.hideSoftKeyboard(this, view);
        return false;
    }


    /**
     * A null number shows a "no contact" toast instead of the call popup.
     */
    private void makePhoneCall(String contactNo) {
        try {
            if (contactNo != null)
                Utils.showPhoneCallPopup(this, contactNo);
            else Toast.makeText(this, R.string.no_contact_available, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 77:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPropertyVisitor.phone != null)
                        makePhoneCall("+" + mPropertyVisitor.dialCode + mPropertyVisitor.phone);
                } else
                    Utils.showToast(this, getResources().getString(R.string.phone_call_permission_msg));
                break;

        }
    }

}
