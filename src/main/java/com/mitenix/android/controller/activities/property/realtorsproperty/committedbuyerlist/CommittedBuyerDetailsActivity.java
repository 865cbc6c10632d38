/*
 * Shows one committed buyer's contact details, received as a parcelable intent extra, and loads
 * the properties tied to that buyer from the server into a list. onCreate binds the views, reads
 * the stored user record, fills the header widgets from the extra, and then posts a
 * getPropertiesForMyBuyer request. That request takes its identity fields from the same extra, so
 * the extra must be read before the request is built. A success reply feeds the property list into
 * an adapter, and each row opens SinglePropertyDetailsActivity with both the property and the
 * buyer. Tapping the phone text starts a call behind a runtime permission check with request code
 * 77, and tapping the email text opens an email compose.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.committedbuyerlist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.realtorcommittedadapter.BuyerPropertyListCommittedAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.committedvuyerlistmodel.BuyerCommittedModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.PermissionManager;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommittedBuyerDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBackBtn;
    /**
     * Buyer passed in from the list screen. It stays null if the extra is absent, and it is read
     * again by the click handlers, the permission callback and the request parameters.
     */
    private BuyerCommittedModel mUserDetail = null;
    private String userAuthId;
    private String userID;
    /**
     * Filled only by a success reply. Row positions from the list view index straight into it, so
     * it must stay the same list that was handed to the adapter.
     */
    private List<PropertiesInfoModel> buyerPropertyList;
    private ListView listView;
    private final String TAG = getClass().getSimpleName();
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private CustomDialog customDialog = new CustomDialog();
    private TextView tvTitle;
    // variables.....
    private TextView txtBuyerName;
    private TextView txtBuyerStreetAddress;
    private TextView txtBuyerPhone;
    private TextView txtBuyerEmail;
    private TextView txtBuyerCityAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committed_buyer_details);
        // Order matters here: the views must be bound before the extra fills them and before
        // listeners attach. mUserDetail must also be set before
        // serverOperationToGetBuyerListFromServer builds its parameters from it.
        setReference();
        initObjects();
        onListener();
        getUserData();
        getParcableDataFromPreviousActivity();
        serverOperationToGetBuyerListFromServer();
    }

    /**
     * get shared pereference value of the user
     **/
    private void getUserData() {
        // Reads the JSON saved under UserInfoData. If nothing is stored or parsing fails, the
        // exception is caught and both ids stay null; on this screen they are only logged, because
        // the request uses the buyer's own fields.
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();

            Utils.printLog(TAG, "userID=>" + userID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void getParcableDataFromPreviousActivity() {
        // The extra is looked up twice, once as a presence test and once to keep it. Without it,
        // the widgets keep their layout text.
        if (getIntent().getParcelableExtra("buyer_committed_list_object") != null) {
            mUserDetail = getIntent().getParcelableExtra("buyer_committed_list_object");
            Utils.printLog(TAG, "Final data " + new Gson().toJson(mUserDetail));
            if (mUserDetail != null) {
                setInitialDataIntoWidgets(mUserDetail);
            }
        }

    }

    /*Set data into widgets......*/
    private void setInitialDataIntoWidgets(BuyerCommittedModel mUserDetail) {

        // Each field is written only when present, so a missing value leaves whatever the layout
        // shows. The name needs both parts before it is written.
        if (mUserDetail.fname != null && mUserDetail.lname != null) {
            txtBuyerName.setText(mUserDetail.fname + " " + mUserDetail.lname);
        }

        if (mUserDetail.address != null) {
            txtBuyerStreetAddress.setText(mUserDetail.address);
        }

        if (mUserDetail.city != null) {
            // State and zip are appended only when set; for example, city Austin with no state and
            // zip 78701 gives "Austin, 78701". With no city, nothing is shown even if state or zip
            // exist.
            txtBuyerCityAddress.setText(mUserDetail.city
                    + (mUserDetail.state != null ? ", " + mUserDetail.state : "")
                    + (mUserDetail.zipcode != null ? ", " + mUserDetail.zipcode : ""));
        }

        if (mUserDetail.phone != null) {
            txtBuyerPhone.setText(mUserDetail.phone);
        }
        if (mUserDetail.email != null) {
            txtBuyerEmail.setText(mUserDetail.email);
        }

    }

    @Override
    protected void setReference() {
        // toolbarTop Reference.........
        imgBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tvTitle = (TextView) findViewById(R.id.tv_top_text);
        tvTitle.setText(getString(R.string.my_buyers));

        // variales............
        txtBuyerName = (TextView) findViewById(R.id.txtBuyerName);
        txtBuyerStreetAddress = (TextView) findViewById(R.id.txtBuyerStreetAddress);
        txtBuyerPhone = (TextView) findViewById(R.id.txtBuyerPhone);
        txtBuyerEmail = (TextView) findViewById(R.id.txtBuyerEmail);
        txtBuyerCityAddress = (TextView) findViewById(R.id.txtBuyerCityAddress);
        listView = (ListView) findViewById(R.id.ListViewCommittedBuyerList);

    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        imgBackBtn.setOnClickListener(this);
        txtBuyerPhone.setOnClickListener(this);
        txtBuyerEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.txtBuyerPhone:
                // Request code 77 must match the case in onRequestPermissionsResult, which places
                // the same call once permission is granted.
                if (PermissionManager.checkPhoneCallPermission(this, 77)) {
                    if (mUserDetail.phone != null) {
                        // Builds an international number by prefixing + and the dial code; for
                        // example, dialCode 1 and phone 5551234567 give +15551234567.
                        makePhoneCall("+" + mUserDetail.dialCode + mUserDetail.phone);
                    }
                }
                break;

            case R.id.txtBuyerEmail:
                // With no email on file, an empty recipient array is passed, so the compose still
                // opens with no address; the remaining arguments are empty strings.
                Utils.sendEmail(this, mUserDetail.email != null ? new String[]{mUserDetail.email} : new String[]{}, "", "", "");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void serverOperationToGetBuyerListFromServer() {
        // The callback runs when the network layer replies. Any exception thrown while parsing is
        // caught and only logged, and errors are only logged, so in both cases the list simply
        // stays empty.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog(TAG, " Response  => " + response);
                    parseResponse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Inside Response message => " + message);
            }
        });

        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToSendIdentity());

    }

    /*Parse response.......*/
    private void parseResponse(String response) {
        Utils.printLog(TAG, "this is response " + response);
        PropertyApiResponse propertyApiResponse = new Gson().fromJson(response, PropertyApiResponse.class);
        // The result is compared case-sensitively with the success string resource. Anything else
        // shows the message dialog and leaves the list untouched.
        if (propertyApiResponse.getResult().equals(getString(R.string.successfully_message))) {

            buyerPropertyList = propertyApiResponse.getPropertyListModel();
            Utils.printLog(TAG, "Size List => " + buyerPropertyList.size());

            BuyerPropertyListCommittedAdapter buyerPropertyListCommittedAdapter =
                    new BuyerPropertyListCommittedAdapter(CommittedBuyerDetailsActivity.this, buyerPropertyList);
            listView.setAdapter(buyerPropertyListCommittedAdapter);

            // Row clicks are wired only after data arrives, so taps before a success reply do
            // nothing.
            OnItemClickListener();


        } else {
            customDialog.showCustomAlertDialog(this,
                    getString(R.string.messsage),
                    getString(R.string.internet_instruction),
                    getString(R.string.ok),
                    getString(R.string.empty_string));
        }
    }

    /*Get Params to send identity.......*/
    private Map<String, String> getParamsToSendIdentity() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getPropertiesForMyBuyer");
        // The identity sent here comes from the passed-in buyer, not from the stored user's ids
        // read in getUserData.
        params.put("user_id", mUserDetail.userId);
        params.put("authId", mUserDetail.accessToken);
        params.put("email", mUserDetail.email);
        return params;
    }


    /*Implementation of OnItem clicked of listView.........*/
    private void OnItemClickListener() {
        Utils.printLog(TAG, "Inside On Item Clicked ");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Utils.printLog(TAG, "Inside On Item Clicked " + position);
                Intent intent = new Intent(CommittedBuyerDetailsActivity.this, SinglePropertyDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The row's model is cast to Parcelable so it can travel in the bundle. The buyer
                // is re-sent under the same key this screen reads, so the next screen can look it
                // up the same way.
                bundle.putParcelable("buyer_single_property_object", (Parcelable) buyerPropertyList.get(position));
                bundle.putParcelable("buyer_committed_list_object", mUserDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    //makes phone call
    private void makePhoneCall(String contactNo) {

        try {

            // Errors while showing the popup are caught and logged, so a failed attempt leaves the
            // screen as it is.
            if (contactNo != null) {
                Utils.showPhoneCallPopup(this, contactNo);
            } else {
                Toast.makeText(this, R.string.no_contact_available, Toast.LENGTH_LONG).show();

            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /*onRequest activity results to get permission.....*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 77:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, this places the same call the phone tap would have made; on
                    // denial, it shows a toast explaining that calling needs the permission.
                    if (mUserDetail.phone != null)
                        makePhoneCall("+" + mUserDetail.dialCode + mUserDetail.phone);
                } else {
                    Utils.showToast(this, getResources().getString(R.string.phone_call_permission_msg));
                }
                break;
        }
    }


}
