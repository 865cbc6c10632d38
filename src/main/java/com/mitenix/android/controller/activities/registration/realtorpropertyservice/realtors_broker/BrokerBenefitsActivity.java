/*
 * Shows a title, a benefits text and two buttons from one shared layout, and routes clicks on
 * them. onCreate finds the views, fills the texts, then wires the listeners.
 * PropertyManagerBenefitsActivity and ServiceProviderBenefitsActivity reuse all of this and only
 * override initObjects with their own strings, so all three screens play the same video and open
 * the same next screen.
 */
package com.mitenix.android.controller.activities.registration.realtorpropertyservice.realtors_broker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.RealtorsFirstRegistrationActivity;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;

/**
 * What the app offers a broker or realtor, with the "how it works" video and the way on to registration.
 */
public class BrokerBenefitsActivity extends BaseActivity implements View.OnClickListener {
    private Button btnHowItsWork, btnRegister;
    private ImageView imgBackArrow;
    /**
     * Protected so the subclasses can set their own texts; both are null until setReference has
     * run.
     */
    protected TextView tvTitle, tvBenefits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtor_benefits);

        // The order matters: initObjects writes into the text views, so they must be found first,
        // and the subclass overrides of initObjects rely on the same order.
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        btnHowItsWork = (Button) findViewById(R.id.act_benefits_HowItsWork);
        btnRegister = (Button) findViewById(R.id.act_benefits_register);
        imgBackArrow = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tvTitle = (TextView) findViewById(R.id.act_benefits_tv_title);
        tvBenefits = (TextView) findViewById(R.id.act_benefits_tv_benefits);
    }

    @Override
    protected void initObjects() {
        tvTitle.setText(R.string.broker_benefits_title);
        tvBenefits.setText(R.string.broker_benefits);
    }

    @Override
    protected void onListener() {
        btnRegister.setOnClickListener(this);
        btnHowItsWork.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.act_benefits_HowItsWork:
                // Every subclass plays this same video address, since none of them overrides
                // onClick.
                Utils.playVideoToShowHowAppWorks(this, HostUrl.RealtorYouTubeUrl);
                break;
            // This screen is not finished here, so back from the first registration step returns
            // to it.
            case R.id.act_benefits_register:
                // The user type chosen on the previous screen is already stored; the first
                // registration step reads it.
                startActivity(new Intent(this, RealtorsFirstRegistrationActivity.class));
                break;
        }
    }
}
