/*
 * Shows a form for adding an installer to a property or, when opened with an existing installer,
 * shows that installer read-only with a delete button. onCreate binds the views and reads the
 * launching intent's extras, which pick one of the two modes. It then loads countries from a local
 * SQLite file into the country spinner. That spinner's selection listener switches between a state
 * spinner (Canada, United States) and a free-text state field. In add mode the add button reads
 * the form, validates it, builds an AddInstallerModel and POSTs it; the activity's own onResponse
 * then offers to email the installer and finishes with RESULT_OK once the screen resumes. In
 * existing-installer mode the delete button asks for confirmation, POSTs a delete and finishes
 * with RESULT_OK on success.
 */
package com.mitenix.android.controller.activities.installer;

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

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.databasespinner.GenericSpinnerAdapterCountry;
import com.mitenix.android.controller.adapter.databasespinner.StateSpinnerAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.installer.AddInstallerModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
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
 * This AddInstallerActivity adds an installer to the selected property,
 * or shows an existing installer so it can be deleted.
 */
public class AddInstallerActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, VolleyResponseCallback {
    /**
     * Log tag, the runtime simple class name, used by every Utils.printLog call here.
     */
    private final String TAG = getClass().getSimpleName();
    /*EditText instances*/
    private EditText edtFirstName, edtLastName, edtEmail, edtConfirmEmail;
    /**
     * Free-text state field, read only while its container rl_EdtState is visible, which is for
     * countries other than Canada and the United States.
     */
    private EditText mEditState;
    private Button btn_AddAccount, btn_DeleteAccount;
    private CustomDialog customDialog;
    private String fNAme, lName, email, confirmEmail;

    /*Listing from realtor*/
    private AddInstallerModel addInstallerModel;
    private ImageView toolbarBackBtn;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Property the installer is added to; it is set only from the
     * "InformationInstallerListActivity" extra and is needed by getParams_2 and
     * getFinalEmailContent, so the add path depends on that extra.
     */
    private PropertiesInfoModel propertiesInfoModel;
    private LinearLayout mLinearLayout;
    /*
    * Validator instance
    * */
    private Validator validator;
    /**
     * Country name, with selectedCountryCode below, is written by the country spinner listener
     * each time it fires and copied into the model by setDataInoModel.
     */
    private String selectedCountry;
    /*
    * Spinner View country and state
    * */
    private Spinner spinner_state, spinnerCountry;
    /*Getting list of country and state from database
   * */
    private List<Country> mCountryList;
    /**
     * States for the currently selected country, replaced on each Canada or United States
     * selection; the state listener indexes it by spinner position.
     */
    private List<State> mStateList;
    /*
* Auto fill data based on country and state
* */
    private boolean onFirstEventCountry, onFirstEventState;

