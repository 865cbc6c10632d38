/*
 * Drives a card payment in two stages. submitRequestForPaymentNonce opens the Braintree Drop-in
 * screen from the host Activity, and parsePaymentNonceResponse turns the returned result into a
 * nonce, a cancellation or an error through PaymentNonceCallback. The caller then hands that nonce
 * to one of the doPayment methods. Each of those posts form parameters to HostUrl.serverUrl
 * through VolleyNetworkOperations and reports the server's JSON verdict through PaymentCallback.
 * All methods share the Context given at construction, which supplies string resources, drives the
 * network helper and starts the Drop-in activity.
 */
package com.mitenix.android.braintree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.mitenix.android.R;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class BrainTreePayment {

    /**
     * Request code that callers can pass to submitRequestForPaymentNonce and then match in
     * onActivityResult before calling parsePaymentNonceResponse.
     */
    public static final int BRAIN_TREE_PAYMENT_REQUEST = 43;
    /**
     * Values for the action parameter of doPaymentForPackage, which sends whatever action string
     * it is given.
     */
    public static final String ACTION_TWO_EQUAL_PAYMENT = "doTwoEqualPayment";
    public static final String ACTION_SINGLE_N_RECURRING_PAYMENT = "doSingleAndRecurringPayment";
    private final String TAG = BrainTreePayment.class.getSimpleName();
    /**
     * Set by getClientToken on each Drop-in request to the same value that method returns.
     */
    private String clientToken = "";
    private Context mContext;

    /**
     * Private so that every instance carries a Context, which all the methods dereference.
     */
    private BrainTreePayment() {

    }

    public BrainTreePayment(Context context) {
        mContext = context;
    }

    /**
     * The Context must be an Activity, because the cast below throws ClassCastException otherwise.
     * The Drop-in result comes back to that Activity's onActivityResult with paymentRequestCode.
     * The amount goes through String.valueOf, so 12.5 becomes "12.5" and a null Double becomes
     * "null".
     */
    public void submitRequestForPaymentNonce(int paymentRequestCode, Double amount, String customerId) {
        DropInRequest dropInRequest = new DropInRequest()
                .clientToken(getClientToken(customerId))
                .disableAndroidPay()
                .disableVenmo().amount(String.valueOf(amount));
        ((Activity) mContext).startActivityForResult(dropInRequest.getIntent(mContext), paymentRequestCode);
    }

    /**
     * Uses customerId as the token when it is non-null and otherwise falls back to the production
     * ClientToken, so the field and the return value always hold the same choice.
     */
    private String getClientToken(String customerId) {
        clientToken = customerId != null ? customerId : ClientToken.production.getClientToken();
        Utils.printLog(TAG, "clientToken set");
        return customerId == null ? ClientToken.production.getClientToken() : customerId;
    }

    /**
     * The caller must match the request code before calling, because only resultCode picks the
     * branch here. RESULT_OK reads the DropInResult extra and passes its nonce on, RESULT_CANCELED
     * reports a cancel, and any other code reads the error extra and reports its toString. data
     * must be non-null on the OK and error paths.
     */
    public void parsePaymentNonceResponse(int paymentRequestCode, int resultCode, Intent data, PaymentNonceCallback paymentNonceCallback) {
        if (resultCode == Activity.RESULT_OK) {
            DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
            PaymentMethodNonce paymentMethodNonce = result.getPaymentMethodNonce();
            String nonce = paymentMethodNonce.getNonce();
            Utils.printLog(TAG, "Payment Nonce received");
            paymentNonceCallback.onPaymentNonceSuccess(nonce);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            paymentNonceCallback.onPaymentNonceCancelled();
        } else {
            Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
            error.printStackTrace();
            paymentNonceCallback.onPaymentNonceError(error.toString());
        }
    }

    /**
     * Sends every argument as a form field, with the action chosen by the caller, for example
     * ACTION_TWO_EQUAL_PAYMENT. A success field of "1" passes the whole JSON back as text, and "0"
     * passes its message field. Anything else, including text that won't parse, yields the generic
     * something_went_wrong string.
     */
    public void doPaymentForPackage(final String action, String paymentNonce, String userId, String firstName, String lastName,
                                    String actualAmount, String dueAmount, String propId, String packageText, final PaymentCallback paymentCallback, boolean showProgress) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has(mContext.getString(R.string.suceess)) && jsonObj.getString(mContext.getString(R.string.suceess)).equals("1")) {
                        paymentCallback.onPaymentSuccess(jsonObj.toString());
                    } else if (jsonObj.has(mContext.getString(R.string.suceess)) && jsonObj.getString(mContext.getString(R.string.suceess)).equals("0")) {
                        paymentCallback.onPaymentError(jsonObj.getString(mContext.getString(R.string.message)));
                    } else {
                        paymentCallback.onPaymentError(mContext.getString(R.string.something_went_wrong));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    paymentCallback.onPaymentError(mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String str) {
                // Network-level failures pass the helper's error text through unchanged.
                paymentCallback.onPaymentError(str);
            }
        }, showProgress);
        // Key spellings differ between methods (user_id here, userId in doPaymentForPurchaseLead),
        // so copy them exactly when editing.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("user_id", userId);
        params.put("payment_method_nonce", paymentNonce);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("amount", actualAmount);
        // amount carries actualAmount and price carries dueAmount.
        params.put("price", dueAmount);
        params.put("property_id", propId);
        params.put("description", packageText);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);

    }

    /**
     * Posts the fixed action doPayment with the caller's amount and reads the response the same
     * way doPaymentForPackage does.
     */
    public void doPaymentForPurchaseLead(String paymentNonce, String userId, String amount, final PaymentCallback paymentCallback, boolean showProgress) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has(mContext.getString(R.string.suceess)) && jsonObj.getString(mContext.getString(R.string.suceess)).equals("1")) {
                        paymentCallback.onPaymentSuccess(jsonObj.toString());
                    } else if (jsonObj.has(mContext.getString(R.string.suceess)) && jsonObj.getString(mContext.getString(R.string.suceess)).equals("0")) {
                        paymentCallback.onPaymentError(jsonObj.getString(mContext.getString(R.string.message)));
                    } else {
                        paymentCallback.onPaymentError(mContext.getString(R.string.something_went_wrong));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    paymentCallback.onPaymentError(mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String str) {
                paymentCallback.onPaymentError(str);
            }
        }, showProgress);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "doPayment");
        params.put("userId", userId);
        params.put("payment_method_nonce", paymentNonce);
        params.put("amount", amount);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);
    }

    /**
     * Same request as doPaymentForPurchaseLead, but the amount is fixed at 3.99.
     */
    public void doPaymentForDriverLicense(String paymentNonce, String userId, final PaymentCallback paymentCallback, boolean showProgress) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Success is accepted in two shapes: a result field equal to the success
                    // resource string, or a success field of "1". There is no "0" branch here, so
                    // server messages are not shown and any other reply gives the generic error.
                    if (jsonObj.has(mContext.getString(R.string.result)) && jsonObj.getString(mContext.getString(R.string.result)).equals(mContext.getString(R.string.suceess))) {
                        paymentCallback.onPaymentSuccess(jsonObj.toString());
                    } else if (jsonObj.has(mContext.getString(R.string.suceess)) && jsonObj.getString(mContext.getString(R.string.suceess)).equals("1")) {
                        paymentCallback.onPaymentSuccess(jsonObj.toString());
                    } else {
                        paymentCallback.onPaymentError(mContext.getString(R.string.something_went_wrong));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    paymentCallback.onPaymentError(mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String str) {
                paymentCallback.onPaymentError(str);
            }
        }, showProgress);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "doPayment");
        params.put("userId", userId);
        params.put("payment_method_nonce", paymentNonce);
        params.put("amount", "3.99");
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);
    }

    /**
     * Sends the action updateSubscriptionsWithNewToken with the new nonce, the user id and the
     * customer id.
     */
    public void doPaymentForDuePaidAtRealtorHome(String paymentNonce, String userId, String customerId, final PaymentCallback paymentCallback, boolean showProgress) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Any reply without success "1" reports its message field if present and the
                    // generic error otherwise. optString avoids the exception that getString would
                    // throw on a missing key.
                    if (!jsonObj.has(mContext.getString(R.string.suceess)) || !jsonObj.getString(mContext.getString(R.string.suceess)).equals("1")) {
                        paymentCallback.onPaymentError(jsonObj.optString(mContext.getString(R.string.message), mContext.getString(R.string.something_went_wrong)));
                        return;
                    }
                    // On success the callback receives an empty string rather than the JSON body.
                    response = "";
                    paymentCallback.onPaymentSuccess(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    paymentCallback.onPaymentError(mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String str) {
                // Network errors are reported as an empty string, so the helper's error text is
                // dropped here.
                paymentCallback.onPaymentError("");
            }
        }, showProgress);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "updateSubscriptionsWithNewToken");
        params.put("payment_method_nonce", paymentNonce);
        params.put("user_id", userId);
        params.put("customerId", customerId);
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, params);
    }

    /**
     * onPaymentSuccess gets the response JSON as text, or an empty string from
     * doPaymentForDuePaidAtRealtorHome, and onPaymentError gets a message string.
     */
    public interface PaymentCallback {
        void onPaymentSuccess(String jsonObj);

        void onPaymentError(String str);
    }

    /**
     * Outcome of parsePaymentNonceResponse, with one method per resultCode branch.
     */
    public interface PaymentNonceCallback {
        void onPaymentNonceSuccess(String str);

        void onPaymentNonceError(String str);

        void onPaymentNonceCancelled();
    }

    /**
     * Tokenization keys handed to Drop-in when customerId is null; getClientToken always picks
     * production.
     */
    public enum ClientToken {
        sandbox("YOUR_SANDBOX_TOKENIZATION_KEY"),
        production("YOUR_PRODUCTION_TOKENIZATION_KEY");

        private String token;

        ClientToken(String clientToken) {
            token = clientToken;
        }

        public String getClientToken() {
            return token;
        }
    }
}
