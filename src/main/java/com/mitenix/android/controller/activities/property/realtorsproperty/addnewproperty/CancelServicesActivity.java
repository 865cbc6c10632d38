/*
 * Shows one property's sale status as four checkboxes (activated, no longer for sale, escrow,
 * sold) and posts status changes to the server. onCreate reads the stored user ids and the
 * property parcel from the launching intent, then setDataIntoWidgets ticks the box that matches
 * the paid flag and status code. Clicking a status box passes a connection check and sometimes a
 * confirmation dialog, then reaches removeHome or activateProperty, which build a POST parameter
 * map and handle the reply in a Volley callback. The fields paid and status are read throughout;
 * status takes the chosen code before a removal request and is reset from the model when a removal
 * fails. A successful activation closes the screen with the updated model as its result, and so
 * does a successful removal unless the property was loaded as inactive.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the back arrow and all four status checkboxes, so onClick
 * dispatches on view id.
 */
public class CancelServicesActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Each box stands for one status code sent to the server: activated "1", no longer for sale
     * "2", escrow "3", sold "4".
     */
    private CheckBox chkBoxNoLongerForSale, chkBoxActiviatedHome, chkBoxEscrow, chkBoxSold;
    private ImageView backBtn;
    private TextView tv_property_address, tv_top_text;
    /**
     * Set to true only in setCheckedInCheckBox, when the loaded property has paid "0", and to
     * false for an active property. After a successful removal it decides whether the screen
     * closes or stays open for further changes.
     */
    private boolean isPropertyInactive;
    private CustomDialog customDialog;
    private String userID, userAuthId;
    /**
     * Replaced by the parcel from the intent when one is present. It is updated after server
     * replies and returned to the caller under the "paid" extra.
     */
    private PropertiesInfoModel propertiesInfoModel = new PropertiesInfoModel();
    private String propertyId, propertyAddress;
    /**
     * Built in a field initializer with the activity as its argument, before onCreate runs; it is
     * only read and written from onCreate onward.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Compared against "1" and "0". It decides whether removal asks for confirmation and which
     * server action is sent.
     */
    private String paid;
    /**
     * Starts empty and is filled from the model, or "0" when the model has none. A removal
     * overwrites it with the clicked code before the request, and it is sent as the "status"
     * parameter.
     */
    private String status = "";
    private LinearLayout ll_ActivateHome, ll_RemoveHome;
    private TextView tv_VacantProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_services);
        // Views must be bound before getDataFromPreviousActivity, because that call reaches
        // setDataIntoWidgets, which writes to them. Listeners are attached last, once the initial
        // state is in place.
        setReference();
        initObjects();
        getUserData();
        getDataFromPreviousActivity();
        onListener();
    }

    /**
     * override method used to set the references
     */
    @Override
    protected void setReference() {
        backBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tv_property_address = (TextView) findViewById(R.id.tv_property_address);
        chkBoxNoLongerForSale = (CheckBox) findViewById(R.id.chkBoxNoLongerForSale);
        chkBoxActiviatedHome = (CheckBox) findViewById(R.id.chkBoxActiviatedHome);
        chkBoxEscrow = (CheckBox) findViewById(R.id.chkBoxEscrow);
        chkBoxSold = (CheckBox) findViewById(R.id.chkBoxSold);
        tv_top_text = (TextView) findViewById(R.id.tv_top_text);
        tv_top_text.setText(getString(R.string.property_status));
        ll_ActivateHome = (LinearLayout) findViewById(R.id.ll_ActivateHome);
        ll_RemoveHome = (LinearLayout) findViewById(R.id.ll_RemoveHome);
        tv_VacantProperty = (TextView) findViewById(R.id.tv_VacantProperty);
    }

    /**
     * override method used to initialize the objects
     */
    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
    }

    /**
     * override method used to set the event listener
     */
    @Override
    protected void onListener() {
        backBtn.setOnClickListener(this);
        chkBoxActiviatedHome.setOnClickListener(this);
        chkBoxNoLongerForSale.setOnClickListener(this);
        chkBoxSold.setOnClickListener(this);
        chkBoxEscrow.setOnClickListener(this);
    }

    /**
     * used to get the userAuthId and userId
     */
    private void getUserData() {
        // A missing or unreadable "UserInfoData" record ends in an exception that is only printed,
        // leaving userID and userAuthId null; both are later put straight into the request maps.
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used to get the data from previous activity
     */
    private void getDataFromPreviousActivity() {
        try {
            // With no extras or no parcel, the model stays a fresh empty instance, propertyId and
            // paid stay null, and no box is ticked.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity") != null) {
                    propertiesInfoModel = getIntent().getExtras().getParcelable("AdminPropertyLocatedActivity");
                    assert propertiesInfoModel != null;
                    propertyId = propertiesInfoModel.getPropertyId();
                    paid = propertiesInfoModel.getPaid();
                    // A null status from the parcel is stored as "0", which falls into the default
                    // branches of the status checks.
                    status = propertiesInfoModel.getStatus() != null ? propertiesInfoModel.getStatus() : "0";
                    setDataIntoWidgets();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used to set the data into widgets
     */
    private void setDataIntoWidgets() {
        propertyAddress = propertiesInfoModel.getCombinedAddress();
        tv_property_address.setText(propertyAddress);

        // The property counts as active only when paid is "1" and status is "1". The activated box
        // is then ticked and disabled, so it cannot be clicked again.
        if (paid != null && paid.equals("1") && status != null && status.equalsIgnoreCase("1")) {
            unCheckAllCheckBox();
            chkBoxActiviatedHome.setChecked(true);
            makeCheckedBoxUnclickable(chkBoxActiviatedHome);
            tv_VacantProperty.setText(getString(R.string.sale_checked_text));
            isPropertyInactive = false;

        } else {
            // When paid is neither "0" nor "1", or is null, all boxes are left unchecked.
            tv_VacantProperty.setText(getString(R.string.sale_unchecked_text));
            unCheckAllCheckBox();
            if (paid != null && paid.equals("0")) {
                setCheckedInCheckBox();
            }
        }
    }

    /**
     * this method used to set the checked in checkbox
     */
    private void setCheckedInCheckBox() {
        // Example: status "3" ticks and disables escrow. Status "0" or "1" with paid "0" ticks no
        // longer for sale but leaves it enabled, so choosing it still sends a request.
        isPropertyInactive = true;
        if (status != null && status.equals("2")) {
            chkBoxNoLongerForSale.setChecked(true);
            makeCheckedBoxUnclickable(chkBoxNoLongerForSale);
        } else if (status != null && status.equals("3")) {
            chkBoxEscrow.setChecked(true);
            makeCheckedBoxUnclickable(chkBoxEscrow);

        } else if (status != null && status.equals("4")) {
            chkBoxSold.setChecked(true);
            makeCheckedBoxUnclickable(chkBoxSold);

        } else {
            chkBoxNoLongerForSale.setChecked(true);
        }
    }

    /**
     * this method used to set the checkBox unclickable
     *
     * @param chkBox view
     */
    private void makeCheckedBoxUnclickable(CheckBox chkBox) {
        // Disabling the box that holds the current status stops a click from resending the same
        // status.
        chkBox.setEnabled(false);
    }

    /**
     * this method used to set the checkBox clickable
     *
     * @param chkBox view
     */
    private void makeCheckedBoxClickable(CheckBox chkBox) {
        chkBox.setEnabled(true);
    }

    /**
     * this method used to handle the click of view
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Android toggles a clicked checkbox before this runs, so each status case sets the boxes
        // explicitly. When online it clears all boxes and ticks the clicked one before the
        // request; when offline it only shows an alert and leaves the toggled state.
        switch (v.getId()) {

            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.chkBoxActiviatedHome:
                if (Utils.checkInternetConnection(this)) {
                    unCheckAllCheckBox();
                    chkBoxActiviatedHome.setChecked(true);
                    // Activation always asks for confirmation first, whatever the paid value.
                    activateProperty("1");
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            case R.id.chkBoxNoLongerForSale:
                if (Utils.checkInternetConnection(this)) {
                    unCheckAllCheckBox();
                    chkBoxNoLongerForSale.setChecked(true);
                    removeHome("2", chkBoxNoLongerForSale);
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            case R.id.chkBoxEscrow:
                if (Utils.checkInternetConnection(this)) {
                    unCheckAllCheckBox();
                    chkBoxEscrow.setChecked(true);
                    removeHome("3", chkBoxEscrow);
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            case R.id.chkBoxSold:
                if (Utils.checkInternetConnection(this)) {
                    unCheckAllCheckBox();
                    chkBoxSold.setChecked(true);
                    removeHome("4", chkBoxSold);
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            default:
        }
    }

    /**
     * used to unCheck all CheckBox
     */
    public void unCheckAllCheckBox() {
        chkBoxEscrow.setChecked(false);
        chkBoxNoLongerForSale.setChecked(false);
        chkBoxActiviatedHome.setChecked(false);
        chkBoxSold.setChecked(false);
    }

    /**
     * used to disable the escrow, sold and no longer for sale CheckBoxes
     */
    public void setClickableFalseCheckBox() {
        // Turns off both the enabled and clickable flags of the escrow, sold and
        // no-longer-for-sale boxes, and leaves the activated box alone.
        chkBoxEscrow.setClickable(false);
        chkBoxSold.setEnabled(false);
        chkBoxEscrow.setEnabled(false);
        chkBoxNoLongerForSale.setEnabled(false);
        chkBoxNoLongerForSale.setClickable(false);
        chkBoxSold.setClickable(false);
    }

    //////////////////////////////////////////////////////
    //
    //  methods that used to remove Add new home from mitenix portal
    //
    /////////////////////////////////////////////////////

    /**
     * used to remove the home from mitenix portal
     */
    private void removeHome(final String currentStatus, final CheckBox chkBox) {
        Utils.printLog(TAG, "clicked chkBoxActiviatedHome");
        // An unpaid property (paid "0") has no service to cancel, so the new status is stored and
        // sent without a dialog after a second connection check.
        if (paid != null && paid.equals("0")) {
            chkBoxActiviatedHome.setChecked(false);
            if (Utils.checkInternetConnection(this)) {
                status = currentStatus;
                serverOperationToRemoveHome(chkBox);
            } else {
                customDialog.showCustomAlertDialog(CancelServicesActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        } else {
            // Any other paid value asks for confirmation before the request, which then uses the
            // cancelServiceForHome action.
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.cancel_remove_dialog_content), getString(R.string.yes), getString(R.string.no));
            customDialog.setCanceableFalse();
            customDialog.setCanceledTouchOutside();
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dialogDismiss();
                    // status is overwritten only after confirmation, so choosing No leaves the
                    // previous code in place for setDataIntoWidgets to restore.
                    status = currentStatus;
                    chkBoxActiviatedHome.setChecked(false);
                    serverOperationToRemoveHome(chkBox);
                }
            });
            customDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // status still holds the loaded code here, so setDataIntoWidgets re-ticks the
                    // box the property had before the click.
                    unCheckAllCheckBox();
                    setDataIntoWidgets();
                    customDialog.dialogDismiss();
                }
            });
        }
    }

    /**
     * used to server operation to remove home
     */
    private void serverOperationToRemoveHome(final CheckBox chkBox) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Remove Home AddressResponseZillow =>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Either "1" (in any case) or the exact text of the successfully_message
                    // string counts as success.
                    if (jsonObject.has("result") && (jsonObject.getString("result").equalsIgnoreCase("1") || jsonObject.getString("result").equals(getString(R.string.successfully_message)))) {
                        // The model becomes unpaid with the new status and is saved as JSON under
                        // "AddNewProperty" in shared preferences.
                        propertiesInfoModel.setPaid("0");
                        propertiesInfoModel.setStatus(status);
                        setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoModel));
                        // All three removal boxes are re-enabled, then the one just applied is
                        // disabled, so the current status can't be sent again but the others can.
                        makeCheckedBoxClickable(chkBoxNoLongerForSale);
                        makeCheckedBoxClickable(chkBoxEscrow);
                        makeCheckedBoxClickable(chkBoxSold);
                        makeCheckedBoxUnclickable(chkBox);
                        // A property that was active closes the screen with RESULT_OK and the
                        // updated model. One loaded as inactive keeps the screen open for more
                        // status changes.
                        if (!isPropertyInactive) {
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            intent.putExtra("paid", propertiesInfoModel);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    } else {
                        // On refusal the status field and the checkboxes return to the property's
                        // stored status.
                        unCheckAllCheckBox();
                        // The model's status changes only on success, so it still holds the status
                        // before the click.
                        status = propertiesInfoModel.getStatus() != null ? propertiesInfoModel.getStatus() : "0";
                        setDataIntoWidgets();
                        if (jsonObject.has("message")) {
                            customDialog.showCustomAlertDialog(CancelServicesActivity.this, "", jsonObject.getString("message"), getString(R.string.ok), "");
                        } else {
                            // Shown when the refusal carries no "message" field.
                            customDialog.showCustomAlertDialog(CancelServicesActivity.this, "", "No Subscription found.", getString(R.string.ok), "");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Remove Home Message=>" + message);
                // On a network error, status is reset from the model and setDataIntoWidgets, which
                // clears all boxes first, re-ticks the stored selection.
                status = propertiesInfoModel.getStatus() != null ? propertiesInfoModel.getStatus() : "0";
                setDataIntoWidgets();
                customDialog.showCustomAlertDialog(CancelServicesActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        });

        // The parameters are built when this call runs, so they carry the status assigned just
        // before it.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToRemoveHomeFromMitenix());
    }

    /**
     * used to get params for remove home
     *
     * @return map
     */
    private Map<String, String> getParamsToRemoveHomeFromMitenix() {

        Map<String, String> map = new HashMap<String, String>();
        // Example: paid "0" and escrow clicked sends changeStatusForHome with status "3". paid "1"
        // and sold confirmed sends cancelServiceForHome with status "4". A null paid also falls to
        // changeStatusForHome.
        if (paid != null && paid.equals("1")) {

            map.put("action", "cancelServiceForHome");

        } else {

            map.put("action", "changeStatusForHome");
        }
        map.put("user_id", userID);
        map.put("authId", userAuthId);
        map.put("property_id", propertyId);
        map.put("status", status);
        return map;
    }

    //////////////////////////////////////////////////////
    //
    //  methods that used to activate Add new home from mitenix portal
    //
    /////////////////////////////////////////////////////

    /**
     * used to activate the property
     *
     * @param currentStatus status to activate the property with
     */
    private void activateProperty(final String currentStatus) {
        Utils.printLog(TAG, "clicked activateProperty");
        // The dialog's Yes and No buttons get new listeners on every call, replacing those set by
        // an earlier removal dialog.
        customDialog.showCustomAlertDialog(this, getString(R.string.messsage), "To activate this property, you will be charged 2 leads every 30 days. Would you like to proceed?", getString(R.string.yes), getString(R.string.no));
        customDialog.setCanceableFalse();
        customDialog.setCanceledTouchOutside();
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dialogDismiss();
                // The tick placed by onClick is cleared until the server replies; only a
                // successful reply ticks the activated box again.
                unCheckAllCheckBox();
                serverOperationToActivateHome(currentStatus);

            }
        });
        customDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the box for the unchanged status code. With paid "0" and a status
                // outside 2 to 4 it ticks no longer for sale; with paid "1" and such a status no
                // box is ticked.
                chkBoxActiviatedHome.setChecked(false);
                customDialog.dialogDismiss();
                Utils.printLog(TAG, "Status => " + status);
                if (status != null && status.equals("2")) {
                    chkBoxNoLongerForSale.setChecked(true);
                    makeCheckedBoxUnclickable(chkBoxNoLongerForSale);

                } else if (status != null && status.equals("3")) {
                    chkBoxEscrow.setChecked(true);
                    makeCheckedBoxUnclickable(chkBoxEscrow);

                } else if (status != null && status.equals("4")) {
                    chkBoxSold.setChecked(true);
                    makeCheckedBoxUnclickable(chkBoxSold);
                } else if (paid != null && paid.equals("0")) {
                    chkBoxNoLongerForSale.setChecked(true);
                }
            }
        });
    }

    /**
     * used to activate the property operation
     */
    private void serverOperationToActivateHome(final String currentStatus) {
        // The request carries a new model holding only the address fields and the property id,
        // serialized with Gson into the "property" parameter.
        PropertiesInfoModel model = new PropertiesInfoModel();
        model.setCity(propertiesInfoModel.getCity());
        model.setState(propertiesInfoModel.getState());
        model.setCountry(propertiesInfoModel.getCountry());
        model.setZipcode(propertiesInfoModel.getZipcode());
        model.setAddress(propertiesInfoModel.getAddress());
        // A null or whitespace-only unit, for example "  ", is sent as an empty string.
        if (propertiesInfoModel.getPropertyUnit() == null || propertiesInfoModel.getPropertyUnit().trim().length() == 0) {
            model.setPropertyUnit("");
        } else {
            model.setPropertyUnit(propertiesInfoModel.getPropertyUnit());
        }
        model.setPropertyId(propertyId);
        String jsonData = new Gson().toJson(model);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Activate Home AddressResponseZillow =>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the literal "success", in any case, counts here, unlike the "1" or
                    // message check used for removal.
                    if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("success")) {
                        chkBoxActiviatedHome.setChecked(true);
                        // The returned model is marked paid "1" and status "1", the same pair
                        // setDataIntoWidgets treats as active.
                        propertiesInfoModel.setPaid("1");
                        propertiesInfoModel.setStatus("1");
                        Intent intent = new Intent();
                        intent.putExtra("success", true);
                        intent.putExtra("paid", propertiesInfoModel);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // This still returns RESULT_OK; the caller must read "success" to tell a
                        // refusal from activation. A missing "message" is returned as an empty
                        // string.
                        propertiesInfoModel.setPaid("0");
                        // Activation never changes the status field, so the model gets back the
                        // code it had before the attempt.
                        propertiesInfoModel.setStatus(status);
                        Intent intent = new Intent();
                        intent.putExtra("success", false);
                        intent.putExtra("msg", jsonObject.optString("message"));
                        intent.putExtra("paid", propertiesInfoModel);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable reply resets the model to paid "0" and status "0" and returns
                    // RESULT_CANCELED with no "success" extra.
                    propertiesInfoModel.setPaid("0");
                    propertiesInfoModel.setStatus("0");
                    Intent intent = new Intent();
                    intent.putExtra("paid", propertiesInfoModel);
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Activate Home Message=>" + message);
                // paid and status are unchanged, so this re-ticks the box cleared by the Yes
                // handler before the alert is shown.
                setDataIntoWidgets();
                customDialog.showCustomAlertDialog(CancelServicesActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        });
        // Sent to the same server URL as removal; only the action and parameters differ.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToActivateHomeOnMitenix(jsonData));
    }

    /**
     * used to get params for activate the property
     *
     * @return map
     */
    private Map<String, String> getParamsToActivateHomeOnMitenix(String jsonData) {
        Map<String, String> map = new HashMap<String, String>();
        // Unlike removal, this sends the JSON-encoded property instead of property_id and status.
        map.put("action", "reactivateServiceForHome");
        map.put("user_id", userID);
        map.put("authId", userAuthId);
        map.put("property", jsonData);
        return map;
    }
}
