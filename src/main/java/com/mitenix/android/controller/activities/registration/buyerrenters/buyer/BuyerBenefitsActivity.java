/*
 * Shows the buyer benefits screen and routes its three taps: the toolbar back arrow closes the
 * screen, the how-it-works button hands a video address to a helper in Utils, and the register
 * button opens CommonBuyerRenterActivity. onCreate inflates the layout and then runs the base
 * class hooks in the order lookup, setup, listeners, so the click wiring only sees widgets that
 * were already found.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.CommonBuyerRenterActivity;
import com.mitenix.android.utils.Utils;

public class BuyerBenefitsActivity extends BaseActivity implements View.OnClickListener {
    private Button btnHowItsWork,btnRegister;
    private ImageView imgBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setReference, because findViewById searches this content
        // and would return null for every id without it.
        setContentView(R.layout.activity_buyer_benefits);

        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        btnHowItsWork = (Button) findViewById(R.id.act_buyer_HowItsWork);
        btnRegister = (Button) findViewById(R.id.act_buyer_register);
        imgBackArrow = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        btnRegister.setOnClickListener(this);
        btnHowItsWork.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three views wired in onListener reach this switch, and any other id falls
        // through with no effect.
        switch (v.getId()){
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.act_buyer_HowItsWork:
                appWorkingTutorials();
                break;
            case R.id.act_buyer_register:
                buyer_register();
                break;
        }
    }


    private void appWorkingTutorials() {
        Utils.playVideoToShowHowAppWorks(this,"https://www.youtube.com/watch?v=qCUYfLQ03KI");
    }
    private void buyer_register() {
        startActivity(new Intent(this, CommonBuyerRenterActivity.class));
    }
}
