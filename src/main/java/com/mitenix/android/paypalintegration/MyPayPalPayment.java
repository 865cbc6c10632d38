/*
 * Wraps the PayPal Android SDK to run a single sale payment and report its outcome through a
 * MyPayPalCallback. The constructor builds a process-wide sandbox configuration once, and
 * startService and stopService start and stop PayPalService with it. doPayment validates the
 * amount before launching PaymentActivity for a result. The hosting Activity must forward its
 * onActivityResult here, where the result code picks which callback method receives a message or
 * the confirmation JSON.
 */
package com.mitenix.android.paypalintegration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import org.json.JSONException;

public class MyPayPalPayment {

    /**
     * Request code passed to startActivityForResult in doPayment and matched in onActivityResult;
     * a RESULT_OK carrying any other request code is ignored.
     */
    public static final int PAYPAL_OPEN_PAYMENT_SCREEN_REQUEST = 99;// on activity result code
    private Context context = null;
    private MyPayPalCallback callback = null;

    private static final String CLIENT_ID_FOR_SANDBOX = "YOUR_PAYPAL_SANDBOX_CLIENT_ID";
    /**
     * Shared by every instance; only the first constructor call creates it, and later instances
     * reuse it.
     */
    private static PayPalConfiguration config = null;
    public static String USD_CURRENCY_TYPE = "USD";

    public MyPayPalPayment(Context context, MyPayPalCallback callback) {
        this.context = context;
        this.callback = callback;

        if(config == null)
            config = new PayPalConfiguration()
                    .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                    .clientId(CLIENT_ID_FOR_SANDBOX);
    }
    public void startService(){
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        context.startService(intent);
    }

    public void stopService(){
        context.stopService(new Intent(context, PayPalService.class));
    }

    /**
     * The context given to the constructor must be an Activity, because the launch casts it; with
     * an invalid amount nothing is launched, since isValidAmount has already reported the failure
     * to the callback.
     */
    public void doPayment(String amount, String currency, String title){
       if(isValidAmount(amount)){
            // The amount string is parsed a second time here, e.g. "12.50" becomes BigDecimal
            // 12.50, and the payment is sent with the sale intent.
            PayPalPayment payPalPayment = new PayPalPayment(new BigDecimal(amount), currency, title, PayPalPayment.PAYMENT_INTENT_SALE);

            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
            intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payPalPayment);
            ((Activity) context).startActivityForResult(intent, PAYPAL_OPEN_PAYMENT_SCREEN_REQUEST);
        }
    }

    /**
     * Checks the result code before the request code, so RESULT_EXTRAS_INVALID and RESULT_CANCELED
     * reach the callback whatever request they came from, while RESULT_OK is handled only for
     * PAYPAL_OPEN_PAYMENT_SCREEN_REQUEST.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (resultCode == PaymentActivity.RESULT_OK){
            if (requestCode == PAYPAL_OPEN_PAYMENT_SCREEN_REQUEST) {
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                // A RESULT_OK without a confirmation extra produces no callback at all.
                if (confirm != null) {
                    try {
                        Log.d("TAG", "on success" + new Gson().toJson(confirm));
                        // toString(4) pretty-prints the confirmation JSON with four-space
                        // indentation before handing it to the callback.
                        callback.onPaymentSuccess(confirm.toJSONObject().toString(4));
                    } catch (JSONException e) {
                        callback.onFailureOccurred("an extremely unlikely failure occurred: " + e);
                    }
                }
            }

        }else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID){
            callback.onPaymentExtrasInvalid("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }else if (resultCode == PaymentActivity.RESULT_CANCELED){
            callback.onResultCancel("The user canceled.");
        }
    }

    /**
     * Returns true only if BigDecimal accepts the string, e.g. "10" or "0.99"; for "abc" or null
     * the constructor throws, the catch reports it through onFailureOccurred, and false is
     * returned.
     */
    private boolean isValidAmount(String amonut){
        boolean isValid = false;
        try{
            BigDecimal bigDecimal = new BigDecimal(amonut);//to check it is valid amount
            isValid = true;
        }catch (Exception e){
            callback.onFailureOccurred("You have entered invalid amount " + e.toString());
        }
        return isValid;
    }
}
