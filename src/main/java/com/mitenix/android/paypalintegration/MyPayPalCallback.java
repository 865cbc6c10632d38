/*
 * Callback methods that receive a PayPal payment outcome or error message as a string.
 */
package com.mitenix.android.paypalintegration;

public interface MyPayPalCallback {
    void onResultCancel(String jsonData);
    void onPaymentExtrasInvalid(String jsonData);
    void onPaymentSuccess(String jsonData);
    void onFailureOccurred(String jsonData);
}
