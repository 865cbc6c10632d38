/*
 * Receives platform events for the payment screen and turns each reply into the next request or a
 * view callback. Only replies with response code 0 are handled; any other code is dropped at the
 * top of OnPlatformEvent. A paid order runs createOrder, then the provider step the view chose,
 * then queryOrder until the status is "1" or the retries run out; a free order runs
 * freeOrderCreate and then paymentFree. orderNo, queryCount and mHandler hold the state shared
 * across these events.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.CreateOrderResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.QueryOrderResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.PayResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.Map;

public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (result.getResponseCode() == 0) {
            if (cmd == PlatResult.PlatCmd.createOrder) {
                CreateOrderResult e = (CreateOrderResult) result;
                // Kept here for the Ali verification path, which queries with this presenter's
                // copy rather than the view's.
                orderNo = e.orderNo;
                mView.pay(orderNo);
            } else if (cmd == PlatResult.PlatCmd.createWeixinOrder) {
                CreateWeixinOrderResult e = (CreateWeixinOrderResult) result;
                mView.sendToWX(e.jsonObject);
            } else if (cmd == PlatResult.PlatCmd.getPaypalToken) {
                GetPaypalTokenResult e = (GetPaypalTokenResult) result;
                mView.sendToPayPal(e.token);
            } else if (cmd == PlatResult.PlatCmd.paypalServerPay) {
                // A successful server-side PayPal payment goes straight to the status query.
                mView.queryPay();
            } else if (cmd == PlatResult.PlatCmd.getAliOrderInfo) {
                GetAliOrderInfoResult e = (GetAliOrderInfoResult) result;
                aliPay(e);
            } else if (cmd == PlatResult.PlatCmd.verifyAliOrder) {
                VerifyAliOrderResult e = (VerifyAliOrderResult) result;
                if (result.getResponseCode() == 0) {
                    // After verification, the order is queried by the orderNo saved from
                    // createOrder.
                    PlatModule.getModule().queryOrder(orderNo);
                }
            } else if (cmd == PlatResult.PlatCmd.queryOrder) {
                QueryOrderResult e = (QueryOrderResult) result;
                String status = e.status;
                // Status "1" is the only value treated as paid.
                if ("1".equals(status)) {
                    mView.paySuccess();
                } else {
                    // Retry trace: queryCount goes from 0 to 1 to 2 to 3 across three unpaid
                    // replies, and each one schedules another query 2000 ms later; the fourth
                    // unpaid reply schedules nothing. The counter is not reset here, so the limit
                    // covers the presenter's whole life.
                    if ( queryCount < 3){
                        queryCount ++;
                        // postDelayed runs the retry on mHandler's thread, which is the thread
                        // that created this presenter.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mView.queryPay();
                            }
                        }, 2000);
                    }
                }
            } else if ( cmd == PlatResult.PlatCmd.freeOrderCreate ){
                int responseCode = result.getResponseCode();
                if ( responseCode == 0 ){
                    FreeOrderCreateResult freeOrderCreateResult = (FreeOrderCreateResult) result;
                    // An empty order number stops the free chain with no view callback.
                    if (!TextUtils.isEmpty(freeOrderCreateResult.getOrderNo())) {
                        PlatModule.getModule().paymentFree(freeOrderCreateResult.getOrderNo());
                    }
                }else {
                    mView.payFailed();
                }
            } else if ( cmd == PlatResult.PlatCmd.paymentFree ){
                int responseCode = result.getResponseCode();
               if ( responseCode == 0 ){
                   // Ends the free chain; paySuccess opens the order list and closes the payment
                   // screen.
                   mView.paySuccess();
               }else {
                   mView.payFailed();
               }
            }
        }
    }

    /**
     * The what code for messages that carry an SDK pay result map, handled by mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order number from the createOrder reply; the queryOrder sent after Ali verification uses it.
     */
    String orderNo;
    /**
     * Counts the delayed status queries already scheduled; it is capped at 3.
     */
    private int queryCount = 0;

    /**
     * Bound to the thread that builds the presenter; it runs both the SDK_PAY_FLAG messages and
     * the delayed status queries.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map; any other type throws ClassCastException here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status "9000" goes on to server verification; every other status,
                    // including null, is reported as a failed payment.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        verifyOrder(payResult);

                    } else {
                        // 支付失败
                        mView.payFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Forwards the SDK result, memo and status unchanged; a successful verifyAliOrder reply then
     * triggers queryOrder in OnPlatformEvent.
     */
    public void verifyOrder(PayResult payResult) {
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(resultInfo, memo, resultStatus);
    }


    /**
     * e is final so the anonymous runnable can capture it.
     */
    public void aliPay(final GetAliOrderInfoResult e) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {


            }
        };

        // payRunnable runs on a new thread, not on the thread that delivered the platform event.
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }


}
