package com.mitenix.android.controller.activities.registration.realtorpropertyservice.property_manager;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.realtors_broker.BrokerBenefitsActivity;

/**
 * What the app offers a property manager, with the "how it works" video and the way on to registration.
 */
public class PropertyManagerBenefitsActivity extends BrokerBenefitsActivity {

    @Override
    protected void initObjects() {
        tvTitle.setText(R.string.property_manager_benefits_title);
        tvBenefits.setText(R.string.property_manager_benefits);
    }
}
