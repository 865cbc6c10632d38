/*
 * Collects a buyer's search profile and posts it as one JSON string with action saveProfile.
 * onCreate wires the views and reads the stored user record. It then either leaves the form blank
 * or, when the intent carries the AccountForRealtorsProperty extra, fills it from the stored
 * FinalBuyerRegistrationData JSON and may lock it read-only. Checkbox clicks keep "0"/"1" string
 * fields that saveDataIntoModel copies into the model once validatingFields passes. Letter images
 * are picked from the gallery, uploaded at once and shown through Picasso. A success reply stores
 * the model under that same key and routes to the next screen.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters.buyer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import org.json.JSONObject;

/**
 * Activity that is its own click listener, touch listener and Volley callback. onClick switches on
 * view ids, onTouch serves the root layout, and onResponse and onError receive the saveProfile
 * reply. The image upload and the occupant check use their own anonymous callbacks instead.
 */
public class FinalBuyerRegistration extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {
    /**
     * LOAN_LETTER and PROOF_FUND are both the letter selector passed between the image methods and
     * the startActivityForResult request codes, so onActivityResult can tell which letter an image
     * was picked for.
     */
    private static final int LOAN_LETTER = 1;
    private static final int PROOF_FUND = 2;
    /**
     * Request code for the read-storage permission; onRequestPermissionsResult matches on it to
     * reopen the gallery after a grant.
     */
    private static final int REQ_PERMISSION_READ_STORAGE = 75;
    /**
     * Base URL that stored letter file names are appended to when Picasso loads them, e.g. a name
     * ending in "_loanletter.jpg" is fetched from this folder.
     */
    private static final String LICENSE_IMAGE_URL = "https://images.example/images/license_images/";
    private final String TAG = getClass().getSimpleName();
    private EditText mEdTextBR, mEdTextBA, mEdtTextSF, mEdtTextUpperSF, mEditTextStories, mEdtWorkingMonths, mEditTextAdditionalComments;
    private EditText mEditTextCash, mEditTextCashUpperLimit, mEditTExtLoanAmount;
    private EditText edtCommittedFname, edtCommittedLname, edtCommittedPhoneNumber;
    private EditText tvCommittedRealtorEmail;
    private TextView tv_buyer_RegistrationFor;
    private CheckBox chkBoxOcean, chkBoxMount, chkBoxRiver, chkBoxLake, chkBoxProperty, chkBoxCondo, chkBoxBuilding, buyer_chkBoxWorkingRealtorsNo,
            buyer_chkBoxLoanNo, buyer_chkBoxLoanYes, buyer_chkBoxSellYes, buyer_chkBoxSellNo, chkBoxWorkingRealtorsYes;
    private CheckBox chk3Months, chk6Months, chk12Months, chkFriends, chkLooking;
    private ImageView toolbar_Image_backArrow;
    private Button btnSubmit;
    private LinearLayout mLinearLayout, llLoanAmount, llCommittedEmail;
    private CustomDialog customDialog;


    /**
     * The realtor name and mobile fields are filled from the form in validatingFields and read
     * again by saveDataIntoModel. lowerCashLimit holds the lower half of a saved "low-high" cash
     * string during reload.
     */
    private String userId, userType, lowerCashLimit, realtorCommittedFname, realtorLname, realtorMobile;
    /**
     * Each res field mirrors a checkbox as "0" or "1" and is the value actually sent, since
     * saveDataIntoModel reads these strings rather than the boxes. resChkBoxRiver feeds the
     * model's cityview field.
     */
    private String resWorkRealtors, resSellHouse, resLoan, resChkBoxBuilding, resChkBoxProperty,
            resChkBoxCondo, resChkBoxLake, resChkBoxRiver, resChkBoxMount, resChkBoxOcean;

    private ApiResponse apiResponse = new ApiResponse();
    private FinalRegistrationApiResponse finalRegistrationApiResponse = new FinalRegistrationApiResponse();
    private Data userInfo = new Data();
    /**
     * Starts true and stays so unless checkActivityComingFrom finds the AccountForRealtorsProperty
     * extra. onListener reads it before that method runs, and onResponse uses it to choose between
     * the occupant check and the account-update exit.
     */
    private boolean isComingFromUserProfile = true;
    private SharedPreferenceSetGet setGet;
    private FinalUserRegistrationModel finalUserRegistrationModel = new FinalUserRegistrationModel();
    /**
     * isNavigateBackToPreviousActivity comes from the isNavaigateToBackActivity extra and decides
     * whether back pressing leaves the screen or submits the form.
     */
    private boolean isDataSavingOnBackPressed = false, isNavigateBackToPreviousActivity;
    private String additionalComments, mEmail = "";
    private String realtorsCommittedEmail = "";
    private Validator validator;
    private RealtorCommittedModel realtorCommittedModel = new RealtorCommittedModel();
    /**
     * Buyer type code "1" to "5", kept in step with the five exclusive buyer-type checkboxes; "1"
     * matches chk3Months, which setReference ticks by default.
     */
    private String mBuyerType = "1";

    private TextView tvLoanLetter, tvProofFunds;
    private Button btnLoanLetter, btnProofFunds;

    private LinearLayout llParentLoanLetterLayout;
    private RelativeLayout rlLoanLetterImageParent, rlProofImageParent;
    private ImageView mImgPreApprovalLetter, imgCrossLoanLetter, mImgProofFundLetter, imgCrossProofFundLetter;
    private ProgressBar progressBarProofFund, progressBarLoan;
    private TextView txtTakePictureTips;

    /**
     * Holds the upper half of a saved "low-high" cash string while the form is being reloaded.
     */
    private String upperCashLimit = "";
    /**
     * Local file paths of the picked images, used only to decode the bitmap for upload.
     * loan_letter and fund_proof below hold the server-side file names that are saved and
     * displayed.
     */
    private String mImageLoanLetterPath, mImageProofFundPath;
    private int REQUEST_CAMERA = 0;
    /**
     * Empty until an upload succeeds or a saved profile supplies a name; getLoanLetterValidation
     * treats an empty loan_letter as a missing letter.
     */
    private String loan_letter = "";
    private String fund_proof = "";

    /**
     * The calls run in a fixed order. setReference must find the views before anything touches
     * them, and initObjects creates setGet before getUserID and checkActivityComingFrom read
     * shared preferences. checkActivityComingFrom runs after onListener, so the back-arrow
     * listeners it installs replace the generic one. The money watchers are attached only after
     * saved values are written back. Any exception in the chain is only printed, leaving the
     * screen partly set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_buyer_registration);
        try {
            setValueAtStringIntial();
            setReference();
            initObjects();
            onListener();
            getUserID();
            checkActivityComingFrom();
            appendDollerSignInEditText();

            // Asks the ancestor three levels up not to intercept touches while a gesture is on the
            // comments field, so the multi-line text receives the moves itself. The request is
            // lifted on ACTION_UP, and returning false keeps normal EditText handling.
            mEditTextAdditionalComments.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds every res field with "0" so a box the user never clicks is still sent as "0" rather
     * than null.
     */
    private void setValueAtStringIntial() {
        resWorkRealtors = resSellHouse = resLoan = resChkBoxBuilding = resChkBoxCondo =
                resChkBoxProperty = resChkBoxLake = resChkBoxRiver = resChkBoxMount = resChkBoxOcean = String.valueOf(0);
    }

