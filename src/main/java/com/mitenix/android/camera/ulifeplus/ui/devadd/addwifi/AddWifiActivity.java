/*
 * Drives the screen shown while the phone searches the local network for a camera and then binds
 * it. The presenter reports progress through the contract's View methods, and this activity turns
 * each report into a state of the three step indicators and the scan button. The lifecycle drives
 * the search: onResume starts it, onStop stops it and onDestroy releases it, so coming back to the
 * screen restarts a stopped search. On a timeout, or when the user taps the hint text, a help
 * dialog offers to redo Wi-Fi setup or to go back to choosing an add method. After a successful
 * bind, the next step follows one second later.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.mitenix.android.camera.ulifeplus.views.BindStatusView;
import com.mitenix.android.utils.Utils;

public class AddWifiActivity extends BaseActivity<AddWifiPresenter> implements AddWifiContract.View {
    private final String TAG = AddWifiActivity.class.getSimpleName();

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;

    @BindView(R.id.tv_txtTimeOut_before)
    TextView tv_txtTimeOut_before;

    @BindView(R.id.tv_wifi_scan_notice)
    TextView tv_wifi_scan_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wifi;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The right header icon is made invisible rather than gone, so it still takes its layout
        // space; the time-out text starts gone, and nothing in this class makes it visible again.
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_wifi_smart);
        mTvTimeOut.setVisibility(View.GONE);
    }

    /**
     * Shows the scan notice with its "click here" part linked to the help dialog.
     */
    public void changeTitleText() {

        Utils.printLog("TAG","Inside Title change ()===========");
        // The message must contain the exact text "click here", because otherwise indexOf returns
        // -1 and setSpan rejects the negative range; for "Tap click here for help" the span covers
        // characters 4 to 14.
        String msg = getString(R.string.wifi_scan_notice_gosscom_new_txt);
        SpannableString gotoMsgListStr = new SpannableString(msg);
        gotoMsgListStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showHelpDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // updateDrawState runs whenever the span is drawn, so only the linked words get
                // the sp_16 size, the button colour and an underline.
                ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16));
                ds.setColor(getResources().getColor(R.color.button_background_color));
                ds.setUnderlineText(true);

            }
        }, msg.indexOf("click here"), msg.indexOf("click here") + String.valueOf("click here").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // help dialog would never open from the text.
        tv_wifi_scan_notice.setMovementMethod(LinkMovementMethod.getInstance());
        tv_wifi_scan_notice.setText(gotoMsgListStr, TextView.BufferType.SPANNABLE);

    }

    @OnClick({R.id.back_img, R.id.btn_lan_scan, R.id.tv_time_out, R.id.tv_txtTimeOut_before})
    public void onClick(View v) {
        // Taps from the views wired up in the binding class arrive here and are told apart by
        // their view id.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_lan_scan:
                mPresenter.startScanLan();
                break;
            case R.id.tv_txtTimeOut_before:
                showHelpDialog();
                break;
        }
    }

    // Bind status values: 100 = not started, 101 = in progress, 102 = completed
    @Override
    public void showScanDevTimeOut() {
        // On a timeout all steps are reset to not started and hidden, and the button gets the
        // retry text and is enabled but stays invisible; the help dialog then offers the ways
        // forward.
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        showHelpDialog();
    }

    @Override
    public void startScanDevView() {
        // While the search runs, step one is in progress, the other two wait, and the button is
        // disabled and hidden.
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        mTvTimeOut.setVisibility(View.GONE);
    }

    @Override
    public void startBindDevView() {
        // Once a device is found, step one is done and step two is in progress; the button keeps
        // the state startScanDevView left it in.
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBindDevStatusView(boolean bindSucc) {
        // A failed bind resets the steps the same way a timeout does, but the button gets a
        // different retry text and no dialog is shown.
        if (!bindSucc) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);
            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mBtnLanScan.setText(R.string.retry_gosscom);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.INVISIBLE);
        } else {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);
            Log.e(TAG, "Camera is connected");
            // The one-second delay keeps all three completed steps on screen before
            // bindSuccessGoTo runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindSuccessGoTo();
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter may be null, so each lifecycle call checks it first; after onStop has
        // stopped the search, onResume restarts it on the same configured connection.
        if (mPresenter != null)
            mPresenter.startScanLan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null)
            mPresenter.stopScanLan();
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the connection, so any later startScanLan has to build a new one.
        if (mPresenter != null)
            mPresenter.releaseScanLan();
        super.onDestroy();
    }

    /**
     * The dialog is created on first use and then reused, so repeated timeouts and hint taps all
     * show the same instance.
     */
    Dialog dialog;
    void showHelpDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The failure layout is shared with other screens; only its second tip line is
            // replaced with the Wi-Fi wording.
            View v = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
            ((TextView) v.findViewById(R.id.tv_ambarella_tip2)).setText(R.string.ambarella_setup05_fail_txt2_wifi);
            dialog.setContentView(v);

            v.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed before the screen changes, so it is not left
                    // attached to an activity that is finishing.
                    readyGoFinish(ConfigWifiActivityCM.class);
                }
            });

            //返回重新添加操作
            v.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    goAddWaySelect();
                }
            });
        }
        dialog.show();
    }

    /**
     * Subclasses override this to choose which add-method screen to go back to.
     */
    public void goAddWaySelect() {
        readyGoFinish(AddWaySelectActivityCM.class);
    }
}
