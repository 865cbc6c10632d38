/*
 * Shows a tips screen that the user can leave only by answering Yes or No. The Yes and No buttons
 * report RESULT_OK or RESULT_CANCELED to the calling activity and then finish it. The toolbar back
 * arrow and the system back action both open a dialog asking for an answer instead of closing the
 * screen. Click handlers are attached through ButterKnife annotations, bound once in onCreate.
 */
package com.mitenix.android.controller.activities.homepage.buyerhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.view.CustomDialog;

public class BuyerTipsActivity extends BaseActivity {

    @BindView(R.id.btnBuyerTipYes)
    Button btnBuyerTipYes;
    @BindView(R.id.btnBuyerTipNo)
    Button btnBuyerTipNo;
    @BindView(R.id.toolbar_Image_backArrow)
    ImageView toolbar_Image_backArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_tips);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout; the base-class hooks run after binding.
        ButterKnife.bind(this);
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {

    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {

    }

    @OnClick(R.id.btnBuyerTipYes)
    public void onBuyerTipYesClick() {
        gotoBuyerActivity(true);
    }

    @OnClick(R.id.toolbar_Image_backArrow)
    public void onBuyerTipYesClic() {
        onBackPressed();
    }

    /**
     * Overrides back without calling super, so back never closes the activity; the non-cancelable
     * dialog stays until its OK button dismisses it.
     */
    @Override
    public void onBackPressed() {
        final CustomDialog customDialog = new CustomDialog();
        customDialog.showCustomAlertDialog(this, "",
                "Please answer No or Yes to the question at the end of the screen.",
                getString(R.string.ok), "");
        customDialog.setCanceableFalse();
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dialogDismiss();
            }
        });
    }

    @OnClick(R.id.btnBuyerTipNo)
    public void onBuyerTipNoClick() {
        gotoBuyerActivity(false);
    }

    /**
     * Sets the result code read by whoever started this activity for a result: true gives
     * RESULT_OK and false gives RESULT_CANCELED. It then finishes the activity.
     */
    public void gotoBuyerActivity(boolean isYes) {
        Intent intent = new Intent();
        if (isYes) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

}
