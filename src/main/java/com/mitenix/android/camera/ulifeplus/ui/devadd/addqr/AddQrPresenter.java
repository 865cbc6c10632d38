/*
 * Prepares the pairing QR code for AddQrActivity and chooses the scan screen that follows.
 * initData checks a per-user flag to decide on the tip dialog, shows loading, builds the QR text
 * from AddDeviceInfo's uid, SSID and password, and starts a QRBitmapCreater that calls back into
 * this presenter. onQRBitmapCreated hides loading and passes a valid bitmap to the view. Platform
 * and device events are ignored.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import android.content.Context;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.WindowManager;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.QRBitmapCreater;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class AddQrPresenter extends BasePresenter<AddQrContract.View> implements AddQrContract
        .Presenter, QRBitmapCreater.QRBitmapCallback {

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }


    @Override
    public void initData() {

        String userName = UlifeplusApp.app.userInfo.userName;
        // The key is SP_CODE_PROMT plus the user name, so each account has its own flag; the
        // default of true shows the tip until the user opts out.
        boolean isShow = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant
                .SP_CODE_PROMT + userName, true);
        if (isShow) {
            mView.showPromptView();
        }

        showLoaing();

        String devUid = AddDeviceInfo.getInfo().devUid;
        String ssid = AddDeviceInfo.getInfo().ssid;
        String psw = AddDeviceInfo.getInfo().wifiPsw;
        String qrText = QRCodec.getSmartCfgQRTextV1(devUid, ssid, psw);
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        // The QR is a square sized to the shorter screen side; for example, a 1080x1920 display
        // gives a 1080x1080 bitmap.
        int mWidth = Math.min(p.x, p.y);
        new QRBitmapCreater(qrText, mWidth, mWidth, this).execute();
    }

    @Override
    public void setPromptViewShow(boolean isShow) {
        String userName = UlifeplusApp.app.userInfo.userName;
        SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_CODE_PROMT +
                userName, isShow);
    }

    @Override
    public void nextStep() {
        // For type 2 the scan screen starts without extras, for type 5 devUid is passed as
        // EXTRA_DEVICE_ID, and for any other value nothing happens.
        int type = AddDeviceInfo.getInfo().addType;

        if (type == 2) {
            readyGo(AddQrScanActivityCM.class);
        } else if (type == 5) {
            Intent intent = new Intent(mActivity, AddQrScanActivityCM.class);
            intent.putExtra("EXTRA_DEVICE_ID", AddDeviceInfo.getInfo().devUid);
            mActivity.startActivity(intent);
        }
    }


    @Override
    public void onQRBitmapCreated(Bitmap bmp, boolean created) {
        // Loading is dismissed whether or not creation succeeded; on failure the view is not
        // called, so its buttons stay disabled.
        dismissLoading();
        if (created && null != bmp) {
            mView.setQrBitmapView(bmp.getWidth(), bmp.getHeight(), bmp);
        }

    }
}
