/*
 * Shows a realtor's associates fetched from a server, and lets the user add one by email or put
 * the list into delete mode. On create it reads the stored user record from shared preferences and
 * wires the three buttons. If a connection is available, it then posts a list request whose reply
 * replaces associatesDataModelList and rebuilds the adapter. Adding goes through an input dialog:
 * the typed email is validated and posted, and a success result clears the list and fetches it
 * again. isEmailAlreadyAdded and enteredEmailAdd carry a duplicate check from the add reply to the
 * next list refresh, where the "already exists" alert appears.
 */
package com.mitenix.android.controller.activities.associates;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.associateadapter.AssociateAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.associatesmodel.AssociateApiResponse;
import com.mitenix.android.model.associatesmodel.AssociatesDataModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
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

public class AssociatesListActivity extends BaseActivity implements View.OnClickListener{
     private final String  TAG = getClass().getSimpleName();
     private Button btnAddAssociates;
     private ListView mAssociatesListView;
     private ImageView backBtn;
     private CustomDialog customDialog = new CustomDialog();
     private Button btnDeleteAssociates;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Filled by getUserData from the stored user record; userID and userAuthId go into the
     * parameters of every request this screen sends.
     */
    private String userAuthId,userType,userID;

    private String associatesEmail,realtorEmail;
    private Validator validator = new Validator();
    private AssociateApiResponse associateApiResponse;
    private List<AssociatesDataModel> associatesDataModelList = new ArrayList<>();
    private List<String> associatesEmailList = new ArrayList<>();
    /**
     * Set in the add-response callback and read, then reset, only in getListAndSetIntoAdapter, so
     * the duplicate alert fires once, after the refreshed list is shown.
     */
    private boolean isEmailAlreadyAdded = false;
     private AssociateAdapter associateAdapter;
     /**
      * Trimmed copy of the typed email, used only for the duplicate lookup; the request itself
      * sends the untrimmed associatesEmail.
      */
     private String enteredEmailAdd = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associates_list);
        setReference();
        // Runs before the first server call so userID and userAuthId are set when
        // getParamsToGetListOFAssociates builds its map.
        getUserData();
        initObjects();
        onListener();
        if (Utils.checkInternetConnection(this)){
            getAssociatesListFromServer();
        }else {
            customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.check_connection),getString(R.string.ok),getString(R.string.empty_string));
        }


    }
/**
 * this method is use to get the shared preference operation
 * */
    private void getUserData() {
        // Any failure, including a missing stored record (Gson returns null for a null string and
        // the getter call then throws), is caught and printed, leaving the user fields null.
        try {
            Gson gson = new Gson();
            String response = setGet.getResponse("UserInfoData", null);
            Data registrationResponseData = gson.fromJson(response, Data.class);
            userAuthId = registrationResponseData.getAuthId();
            userType = registrationResponseData.getType();
            userID = registrationResponseData.getUserId();
            realtorEmail = registrationResponseData.getEmail();

            Utils.printLog(TAG, userType+"\n"+userID+"Email >"+realtorEmail);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setReference() {

        btnAddAssociates = (Button) findViewById(R.id.btnAddAssociates);
        mAssociatesListView = (ListView) findViewById(R.id.mAssociatesListView);
        backBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnDeleteAssociates =(Button) findViewById(R.id.btnDeleteAssociates);

    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {

        backBtn.setOnClickListener(this);
        btnAddAssociates.setOnClickListener(this);
        btnDeleteAssociates.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Every button, including back, first checks connectivity and otherwise shows the same
        // no-connection alert instead of acting.
        switch (view.getId()){
            case R.id.toolbar_Image_backArrow:
                if (Utils.checkInternetConnection(this)){
                    onBackPressed();
                }else {
                    customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.check_connection),getString(R.string.ok),getString(R.string.empty_string));
                }
                break;

            case R.id.btnAddAssociates:
                if (Utils.checkInternetConnection(this)){
                    addingAssociates();
                }else {
                    customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.check_connection),getString(R.string.ok),getString(R.string.empty_string));
                }
                break;

            case R.id.btnDeleteAssociates:
                if (Utils.checkInternetConnection(this)){
                    deletingAssociates();
                }else {
                    customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.check_connection),getString(R.string.ok),getString(R.string.empty_string));
                }
                break;
        }


    }

    private void deletingAssociates() {

        // The delete button is made visible and enabled only in getListAndSetIntoAdapter after a
        // non-empty list arrives, which is also when the adapter is created.
        if(btnDeleteAssociates.isEnabled()) {
            associateAdapter.isShowsDeleteIcon(true);
        }


    }

