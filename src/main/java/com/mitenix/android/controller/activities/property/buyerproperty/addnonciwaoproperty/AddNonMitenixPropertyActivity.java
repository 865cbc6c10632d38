/*
 * Lets a buyer enter a property address, or edit one passed in, then checks it with a geocoding
 * request and posts it to HostUrl.serverUrl with the action addPropertyBuyer. An incoming
 * PropertiesInfoModel under "DetailsBuyerProperty" prefills the form, and its
 * isNavigateToBackActivity flag selects edit mode, which returns the saved model to the caller.
 * When adding, a valid address first goes through a property lookup by address and a dialog for
 * the listing link before finalAddNewProperty builds the request. onResponse then chooses the next
 * screen from the button that started the save: the evaluation button opens the evaluation screen
 * with the model stored in shared preferences, while a back-press save returns to the buyer list
 * or the caller. Countries and states come from a bundled SQLite database, and only the countries
 * named by R.string.canada and R.string.united_States get a state spinner instead of a free-text
 * state field.
 */
package com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.BuyerPropertyActivity;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;
import com.mitenix.android.model.zillowaddress.AddressResponseZillow;
import com.mitenix.android.model.zillowaddress.Result;
import com.mitenix.android.model.zillowaddress.Results;
import com.mitenix.android.model.zillowaddress.SearchResultsSearchresults;
import com.mitenix.android.model.zillowaddress.ZillowAddressServerResponse;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.model.zillowmodel.zillowproperty.ZillowUpdatedApiResponse;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.url_keys.ZillowProfile;
import com.mitenix.android.utils.DatabaseHelper;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own VolleyResponseCallback only for the save post; the geocoding and lookup
 * requests use anonymous callbacks. The touch listener goes on the root layout so that a tap
 * outside a field hides the keyboard.
 */
public class AddNonMitenixPropertyActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {
    private TextView tv_addProperty_heading;
    private Button btnPropertyEvaluation;
    private ImageView img_country, img_state;
    private Spinner spinnerCountry, spinner_state;
    private PropertiesInfoModel propertyModel = new PropertiesInfoModel();
    private EditText edtStreet, edtZipCode, edt_City, edtLinking;
    private ImageView toolbarBackBtn;
    private DatabaseHelper mDBHelper;
    private List<Country> mCountryList;
    private List<State> mStateList;
    /**
     * Address values read from the form. getAllUserAddress refreshes city, streetAddress, zipCode,
     * propertyUnit and listingUrl. selectedCountry and selectedCountryCode are set only by the
     * country spinner listener. selectedState is set by the state spinner listener or, when the
     * free-text state row is visible, by getAllUserAddress. Apart from propertyUnit, they stay
     * null until those run.
     */
    private String selectedCountry, selectedCountryCode, selectedState, streetAddress, city, zipCode, propertyUnit = "", listingUrl;
    private final String TAG = this.getClass().getSimpleName();
    private Validator validator;
    /**
     * Built while the activity is being constructed; initObjects replaces it with a new instance
     * for the same activity.
     */
    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    private CustomDialog customDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Coordinates taken as text from the geocoding reply (lang is the longitude). Each result
     * examined overwrites them, so after a match they belong to the result that ended the scan.
     */
    private String lang, lat;
    private String userAuthId, userType, userID;
    private RelativeLayout rl_spinnerState, rl_EdtState, rl_urlLinking;
    private EditText mEditState, edt_PropertyUnit, edtPorpertyNickName;
    /**
     * These let the saved country and state be preselected only once, at the first matching name,
     * so later spinner events do not force the stored values back.
     */
    private boolean onFirstEventCountry = true, onFirstEventState = true;
    /**
     * True in edit mode, copied from the incoming model. It decides which model is filled and
     * posted, skips the property lookup, and makes back compare the fields before leaving.
     * onResponse sets it to false before returning the result.
     */
    private boolean isNavigateToBackActivity;
    private LinearLayout mLinearLayout;
    /**
     * Lets the saved free-text state fill the state field only on the first non-spinner country
     * event in edit mode; later events of that kind clear the field.
     */
    private boolean isFirstTimeEditState = true;
    /**
     * Model posted in edit mode. It starts empty and receives only the fields set in
     * setDataIntoModelObject plus the coordinates, so nothing else from the incoming propertyModel
     * is copied into it.
     */
    private PropertiesInfoModel editAddresInfoModel = new PropertiesInfoModel();

