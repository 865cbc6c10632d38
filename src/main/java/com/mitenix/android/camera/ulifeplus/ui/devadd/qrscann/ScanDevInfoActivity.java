/*
 * Screen where the user fills in a device ID by scanning a QR code and chooses a device name
 * before the add flow continues. It passes scan results and taps to the presenter. The presenter
 * checks the code, writes the shared AddDeviceInfo state and sends the ID and name back through
 * setDeviceUid and setDeviceName. The next-step button only goes on when both fields hold text.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.capture.ZXingCaptureActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.zcallbacks.MessageEventListener;

public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements ScanDevInfoContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_device_id)
    TextView mEtDeviceId;
    @BindView(R.id.ibtn_qr_scan)
    ImageButton mIbtnQrScan;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;
    private final String TAG = "ScanDevInfoActivity2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_dev_info2;
    }

    @Override
    protected void getIntentExtras(Intent extras) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Clears any device data left from an earlier add attempt before a new scan fills it
        // again.
        AddDeviceInfo.release();
        PermissionUtil.verifyCameraPermissions(this);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.add_device);

        // Fills the name field with a default name one above the highest numbered existing camera
        // name.
        mPresenter.setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1005 carries the name chosen in the name editor. Any other result with data
        // counts as a scan, whatever the request code, and the presenter checks its raw text.
        if(resultCode == 1005)
        {
            String devName = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
            setDeviceName(devName);
        }
        else if (data != null) {
            String code = data.getStringExtra("EXTRA_CODE");
            mPresenter.checkDevInfoByCode(code);
        }
    }

    @OnClick({R.id.ibtn_qr_scan, R.id.et_device_name, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_qr_scan:
                // Request code 0 is never checked on return; the reply is recognised by its result
                // code and data instead.
                startActivityForResult(new Intent(this, ZXingCaptureActivity.class), 0);
                break;
            case R.id.et_device_name:
                String devNameCM = mEtDeviceName.getText().toString().trim();
                // Opens a separate name editor with the current trimmed name; its answer comes
                // back through onActivityResult with result code 1005.
                ModifyDevNameActivityCM.startActivityForDevName(this, devNameCM);
                break;
            case R.id.btn_add_dev_next_step:
                String devName = mEtDeviceName.getText().toString().trim();
                String deviceId = mEtDeviceId.getText().toString().trim();
                // Both fields are trimmed first, so whitespace-only input also counts as empty;
                // the alert's listener does nothing and the screen stays open.
                if (devName.length() == 0 || deviceId.length() == 0) {
                    Utils.showAlertMessage(ScanDevInfoActivity.this, new MessageEventListener() {
                        @Override
                        public void onOkClickListener(int requestCode) {

                        }
                    }, "Device ID or Device name shall not be empty.", "", 0);

                    return;
                }
                // Only the name is passed; the presenter reads the device ID from the shared
                // AddDeviceInfo it filled during the scan.
                mPresenter.nextStep(devName);
                break;
        }
    }

    @Override
    public boolean isSupportCheckQrAdd() {
        return true;
    }

    @Override
    public void setDeviceUid(String devUid) {
        mEtDeviceId.setText(devUid);
    }

    @Override
    public void setDeviceName(String devName) {
        mEtDeviceName.setText(devName);
    }
}
