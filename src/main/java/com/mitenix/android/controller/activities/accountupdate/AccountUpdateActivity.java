/*
 * Lets a signed-in user view and edit their cached account details, check them, geocode the
 * address, and post the changes to the server. onCreate binds the views and loads the stored user
 * record from shared preferences into userInfo and apiResponse. It then shows or hides rows by
 * account type, fills the country spinner from the local SQLite database, and fills the text
 * fields. The country spinner's listener picks a state spinner or a free-text state field and
 * restores the saved state. Saving runs, in order, getAllUserDetails, validatingUserFields,
 * makeGeoCodingRequest, saveDataIntoModel and networkOperation; the server's reply arrives in
 * onResponse, which caches the new record and closes the screen. The selectedCountry,
 * selectedCountryCode and selectedState fields are written by the spinner listeners and read at
 * save time, so the spinners must report a selection before a save is useful.
 */
package com.mitenix.android.controller.activities.accountupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.driverlicense.DriverLicenseFinalUpload;
import com.mitenix.android.controller.activities.driverlicense.DriverLicenseUploadActivity;
import com.mitenix.android.controller.activities.login.ActionEditText;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.FinalBuyerRegistration;
import com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant.FinalRenterRegistration;
import com.mitenix.android.controller.activities.smsverification.SmsCodeVerification;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DatabaseHelper;
import com.mitenix.android.utils.LanguagePickerUtils;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the network callback for the account update POST, and as a
 * touch listener that dismisses the keyboard. The geocoding request uses a separate anonymous
 * callback.
 */
public class AccountUpdateActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {
    /**
     * Request code passed to SmsCodeVerification; onActivityResult checks it together with
     * RESULT_OK before reloading the cached record.
     */
    private final static int SET_REQUEST_TO_UPDATE_NUMBER=111;
    private EditText edtFirstName, edtLastName, edtCompanyName, edtUserState, edtStreet, edtCity, edtZipCode, edtEmail;
    private TextView edtMobileNumber;
    private ActionEditText edtPassword;
    private Spinner spinnerCountry, spinnerState;
    private DatabaseHelper mDBHelper;
    private Validator validator;
    private LinearLayout ll_ParentLAYOUT;
    private SharedPreferenceSetGet setGet;
    /**
     * The record being edited. userData replaces it with the parsed cached JSON, which is null
     * when the stored string is null, and that is why onBackPressed checks it for null.
     * saveDataIntoModel writes the edited values into it before it is serialised for the POST.
     */
    private ImageView toolbarBackBtn;    private Data userInfo=new Data();
    /**
     * Snapshot of the form taken by getAllUserDetails at save time. selectedCountry,
     * selectedCountryCode and selectedState are written by the spinner listeners instead, and lat
     * and lang are written by the geocoding response.
     */
    private String selectedCountryCode,
            fNAme, lName, mobileNo, companyName, userType, streetAddress,
            city, selectedCountry, selectedState, email, password, zipCode, lang, lat;

