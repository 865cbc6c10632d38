/*
 * Shows the renter benefits screen and answers three taps. The toolbar arrow goes back, the
 * how-it-works button plays a fixed video through Utils, and the register button opens
 * CommonBuyerRenterActivity. onCreate looks up the views and then makes this activity the one
 * click listener, which routes each tap by view id.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.CommonBuyerRenterActivity;
import com.mitenix.android.utils.Utils;

public class RenterBenefitsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBackArrow;
    private Button btnHowItsWork, btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renter_benefits);
        // setReference must run before onListener, because onListener calls setOnClickListener on
        // the views found here, and those fields would still be null otherwise.
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        btnHowItsWork = (Button) findViewById(R.id.act_renter_HowItsWork);
        btnRegister = (Button) findViewById(R.id.act_renter_register);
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
        // Only the three ids registered in onListener arrive here, and any other id falls through
        // the switch without effect.
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.act_renter_HowItsWork:
                appWorkingTutorials();
                break;
            case R.id.act_renter_register:
                renter_registration();
                break;
        }

    }

    private void appWorkingTutorials() {
        Utils.playVideoToShowHowAppWorks(this, "https://www.youtube.com/watch?v=qCUYfLQ03KI");
    }

    private void renter_registration() {
        startActivity(new Intent(this, CommonBuyerRenterActivity.class));

    }

}
