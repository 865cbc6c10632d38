/*
 * Declares the calls PayPresenter makes on the payment screen: starting provider payment for an
 * order, reporting the outcome, handing off WXAPI or PayPal data, and re-querying the status.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import org.json.JSONObject;

public class PayContract {
    interface View {

        /**
         * 去 支付
         */
        void pay(String orderNo);

        void paySuccess();

        void payFailed();

        void sendToWX(JSONObject jsonObject);

        void sendToPayPal(String token);

        void queryPay();

    }

    interface Presenter extends IPresenter<View> {

    }
}
