/*
 * Screen for adding a new agent or editing one passed in through the launching intent, with a form
 * of name, contact, address, login and agent-code fields. At creation it binds views, copies the
 * passed agent's country and state into apiResponse, loads countries from a local SQLite database
 * and fills the form. The spinner listeners then keep selectedCountry, selectedCountryCode and
 * selectedState up to date. On submit the fields are read, checked in a fixed order that stops at
 * the first failure, copied into userInfo and posted as JSON with the action createUser. A
 * "success" result closes the screen with RESULT_OK; any other result shows a message and keeps
 * the form open.
 */
package com.mitenix.android.controller.activities.admin.agents;

import android.content.Intent;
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
import com.mitenix.android.controller.activities.login.ActionEditText;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.pojo.Agent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for button clicks, for touches on the parent layout and for the
 * network callback, so onClick, onTouch, onResponse and onError below are all reached through
 * these interfaces.
 */
public class AddAgentActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback,
        View.OnTouchListener {

    private SharedPreferenceSetGet setGet;
    private EditText edtFirstName;
    private EditText edtLastName;
    private EditText edtMobileNumber;
    private EditText edtCity;
    private EditText edtZipCode;
    private EditText edtEmail;
    private EditText editConfirmEmail;
    private ActionEditText edtPassword;
    private Button btnSubmit;
    /**
     * Filled by the state spinner listener when the spinner row is shown, or from the free-text
     * state field in getAllUserDetails when that row is visible.
     */
    private String selectedState;
    private Validator validator;
    private EditText edtStreet;
    /**
     * Snapshot of the form text taken by getAllUserDetails at submit time; validation and
     * saveDataIntoModel read these fields, not the views.
     */
    private String fNAme, lName, mobileNo, city, streetAddress, zipCode, email, confirmEmail, password, agentCode;
    private ImageView passwordshowHideBtn;
    private Spinner spinnerCountry, spinnerState;
    private RelativeLayout rl_account_EdtState;
    private List<Country> mCountryList;
    private List<State> mStateList;
    /**
     * Both set by the country spinner listener from the selected list entry and copied into
     * userInfo at save time.
     */
    private String selectedCountry;
    private EditText edtUserState;
    private CustomDialog customDialog;
    private String selectedCountryCode;
    private DatabaseHelper mDBHelper;
    private String userType;
    /**
     * Request payload; it is filled by saveDataIntoModel and serialized whole by getParams_2.
     */
    private Data userInfo = new Data();
    private RelativeLayout relativeLayoutSpinner;
    private LinearLayout ll_ParentLAYOUT;
    private ImageView toolbarBackBtn;
    private TextView txtScreenTitle;
    private Agent mAgent;

    private EditText editAgentCode;
    /**
     * Becomes true after the first successful auto-fill, so later focus changes never overwrite an
     * agent code the user may have edited.
     */
    private boolean isAgentCodeAutoPopulateDisabled;

    private final String TAG = getClass().getSimpleName();

    /**
     * Carries only the passed agent's country, state and agent code. In add mode its data is never
     * set, which is why each read of apiResponse.getData() below sits inside a try block.
     */
    private ApiResponse apiResponse = new ApiResponse();

    /**
     * Guards the one-time preselection of the saved state; it is cleared only when a saved state
     * is actually found in a loaded state list.
     */
    private boolean onFirstEventState = true;

    /**
     * Guards the one-time preselection of the saved country in getCountryListFromDataBAse.
     */
    private boolean onFirstEventCountry = true;

    /**
     * Lets the saved free-text state be written into edtUserState once; later non-US/Canada
     * selections clear the field instead.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agents);
        setReference();
        //it is init().
        initObjects();
        // userData must run before databaseSetup, because the country and state preselection reads
        // the values it stores in apiResponse.
        userData();
        databaseSetup();
        // Fills the form from mAgent after the spinners are set up; in add mode only the title
        // changes.
        setDataIntoWidgets();
        //it is the action listener method of this,activity.
        onListener();
    }

    private void userData() {
        try {
            // A null extra means add mode; every later mAgent != null check switches between add
            // and edit behaviour.
            mAgent = getIntent().getParcelableExtra("agent_data");
            if (mAgent != null) {
                Data data = new Data();
                data.setCountry(mAgent.country);
                data.setState(mAgent.state);
                // The agent code is copied only when present, so an agent without one leaves it
                // unset in the stored data.
                if (mAgent.agentCode != null) data.setAgentCode(mAgent.agentCode);
                apiResponse.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Find View By id
     */
    @Override
    protected void setReference() {
        passwordshowHideBtn = findViewById(R.id.image_password_eye_icon);
        ll_ParentLAYOUT = findViewById(R.id.ll_Account_edit);
        toolbarBackBtn = findViewById(R.id.toolbar_Image_backArrow);
        edtFirstName = findViewById(R.id.account_EdtFirstName);
        edtLastName = findViewById(R.id.account_Edt_LastName);
        edtMobileNumber = findViewById(R.id.account_Edt_MobileNo);
        edtUserState = findViewById(R.id.account_EdtState);
        edtStreet = findViewById(R.id.account_second_EdtStreet);
        edtCity = findViewById(R.id.account_EdtCity);
        edtZipCode = findViewById(R.id.account_EdtZipCode);
        edtEmail = findViewById(R.id.account_Edt_Email);
        editConfirmEmail = findViewById(R.id.account_EdtConfirmEmail);
        editAgentCode = findViewById(R.id.editAgentCode);
        relativeLayoutSpinner = findViewById(R.id.rl_account_spinnerState);
        txtScreenTitle = findViewById(R.id.tv_AccountPageFor);
        edtPassword = findViewById(R.id.account_EdtPassword);
        spinnerCountry = findViewById(R.id.account_countrySpinner);
        spinnerState = findViewById(R.id.account_spinner_state);
        rl_account_EdtState = findViewById(R.id.rl_account_EdtState);
        btnSubmit = findViewById(R.id.account_btnSubmit);
    }

    /**
     * initial ObJects.
     */
    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
        customDialog = new CustomDialog();
        validator = new Validator();
    }

    private void showHideUserPassword() {
        validator.hideAndShowUserPassword(edtPassword, passwordshowHideBtn);
    }

    private void setDataIntoWidgets() {
        try {
            if (mAgent != null) {
                txtScreenTitle.setText(getString(R.string.edit_an_agent));
                edtFirstName.setText(mAgent.fname);
                edtLastName.setText(mAgent.lname);
                edtMobileNumber.setText(mAgent.phone);
                edtStreet.setText(mAgent.address);
                edtCity.setText(mAgent.city);
                edtZipCode.setText(mAgent.zipcode);
                edtEmail.setText(mAgent.email);
                // The confirm field receives the same email, so an unchanged edit passes the
                // email-equality check in validatingUserFields.
                editConfirmEmail.setText(mAgent.email);
                edtPassword.setText(mAgent.password);
                editAgentCode.setText(mAgent.agentCode);
            } else {
                txtScreenTitle.setText(getString(R.string.add_an_agent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onListener() {
        passwordshowHideBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving either name field tries to build the agent code; nothing happens until
                // both names are non-empty.
                if (!hasFocus) autoPopulateAgentCode();
            }
        };
        // Focus listeners are attached only in add mode, so editing an agent never regenerates its
        // stored code.
        if (mAgent == null) {
            edtFirstName.setOnFocusChangeListener(focusChangeListener);
            edtLastName.setOnFocusChangeListener(focusChangeListener);
        }
        hidiingKeyBoards();
    }

    private void hidiingKeyBoards() {
        // Any touch on the parent layout reaches onTouch, which hides the soft keyboard.
        ll_ParentLAYOUT.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.image_password_eye_icon:
                showHideUserPassword();
                break;

            case R.id.account_btnSubmit:
                // Without a connection nothing is read or validated; only the connection dialog is
                // shown.
                if (validator.checkConnection(this)) {
                    userSaveUpdatedData();
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
        }
    }

    /**
     * Reads the inputs and validates them before saving.
     */
    private void userSaveUpdatedData() {
        // Fields must be copied into the member strings first, because validatingUserFields checks
        // those copies rather than the views.
        getAllUserDetails();
        try {
            validatingUserFields();
        } catch (Exception exce) {
            exce.printStackTrace();
        }
    }

    private void autoPopulateAgentCode() {
        if (!isAgentCodeAutoPopulateDisabled) {
            String fName = edtFirstName.getText().toString().trim();
            String lName = edtLastName.getText().toString().trim();
            if (fName.length() != 0 && lName.length() != 0) {
                // Both names are trimmed and must be non-empty. The code is the uppercased first
                // letter of the first name followed by Utils.capitalizeWordFirstLetter applied to
                // the trimmed last name; a first name of " john " therefore contributes "J". If
                // either name is empty the flag stays false, so the next focus loss tries again.
                String agentCode = Character.toUpperCase(fName.charAt(0)) + Utils.capitalizeWordFirstLetter(lName);
                editAgentCode.setText(agentCode);
                isAgentCodeAutoPopulateDisabled = true;
            }
        }
    }

    private void getAllUserDetails() {
        fNAme = edtFirstName.getText().toString();
        lName = edtLastName.getText().toString();
        mobileNo = edtMobileNumber.getText().toString();
        email = edtEmail.getText().toString();
        confirmEmail = editConfirmEmail.getText().toString();
        password = edtPassword.getText().toString();
        city = edtCity.getText().toString();
        // The free-text state is read only when its row is visible; otherwise selectedState keeps
        // the value last set by the state spinner listener.
        if (rl_account_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = edtUserState.getText().toString();
        }
        streetAddress = edtStreet.getText().toString();
        zipCode = edtZipCode.getText().toString();
        agentCode = editAgentCode.getText().toString();
    }

    /**
     * Each branch shows one dialog and stops, so the user sees only the first failing rule. Data
     * is saved and sent only when every check passes. Spinner position 0 counts as no choice for
     * both country and state, and the email comparison is exact and case-sensitive.
     */
    private void validatingUserFields() {
        if (validator.isEmpty(fNAme)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(lName)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.country_empty), getString(R.string.ok), "");
        } else if (spinnerState.getSelectedItemPosition() == 0 && relativeLayoutSpinner.getVisibility() == View.VISIBLE) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.state_empty), getString(R.string.ok), "");
        } else if (rl_account_EdtState.getVisibility() == View.VISIBLE && edtUserState.length() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.state_message), getString(R.string.ok), "");

        } else if (validator.isEmpty(streetAddress)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.street_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(city)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.city_empty), getString(R.string.ok), "");
        } else if (validator.isEmpty(zipCode)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.zip_empty), getString(R.string.ok), "");
        } else if (validator.validateMobileLength(mobileNo)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.mobile_invalid), getString(R.string.ok), "");
        } else if (validator.isEmpty(email)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_email), getString(R.string.ok), "");
        } else if (!validator.validateEmail(email)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.invalid_email), getString(R.string.ok), "");
        } else if (!email.equals(confirmEmail)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.invalid_confirm_email), getString(R.string.ok), "");
        } else if (validator.isEmpty(password)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (!validator.passwordValidator(password)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.password_invalid), getString(R.string.ok), "");
        } else {
            // userInfo is filled immediately before the request is built from it.
            saveDataIntoModel();
            networkOpration();
        }
    }

    private void saveDataIntoModel() {
        userInfo.setFname(fNAme);
        userInfo.setLname(lName);
        userInfo.setPhone(mobileNo);
        userInfo.setCity(city);
        // The type is stored as the string "7"; networkOpration also writes this same value to
        // shared preferences.
        userInfo.setType(String.valueOf(7));
        userInfo.setAddress(streetAddress);
        userInfo.setState(selectedState);
        userInfo.setCountry(selectedCountry);
        userInfo.setEmail(email);
        userInfo.setPassword(password);
        userInfo.setZipcode(zipCode);
        userInfo.setCountryCode(selectedCountryCode);
        userInfo.setAgentCode(agentCode);
        // In edit mode the request carries the agent's userId, and in add mode it carries "0". The
        // action sent is createUser in both cases.
        userInfo.setUserId(mAgent != null ? mAgent.userId : "0");
    }

    private void networkOpration() {
        setGet.setResponse("UserTypeAutoRegistration", userInfo.getType());
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // This activity is passed to the network helper and implements VolleyResponseCallback, so
        // the outcome arrives in onResponse or onError below.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "createUser");
        // The whole model travels as one JSON string in the "data" form field; Gson omits fields
        // that are still null by default.
        params.put("data", new Gson().toJson(userInfo));
        return params;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the keyboard whenever the window loses focus, for example when an alert dialog
        // appears over the form.
        if (!hasFocus) {
            Utils.hideSoftKeyboard(this, null);
        }
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, response);
        Gson gson = new Gson();
        ApiResponse examplee = gson.fromJson(response, ApiResponse.class);
        // Only a result of exactly "success" closes the screen. Any other result is reported with
        // the email-exists message, whatever the server sent.
        if (examplee.getResult().equals("success")) {
            Intent intent = new Intent();
            // The result intent is empty; the caller learns only that the save succeeded.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.email_exits_edit_account),
                    getString(R.string.ok), "");
        }
    }

    @Override
    public void onError(String message) {
        // Network errors are logged and shown in a dialog. The form stays open.
        Utils.printLog(TAG, "error" + message);
        // The form stays filled, so the user can submit again once the connection returns.
        customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utils.hideSoftKeyboard(this, view);
        // Returning false leaves the touch unconsumed, so child views still receive their events.
        return false;
    }

    /**
     * database setup and create.
     */
    private void databaseSetup() {
        // If the database file is missing, a readable database is opened and the bundled copy is
        // attempted, and only the outcome is logged. In either case the country list is loaded
        // afterwards.
        mDBHelper = new DatabaseHelper(this);
        File database = getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");
        if (!database.exists()) {
            mDBHelper.getReadableDatabase();
            //Copy db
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

    private void getCountryListFromDataBAse() {
        String savedCountryName = null;
        try {
            savedCountryName = apiResponse.getData().getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner adapter is built from the full database list, so spinner positions match
        // indices in mCountryList.
        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry mCountryAdaptor = new GenericSpinnerAdapterCountry(this, mCountryList);
        spinnerCountry.setAdapter(mCountryAdaptor);

        try {
            // Each country name is compared case-insensitively with the saved one. With no saved
            // country, equalsIgnoreCase(null) is false for every entry, so the spinner stays at
            // position 0 and the flag stays true.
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
        // The listener is attached after the initial setSelection. The spinner still reports its
        // current selection through it once laid out, which loads states for a preselected Canada
        // or United States.
        onCountryItemListener();
    }

    private void onCountryItemListener() {
        //UserSelection.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is processed like any other entry, so its name and dial code are
                // stored even though validation later rejects that position.
                selectedCountryCode = mCountryList.get(pos).getDial_code();
                selectedCountry = mCountryList.get(pos).getName();
                // The Canada and United States branches work the same way: they load that
                // country's states from the database, show the state spinner, hide the free-text
                // row, try the one-time preselection and attach the state listener.
                if (selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.canada)))) {
                    String countryName = String.valueOf(mCountryList.get(pos).getName());
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddAgentActivity.this, mStateList);
                    spinnerState.setAdapter(stateSpinnerAdapter);
                    relativeLayoutSpinner.setVisibility(View.VISIBLE);
                    rl_account_EdtState.setVisibility(View.GONE);
                    String savedState = null;

                    try {
                        savedState = apiResponse.getData().getState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The saved state is matched case-insensitively, so a stored "ontario"
                        // selects "Ontario". After a match the flag clears and later country
                        // switches no longer preselect. Without a match the flag stays set and the
                        // next Canada or United States load tries again.
                        if (onFirstEventState) {
                            for (int i = 0; i < mStateList.size(); i++) {
                                if (mStateList.get(i).getStateName().equalsIgnoreCase(savedState)) {
                                    onFirstEventState = false;
                                    spinnerState.setSelection(i);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The state listener is attached again after each new adapter, so
                    // selectedState always indexes the current mStateList.
                    gettingSelectedStateFromListener();
                } else if (selectedCountry.equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
                    String countryName = String.valueOf(selectedCountry);
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddAgentActivity.this, mStateList);
                    spinnerState.setAdapter(stateSpinnerAdapter);
                    relativeLayoutSpinner.setVisibility(View.VISIBLE);
                    rl_account_EdtState.setVisibility(View.GONE);
                    String savedState = null;
                    try {
                        savedState = apiResponse.getData().getState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (onFirstEventState) {
                            for (int i = 0; i < mStateList.size(); i++) {
                                if (mStateList.get(i).getStateName().equalsIgnoreCase(savedState)) {
                                    onFirstEventState = false;
                                    spinnerState.setSelection(i);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gettingSelectedStateFromListener();
                } else {
                    Utils.printLog(TAG, "Inside else " + selectedCountry);
                    relativeLayoutSpinner.setVisibility(View.GONE);
                    rl_account_EdtState.setVisibility(View.VISIBLE);
                    try {
                        // If the saved country is neither Canada nor the United States, the first
                        // such selection restores the saved state text and later ones clear it. If
                        // the saved country was one of those two, the field is cleared. In add
                        // mode getData() is null, the exception is caught and the field is left
                        // unchanged.
                        if (!apiResponse.getData().getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.canada))) && !apiResponse.getData().getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
                            Utils.printLog(TAG, "Inside else contry ");
                            if (isFirstTime) {
                                edtUserState.setText(apiResponse.getData().getState());
                                isFirstTime = false;
                            } else {
                                edtUserState.setText("");
                            }
                        } else {
                            edtUserState.setText("");
                            Utils.printLog(TAG, "Inside if contry ");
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
     * Sets selectedState from the chosen position, including position 0, which
     * validatingUserFields rejects while the spinner row is visible.
     */
    private void gettingSelectedStateFromListener() {
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
}
