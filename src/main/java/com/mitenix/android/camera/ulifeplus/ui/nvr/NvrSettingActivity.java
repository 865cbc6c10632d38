/*
 * Settings screen for one NVR. It shows the share entry only for an owned device, opens device
 * info, and unbinds the device after a confirmation dialog. initEventAndData registers with
 * PlatModule and DataModule, and onDestroy removes both. When unbinding succeeds, the device's
 * push messages and its local entry are deleted and the main screen is opened; a failure shows a
 * toast built from the response code.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.DataModule;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.db.entity.DataResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.OnDataEventCallback;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.share.ShareActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;

/**
 * Nvr设置界面
 */

public class NvrSettingActivity extends BaseActivity implements
        OnPlatformEventCallback, OnDataEventCallback {


    @BindView(R.id.siv_share)
    SettingItemView mSivShare;


    @BindView(R.id.siv_dev_info)
    SettingItemView mSivDevInfo;

    @BindView(R.id.siv_del_dev)
    SettingItemView mSivDelDev;
    public PlatModule mPlatModule;
    public DataModule mDataModule;
    private String mDeviceID;
    private String mDeviceName;
    private Device mDevice;



    /**
     * 启动NvrSettingActivity
     * @param deviceId       设备Id
     * @param deviceName     设备名称
     */
    public static void startAct(Context context, String deviceId, String deviceName) {
        // Launches the empty NvrSettingActivityCM subclass. The id travels under "deviceId", not
        // the "EXTRA_DEVICE_ID" key the four-pane screen uses.
        Intent i = new Intent(context, NvrSettingActivityCM.class);
        i.putExtra("deviceName", deviceName);
        i.putExtra("deviceId", deviceId);
        context.startActivity(i);
    }


    @Override
    protected int getLayoutId() {
        return  R.layout.activity_nvr_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("deviceId");
        mDeviceName = intent.getStringExtra("deviceName");
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.setting);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
        // The share entry is visible only when the device's isOwn flag is set.
        mSivShare.setVisibility(mDevice.isOwn ? View.VISIBLE : View.GONE);
        mPlatModule = PlatModule.getModule();
        mPlatModule.addCallback(this);
        mDataModule = DataModule.getModule();
        // Registration is skipped when no data module is returned; onDestroy checks for null in
        // the same way.
        if (null != mDataModule) mDataModule.addCallback(this);

    }

    @OnClick({R.id.siv_del_dev, R.id.siv_dev_info, R.id.siv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.siv_share:
                //跳转到分享设备页
                ShareActivityCM.startActivity(this, mDeviceID);
                break;
            case R.id.siv_dev_info:
                //跳转到设备信息
                NvrDevActivityCM.startAct(this, mDeviceID, mDeviceName);
                break;
            case R.id.siv_del_dev:
                //弹框提示是否删除
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_device);
                // Confirming only sends the unbind request; its outcome is handled in
                // OnPlatformEvent.
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPlatModule.unbindSmartDevice(mDeviceID);

                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

        }
    }


    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // Only unbind replies are handled; every other platform command is ignored.
        if (platCmd == PlatResult.PlatCmd.unbindSmartDevice) {
            dismissLoading();
            if (code == 0) {
                // The device's push messages are removed first, then its entry in DeviceManager,
                // and only then is the main screen opened.
                mDataModule.deleteDevicePushMsg(mDeviceID);
                //从本地设备列表中删除已解绑的设备
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceID);
                DeviceManager.getInstance().deleteDevice(device);
                //返回主界面
                Intent intent = new Intent(this, MainActivityCM.class);
                // The main screen receives type 1002 under EXTRA_NEW_INTENT_TYPE for it to read.
                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                startActivity(intent);
            } else {
                // On a non-zero code the screen stays open and the device is kept.
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }
    }

    @Override
    public void onDataEvent(DataResult result) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations in initEventAndData.
        if (mDataModule != null) mDataModule.removeCallback(this);
        mPlatModule.removeCallback(this);
    }
}
