/*
 * Shows one realtor or property manager, passed in through the launching Intent, with contact
 * details, lead counts and a form where an admin adds free leads. onCreate binds views, loads the
 * signed-in admin's ids from shared preferences, fills the contact text and then the lead counts,
 * in that order. Saving posts the entered count to the server; on success the count is added to
 * the user's purchased leads and the counts are redrawn. Back navigation returns the updated user
 * to the list screen when that screen launched this one, and the two buttons forward the same user
 * object to the properties and lead report screens.
 */
package com.mitenix.android.controller.activities.admin.realtorproptymgrs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.leadreport.LeadReportsActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.pojo.RealtorNProptyManager;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *  Shows the details of a realtor or property manager and its lead counts.
 *  An admin can add free leads to the user from this screen.
 */
public class RealtorDetailActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {

    // Set up tag name of the activity.
    private final String TAG = RealtorDetailActivity.class.getSimpleName();

    // Text views for the user's details and lead counts
    private TextView txtUserName, txtCompany, txtAddress, txtPhone, txtEmail, txtPurchasedCount,
            txtUsedCount, txtAvailableCount;
    // 'LEAD ALL PROPERTIES' button opens the lead reports.
    // 'MY PROPERTIES' button opens the user's properties.
    private Button  btnLeadAllProperties, btnMyProperties, btnSave;

    /**
     * Number of free leads to add; the TextWatcher in onListener enables Save only while it holds
     * non-blank text.
     */
    private EditText editEnterLead;
    private ImageView toolbar_back_image, infoBtn, settingBtn;
    // Realtor or property manager shown on this screen
    private RealtorNProptyManager mUserDetail;
    /**
     * Reads the stored login response in getUserID; it is created in initObjects, so that call
     * must come first.
     */
    private SharedPreferenceSetGet setGet;
    /**
     * Holder for the admin's login data parsed in getUserID; its user id and auth id are sent with
     * each add-leads request.
     */
    private ApiResponse apiResponse = new ApiResponse();
    /**
     * userId and userAuthId belong to the signed-in admin, not the shown user; mCallingActivity
     * decides what onBackPressed does.
     */
    private String userId, userType, userAuthId, mCallingActivity;
    private Context mContext;
    /**
     * Used to show the no-connection alert when Save is pressed offline.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: views must be bound before listeners are attached,
        // setGet must exist before getUserID reads it, and mUserDetail is only assigned in
        // setUserBasicDetail, so setLeadData must run after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtor_propty_mgrs_info);

        mContext = this;

        customDialog = new CustomDialog();

        // Set reference of all variable which is used in the class and xml.
        setReference();

        // Do all initialization.
        initObjects();

        // Do all click listener work.
        onListener();

        // Get current logged in user_id and authId.
        getUserID();

        // Set user basic info.
        setUserBasicDetail();

        handleToolbarItemsVisibility();

        // The lead field starts empty, so Save starts disabled and half-transparent, the same
        // state the TextWatcher uses for blank text.
        btnSave.setEnabled(false);
        btnSave.setAlpha(0.5f);

        setLeadData(mUserDetail);
    }

    /**
     * Only the back arrow is used on this screen, so the info and settings icons are hidden.
     */
    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    /**
     * get realtor and property manager detail object in this and set the values.
     */
    private void setUserBasicDetail() {
        // Get the realtor property manager user object from the previous screen.
        mUserDetail = getIntent().getParcelableExtra("realtor_propty_mgrs");
        // Read with the user; onBackPressed compares it with the list screen's name to choose
        // between returning a result and a plain back.
        mCallingActivity = getIntent().getStringExtra("calling_activity");

        // If no user was passed, every view keeps its layout defaults.
        if (mUserDetail != null) {
            // Set name
            txtUserName.setText(mUserDetail.fname + " " + mUserDetail.lname);

            // Set company
            if (mUserDetail.company != null && mUserDetail.company.trim().length() != 0) {
                // A blank or whitespace-only company hides the view instead of leaving an empty
                // line.
                txtCompany.setText(mUserDetail.company);
            }
            else {
                txtCompany.setVisibility(View.GONE);
            }

            // An address built only from blank parts comes back empty, and then the view is
            // hidden.
            String address = getVisitorAddress(mUserDetail);
            if (address.length() != 0) {
                txtAddress.setText(address);
                txtAddress.setVisibility(View.VISIBLE);
            }
            else {
                txtAddress.setVisibility(View.GONE);
            }

            // Set phone
            String strPhone = mUserDetail.phone;
            String labelPhone = "Tel: ";
            // The label and value share one string so each can be coloured: for "Tel: " the black
            // span covers characters 0 to 5, and the primary colour covers the rest up to the full
            // length.
            Spannable wordToSpan = new SpannableString(labelPhone+ strPhone );

            wordToSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    labelPhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    labelPhone.length(), (labelPhone + strPhone).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtPhone.setText(wordToSpan);

            // Set email
            String strEmail = mUserDetail.email;
            String labelEmail = "Email: ";
            // Same two-colour layout as the phone line, with the black span over the 7 characters
            // of "Email: ".
            Spannable wordEmailToSpan = new SpannableString( labelEmail + strEmail );

            wordEmailToSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    labelEmail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            wordEmailToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    labelEmail.length(), (labelEmail + strEmail).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtEmail.setText(wordEmailToSpan);

        }
    }