    /**
     * Only the presence of the AccountForRealtorsProperty string extra is tested; its value is not
     * used. The AcceptReject and isNavaigateToBackActivity booleans fall back to false when
     * absent, as Bundle.getBoolean does. Without the extra the method only sets
     * isComingFromUserProfile to true.
     */
    private void checkActivityComingFrom() {
        try {

            if (getIntent().getExtras() != null && getIntent().getExtras().getString("AccountForRealtorsProperty") != null) {
                boolean isComingFromAcceptReject = getIntent().getExtras().getBoolean("AcceptReject");
                Utils.printLog(TAG, "Inside  If" + isComingFromAcceptReject);
                isNavigateBackToPreviousActivity = getIntent().getExtras().getBoolean("isNavaigateToBackActivity");


                // With no back-navigation flag the screen acts as an in-place profile editor. The
                // title changes, and because submit is hidden further down, onBackPressed submits
                // the form instead of leaving.
                if (!isNavigateBackToPreviousActivity) {
                    isDataSavingOnBackPressed = true;
                    tv_buyer_RegistrationFor.setText("User's Profile");
                }
                if (isComingFromAcceptReject && isNavigateBackToPreviousActivity) {
                    tv_buyer_RegistrationFor.setText("User's Profile");
                }
                // Read-only mode for an accept/reject view. Every edit field and checkbox is
                // disabled and submit is hidden. The back arrow gets a listener that calls
                // onBackPressed directly, replacing the one set in onListener.
                if (isComingFromAcceptReject) {
                    Utils.printLog(TAG, "inside accept diabsle  ");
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
                    Utils.disableCheckBox(buyer_chkBoxLoanYes);
                    Utils.disableCheckBox(buyer_chkBoxLoanNo);
                    Utils.disableCheckBox(chk3Months);
                    Utils.disableCheckBox(chk12Months);
                    Utils.disableCheckBox(chk6Months);
                    Utils.disableCheckBox(chkFriends);
                    Utils.disableCheckBox(chkLooking);
                    btnSubmit.setVisibility(View.GONE);

                    toolbar_Image_backArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                }
                isComingFromUserProfile = false;
                Utils.printLog(TAG, "insdie If" + setGet.getResponse("FinalBuyerRegistrationData", null));
                // Rebuilds the form from the JSON that onResponse stores under this key after a
                // successful save. If nothing is stored, Gson returns null for the null string,
                // and the first field access throws into the outer catch, leaving the form blank.
                finalUserRegistrationModel = new Gson().fromJson(setGet.getResponse("FinalBuyerRegistrationData", null), FinalUserRegistrationModel.class);
                Log.d(TAG, "data" + new Gson().toJson(finalUserRegistrationModel));

                mEdTextBR.setText(finalUserRegistrationModel.br);
                mEdTextBA.setText(finalUserRegistrationModel.ba);
                try {
                    // Square feet is saved as "low-high" by saveDataIntoModel, e.g. "1200-2500"
                    // splits back into 1200 and 2500, while a value without a dash fills only the
                    // lower field. A bad split is caught here so the rest of the reload still
                    // runs.
                    String savedSquareFeet = String.valueOf(finalUserRegistrationModel.sf);
                    Utils.printLog(TAG, "Inside saqaure feet +>" + savedSquareFeet);
                    if (savedSquareFeet.contains("-")) {
                        String[] separatingSquareFeet = savedSquareFeet.split("-");
                        mEdtTextSF.setText(separatingSquareFeet[0].trim());
                        mEdtTextUpperSF.setText(separatingSquareFeet[1].trim());
                    } else {
                        mEdtTextSF.setText(String.valueOf(finalUserRegistrationModel.sf));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                mEditTextStories.setText(finalUserRegistrationModel.stories);

                String savedCash = String.valueOf(finalUserRegistrationModel.cash);

                // Cash uses the same "low-high" form, e.g. "50000-90000" gives lowerCashLimit
                // "50000" and upperCashLimit "90000". Unlike square feet there is no inner catch,
                // so an exception here ends the whole reload.
                if (savedCash.contains("-")) {
                    String[] separatingCash = savedCash.split("-");
                    lowerCashLimit = separatingCash[0].trim();
                    upperCashLimit = separatingCash[1].trim();
                    mEditTextCash.setText(lowerCashLimit);
                    mEditTextCashUpperLimit.setText(upperCashLimit);
                    Utils.printLog(TAG, "Lower Cash " + lowerCashLimit + "upperlimitcash" + upperCashLimit);
                } else {
                    mEditTextCash.setText(finalUserRegistrationModel.cash);
                }

                mEditTextAdditionalComments.setText(finalUserRegistrationModel.comments);

                mEdtWorkingMonths.setText(finalUserRegistrationModel.workingMonths);
                // ocean, mount, lake, cityview, building and condo are compared without a null
                // check, so a stored model needs all six; property and the later fields tolerate
                // null. Only "1" ticks a box, and the matching res field is set with it so a
                // resubmit sends the same value.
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
                if (finalUserRegistrationModel.property != null && finalUserRegistrationModel.property.equals("1")) {
                    chkBoxProperty.setChecked(true);
                    resChkBoxProperty = String.valueOf(1);
                }

                // Sell, realtor and loan answers are yes/no pairs: anything other than "1",
                // including null, ticks the No box.
                if (finalUserRegistrationModel.needSellHouse != null && finalUserRegistrationModel.needSellHouse.equals("1")) {
                    buyer_chkBoxSellYes.setChecked(true);
                    resSellHouse = String.valueOf(1);
                } else {
                    buyer_chkBoxSellNo.setChecked(true);
                    resSellHouse = String.valueOf(0);
                }


                // A non-blank stored buyer type replaces the default tick.
                // setCheckedAsPerBuyerType parses it as an int, so a non-numeric value throws into
                // the outer catch.
                if (finalUserRegistrationModel.buyerProfileType != null && finalUserRegistrationModel.buyerProfileType.trim().length() != 0) {
                    uncheckedAllBuyerTypeCheckBoxes();
                    setCheckedAsPerBuyerType(finalUserRegistrationModel.buyerProfileType);
                } else {
                    mBuyerType = "1";
                    uncheckedAllBuyerTypeCheckBoxes();
                }

                Utils.printLog(TAG, "Inside finalUserRegistrationModel.workWithRealtor>>" + finalUserRegistrationModel.workWithRealtor);
                // Realtor Yes shows the committed-realtor block and copies the stored realtor
                // details into it. If the stored model has no realtor object, the field becomes
                // null and the four texts stay unset.
                if (finalUserRegistrationModel.workWithRealtor != null && finalUserRegistrationModel.workWithRealtor.equals("1")) {
                    Utils.printLog(TAG, "Inside if>>" + resWorkRealtors);
                    chkBoxWorkingRealtorsYes.setChecked(true);
                    resWorkRealtors = String.valueOf(1);
                    llCommittedEmail.setVisibility(View.VISIBLE);

                    realtorCommittedModel = finalUserRegistrationModel.realtorCommittedModel != null ? finalUserRegistrationModel.realtorCommittedModel : null;

                    if (realtorCommittedModel != null) {
                        tvCommittedRealtorEmail.setText(realtorCommittedModel.realtor_emailCommitted);
                        edtCommittedFname.setText(realtorCommittedModel.committedFirstName);
                        edtCommittedLname.setText(realtorCommittedModel.committedLastName);
                        edtCommittedPhoneNumber.setText(realtorCommittedModel.committedMobileNumber);
                    }
                } else {
                    // The No branch blanks both the realtor model and the four realtor fields, so
                    // empty strings are what validatingFields and saveDataIntoModel later read.
                    setRealtorCommittedModelEmpty();
                    Utils.printLog(TAG, "Inside else >>" + resWorkRealtors);
                    buyer_chkBoxWorkingRealtorsNo.setChecked(true);
                    resWorkRealtors = String.valueOf(0);
                    llCommittedEmail.setVisibility(View.GONE);
                }

                // Loan Yes restores the amount and passes the stored letter names to
                // setDataInLoanLetterLayout; loan No hides both the amount row and the letter
                // section.
                if (finalUserRegistrationModel.loanQualified != null && finalUserRegistrationModel.loanQualified.equals("1")) {
                    buyer_chkBoxLoanYes.setChecked(true);
                    resLoan = String.valueOf(1);

                    String savedLoanAmt = finalUserRegistrationModel.loanAmt;
                    Utils.printLog(TAG, savedLoanAmt);
                    llLoanAmount.setVisibility(View.VISIBLE);
                    mEditTExtLoanAmount.setText(savedLoanAmt);

                    setDataInLoanLetterLayout(isComingFromAcceptReject, finalUserRegistrationModel);

                } else {
                    buyer_chkBoxLoanNo.setChecked(true);
                    llLoanAmount.setVisibility(View.GONE);
                    resLoan = String.valueOf(0);
                    llParentLoanLetterLayout.setVisibility(View.GONE);
                }

                // In profile mode submit is hidden whatever the flags, which is what makes
                // onBackPressed take its submit branch. The back arrow is shown, and with back
                // navigation enabled it gets a direct onBackPressed listener.
                toolbar_Image_backArrow.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                if (true == isNavigateBackToPreviousActivity)
                    toolbar_Image_backArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

            } else {
                isComingFromUserProfile = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the letter section and, for each letter, either records the stored file name and loads
     * its thumbnail or hides the thumbnail row. In accept/reject mode the pick text, pick button
     * and tips are hidden so letters can only be viewed. The loan text is relabelled "Search" when
     * a loan letter exists.
     */
    private void setDataInLoanLetterLayout(boolean isComingFromAcceptReject, FinalUserRegistrationModel finalUserRegistrationModel) {
        llParentLoanLetterLayout.setVisibility(View.VISIBLE);

        // Loan Letter
        if (finalUserRegistrationModel.loan_letter != null && finalUserRegistrationModel.loan_letter.trim().length() != 0) {
            if (isComingFromAcceptReject) {
                txtTakePictureTips.setVisibility(View.GONE);
                Utils.printLog(TAG, "===============");
                tvLoanLetter.setVisibility(View.GONE);
                btnLoanLetter.setVisibility(View.GONE);
                imgCrossLoanLetter.setVisibility(View.GONE);
            }

            // Stored here so the viewer, validation and the next save reuse the existing name
            // without a new upload.
            loan_letter = finalUserRegistrationModel.loan_letter;
            Utils.printLog(TAG, "===============" + loan_letter);
            tvLoanLetter.setText("Search");
            rlLoanLetterImageParent.setVisibility(View.VISIBLE);
            // loan_letter was just set, so userCanViewImage takes its loading branch and not its
            // no-upload alert.
            userCanViewImage(LOAN_LETTER);
        } else {
            if (isComingFromAcceptReject) {
                txtTakePictureTips.setVisibility(View.GONE);
                tvLoanLetter.setVisibility(View.GONE);
                btnLoanLetter.setVisibility(View.GONE);
                imgCrossProofFundLetter.setVisibility(View.GONE);
            }
            rlLoanLetterImageParent.setVisibility(View.GONE);
        }

        // Proof fund letter
        if (finalUserRegistrationModel.fund_proof != null && finalUserRegistrationModel.fund_proof.trim().length() != 0) {
            if (isComingFromAcceptReject) {
                txtTakePictureTips.setVisibility(View.GONE);
                tvProofFunds.setVisibility(View.GONE);
                btnProofFunds.setVisibility(View.GONE);
                imgCrossProofFundLetter.setVisibility(View.GONE);
            }
            fund_proof = finalUserRegistrationModel.fund_proof;
            rlProofImageParent.setVisibility(View.VISIBLE);
            userCanViewImage(PROOF_FUND);
        } else {
            if (isComingFromAcceptReject) {
                txtTakePictureTips.setVisibility(View.GONE);
                fund_proof = "";
                tvProofFunds.setVisibility(View.GONE);
                btnProofFunds.setVisibility(View.GONE);
                imgCrossProofFundLetter.setVisibility(View.GONE);
            }
            rlProofImageParent.setVisibility(View.GONE);
        }

    }

    /**
     * Maps codes 1 to 5 onto the five buyer-type boxes. Other numbers tick nothing, and since the
     * caller unchecks all first, every box then stays clear.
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
     * Clears all five buyer-type boxes. Each buyer-type click and the reload call this before
     * ticking one, so at most one stays checked.
     */
    private void uncheckedAllBuyerTypeCheckBoxes() {
        chk3Months.setChecked(false);
        chk6Months.setChecked(false);
        chk12Months.setChecked(false);
        chkFriends.setChecked(false);
        chkLooking.setChecked(false);
    }

    /**
     * Resets the realtor model and its four fields to empty strings. The realtorCommittedModel
     * field must be non-null when this runs.
     */
    private void setRealtorCommittedModelEmpty() {
        realtorCommittedModel.realtor_emailCommitted = "";
        realtorCommittedModel.committedFirstName = "";
        realtorCommittedModel.committedMobileNumber = "";
        realtorCommittedModel.committedLastName = "";
        tvCommittedRealtorEmail.setText("");
        edtCommittedPhoneNumber.setText("");
        edtCommittedLname.setText("");
        edtCommittedFname.setText("");
    }


    /**
     * Attaches a NumberTextWatcher to each of the three money fields. onCreate calls it after the
     * reload, so restored values are written before any watcher is attached.
     */
    private void appendDollerSignInEditText() {
        mEditTextCash.addTextChangedListener(new NumberTextWatcher(mEditTextCash));
        mEditTextCashUpperLimit.addTextChangedListener(new NumberTextWatcher(mEditTextCashUpperLimit));
        mEditTExtLoanAmount.addTextChangedListener(new NumberTextWatcher(mEditTExtLoanAmount));
    }


    /**
     * Binds every view field and must run before any method that touches a view. chk3Months is
     * ticked here to match the default mBuyerType of "1".
     */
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
        mLinearLayout = (LinearLayout) findViewById(R.id.final_buyer_registration);

        /*Selected  check button*/
        chkBoxOcean = (CheckBox) findViewById(R.id.buyer_chkBoxOcean);
        chkBoxMount = (CheckBox) findViewById(R.id.buyer_chkBoxMount);
        chkBoxRiver = (CheckBox) findViewById(R.id.buyer_chkBoxRiver);
        chkBoxLake = (CheckBox) findViewById(R.id.buyer_chkBoxLake);
        chkBoxProperty = (CheckBox) findViewById(R.id.buyer_chkBoxProperty);
        chkBoxCondo = (CheckBox) findViewById(R.id.buyer_chkBoxCondo);
        chkBoxBuilding = (CheckBox) findViewById(R.id.buyer_chkBoxBuilding);
        toolbar_Image_backArrow = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        buyer_chkBoxLoanYes = (CheckBox) findViewById(R.id.buyer_chkBoxLoanYes);
        buyer_chkBoxLoanNo = (CheckBox) findViewById(R.id.buyer_chkBoxLoanNo);
        buyer_chkBoxSellYes = (CheckBox) findViewById(R.id.buyer_chkBoxSellYes);
        buyer_chkBoxSellNo = (CheckBox) findViewById(R.id.buyer_chkBoxSellNo);
        chkBoxWorkingRealtorsYes = (CheckBox) findViewById(R.id.chkBoxWorkingRealtorsYes);
        buyer_chkBoxWorkingRealtorsNo = (CheckBox) findViewById(R.id.buyer_chkBoxWorkingRealtorsNo);
        mEdtWorkingMonths = (EditText) findViewById(R.id.act_buyer_workMonth);
        btnSubmit = (Button) findViewById(R.id.act__finalReg_buyer_submit_btn);
        mEditTextAdditionalComments = (EditText) findViewById(R.id.act_final_Buyer_EdtAddtionalComments);
        tv_buyer_RegistrationFor = (TextView) findViewById(R.id.tv_buyer_RegistrationFor);

        tvCommittedRealtorEmail = (EditText) findViewById(R.id.tvCommittedRealtorEmail);
        llCommittedEmail = (LinearLayout) findViewById(R.id.llCommittedEmail);

        edtCommittedFname = (EditText) findViewById(R.id.edtCommittedFname);
        edtCommittedLname = (EditText) findViewById(R.id.edtCommittedLname);
        edtCommittedPhoneNumber = (EditText) findViewById(R.id.edtCommittedPhoneNumber);
        chk3Months = (CheckBox) findViewById(R.id.chk3Months);
        chk3Months.setChecked(true);
        chk6Months = (CheckBox) findViewById(R.id.chk6Months);
        chk12Months = (CheckBox) findViewById(R.id.chk12Months);
        chkFriends = (CheckBox) findViewById(R.id.chkFriends);
        chkLooking = (CheckBox) findViewById(R.id.chkLooking);

        tvLoanLetter = (TextView) findViewById(R.id.tvLoanLetter);
        btnLoanLetter = (Button) findViewById(R.id.btnLoanLetter);
        tvProofFunds = (TextView) findViewById(R.id.tvProofFunds);
        btnProofFunds = (Button) findViewById(R.id.btnProofFunds);

        llParentLoanLetterLayout = (LinearLayout) findViewById(R.id.llParentLoanLetterLayout);

        rlLoanLetterImageParent = (RelativeLayout) findViewById(R.id.rlLoanLetterImageParent);
        rlProofImageParent = (RelativeLayout) findViewById(R.id.rlProofImageParent);
        mImgPreApprovalLetter = (ImageView) findViewById(R.id.mImgPreApprovalLetter);
        imgCrossLoanLetter = (ImageView) findViewById(R.id.imgCrossLoanLetter);
        mImgProofFundLetter = (ImageView) findViewById(R.id.mImgProofFundLetter);
        imgCrossProofFundLetter = (ImageView) findViewById(R.id.imgCrossProofFundLetter);

        progressBarProofFund = (ProgressBar) findViewById(R.id.progressBarProofFund);
        progressBarLoan = (ProgressBar) findViewById(R.id.progressBarLoan);

        txtTakePictureTips = (TextView) findViewById(R.id.txtTakePictureTips);

    }

    private void typeOfUser() {

        // Fallback used only when the stored user record has no type; Utils supplies it instead.
        userType = Utils.getUserType(this);
        Utils.printLog(TAG, "typeOfUser>>" + userType);

    }

    /**
     * setGet is created here and is needed by getUserID, checkActivityComingFrom and every later
     * save. finalUserRegistrationModel is recreated, replacing the field initialiser's instance.
     */
    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(FinalBuyerRegistration.this);
        finalUserRegistrationModel = new FinalUserRegistrationModel();
        validator = new Validator();
        customDialog = new CustomDialog();
    }

    /**
     * Routes every checkbox, letter view and button click to onClick. The back arrow is hidden
     * when isComingFromUserProfile is true, which is still its initial value at this point; the
     * profile path shows it again in checkActivityComingFrom. The square-feet fields get a watcher
     * from Utils.onTextChangedListener.
     */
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
        toolbar_Image_backArrow.setOnClickListener(this);

        chk3Months.setOnClickListener(this);
        chk6Months.setOnClickListener(this);
        chk12Months.setOnClickListener(this);
        chkFriends.setOnClickListener(this);
        chkLooking.setOnClickListener(this);

        tvLoanLetter.setOnClickListener(this);
        tvProofFunds.setOnClickListener(this);
        btnLoanLetter.setOnClickListener(this);
        btnProofFunds.setOnClickListener(this);
        mImgPreApprovalLetter.setOnClickListener(this);
        imgCrossLoanLetter.setOnClickListener(this);
        mImgProofFundLetter.setOnClickListener(this);
        imgCrossProofFundLetter.setOnClickListener(this);

        if (isComingFromUserProfile) {
            toolbar_Image_backArrow.setVisibility(View.GONE);
        }
        btnSubmit.setOnClickListener(this);
        additionalComments = "";
        hidingKeyBoards();

        mEdtTextSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextSF));
        mEdtTextUpperSF.addTextChangedListener(Utils.onTextChangedListener(mEdtTextUpperSF));


    }

