/*
 * Shows a pairing QR code built from the device id, Wi-Fi name and Wi-Fi password held in
 * AddDeviceInfo, and lets the user move on once it is shown. On start the screen sets its title,
 * hides the right icon, disables both action buttons and asks AddQrPresenter to initialise. The
 * presenter may call showPromptView for a first-time tip, then builds the bitmap in the background
 * and hands it back through setQrBitmapView, which re-enables the buttons. The "can listen" button
 * then goes to the next step through the presenter, the "no noise" button opens a tip dialog, and
 * back closes the screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

public class AddQrActivity extends BaseActivity<AddQrPresenter> implements AddQrContract.View {

    /**
     * These views are looked up by AddQrActivity_ViewBinding, which throws if any id is missing
     * from activity_add_qr.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.btn_can_listen)
    Button mBtnCanListen;
    @BindView(R.id.btn_no_noise)
    Button mBtnNoNoise;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qr;
    }

    /**
     * No extras are read; every input the presenter needs comes from AddDeviceInfo.
     */
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.setLight(this,255);

        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_qr);

        // Both buttons stay disabled until setQrBitmapView runs, so the user cannot advance before
        // a QR is shown; if bitmap creation fails they stay disabled.
        mBtnCanListen.setEnabled(false);
        mBtnNoNoise.setEnabled(false);

        mPresenter.initData();
    }


    /**
     * One handler serves all three views; the binding class routes each of their clicks here.
     */
    @OnClick({R.id.btn_can_listen, R.id.btn_no_noise, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_can_listen:
                mPresenter.nextStep();
                break;

            case R.id.btn_no_noise:
                // A new dialog is built on each click; it closes on back, on an outside touch or
                // on its confirm button, and does nothing else.
                final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View view1 = View.inflate(this, R.layout.dialog_setup_tip_scanqrc_no_light, null);
                dialog.setContentView(view1);
                view1.findViewById(R.id.btn_confirm_qrcscan_tip).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;


            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press confirm. A ticked checkbox stores
     * false for this user, and the tip is then not offered on later visits. When is_voxx is true
     * nothing is shown and the stored flag is left unchanged.
     */
    @Override
    public void showPromptView() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        if (getResources().getBoolean(R.bool.is_voxx)) {
            //voxx二维码首次配对不弹该窗口
        } else {
            View view = View.inflate(this, R.layout.dialog_setup_tip_scanqrc, null);
            dialog.setContentView(view);
            final CheckBox cb = (CheckBox) view.findViewById(R.id.cbx_remessge);
            view.findViewById(R.id.btn_confirm_qrcscan_tip).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.setPromptViewShow(!cb.isChecked());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * The width and height are not used; the bitmap is shown as it is and the buttons are
     * unlocked.
     */
    @Override
    public void setQrBitmapView(int width, int height, Bitmap bitmap) {
        mIvQrcode.setImageBitmap(bitmap);
        mBtnCanListen.setEnabled(true);
        mBtnNoNoise.setEnabled(true);
    }
}
