/*
 * Charges a fixed 0.99 USD fee, through PayPal or, when a flag is set, through a Braintree
 * drop-in. It then reports a successful PayPal payment to the app server. onCreate creates the
 * PayPal helper before starting its service and reads the stored user id before any payment can
 * start; onDestroy stops the service. The payment response and the user id are kept in fields and
 * read later when the POST parameters are built. When the server replies, the cached user JSON
 * gets dlPayment "1", and the screen is replaced by DriverLicenseUploadActivity.
 */
package com.mitenix.android.controller.activities.driverlicense;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.braintree.BrainTreePayment;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.paypalintegration.MyPayPalCallback;
import com.mitenix.android.paypalintegration.MyPayPalPayment;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LicenseIdentityCheckPaymentActivity extends BaseActivity implements View.OnClickListener, MyPayPalCallback, VolleyResponseCallback {
    private final String TAG = getClass().getSimpleName();
    private Button btnPayAmount;
    private ImageView mBackButton;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * The amount is kept as a string: PayPal receives it as is, and the Braintree path parses it
     * to the double 0.99.
     */
    private static final String PAY_AMOUNT = "0.99";
    private String userID;
    /**
     * This holds the raw PayPal success payload until getParams_2 puts it in the POST body.
     */
    private String successResponse;
    private MyPayPalPayment payPalPayment = null;
    private boolean isPayPalPaymentDisable = false;
    private BrainTreePayment mBrainTreePayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_identity_check);
        // The order matters, because startPaypalService calls into payPalPayment, which stays null
        // until initPaypal runs.
        initPaypal();
        startPaypalService();
        initBrainTreePayment();
        // This must run before any payment so that userID is set when the server request is built.
        getUserDetails();
        setReference();
        initObjects();
        onListener();
    }

    private void initBrainTreePayment() {
        mBrainTreePayment = new BrainTreePayment(this);
    }

    /**
     * The stored "UserInfoData" JSON is parsed for the user id. If it is missing or cannot be
     * parsed, the exception is swallowed and userID stays null.
     */
    private void getUserDetails() {
        try {
            Gson gson = new Gson();
            Data mData = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userID = mData.getUserId();
            Utils.printLog(TAG, "UserId " + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPaypalService() {
        payPalPayment.startService();
    }

    private void initPaypal() {
        payPalPayment = new MyPayPalPayment(this, this);
    }

    @Override
    protected void onDestroy() {
        // This stops the service that onCreate started, before the base class tears down.
        payPalPayment.stopService();
        super.onDestroy();
    }

    @Override
    protected void setReference() {
        mBackButton = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnPayAmount = (Button) findViewById(R.id.act_licenseIdentity_Pay_btn);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        btnPayAmount.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.act_licenseIdentity_Pay_btn:
                makePayment();
                break;
        }
    }

    private void makePayment() {
        // When the flag is set, payment goes through the Braintree drop-in; otherwise PayPal is
        // charged the fixed amount in USD.
        if (isPayPalPaymentDisable) {
            openDropInUIForPayment();
        } else {
            payPalPayment.doPayment(PAY_AMOUNT, MyPayPalPayment.USD_CURRENCY_TYPE, "Payment");
        }
    }

    private void openDropInUIForPayment() {
        mBrainTreePayment.submitRequestForPaymentNonce(43, Double.valueOf(PAY_AMOUNT), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the PayPal helper, which was built with this activity as its
        // MyPayPalCallback, so outcomes arrive through the callback methods below.
        payPalPayment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPaymentSuccess(String paymentSuccess) {

        Utils.printLog(TAG, "Inside onPaymentSuccess()");
        Utils.printLog(TAG, "payment" + paymentSuccess);

        successResponse = paymentSuccess;
        // The server call reads successResponse, so the field must be assigned first.
        serverOperationToSendResponseOnServer();

    }

    private void serverOperationToSendResponseOnServer() {
        Utils.printLog(TAG, "Inside serverOperationToSendResponseOnServer()");
        Utils.printLog(TAG, "payment" + userID);
        VolleyNetworkOperations volleyNetworkOperation = new VolleyNetworkOperations(this);
        // This activity is both the context and the VolleyResponseCallback, so the server reply
        // arrives in onResponse or onError below.
        volleyNetworkOperation.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Example: user id "17" yields action=addDlPayment, user_id=17 and payment=<PayPal payload>.
     * If the user id could not be read, user_id maps to null.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "addDlPayment");
        params.put("user_id", userID);
        params.put("payment", successResponse);
        return params;
    }

    @Override
    public void onFailureOccurred(String arg) {
        // Each PayPal failure path logs and shows a long toast, and the user stays on this screen
        // and can tap Pay again.
        Utils.printLog(TAG, "Inside onFailureOccurred()" + arg);
        showToast(arg);
    }

    @Override
    public void onResultCancel(String arg) {
        Utils.printLog(TAG, "Inside onResultCancel()" + arg);
        showToast(arg);
    }

    @Override
    public void onPaymentExtrasInvalid(String arg) {
        Utils.printLog(TAG, "Inside onPaymentExtrasInvalid()" + arg);
        showToast(arg);
    }

    private void showToast(String message) {
        Utils.printLog(TAG, message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String result) {
        // The reply body is only logged, so any response that reaches this callback is taken as
        // confirmation.
        Utils.printLog(TAG, "AddressResponseZillow >>>>>>>>>>>>>>>" + result);
        Utils.printLog(TAG, "Inside onResponse() After server operation AddressResponseZillow from Own Server " + result);
        Gson gson = new Gson();
        // The user JSON is read again from preferences instead of reusing the copy from onCreate,
        // so only dlPayment changes while the other stored fields are kept.
        Data mData = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
        mData.setDlPayment("1");
        String json = gson.toJson(mData);
        setGet.setResponse("UserInfoData", json);

        Intent intent = new Intent(this, DriverLicenseUploadActivity.class);
        startActivity(intent);
        // Finishing removes the payment screen, so Back from the upload screen does not return
        // here.
        finish();
    }

    @Override
    public void onError(String arg) {
        // A server error is only logged, with no message to the user, and the cached dlPayment
        // flag stays unchanged.
        Utils.printLog(TAG, "Inside onError() After server operation AddressResponseZillow from Own Server " + arg);
    }
}
