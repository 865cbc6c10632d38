/*
 * Hosts the add-device screen where the user scans a device QR code, sees the resulting device id
 * and a suggested name, and moves on to the setup screen for the chosen add method. The activity
 * only draws widgets and forwards events. Scan results, name edits and Next taps go to
 * ScanDevInfoPresenter, which validates, checks bind status and calls back through the
 * ScanDevInfoContract.View methods. The Next button stays disabled until setDeviceUid runs, so the
 * flow must pass a scan before any setup screen opens.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.capture.CaptureActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;

/**
 * Bound through ScanDevInfoActivity_ViewBinding, which fills the annotated widget fields and
 * routes all four clickable views to onClick.
 */
public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements ScanDevInfoContract.View{
    private final String TAG = ScanDevInfoActivity.class.getSimpleName();

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.et_device_id)
    TextView mEtDeviceId;
    @BindView(R.id.ibtn_qr_scan)
    ImageButton mIbtnQrScan;

    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;

    @BindView(R.id.tv_scan_tag)
    TextView mTvScanTag;
    @BindView(R.id.ll_dev_name)
    LinearLayout mLlDevName;

    @BindView(R.id.iv_scan_dev_tag)
    ImageView mIvScanDevTag;
    /**
     * Device type from the accepted QR code, 0 until setDeviceUid runs. Sent back to the presenter
     * on Next, which maps it to a stored type.
     */
    private int devType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_dev_info;
    }

    @Override
    protected void getIntentExtras(Intent bundle) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Camera permission is requested up front because the scan button opens the capture screen
        // directly.
        PermissionUtil.verifyCameraPermissions(this);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.add_device);

        PermissionUtil.verifyLocationPermissions(this);

        // Only setDeviceUid re-enables the button, so Next cannot run with an id that has not
        // passed the presenter's checks.
        mBtnAddDevNextStep.setEnabled(false);

        // Lets the presenter pick the hint text and default name for the current add type before
        // any scan happens.
        mPresenter.requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is ignored. A result code of 1005 is read as a picked name, and any
        // other result that carries data is treated as a scan whose EXTRA_CODE goes to the
        // presenter.
        if(resultCode == 1005){
            String devName = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mEtDeviceName.setText(devName);
        } else{
            if(data != null){
                String code = data.getStringExtra("EXTRA_CODE");
                mPresenter.checkDevInfoByCode(code);
            }
        }
    }

    @OnClick({R.id.back_img, R.id.ibtn_qr_scan, R.id.btn_add_dev_next_step,R.id.et_device_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img://返回
                finish();
                break;
            case R.id.ibtn_qr_scan://扫码
                // Request code 0 is never checked; onActivityResult tells results apart only by
                // result code.
                startActivityForResult(new Intent(this, CaptureActivityCM.class), 0);
                break;
            case R.id.btn_add_dev_next_step://下一步
                String devUid = mEtDeviceId.getText().toString().trim();
                String devName = mEtDeviceName.getText().toString().trim();
                mPresenter.nextStep(devUid,devName,devType);
                break;
            // Tapping the name field opens a separate name editor seeded with the current trimmed
            // name instead of editing in place.
            case R.id.et_device_name:
                String name = mEtDeviceName.getText().toString().trim();
                ModifyDevNameActivityCM.startActivityForDevName(this,name);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDeviceUid(String deviceUid,int devType,int addType) {
        Log.e(TAG,"Inside setDeviceUid() "+deviceUid);
        // Called after the presenter confirms the device is unbound, or directly for a shared
        // device, so this is the point where Next becomes usable.
        mBtnAddDevNextStep.setEnabled(true);
        this.devType = devType;
        mEtDeviceId.setText(deviceUid);
    }

    @Override
    public void showShareDeviceView(boolean isShareView, String txtTag, String devName) {
        // Share mode hides the name row and the Next button because a shared device is bound
        // straight from the scan. Other modes only change the hint text.
        if (isShareView) {
            mLlDevName.setVisibility(View.INVISIBLE);
            mBtnAddDevNextStep.setVisibility(View.INVISIBLE);
            mTvScanTag.setVisibility(View.VISIBLE);
            mTvScanTag.setText(R.string.scan_share_qr);
            mIvScanDevTag.setImageResource(R.drawable.ic_add_dev_scan_tag);
        } else {
            mTvScanTag.setText(txtTag);
        }
        // Runs in both branches. Share mode passes an empty string, which clears any earlier name.
        mEtDeviceName.setText(devName);
    }

    @Override
    public void showShareRetryAddView() {
        // Showing Next again lets the user retry a failed share bind. The presenter accepts an
        // empty name for add type 4, so the tap reaches the bind call in nextStep.
        mBtnAddDevNextStep.setVisibility(View.VISIBLE);
        mBtnAddDevNextStep.setText(R.string.retry_gosscom);
    }

    @Override
    public void showBindShareDevSuccView() {
        // Waits 1000 ms before bindSuccessGoTo, after the presenter has already shown its success
        // toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindSuccessGoTo();
            }
        },1000);
    }

    @Override
    public boolean isSupportCheckQrAdd() {
        // Returning true makes the presenter reject QR-add codes that lack the QR Wi-Fi connect
        // capability.
        return true;
    }

    @Override
    public void nextStep(String deviceUid, String deviceName, int devType) {
        // The presenter passes the add type here, not the device type. Values 1 to 3 open the
        // Wi-Fi, QR or LAN setup screen, and any value outside 1 to 4 does nothing.
        switch (devType) {
            case 1:
                readyGo(AddWifiActivityCM.class);
                break;
            case 2:
                readyGo(AddQrActivityCM.class);
                break;
            case 3:
                readyGo(AddLanActivityCM.class);
                break;
            case 4:
                showLoaing();
                // The reply arrives in the presenter's OnPlatformEvent under bindSmartDevice. The
                // last argument is the type the presenter stored in nextStep.
                mPresenter.mPlatModule.bindSmartDevice(deviceUid, false,deviceName,AddDeviceInfo.getInfo().devType);
                break;
        }
    }

}