    /**
     * Touches on the root layout go to onTouch, which hides the soft keyboard.
     */
    private void hidingKeyBoards() {
        mLinearLayout.setOnTouchListener(this);
    }

    /**
     * Single dispatcher keyed on view id. Amenity boxes toggle their res field, yes/no pairs act
     * as exclusive choices, buyer types pick one of five codes, and the letter views pick, view or
     * clear images.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.act__finalReg_buyer_submit_btn:
                finalBuyerRegistrationDataSubmission();
                break;

            // Each amenity box writes "1" when checked and "0" when not, read from the state the
            // click has already toggled. River writes resChkBoxRiver, which is sent as cityview.
            case R.id.buyer_chkBoxRiver:
                if (chkBoxRiver.isChecked()) {
                    resChkBoxRiver = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxRiver);
                } else {
                    resChkBoxRiver = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxRiver);
                }
                break;
            case R.id.buyer_chkBoxMount:
                if (chkBoxMount.isChecked()) {
                    resChkBoxMount = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxMount);
                } else {
                    resChkBoxMount = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxMount);
                }
                break;
            case R.id.buyer_chkBoxLake:
                if (chkBoxLake.isChecked()) {
                    resChkBoxLake = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxLake);
                } else {
                    resChkBoxLake = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxLake);
                }
                break;
            case R.id.buyer_chkBoxOcean:
                if (chkBoxOcean.isChecked()) {
                    resChkBoxOcean = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxOcean);
                } else {
                    resChkBoxOcean = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxOcean);
                }
                break;
            case R.id.buyer_chkBoxProperty:
                if (chkBoxProperty.isChecked()) {
                    resChkBoxProperty = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxProperty);
                } else {
                    resChkBoxProperty = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxProperty);
                }
                break;
            case R.id.buyer_chkBoxBuilding:
                if (chkBoxBuilding.isChecked()) {
                    resChkBoxBuilding = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxBuilding);
                } else {
                    resChkBoxBuilding = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxBuilding);
                }
                break;
            case R.id.buyer_chkBoxCondo:
                if (chkBoxCondo.isChecked()) {
                    resChkBoxCondo = String.valueOf(1);
                    Utils.printLog(TAG, " If" + resChkBoxCondo);
                } else {
                    resChkBoxCondo = String.valueOf(0);
                    Utils.printLog(TAG, " else" + resChkBoxCondo);
                }
                break;
            // Both branches end the same way: clicking Yes leaves Yes checked and No unchecked,
            // even when the click had just unticked Yes, so clicking can't leave the pair empty.
            case R.id.buyer_chkBoxSellYes:
                if (buyer_chkBoxSellYes.isChecked()) {
                    buyer_chkBoxSellYes.setChecked(true);
                    buyer_chkBoxSellNo.setChecked(false);
                    resSellHouse = String.valueOf(1);
                    Utils.printLog(TAG, " if >>" + resSellHouse);
                } else {
                    buyer_chkBoxSellYes.setChecked(true);
                    buyer_chkBoxSellNo.setChecked(false);
                    resSellHouse = String.valueOf(1);
                    Utils.printLog(TAG, " else>>" + resSellHouse);
                }
                break;
            case R.id.buyer_chkBoxSellNo:
                if (buyer_chkBoxSellNo.isChecked()) {
                    buyer_chkBoxSellNo.setChecked(true);
                    buyer_chkBoxSellYes.setChecked(false);
                    resSellHouse = String.valueOf(0);
                    Utils.printLog(TAG, " if >>" + resSellHouse);
                } else {
                    buyer_chkBoxSellNo.setChecked(true);
                    buyer_chkBoxSellYes.setChecked(false);
                    resSellHouse = String.valueOf(0);
                    Utils.printLog(TAG, " else>>" + resSellHouse);
                }
                break;

            // Buyer-type boxes act as a single choice: clear all, tick the clicked one, and store
            // its code, e.g. chk12Months gives "3".
            case R.id.chk3Months:
                uncheckedAllBuyerTypeCheckBoxes();
                chk3Months.setChecked(true);
                mBuyerType = "1";
                break;
            case R.id.chk6Months:
                uncheckedAllBuyerTypeCheckBoxes();
                chk6Months.setChecked(true);
                mBuyerType = "2";
                break;
            case R.id.chk12Months:
                uncheckedAllBuyerTypeCheckBoxes();
                chk12Months.setChecked(true);
                mBuyerType = "3";
                break;
            case R.id.chkFriends:
                uncheckedAllBuyerTypeCheckBoxes();
                chkFriends.setChecked(true);
                mBuyerType = "4";
                break;
            case R.id.chkLooking:
                uncheckedAllBuyerTypeCheckBoxes();
                chkLooking.setChecked(true);
                mBuyerType = "5";
                break;

            // Yes forces Yes on and No off, and reveals both the amount row and the letter
            // section. getLoanLetterValidation then demands an amount and an uploaded letter.
            case R.id.buyer_chkBoxLoanYes:
                if (buyer_chkBoxLoanYes.isChecked()) {
                    buyer_chkBoxLoanYes.setChecked(true);
                    buyer_chkBoxLoanNo.setChecked(false);
                    llLoanAmount.setVisibility(View.VISIBLE);
                    llParentLoanLetterLayout.setVisibility(View.VISIBLE);
                    resLoan = String.valueOf(1);
                    Utils.printLog(TAG, " if >>" + resLoan);
                } else {
                    buyer_chkBoxLoanYes.setChecked(true);
                    buyer_chkBoxLoanNo.setChecked(false);
                    resLoan = String.valueOf(1);
                    llLoanAmount.setVisibility(View.VISIBLE);
                    llParentLoanLetterLayout.setVisibility(View.VISIBLE);
                    Utils.printLog(TAG, " else>>" + resLoan);
                }
                break;
            // No hides the amount row and the letter section and empties the amount text.
            // loan_letter and fund_proof keep any uploaded names, and saveDataIntoModel sends
            // loanAmt "0" because the row is hidden.
            case R.id.buyer_chkBoxLoanNo:
                if (buyer_chkBoxLoanNo.isChecked()) {
                    buyer_chkBoxLoanNo.setChecked(true);
                    buyer_chkBoxLoanYes.setChecked(false);
                    resLoan = String.valueOf(0);
                    llLoanAmount.setVisibility(View.GONE);
                    llParentLoanLetterLayout.setVisibility(View.GONE);
                    mEditTExtLoanAmount.setText("");
                    Utils.printLog(TAG, " if >>" + resLoan);
                } else {
                    buyer_chkBoxLoanNo.setChecked(true);
                    llLoanAmount.setVisibility(View.GONE);
                    llParentLoanLetterLayout.setVisibility(View.GONE);
                    buyer_chkBoxLoanYes.setChecked(false);
                    mEditTExtLoanAmount.setText("");
                    resLoan = String.valueOf(0);
                    Utils.printLog(TAG, " else>>" + resLoan);
                }
                break;

            // The flag is set before the permission check so onRequestPermissionsResult knows
            // which letter to pick once access is granted. When the check returns true, the
            // gallery opens right away.
            case R.id.tvLoanLetter:
                isTvLoanLetterClicked = true;
                if (PermissionManager.checkReadStoragePermission(this, REQ_PERMISSION_READ_STORAGE))
                    openGalleryForImageSelection(LOAN_LETTER);
                break;
            case R.id.mImgPreApprovalLetter:
                showImageOnDialog(LOAN_LETTER);
                break;
            // Clearing drops both the server name and the local path. The next validation then
            // counts the loan letter as missing, and a save sends an empty name.
            case R.id.imgCrossLoanLetter:
                loan_letter = "";
                mImageLoanLetterPath = "";
                rlLoanLetterImageParent.setVisibility(View.GONE);
                break;
            case R.id.tvProofFunds:
                isTvLoanLetterClicked = false;
                if (PermissionManager.checkReadStoragePermission(this, REQ_PERMISSION_READ_STORAGE))
                    openGalleryForImageSelection(PROOF_FUND);
                break;
            case R.id.mImgProofFundLetter:
                showImageOnDialog(PROOF_FUND);
                break;
            // Same clearing for the proof-of-funds image; no validation step requires this letter.
            case R.id.imgCrossProofFundLetter:
                fund_proof = "";
                mImageProofFundPath = "";
                rlProofImageParent.setVisibility(View.GONE);
                break;
            // Yes is forced on, No off, and the committed-realtor block is shown; validatingFields
            // then requires all four realtor fields.
            case R.id.chkBoxWorkingRealtorsYes:
                if (chkBoxWorkingRealtorsYes.isChecked()) {
                    chkBoxWorkingRealtorsYes.setChecked(true);
                    buyer_chkBoxWorkingRealtorsNo.setChecked(false);
                    resWorkRealtors = String.valueOf(1);
                    Utils.printLog(TAG, " if >>" + resWorkRealtors);
                } else {
                    chkBoxWorkingRealtorsYes.setChecked(true);
                    buyer_chkBoxWorkingRealtorsNo.setChecked(false);
                    resWorkRealtors = String.valueOf(1);
                    Utils.printLog(TAG, " else>>" + resWorkRealtors);
                }
                llCommittedEmail.setVisibility(View.VISIBLE);
                break;
            // The realtor fields are blanked before the toggle, so switching back to Yes starts
            // with empty fields; the block is then hidden.
            case R.id.buyer_chkBoxWorkingRealtorsNo:
                setRealtorCommittedModelEmpty();
                if (buyer_chkBoxWorkingRealtorsNo.isChecked()) {
                    buyer_chkBoxWorkingRealtorsNo.setChecked(true);
                    chkBoxWorkingRealtorsYes.setChecked(false);
                    resWorkRealtors = String.valueOf(0);
                    Utils.printLog(TAG, " if >>" + resWorkRealtors);
                } else {
                    buyer_chkBoxWorkingRealtorsNo.setChecked(true);
                    chkBoxWorkingRealtorsYes.setChecked(false);
                    resWorkRealtors = String.valueOf(0);
                    Utils.printLog(TAG, " else>>" + resWorkRealtors);
                }
                llCommittedEmail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Full-size viewer that picks the file name for the given letter. When the name is non-blank
     * it opens a non-cancelable dialog loading that file through Picasso, which only its cross
     * icon closes, and it also reloads the matching thumbnail. A blank name does nothing.
     */
    private void showImageOnDialog(int loanLetter) {
        String imageUrl = "";
        if (loanLetter == LOAN_LETTER) {
            imageUrl = loan_letter;
        } else {
            imageUrl = fund_proof;
        }

        Utils.printLog(TAG, "Now user can view image" + imageUrl);
        if (imageUrl != null && imageUrl.trim().length() != 0) {
            try {
                final AlertDialog dialog = new AlertDialog.Builder(FinalBuyerRegistration.this).create();
                View view = getLayoutInflater().inflate(R.layout.buyre_letter_layout, null);
                dialog.setView(view);
                ImageView imgLetter = (ImageView) view.findViewById(R.id.imgLetter);
                ImageView imgCross = (ImageView) view.findViewById(R.id.imgCross);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // NO_CACHE on both memory and network policies makes each view fetch the current
                // file, which matters because a re-upload reuses the same file name.
                Picasso.with(FinalBuyerRegistration.this).load(LICENSE_IMAGE_URL + imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgLetter, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // The transparent window background and the 40 and 70 pixel spacing set around the
                // view frame the image without the dialog's default background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setView(view, 40, 70, 40, 70);
                dialog.setCancelable(false);
                dialog.show();
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                if (loanLetter == LOAN_LETTER) {
                    rlLoanLetterImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(loanLetter, imageUrl, mImgPreApprovalLetter);
                } else {
                    rlProofImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(loanLetter, imageUrl, mImgProofFundLetter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Thumbnail loader that shows the row and loads the named file for the given letter. If no
     * name is stored, it shows an alert that the buyer has not uploaded that letter instead. It
     * runs on reload and after each successful upload.
     */
    private void userCanViewImage(int loanLetter) {
        String imageUrl = "";
        if (loanLetter == LOAN_LETTER) {
            imageUrl = loan_letter;
        } else {
            imageUrl = fund_proof;
        }

        Utils.printLog(TAG, "Now user can view image" + imageUrl);
        if (imageUrl != null && imageUrl.trim().length() != 0) {
            try {

                if (loanLetter == LOAN_LETTER) {
                    rlLoanLetterImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(loanLetter, imageUrl, mImgPreApprovalLetter);
                } else {
                    rlProofImageParent.setVisibility(View.VISIBLE);
                    showImageInImageViewViaPicasso(loanLetter, imageUrl, mImgProofFundLetter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String message = "";
            if (loanLetter == LOAN_LETTER)
                message = "Buyer has not uploaded Loan pre-Approval letter.";
            else
                message = "Buyer has not uploaded Proof of Funds letter.";

            new CustomDialog().showCustomAlertDialog(this, "", message, getString(R.string.ok), "");
        }
    }

    /**
     * Shows the letter's own progress bar and hides it in both Picasso callbacks, so a failed load
     * leaves an empty image rather than a spinning bar. The URL is LICENSE_IMAGE_URL followed by
     * the stored name.
     */
    private void showImageInImageViewViaPicasso(final int loanLetter, String imageUrl, ImageView imageView) {
        if (loanLetter == LOAN_LETTER) {
            progressBarLoan.setVisibility(View.VISIBLE);
        } else {
            progressBarProofFund.setVisibility(View.VISIBLE);
        }

        Picasso.with(FinalBuyerRegistration.this).load(LICENSE_IMAGE_URL + imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                if (loanLetter == LOAN_LETTER) {
                    progressBarLoan.setVisibility(View.GONE);
                } else {
                    progressBarProofFund.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                if (loanLetter == LOAN_LETTER) {
                    progressBarLoan.setVisibility(View.GONE);
                } else {
                    progressBarProofFund.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Decodes the picked proof-of-funds image and uploads it. An OutOfMemoryError from decoding a
     * very large picture is caught and reported as too large, and an empty path shows a prompt to
     * pick from the gallery.
     */
    private void uploadProofFundServer(int proofFund) {
        Utils.printLog(TAG, ">>>>>uploadProofFundServer().  " + mImageProofFundPath);
        if (mImageProofFundPath != null && mImageProofFundPath.trim().length() != 0) {
            try {
                uploadBuyerLetterOnServer(proofFund, convertPathIntoBitmap(mImageProofFundPath));
            } catch (OutOfMemoryError e) {
                customDialog.showCustomAlertDialog(this, "", "This image is too large. Please select another image.", getString(R.string.ok), "");
            }
        } else {
            customDialog.showCustomAlertDialog(this, "", "Please select image from Gallery.", getString(R.string.ok), "");
        }

    }

    /**
     * Loan-letter counterpart of uploadProofFundServer; here ordinary exceptions are also caught
     * and printed.
     */
    private void uploadLoanLetterOnServer(final int loanLetter) {
        Utils.printLog(TAG, ">>>>>uploadLoanLetterOnServer().  " + mImageLoanLetterPath);
        if (mImageLoanLetterPath != null && mImageLoanLetterPath.trim().length() != 0) {
            try {
                uploadBuyerLetterOnServer(loanLetter, convertPathIntoBitmap(mImageLoanLetterPath));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                customDialog.showCustomAlertDialog(this, "", "This image is too large. Please select another image.", getString(R.string.ok), "");
            }

        } else {
            customDialog.showCustomAlertDialog(this, "", "Please select image from Gallery.", getString(R.string.ok), "");
        }
    }

    /**
     * Decodes at full resolution with 4 bytes per pixel, e.g. a 4000 x 3000 photo needs 48,000,000
     * bytes, which is why the upload callers catch OutOfMemoryError. BitmapFactory.decodeFile
     * returns null when the file can't be decoded.
     */
    private Bitmap convertPathIntoBitmap(String mImageLoanLetterPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;//Bitmap using Rgb values
        final Bitmap bitmap = BitmapFactory.decodeFile(mImageLoanLetterPath, options);
        return bitmap;
    }

    /**
     * Checks storage permission again. If it is not yet held, nothing opens here, and
     * onRequestPermissionsResult reopens the gallery after a grant.
     */
    private void openGalleryForImageSelection(int letterType) {
        if (PermissionManager.checkReadStoragePermission(FinalBuyerRegistration.this, REQ_PERMISSION_READ_STORAGE)) {
            galleryIntent(letterType);
        }
    }


    /**
     * The letter type is reused as the request code: 1 is LOAN_LETTER, and any other value is sent
     * as PROOF_FUND.
     */
    private void galleryIntent(int letterType) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Show only images, no videos or anything else
        if (letterType == 1)
            startActivityForResult(Intent.createChooser(intent, "Select File"), LOAN_LETTER);
        else
            startActivityForResult(Intent.createChooser(intent, "Select File"), PROOF_FUND);
    }


    /**
     * Prompts for a committed realtor's email in a custom dialog. Save closes the dialog before
     * checking, so an empty or malformed entry shows an alert with the dialog already gone, while
     * a valid one appears in tvCommittedRealtorEmail. Cancel clears realtorsCommittedEmail, though
     * validatingFields later re-reads that value from the text field.
     */
    private void showCustomDailogToUserForRealtorEmail() {
        final CustomDialogForCommittedRealtor dialogForCommittedRealtor = new CustomDialogForCommittedRealtor();
        dialogForCommittedRealtor.showRealtorCommittedDialog(FinalBuyerRegistration.this);
        dialogForCommittedRealtor.setCanceledTouchOutside();
        dialogForCommittedRealtor.setCanceableFalse();
        dialogForCommittedRealtor.dialogSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogForCommittedRealtor.dialogDismiss();
                String committedRealtortEmail = dialogForCommittedRealtor.dialogEditText.getText().toString();
                if (validator.isEmpty(committedRealtortEmail)) {
                    customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_email_realtor), getString(R.string.ok), "");
                } else if (!validator.validateEmail(committedRealtortEmail)) {
                    customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.invalid_email), getString(R.string.ok), "");
                } else {
                    realtorsCommittedEmail = committedRealtortEmail;
                    tvCommittedRealtorEmail.setVisibility(View.VISIBLE);
                    tvCommittedRealtorEmail.setText(realtorsCommittedEmail);
                    Utils.printLog(TAG, "Inside Save Buuton realtorsCommittedEmail=>" + realtorsCommittedEmail);
                }
            }
        });
        dialogForCommittedRealtor.dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogForCommittedRealtor.dialogDismiss();
                Utils.printLog(TAG, "Inside cancel ");
                realtorsCommittedEmail = "";
            }
        });
    }


    /**
     * Leaves the screen when back navigation is enabled, otherwise submits the form.
     */
    private void saveUpdatedUserDetails() {
        if (isNavigateBackToPreviousActivity) {
            onBackPressed();
        } else {
            finalBuyerRegistrationDataSubmission();
        }
    }

    /**
     * Back pressing has three outcomes. With back navigation on, the flag is cleared and the
     * activity closes normally. Otherwise, with submit hidden (profile mode), back runs validation
     * and submission, and the screen closes only if onResponse later exits. With submit visible,
     * back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (isNavigateBackToPreviousActivity) {
            isNavigateBackToPreviousActivity = false;
            Utils.printLog(TAG, "onback pressed  isNavigateBackToPreviousActivity");
            super.onBackPressed();
        } else {
            Utils.printLog(TAG, "onback pressed  Data Update ");
            if (btnSubmit.getVisibility() != View.VISIBLE) {
                Utils.printLog(TAG, "onback pressed  Data Update ");
                finalBuyerRegistrationDataSubmission();
            } else {
                Utils.printLog(TAG, "onback pressed  => RegisterData ");
            }
        }
    }

    /**
     * Thin entry point; validatingFields decides whether anything is sent.
     */
    private void finalBuyerRegistrationDataSubmission() {
        validatingFields();
    }

    /**
     * Checks run in this order, and only the first failure is shown in an alert. Both range checks
     * treat a true result from checkRange as a bad range. The square-feet and cash texts are
     * parsed after "$", "," and "£" are removed. Any other character throws NumberFormatException,
     * which the catch below reports in an alert. A value above 2,147,483,647, such as
     * "3,000,000,000", fails the same way.
     */
    private void validatingFields() {

        // The four realtor values are kept in fields because saveDataIntoModel reads them after
        // this method succeeds. They are read whether or not Realtor Yes is ticked.
        realtorsCommittedEmail = tvCommittedRealtorEmail.getText().toString().trim();
        realtorCommittedFname = edtCommittedFname.getText().toString().trim();
        realtorLname = edtCommittedLname.getText().toString().trim();
        realtorMobile = edtCommittedPhoneNumber.getText().toString().trim();
        // The cash strings get the same removals as getStringRemoveSpecialChar but without the
        // trim applied to the square-feet text.
        String finalLowerLimitCash = mEditTextCash.getText().toString().replace("$", "").replace(",", "").replace("£", "");
        String finalUpperLimitCash = mEditTextCashUpperLimit.getText().toString().replace("$", "").replace(",", "").replace("£", "");

        String lowerSquareFeet = getStringRemoveSpecialChar(mEdtTextSF.getText().toString().trim());
        String upperSquareFeet = getStringRemoveSpecialChar(mEdtTextUpperSF.getText().toString().trim());

        Utils.printLog(TAG, "upperLimitCash" + finalUpperLimitCash + " , lowerLimitCash" + finalLowerLimitCash);
        try {
            // Emptiness is tested on the raw square-feet text before parsing, so an empty field
            // gets the empty-fields alert instead of the whole-numbers alert.
            if (validator.isEmpty(mEdtTextSF.getText().toString().trim())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (validator.isEmpty(mEdtTextUpperSF.getText().toString().trim())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (validator.checkRange(Integer.parseInt(lowerSquareFeet), Integer.parseInt(upperSquareFeet))) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.sqaureFeet_range_account_update), getString(R.string.ok), "");
            } else if (validator.isEmpty(mEdTextBR.getText().toString().trim())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (validator.isEmpty(mEdTextBA.getText().toString().trim())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (validator.isEmpty(mEditTextStories.getText().toString().trim())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (!buyer_chkBoxSellYes.isChecked() && !buyer_chkBoxSellNo.isChecked()) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (validator.isEmpty(mEditTextCash.getText().toString())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (validator.isEmpty(mEditTextCashUpperLimit.getText().toString())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (!buyer_chkBoxWorkingRealtorsNo.isChecked() && !chkBoxWorkingRealtorsYes.isChecked()) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (chkBoxWorkingRealtorsYes.isChecked() && (validator.isEmpty(realtorCommittedFname) || validator.isEmpty(realtorLname) || validator.isEmpty(realtorsCommittedEmail) || validator.isEmpty(realtorMobile))) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (chkBoxWorkingRealtorsYes.isChecked() && !validator.validateEmail(realtorsCommittedEmail)) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.invalid_email), getString(R.string.ok), "");
            } else if (chkBoxWorkingRealtorsYes.isChecked() && validator.validateMobileLength(realtorMobile)) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.mobile_invalid), getString(R.string.ok), "");
            } else if (validator.checkRange(Integer.parseInt(finalLowerLimitCash), Integer.parseInt(finalUpperLimitCash))) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.price_range_account_update), getString(R.string.ok), "");
            } else if (validator.isEmpty(mEdtWorkingMonths.getText().toString())) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (!buyer_chkBoxLoanYes.isChecked() && !buyer_chkBoxLoanNo.isChecked()) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
            } else if (getLoanLetterValidation()) {
                customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), "You answered that you have been pre-approved for a loan. Please enter the amount and upload a pre-approval letter from a reputable lending institution.", getString(R.string.ok), "");
            } else {
                userCanRegisterAfterValidation();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.registration), "Please enter whole numbers only for square feet and cash.", getString(R.string.ok), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for a failure, matching how validatingFields uses it. For example, loan Yes
     * with amount "250,000" and loan_letter "" gives true, while loan No gives false whatever the
     * other values are.
     */
    private boolean getLoanLetterValidation() {
        if (buyer_chkBoxLoanYes.isChecked() && (mEditTExtLoanAmount.getText().toString().trim().length() == 0 || loan_letter == null || loan_letter.trim().length() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Same removals as the cash strings in validatingFields, applied to the already trimmed
     * square-feet text.
     */
    private String getStringRemoveSpecialChar(String data) {
        return data.replace("$", "").replace(",", "").replace("£", "");
    }

    /**
     * Reads the logged-in user record from the UserInfoData preference; mEmail is set only when
     * that record exists. When it is absent, fromJson gives null, which is stored in apiResponse,
     * and any exception from the following calls is caught, leaving userId and userType unset.
     */
    private void getUserID() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

            if (userInfo != null) {
                mEmail = userInfo.getEmail();
            }

            apiResponse.setData(userInfo);
            Utils.printLog(TAG, "In response Anbove if" + apiResponse.getData().getUserId());
            if (apiResponse.getData().getUserId() != null) {

                userId = apiResponse.getData().getUserId();
                userType = apiResponse.getData().getType();

                Utils.printLog(TAG, "IN model typeOfUser>>" + userType);

                // A missing or blank type in the record falls back to typeOfUser.
                if (userType == null || userType.trim().length() == 0) {
                    typeOfUser();
                }
                Utils.printLog(TAG, "In In get Id Method USerType " + userType + "----type" + userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the form into the model before the connectivity check, so the model holds the latest
     * values even when no request is sent; without a connection only an alert appears.
     */
    private void userCanRegisterAfterValidation() {
        saveDataIntoModel();

        if (validator.checkConnection(FinalBuyerRegistration.this)) {
            networkOperation();
        } else {
            customDialog.showCustomAlertDialog(FinalBuyerRegistration.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

        }
    }

    /**
     * Must run after validatingFields, which fills the realtor fields it reads. Ranges are joined
     * as "low-high", e.g. square feet 1200 and 2500 become "1200-2500", the form that
     * checkActivityComingFrom splits on reload. Cash keeps the field text as typed, without the
     * symbol stripping used in validation, and loanAmt is "0" whenever the amount row is hidden.
     */
    private void saveDataIntoModel() {
        additionalComments = mEditTextAdditionalComments.getText().toString();
        finalUserRegistrationModel.userId = userId;
        Utils.printLog(TAG, "UserID" + finalUserRegistrationModel.userId);
        finalUserRegistrationModel.type = userType;
        finalUserRegistrationModel.br = mEdTextBR.getText().toString();
        finalUserRegistrationModel.ba = mEdTextBA.getText().toString();
        Utils.printLog(TAG, "sf data" + mEdtTextSF.getText().toString());
        finalUserRegistrationModel.sf = mEdtTextSF.getText().toString().trim() + "-" + mEdtTextUpperSF.getText().toString().trim();
        finalUserRegistrationModel.stories = mEditTextStories.getText().toString();
        finalUserRegistrationModel.ocean = resChkBoxOcean;
        finalUserRegistrationModel.mount = resChkBoxMount;
        finalUserRegistrationModel.cityview = resChkBoxRiver;
        finalUserRegistrationModel.building = resChkBoxBuilding;
        finalUserRegistrationModel.lake = resChkBoxLake;
        finalUserRegistrationModel.loan_letter = loan_letter;
        finalUserRegistrationModel.fund_proof = fund_proof;
        if (llLoanAmount.getVisibility() == View.VISIBLE) {
            finalUserRegistrationModel.loanAmt = mEditTExtLoanAmount.getText().toString();
        } else {
            finalUserRegistrationModel.loanAmt = "0";
        }
        finalUserRegistrationModel.property = resChkBoxProperty;
        finalUserRegistrationModel.condo = resChkBoxCondo;
        if (additionalComments.equals("")) {
            finalUserRegistrationModel.comments = additionalComments;
        } else {
            finalUserRegistrationModel.comments = additionalComments;
        }
        String totalCash = mEditTextCash.getText().toString().trim() + "-" + mEditTextCashUpperLimit.getText().toString().trim();
        Utils.printLog(TAG, "Total Cash " + totalCash);
        finalUserRegistrationModel.cash = totalCash;
        finalUserRegistrationModel.loanQualified = resLoan;
        finalUserRegistrationModel.workingMonths = mEdtWorkingMonths.getText().toString();
        finalUserRegistrationModel.needSellHouse = resSellHouse;
        finalUserRegistrationModel.workWithRealtor = resWorkRealtors;
        finalUserRegistrationModel.buyerProfileType = mBuyerType;

        // A fresh realtor object is built from the validated fields on each save, so the
        // realtorCommittedModel field itself is not what gets sent.
        RealtorCommittedModel realtorCommittedModel = new RealtorCommittedModel();
        realtorCommittedModel.realtor_emailCommitted = realtorsCommittedEmail;
        realtorCommittedModel.committedFirstName = realtorCommittedFname;
        realtorCommittedModel.committedMobileNumber = realtorMobile;
        realtorCommittedModel.committedLastName = realtorLname;
        finalUserRegistrationModel.realtorCommittedModel = realtorCommittedModel;


    }

    /**
     * Stores the user type under UserTypeAutoRegistration before posting. This activity, as the
     * VolleyResponseCallback, receives the reply in onResponse or onError.
     */
    private void networkOperation() {
        setGet.setResponse("UserTypeAutoRegistration", finalUserRegistrationModel.type);
        Log.d("TAG", "**Type********" + finalUserRegistrationModel.type);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(FinalBuyerRegistration.this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Wraps the whole model as one JSON string in the data parameter next to action saveProfile;
     * the first toJson result is only logged.
     */
    public Map<String, String> getParams_2() {
        String json = new Gson().toJson(finalUserRegistrationModel);
        Utils.printLog(TAG, "getNotificationDetails: " + json);
        Map<String, String> params = new HashMap<>();
        params.put("action", "saveProfile");
        params.put("data", new Gson().toJson(finalUserRegistrationModel));
        return params;
    }

    /**
     * The raw reply is stored under FinalBuyerData whatever its result. On "success" the model is
     * stored under FinalBuyerRegistrationData, the key checkActivityComingFrom reloads from, and
     * the registration flag is set. The no-extra path then runs the occupant check, while the
     * profile path opens the loan screen when loan No is ticked and otherwise closes. Any other
     * result changes nothing on screen.
     */
    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "AddressResponseZillow Is " + response);
        try {
            setGet.setResponse("FinalBuyerData", response);
            Gson gson = new Gson();
            finalRegistrationApiResponse = gson.fromJson(response, FinalRegistrationApiResponse.class);
            if (finalRegistrationApiResponse.getResult().equals("success")) {

                setGet.setResponse("FinalBuyerRegistrationData", new Gson().toJson(finalUserRegistrationModel));
                Utils.printLog(TAG, "saved Data in Model" + new Gson().toJson(finalUserRegistrationModel));
                setGet.setRegistrationFlag("RegistrationFlag", true);
                setGet.setResponse("AutoRegistration", response);
                if (isComingFromUserProfile) {
                    Utils.printLog(TAG, "Inside Going Via USer  Profile");
                    serverOperationToCheckOccupantsEmail();
                } else {
                    Utils.printLog(TAG, "Inside Going Via AccountUpdate");
                    if (buyer_chkBoxLoanNo.isChecked()) {
                        gotoLoanGetApprovedActivityFromAccount();
                    } else {
                        // super.onBackPressed is called directly because this class's override
                        // would, with submit hidden, submit the form again.
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures of the saveProfile post are only logged; the form stays as filled so the user can
     * submit again.
     */
    @Override
    public void onError(String message) {
        Utils.printLog(TAG, "Error Is " + message);
    }


    /**
     * Clears the incomplete-registration flag and opens the loan screen with
     * FROM_BUYER_PROFILE_AT_REGISTRATION_TIME set, leaving this activity on the back stack.
     */
    public void gotoLoanGetApprovedActivityFromRegistration() {
        setGet.setRegistrationFlag("buyer_renter_incomplete_final_registration", false);
        Intent mIntent = new Intent(FinalBuyerRegistration.this, LoanGetApprovedActivity.class);
        mIntent.putExtra("FROM_BUYER_PROFILE_AT_REGISTRATION_TIME", true);
        startActivity(mIntent);
    }

    /**
     * Clears the incomplete-registration flag and starts the home screen with NEW_TASK and
     * CLEAR_TASK, which removes this activity and everything below it.
     */
    public void gotoHomeActivity() {
        setGet.setRegistrationFlag("buyer_renter_incomplete_final_registration", false);
        Utils.printLog(TAG, "Insdie Going Via USer  Profile");
        Intent mIntent = new Intent(FinalBuyerRegistration.this, BuyerHomeActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
    }

    /**
     * Same task-clearing start, here for the tutorial screen; unlike gotoHomeActivity it leaves
     * the incomplete-registration flag as it was.
     */
    public void gotoSlidingTutorialActivity() {
        Utils.printLog(TAG, "Insdie Going Via USer  Profile");
        Intent mIntent = new Intent(FinalBuyerRegistration.this, SlidingTutorialActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);

    }

    /**
     * finish only marks the activity to close, so the following startActivity still runs and the
     * loan screen replaces this one.
     */
    public void gotoLoanGetApprovedActivityFromAccount() {
        finish();
        Intent mIntent = new Intent(FinalBuyerRegistration.this, LoanGetApprovedActivity.class);
        startActivity(mIntent);
    }


    /**
     * Posts checkEmailForOccupant with the user's email after a save on the no-extra path and
     * routes on the reply. A success result with invited "0" goes to the loan screen when loan No
     * is ticked, otherwise home; any other invited value opens the tutorial. A success without an
     * invited key does nothing, a non-success result or network error shows a toast, and a reply
     * that isn't valid JSON goes home.
     */
    private void serverOperationToCheckOccupantsEmail() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Resposne Occupant = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result is compared with the successfully_message string resource rather
                    // than a literal, so that resource must match what the server sends.
                    if (jsonObject.has("result") && jsonObject.getString("result").equals(getString(R.string.successfully_message))) {
                        if (jsonObject.has("invited")) {
                            String invited = jsonObject.getString("invited");
                            Utils.printLog(TAG, "invited =>" + invited);
                            if (invited.equals("0")) {
                                if (buyer_chkBoxLoanNo.isChecked()) {
                                    gotoLoanGetApprovedActivityFromRegistration();
                                } else {
                                    gotoHomeActivity();
                                }

                            } else {
                                gotoSlidingTutorialActivity();
                            }
                        }


                    } else {
                        Utils.showToast(FinalBuyerRegistration.this, getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    gotoHomeActivity();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                Utils.showToast(FinalBuyerRegistration.this, getString(R.string.something_went_wrong));
            }
        });
        volleyNetworkOperations.pOST_METHOD(FinalBuyerRegistration.this, HostUrl.serverUrl, getParamsToGetOccupantEmail());

    }

    /**
     * mEmail is "" when no user record was stored, in which case the empty string is posted.
     */
    private Map<String, String> getParamsToGetOccupantEmail() {
        Map<String, String> params = new HashMap<String, String>();
        Utils.printLog(TAG, "Occupant Email " + mEmail);
        params.put("action", "checkEmailForOccupant");
        params.put("email", mEmail);
        return params;
    }

    /**
     * Hides the keyboard on any touch of the root layout; returning false lets the touch continue
     * to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utils.hideSoftKeyboard(FinalBuyerRegistration.this, v);
        return false;
    }

    /**
     * Losing window focus, e.g. when a dialog opens, also hides the keyboard.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Utils.hideSoftKeyboard(FinalBuyerRegistration.this, null);
        }
    }

    /*Picking image from Gallery*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick keeps the previous path and server name.
        // The picked content URI is resolved to a file path by Utils and uploaded at once.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LOAN_LETTER) {
                Uri imgSelectedImage = data.getData();
                mImageLoanLetterPath = Utils.getGalleryImagePath(this, imgSelectedImage);
                uploadLoanLetterOnServer(LOAN_LETTER);
                Utils.printLog(TAG, "Inside on Activity result LOAN_LETTER image Path  =>" + mImageLoanLetterPath);
            } else if (requestCode == PROOF_FUND) {
                Uri selectedImage = data.getData();
                mImageProofFundPath = Utils.getGalleryImagePath(this, selectedImage);
                Utils.printLog(TAG, "Inside on Activity result PROOF_FUND image Path  =>" + mImageProofFundPath);
                uploadProofFundServer(PROOF_FUND);
            } else if (requestCode == REQUEST_CAMERA) {

            }
        }
    }

    /**
     * Names the upload after the user, e.g. userId "42" gives "42_loanletter.jpg" or
     * "42_fundproof.jpg", so each new upload of a letter reuses one name. A response stores the
     * name, and an error clears the stored name for that letter, so a failed loan upload makes
     * validation ask for the letter again.
     */
    private void uploadBuyerLetterOnServer(final int loanLetter, Bitmap imagePath) {
        String customImageName = "";
        if (loanLetter == LOAN_LETTER) {
            customImageName = userId + "_loanletter.jpg";
        } else {
            customImageName = userId + "_fundproof.jpg";
        }

        Utils.printLog(TAG, "Inside uploadBuyerLetterOnServer  customImageName => " + customImageName);
        final String finalCustomImageName = customImageName;
        VolleyNetworkOperations volleyNetworkOperation = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside uploadBuyerLetterOnServer  response => " + response);
                try {
                    // The response text is only logged; reaching onResponse is what records the
                    // name.
                    handleResponseAfterSuccesFullyUploaded(loanLetter, finalCustomImageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                if (loanLetter == LOAN_LETTER) {
                    loan_letter = "";
                } else {
                    fund_proof = "";
                }
                Utils.printLog(TAG, "Inside uploadBuyerLetterOnServer  message => " + message);
            }
        });
        // Letters go to HostUrl.serverUrlAddLicense, not the serverUrl used for saveProfile and
        // the occupant check.
        volleyNetworkOperation.uploadImageOnServerWebServiceCall(HostUrl.serverUrlAddLicense, customImageName, imagePath, getUploadOriginalImageParams(), true, true);
    }

    /**
     * Records the uploaded name in loan_letter or fund_proof. userCanViewImage then shows the
     * thumbnail from the server copy rather than the local file.
     */
    private void handleResponseAfterSuccesFullyUploaded(int loanLetter, String finalCustomImageName) {
        if (loanLetter == LOAN_LETTER) {
            Utils.printLog(TAG, "Inside uploadBuyerLetterOnServer  loan => ");
            loan_letter = finalCustomImageName;
            userCanViewImage(loanLetter);
        } else {
            fund_proof = finalCustomImageName;
            userCanViewImage(loanLetter);
            Utils.printLog(TAG, "Inside uploadBuyerLetterOnServer  FUND => ");
        }
    }

    private void changeTextLoanLetter() {
        tvLoanLetter.setText("Delete");
        btnLoanLetter.setText("View");
    }

    private void changeTextProofLetter() {
        tvProofFunds.setText("Delete");
        btnProofFunds.setText("View");
    }


    /**
     * Only the action goes in this map; the file name and bitmap are passed to the upload call
     * separately.
     */
    public Map<String, String> getUploadOriginalImageParams() {
        // Map to send params to server in key and value pair
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "uploadBuyerDocumentImage");
        return params;

    }

    /**
     * Records whether the last pick request was for the loan letter (true) or proof of funds
     * (false), across the permission dialog.
     */
    private boolean isTvLoanLetterClicked;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_READ_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the gallery opens for the letter recorded in
                    // isTvLoanLetterClicked; a denial leaves the pick undone until the user taps
                    // again.
                    if (isTvLoanLetterClicked)
                        openGalleryForImageSelection(LOAN_LETTER);
                    else
                        openGalleryForImageSelection(PROOF_FUND);

                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
        }
    }
}
