/*
 * Lets a user invite a seller to a property by email. It loads the signed-in user from shared
 * preferences and the property from the launching intent, then asks the server which occupants are
 * already invited and lists their emails. Tapping Go checks the typed address, posts an
 * addOccupantToProperty request and opens a prefilled mail composer. The isEmailSend flag links
 * these steps: once it is set, the next onResume closes the screen. The bottom button returns to
 * AdminPropertyLocatedActivity.
 */
package com.mitenix.android.controller.activities.sellersapproval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AdminPropertyLocatedActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerApprovalActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {
    private Button btnGo;
    private EditText sellerEdtEmail;
    private Button btn_SendEmail;
    private ImageView backbtn;
    /**
     * Starts as an empty model, so the getters in the click and parameter code still have an
     * object when no parcelable extra arrives.
     */
    private PropertiesInfoModel propertiesInfoModel = new PropertiesInfoModel();
    private Data userInfo;
    /**
     * Filled from intent extras in getDataFromPreviousActivity and reused when request parameters
     * are built; sellerEmail is set only when Go is tapped.
     */
    private String sellerEmail, propertyId, occupied, propertyAddress, cityStateZipAddress2;
    private final String TAG = getClass().getSimpleName();
    private Validator validator = new Validator();
    private CustomDialog customDialog = new CustomDialog();
    /**
     * Request code compared in onActivityResult; a result carrying it closes the screen.
     */
    private final int
            SEND_EMAIL = 112;
    private TextView tv_propertyAddress, txtOccupantEmail, txtEmails;
    /**
     * Set to true just before the invite request and mail intent go out; onResume reads it to
     * decide whether to leave.
     */
    private boolean isEmailSend;
    /**
     * Defaults to an empty string so the "unit" parameter has a value when the model has no unit.
     */
    private String propertyUnit = "";
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_approval);
        // Order matters here: views must be bound before getDataFromPreviousActivity writes the
        // address label, and userInfo must be loaded before the occupant request reads its user
        // and auth ids.
        setReference();
        getUserData();
        getDataFromPreviousActivity();
        initObjects();
        onListener();
        hideOccupantButtonForFirstTime();
        // The occupant lookup runs only when connected; otherwise a dialog is shown and the
        // occupant views keep their layout state.
        if(validator.checkConnection(this)){
            serverOperationToGetOccupantsOfProperty();
        }else{
            customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.check_connection),getString(R.string.ok),getString(R.string.empty_string));
        }
    }

    //set the bottom button label depending on the skip flag
    private void hideOccupantButtonForFirstTime() {
        Utils.printLog(TAG, "Inside hideOccupantButtonForFirstTime()");

        // One-shot flag set elsewhere: when true the button reads as a skip action and the flag is
        // cleared, so the next visit shows the manage-property label.
        if (setGet.getBooleanFlag("CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP", false)) {
            btn_SendEmail.setText(getString(R.string.skip_this_step));
            Utils.printLog(TAG, "Inside  If hideOccupantButtonForFirstTime()" + setGet.getBooleanFlag("user_register_address__first_time", false));
            setGet.setBooleanFlag("CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP", false);
        } else {
            btn_SendEmail.setText(getString(R.string.manage_property));
            Utils.printLog(TAG, "Inside Else hideOccupantButtonForFirstTime()");
        }
    }

    //get userinfo from sharedprefrence
    private void getUserData() {
        try {
            Gson gson = new Gson();
            // Deserializes the stored user JSON; if parsing throws, userInfo stays null and only a
            // stack trace is printed.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get data from previous activity
    private void getDataFromPreviousActivity() {
        try {
            // Everything below runs only when the parcelable is present under this key; otherwise
            // propertyId, occupied and cityStateZipAddress2 stay null.
            if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity") != null) {
                propertiesInfoModel = getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity");
                assert propertiesInfoModel != null;
                propertyId = propertiesInfoModel.getPropertyId();
                // An explicit "occupied" extra takes precedence over the value stored in the
                // model.
                if (getIntent().getExtras().getString("occupied") != null) {
                    occupied = getIntent().getExtras().getString("occupied");
                } else {
                    occupied = propertiesInfoModel.getOccupied();
                }
                Utils.printLog(TAG, " occupied() >>" + occupied);

                // For example city "Austin", state "TX" and zip "78701" give "Austin, TX, 78701",
                // later sent as the address2 parameter.
                cityStateZipAddress2 = propertiesInfoModel.getCity() + ", " + propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();
                setDataIntoWidgets();
                Utils.printLog(TAG, " SellerApprovalActivity() >>" + new Gson().toJson(propertiesInfoModel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set address on activity
    private void setDataIntoWidgets() {
        propertyAddress = propertiesInfoModel.getCombinedAddress();
        tv_propertyAddress.setText(propertyAddress);
    }

    @Override
    protected void setReference() {
        btnGo = findViewById(R.id.btnGo);
        tv_propertyAddress = findViewById(R.id.tv_propertyAddress);
        sellerEdtEmail = findViewById(R.id.sellerEdtEmail);
        btn_SendEmail = findViewById(R.id.btn_SendEmail);
        backbtn = findViewById(R.id.toolbar_Image_backArrow);
        txtOccupantEmail = findViewById(R.id.txtOccupantEmail);
        txtEmails = findViewById(R.id.txtEmails);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        btn_SendEmail.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        backbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btnGo:
                sendEmailToOwner();
                break;
            case R.id.btn_SendEmail:
                goToManagePropertyActivity();
                break;
            default:
                break;

        }
    }

    //go to Manage property activity
    private void goToManagePropertyActivity() {
        // Resets the static flag on the target screen before relaunching it. The extra tells that
        // screen it was opened from here. With FLAG_ACTIVITY_CLEAR_TOP, an existing instance in
        // the task is brought forward and the activities above it, this one included, are
        // finished.
        AdminPropertyLocatedActivity.isMoveToManagePropertyActivity = false;
        Intent intent = new Intent(this, AdminPropertyLocatedActivity.class);
        intent.putExtra("coming_from_seller_approval_screen", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //leave the screen once the email has been sent
    @Override
    protected void onResume() {
        // onResume also runs on first display, but the flag is false then. After Go, the mail app
        // pauses this screen, and returning resumes it with the flag true, so the screen closes.
        Utils.printLog(TAG, "onResume() isEmailSend>> " + isEmailSend);

        super.onResume();
        if (isEmailSend) {
            Utils.printLog(TAG, "onResume() If>> " + isEmailSend);
            onBackPressed();
        }
    }

    //call server for inviting occupants and call mail intent for send mail
    private void sendEmailToOwner() {
        // Copies the current occupied value into the model before it is logged and the request is
        // built.
        propertiesInfoModel.setOccupied(occupied);
        Utils.printLog(TAG, "button click Model >> " + new Gson().toJson(propertiesInfoModel));
        sellerEmail = sellerEdtEmail.getText().toString();
        // Checks run in order: empty, bad format, then connectivity. The flag is set and requests
        // sent only if all pass. The invite post and the mail intent both start without waiting
        // for the server's reply.
        if (validator.isEmpty(sellerEmail)){
            customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.seller_email_validation_message),getString(R.string.ok),getString(R.string.empty_string));
        } else if (!validator.validateEmail(sellerEmail)){
            customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.invalid_email),getString(R.string.ok),getString(R.string.empty_string));
        } else if(Utils.checkInternetConnection(this)){
            isEmailSend = true;
            serverOperationToInvitingOccupants();
            sendMailToOwnerViaIntent();
        } else {
            customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),getString(R.string.check_connection),getString(R.string.ok),getString(R.string.empty_string));
        }
    }

    //call mail intent
    private void sendMailToOwnerViaIntent() {
        String email_content = modifyingEmailContentWithValues();
        try {
            // Passes the validated address as the only recipient, with the subject resource, the
            // formatted body and an empty final argument.
            Utils.sendEmail(this, sellerEmail != null ? new String[]{sellerEmail} : new String[0], getString(R.string.mail_subject_mitenix), email_content, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //modify mail content
    private String modifyingEmailContentWithValues() {
        String occupantsName = "";
        String ownerName = "";
        // This local address shadows the field. It is built from street, city, state and zip
        // rather than from the model's combined address.
        String propertyAddress = propertiesInfoModel.getAddress() + ", " + propertiesInfoModel.getCity() + ", " + propertiesInfoModel.getState() + ", " + propertiesInfoModel.getZipcode();
        String tenantName = userInfo.getFname() + " " + userInfo.getLname();
        String stringContent = getResources().getString(R.string.seller_s_email_content);
        // The resource format receives five values in order: occupant name and owner name (both
        // empty here), property address, seller email and an empty string.
        return String.format(stringContent, occupantsName, ownerName, propertyAddress, sellerEmail, "");
    }

    //invite Occupants to server
    private void serverOperationToInvitingOccupants() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // The response goes to this activity's own onResponse and onError, not to the anonymous
        // callback used for the occupant lookup.
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Builds the addOccupantToProperty request. The email is read straight from the input field,
     * and the unit falls back to the empty default when the model has none.
     */
    public Map<String, String> getParams_2() {
        Utils.printLog(TAG, "email >> " + sellerEdtEmail.getText().toString() + "occupied >> " + occupied);
        if (propertiesInfoModel.getPropertyUnit() != null) {
            propertyUnit = propertiesInfoModel.getPropertyUnit();
        }
        Utils.printLog(TAG, "propertyUnit model>> " + propertiesInfoModel.getPropertyUnit() + "propertyUnit >> " + propertyUnit);
        Map<String, String> params = new HashMap<>();
        params.put("action", "addOccupantToProperty");
        params.put("email", sellerEdtEmail.getText().toString());
        params.put("property_id", propertyId);
        params.put("occupied", occupied);
        params.put("unit",propertyUnit);
        params.put("address", propertiesInfoModel.getAddress());
        params.put("address2", cityStateZipAddress2);

        return params;
    }

    @Override
    public void onResponse(String response) {
        // The invite result is only logged; the screen does not react to it.
        Utils.printLog(TAG, "Response =>> " + response);
    }

    @Override
    public void onError(String message) {
        // A failed invite shows a generic toast, but isEmailSend stays true, so returning from the
        // mail app still closes the screen.
        Utils.showToast(this, getString(R.string.something_went_wrong));
    }

    // call api for get occupant email
    private void serverOperationToGetOccupantsOfProperty() {
        // A separate callback handles the occupant lookup response, keeping it apart from the
        // invite response handled by the activity itself.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Resposne Occupant = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("result") && jsonObject.getString("result").equals(getString(R.string.successfully_message))) {
                        if (jsonObject.has("emails")) {
                            JSONArray jsonArrayEmail = jsonObject.getJSONArray("emails");
                            String emails = "";
                            if (jsonArrayEmail.length() != 0) {
                                for (int i = 0; i < jsonArrayEmail.length(); i++) {
                                    emails = emails + jsonArrayEmail.get(i).toString() + "\n";
                                }
                                Utils.printLog(TAG, "invited =>" + emails);
                                txtEmails.setText(emails);
                                txtEmails.setVisibility(View.VISIBLE);
                                txtOccupantEmail.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A missing or non-success result hides both the heading and the email
                        // list.
                        txtOccupantEmail.setVisibility(View.GONE);
                        txtEmails.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.showToast(SellerApprovalActivity.this, getString(R.string.something_went_wrong));
            }
        });
        // Parameters are built at call time, so userInfo and the property model must already be
        // loaded.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetOccupantEmail());
    }

    private Map<String, String> getParamsToGetOccupantEmail() {
        HashMap<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "Occupant propertiesInfoModel.getPropertyId()=> " + propertiesInfoModel.getPropertyId());
        params.put("action", "getOccupantsOfProperty");
        // Reads the ids from userInfo, which getUserData filled earlier in onCreate.
        params.put("user_id", userInfo.getUserId());
        params.put("authId", userInfo.getAuthId());
        params.put("property_id", propertiesInfoModel.getPropertyId());

        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open dialog is dismissed before the result is handled.
        customDialog.dialogDismiss(); // Code for dismiss all type of dialog from Activity
        Utils.printLog(TAG, "requestCode>>" + requestCode + "  ,resultCode" + resultCode + "  ,data>>" + data);
        // Only results carrying SEND_EMAIL close the screen; other request codes are only logged.
        if (requestCode == SEND_EMAIL) {
            onBackPressed();
        }
    }
}
