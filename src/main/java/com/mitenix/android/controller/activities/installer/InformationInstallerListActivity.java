/*
 * Shows the installers linked to a realtor's property and lets the realtor add one by email. On
 * start it posts a "getInstallerForRealtor" request, and this class's onResponse parses the reply
 * with Gson into addInstallerModelList and rebinds the list adapter. The add button opens an email
 * dialog, checks the address against the loaded list, then posts "addInstallerWithEmail" with a
 * separate callback. If the server reports no account, AddInstallerActivity is opened to create
 * one; if the email already belongs to an installer, the list is reloaded and adapterSetup offers
 * to send that installer an email. installerEmail and isEmailAlreadyExit are shared fields that
 * carry state from the dialog, through the callbacks, into adapterSetup.
 */
package com.mitenix.android.controller.activities.installer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.installeradapter.InstallerListAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.installer.AddInstallerApiResponse;
import com.mitenix.android.model.installer.AddInstallerModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The type Information installer list activity.
 */
public class InformationInstallerListActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {
    private final String TAG = getClass().getSimpleName();
    private boolean                   isGettingInstallerList;
    private Button                    btn_AddInstaller;
    private ImageView                 backBtn;
    private ListView                  mListView;
    private InstallerListAdapter      installerListAdapter;
    private PropertiesInfoModel       propertiesInfoModel;
    /**
     * Starts empty so the duplicate check in checkEmailExitsInList works before the first response
     * arrives; each successful list response replaces it rather than appending to it.
     */
    private List<AddInstallerModel>   addInstallerModelList = new ArrayList<>();
    /**
     * Used for both launches of AddInstallerActivity (new installer and tapped list item);
     * onActivityResult reloads the list when either returns RESULT_OK.
     */
    private final int                 SET_REQUEST_ADD_ACCOUNT = 1;
    private final int                 SET_REQUEST_DELETE_ACCOUNT = 2;
    private Validator                 validator       = new Validator();
    /**
     * Trimmed address last accepted by the add dialog; it is sent in getParmsToEmailVerification,
     * passed on in gotoAddInstallerActivity and matched against list entries in adapterSetup.
     */
    private String                    installerEmail;
    /**
     * Created in initObjects and reused for the connection alerts and for the send-email prompt,
     * whose button listener is set on this same instance.
     */
    private CustomDialog              customDialog;
    /**
     * Set to true only when the server says the entered email already belongs to an installer.
     * adapterSetup clears it after the next list load, so the send-email prompt appears once per
     * add attempt.
     */
    private boolean                   isEmailAlreadyExit = false;
    /**
     * List entry whose email matched installerEmail in adapterSetup; the send-email button and
     * getFinalEmailContent read its email and names.
     */
    private AddInstallerModel         addInstallerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_installer_information);
        // The order matters: views must be found before onListener attaches to them, the intent
        // extra must be read before the request parameters use propertiesInfoModel, and
        // initObjects must run before the offline branch uses customDialog.
        setReference();
        getDataFromPreviousActivity();
        initObjects();
        onListener();
        //Get installer list
        if (validator.checkConnection(InformationInstallerListActivity.this)) {
            serverOperationToGetInstallerList();
        } else {
            customDialog.showCustomAlertDialog(InformationInstallerListActivity.this,
                    getString(R.string.dialog_title_message),
                    getString(R.string.check_connection),
                    getString(R.string.ok),
                    getString(R.string.empty_string));
        }

    }

    @Override
    protected void setReference() {
        btn_AddInstaller = (Button) findViewById(R.id.btn_AddInstaller);
        backBtn          = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        mListView        = (ListView) findViewById(R.id.mListView);
    }

    /**
     * Precondition: the launching intent carries the property under this key. Without it
     * propertiesInfoModel stays null, and the later getUserId and getPropertyId calls would throw.
     */
    private void getDataFromPreviousActivity() {
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity") != null)
        {
            propertiesInfoModel = getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity");
            Utils.printLog(TAG," InformationInstallerListActivity() >>"+new Gson().toJson(propertiesInfoModel));
        }
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
        btn_AddInstaller.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public  void onClick(View view) {
        // Only the two views registered in onListener reach this switch; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.btn_AddInstaller:
                goToCreateInstallerAccount();
                break;

        }
    }

    private void serverOperationToGetInstallerList() {
        // No callback is passed to this constructor, so the reply is handled by this class's own
        // onResponse, which expects an installer list.
        VolleyNetworkOperations volleyNetworkRequest = new VolleyNetworkOperations(InformationInstallerListActivity.this);
        volleyNetworkRequest.pOST_METHOD(InformationInstallerListActivity.this, HostUrl.serverUrl, getParamsToGetInstallerList());
    }

    public Map<String,String> getParamsToGetInstallerList() {
        // The list is requested by realtor: the property model's user id is sent as realtor_id.
        Map<String, String> params = new HashMap<>();
        params.put("action", "getInstallerForRealtor");
        params.put("realtor_id", propertiesInfoModel.getUserId());
        return params;
    }

    private void goToCreateInstallerAccount()
    {
        final CustomDialog dialog = new CustomDialog();
        dialog.forgetPasswordDialog(InformationInstallerListActivity.this,
                getString(R.string.add_installer_dialog_message),
                getString(R.string.email_address),
                getString(R.string.add), false);

        // Only the OK button is wired here. On an empty or badly formed email the dialog stays
        // open with an error on the field, because dismissal happens only in the final branch.
        dialog.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                installerEmail = dialog.EdtEmail_message.getText().toString().trim();
                if (validator.isEmpty(installerEmail))
                {
                    dialog.EdtEmail_message.setError(getString(R.string.empty_email));
                } else if (!validator.validateEmail(installerEmail))
                {
                    dialog.EdtEmail_message.setError(getString(R.string.invalid_email));
                } else
                {
                    dialog.dialogDismiss();
                    // A local duplicate check against the list already shown avoids a server round
                    // trip when the installer is already on this property.
                    boolean isEmailAlreadyExitInList = checkEmailExitsInList(installerEmail);
                    if (isEmailAlreadyExitInList)
                    {
                        CustomDialog customDialog1 = new CustomDialog();
                        customDialog1.showCustomAlertDialog(InformationInstallerListActivity.this,
                                "", getString(R.string.installer_already_added),
                                getString(R.string.ok),
                                "");
                    } else
                    {
                        if (validator.checkConnection(InformationInstallerListActivity.this))
                        {
                            serverOperationToVerifyEmailExitsAsInstaller();
                        } else
                        {
                            customDialog.showCustomAlertDialog(InformationInstallerListActivity.this,
                                    getString(R.string.dialog_title_message),
                                    getString(R.string.check_connection),
                                    getString(R.string.ok),
                                    getString(R.string.empty_string));
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a probe model that holds only the email, so the result depends on how
     * AddInstallerModel.equals compares entries.
     */
    private boolean checkEmailExitsInList(String installerEmail)
    {
        AddInstallerModel model = new AddInstallerModel();
        model.setEmail(installerEmail);
        return addInstallerModelList.contains(model);
    }

    private void serverOperationToVerifyEmailExitsAsInstaller() {
        VolleyNetworkOperations volleyNetworkRequest = new VolleyNetworkOperations(InformationInstallerListActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    Utils.printLog(TAG,"Response "+response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Success with "exist" equal to "1" means the email is already an installer.
                    // The flag is set before the reload so that adapterSetup, run from the list
                    // response, finds the entry and offers the email prompt. Success with any
                    // other "exist" value is only logged.
                    if (jsonObject.has("result") && jsonObject.getString("result").equals(getString(R.string.successfully_message)))
                    {
                        if (jsonObject.has("exist") && jsonObject.getString("exist").equals("1"))
                        {
                            isEmailAlreadyExit = true;
                            if (validator.checkConnection(InformationInstallerListActivity.this))
                            {
                                serverOperationToGetInstallerList();
                            } else
                            {
                                customDialog.showCustomAlertDialog(InformationInstallerListActivity.this,
                                        getString(R.string.dialog_title_message),
                                        getString(R.string.check_connection),
                                        getString(R.string.ok),
                                        getString(R.string.empty_string));
                            }
                        } else
                        {
                            Utils.printLog(TAG, "Inside Else");
                        }
                    } else
                    {
                        // A "fail" result with "exist" equal to "0" means no installer account
                        // exists for the email, so the create screen is opened. A "fail" with any
                        // other "exist" value shows the server's "message" text.
                        if (jsonObject.has("result") && jsonObject.getString("result").equals("fail"))
                        {
                            if (jsonObject.has("exist") && jsonObject.getString("exist").equals("0"))
                            { gotoAddInstallerActivity(jsonObject);
                            }else
                            {
                                Utils.printLog(TAG, "Inside Else");
                                CustomDialog customDialog1 = new CustomDialog();
                                customDialog1.showCustomAlertDialog(InformationInstallerListActivity.this, "",
                                        jsonObject.getString("message"),
                                        getString(R.string.ok),
                                        "");
                            }
                        }
                        Utils.printLog(TAG, "Add Installer  Clicked >> "+new Gson().toJson(propertiesInfoModel));
                    }
                } catch (Exception e) {
                    // Any JSON problem, such as a reply that is not JSON or a "fail" without a
                    // "message" key, ends here and shows the generic server-problem alert.
                    e.printStackTrace();
                    Utils.showAlertMessage(InformationInstallerListActivity.this,
                            null,
                            getString(R.string.server_problem),
                            "",
                            1);
                }
            }

            @Override
            public void onError(String message)
            {
                // Network failures for the verification request show the same generic alert as an
                // unreadable reply.
                Utils.showAlertMessage(InformationInstallerListActivity.this,
                        null,
                        getString(R.string.server_problem),
                        "",
                        1);
            }
        });
        volleyNetworkRequest.pOST_METHOD(InformationInstallerListActivity.this, HostUrl.serverUrl, getParmsToEmailVerification());
    }

    private void gotoAddInstallerActivity(JSONObject jsonObject)
    {
        try {
            // Checks "exist" again so the screen opens only for an email with no account. The
            // bundle keys are the names AddInstallerActivity reads for the new-installer case.
            if (jsonObject.has("exist") && jsonObject.getString("exist").equals("0")) {
                Intent intent = new Intent(this, AddInstallerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("email_installer", installerEmail);
                bundle.putParcelable("InformationInstallerListActivity", propertiesInfoModel);
                intent.putExtras(bundle);
                // A RESULT_OK from either this path or a list-item tap reloads the list.
                startActivityForResult(intent, SET_REQUEST_ADD_ACCOUNT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> getParmsToEmailVerification()
    {
        // Unlike the list request, this one sends the realtor as user_id and also the property_id,
        // so the server can attach the installer to this specific property.
        Map<String, String> params = new HashMap<>();
        params.put("action", "addInstallerWithEmail");
        params.put("user_id", propertiesInfoModel.getUserId());
        params.put("email", installerEmail);
        params.put("property_id", propertiesInfoModel.getPropertyId());
        return params;
    }

    /**
     * On response.
     *
     * @param response the response
     */
    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "Response List >>" + response);
        // A Gson parse failure leaves this null, which falls through to the server-problem alert
        // instead of touching the list.
        AddInstallerApiResponse addInstallerApiResponse = null;
        try {
            addInstallerApiResponse = new Gson().fromJson(response, AddInstallerApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a result equal to the app's success string replaces the list. For example, a reply
        // whose result is "fail" keeps the old list and shows the alert.
        if (addInstallerApiResponse != null && getString(R.string.successfully_message).equals(addInstallerApiResponse.getResult())) {
            addInstallerModelList = addInstallerApiResponse.getAddInstallerModelList();
            Utils.printLog(TAG,"Size" +addInstallerModelList.size());
            adapterSetup();
        } else {
            Utils.showAlertMessage(InformationInstallerListActivity.this,
                    null,
                    getString(R.string.server_problem),
                    "",
                    1);
        }
    }

    /**
     * Adapter setup.
     */
    private void adapterSetup() {
        if (addInstallerModelList.size() >= 0) {
            // A new adapter is built on every load rather than updating the old one, so the view
            // always shows the latest list object.
            installerListAdapter = new InstallerListAdapter(InformationInstallerListActivity.this, addInstallerModelList);
            mListView.setAdapter(installerListAdapter);
            if (isEmailAlreadyExit){
                isEmailAlreadyExit = false;
                addInstallerModel = null;
                for (int i = 0; i < addInstallerModelList.size(); i++){
                    // The whole email must match, ignoring case as the server does. If several
                    // entries match, the last one is kept in addInstallerModel.
                    if (addInstallerModelList.get(i).getEmail() != null && addInstallerModelList.get(i).getEmail().equalsIgnoreCase(installerEmail)){
                        addInstallerModel = addInstallerModelList.get(i);
                    }
                }
                if (addInstallerModel != null){
                    showDialogToSendEmailToInstallerEmail();
                }
            }
            // The item listener is attached again after each load; it reads addInstallerModelList
            // when the item is tapped, so it always uses the current list.
            clickOnListViewItem();
        }
    }

    private void clickOnListViewItem() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                sendListObjectToNextActivity(position);
            }
        });
    }

    /**
     * Opens AddInstallerActivity for an existing installer, using the "installerlist" and
     * "realtor_id" keys rather than the new-installer keys. The position indexes
     * addInstallerModelList, which the adapter was built from.
     */
    private void sendListObjectToNextActivity(int position) {
        Utils.printLog(TAG,"clicked" + new Gson().toJson(addInstallerModelList.get(position)));
        Utils.printLog(TAG,"realtor _id++" + propertiesInfoModel.getUserId());
        Intent intent = new Intent(this, AddInstallerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("installerlist", addInstallerModelList.get(position));
        bundle.putString("realtor_id", propertiesInfoModel.getUserId());
        intent.putExtras(bundle);
        startActivityForResult(intent, SET_REQUEST_ADD_ACCOUNT);
    }

    /**
     * On error response.
     *
     * @param message the message
     */
    @Override
    public void onError(String message) {

    }

    /**
     * The OK button is the only action set on the prompt. It dismisses the prompt, builds the text
     * from addInstallerModel and hands it to Utils.sendEmail.
     */
    private void showDialogToSendEmailToInstallerEmail(){
        customDialog.showCustomAlertDialog(InformationInstallerListActivity.this, getString(R.string.dialog_title_message),
                getString(R.string.add_install_dilaog_content),
                getString(R.string.send_email),
                getString(R.string.empty_string));
        customDialog.setCanceableFalse();
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dialogDismiss();
                String email_content = getFinalEmailContent();
                try {
                    // A null installer email gives an empty recipient array instead of an array
                    // that holds null.
                    String[] toSend = addInstallerModel.getEmail() != null ? new String[]{addInstallerModel.getEmail()}  : new String[0];
                    Utils.sendEmail(InformationInstallerListActivity.this,toSend,getString(R.string.MITENIX),email_content,"");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private String getFinalEmailContent(){
        Utils.printLog(TAG,"model>>" + new Gson().toJson(new SharedPreferenceSetGet(this).getResponse("UserInfoData","")));
        // The logged-in realtor's profile is stored in shared preferences under "UserInfoData" as
        // JSON and is parsed with the same model class as a property, for its name and phone
        // fields.
        PropertiesInfoModel model = new Gson().fromJson(new SharedPreferenceSetGet(this).getResponse("UserInfoData",""), PropertiesInfoModel.class);
        Utils.printLog(TAG,"model>>" + new Gson().toJson(model));
        String userName,realtorName,userAdress, installerEmail, realtorPhoneNo,realtorFirstName;
        // The local installerEmail declared just above hides the field, so the text uses the
        // matched model's email, not the typed one.
        userName = addInstallerModel.getFname() + " " +addInstallerModel.getLname();
        realtorName = model.getFname() + " " +model.getLname();
        userAdress = "";
        // The unit appears only when it is non-empty. For example, address "12 Main St", unit
        // "4B", city "Austin", state "TX" and zip "78701" give "12 Main St; 4B, Austin, TX,
        // 78701"; without a unit the result is "12 Main St; Austin, TX, 78701".
        if(propertiesInfoModel.getPropertyUnit() != null && propertiesInfoModel.getPropertyUnit().length() != 0)
            userAdress = propertiesInfoModel.getAddress() +"; " + propertiesInfoModel.getPropertyUnit() +", "+ propertiesInfoModel.getCity() + ", " + propertiesInfoModel.getState() +", " + propertiesInfoModel.getZipcode();
        else
            userAdress = propertiesInfoModel.getAddress() +"; " + propertiesInfoModel.getCity() +", " + propertiesInfoModel.getState() +", " + propertiesInfoModel.getZipcode();

        // Newlines in any part of the address are removed so the address stays on one line in the
        // email body.
        userAdress = userAdress.replace("\n","");

        installerEmail =addInstallerModel.getEmail();
        realtorPhoneNo = model.getPhone();
        realtorFirstName = model.getFname() + " " + model.getLname();
        String stringContent = getResources().getString(R.string.installer_email_content);
        // The arguments must follow the order of the placeholders in installer_email_content:
        // installer name, realtor name, address, installer email, realtor phone, then the
        // realtor's name again.
        String finalEmailContent =  String.format(stringContent,userName,realtorName,userAdress, installerEmail, realtorPhoneNo,realtorFirstName);
        Utils.printLog(TAG,"finalEmailContent" + finalEmailContent);
        return  finalEmailContent;
    }


    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Only a RESULT_OK from either AddInstallerActivity launch reloads the list; a cancelled
       // screen or any other request code leaves it as it is.
       if (requestCode == SET_REQUEST_ADD_ACCOUNT && resultCode == RESULT_OK) {
            serverOperationToGetInstallerList();
        }
    }
}