    private String storedUrlForZipId = "";
    private boolean isZillowPropertyExits = false;
    private ZillowAddressServerResponse zillowAddressServerResponse = new ZillowAddressServerResponse();
    private String zpid = "";
    /**
     * Status code from the lookup reply, where "0" counts as a match in checkZiwalloResponse.
     * Because it is a field, a reply that fails before the code is read leaves the previous
     * lookup's code in place.
     */
    private String messageCode = null;
    /**
     * Details-page link from the lookup. When non-empty, it prefills the link dialog and, on the
     * evaluation path, replaces the model's listing URL.
     */
    private String homeLink = "";
    private Response responsee = null;
    /**
     * Widgets of the link dialog. setReferenceOfWidgtes rebinds them each time a new dialog is
     * built.
     */
    public Button mBtnSave, mBtnCancel;
    AlertDialog alertDailog;
    public EditText mEdtDailogLink;
    private TextView tv_title;
    public Button btnDialogGoUrl;
    private Button btnGoUrl;
    private ZillowUpdatedApiResponse zillowUpdatedApiResponse;
    private String ZillowGetPropertyIDUrl;
    /**
     * Id of the edited property, taken from the incoming model and copied into editAddresInfoModel
     * so the post carries it.
     */
    private String propertyID;
    private String mPropertyNickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_non_mitenix_property);


        Utils.printLog(TAG, "inside Oncreate()");
        // Order matters here. Views must be bound before intent data is written into them. The
        // intent model must be read before the country list loads so its country can be
        // preselected. databaseSetup must create mDBHelper before getCountryListFromDatabase uses
        // it.
        getUserData();
        setReference();
        initObjects();
        onListener();
        getDataFromBundleFromDetailsActivity();
        databaseSetup();
        getCountryListFromDatabase();
        // The nickname field is hidden and getAllUserAddress clears mPropertyNickName, so this
        // screen never collects a nickname.
        edtPorpertyNickName.setVisibility(View.GONE);
    }


    /**
     * Any model under "DetailsBuyerProperty" prefills the fields and hides and disables the
     * evaluation button. Only its navigate-back flag turns on edit mode. In edit mode the
     * listing-link row is shown and the Done keyboard action moves from the zip field to the link
     * field.
     */
    private void getDataFromBundleFromDetailsActivity() {
        // for propertyModel which navigate from DetailsActvity

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("DetailsBuyerProperty") != null) {
                propertyModel = getIntent().getExtras().getParcelable("DetailsBuyerProperty");
                assert propertyModel != null;
                isNavigateToBackActivity = propertyModel.isNavigateToBackActivity();

                if (isNavigateToBackActivity) {
                    rl_urlLinking.setVisibility(View.VISIBLE);
                    edtLinking.setImeOptions(EditorInfo.IME_ACTION_DONE); // changing key type
                    edtZipCode.setImeOptions(EditorInfo.IME_ACTION_NEXT); // changing key type

                } else {
                    edtZipCode.setImeOptions(EditorInfo.IME_ACTION_DONE); // changing key type
                }

                Utils.printLog(TAG, " data come from Details Activity boolean value" + isNavigateToBackActivity);
                Utils.printLog(TAG, " data come from Details Activity propertiesInfoModel" + new Gson().toJson(propertyModel)); // getting data from Bundle Details Activity

                btnPropertyEvaluation.setVisibility(View.GONE);
                btnPropertyEvaluation.setEnabled(false);
                propertyID = propertyModel.getPropertyId();
                Utils.printLog(TAG, " data come from Details Activity propertiesInfoModel" + propertyID);

                setDataIntoWidgets();
            }
        }
    }

    /**
     * Fills only the text fields. Country and state are selected later by
     * getCountryListFromDatabase and the country listener, which read the same propertyModel.
     */
    private void setDataIntoWidgets() {
        edtStreet.setText(propertyModel.getAddress());
        edt_City.setText(propertyModel.getCity());
        edtZipCode.setText(propertyModel.getZipcode());
        edtLinking.setText(propertyModel.getListingUrl());
        edt_PropertyUnit.setText(propertyModel.getPropertyUnit());
    }

    /**
     * Reads the signed-in user from the JSON stored under "UserInfoData". If nothing is stored or
     * parsing fails, the exception is printed and userAuthId, userType and userID stay null; those
     * values later go into the post and the model as they are.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            Utils.printLog(TAG, (userType + userID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        rl_spinnerState = (RelativeLayout) findViewById(R.id.addProperty_rl_spinnerState);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        img_country = (ImageView) findViewById(R.id.img_country);
        spinnerCountry = (Spinner) findViewById(R.id.addProperty_countrySpinner);
        btnPropertyEvaluation = (Button) findViewById(R.id.addProperty_Evaluation);
        spinner_state = (Spinner) findViewById(R.id.addProperty_spinner_state);
        edtStreet = (EditText) findViewById(R.id.addProperty_EdtStreet);
        edtZipCode = (EditText) findViewById(R.id.addProperty_EdtZipCode);
        rl_EdtState = (RelativeLayout) findViewById(R.id.addProperty_rl_EdtState);
        edt_PropertyUnit = (EditText) findViewById(R.id.edt_PropertyUnit);
        mEditState = (EditText) findViewById(R.id.addProperty_EdtState);
        edt_City = (EditText) findViewById(R.id.addProperty_Edt_City);
        img_state = (ImageView) findViewById(R.id.img_state);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_AddNewProperty);
        edtLinking = (EditText) findViewById(R.id.addProperty_Link);
        btnGoUrl = (Button) findViewById(R.id.btnGoUrl);
        rl_urlLinking = (RelativeLayout) findViewById(R.id.rl_urlLinking);
        edtPorpertyNickName = (EditText) findViewById(R.id.edtPorpertyNickName);
    }

    @Override
    protected void initObjects() {
        mCountryList = new ArrayList<Country>();
        sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
        validator = new Validator();
        customDialog = new CustomDialog();
        mStateList = new ArrayList<State>();
    }

    @Override
    protected void onListener() {
        toolbarBackBtn.setOnClickListener(this);
        img_country.setOnClickListener(this);
        btnPropertyEvaluation.setOnClickListener(this);
        img_state.setOnClickListener(this);
        hidingKeyborads();
        // onResponse casts the evaluation button's tag to Boolean to learn whether that button
        // started the save, so the tag must hold a Boolean before any save can finish.
        btnPropertyEvaluation.setTag(false);
        toolbarBackBtn.setTag(false);

        btnGoUrl.setOnClickListener(this);
    }

    private void hidingKeyborads() {
        mLinearLayout.setOnTouchListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.img_country:
                spinnerCountry.performClick();
                break;
            case R.id.img_state:
                spinner_state.performClick();
                break;
            case R.id.btnGoUrl:
                openUrlbrowser();
                break;
            case R.id.addProperty_Evaluation:
                // Marks this save as an evaluation request before validation starts. The tag
                // outlasts the asynchronous geocoding and lookup, and onResponse reads and resets
                // it.
                btnPropertyEvaluation.setTag(true);
                gtoToPropertyEvaluationActivity();
                break;
        }
    }

    /**
     * Opens the trimmed link text in a browser; an empty field shows an alert instead.
     */
    private void openUrlbrowser() {
        String url = edtLinking.getText().toString().trim();
        if (url.length() != 0) {
            Utils.openBrowser(this, url);
        } else {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.registration), getString(R.string.url_empty), getString(R.string.ok), "");
        }
    }


    @Override
    public void onBackPressed() {

        // Back tries to save rather than discard. In edit mode the fields are compared with the
        // stored model first. When adding, a save starts only if all five address values are
        // non-empty; a form with a street and city but no zip just closes. selectedCountry and
        // selectedState must be set by now, either by the spinner listeners or, for a free-text
        // state, by getAllUserAddress just above.
        if (isNavigateToBackActivity) {
            checkUserAddressModifiedByUser();
        } else {
            toolbarBackBtn.setTag(true);
            getAllUserAddress();
            if (city.length() > 0 && zipCode.length() > 0 && streetAddress.length() > 0 && selectedCountry.length() > 0 && selectedState.length() > 0) {
                validatingFields();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Closes without saving only when every field matches the stored model. Country, state (the
     * free-text field when shown, else the spinner value), street, unit, zip and city are compared
     * case-insensitively after getAllUserAddress's normalization; the listing URL is only trimmed.
     * Any mismatch, or a null stored country, street, zip, city or URL, starts a save. For
     * example, stored "12B Main St" matches typed "12-b  main st.", which normalizes to "12b main
     * st". An exception, such as from a null stored state or unit, is printed and the back press
     * is dropped.
     */
    private void checkUserAddressModifiedByUser() {
        Utils.printLog(TAG, "inside checkUserAddressModifiedByUser()" + selectedState);
        Utils.printLog(TAG, "inside checkUserAddressModifiedByUser()" + mEditState);
        try {
            if (propertyModel != null) {

                if (propertyModel.getCountry() != null && propertyModel.getCountry().equalsIgnoreCase(selectedCountry.trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))) {

                    if (rl_EdtState.getVisibility() == View.VISIBLE ? propertyModel.getState().equalsIgnoreCase(mEditState.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "")) : propertyModel.getState().equalsIgnoreCase(selectedState.trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))) {

                        if (propertyModel.getAddress() != null && propertyModel.getAddress().equalsIgnoreCase(edtStreet.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))) {

                            if (propertyModel.getPropertyUnit().equalsIgnoreCase(edt_PropertyUnit.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))) {

                                if (propertyModel.getZipcode() != null && propertyModel.getZipcode().equalsIgnoreCase(edtZipCode.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))) {

                                    if (propertyModel.getCity() != null && propertyModel.getCity().equalsIgnoreCase(edt_City.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", ""))) {
                                        if (propertyModel.getListingUrl() != null && propertyModel.getListingUrl().equalsIgnoreCase(edtLinking.getText().toString().trim())) {
                                            super.onBackPressed();
                                        } else {
                                            getAllUserAddress();
                                            validatingFields();
                                        }
                                    } else {
                                        getAllUserAddress();
                                        validatingFields();
                                    }
                                } else {
                                    getAllUserAddress();
                                    validatingFields();
                                }
                            } else {
                                getAllUserAddress();
                                validatingFields();
                            }
                        } else {
                            getAllUserAddress();
                            validatingFields();
                        }
                    } else {
                        getAllUserAddress();
                        validatingFields();
                    }
                } else {
                    getAllUserAddress();
                    validatingFields();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This only reads and validates the form; the evaluation screen opens later from onResponse,
     * after the save succeeds.
     */
    private void gtoToPropertyEvaluationActivity() {
        getAllUserAddress();
        validatingFields();
    }

    /**
     * Each field is trimmed, runs of spaces become one space, and every character other than an
     * ASCII letter, digit or whitespace is removed, so "  Apt #4-B " becomes "Apt 4B". The state
     * is read here only when the free-text row is visible; otherwise selectedState keeps the
     * spinner's state name, which is not normalized. The listing URL is only trimmed.
     */
    private void getAllUserAddress() {
        city = edt_City.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        if (rl_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = mEditState.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
            Utils.printLog(TAG, "edit text data" + selectedState);
        }
        streetAddress = edtStreet.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        zipCode = edtZipCode.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        propertyUnit = edt_PropertyUnit.getText().toString().trim().replaceAll(" +", " ").replaceAll("[^a-zA-Z0-9\\s]", "");
        listingUrl = edtLinking.getText().toString().trim();
        mPropertyNickName = "";

    }

    /**
     * Checks run in a fixed order and only the first failure is shown: country, state, street,
     * city, zip, then connectivity. Position 0 in either spinner counts as no choice. Street, city
     * and zip are checked after normalization, and the free-text state by the raw field length.
     */
    private void validatingFields() {
        if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.registration), getString(R.string.country_empty), getString(R.string.ok), "");
        } else if (rl_EdtState.getVisibility() != View.VISIBLE && spinner_state.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.registration), getString(R.string.state_empty), getString(R.string.ok), "");
        } else if (rl_EdtState.getVisibility() == View.VISIBLE && mEditState.length() == 0) {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.registration), getString(R.string.state_message), getString(R.string.ok), "");
        } else if (validator.isEmpty(streetAddress)) {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.registration), getString(R.string.street_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(city)) {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.registration), getString(R.string.city_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(zipCode)) {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.registration), getString(R.string.zip_empty), getString(R.string.ok), "");
        } else {
            if (validator.checkConnection(AddNonMitenixPropertyActivity.this)) {
                // The query joins the values as street, city, state, country, zip, separated by
                // commas.
                makeGeoCodingRequest(streetAddress + "," + city + "," + selectedState + "," + selectedCountry + "," + zipCode); //calling Geocoding for validation
            } else {
                customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        }
    }


    /**
     * Only spaces are encoded, as %20. The normalization before this leaves letters, digits and
     * spaces, plus the commas the caller adds, and the key comes from the google_map_key string
     * resource.
     */
    private void makeGeoCodingRequest(String address) {
        mProgressDialog = Utils.getProgressDialog(AddNonMitenixPropertyActivity.this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        String encodedAddress = address.replaceAll(" ", "%20");
        final String encodedUrl = HostUrl.geocodingBaseUrl + "address=" + encodedAddress + "&key=" + getResources().getString(R.string.google_map_key);

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is closed before parsing, so each branch below only has to
                // show its own alert.
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    if (response != null) {
                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString("status");
                        Utils.printLog(TAG, "Inside jsonObj" + response);
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray resultArray = jsonObj.getJSONArray("results");
                            // Results are scanned in order until one is typed street_address,
                            // premise or subpremise. A reply whose results are only other types,
                            // such as a route or a locality, is rejected as an invalid address.
                            boolean isValidAddress = false;

                            // Parsing json
                            for (int i = 0; i < resultArray.length(); i++) {

                                JSONObject resultObj = resultArray.getJSONObject(i);

                                // For getting latitude and longitude details
                                JSONObject locationObj = resultObj.getJSONObject("geometry").getJSONObject("location");

                                lat = locationObj.getString("lat");
                                lang = locationObj.getString("lng");
                                Utils.printLog(TAG, "Latitude => " + lat + " longitude => " + lang);
                                // For getting the location type
                                JSONArray locationTypesArray = resultObj.getJSONArray("types");
                                Utils.printLog(TAG, "Inside locationTypesArray" + new Gson().toJson(locationTypesArray.toString()));
                                ArrayList<String> typeList = new ArrayList<String>();
                                if (locationTypesArray != null) {

                                    for (int j = 0; j < locationTypesArray.length(); j++) {
                                        typeList.add(locationTypesArray.getString(j));
                                    }
                                }
                                Utils.printLog(TAG, "location types : " + typeList.toString());

                                if (typeList.contains("street_address")
                                        || typeList.contains("premise")
                                        || typeList.contains("subpremise")) {
                                    isValidAddress = true;
                                }

                                if (isValidAddress) {
                                    break;
                                }

                            }

                            // A valid address is saved at once in edit mode. When adding, homeLink
                            // is cleared and the property lookup runs; its reply decides what the
                            // link dialog shows.
                            if (isValidAddress) {

                                if (isNavigateToBackActivity) {
                                    finalAddNewProperty(lat, lang);
                                } else {

                                    homeLink = "";
                                    checkAddressExitsOnZillowApi();
                                }

                            } else {

                                customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), getString(R.string.invalid_address), getString(R.string.ok), getString(R.string.empty_string));
                            }
                        } else if (status.equalsIgnoreCase("ZERO_RESULTS")) {
                            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), getString(R.string.invalid_address), getString(R.string.ok), getString(R.string.empty_string));
                        } else {
                            // Any other status shows the reply's error_message. If that key is
                            // absent, getString throws and the catch shows the server-unreachable
                            // alert instead.
                            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), jsonObj.getString("error_message"), getString(R.string.ok), getString(R.string.empty_string));
                        }
                    } else {
                        customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mProgressDialog);
                    customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), getString(R.string.empty_string));
                }
            }

            @Override
            public void onError(String message) {
                // A transport error only closes the progress dialog; no alert is shown and the
                // form stays as it was.
                Utils.dismissProgressDialog(mProgressDialog);
            }
        });
        volleyNetworkOperations.get_METHOD(AddNonMitenixPropertyActivity.this, encodedUrl);
    }

    private void checkAddressExitsOnZillowApi() {
        makeUrlWithAddressAndGetZillowPropertyIdFromZillow();
    }

    // calling Zillow Api for getting propertyId of Address
    private void makeUrlWithAddressAndGetZillowPropertyIdFromZillow() {
        // The lookup URL is built by hand from the normalized street, unit, city, state and zip
        // that getAllUserAddress stored.
        String zillowAddress = getZillowAddress(streetAddress, propertyUnit);
        String zillowCityStateZip = getZillowCityZipState(city, selectedState, zipCode);

        ZillowGetPropertyIDUrl = ZillowProfile.GET_PROPERTY_INFO + "&address=" + zillowAddress + "&citystatezip=" + zillowCityStateZip;
        serverOpeartionWithZillowUrlToGetPropertyId(ZillowGetPropertyIDUrl);
    }

    /**
     * Adds the unit after the street, then turns spaces into '+': street "12B Main St" with unit
     * "4" gives "12B+Main+St+4". The raw unit field decides whether the unit is added, not the
     * normalized propertyUnit passed in.
     */
    private String getZillowAddress(final String streetAddress, final String propertyUnit) {
        String address;

        if (edt_PropertyUnit.getText().toString().trim().length() != 0) {
            address = streetAddress + " " + propertyUnit;
            return address.replaceAll(" ", "+");
        } else {
            address = streetAddress;
            return address.replaceAll(" ", "+");
        }
    }

    /**
     * City "Springfield", state "Ohio" and zip "45501" give "Springfield%2C+Ohio+45501", where %2C
     * is an encoded comma.
     */
    private String getZillowCityZipState(String city, String selectedState, String zipCode) {
        String zillowCityZipState = city + "%2C " + selectedState + " " + zipCode;

        return zillowCityZipState.replaceAll(" ", "+");
    }


    /**
     * Reuses the mProgressDialog field; the geocoding dialog it held was already dismissed. The
     * reply is XML and goes to checkZiwalloResponse, and any exception from that is printed with
     * the screen left as it is. A transport error shows its message in a toast.
     */
    private void serverOpeartionWithZillowUrlToGetPropertyId(String zillowGetPropertyIDUrl) {
        mProgressDialog = Utils.getProgressDialog(AddNonMitenixPropertyActivity.this, "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();

        Utils.printLog(TAG, "Api With Address  ZillowGetPropertyIDUrl  =>" + ZillowGetPropertyIDUrl);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(AddNonMitenixPropertyActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.dismissProgressDialog(mProgressDialog);

                    Utils.printLog(TAG, "response from server At first Operation => " + response);
                    checkZiwalloResponse(response);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.dismissProgressDialog(mProgressDialog);
                Toast.makeText(AddNonMitenixPropertyActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });

        volleyNetworkOperations.get_METHOD(AddNonMitenixPropertyActivity.this, zillowGetPropertyIDUrl);
    }


    /**
     * Reads the converted lookup reply. The root key keeps the XML prefix,
     * "SearchResults:searchresults". messageCode is set before results are read, so a reply
     * without a response or results section stops in the catch with the code set and zpid and
     * homeLink unchanged. homeLink is cleared before each lookup; zpid is not.
     */
    private void parsingJsonData(String jsonData) {
        try {
            if (jsonData != null) {
                JSONObject jsonObjectGetAddress = new JSONObject(jsonData);
                JSONObject jsonObjectSearchresult = jsonObjectGetAddress.getJSONObject("SearchResults:searchresults");
                JSONObject jsonObjectMessage = jsonObjectSearchresult.getJSONObject("message");
                messageCode = jsonObjectMessage.getString("code");
                JSONObject jsonObjectResponse = jsonObjectSearchresult.getJSONObject("response");
                JSONObject jsonObjectResults = jsonObjectResponse.getJSONObject("results");

                // The converted "result" value may be a single object or an array, so both shapes
                // are handled; any other type is only logged.
                Object isJsonObject = jsonObjectResults.get("result");
                if (isJsonObject instanceof JSONObject) {
                    JSONObject jsonObjectResult = jsonObjectResults.getJSONObject("result");      // For Object
                    zpid = jsonObjectResult.getString("zpid");
                    JSONObject jsonObjectLink = jsonObjectResult.getJSONObject("links");
                    homeLink = jsonObjectLink.getString("homedetails");
                    Utils.printLog(TAG, "homeLink=>" + homeLink);

                    // A single match maps straight onto ZillowAddressServerResponse with Gson.
                    zillowAddressServerResponse = new Gson().fromJson(jsonData, ZillowAddressServerResponse.class);

                } else if (isJsonObject instanceof JSONArray) {
                    Utils.printLog(TAG, "Inside Json Array");
                    JSONArray jsonArrayResult = jsonObjectResults.getJSONArray("result");            // For Array
                    JSONObject object = new JSONObject();
                    if (jsonArrayResult.length() != 0) {
                        // When there are several matches, the last one in the array is used, for
                        // both zpid and homeLink. With an empty array, an empty object is mapped and
                        // zpid and homeLink keep their previous values.
                        object = jsonArrayResult.getJSONObject(jsonArrayResult.length() - 1);
                        zpid = object.getString("zpid");
                        homeLink = object.getJSONObject("links").getString("homedetails");
                    }
                    // With several matches, the chosen entry is wrapped by hand in Results,
                    // AddressResponseZillow and SearchResultsSearchresults so the response takes
                    // the single-match shape. Only its searchresults part is replaced, and the
                    // object is then rebuilt by serializing it and parsing it back.
                    Result result = new Gson().fromJson(object.toString(), Result.class);
                    result.setZpid(zpid);
                    Utils.printLog(TAG, "ARRAY   Result >>" + new Gson().toJson(result));

                    Results results = new Results();
                    results.setResult(result);

                    AddressResponseZillow addressResponseZillow = new AddressResponseZillow();
                    addressResponseZillow.setResults(results);

                    SearchResultsSearchresults searchResultsSearchresults = new SearchResultsSearchresults();
                    searchResultsSearchresults.setAddressResponseZillow(addressResponseZillow);


                    zillowAddressServerResponse.setSearchResultsSearchresults(searchResultsSearchresults);
                    String json = new Gson().toJson(zillowAddressServerResponse);
                    Utils.printLog(TAG, "json >>" + new Gson().toJson(json));

                    zillowAddressServerResponse = new Gson().fromJson(json, ZillowAddressServerResponse.class);

                    Utils.printLog(TAG, "ARRAY   zillowAddressServerResponse >>" + new Gson().toJson(zillowAddressServerResponse));

                } else {
                    Utils.printLog(TAG, "Inside  Else >>");
                }

                Utils.printLog(TAG, "Inside  FINAL DATA  >>" + new Gson().toJson(zillowAddressServerResponse));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the XML reply to JSON text with XmlToJson. Element names keep their namespace
     * prefix, which is why parsingJsonData reads the prefixed root key.
     */
    private String convertingXmlIntoJsonFromat(String response) {

        XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
        JSONObject jsonObject = xmlToJson.toJson();

        return jsonObject.toString();
    }

    /**
     * Code "0" with a non-empty homeLink opens the dialog prefilled. Code "0" with no link only
     * logs, and the save does not go on. Any other code, or none, opens the dialog with whatever
     * homeLink holds, so the user can type a link or skip it.
     */
    private void checkZiwalloResponse(String response) {

        parsingJsonData(convertingXmlIntoJsonFromat(response));

        if (messageCode != null && messageCode.equals("0")) { //"0" => Address matched in Zillow api


            Utils.printLog(TAG, "Inside HomeLink>>>>>> " + zpid);

            if (homeLink != null && homeLink.trim().length() != 0) {
                Utils.printLog(TAG, "mesaseg code if " + zpid);
                Utils.printLog(TAG, "Inside HomeLink>>>>>> " + zpid);
                String title = getString(R.string.add_non_mitenix_title_content);
                showZillowUrlInAlertDailog(title, homeLink);

            } else {
                Utils.printLog(TAG, "mesaseg code if " + homeLink);
            }
        } else {// If Address not found in Zillow
            String title = getString(R.string.add_non_mitenix_title_content);

            Utils.printLog(TAG, "No Address found  At zillow  " + zpid);
            showZillowUrlInAlertDailog(title, homeLink);

        }
    }


    /**
     * Builds a new dialog each call and rebinds the widget fields to it. With a link, the field is
     * prefilled and the buttons read yes and no; without one, they keep the layout's labels. Save
     * needs a non-blank link and uses it as listingUrl, while Cancel uses an empty one; both then
     * call finalAddNewProperty with the stored coordinates. Dismissing the dialog with back or an
     * outside touch saves nothing.
     */
    private void showZillowUrlInAlertDailog(String title, final String homeLink) {

        alertDailog = new AlertDialog.Builder(this).create();
        View alertLayout = getLayoutInflater().inflate(R.layout.add_non_mitenix_zillow_url, null);
        alertDailog.setView(alertLayout);
        alertDailog.setCancelable(true);

        setReferenceOfWidgtes(alertLayout);

        tv_title.setText(title);

        if (homeLink != null && homeLink.trim().length() != 0) {
            mEdtDailogLink.setText(homeLink);
            mBtnSave.setText(getString(R.string.yes));
            mBtnCancel.setText(getString(R.string.no));
        }

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whatever the field holds, including any edit the user made, becomes the listing
                // URL.
                listingUrl = mEdtDailogLink.getText().toString().trim();
                if (listingUrl.trim().length() != 0) {
                    alertDailog.dismiss();

                    finalAddNewProperty(lat, lang);
                } else {
                    mEdtDailogLink.setError(getString(R.string.url_of_listing));
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDailog.dismiss();
                listingUrl = "";
                finalAddNewProperty(lat, lang);
            }
        });

        btnDialogGoUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = mEdtDailogLink.getText().toString().trim();
                if (url.length() != 0) {
                    Utils.openBrowser(AddNonMitenixPropertyActivity.this, url);
                } else {
                    mEdtDailogLink.setError(getString(R.string.url_of_listing));
                }
            }
        });

        alertDailog.show();
    }

    private void setReferenceOfWidgtes(View view) {
        mEdtDailogLink = (EditText) view.findViewById(R.id.mEdtDailogLink);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        mBtnSave = (Button) view.findViewById(R.id.mBtnSave);
        mBtnCancel = (Button) view.findViewById(R.id.mBtnCancel);
        btnDialogGoUrl = (Button) view.findViewById(R.id.btnDialogGoUrl);
    }

    /**
     * Fills the model for the current mode, sets the coordinates on both models, and posts if
     * connected. The parameters shadow the lat and lang fields, but every caller here passes those
     * same fields.
     */
    private void finalAddNewProperty(String lat, String lang) {
        Utils.printLog(TAG, selectedState + "\n" + selectedCountry + "\n" + streetAddress + "\n" + selectedCountryCode + "\n" + city + "\n" + zipCode + "\n");

        setDataIntoModelObject();
        propertyModel.setLatitude(lat);
        propertyModel.setLongitude(lang);

        editAddresInfoModel.setLatitude(lat);
        editAddresInfoModel.setLongitude(lang);

        if (validator.checkConnection(AddNonMitenixPropertyActivity.this)) {
            networkOperation();
        } else {
            customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    /*     Api opeartion   */
    private void networkOperation() {
        // This constructor gets no separate callback; onResponse below parses the reply to this
        // addPropertyBuyer post.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(AddNonMitenixPropertyActivity.this);
        volleyNetworkOperations.pOST_METHOD(AddNonMitenixPropertyActivity.this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Both modes send the same three keys and differ only in the serialized model:
     * editAddresInfoModel in edit mode, and propertyModel with property id "0" when adding.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = null;
        Utils.printLog(TAG, "Keys Inside Is Navigate For Details Activity" + isNavigateToBackActivity);
        if (isNavigateToBackActivity) {
            Utils.printLog(TAG, "Keys Inside Is Navigate For Details Activity");
            String json = new Gson().toJson(editAddresInfoModel);
            Utils.printLog(TAG, "Data in  Inside Is NAvigate model while hitting api In Hash MAp: " + json);
            params = new HashMap<>();
            params.put("action", "addPropertyBuyer");
            params.put("property", new Gson().toJson(editAddresInfoModel));
            params.put("authId", userAuthId);
        } else {
            String json = new Gson().toJson(propertyModel);
            Utils.printLog(TAG, "Data in  model while hitting api In Hash MAp: " + json);
            params = new HashMap<>();
            params.put("action", "addPropertyBuyer");
            params.put("property", new Gson().toJson(propertyModel));
            params.put("authId", userAuthId);
        }

        return params;
    }

    /**
     * Edit mode writes into editAddresInfoModel with the original property id, and add mode writes
     * into propertyModel with id "0". listingUrl must be non-null here; getAllUserAddress sets it
     * from the link field, and the link dialog overwrites it when adding. Country code, type and
     * auth id are added to propertyModel only later, on the evaluation path.
     */
    private void setDataIntoModelObject() {
        if (isNavigateToBackActivity) {
            //address
            editAddresInfoModel.setState(selectedState);
            editAddresInfoModel.setCountry(selectedCountry);
            editAddresInfoModel.setAddress(streetAddress);
            editAddresInfoModel.setZipcode(zipCode);
            editAddresInfoModel.setCity(city);
            editAddresInfoModel.setUserId(userID);
            editAddresInfoModel.setPropertyId(propertyID);
            editAddresInfoModel.setPropertyUnit(propertyUnit);
            if (listingUrl.length() == 0) {
                listingUrl = "";
            }
            editAddresInfoModel.setListingUrl(listingUrl);
            Utils.printLog(TAG, "final data saved in model when user want edit address editAddresInfoModel >>" + new Gson().toJson(editAddresInfoModel));
        } else {
            //Setting address data
            propertyModel.setState(selectedState);
            propertyModel.setCountry(selectedCountry);
            propertyModel.setAddress(streetAddress);
            propertyModel.setZipcode(zipCode);
            propertyModel.setPropertyUnit(propertyUnit);
            propertyModel.setCity(city);
            propertyModel.setUserId(userID);
            propertyModel.setPropertyId("0");
            if (listingUrl.length() == 0) {
                listingUrl = "";
            }
            propertyModel.setListingUrl(listingUrl);

            Utils.printLog(TAG, "final data saved of Realtors Property Model" + new Gson().toJson(propertyModel));
        }
    }


    /*    Implementiing On touch*/

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the layout still handles it normally
        // after the keyboard is hidden.
        Utils.hideSoftKeyboard(this, v);
        return false;
    }


    /**
     * The raw reply is saved under "comingResponse" in shared preferences and read back before
     * parsing. On "success", the branch depends on what started the save: the evaluation button,
     * an edit, or a back press while adding. Any other result shows the server's message, and a
     * parse failure or absent data is only printed.
     */
    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "this is response" + response);
        sharedPreferenceSetGet.setResponse("comingResponse", response);

        try {
            final ApiResponse apiResponse = new Gson().fromJson(sharedPreferenceSetGet.getResponse("comingResponse", null), ApiResponse.class);

            if (apiResponse.getResult().equals("success")) {
                Utils.printLog(TAG, "Inside AddressResponseZillow and  saved into key add new property" + new Gson().toJson(propertyModel));
                // Resetting the tag at once means a later save started from back takes the other
                // branch.
                if ((Boolean) btnPropertyEvaluation.getTag()) {
                    btnPropertyEvaluation.setTag(false);
                    Utils.printLog(TAG, new Gson().toJson(apiResponse));
                    String propertyId = apiResponse.getData().getPropertyId();

                    // A non-empty looked-up link replaces the listing URL in the model passed on,
                    // even if the user edited the link in the dialog.
                    if (homeLink != null && homeLink.trim().length() != 0) {
                        propertyModel.setListingUrl(homeLink);
                    }

                    // The property id returned by the server replaces the "0" that was sent in the
                    // request.
                    propertyModel.setCountryCode(selectedCountryCode);
                    propertyModel.setType(userType);
                    propertyModel.setPropertyId(propertyId);
                    propertyModel.setAuthId(userAuthId);
                    propertyModel.setMitenixProperty("0");

                    // The next screen reads the model from the "AddNewProperty" key, not from the
                    // intent. The intent carries only TAG under "AddNonMitenixPorperty".
                    sharedPreferenceSetGet.setResponse("AddNewProperty", new Gson().toJson(propertyModel));
                    Utils.printLog(TAG, "Inside AddressResponseZillow Property Evaluation >>" + new Gson().toJson(propertyModel));

                    Intent intent = new Intent(AddNonMitenixPropertyActivity.this, PropertyEvaluationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("AddNonMitenixPorperty", TAG);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {

                    Utils.printLog(TAG, "Inside else Boolean value while editing address " + isNavigateToBackActivity);

                    if (isNavigateToBackActivity) {
                        // The edited model, with the id from the server, goes back to the caller
                        // under "SavedData" with RESULT_OK. super.onBackPressed closes the screen
                        // without running this class's field comparison again.
                        isNavigateToBackActivity = false;

                        editAddresInfoModel.setPropertyId(apiResponse.getData().getPropertyId());
                        Intent intent = new Intent();
                        Utils.printLog(TAG, "inside is navigate back while editing , data in model" + new Gson().toJson(editAddresInfoModel));
                        intent.putExtra("SavedData", editAddresInfoModel);
                        setResult(Activity.RESULT_OK, intent);
                        super.onBackPressed();
                    } else {
                        toolbarBackBtn.setTag(false);
                        // After a back-press save while adding, the buyer list is started with
                        // "refresh_datea" set to true. CLEAR_TOP closes the activities above it if
                        // an instance of it is already in the task.
                        Intent intent = new Intent(AddNonMitenixPropertyActivity.this, BuyerPropertyActivity.class);
                        intent.putExtra("refresh_datea", true);
                        Utils.printLog(TAG, "inside Adding new Address on backPressded");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                customDialog.showCustomAlertDialog(AddNonMitenixPropertyActivity.this, getString(R.string.dialog_title_message), apiResponse.getMessage(), getString(R.string.ok), getString(R.string.empty_string));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed save only logs the message; the form stays open and no alert is shown.
     */
    @Override
    public void onError(String message) {
        Utils.printLog(TAG, "this is error" + message);
    }

    /* Country Spinner operations */

    private void databaseSetup() {
        // Prepares the bundled country and state database. If no file exists at the fixed path,
        // the helper's readable database is opened once and then copyDatabase is called; success
        // or failure is only logged.
        mDBHelper = new DatabaseHelper(AddNonMitenixPropertyActivity.this);

        File database = AddNonMitenixPropertyActivity.this.getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");
        if (!database.exists()) {

            mDBHelper.getReadableDatabase();
            //Copy the database from assests
            if (mDBHelper.copyDatabase(AddNonMitenixPropertyActivity.this)) {

                Utils.printLog(TAG, "Copied");
            } else {
                Utils.printLog(TAG, "Copied Failed");

            }
        } else {
            Utils.printLog(TAG, "Database does Not Exit");
        }

    }


    /**
     * Loads every country into the spinner and selects the one whose name matches the incoming
     * model's country, ignoring case; with no saved country, nothing matches and position 0 stays
     * selected. The loop does not stop at a match, so with duplicate names the last one wins. The
     * item listener is attached after the preselection, and the spinner reports its selection once
     * laid out, which is what first sets selectedCountry.
     */
    private void getCountryListFromDatabase() {

        String savedCountryName = null;

        try {
            savedCountryName = propertyModel.getCountry(); //getting Country data from model
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry genericSpinnerAdapter = new GenericSpinnerAdapterCountry(AddNonMitenixPropertyActivity.this, mCountryList);
        spinnerCountry.setAdapter(genericSpinnerAdapter);
        // setting data into spinner


        try {
            if (onFirstEventCountry) {

                for (int i = 0; i < mCountryList.size(); i++) {
                    if (mCountryList.get(i).getName().equalsIgnoreCase(savedCountryName)) {
                        onFirstEventCountry = false;
                        spinnerCountry.setSelection(i);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        onCountryItemListener();
    }

    /**
     * On each country choice, stores its name and dial code. For the two countries named by
     * R.string.canada and R.string.united_States, it loads that country's states into the state
     * spinner and shows it; for any other country it shows the free-text state field. Names are
     * compared with equals, so the match against the string resources is case-sensitive.
     */
    private void onCountryItemListener() {
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String savedState = null;

                selectedCountryCode = mCountryList.get(position).getDial_code();
                //...get Selected Country name from the particular position...//

                selectedCountry = mCountryList.get(position).getName(); //selected Country data

                Utils.printLog(TAG, "Inside selected country" + selectedCountry + "Code--" + selectedCountryCode);

                if (selectedCountry.equals(getString(R.string.canada))) { // If selected country is Canada

                    String countryName = String.valueOf(mCountryList.get(position).getName());
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddNonMitenixPropertyActivity.this, mStateList);
                    spinner_state.setAdapter(stateSpinnerAdapter);

                    rl_spinnerState.setVisibility(View.VISIBLE);
                    rl_EdtState.setVisibility(View.GONE);

                    try {
                        savedState = propertyModel.getState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //.... Setting state according to editing..//
                    try {
                        // The saved state is selected at its first name match. Once
                        // onFirstEventState is cleared, switching countries leaves the new state
                        // list at its first position.
                        if (onFirstEventState) {
                            for (int j = 0; j < mStateList.size(); j++) {
                                if (mStateList.get(j).getStateName().equalsIgnoreCase(savedState)) {
                                    onFirstEventState = false;
                                    spinner_state.setSelection(j);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //...........................///

                    gettingSelectedStateFromListener();

                } else if (selectedCountry.equals(getString(R.string.united_States))) {
                    Utils.printLog(TAG, getString(R.string.united_States));

                    String countryName = String.valueOf(selectedCountry);
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddNonMitenixPropertyActivity.this, mStateList);
                    spinner_state.setAdapter(stateSpinnerAdapter);

                    rl_spinnerState.setVisibility(View.VISIBLE);
                    rl_EdtState.setVisibility(View.GONE);

                    try {
                        savedState = propertyModel.getState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //.... Setting state according to editing..//
                    try {
                        if (onFirstEventState) {
                            for (int j = 0; j < mStateList.size(); j++) {
                                if (mStateList.get(j).getStateName().equalsIgnoreCase(savedState)) {
                                    onFirstEventState = false;
                                    spinner_state.setSelection(j);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //...........................///

                    gettingSelectedStateFromListener();

                } else { //      if selected country data is not Canada and united states

                    Utils.printLog(TAG, getString(R.string.othercountries));

                    Utils.printLog(TAG, "Inside else " + selectedCountry);
                    // In edit mode, the saved free-text state is restored only when the stored
                    // country is neither spinner country, and only the first time; any later
                    // switch to a free-text country clears the field. When adding, both branches
                    // clear the field.
                    rl_spinnerState.setVisibility(View.GONE);
                    rl_EdtState.setVisibility(View.VISIBLE);

                    // condition for Edit Address after navigate from Details Activity
                    if (isNavigateToBackActivity) { //  for modifing address
                        Utils.printLog(TAG, "Inside Country is navigate if" + isNavigateToBackActivity);
                        try {
                            if (!propertyModel.getCountry().equalsIgnoreCase(getString(R.string.canada)) && !propertyModel.getCountry().equalsIgnoreCase(getString(R.string.united_States))) {
                                Utils.printLog(TAG, "Inside else contry ");
                                // Is editing another country

                                if (isFirstTimeEditState) {
                                    mEditState.setText(propertyModel.getState());
                                    isFirstTimeEditState = false;
                                } else {
                                    mEditState.setText("");
                                }


                            } else {
                                mEditState.setText("");
                                Utils.printLog(TAG, "Inside if contry ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {// for adding address
                        Utils.printLog(TAG, "Inside Country is navigate else" + isNavigateToBackActivity);
                        try {
                            if (!selectedCountry.equalsIgnoreCase(getString(R.string.canada)) && !selectedCountry.equalsIgnoreCase((getString(R.string.united_States)))) {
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

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Registers a new state listener each time a spinner country is chosen. Position 0 is also
     * stored as selectedState, and validatingFields rejects it by position rather than by name.
     */
    private void gettingSelectedStateFromListener() {
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedState = mStateList.get(position).getStateName();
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
        // Hides the keyboard whenever the window loses focus, for example when an alert or the
        // link dialog opens, passing no view.
        if (!this.hasWindowFocus()) {
            Utils.hideSoftKeyboard(AddNonMitenixPropertyActivity.this, null);
        }
    }
}
