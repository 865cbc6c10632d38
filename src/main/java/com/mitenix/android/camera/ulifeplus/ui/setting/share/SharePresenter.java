/*
 * Builds the sharing QR text from a device ID and the logged-in user's name and password, renders
 * it to a bitmap, and hands the result to the attached view. A loading indicator is shown first
 * and dismissed on every outcome. Platform and device events are ignored.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.share;

import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.QRBitmapCreater;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import ulife.zaldefen.com.loglib.dbg;

public class SharePresenter extends BasePresenter<ShareContract.View> implements ShareContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void createQRcode(String devID, int mWidth) {

        showLoaing();
        final UserInfo userInfo = UlifeplusApp.app.userInfo;
        // A missing user info gives an empty name and password, which are still passed to the text
        // builder.
        String mUserName = userInfo == null ? "" : userInfo.userName;
        String mUserPsw = userInfo == null ? "" : userInfo.psw;
        dbg.D("SharePresenter", "devID=" + devID);
        final String qrText = QRCodec.getSharingQRTextV1(devID, mUserName, mUserPsw);
        dbg.D("SharePresenter", "mWidth=" + mWidth);
        // The sharing text carries the user's credentials, so only its presence is logged
        dbg.D("SharePresenter", "分享二维码：" + !TextUtils.isEmpty(qrText));

        dbg.D("SharePresenter", "qrText=" + !TextUtils.isEmpty(qrText));
        if(!TextUtils.isEmpty(qrText)){
            // The bitmap is 1.5 times the requested width on each side, truncated: a width of 417
            // gives 625.5, so 625 by 625.
            QRBitmapCreater mCreater = new QRBitmapCreater(qrText, (int) (1.5 * mWidth), (int) (1.5 * mWidth), new QRBitmapCreater.QRBitmapCallback() {

                @Override
                public void onQRBitmapCreated(Bitmap bitmap, boolean bool) {
                    dismissLoading();
                    if(mView != null){
                        // The callback gives the bitmap and then the flag, while the view takes
                        // the flag and then the bitmap. The null check skips the update when no
                        // view is attached.
                        mView.loadImage(bool, bitmap);
                    }
                }
            });
            mCreater.execute();
        }else{
            dismissLoading();
            if(mView != null){
                mView.loadImage(false, null);
            }
        }

        }


    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }
}