    /**
     * Derives the three counters from the user's string fields; a missing field counts as 0.
     */
    private void setLeadData(RealtorNProptyManager mUserDetail) {

        if (mUserDetail != null) {
            int purchasedLead = 0, usedLead = 0;
            if (mUserDetail.purchasedLeads != null) {
                purchasedLead = Integer.parseInt(mUserDetail.purchasedLeads);
            }

            if (mUserDetail.usedLeads != null) {
                usedLead = Integer.parseInt(mUserDetail.usedLeads);
            }

            // Used leads are capped at purchased, so available never goes negative: purchased "10"
            // and used "12" show 10, 10 and 0, while purchased "10" and used "3" show 10, 3 and 7.
            if (usedLead > purchasedLead) {
                usedLead = purchasedLead;
            }

            int availableLead = purchasedLead - usedLead;

            // Clearing the field also fires the TextWatcher, which disables Save again after a
            // successful add.
            editEnterLead.setText("");
            txtPurchasedCount.setText(String.valueOf(purchasedLead));
            txtUsedCount.setText(String.valueOf(usedLead));
            txtAvailableCount.setText(String.valueOf(availableLead));
        }

    }

    /**
     * Joins the non-blank, trimmed parts: the street ends with a line break, city and state each
     * end with ", ", and zip has no suffix. For example, address "A", city "B", no state and zip
     * "C" give "A\nB, C".
     */
    private String getVisitorAddress(RealtorNProptyManager user) {
        StringBuilder sb = new StringBuilder();

        if (user.address != null && user.address.trim().length() != 0) {
            sb.append(user.address.trim());
            sb.append("\n");
        }

        if (user.city != null && user.city.trim().length() != 0) {
            sb.append(user.city.trim());
            sb.append(", ");
        }

        if (user.state != null && user.state.trim().length() != 0) {
            sb.append(user.state.trim());
            sb.append(", ");
        }

        if (user.zipcode != null && user.zipcode.trim().length() != 0) {
            sb.append(user.zipcode.trim());
        }

        return sb.toString();
    }

