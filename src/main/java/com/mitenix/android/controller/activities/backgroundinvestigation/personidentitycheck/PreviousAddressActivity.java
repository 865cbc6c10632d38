/*
 * Collects a previous home address, checks it field by field, geocodes it, and on success saves it
 * into the stored user-info JSON before moving on to identity or background checking. onCreate
 * binds views first, because every later step reads them, and loads the country spinner from a
 * local SQLite database last. Choosing Canada or the United States swaps the free-text state field
 * for a state spinner filled from the same database. Typed values are held in fields between
 * gettingInputData and validatingFields, and the attemptResult read at startup decides which
 * screen follows a valid address.
 */
package com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.backgroundinvestigation.BackgroundManager;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.parsepojoclasses.registration.OldAddress;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.DatabaseHelper;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviousAddressActivity extends BaseActivity implements View.OnClickListener, BackgroundManager.BackgroundSuccessFailureCallback {

    private final String TAG = getClass().getSimpleName();
    private ImageView btnBack;
    private Button btnSubmit;
    private List<Country> mCountryList;
    private List<State> mStateList;
    private ProgressDialog mProgressDialog;
    private CustomDialog customDialog;
    private Validator validator;
    private Spinner spinnerCountry, spinner_state;
    private String selectedCountry, selectedCountryCode, selectedState;
    private EditText edtStreet, edtZipCode, mEditState, edt_City, edtPropertyUnit;
    private RelativeLayout rl_spinnerState, rl_EdtState;
    private String streetAddress, city, zipCode, lat, lang;

    /**
     * Reads and writes the serialized user-info model stored under the key "UserInfoData", both at
     * startup and after a valid address.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private String propertyUnit;
    private DatabaseHelper mDBHelper;
    /**
     * Stays "" if reading the stored user info fails, becomes "0" when the model has no attempt
     * result, and only the value "2" routes to BackgroundManager after geocoding.
     */
    private String attemptResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_address);
        setReference();
        initObjects();
        getUserInformation();
        onListener();

        // Runs last because it sets the country adapter and its selection listener on views bound
        // by setReference.
        databaseSetup();
    }


    @Override
    protected void setReference() {

        btnBack = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnSubmit = (Button) findViewById(R.id.act_BtnPrevious);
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
        validator = new Validator();
    }

    private void getUserInformation() {

        try {
            Gson gson = new Gson();
            // If nothing is stored, Gson returns null for a null string and the next line throws,
            // which the catch swallows, leaving attemptResult as "".
            Data userInfoModel = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

            attemptResult = userInfoModel.getAttemptResult() != null ? userInfoModel.getAttemptResult() : "0";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onListener() {
        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.act_BtnPrevious:
                userSubmittingPreviousAddress();
                break;
        }
    }


    /**
     * Inputs are copied into fields before validation, because validatingFields checks those
     * fields rather than the views.
     */
    private void userSubmittingPreviousAddress() {


        gettingInputData();
        validatingFields();

    }


    //Getting input from user data
    private void gettingInputData() {

        city = edt_City.getText().toString().trim();


        // The state is taken from the text field only when that field is showing; otherwise
        // selectedState keeps whatever the state spinner listener last stored.
        if (rl_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = mEditState.getText().toString().trim();
        }


        propertyUnit = edtPropertyUnit.getText().toString().trim();
        streetAddress = edtStreet.getText().toString().trim();
        zipCode = edtZipCode.getText().toString().trim();


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void validatingFields() {

        // Position 0 is treated as "nothing chosen", so the first list entry can never be
        // submitted as a country.
        if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.registration),
                    getString(R.string.country_empty), getString(R.string.ok), "");


        } else if (rl_EdtState.getVisibility() != View.VISIBLE &&
                spinner_state.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.registration),
                    getString(R.string.state_empty), getString(R.string.ok), "");

        } else if (rl_EdtState.getVisibility() == View.VISIBLE &&
                mEditState.length() == 0) {
            customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.registration),
                    getString(R.string.state_message), getString(R.string.ok), "");


        } else if (validator.isEmpty(streetAddress)) {
            customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.registration),
                    getString(R.string.street_empty), getString(R.string.ok), "");


        } else if (validator.isEmpty(city)) {
            customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.registration),
                    getString(R.string.city_empty), getString(R.string.ok), "");


        } else if (validator.isEmpty(zipCode)) {
            customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.registration),
                    getString(R.string.zip_empty), getString(R.string.ok), "");


        } else {
            // Runs only when every field check passed; the checks stop at the first failure, so
            // the user sees one message at a time.
            if (validator.checkConnection(this)) {

                // Parts are joined with commas in street, city, state, country, zip order, for
                // example "12 Main St,Austin,Texas,United States,73301".
                makeGeoCodingRequest(streetAddress + "," + city + "," + selectedState + "," + selectedCountry + "," + zipCode);

            } else {
                customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }

        }
    }

    private void makeGeoCodingRequest(String address) {
        // Shown before the request and dismissed first thing in both onResponse and onError, so it
        // is cleared whichever way the request ends.
        mProgressDialog = Utils.getProgressDialog(PreviousAddressActivity.this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        // Percent-encodes spaces and commas so the whole address travels as one value of the
        // address query parameter.
        String encodedAddress = Uri.encode(address);
        String encodedUrl = HostUrl.geocodingBaseUrl + "address=" + encodedAddress + "&" + "key=" + getResources().getString(R.string.google_map_key);
        // Log the request without the API key
        Utils.printLog(TAG, HostUrl.geocodingBaseUrl + "address=" + encodedAddress);

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(PreviousAddressActivity.this, new VolleyResponseCallback() {
            @Override

            public void onResponse(String response) {
                // Dismissed before parsing so that the thrown-exception path also ends with the
                // dialog closed.
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    if (response != null) {

                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString("status");
                        // Only status OK is examined for results; ZERO_RESULTS and any other
                        // status each get their own message below.
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray resultArray = jsonObj.getJSONArray("results");
                            boolean isValidAddress = false;
                            // Scans results in order and stops at the first whose types mark a
                            // precise address, such as a street address, a premise or a
                            // subpremise. For results [{types:[route]}, {types:[street_address]}]
                            // the second one sets isValidAddress and breaks.
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObj = resultArray.getJSONObject(i);
                                JSONObject locationObj = resultObj.getJSONObject("geometry").getJSONObject("location");
                                // lat and lang are overwritten on every pass, so after the loop
                                // they hold the matching result's coordinates, or the last
                                // result's when none matched.
                                lat = locationObj.getString("lat");
                                lang = locationObj.getString("lng");
                                Utils.printLog(TAG, "Latitude => " + lat + " longitude => " + lang);

                                JSONArray locationTypesArray = resultObj.getJSONArray("types");
                                Utils.printLog(TAG, "Inside locationTypesArray" + new Gson().toJson(locationTypesArray.toString()));

                                ArrayList<String> typeList = new ArrayList<>();

                                if (locationTypesArray != null) {
                                    for (int j = 0; j < locationTypesArray.length(); j++) {
                                        typeList.add(locationTypesArray.getString(j));
                                    }
                                }

                                Utils.printLog(TAG, "location types : " + typeList.toString());

                                if (typeList.contains("street_address") || typeList.contains("premise") || typeList.contains("subpremise")) {
                                    isValidAddress = true;
                                }

                                if (isValidAddress) {
                                    break;
                                }
                            }

                            // A response with results but no precise match is reported as an
                            // invalid address, the same as ZERO_RESULTS.
                            if (isValidAddress) {
                                goingforBackgroundCheck();
                            } else {

                                customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.dialog_title_message),
                                        getString(R.string.invalid_address),
                                        getString(R.string.ok), getString(R.string.empty_string));
                            }

                        } else if (status.equalsIgnoreCase("ZERO_RESULTS")) {
                            customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.dialog_title_message),
                                    getString(R.string.invalid_address),
                                    getString(R.string.ok), getString(R.string.empty_string));

                        } else {
                            // Shows the service's own error_message; if that key is absent,
                            // getString throws and the catch below shows the unreachable-server
                            // message instead.
                            customDialog.showCustomAlertDialog(PreviousAddressActivity.this,
                                    getString(R.string.dialog_title_message),
                                    jsonObj.getString("error_message"),
                                    getString(R.string.ok), getString(R.string.empty_string));
                        }

                    } else {
                        customDialog.showCustomAlertDialog(PreviousAddressActivity.this,
                                getString(R.string.dialog_title_message),
                                getString(R.string.server_unreachable),
                                getString(R.string.ok), getString(R.string.empty_string));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.dialog_title_message),
                            getString(R.string.server_unreachable),
                            getString(R.string.ok), getString(R.string.empty_string));
                }
            }

            @Override
            public void onError(String message) {
                // On a network error the progress dialog is closed and the unreachable-server message is shown.
                Utils.dismissProgressDialog(mProgressDialog);
                customDialog.showCustomAlertDialog(PreviousAddressActivity.this, getString(R.string.dialog_title_message),
                        getString(R.string.server_unreachable),
                        getString(R.string.ok), getString(R.string.empty_string));
            }

        });
        // Sends the GET with the full URL, key included; the response arrives in one of the two
        // callbacks above.
        volleyNetworkOperations.get_METHOD(PreviousAddressActivity.this, encodedUrl);
    }


    /**
     * Reached only after geocoding found a precise address, so the saved OldAddress reflects input
     * the service accepted.
     */
    private void goingforBackgroundCheck() {

        try {
            OldAddress oldAddress = new OldAddress();
            oldAddress.address = streetAddress;
            oldAddress.city = city;
            oldAddress.state = selectedState;
            oldAddress.zipcode = zipCode;

            try {
                Gson gson = new Gson();
                // Re-reads the stored model instead of reusing the one parsed at startup, and
                // writes it back with oldAddress attached so later screens reading "UserInfoData"
                // see the address.
                Data model = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

                model.oldAddress = oldAddress;

                setGet.setResponse("UserInfoData", new Gson().toJson(model));

            } catch (Exception e) {
                e.printStackTrace();
            }

          // Any value other than "2" opens the identity check screen and leaves this activity on
          // the back stack. With "2", the background investigation runs at once and reports back
          // through the two callback methods at the end of this class.
          if (!attemptResult.equals("2")) {
                Intent i = new Intent(PreviousAddressActivity.this, UserBackgroundIdentityCheckActivity.class);
                startActivity(i);
            }else {
                BackgroundManager backgroundManager = new BackgroundManager(this);
                backgroundManager.goForBackgroundInvestigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies the bundled database only when the file is missing, then loads countries in both
     * cases.
     */
    private void databaseSetup() {

        mDBHelper = new DatabaseHelper(this);

        File database = getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");

        if (!database.exists()) {
            // The database is opened once through the helper before copyDatabase is asked to fill
            // it.
            mDBHelper.getReadableDatabase();
            //Copy the database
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

        // The adapter shows this same list, so spinner positions map one-to-one onto mCountryList
        // indexes in the listener below.
        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry genericSpinnerAdapter = new GenericSpinnerAdapterCountry(PreviousAddressActivity.this, mCountryList);
        spinnerCountry.setAdapter(genericSpinnerAdapter);
        onCountryItemClick();
    }

    public void onCountryItemClick() {

        // A Spinner reports its initial selection as well, so selectedCountry and the state
        // widgets are set up once even before the user touches the spinner.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The dial code is stored but is not used anywhere in this screen's address flow.
                selectedCountryCode = mCountryList.get(position).getDial_code();
                selectedCountry = mCountryList.get(position).getName();

                 /*certain Countries contains specific States -
                 For Example:
                 If User selected United State - Do not show State EditText rather show spinner for US States
                 If User Selected Canada - Do not show State EditText rather show spinner for Canada States
                 For other counties show StateEditText */
                if (selectedCountry.equals(getString(R.string.canada))) {
                    Utils.printLog(TAG, getString(R.string.canada));
                    rl_EdtState.setVisibility(View.GONE);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    // Canada and the United States take the same steps: state rows are fetched by
                    // country name and a fresh state adapter replaces the previous one.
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
                    // For every other country the text field replaces the spinner, so
                    // gettingInputData reads the state from text from now on.
                    rl_spinnerState.setVisibility(View.GONE);
                    rl_EdtState.setVisibility(View.VISIBLE);
                    // Both branches clear the state text, so each selection of a country outside
                    // the two listed ones starts with an empty state field.
                    try {
                        //Incase user changes country from US/Canada(state spinner) to other
                        //we reset mEditState
                        if (selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.canada))) ||
                                selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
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


    private void getStateListFromDataBase() {
        // Each call builds a new adapter and listener, so switching between Canada and the United
        // States replaces the old state list entirely.
        StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(PreviousAddressActivity.this, mStateList);
        spinner_state.setAdapter(stateSpinnerAdapter);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports position 0 too, so selectedState holds that entry's name
                // until the user picks another; validatingFields rejects position 0 anyway.
                selectedState = mStateList.get(position).getStateName();
                Utils.printLog(TAG, selectedState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * On success the buyer home screen opens as a new task that clears the existing one, so back
     * cannot return to this flow; the extras tell it where the user came from.
     */
    @Override
    public void backgroundCheckOnSuccess() {
        Intent intent = new Intent(PreviousAddressActivity.this, BuyerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key", "data");
        intent.putExtra("isComingFromDriverLicense", true);
        startActivity(intent);
    }

    /**
     * On failure the home screen is brought forward with CLEAR_TOP and this activity finishes, so
     * it is not left on the stack.
     */
    @Override
    public void backgroundCheckOnFailure() {
        Intent intent = new Intent(PreviousAddressActivity.this, BuyerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