    private final String TAG = getClass().getSimpleName();
    private CustomDialog customDialog;
    private List<Country> mCountryList;
    private List<State> mStateList;
    private Button account_changeLicense;    private RelativeLayout rl_account_EdtState, ll_userViewProfile;
    private RelativeLayout relativeLayoutSpinner, account_businessCompany;
    private Button btnSubmit;
    private TextView txtAccountType;
    /**
     * Set to false once a saved state name has been matched in a state list. After that, switching
     * to Canada or the United States again does not reselect the stored state.
     */
    private boolean onFirstEventState = true;
    /**
     * Set to false once the saved country has been found in the country list.
     */
    private boolean onFirstEventCountry=true;
    /**
     * Makes the free-text state field show the saved state only the first time a country other
     * than Canada or the United States is reported. Any later such selection clears the field.
     */
    private boolean isFirstTime=true;
    private Button account_ViewUserProfile;
    private RelativeLayout ll_userDl_Layout;
    private ApiResponse apiResponse=new ApiResponse();
    private ImageView passwordshowHideBtn;
    //act_account_tv_chooseLanguage
    private TextView tvChooseLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before anything touches them, setGet must exist
        // before userData reads preferences, and apiResponse must be filled before
        // checkAccountUSer, databaseSetup and setDataIntoWidgets read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_for_buyer_service_property);
        setReference();
        initObjects();
        userData();
        checkAccountUSer();
        databaseSetup();
        setDataIntoWidgets();
        onListener();
        // This runs last, so the driver-licence row ends hidden for every account type even when
        // checkAccountUSer made it visible. changeUserDriverLicense only acts while that row is
        // visible.
        ll_userDl_Layout.setVisibility(View.GONE);
    }
    /**
     * Parses the JSON stored under "UserInfoData" into a Data object and wraps it in apiResponse.
     * It runs at creation and again after a successful number update. If parsing throws, both
     * fields keep their earlier values.
     */
    private void userData() {
        try{
            Gson gson=new Gson();
            userInfo=gson.fromJson(setGet.getResponse("UserInfoData",null),Data.class);
            apiResponse.setData(userInfo);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Chooses visible rows and the account-type label from the type string. Types "3" and "4" show
     * the buyer_and_renter label plus the licence and profile rows. Type "5" shows the company,
     * licence rows and hides the profile row, leaving the layout's label. Types "7" and "8" hide
     * all three rows and set their own labels. Any other type hides the licence and profile rows.
     * For example, type "5" leaves the company field visible, so getAllUserDetails,
     * validatingUserFields and saveDataIntoModel will all handle the company name. A null record
     * or type throws here and is swallowed, leaving the layout's default visibility.
     */
    private void checkAccountUSer() {
        try {
            if(apiResponse.getData().getType().equals(String.valueOf(3))||apiResponse.getData().getType().equals(String.valueOf(4))){
                account_businessCompany.setVisibility(View.GONE);
                txtAccountType.setText(R.string.buyer_and_renter);
                ll_userDl_Layout.setVisibility(View.VISIBLE);
                ll_userViewProfile.setVisibility(View.VISIBLE);
            }

            else if(apiResponse.getData().getType().equals(String.valueOf(5))){
                account_businessCompany.setVisibility(View.VISIBLE);
                ll_userDl_Layout.setVisibility(View.VISIBLE);
                ll_userViewProfile.setVisibility(View.GONE);
            }

            else if(apiResponse.getData().getType().equals(String.valueOf(8))){
                account_businessCompany.setVisibility(View.GONE);
                txtAccountType.setText(R.string.installer);
                ll_userDl_Layout.setVisibility(View.GONE);
                ll_userViewProfile.setVisibility(View.GONE);
            }
            else if(apiResponse.getData().getType().equals(String.valueOf(7))){
                account_businessCompany.setVisibility(View.GONE);
                ll_userDl_Layout.setVisibility(View.GONE);
                txtAccountType.setText(R.string.agent_txt);
                ll_userViewProfile.setVisibility(View.GONE);
            }

            else{
                ll_userDl_Layout.setVisibility(View.GONE);
                ll_userViewProfile.setVisibility(View.GONE);
            }


            // This check sits outside the chain above, so type "6" first falls into the final else
            // branch, which hides the licence and profile rows, and then gets the admin label.
            if(apiResponse.getData().getType().equals(String.valueOf(6))){
                txtAccountType.setText(R.string.admin);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        passwordshowHideBtn = (ImageView) findViewById(R.id.image_password_eye_icon);
        ll_ParentLAYOUT = (LinearLayout) findViewById(R.id.ll_Account_edit);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        edtFirstName=(EditText)findViewById(R.id.account_EdtFirstName);
        edtLastName=(EditText)findViewById(R.id.account_Edt_LastName);
        edtCompanyName=(EditText)findViewById(R.id.account_EdtCompanyName);
        edtUserState=(EditText)findViewById(R.id.account_EdtState);
        edtStreet=(EditText)findViewById(R.id.account_second_EdtStreet);
        edtCity=(EditText)findViewById(R.id.account_EdtCity);
        edtZipCode=(EditText)findViewById(R.id.account_EdtZipCode);
        edtEmail=(EditText)findViewById(R.id.account_Edt_Email);
        relativeLayoutSpinner = (RelativeLayout) findViewById(R.id.rl_account_spinnerState);
        txtAccountType=(TextView)findViewById(R.id.tv_AccountType);
        edtPassword=(ActionEditText)findViewById(R.id.account_EdtPassword);
        spinnerCountry = (Spinner) findViewById(R.id.account_countrySpinner);
        spinnerState = (Spinner) findViewById(R.id.account_spinner_state);
        rl_account_EdtState = (RelativeLayout) findViewById(R.id.rl_account_EdtState);
        btnSubmit=(Button)findViewById(R.id.account_btnSubmit);
        account_businessCompany=(RelativeLayout) findViewById(R.id.account_businessCompany);
        account_changeLicense=(Button)findViewById(R.id.account_changeLicense);
        account_ViewUserProfile = (Button)findViewById(R.id.account_ViewUserProfile);
        ll_userDl_Layout=(RelativeLayout)findViewById(R.id.ll_userDl_Layout);
        ll_userViewProfile=(RelativeLayout)findViewById(R.id.ll_userViewProfile);
        edtMobileNumber=(TextView) findViewById(R.id.account_Edt_MobileNo);
        tvChooseLanguage=findViewById(R.id.act_account_tv_chooseLanguage);

    }

    @Override
    protected void initObjects() {
        // Helpers used by the other methods; setGet must exist before userData runs.
        setGet=new SharedPreferenceSetGet(this);
        customDialog=new CustomDialog();
        validator=new Validator();

    }

    private void showHideUserPassword() {
        // Validator toggles whether edtPassword shows its text and updates the eye icon.
        validator.hideAndShowUserPassword(edtPassword,passwordshowHideBtn);
    }

    /**
     * Copies the cached record into the text fields, including the stored password. Country and
     * state are left to the spinner listeners. If the record is null, the first getter throws and
     * the remaining fields stay as they were.
     */
    private void setDataIntoWidgets() {
        try {
            edtFirstName.setText(apiResponse.getData().getFname());
            edtLastName.setText(apiResponse.getData().getLname());
            edtCompanyName.setText(apiResponse.getData().getCompany());
            edtMobileNumber.setText(apiResponse.getData().getPhone());
            edtStreet.setText(apiResponse.getData().getAddress());
            edtCity.setText(apiResponse.getData().getCity());
            edtZipCode.setText(apiResponse.getData().getZipcode());
            edtEmail.setText(apiResponse.getData().getEmail());
            edtPassword.setText(apiResponse.getData().getPassword());

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    protected void onListener() {
        // Every clickable view shares this activity's onClick, which dispatches on the view id.
        passwordshowHideBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        account_changeLicense.setOnClickListener(this);
        account_ViewUserProfile.setOnClickListener(this);
        edtMobileNumber.setOnClickListener(this);
        tvChooseLanguage.setOnClickListener(this);
        hidiingKeyBoards();
    }

    private void hidiingKeyBoards() {
        // A touch anywhere on the parent layout reaches onTouch, which hides the soft keyboard.
        ll_ParentLAYOUT.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.act_account_tv_chooseLanguage:
                LanguagePickerUtils.showLanguageToast(AccountUpdateActivity.this);
                break;
            // The mobile number is a TextView rather than an editable field; tapping it starts SMS
            // verification instead of allowing inline edits.
            case R.id.account_Edt_MobileNo:
                updateMobileNumber();
                break;
            case R.id.image_password_eye_icon:
                showHideUserPassword();
                break;
            case R.id.account_changeLicense:
                changeUserDriverLicense();
                break;
            case R.id.account_ViewUserProfile:
                renterBuyerCanEditProfile();
                break;
            case R.id.account_btnSubmit:
                // Submit checks connectivity here, and validatingUserFields checks it again just
                // before the geocoding request.
                if(validator.checkConnection(AccountUpdateActivity.this)) {
                    userSaveUpdatedData();
                }
                else{
                    customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves only when nothing was changed; otherwise the edits are saved first.
        try{
            // Values are trimmed. Names and password are compared case-sensitively, and the other
            // fields ignore case. Company is compared only when its row is visible, with a null
            // stored company treated as "". State is compared with the text field or with the
            // spinner's selectedState, depending on which row is shown. Any null stored field
            // makes the test fail, and the getState calls throw on null, which the catch routes to
            // saving. Example: stored city "Boston" and typed "boston " match after trim and
            // equalsIgnoreCase, so that field does not trigger a save.
            if (userInfo != null && userInfo.getFname() != null && userInfo.getFname().equals(edtFirstName.getText().toString().trim())
                    && userInfo.getLname() != null && userInfo.getLname().equals(edtLastName.getText().toString().trim())
                    && (account_businessCompany.getVisibility() != View.VISIBLE || (userInfo.getCompany() == null ? "" : userInfo.getCompany()).equals(edtCompanyName.getText().toString().trim()))
                    && userInfo.getCountry() != null && userInfo.getCountry().equalsIgnoreCase(selectedCountry)
                    && (rl_account_EdtState.getVisibility() == View.VISIBLE ? userInfo.getState().equalsIgnoreCase(edtUserState.getText().toString().trim()) : userInfo.getState().equalsIgnoreCase(selectedState))
                    && userInfo.getAddress() != null && userInfo.getAddress().equalsIgnoreCase(edtStreet.getText().toString().trim())
                    && userInfo.getZipcode() != null && userInfo.getZipcode().equalsIgnoreCase(edtZipCode.getText().toString().trim())
                    && userInfo.getCity() != null && userInfo.getCity().equalsIgnoreCase(edtCity.getText().toString().trim())
                    && userInfo.getEmail() != null && userInfo.getEmail().equalsIgnoreCase(edtEmail.getText().toString().trim())
                    && userInfo.getPassword() != null && userInfo.getPassword().equals(edtPassword.getText().toString().trim())) {
                super.onBackPressed();
            } else {
                // After a successful save, the screen is closed from onResponse rather than here.
                // If the user is offline, only a dialog appears and the activity stays open.
                perviousAccountDetailsModifiedByUser();
            }
        }catch (Exception e){
            e.printStackTrace();
            perviousAccountDetailsModifiedByUser();
        }
    }

    /**
     * Same path as the submit button: it saves only when a connection is available and otherwise
     * shows the connection dialog.
     */
    private void perviousAccountDetailsModifiedByUser() {
        if(validator.checkConnection(AccountUpdateActivity.this)) {
            userSaveUpdatedData();
        }
        else{
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    private void updateMobileNumber() {
        Intent intent=new Intent(AccountUpdateActivity.this, SmsCodeVerification.class);
        // Removes the "ot" preference entry before verification starts.
        setGet.clear("ot");
        Bundle bundle=new Bundle();
        // Passes the current record and a flag telling the verification screen it was opened from
        // here. The result intent is not read; onActivityResult reloads the cached record instead.
        bundle.putParcelable("RealtorInfo",userInfo);
        bundle.putBoolean("accountupdateActivity",true);
        intent.putExtras(bundle);
        startActivityForResult(intent,SET_REQUEST_TO_UPDATE_NUMBER);
    }

    /**
     * The profile button is visible only for types "3" and "4". Type "3" opens the buyer screen
     * and any other type opens the renter screen, so type "4" goes to the renter screen. The
     * activity's TAG is passed as the "AccountForRealtorsProperty" extra.
     */
    private void renterBuyerCanEditProfile() {

        if(apiResponse.getData().getType().equals(String.valueOf(3))){
            Utils.printLog(TAG,"Inside Buyer Final registration");
            Intent mIntent=new Intent(AccountUpdateActivity.this, FinalBuyerRegistration.class);
            mIntent.putExtra("AccountForRealtorsProperty",TAG);
            startActivity(mIntent);
        }else{
            Utils.printLog(TAG,"Inside Renter Final registration");
            Intent mIntent=new Intent(AccountUpdateActivity.this, FinalRenterRegistration.class);
            mIntent.putExtra("AccountForRealtorsProperty",TAG);
            startActivity(mIntent);
        }
    }

    /**
     * Acts only while the licence row is visible. A null or blank stored licence opens the upload
     * screen; otherwise the final-upload screen opens. Each receives TAG under the same extra key.
     */
    private void changeUserDriverLicense() {

        try{
            if(ll_userDl_Layout.getVisibility()==View.VISIBLE) {
                String licenseExits=apiResponse.getData().getLicense();
                Utils.printLog(TAG,"License == >"+licenseExits);
                if(licenseExits==null||licenseExits.trim().length()==0){
                    Utils.printLog(TAG,"License does Not Exits ");
                    Intent mIntent=new Intent(AccountUpdateActivity.this, DriverLicenseUploadActivity.class);
                    mIntent.putExtra("AccountForRealtorsProperty",TAG);
                    startActivity(mIntent);
                }else{
                    Utils.printLog(TAG,"License Exits ");
                    Intent mIntent=new Intent(AccountUpdateActivity.this, DriverLicenseFinalUpload.class);
                    Utils.printLog(TAG,"License Inside else ");
                    mIntent.putExtra("AccountForRealtorsProperty",TAG);
                    startActivity(mIntent);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The snapshot must be taken before validation, because validatingUserFields reads only the
     * snapshot strings. Exceptions thrown during validation are printed and swallowed, leaving the
     * user on the screen with no dialog.
     */
    private void userSaveUpdatedData() {
        getAllUserDetails();
        try {
            validatingUserFields();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * companyName and selectedState are overwritten only when their text rows are visible.
     * Otherwise companyName keeps any earlier value and selectedState keeps what the state spinner
     * listener last stored.
     */
    private void getAllUserDetails() {
        fNAme=edtFirstName.getText().toString().trim();
        lName=edtLastName.getText().toString().trim();
        if (account_businessCompany.getVisibility() == View.VISIBLE) {
            companyName = edtCompanyName.getText().toString().trim();
        }
        mobileNo=edtMobileNumber.getText().toString().trim();
        email=edtEmail.getText().toString().trim();
        password=edtPassword.getText().toString().trim();
        city=edtCity.getText().toString().trim();
        if (rl_account_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = edtUserState.getText().toString().trim();
            Utils.printLog(TAG, "Edittext" + selectedState);
        }
        streetAddress=edtStreet.getText().toString().trim();
        zipCode=edtZipCode.getText().toString().trim();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a single dialog and stops. Spinner
     * position 0 counts as no selection, and a true result from validateMobileLength is treated as
     * a failure. When every check passes, the address is joined as street,city,state,country,zip
     * and sent for geocoding.
     */
    private void validatingUserFields() {
        if (validator.isEmpty(fNAme)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        }
        else if (validator.isEmpty(lName)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (account_businessCompany.getVisibility() == View.VISIBLE && companyName.length() == 0) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.validateMobileLength(mobileNo)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.mobile_invalid), getString(R.string.ok), "");
        }


        else if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.country_empty), getString(R.string.ok), "");
        }

        else if (spinnerState.getSelectedItemPosition() == 0 && relativeLayoutSpinner.getVisibility() == View.VISIBLE) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.state_empty), getString(R.string.ok), "");
        } else if (rl_account_EdtState.getVisibility() == View.VISIBLE && edtUserState.length() == 0) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.state_message), getString(R.string.ok), "");
        } else if (validator.isEmpty(streetAddress)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.street_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(city)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.city_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(zipCode)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.zip_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(email)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.empty_email), getString(R.string.ok), "");
        } else if (!validator.validateEmail(email)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.invalid_email), getString(R.string.ok), "");
        } else if (validator.isEmpty(password)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (!validator.passwordValidator(password)) {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.registration), getString(R.string.password_invalid), getString(R.string.ok), "");
        } else {
            if(validator.checkConnection(AccountUpdateActivity.this)) {
                makeGeoCodingRequest(streetAddress+","+city+","+selectedState+","+selectedCountry+","+zipCode);
            }
            else{
                customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        }


    }

    private void makeGeoCodingRequest(String s) {
        // Uri.encode escapes the commas and spaces of the joined address so it can sit in the
        // query string. The API key comes from the google_map_key string resource.
        String encodeLatLng = Uri.encode(s);
        String url = HostUrl.geocodingBaseUrl + "address=" + encodeLatLng + "&key=" + AccountUpdateActivity.this.getResources().getString(R.string.google_map_key);

        Utils.printLog(TAG, url);
        VolleyNetworkOperations networkOperations = new VolleyNetworkOperations(AccountUpdateActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                // Status "OK" leads to a scan of the results. "ZERO_RESULTS" is reported as an
                // invalid address. Any other status shows the reply's "error_message"; if that key
                // is missing, getString throws and the catch shows server_unreachable instead.
                try {
                    if (response != null) {
                        JSONObject responseObject = new JSONObject(response);
                        String status = responseObject.getString("status");
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray jsonArray = responseObject.getJSONArray("results");
                            boolean isStreetAddOrPremiseExist = false;
                            // Each result visited overwrites lat and lang, so the kept coordinates
                            // belong to the first result whose types include street_address,
                            // premise or subpremise. Example: results typed [route] then
                            // [street_address]: the first iteration stores the route's
                            // coordinates, the second overwrites them and breaks, and the save
                            // goes ahead.
                            for (int get = 0; get < jsonArray.length(); get++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(get);
                                JSONObject locationJsonObject = jsonObject.getJSONObject("geometry").getJSONObject("location");
                                lat = locationJsonObject.getString("lat");
                                lang = locationJsonObject.getString("lng");
                                Utils.printLog(TAG, "Latitude => " + lat + " longitude => " + lang);

                                JSONArray locationTypesArray = jsonObject.getJSONArray("types");
                                Utils.printLog(TAG, "Inside locationTypesArray" + new Gson().toJson(locationTypesArray.toString()));

                                // Copies the JSON types array into a list so contains can test
                                // membership.
                                ArrayList<String> result = new ArrayList<>();
                                if (locationTypesArray != null) {
                                    for (int i = 0; i < locationTypesArray.length(); i++) {
                                        result.add(locationTypesArray.getString(i));
                                    }
                                }
                                Utils.printLog(TAG, "location types : " + result.toString());
                                if (result.contains("street_address") || result.contains("premise") || result.contains("subpremise")) {
                                    isStreetAddOrPremiseExist = true;
                                    // making a break point to desist extra iteration.
                                }
                                if (isStreetAddOrPremiseExist) {
                                    break;
                                }
                            }

                            // Only an address that resolved to a street address or premise is
                            // saved. Coarser matches, such as a city alone, show the
                            // invalid_address dialog and nothing is posted.
                            if (isStreetAddOrPremiseExist) {
                                saveDataIntoModel();
                                networkOperation();
                            } else {
                                customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.invalid_address), getString(R.string.ok), getString(R.string.empty_string));
                            }
                        } else {
                            if (status.equalsIgnoreCase("ZERO_RESULTS")) {
                                customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.invalid_address), getString(R.string.ok), getString(R.string.empty_string));
                            } else {
                                String requiredMessage = responseObject.getString("error_message");
                                customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), requiredMessage, getString(R.string.ok), getString(R.string.empty_string));
                            }
                        }
                    } else {
                        customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
                }
            }

            @Override
            public void onError(String response) {
                customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
            }
        });
        // The request goes out asynchronously, and the anonymous callback above handles the reply.
        networkOperations.get_METHOD(AccountUpdateActivity.this, url);
    }

    /**
     * Writes the validated snapshot into userInfo, which getParams_2 serialises. Company is
     * written only when its row is visible, so a hidden company keeps its stored value. Type and
     * user id are copied from apiResponse's record, so the edit never changes them.
     */
    private void saveDataIntoModel() {
        userInfo.setFname(fNAme);
        userInfo.setLname(lName);
        userInfo.setPhone(mobileNo);
        userInfo.setCity(city);
        if (account_businessCompany.getVisibility() == View.VISIBLE) {
            userInfo.setCompany(companyName);
        }
        userInfo.setType(apiResponse.getData().getType());
        userInfo.setAddress(streetAddress);
        userInfo.setState(selectedState);
        userInfo.setCountry(selectedCountry);
        userInfo.setEmail(email);
        userInfo.setPassword(password);
        userInfo.setZipcode(zipCode);
    userInfo.setCountryCode(selectedCountryCode);
   userInfo.setUserId(apiResponse.getData().getUserId());
    }

    private void networkOperation() {
        // Stores the account type under "UserTypeAutoRegistration" before the POST is sent.
        setGet.setResponse("UserTypeAutoRegistration",userInfo.getType());
        VolleyNetworkOperations volleyNetworkOperations=new VolleyNetworkOperations(AccountUpdateActivity.this);
        volleyNetworkOperations.pOST_METHOD(AccountUpdateActivity.this,HostUrl.serverUrl,getParams_2());
    }
    /**
     * Builds the form body: "action" is "createUser" and "data" is the Gson JSON of userInfo as
     * filled by saveDataIntoModel, password included.
     */
    public Map<String, String> getParams_2() {
        Gson gson = new Gson();
        final String jsonRequest = gson.toJson(userInfo);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("action", "createUser");
        requestBody.put("data", new Gson().toJson(userInfo));
        return requestBody;
    }

    /**
     * Parses the update reply as an ApiResponse. Only a result equal to "success" counts as saved;
     * any other result shows the email_exits_edit_account dialog and keeps the screen open.
     */
    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG,"response Update =>>  "+ response);
        ApiResponse examplee=new Gson().fromJson(response,ApiResponse.class);

        if (examplee.getResult().equals("success")){
            try{
                apiResponse.setData(userInfo);
                apiResponse.setResult(examplee.getResult());
                Gson gson=new Gson();
                // The edited record is cached under "UserInfoData", which userData reads, and the
                // wrapper is cached under "UserLoginInfo", so the next load sees the new values.
                setGet.setResponse("UserInfoData",gson.toJson(userInfo));
                setGet.setResponse("UserLoginInfo",gson.toJson(apiResponse));
                if(userInfo.getType().equals(String.valueOf(3))||userInfo.getType().equals(String.valueOf(4))||userInfo.getType().equals(String.valueOf(5))) {
                    Log.d(TAG,"Account Inside Buyer ");
                    // super.onBackPressed bypasses this class's override, so the change check and
                    // save are not run again. Both type branches close the screen the same way and
                    // differ only in the log line.
                    super.onBackPressed();
                }
                else{
                    Log.d(TAG,"Account Inside Realtors ");
                    super.onBackPressed();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            customDialog.showCustomAlertDialog(AccountUpdateActivity.this, getString(R.string.messsage), getString(R.string.email_exits_edit_account), getString(R.string.ok), "");

        }
    }

    @Override
    public void onError(String message) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utils.hideSoftKeyboard(AccountUpdateActivity.this, v);
        // Returning false leaves the touch unconsumed, so it still reaches the touched view.
        return false;
    }

    private void databaseSetup() {
        // When the database file is absent, getReadableDatabase is called and then copyDatabase
        // fills it. The country list is loaded after this check either way.
        mDBHelper = new DatabaseHelper(this);
        File database = this.getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");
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
        getCountryListFromDataBAse();
    }

    /**
     * Fills the country spinner from the database and selects the entry whose name matches the
     * saved country, ignoring case. If several names matched, the last would win; if none match,
     * position 0 stays selected and validation later rejects it. The listener is attached after
     * setSelection, and the spinner reports its selection to it when laid out, which is how
     * selectedCountry and the state widgets get their first values.
     */
    private void getCountryListFromDataBAse() {
        String savedCountryName=null;
        try{
            savedCountryName=apiResponse.getData().getCountry();
        }catch (Exception e){
            e.printStackTrace();
        }

        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry mCountryAdaptor = new GenericSpinnerAdapterCountry(this, mCountryList);
        spinnerCountry.setAdapter(mCountryAdaptor);
        try{
            if(onFirstEventCountry){
                for(int i=0;i<mCountryList.size();i++){
                    if(mCountryList.get(i).getName().equalsIgnoreCase(savedCountryName)){
                        onFirstEventCountry=false;
                        spinnerCountry.setSelection(i);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        onCountryItemListener();
    }

    /**
     * Each country selection stores its trimmed name and dial code. It then configures the state
     * input: Canada and the United States, matched against string resources, get a state spinner
     * loaded by country name, while every other country gets the free-text field.
     */
    private void onCountryItemListener() {
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                String savedStateName=null;
                selectedCountryCode=mCountryList.get(position).getDial_code().trim();
                selectedCountry = mCountryList.get(position).getName().trim();
                if (selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.canada)))) {

                    // The state list is fetched by the country's untrimmed name from the list
                    // entry.
                    String countryName=(String.valueOf(mCountryList.get(position).getName()));
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AccountUpdateActivity.this, mStateList);

                    spinnerState.setAdapter(stateSpinnerAdapter);
                    relativeLayoutSpinner.setVisibility(View.VISIBLE);
                    rl_account_EdtState.setVisibility(View.GONE);
                    try{
                        savedStateName=apiResponse.getData().getState();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // onFirstEventState is shared with the United States branch, so a saved
                        // state restored under one country is not restored again after switching.
                        if(onFirstEventState){
                            for(int i=0;i<mStateList.size();i++){

                                if(mStateList.get(i).getStateName().equalsIgnoreCase(savedStateName)){
                                    onFirstEventState=false;
                                    spinnerState.setSelection(i);
                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The state listener is attached after setSelection; the spinner reports the
                    // restored or default position to it, which sets selectedState.
                    gettingSelectedStateFromListener();

                } else if (selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
                    String countryName = String.valueOf(selectedCountry);
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AccountUpdateActivity.this, mStateList);
                    spinnerState.setAdapter(stateSpinnerAdapter);
                    relativeLayoutSpinner.setVisibility(View.VISIBLE);
                    rl_account_EdtState.setVisibility(View.GONE);
                    try{
                        savedStateName=apiResponse.getData().getState();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        if(onFirstEventState){
                            for(int i=0;i<mStateList.size();i++){

                                if(mStateList.get(i).getStateName().equalsIgnoreCase(savedStateName)){
                                    onFirstEventState=false;
                                    spinnerState.setSelection(i);
                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    gettingSelectedStateFromListener();
                } else {
                    Utils.printLog(TAG, "Inside else " + selectedCountry);
                    relativeLayoutSpinner.setVisibility(View.GONE);
                    rl_account_EdtState.setVisibility(View.VISIBLE);
                    try {
                        // The saved state text is restored only on the first such selection and
                        // only when the saved country is neither Canada nor the United States;
                        // every other case clears the field. Example: saved country Canada, user
                        // picks another country: the field is cleared, because the saved state
                        // belongs to a province list. A null saved country throws here and leaves
                        // the field unchanged.
                        if (!apiResponse.getData().getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.canada)))) {
                            if (!apiResponse.getData().getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
                                if(isFirstTime){
                                    edtUserState.setText(apiResponse.getData().getState());
                                    isFirstTime=false;
                                }else{
                                    edtUserState.setText("");
                                }
                            } else {
                                edtUserState.setText("");
                            }
                        } else {
                            edtUserState.setText("");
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


    /**
     * Stores the trimmed name at each selected position, position 0 included; validatingUserFields
     * rejects position 0 while the spinner row is visible.
     */
    private void gettingSelectedStateFromListener() {
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                selectedState = mStateList.get(position).getStateName().trim();
                Utils.printLog(TAG, selectedState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the number is verified, the record is re-read from preferences and the text fields
        // are refilled. Spinners and visibility are left unchanged.
        if(requestCode==SET_REQUEST_TO_UPDATE_NUMBER && resultCode==RESULT_OK){
            Utils.printLog(TAG,"Inside on result");
            userData();
            setDataIntoWidgets();
        }
    }


}
