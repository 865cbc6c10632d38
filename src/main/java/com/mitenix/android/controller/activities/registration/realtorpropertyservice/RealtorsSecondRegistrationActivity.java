/*
 * Collects the address part of registration (country, state, street, city and zip), checks it
 * against a geocoding service, and then posts the whole user record to the server to create the
 * account. The user record arrives as a parcelable from the previous screen and is filled with the
 * address fields here. After a successful createUser response it is saved to shared preferences
 * and handed to the SMS verification screen. Country and state lists come from a bundled SQLite
 * database that is copied into place when missing. Submitting runs getAllUserAddress,
 * validatingFields, makeGeoCodingRequest, finalUserRegistration and finally onResponse, in that
 * order.
 */
package com.mitenix.android.controller.activities.registration.realtorpropertyservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.mitenix.android.controller.activities.smsverification.SmsCodeVerification;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.RealtorsManagerServiceModel;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DatabaseHelper;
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
 * The activity itself is handed to the VolleyNetworkOperations used for the registration POST. The
 * geocoding GET gets its own anonymous callback, so its reply is handled separately from
 * onResponse and onError below.
 */
public class RealtorsSecondRegistrationActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {

    private LinearLayout mLinearLayout;
    private RealtorsManagerServiceModel mRealtorObject;
    private Spinner spinnerCountry;
    private TextView tv_userType_heading;
    private ImageView toolbarBackBtn, img_country;
    private EditText edtStreet, edtZipCode, mEditState, Edt_City;
    /**
     * lat and lang hold the coordinates of the geocoding result last read in makeGeoCodingRequest.
     * streetAddress is refreshed from its text field by getAllUserAddress.
     */
    private String streetAddress, lang, lat;
    private String selectedCountry;
    /**
     * selectedState is set either by the state spinner listener or, when the free-text state row
     * is visible, from mEditState in getAllUserAddress. zipCode and city are filled only by
     * getAllUserAddress.
     */
    private String selectedState, zipCode, city;
    private Button btnSubmit;
    private String userType;
    private ProgressDialog mProgressDialog;
    private ImageView img_state;
    private Spinner spinner_state;
    private ApiResponse apiResponse = new ApiResponse();
    private DatabaseHelper mDBHelper;
    private List<State> mStateList;
    private List<Country> mCountryList;
    private CustomDialog customDialog;
    private Validator validator;
    private RelativeLayout rl_spinnerState, rl_EdtState;
    /**
     * Dial code of the chosen country, trimmed. It is copied into userInfo before the request and
     * again on success.
     */
    private String selectedCountryCode;
    private final String TAG = getClass().getSimpleName();
    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    /**
     * Starts empty and is replaced by the parcelable from the previous step. Every later step
     * writes into this same object, which becomes both the JSON payload and the extra passed on to
     * verification.
     */
    private Data userInfo = new Data();
    private boolean isUserEnteredInvalidAddress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Views must be looked up before the heading and listeners are set.
        // databaseSetup creates mDBHelper, which getCountryListFromDatabase needs before it can
        // fill the country spinner.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtors_second_registration);
        getdataFromIntent();
        setReference();
        initObjects();
        getUserTypeInfo();
        onListener();
        databaseSetup();
        getCountryListFromDatabase();
    }

    private void getdataFromIntent() {
        // Assumes the launching intent carries extras, since a null getExtras() would throw here.
        // Without a RealtorInfo parcelable, userInfo stays the empty Data created at the field.
        if (getIntent().getExtras().getParcelable(getString(R.string.RealtorInfo)) != null) {
            userInfo = getIntent().getExtras().getParcelable(getString(R.string.RealtorInfo));
            Utils.printLog(TAG, "User info  From Second Resgistration Activity" + new Gson().toJson(userInfo));
        }
    }

    private void getUserTypeInfo() {
        userType = Utils.getUserType(this);
        Utils.printLog(TAG, userType);
        // A user type string of "3" or "4" swaps the heading text; any other value leaves the
        // layout's heading as it is.
        if (userType.equals(String.valueOf(3)) || userType.equals(String.valueOf(4))) {
            tv_userType_heading.setText(getString(R.string.buyer_and_renter));
        }
    }

    @Override
    protected void setReference() {
        rl_spinnerState = (RelativeLayout) findViewById(R.id.rl_spinnerState);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        img_country = (ImageView) findViewById(R.id.img_country);
        spinnerCountry = (Spinner) findViewById(R.id.countrySpinner);
        btnSubmit = (Button) findViewById(R.id.act_reg_Sec_btn_Submit);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        edtStreet = (EditText) findViewById(R.id.reg_second_EdtStreet);
        edtZipCode = (EditText) findViewById(R.id.reg_second_EdtZipCode);
        rl_EdtState = (RelativeLayout) findViewById(R.id.rl_EdtState);
        mEditState = (EditText) findViewById(R.id.reg_second_EdtState);
        Edt_City = (EditText) findViewById(R.id.Edt_City);
        img_state = (ImageView) findViewById(R.id.img_state);
        tv_userType_heading = (TextView) findViewById(R.id.tv_userType_heading);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_SecondStepRegistration);
    }

    @Override
    protected void initObjects() {
        mCountryList = new ArrayList<Country>();
        sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
        validator = new Validator();
        customDialog = new CustomDialog();
        mStateList = new ArrayList<>();
    }

    @Override
    protected void onListener() {
        img_country.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        img_state.setOnClickListener(this);
        hidingKeyborads();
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
            case R.id.img_country:
                // The arrow icons open their spinner's dropdown by simulating a tap on the
                // spinner.
                spinnerCountry.performClick();
                break;
            case R.id.img_state:
                spinner_state.performClick();
                break;
            case R.id.act_reg_Sec_btn_Submit:
                goTOSmsCodeVerification();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the current fields first, so the check below sees what is on screen rather than
        // values from an earlier submit.
        getAllUserAddress();
        Utils.printLog(TAG, "Inside on Backpressed" + selectedCountry);
        Utils.printLog(TAG, "Inside on selectedState" + selectedState);
        Utils.printLog(TAG, "Inside on streetAddress" + streetAddress);
        // Any input counts: a country other than the default text "Country", a state other than
        // "State" (both compared ignoring case), or a non-empty street, city or zip. For example,
        // typing only a zip of "10001" is enough to ask for confirmation.
        if ((!selectedCountry.equalsIgnoreCase("Country") && selectedCountry.trim().length() > 0) || (!selectedState.equalsIgnoreCase("State") && selectedState.trim().length() > 0) || streetAddress.trim().length() > 0 || city.length() > 0 || zipCode.trim().length() > 0) {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.messsage), getString(R.string.user_taps_back_second_step_registration_dailog_content), getString(R.string.yes), getString(R.string.no));
            // Only the positive button is wired here. Choosing it closes the dialog and finishes
            // the activity, discarding the entered address.
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dialogDismiss();
                    finish();
                }
            });
        } else {
            // Nothing was entered, so the default back behaviour runs without asking.
            super.onBackPressed();
        }
    }

    private void goTOSmsCodeVerification() {
        getAllUserAddress();
        validatingFields();
    }

    /*This method will get All User Address Data*/
    private void getAllUserAddress() {
        // Every value is trimmed, so input made only of spaces counts as empty in the checks that
        // follow.
        city = Edt_City.getText().toString().trim();
        // The typed state is used only for countries that show the free-text row. For the spinner
        // countries, selectedState keeps the value set by the spinner listener.
        if (rl_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = mEditState.getText().toString().trim();
        }
        streetAddress = edtStreet.getText().toString().trim();
        zipCode = edtZipCode.getText().toString().trim();
    }

    private void validatingFields() {
        // Checks run in a fixed order and only the first failure is shown. Position 0 of each
        // spinner counts as nothing chosen, so leaving the first entry selected fails the check.
        if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.registration), getString(R.string.country_empty), getString(R.string.ok), "");
        }
        else if (rl_EdtState.getVisibility() != View.VISIBLE && spinner_state.getSelectedItemPosition() == 0) {
            // The state check depends on which state row is visible: the spinner is checked when
            // the text row is hidden, and the text field otherwise.
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.registration), getString(R.string.state_empty),getString(R.string.ok), "");
        }
        else if (rl_EdtState.getVisibility() == View.VISIBLE && mEditState.length() == 0) {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.registration), getString(R.string.state_message),getString(R.string.ok), "");
        }
        else if (validator.isEmpty(streetAddress)) {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.registration), getString(R.string.street_empty), getString(R.string.ok),"");
        }
        else if (validator.isEmpty(city)) {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.registration), getString(R.string.city_empty),getString(R.string.ok), "");
        }
        else if (validator.isEmpty(zipCode)) {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.registration), getString(R.string.zip_empty), getString(R.string.ok),"");
        }else if (validator.checkConnection(this)) {
            // The fields are joined with commas into one query. For example, street "1 Main St",
            // city "Springfield", state "Ohio", country "United States" and zip "45501" give "1
            // Main St,Springfield,Ohio,United States,45501".
            makeGeoCodingRequest(streetAddress + "," + city + "," + selectedState + "," + selectedCountry + "," + zipCode);
        } else {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message),getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    private void makeGeoCodingRequest(String address) {
        // The progress dialog is kept in a field so that both the success and error callbacks can
        // dismiss it.
        mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        // Uri.encode escapes spaces, commas and other reserved characters so that the joined
        // address forms a single query value. For example, "1 Main St,Springfield" becomes
        // "1%20Main%20St%2CSpringfield".
        String encodedAddress = Uri.encode(address);
        // The key comes from a string resource and is appended last.
        String encodedUrl = HostUrl.geocodingBaseUrl + "address=" + encodedAddress + "&key=" + getResources().getString(R.string.google_map_key);
        // The API key is left out of the log
        Utils.printLog(TAG, HostUrl.geocodingBaseUrl + "address=" + encodedAddress);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    // There are three outcomes. Status OK is checked result by result,
                    // ZERO_RESULTS shows the invalid-address message, and any other status shows
                    // the service's error_message text.
                    if (response != null) {
                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString("status");
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray resultArray = jsonObj.getJSONArray("results");
                            boolean isValidAddress = false;
                            // Each result overwrites lat and lang before its types are checked.
                            // After the loop they hold the first matching result, or the last
                            // result if none match. With three results typed [route], [premise]
                            // and [locality], the loop stops at the second and keeps its
                            // coordinates.
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObj = resultArray.getJSONObject(i);
                                JSONObject locationObj = resultObj.getJSONObject("geometry").getJSONObject("location");
                                lat = locationObj.getString("lat");
                                lang = locationObj.getString("lng");
                                Utils.printLog(TAG, "Latitude => " + lat + " longitude => " + lang);
                                JSONArray locationTypesArray = resultObj.getJSONArray("types");
                                Utils.printLog(TAG, "Inside locationTypesArray" + new Gson().toJson(locationTypesArray.toString()));
                                ArrayList<String> typeList = new ArrayList<String>();
                                if (locationTypesArray != null) {
                                    for (int j = 0; j < locationTypesArray.length(); j++) {
                                        typeList.add(locationTypesArray.getString(j));
                                    }
                                }
                                Utils.printLog(TAG, "location types : " + typeList.toString());
                                // A result is accepted only if its types include street_address,
                                // premise or subpremise. A result typed only as, say, locality or
                                // route is rejected.
                                if (typeList.contains("street_address") || typeList.contains("premise") || typeList.contains("subpremise")) {
                                    isValidAddress = true;
                                }

                                if (isValidAddress) {
                                    break;
                                }
                            }
                            if (isValidAddress) {
                                // An accepted address goes straight on to registration. Otherwise
                                // the user sees the invalid-address message and stays on this
                                // screen.
                                finalUserRegistration();
                            }
                            else {
                                customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), getString(R.string.invalid_address), getString(R.string.ok), getString(R.string.empty_string));
                            }
                        }
                        else if (status.equalsIgnoreCase("ZERO_RESULTS")) {
                            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), getString(R.string.invalid_address), getString(R.string.ok), getString(R.string.empty_string));
                        }
                        else {
                            // getString throws if the response has no error_message. That lands in
                            // the catch below, which shows the server-unreachable message instead.
                            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), jsonObj.getString("error_message"), getString(R.string.ok), getString(R.string.empty_string));
                        }
                    }
                    else {
                        customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
                }
            }

            @Override
            public void onError(String message) {
                // On a network error the progress dialog is closed and nothing else is shown.
                Utils.dismissProgressDialog(mProgressDialog);
            }
        });
        volleyNetworkOperations.get_METHOD(this, encodedUrl);
    }

    private void finalUserRegistration() {
        Utils.printLog(TAG, selectedState + "\n" + selectedCountry + "\n" + streetAddress + "\n" + selectedCountryCode + "\n" + city + "\n" + zipCode + "\n");
        // The model is filled before the connection check, so userInfo already carries the address
        // even if no request goes out.
        setDataIntoModelObject();
        if (validator.checkConnection(this)) {
            networkOperationToRegisterUser();
        }
        else {
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }


    private void setDataIntoModelObject() {
        // userId is set to "0" and type to the current user type. The server's user id replaces
        // the "0" in onResponse on success.
        userInfo.setState(selectedState);
        userInfo.setCountry(selectedCountry);
        userInfo.setAddress(streetAddress);
        userInfo.setZipcode(zipCode);
        userInfo.setCity(city);
        userInfo.setCountryCode(selectedCountryCode);
        userInfo.setUserId("0");
        userInfo.setType(userType);
        userInfo.setComingFromRegistration(true);
        Utils.printLog(TAG, "final data saved of Realtors   in model going for server operation" + new Gson().toJson(userInfo));
    }

    private void networkOperationToRegisterUser() {
        // The user type is stored under UserTypeAutoRegistration before the request is sent, so it
        // is saved whether or not the request succeeds.
        sharedPreferenceSetGet.setResponse("UserTypeAutoRegistration", userInfo.getType());
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(RealtorsSecondRegistrationActivity.this, HostUrl.serverUrl, getParams_2());

    }

    /**
     * The server receives a form with an action name and, under data, the whole user model
     * serialized by Gson as a JSON string.
     */
    public Map<String, String> getParams_2() {
        // This serialization only feeds the log; the map gets its own fresh one.
        String json = new Gson().toJson(userInfo);
        Utils.printLog(TAG, "data in model : " + json);

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "createUser");
        params.put("data", new Gson().toJson(userInfo));
        return params;
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "this is response " + response);
        try {
            //Getting the JSON from response and parsing
            Gson gson = new Gson();
            // The whole response is parsed into ApiResponse. Only a result of exactly "success"
            // (case-sensitive) counts, and any other result shows the server's message.
            apiResponse = gson.fromJson(response, ApiResponse.class);
            if (apiResponse.getResult().equals("success")) {
                // On success the raw response is saved under both RealtorInfo and
                // AutoRegistration. The updated model is saved as JSON under UserInfoData, and
                // RegistrationFlag is set to true.
                sharedPreferenceSetGet.setResponse("RealtorInfo", response);
                // The server-issued user id and auth id replace the "0" set in
                // setDataIntoModelObject, and bgCheckStatus becomes "1".
                userInfo.setUserId(apiResponse.getData().getUserId());
                userInfo.setAuthId(apiResponse.getData().getAuthId());
                userInfo.setBgCheckStatus("1");
                userInfo.setCountryCode(selectedCountryCode);
                apiResponse.setType(apiResponse.getData().getType());
                apiResponse.setUserId(apiResponse.getData().getUserId());
                userInfo.setComingFromRegistration(true);
                Utils.printLog(TAG, "Save user data for All >>>" + new Gson().toJson(userInfo));
                sharedPreferenceSetGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
                sharedPreferenceSetGet.setRegistrationFlag("RegistrationFlag", true);
                sharedPreferenceSetGet.setResponse("AutoRegistration", response);
                Intent intent = new Intent(this, SmsCodeVerification.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("RealtorInfo", userInfo);
                bundle.putBoolean("accountupdateActivity", false);
                intent.putExtras(bundle);
                // NEW_TASK with CLEAR_TASK clears the existing task, so pressing back on the
                // verification screen cannot return to this screen or the earlier registration
                // screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else {
                customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), apiResponse.getMessage(), getString(R.string.ok), getString(R.string.empty_string));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures, or a success response without data, end here with the
            // server-unreachable message.
            customDialog.showCustomAlertDialog(RealtorsSecondRegistrationActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    @Override
    public void onError(String message) {
        // Errors from the registration request are only logged; no dialog is shown.
        Utils.printLog(TAG, "On Error" + message);
    }

    /**
     * This method will hide keyboards when user tap out side on screen
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and other handling of the event still runs.
        Utils.hideSoftKeyboard(this, v);
        return false;
    }

    /*This Method will handle Database Based Logic*/
    private void databaseSetup() {
        // The bundled database is copied only when no file exists yet at that path. An existing
        // file is kept as it is and only a log line is written.
        mDBHelper = new DatabaseHelper(this);
        File database = getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");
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
    }

    /*This method will get Country  List From DataBase and Show on spiner */
    private void getCountryListFromDatabase() {
        // Positions in this list match the spinner positions, which is why the listener below
        // reads mCountryList.get(position).
        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry genericSpinnerAdapter = new GenericSpinnerAdapterCountry(this, mCountryList);
        spinnerCountry.setAdapter(genericSpinnerAdapter);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.printLog(TAG, "Inside onItemSeleted");
                // Every selection refreshes the country name and dial code, including the one
                // Android reports when the adapter is first set.
                selectedCountryCode = mCountryList.get(position).getDial_code().trim();
                selectedCountry = mCountryList.get(position).getName().trim();
                // Canada and the United States, matched exactly against their string resources,
                // get a state spinner filled from the database. Every other country hides the
                // spinner and shows the free-text state field.
                if (selectedCountry.equals(getString(R.string.canada))) {
                    Utils.printLog(TAG, getString(R.string.canada));
                    rl_EdtState.setVisibility(View.GONE);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    // States are looked up by country name, and a new adapter and listener are
                    // installed each time one of these two countries is picked.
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
                        // Both branches clear the typed state, so switching country never carries
                        // an old typed state over.
                        if (selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.canada))) || selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
                            mEditState.setText("");
                            Utils.printLog(TAG, "Inside if country ");
                        } else {
                            Utils.printLog(TAG, "Inside else country ");
                            mEditState.setText("");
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

    /*This Method Will Get State List From DataBase*/
    private void getStateListFromDataBase() {
        // The adapter is built from mStateList as it stands now, and the listener reads the same
        // field. Replacing the list without resetting the adapter would make positions disagree.
        StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(this, mStateList);
        spinner_state.setAdapter(stateSpinnerAdapter);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 also sets selectedState, but validatingFields rejects that position
                // before any request is made.
                selectedState = mStateList.get(position).getStateName().trim();
                Utils.printLog(TAG, selectedState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Whenever the window loses focus, for example when a dialog or another activity comes to
        // the front, the soft keyboard is hidden.
        if (!hasFocus) {
            Utils.hideSoftKeyboard(RealtorsSecondRegistrationActivity.this, null);
        }
    }

}