// this method for add the associates
    private void addingAssociates() {
        String msg = getString(R.string.email_address);
        // The input dialog reuses the shared customDialog; its OK button is given a listener here,
        // so each tap reruns validation on the current text.
        customDialog.forgetPasswordDialog(this,getString(R.string.associate),msg,getString(R.string.ok), false);
        customDialog.setCanceledTouchOutside();

        customDialog.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addingAssociatesByEmail();
            }
        });







    }

    private void addingAssociatesByEmail() {
        // A separate dialog is used for the own-email alert because customDialog, which holds the
        // input dialog, is dismissed just before it.
        CustomDialog dialog = new CustomDialog();
        // Checks run in order (empty, email format, same as the realtor's own email, connectivity)
        // and the first failure wins. The first two keep the dialog open and set an error on the
        // field. The own-email test uses String.equals, so it is case-sensitive: typing the
        // realtor's address in different letter case passes.
        associatesEmail = customDialog.EdtEmail_message.getText().toString();
        if (validator.isEmpty(associatesEmail)) {
            customDialog.EdtEmail_message.setError(getString(R.string.empty_email));

         }else if (!validator.validateEmail(associatesEmail)) {

            customDialog.EdtEmail_message.setError(getString(R.string.invalid_email));
        } else if (associatesEmail.equals(realtorEmail)) {
            customDialog.dialogDismiss();
             dialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.realtor_add_own_email_as_assocaites),getString(R.string.ok),getString(R.string.empty_string));

        } else if (Utils.checkInternetConnection(this)){
            enteredEmailAdd = customDialog.EdtEmail_message.getText().toString().trim();
            serverOperationToAddAssociatesEmail();
        } else {
            customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.check_connection),getString(R.string.ok),getString(R.string.empty_string));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Hides the soft keyboard whenever the window loses focus, such as when a dialog takes
        // over.
        if(!hasFocus)
            Utils.hideSoftKeyboard(this, null);
    }


    private void serverOperationToAddAssociatesEmail() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                // The input dialog is closed on every reply, whatever its result.
                customDialog.dialogDismiss();
                Utils.printLog(TAG, "response"+response);

                AssociatesDataModel model = new AssociatesDataModel();
                model.setEmail(enteredEmailAdd);
                // The lookup runs against the list as it was before this add. indexOf matches
                // using the model's equals on an instance that has only the email set. A match
                // only raises the flag; the reply is still processed normally.
                int index = associatesDataModelList.indexOf(model);

                if(  index != -1){
                    isEmailAlreadyAdded = true;
                }

                emailAddedToServerSuccessfully(response);


            }

            @Override
            public void onError(String message) {
                customDialog.dialogDismiss();
                customDialog.showCustomAlertDialog(AssociatesListActivity.this,getString(R.string.messsage),message,getString(R.string.ok),"");
            }
        });
        // Both requests on this screen post to the same server URL; the "action" parameter selects
        // adding versus listing.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl,getParams_2());

    }

    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "addAssociateToRealtor");
        // The raw field text is sent, not the trimmed enteredEmailAdd.
        params.put("associate_email", associatesEmail);
        params.put("realtor_id", userID);
        params.put("authId", userAuthId);
        return params;
    }

    private void emailAddedToServerSuccessfully(String response) {

        associateApiResponse = new Gson().fromJson(response,AssociateApiResponse.class);
        // The result string must equal the success string resource exactly. Any other result shows
        // the server's own message, and the list is not refreshed.
        if (associateApiResponse.getResult().equals(getString(R.string.successfully_message))){
            customDialog.dialogDismiss();
            Utils.printLog(TAG,"associatesDataModelList size before clear >> "+associatesDataModelList.size());
            // Emptied before the refetch, and the reference is replaced by the response's list in
            // getListAndSetIntoAdapter anyway.
            associatesDataModelList.clear(); // Removed all the data.
            Utils.printLog(TAG,"associatesDataModelList size After  clear >> "+associatesDataModelList.size());
            getAssociatesListFromServer();
        }else {
            customDialog.showCustomAlertDialog(this,getString(R.string.messsage),associateApiResponse.getMessage(),getString(R.string.ok),"");
        }

    }

    private void getAssociatesListFromServer() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {

                successfullyGetAssociateListFromServer(response);

            }

            @Override
            public void onError(String message) {
                // On a failed fetch only an alert is shown; the current list and adapter stay as
                // they were.
                customDialog.showCustomAlertDialog(AssociatesListActivity.this,getString(R.string.messsage),message,getString(R.string.ok),"");
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl,getParamsToGetListOFAssociates());


    }

    /**
     * Same credentials as getParams_2 but without an email; the action value asks for the
     * realtor's associates.
     */
    private Map<String, String> getParamsToGetListOFAssociates() {
        Map<String, String> map = new HashMap<>();
        map.put("action","getAssociateForRealtor");
        map.put("authId",userAuthId);
        map.put("realtor_id",userID);

        return map;
    }

    private void successfullyGetAssociateListFromServer(String response) {

        Utils.printLog(TAG,"server response "+response);
       associateApiResponse =  new Gson().fromJson(response,AssociateApiResponse.class);
        // Same success test as the add path; a failure result surfaces the server message and
        // leaves the view unchanged.
        if (associateApiResponse.getResult().equals(getString(R.string.successfully_message))){
            getListAndSetIntoAdapter();
        }else {
            customDialog.showCustomAlertDialog(this,getString(R.string.messsage),associateApiResponse.getMessage(),getString(R.string.ok),"");
        }
    }

    private void getListAndSetIntoAdapter() {
        // The field now points at the response's list. If that list is empty, the view, the delete
        // button and any pending duplicate flag are all left untouched.
        associatesDataModelList = associateApiResponse.getAssociatesDataModelList();
       Utils.printLog(TAG,"data in list >"+new Gson().toJson(associatesDataModelList));
        if (associatesDataModelList.size() != 0){
            btnDeleteAssociates.setVisibility(View.VISIBLE);
            btnDeleteAssociates.setEnabled(true);
            setdataIntoAdapter();

            // The duplicate alert waits until the refreshed list has been set, then clears the
            // flag and the stored email so a later add starts fresh.
            if (isEmailAlreadyAdded){
                customDialog.showCustomAlertDialog(this,getString(R.string.messsage),getString(R.string.txt_assocaites_already_exit),getString(R.string.ok),"");
                isEmailAlreadyAdded = false;
                enteredEmailAdd = "";
            }
        }
    }

    private void setdataIntoAdapter() {

        // A new adapter is built and attached on every non-empty refresh rather than updating the
        // old one.
        if (associatesDataModelList.size() != 0){
            associateAdapter = new AssociateAdapter(AssociatesListActivity.this,associatesDataModelList,false,userID,userAuthId);
            mAssociatesListView.setAdapter(associateAdapter);
        }
    }
}
