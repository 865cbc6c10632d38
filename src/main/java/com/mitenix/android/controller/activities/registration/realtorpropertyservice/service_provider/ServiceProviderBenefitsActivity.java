package com.mitenix.android.controller.activities.registration.realtorpropertyservice.service_provider;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.realtors_broker.BrokerBenefitsActivity;

/**
 * What the app offers a service provider, with the "how it works" video and the way on to registration.
 */
public class ServiceProviderBenefitsActivity extends BrokerBenefitsActivity {

    @Override
    protected void initObjects() {
        tvTitle.setText(R.string.service_provider_benefits_title);
        tvBenefits.setText(R.string.service_provider_benefits);
    }
}