    @Override
    protected void setReference() {

        // Every view used elsewhere is looked up here, so this must run before onListener and
        // setUserBasicDetail.
        txtUserName = (TextView) findViewById(R.id.txtRealtorName);
        txtCompany = (TextView) findViewById(R.id.txtCompany);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        btnLeadAllProperties = (Button) findViewById(R.id.btnLeadAllProperties);
        btnMyProperties = (Button) findViewById(R.id.btnMyProperties);
        txtPurchasedCount = (TextView) findViewById(R.id.txtPurchasedCount);
        txtUsedCount = (TextView) findViewById(R.id.txtUsedCount);
        txtAvailableCount = (TextView) findViewById(R.id.txtAvailableCount);
        editEnterLead = (EditText) findViewById(R.id.editEnterLead);
        btnSave = (Button) findViewById(R.id.btnSave);

        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);

    }

    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onListener() {

        // One onClick handles all of these and dispatches on the view id.
        toolbar_back_image.setOnClickListener(this);
        btnLeadAllProperties.setOnClickListener(this);
        btnMyProperties.setOnClickListener(this);

        txtEmail.setOnClickListener(this);
        txtPhone.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Only onTextChanged does anything; it reads the field's current text, so typed spaces
        // alone keep Save disabled.
        editEnterLead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editEnterLead.getText().toString().trim().length() != 0) {
                    btnSave.setEnabled(true);
                    btnSave.setAlpha(1.0f);
                } else {
                    btnSave.setEnabled(false);
                    btnSave.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // If this window lost focus, hide the keyboard
        if (!hasFocus) {
            // Hide keyboard
            Utils.hideSoftKeyboard(this, null);
        }
    }

    /**
     * Listen down click of the button.
     * @param v your active view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image: {
                // Goes through the overridden onBackPressed, so the back arrow returns the same
                // result as the system back key.
                onBackPressed();
                break;
            }
            case R.id.txtPhone: {
                // Check is there any phone call permission.
                if (PermissionManager.checkPhoneCallPermission(this, 77)) {
                    if (mUserDetail.phone != null)
                        makePhoneCall(mUserDetail.phone);
                }
            } break;

            case R.id.txtEmail: {
                // If the user has no email, the recipient array is empty; subject, body and
                // chooser title are always empty strings.
                ArrayList<String> recipientList = new ArrayList<>();
                if (mUserDetail.email != null)
                    recipientList.add(mUserDetail.email);

                String[] recipients = recipientList.toArray(new String[recipientList.size()]);

                String mailSubject = "";
                String mailBody = "";
                String chooserTitle = "";

                Utils.sendEmail(this, recipients, mailSubject, mailBody, chooserTitle);
            }
            break;

            case R.id.btnSave: {
                if (Utils.checkInternetConnection(mContext)) {
                    // An entry of zero sends no request: the field is cleared, which disables Save
                    // through the TextWatcher, and the keyboard is hidden.
                    if (Integer.parseInt(editEnterLead.getText().toString().trim()) == 0) {
                        editEnterLead.setText("");
                        Utils.hideSoftKeyboard(this, editEnterLead);
                        return;
                    }
                    // The trimmed text is sent as is, and the same string is added to purchased
                    // leads when the server replies with success.
                    addFreeLeadByAdmin(editEnterLead.getText().toString().trim());
                } else {
                    customDialog.showCustomAlertDialog(this, "", getString(R.string.check_connection),
                            getString(R.string.ok), "");
                }
            }
            break;


            case R.id.btnMyProperties: {
                goToRealtorPropertyActivity();
            }
            break;

            case R.id.btnLeadAllProperties: {
                goToLeadReportActivity();
            }
            break;

            default:break;
        }
    }

    @Override
    public void onBackPressed() {

        // When opened from the list screen, the user object, with any lead counts added here, is
        // returned under "property_manager" with RESULT_OK. Other callers get the normal back
        // behaviour.
        if (mCallingActivity != null && mCallingActivity.equalsIgnoreCase("RealtorNProptyMgrsListActivity")) {
            Intent intent = new Intent();
            intent.putExtra("property_manager", mUserDetail);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both navigation methods put this screen's TAG under the key "RealtorsPropertyActivity" and
     * the shown user under "realtor_propty_mgrs".
     */
    private void goToRealtorPropertyActivity() {
        Intent intent = new Intent(this, RealtorsPropertyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("RealtorsPropertyActivity", TAG);
        bundle.putParcelable("realtor_propty_mgrs", mUserDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToLeadReportActivity() {
        Intent intent = new Intent(this, LeadReportsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("RealtorsPropertyActivity", TAG);
        bundle.putParcelable("realtor_propty_mgrs", mUserDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Get current logged in user_id and authId.
     */
    private void getUserID() {
        // Any exception is caught and printed, leaving userId, userType and userAuthId null. Gson
        // returns null for a null JSON string, so when nothing is stored under "UserInfoData",
        // getData() is null and the next call throws into this catch.
        try {
            Gson gson = new Gson();
            String json = setGet.getResponse("UserInfoData", null);
            Data data = gson.fromJson(json, Data.class);
            apiResponse.setData(data);
            Utils.printLog(TAG, "In response Anbove if" + apiResponse.getData().getUserId());
            if (apiResponse.getData().getUserId() != null) {
                userId = apiResponse.getData().getUserId();
                userType = apiResponse.getData().getType();
                userAuthId = apiResponse.getData().getAuthId();
                Utils.printLog(TAG, "In In get Id Method USerType  User id => " + userId + " user type => " + userType + " " + userType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * You can handle success request.
     * @param response response
     */
    @Override
    public void onResponse(String response) {
        // This activity-level callback only logs; the add-leads request uses its own anonymous
        // callback in addFreeLeadByAdmin.
        Utils.printLog(TAG, "AddressResponseZillow Is " + response);
    }

    /**
     * You can handle fail request either internet, connectivity or server error.
     * @param message error message.
     */
    @Override
    public void onError(String message) {
        Utils.printLog(TAG, "Error Is " + message);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the view still handles it after
        // the keyboard is hidden.
        Utils.hideSoftKeyboard(this, v);
        return false;
    }

    private void addFreeLeadByAdmin(final String lead) {
        // The anonymous callback, not the activity's onResponse, handles this request's reply.
        VolleyNetworkOperations mVolleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Only a "result" field exactly equal to "success" counts as success; any
                    // other reply shows the generic error toast.
                    if (jsonObj.has("result") && jsonObj.getString("result").equals("success")) {
                        if (mUserDetail != null) {
                            int purchasedLead = 0;
                            if (mUserDetail.purchasedLeads != null) {
                                purchasedLead = Integer.parseInt(mUserDetail.purchasedLeads);
                            }
                            // Adds the entered count to the stored purchased leads, for example
                            // "10" plus "5" gives "15". setLeadData then recomputes available
                            // leads and clears the field.
                            purchasedLead = purchasedLead + Integer.parseInt(lead);
                            mUserDetail.purchasedLeads = String.valueOf(purchasedLead);
                            setLeadData(mUserDetail);
                        }
                    } else {
                            Utils.showToast(mContext, getString(R.string.something_went_wrong));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String message) {

            }
        }, false);
        // Posts the action parameters to the single server URL; the reply arrives in the callback
        // above.
        mVolleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getApiParamsForVisitors(lead));
    }

    /**
     * Builds the form fields for the add-leads call: the admin's user_id and authId from
     * getUserID, the shown user's id as realtor_id, and the count as leads.
     */
    public Map<String, String> getApiParamsForVisitors(String leads) {

        Map<String, String> params = new HashMap<>();
        params.put("action", "addFreeLeadsByAdmin");
        params.put("user_id", userId);
        params.put("authId", userAuthId);
        params.put("realtor_id", mUserDetail.userId);
        params.put("leads", leads);
        return params;
    }

    /**
     * Any exception raised while showing the call popup is caught and printed, so a failed call
     * prompt does not end the activity.
     */
    private void makePhoneCall(String contactNo) {

        try {
            if (contactNo != null) {
                Utils.showPhoneCallPopup(this, contactNo);
            } else {
                Toast.makeText(this, R.string.no_contact_available, Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 77: {
                // The grant result array is empty when the permission request is cancelled, so its
                // length is checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mUserDetail.phone != null)
                        makePhoneCall(mUserDetail.phone);
                } else {
                    Utils.showToast(this, getResources().getString(R.string.phone_call_permission_msg));
                }
            }
        }
    }

}
