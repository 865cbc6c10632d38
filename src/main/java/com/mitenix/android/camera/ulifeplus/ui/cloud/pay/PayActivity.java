/*
 * Shows the price of one cloud storage package and drives its purchase through the platform
 * module. initEventAndData reads the package from the intent extras, fills the labels and
 * registers a receiver for PAY_RESULT broadcasts; the pay button then requests either a free order
 * or a paid one. PayPresenter answers platform events by calling back into this view: pay()
 * receives the order number and asks for provider data, sendToWX hands that data to the WXAPI SDK,
 * and the broadcast or onActivityResult reports the outcome. orderNo and currentPay are shared by
 * these steps, so the order must exist before any provider request is made.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.PackageInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity<PayPresenter> implements PayContract.View {

    @BindView(R.id.tv_package_name)
    TextView tv_package_name;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.ll_weixin)
    LinearLayout mLLWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;
    @BindView(R.id.ll_zhifubao)
    LinearLayout mLLZhifubao;
    @BindView(R.id.iv_paypal)
    ImageView mIvPaypal;
    @BindView(R.id.ll_paypal)
    LinearLayout mLLPaypal;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    /**
     * Set from the PACKAGEINFO extra; initEventAndData fills the labels only when it is non-null.
     */
    PackageInfo packageInfo;
    /**
     * Quantity of packages, read from an int extra (default 1) and stored as a double; it is cast
     * back to int wherever it is shown or sent.
     */
    double packageCount;
    /**
     * Order number from the server's createOrder reply, set in pay(); the WXAPI, Ali order info,
     * PayPal token and status query requests all use it.
     */
    String orderNo;

    public static final String PAY_RESULT = "PAY_RESULT";
    private static final int SDK_PAY_FLAG = 1;
    private final int PAYPAL_RESULT = 1000;
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    /**
     * Selected provider, one of PAYPAL, ZHIFUBAO or WEIXIN; the row clicks set it and pay() reads
     * it once the order number arrives. It starts as WEIXIN.
     */
    public int currentPay = WEIXIN;

    //微信支付
    public static String WEIXIN_APP_ID = "";
    /**
     * Created anew on each sendToWX call and registered with the appid from the server reply
     * before any request is sent.
     */
    private IWXAPI wxApi;
    String username;
    double amount = 0;

    /**
     * Price multiplier from the MULTIPLY extra (default 1); it scales the unit price, the totals
     * and the quantity sent to the server, but not the count shown.
     */
    int multiply;

    /**
     * True only when the app language parses to a locale starting with "zh"; otherwise the WEIXIN
     * and ZHIFUBAO rows are hidden.
     */
    boolean isZh;
    /**
     * From the ISFREE extra; it sends the pay button to freeOrderCreate and hides the provider
     * rows.
     */
    boolean isFree;

    String urlHead = "http://203.0.113.1:9103/";

    /**
     * Entry point for a paid purchase; it launches PayActivityCM, which reads these extras in
     * getIntentExtras. packageCount goes in as an int extra, which matches the getIntExtra call on
     * the receiving side.
     */
    public static void startActivity(Activity context, String deviceId, PackageInfo order, int packageCount, int multiply) {
        Intent intent = new Intent(context, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", order);
        intent.putExtra("PACKAGECOUNT", packageCount);
        intent.putExtra("MULTIPLY", multiply);
        context.startActivity(intent);
    }

    /**
     * Entry point for free activation; with no PACKAGECOUNT or MULTIPLY extra, both values default
     * to 1 in getIntentExtras.
     */
    public static void startActivity(Activity context, String deviceId, PackageInfo order, boolean free) {
        Intent intent = new Intent(context, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", order);
        intent.putExtra("ISFREE", free);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        packageInfo = (PackageInfo) intent.getSerializableExtra("PACKAGEINFO");
        packageCount = intent.getIntExtra("PACKAGECOUNT", 1);
        multiply = intent.getIntExtra("MULTIPLY", 1);
        isFree = intent.getBooleanExtra("ISFREE", false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        username = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        setTitles(getString(R.string.cloud_recording_package));
        // A null app language counts as non-Chinese and is never passed to parserLocale.
        if (LanguageUtil.getAppLanguage(this) == null){
            isZh = false;
        }else {
            isZh = LanguageUtil.parserLocale(LanguageUtil.getAppLanguage(this)).startsWith("zh");
        }
        if (!isZh) {
            mLLWeixin.setVisibility(View.GONE);
            mLLZhifubao.setVisibility(View.GONE);
        }

        // Registered here and unregistered in onDestroy; the receiver gets the WXAPI payment
        // result for this order.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_RESULT);
        registerReceiver(weixinReceiver, intentFilter);

        if (packageInfo != null) {
            try {
                String serviceLife = packageInfo.getServiceLife();
                String dataLife = packageInfo.getDataLife();

                // serviceLife is a day count held as text; a non-numeric value throws here, and
                // the catch below leaves every label unset.
                int lifeTime = Integer.parseInt(serviceLife);
                int months = lifeTime / 30;
                String temp = dataLife + this.getResources().getString(R.string.day)+
                        this.getResources().getString(R.string.cloud_storage);
                // Picks the largest whole unit: 20 days gives 0 months, so days are shown; 180
                // gives 6 months; 400 gives 13 months and then 1 year, so one year is shown and
                // the extra month is dropped.
                if (months < 1) {
                    tv_package_name.setText(temp + serviceLife + getString(R.string.day));
                } else {
                    int years = months / 12;
                    if (years < 1) {
                        tv_package_name.setText(temp + months + getString(R.string.months_gosscom));
                    } else {
                        tv_package_name.setText(temp + years + getString(R.string.string_year));
                    }
                }

                // Worked numbers: price "10", packageCount 2 and multiply 3 give amount 20.0, a
                // unit price of 30.0, and 60.0 for both the total and the amount to pay; amount
                // itself is not multiplied.
                double price = Double.parseDouble(packageInfo.getPrice());
                amount = packageCount * price;
                tvPrice.setText(this.getResources().getString(R.string.unit_cost) + multiply * price);
                tvCount.setText(this.getResources().getString(R.string.amount) + (int) packageCount);
                tvTotalPrice.setText(this.getResources().getString(R.string.total) + amount * multiply);
                tvNeedPay.setText(this.getResources().getString(R.string.need_to_pay) + amount * multiply);
                // The free layout hides the whole provider block; ButterKnife binds mLLPayType
                // like the fields above, even though it is declared further down.
                if ( isFree ){
                    mLLPayType.setVisibility(View.GONE);
                    mBtnPay.setText("免费开通");
                }
            } catch (Exception e) {
                // Parsing failures only print a stack trace, and the screen stays open with
                // whatever labels were set before the failure.
                e.printStackTrace();
            }

        }
    }

    /**
     * The pay button starts the order; the three rows only record the chosen provider, which pay()
     * reads later.
     */
    @OnClick({R.id.btn_pay, R.id.ll_weixin, R.id.ll_zhifubao, R.id.ll_paypal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Free orders skip createOrder; PayPresenter chains freeOrderCreate to paymentFree
                // and then calls paySuccess or payFailed.
                if ( isFree ){
                    showLoaing();
                    PlatModule.getModule().freeOrderCreate(packageInfo.getPlanId(),
                            mPresenter.mDeviceId);
                }else {
                    createOrder();
                }
                break;
            case R.id.ll_weixin:
                currentPay = WEIXIN;
                switchPayType(view.getId());
                break;
            case R.id.ll_zhifubao:
                currentPay = ZHIFUBAO;
                switchPayType(view.getId());
                break;
            case R.id.ll_paypal:
                currentPay = PAYPAL;
                switchPayType(view.getId());
                break;
        }
    }

    @BindView(R.id.ll_pay_type)
    LinearLayout mLLPayType;

    /**
     * Checks the icon of the clicked row and clears the other two, so exactly one icon is checked
     * after any row click.
     */
    private void switchPayType(int id) {
        mIvWeixin.setImageResource(id == R.id.ll_weixin ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
        mIvZhifubao.setImageResource(id == R.id.ll_zhifubao ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
        mIvPaypal.setImageResource(id == R.id.ll_paypal ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);

    }

    public void payV2() {//----------阿里支付宝支付-------------
        // Asks the platform for Ali order info for orderNo; the reply reaches PayPresenter as a
        // getAliOrderInfo event.
        PlatModule.getModule().getAliOrderInfo(orderNo);
    }

    private void wxPay() {
        // Requests WXAPI prepay data and passes the pay_version string resource; PayPresenter
        // hands the reply to sendToWX.
        PlatModule.getModule().createWeixinOrder(orderNo, getResources().getString(R.string.pay_version));
    }

    private void payPalPay() {//获取token值
        // Requests a PayPal token; PayPresenter passes the token on to sendToPayPal.
        PlatModule.getModule().getPaypalToken(orderNo);
    }

    /**
     * Only resultCode is checked, not requestCode. RESULT_OK with a PaymentConfirmation extra
     * counts as paid, and without one nothing happens; a JSON error while logging skips
     * paySuccess; a cancel shows a toast; code 2 counts as a failed payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm =
                    data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    paySuccess();
                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
            dismissLoading();
            ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        } else if (resultCode == 2) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            payFailed();
        }
    }


    public void createOrder() {
        showLoaing();
        try {
            double price = Double.parseDouble(packageInfo.getPrice());
            // Quantity and total are sent as strings. With packageCount 2, multiply 3 and price
            // "10" they are "6" and "60.0": the cast binds before the multiply, and both products
            // are worked out before string concatenation.
            PlatModule.getModule().createOrder(mPresenter.mDeviceId, packageInfo.getPlanId(),
                    "" + (int) packageCount * multiply,
                    "" + multiply * price * packageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the order's state; while the status is not "1", PayPresenter calls this
     * again through the view, up to three times.
     */
    @Override
    public void queryPay() {
        PlatModule.getModule().queryOrder(orderNo);

    }

    /**
     * Stops the PayPal service and releases the receiver that initEventAndData registered.
     */
    @Override
    protected void onDestroy() {
        Intent intent = new Intent(this, PayPalService.class);
        stopService(intent);
        super.onDestroy();
        unregisterReceiver(weixinReceiver);
    }

    @Override
    public void paySuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        // Opens the package order list for the same device, then closes this payment screen.
        PackageOrderActivityCM.startActivity(PayActivity.this, mPresenter.mDeviceId);
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void pay(String orderNo) {
        this.orderNo = orderNo;
        if (currentPay == WEIXIN) {
            wxPay();
        } else if (currentPay == ZHIFUBAO) {//支付宝
            payV2();
        } else if (currentPay == PAYPAL) {
            payPalPay();
        }
    }

    @Override
    public void sendToWX(JSONObject jsonObject) {
        // A null payload from the server ends as a failed payment.
        if ( jsonObject == null ){
            payFailed();
        }else {
            String appId = jsonObject.optString("appid");
            String outTradeNo = jsonObject.optString("out_trade_no");
            // Stored in the static WEIXIN_APP_ID, replacing any earlier value.
            WEIXIN_APP_ID = appId;

            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);

            wxApi.registerApp(appId);

            // If the app is not installed, the order stays created but no request is sent; only
            // the loading indicator is dismissed.
            if (!wxApi.isWXAppInstalled()) {
                dismissLoading();
                Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            } else {
                // Each PayReq field is copied from the server field of the same meaning, and the
                // server's sign value is passed on as it is.
                PayReq request = new PayReq();

                request.appId = appId;

                request.partnerId = jsonObject.optString("partnerid");

                request.prepayId = jsonObject.optString("prepayid");

                request.packageValue = jsonObject.optString("package");

                request.nonceStr = jsonObject.optString("noncestr");

                request.timeStamp = jsonObject.optString("timestamp");

                request.sign = jsonObject.optString("sign");
                wxApi.sendReq(request);
            }
        }
    }

    @Override
    public void sendToPayPal(String token) {

    }

    /**
     * Maps the errCode extra: 0 starts a server query before success is shown, -1 or a missing
     * extra means failure, -2 means cancel, and any other value is ignored.
     */
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            String transaction = intent.getStringExtra("transaction");
            if (errCode == 0) {
                //服务器端查询支付通知或查询API返回的结果再提示成功
                queryPay();
            } else if (-1 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

}