    private DatabaseHelper mDBHelper;
    /**
     * selectedState comes either from the state spinner listener or, when the free-text field is
     * shown, from getAllUserDetails; realtor_id is set only in existing-installer mode and is sent
     * with the delete request.
     */
    private String selectedCountryCode, selectedState, realtor_id;
    /**
     * After a country is picked one of these two containers is shown and the other hidden;
     * validation and getAllUserDetails check rl_EdtState's visibility to decide where the state
     * comes from.
     */
    private RelativeLayout rl_spinnerState, rl_EdtState;
    private EditText edtStreet, edtZipCode, edt_City;
    private String streetAddress, zipCode, userType, city, installer_Id;
    private boolean isRealtorCannotEditInfo;
    /**
     * True only in existing-installer mode until the free-text state field has been filled once
     * from the saved model; later selections of other countries clear the field instead.
     */
    private boolean isFirstTime;
    /**
     * Request code compared in onActivityResult; any result arriving with 111 finishes the screen
     * with RESULT_OK.
     */
    private final int SEND_EMAIL = 111;
    String emailContent = null;
    /**
     * Set just before the email is sent so that the next onResume finishes the screen; it is false
     * on the first onResume after creation, which therefore does nothing.
     */
    private boolean isEmailSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*Setting up layout to the activity*/
        setContentView(R.layout.activity_add_installer_account);
        // Order matters: views must be bound before getDataFromPreviousActivity writes into them,
        // and that call must run before databaseSetup, because the country preselection reads
        // addInstallerModel and onFirstEventCountry, which are set there.
        setReference();
        getDataFromPreviousActivity();
        initObjects();
        databaseSetup();
        onListener();
    }

    /*
    * Getting data from the previous activity
    * */
    private void getDataFromPreviousActivity() {
        // The "InformationInstallerListActivity" parcel selects add mode with the email prefilled;
        // otherwise an "installerlist" parcel selects existing-installer mode. With neither extra,
        // the fields stay empty and both models remain null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("InformationInstallerListActivity") != null) {
                propertiesInfoModel = getIntent().getExtras().getParcelable("InformationInstallerListActivity");
                /*Checking and displaying values if previousInstaller Info iniatiated before
                * */
                Utils.printLog(TAG, " AddInstallerActivity() >>" + new Gson().toJson(propertiesInfoModel));
                // The same address goes into both email fields so the confirmation check passes
                // unless the user edits one of them.
                String email = getIntent().getExtras().getString("email_installer");
                edtEmail.setText(email);
                edtConfirmEmail.setText(email);

            } else {
                Utils.printLog(TAG, "In List >>>");
                if (getIntent().getExtras().getParcelable("installerlist") != null) {
                    addInstallerModel = getIntent().getExtras().getParcelable("installerlist");
                    realtor_id = getIntent().getExtras().getString("realtor_id");
                    isRealtorCannotEditInfo = true;
                    installer_Id = addInstallerModel.getInstallerId();
                    // Existing-installer mode replaces the add button with the delete button, so
                    // the add path, which needs propertiesInfoModel, cannot be started from this
                    // mode.
                    btn_DeleteAccount.setVisibility(View.VISIBLE);
                    btn_AddAccount.setVisibility(View.GONE);

                    // These flags make the first country and state selection jump to the saved
                    // values and lock the spinners; each flag is cleared once its saved value is
                    // found in the list.
                    onFirstEventCountry = true;
                    onFirstEventState = true;

                    isFirstTime = true;
                    Utils.printLog(TAG, "List AddInstallerActivity() " + new Gson().toJson(addInstallerModel));
                    setDataIntoWidgets();
                }
            }
        }
    }

    /*
    * Setting up the infomration of the installer in widgets
    * if information is avaliable
    * */
    private void setDataIntoWidgets() {
        // Fills the form from the parcelled installer, then disables each text field so it is
        // shown read-only; the state is filled later by the country listener because it depends on
        // which country is selected.
        edtFirstName.setText(addInstallerModel.getFname());
        edtLastName.setText(addInstallerModel.getLname());
        edtEmail.setText(addInstallerModel.getEmail());
        edtConfirmEmail.setText(addInstallerModel.getEmail());
        edtStreet.setText(addInstallerModel.getAddress());
        edt_City.setText(addInstallerModel.getCity());
        edtZipCode.setText(addInstallerModel.getZipcode());

        Utils.disableEditText(edtFirstName);
        Utils.disableEditText(edtLastName);
        Utils.disableEditText(edtEmail);
        Utils.disableEditText(edtConfirmEmail);
        Utils.disableEditText(edtStreet);
        Utils.disableEditText(edtZipCode);
        Utils.disableEditText(edt_City);
    }

    @Override
    protected void setReference() {
        edtFirstName = (EditText) findViewById(R.id.act_add_installer_EdtFirstName);
        edtLastName = (EditText) findViewById(R.id.act_add_installer_EdtLastName);
        edtEmail = (EditText) findViewById(R.id.act_add_installer_Email);
        edtConfirmEmail = (EditText) findViewById(R.id.act_add_installer_ConfrimEmail);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);

        // Root layout; its touch listener hides the keyboard.
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_add_installer);
        btn_AddAccount = (Button) findViewById(R.id.btn_AddAccount);
        btn_DeleteAccount = (Button) findViewById(R.id.btn_DeleteAccount);


        rl_spinnerState = (RelativeLayout) findViewById(R.id.rl_spinnerState);
        spinnerCountry = (Spinner) findViewById(R.id.countrySpinner);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        edtStreet = (EditText) findViewById(R.id.reg_second_EdtStreet);
        edtZipCode = (EditText) findViewById(R.id.reg_second_EdtZipCode);
        rl_EdtState = (RelativeLayout) findViewById(R.id.rl_EdtState);
        mEditState = (EditText) findViewById(R.id.reg_second_EdtState);
        edt_City = (EditText) findViewById(R.id.Edt_City);


    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        validator = new Validator();


    }

    @Override
    protected void onListener() {
        // Clicks from these three views all go to onClick, which branches on the view id.
        toolbarBackBtn.setOnClickListener(this);
        btn_AddAccount.setOnClickListener(this);
        btn_DeleteAccount.setOnClickListener(this);
        /*Hiding keyboard when ever user click outside of the editext*/
        hidingKeyborad();
    }

    /*Hiding keyboard from screen*/
    private void hidingKeyborad() {
        mLinearLayout.setOnTouchListener(this);
    }

    @Override
    /**Implementing onTouch() method from OnTouchListener interface*/
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the touch is not consumed and the layout's normal handling still runs.
        Utils.hideSoftKeyboard(AddInstallerActivity.this, view);
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btn_AddAccount:
                /*Add installer if doesnt exist in the list*/
                addingInsatallerAccount();
                break;
            case R.id.btn_DeleteAccount:
                /*Delete installer if exist in the list*/
                deleteInstallerAccount();
                break;
            default:
                break;
        }

    }

    private void deleteInstallerAccount() {
        // A separate dialog instance from the shared customDialog, used only for this
        // confirmation; its OK button gets the delete handler after the dialog is shown.
        final CustomDialog dialog = new CustomDialog();

        dialog.showCustomAlertDialog(this, getString(R.string.messsage), "Are you sure you want to delete this installer?", getString(R.string.ok), getString(R.string.cancel));

        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            /*Click listener*/
            public void onClick(View v) {
                /*Dismiss the dialog*/
                dialog.dialogDismiss();
                /*From server*/
                if (validator.checkConnection(AddInstallerActivity.this)) {
                    serverOperationToDeleteInstallerFromServer();

                } else {
                    customDialog.showCustomAlertDialog(AddInstallerActivity.this,
                            getString(R.string.dialog_title_message),
                            getString(R.string.check_connection),
                            getString(R.string.ok),
                            getString(R.string.empty_string));
                }
            }
        });


    }

    private void serverOperationToDeleteInstallerFromServer() {
        // This request gets its own anonymous callback, which holds the delete-specific reply
        // handling.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "delete response" + response);
                ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                // The reply counts as success only when its result string exactly equals the
                // successfully_message resource. On success RESULT_OK goes to the launching
                // activity and the screen closes; otherwise a server_problem toast is shown and
                // the screen stays open.
                if (apiResponse.getResult().equals(getString(R.string.successfully_message))) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    Utils.showToast(AddInstallerActivity.this, getString(R.string.server_problem));

            }

            @Override
            public void onError(String message) {

            }
        });

        // POST to the single server URL; the "action" entry in the map selects the operation.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToDeleteAccount());


    }

    /*Getting params to delete an installer from realtor*/
    private Map<String, String> getParamsToDeleteAccount() {
        // Both ids come from existing-installer mode: realtor_id from the intent extra and
        // installer_Id from the parcelled model.
        Utils.printLog(TAG, "realtor_Id" + realtor_id + " Installer iD >>" + addInstallerModel.getInstallerId());
        Map<String, String> params = new HashMap<>();
        params.put("action", "deleteInstaller");
        params.put("realtor_id", realtor_id);
        params.put("installer_id", installer_Id);

        return params;
    }

    /**
     * Reads the form first so validatingFields checks the current text rather than values left
     * over from an earlier tap.
     */
    private void addingInsatallerAccount() {
        getAllUserDetails();
        validatingFields();
    }

    private void getAllUserDetails() {
        fNAme = edtFirstName.getText().toString();
        lName = edtLastName.getText().toString();
        email = edtEmail.getText().toString();
        confirmEmail = edtConfirmEmail.getText().toString();
        city = edt_City.getText().toString();
        // When the free-text state field is hidden, selectedState keeps whatever the state spinner
        // listener last stored.
        if (rl_EdtState.getVisibility() == View.VISIBLE) {
            selectedState = mEditState.getText().toString();
            Utils.printLog(TAG, "Edittext" + selectedState);
        }
        streetAddress = edtStreet.getText().toString();
        zipCode = edtZipCode.getText().toString();

    }

    /*Validating fields and adding the installer if all of them are valid*/
    private void validatingFields() {
        if (validator.isEmpty(fNAme)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.empty_fields), getString(R.string.ok), "");

        } else if (validator.isEmpty(lName)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.empty_fields), getString(R.string.ok), "");

        } else if (validator.isEmpty(email)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.empty_email), getString(R.string.ok), "");

        } else if (!validator.validateEmail(email)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.invalid_email), getString(R.string.ok), "");

        } else if (validator.isEmpty(confirmEmail)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.empty_fields), getString(R.string.ok), "");

        } else if (!validator.validateEmail(confirmEmail)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.invalid_email), getString(R.string.ok), "");

        } else if (!validator.matchPassword(email, confirmEmail)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.invalid_confirm_email), getString(R.string.ok), "");

        } else if (spinnerCountry.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.country_empty), getString(R.string.ok), "");
        } else if (rl_EdtState.getVisibility() != View.VISIBLE && spinner_state.getSelectedItemPosition() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.state_empty), getString(R.string.ok), "");
        } else if (rl_EdtState.getVisibility() == View.VISIBLE && mEditState.length() == 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.state_message), getString(R.string.ok), "");
        } else if (validator.isEmpty(streetAddress)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.street_empty), getString(R.string.ok), "");

        } else if (validator.isEmpty(city)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.city_empty), getString(R.string.ok), "");

        } else if (validator.isEmpty(zipCode)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration),
                    getString(R.string.zip_empty), getString(R.string.ok), "");

        } else if (validator.checkConnection(this)) {
            finalAddInstallerToProperty();

        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }

    }

    /*last method to add installer to property*/
    private void finalAddInstallerToProperty() {
        /*Setting data from widgets to model for server operation*/
        setDataInoModel();

        /*Checking continuously connection*/
        if (validator.checkConnection(this)) {
            serverOpeartionToAddInstallerToProperty();

        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }

    }

    /*
*Setting data into Model from Widgets
* */
    private void setDataInoModel() {
        // A fresh model replaces any earlier one, so the email dialog and getFinalEmailContent
        // later read the values just submitted.
        addInstallerModel = new AddInstallerModel();
        addInstallerModel.setEmail(email);
        addInstallerModel.setFname(fNAme);
        addInstallerModel.setLname(lName);
        // Dial code, state and country come from the spinner listeners or getAllUserDetails, not
        // from the text fields read into the fields above.
        addInstallerModel.setDialCode(selectedCountryCode);
        addInstallerModel.setState(selectedState);
        addInstallerModel.setCountry(selectedCountry);
        addInstallerModel.setAddress(streetAddress);
        addInstallerModel.setZipcode(zipCode);
        addInstallerModel.setCity(city);

        Utils.printLog(TAG, "data in model >." + new Gson().toJson(addInstallerModel));
    }

    private void serverOpeartionToAddInstallerToProperty() {
        // Unlike the delete request, no separate callback is passed here; the activity itself
        // implements VolleyResponseCallback.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());

    }

    /*Getting params to add an installer to property*/
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "addInstallerToProperty");
        params.put("user_id", propertiesInfoModel.getUserId());
        params.put("property_id", propertiesInfoModel.getPropertyId());
        params.put("installer_info", new Gson().toJson(addInstallerModel));

        return params;
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "AddressResponseZillow >>" + response);

        // Success is decided by an exact match of the result string with successfully_message; any
        // other result shows the server_problem toast and leaves the form as it is.
        ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
        if (apiResponse.getResult().equals(getString(R.string.successfully_message))) {
            showDialogToSendEmailToInstallerEmail();

        } else {
            Utils.showToast(this, getString(R.string.server_problem));
        }

    }

    /*Showing dialog to send the email to installer if required*/
    private void showDialogToSendEmailToInstallerEmail() {

        // The dialog is made non-cancellable, with send_email as its confirm button and an empty
        // second button label.
        customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                getString(R.string.add_install_dilaog_content), getString(R.string.send_email), getString(R.string.empty_string));
        customDialog.setCanceableFalse();
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Dismissing dialog*/
                customDialog.dialogDismiss();
                String email_content = getFinalEmailContent();
                try {
                    // Set before sending so that onResume finishes the screen when the user comes
                    // back; it is set even if sendEmail then throws, since the exception is only
                    // printed.
                    isEmailSend = true;

                    // With no installer email, an empty recipient array is passed instead of an
                    // array holding null.
                    String[] recipients =
                            addInstallerModel.getEmail() != null ?
                                    new String[]{addInstallerModel.getEmail()} : new String[]{};
                    Utils.sendEmail(AddInstallerActivity.this,
                            recipients,
                            getString(R.string.MITENIX), email_content, "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Any resume after isEmailSend is set ends the screen with RESULT_OK, so the caller learns
        // of the add once the email step has been left.
        Utils.printLog(TAG, "onResume() isEmailSend>> " + isEmailSend);
        super.onResume();
        /*If E-mail is sent from user then return to previous screen*/
        if (isEmailSend) {
            Utils.printLog(TAG, "onResume() If>> " + isEmailSend);
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String getFinalEmailContent() {
        /*Getting install name*/
        String installerName = "";
        // The logged-in user's profile is stored as JSON under "UserInfoData" and is parsed into
        // PropertiesInfoModel only to read the realtor's name and phone.
        Utils.printLog(TAG, "model>>" + new Gson().toJson(new SharedPreferenceSetGet(this).getResponse("UserInfoData", "")));
        PropertiesInfoModel model = new Gson().fromJson(
                new SharedPreferenceSetGet(this).getResponse("UserInfoData", ""), PropertiesInfoModel.class
        );
        Utils.printLog(TAG, "model>>" + new Gson().toJson(model));
        installerName = addInstallerModel.getFname() + " " + addInstallerModel.getLname();
        String realtorName = model.getFname() + " " + model.getLname();

        /*Address of the details*/
        String address;
        String userAdress = "";
        // The unit is inserted only when it is present and non-empty. Example: address "12 Main
        // St", unit "4B", city "Toronto", state "ON", zip "M5V" give "12 Main St; 4B, Toronto, ON,
        // M5V"; without a unit the result is "12 Main St; Toronto, ON, M5V".
        if (propertiesInfoModel.getPropertyUnit() != null && propertiesInfoModel.getPropertyUnit().length() != 0) {
            address = propertiesInfoModel.getAddress() + "; " + propertiesInfoModel.getPropertyUnit() + ", " + propertiesInfoModel.getCity() + ", " +
                    propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();
        } else {
            address = propertiesInfoModel.getAddress() + "; " + propertiesInfoModel.getCity() + ", " +
                    propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();

        }
        // Newlines inside the stored address are removed so the address stays on one line in the
        // email text.
        userAdress = address.replace("\n", "");

        String installerEmail = addInstallerModel.getEmail();
        String realtorPhoneNo = model.getPhone();
        // Holds the full name, the same value as realtorName; it fills the last placeholder.
        String realtorFirstName = model.getFname() + " " + model.getLname();
        String stringContent = getResources().getString(R.string.installer_email_content);
        // The arguments fill installer_email_content's format placeholders in this order:
        // installer name, realtor name, property address, installer email, realtor phone, realtor
        // name again.
        String finalEmailContent = String.format(stringContent, installerName, realtorName, userAdress, installerEmail, realtorPhoneNo, realtorFirstName);

        Utils.printLog(TAG, "finalEmailContent" + finalEmailContent);
        return finalEmailContent;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*Dismissing the dialog*/
        customDialog.dialogDismiss();
        Utils.printLog(TAG, "requestCode>>" + requestCode + "  ,resultCode" + resultCode + "  ,data>>" + data);
        /*Once E-mail intent completed then finishing the screen*/
        if (requestCode == SEND_EMAIL) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }


    }

    /*Database operation*/
    private void databaseSetup() {
        mDBHelper = new DatabaseHelper(this);
        /*If Database doesnot exist it can copy it*/
        File database = getApplicationContext().getDatabasePath("/data/data/com.mitenix.android/databases/ciawao.sqlite");
        if (database.exists() == false) {
            // Opened once through the helper before copyDatabase runs.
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
        // Runs in both modes; in add mode no preselection happens because onFirstEventCountry
        // stays false.
        getCountryListFromDatabase();
    }

    /*Getting the countryList from database*/
    private void getCountryListFromDatabase() {
        Utils.printLog(TAG, "List getCountryListFromDatabase() " + new Gson().toJson(addInstallerModel));
        String savedCountryName = null;
        // In add mode addInstallerModel is null, so this call throws, the exception is printed,
        // and savedCountryName stays null, which matches no country.
        try {
            savedCountryName = addInstallerModel.getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCountryList = mDBHelper.getCountryList();
        GenericSpinnerAdapterCountry genericSpinnerAdapter = new GenericSpinnerAdapterCountry(this, mCountryList);
        spinnerCountry.setAdapter(genericSpinnerAdapter);


        try {

            Utils.printLog(TAG, "savedCountryName >>" + savedCountryName);
            Utils.printLog(TAG, "onFirstEventCountry >>" + onFirstEventCountry);

            // Only existing-installer mode enters here; the saved country's index is selected and
            // the spinner is locked. The loop runs to the end of the list, so with duplicate names
            // the last match wins.
            if (onFirstEventCountry) {

                for (int i = 0; i < mCountryList.size(); i++) {

                    if (mCountryList.get(i).getName().equalsIgnoreCase(savedCountryName)) {
                        onFirstEventCountry = false;
                        spinnerCountry.setSelection(i);
                        spinnerCountry.setEnabled(false);
                        spinnerCountry.setClickable(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener is attached after the preselection; Android still reports the spinner's
        // current selection to it once the spinner is laid out, and that first call is what loads
        // the states.
        onCountryItemClick();


    }

    /*Country spinner item click*/
    public void onCountryItemClick() {
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String savedState = null;
                Utils.printLog(TAG, "Inside onItemSeleted");
                // The name and dial code are kept for setDataInoModel; position indexes
                // mCountryList because the adapter was built from that list.
                selectedCountryCode = mCountryList.get(position).getDial_code();
                selectedCountry = mCountryList.get(position).getName();

                Utils.printLog(TAG, "Inside selectedCountryCode >>" + selectedCountryCode + "selectedCountry" + selectedCountry);
                // The Canada and United States branches differ only in where the saved state is
                // read. Both load that country's states, show the state spinner, hide the
                // free-text field, preselect the saved state once in existing-installer mode and
                // attach the state listener.
                if (selectedCountry.equals(getString(R.string.canada))) {
                    String countryName = String.valueOf(selectedCountry);
                    /*Getting state table from database*/
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    /*Setting state adapter*/
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddInstallerActivity.this, mStateList);
                    spinner_state.setAdapter(stateSpinnerAdapter);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    rl_EdtState.setVisibility(View.GONE);

                    try {
                        // Read on every selection; in add mode the null model throws and
                        // savedState stays null, and the loop below is skipped anyway because
                        // onFirstEventState is false.
                        savedState = addInstallerModel.getState();

                        Utils.printLog(TAG, "savedState" + savedState);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Utils.printLog(TAG, "onFirstEventState" + onFirstEventState);

                        if (onFirstEventState) {
                            for (int j = 0; j < mStateList.size(); j++) {
                                if (mStateList.get(j).getStateName().equalsIgnoreCase(savedState)) {
                                    Utils.printLog(TAG, "mStateList.get(j).getStateName() >>>." + mStateList.get(j).getStateName());
                                    Utils.printLog(TAG, "savedState() >>>." + savedState);
                                    onFirstEventState = false;
                                    spinner_state.setSelection(j);
                                    spinner_state.setEnabled(false);
                                    spinner_state.setClickable(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Re-attaches the state listener after the new adapter has been set.
                    getStateListFromDataBase();

                } else if (selectedCountry.equals(getString(R.string.united_States))) {
                    String countryName = String.valueOf(selectedCountry);
                    /*Getting state table from database*/
                    mStateList = mDBHelper.getCountryStateListByName(countryName);
                    /*Setting state adapter*/
                    StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddInstallerActivity.this, mStateList);
                    spinner_state.setAdapter(stateSpinnerAdapter);
                    rl_spinnerState.setVisibility(View.VISIBLE);
                    rl_EdtState.setVisibility(View.GONE);
                    try {
                        if (onFirstEventState) {
                            // Read only while onFirstEventState is set, which happens only in
                            // existing-installer mode, where the model is non-null.
                            savedState = addInstallerModel.getState();
                            for (int j = 0; j < mStateList.size(); j++) {
                                if (mStateList.get(j).getStateName().equalsIgnoreCase(savedState)) {
                                    onFirstEventState = false;
                                    spinner_state.setSelection(j);
                                    spinner_state.setSelection(j);
                                    spinner_state.setEnabled(false);
                                    spinner_state.setClickable(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getStateListFromDataBase();

                } else {
                    /*Disabling state spinner if any country apart from US and Canada is selected*/
                    Utils.printLog(TAG, "Inside else >>>" + selectedCountry);
                    // Any other country switches to the free-text state field; selectedState then
                    // comes from getAllUserDetails.
                    rl_spinnerState.setVisibility(View.GONE);
                    rl_EdtState.setVisibility(View.VISIBLE);
                    try {
                        /*Clear the state field if the saved country is US or Canada, otherwise fill and disable it the first time*/
                        if (addInstallerModel.getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.canada)))
                                || addInstallerModel.getCountry().equalsIgnoreCase(String.valueOf(getString(R.string.united_States)))) {
                            mEditState.setText("");
                            Utils.printLog(TAG, "Inside if country ");

                        } else {
                            Utils.printLog(TAG, "Inside else country  isFirstTime>> " + isFirstTime);
                            if (isFirstTime) {
                                mEditState.setText(addInstallerModel.getState());
                                Utils.disableEditText(mEditState);
                                isFirstTime = false;
                            } else {
                                mEditState.setText("");
                            }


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

    /*Getting state from database*/
    private void getStateListFromDataBase() {
        // Reads nothing from the database; it only stores the chosen state name, looked up by
        // position in mStateList, which the country listener filled just before.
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


}
