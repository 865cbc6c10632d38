/*
 * Shows the registration role picker. Each of the five role buttons stores a numeric user type
 * through the preference helper and then opens that role's benefits screen. The toolbar offers
 * back navigation and an information screen. onCreate must run its hooks in order: views are
 * looked up first, then the helper is built, then listeners are attached, because onListener uses
 * the views that setReference found and the click handlers use the helper. The stored type is how
 * the choice reaches later screens: the buyer and renter form, for example, reads it through
 * Utils.getUserType rather than from an Intent extra.
 */
package com.mitenix.android.controller.activities.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.BuyerBenefitsActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant.RenterBenefitsActivity;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.property_manager.PropertyManagerBenefitsActivity;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.realtors_broker.BrokerBenefitsActivity;
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.service_provider.ServiceProviderBenefitsActivity;
import com.mitenix.android.controller.activities.usertypeInformation.UserTypeInformation;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.utils.Utils;

public class RegistrationUserTypeActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBroker, btnBuyer, btnPropertyManager,
            btnRenter, btnServiceProvider;
    private ImageView imgBackBtn, imgInformationBtn;
    /**
     * Preference key for the chosen type. goOnBroker passes the same text as a literal, so all
     * five handlers write the same entry.
     */
    private static final String UserType = "userType";
    /**
     * Holds only the value read back after a choice, and is used just for the log line.
     */
    private String getUserType = null;
    private final String TAG = getClass().getSimpleName();
    private SharedPreferenceSetGet sharedPreferenceSetGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_type);
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        // Every id looked up here must exist in activity_registration_type. A missing one leaves
        // its field null, and the setOnClickListener call in onListener would then throw.
        btnBroker = (Button) findViewById(R.id.act_reg_type_btn_broker);
        btnBuyer = (Button) findViewById(R.id.act_reg_type_btn_buyer);
        btnPropertyManager = (Button) findViewById(R.id.act_reg_type_btn_propertyManager);
        btnRenter = (Button) findViewById(R.id.act_reg_type_btn_renter);
        btnServiceProvider = (Button) findViewById(R.id.act_reg_type_btn_ServiceProvider);
        imgBackBtn = (ImageView) findViewById(R.id.toolbar_back_image);
        imgInformationBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
    }


    @Override
    protected void initObjects() {
        sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onListener() {
        btnBroker.setOnClickListener(this);
        btnBuyer.setOnClickListener(this);
        btnPropertyManager.setOnClickListener(this);
        btnRenter.setOnClickListener(this);
        btnServiceProvider.setOnClickListener(this);
        imgBackBtn.setOnClickListener(this);
        imgInformationBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id to one handler per button. Any id not listed reaches the default
        // branch, and nothing happens.
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.toolbar_Image_InformationBtn:
                goToUserTypeInformation();
                break;
            case R.id.act_reg_type_btn_broker:
                goOnBroker();
                break;
            case R.id.act_reg_type_btn_buyer:
                goOnBuyer();
                break;
            case R.id.act_reg_type_btn_propertyManager:
                goOnPropertyManager();
                break;
            case R.id.act_reg_type_btn_renter:
                goOnRenter();
                break;
            case R.id.act_reg_type_btn_ServiceProvider:
                goOnServiceProvider();
            default:
                break;
        }
    }

    private void goToUserTypeInformation() {
        startActivity(new Intent(this, UserTypeInformation.class));
    }

    private void openTerms() {
    }

    /*
     * Go on Broker
     */
    private void goOnBroker() {
        // The type is stored before startActivity is called. The mapping in this class is: broker
        // 2, buyer 3, property manager 1, renter 4, service provider 5.
        sharedPreferenceSetGet.setUSerType("userType", 2);
        startActivity(new Intent(this, BrokerBenefitsActivity.class));
        // Reading the type back after navigation only feeds the debug log. It has no effect on
        // which screen was opened.
        getUserType = Utils.getUserType(this);
        Utils.printLog(TAG, "Broker /Realtors" + getUserType);
    }

    /*
     * Go on Buyer
     */
    private void goOnBuyer() {
        // Uses the shared key constant with the buyer value 3, then opens the buyer benefits
        // screen.
        sharedPreferenceSetGet.setUSerType(UserType, 3);
        startActivity(new Intent(this, BuyerBenefitsActivity.class));
        getUserType = Utils.getUserType(this);
        Utils.printLog(TAG, "goOnBuyer" + getUserType);
    }

    /*
     * Go on Property Manager
     *
     */
    private void goOnPropertyManager() {
        sharedPreferenceSetGet.setUSerType(UserType, 1);
        startActivity(new Intent(this, PropertyManagerBenefitsActivity.class));
        getUserType = Utils.getUserType(this);
        Utils.printLog(TAG, "goOnPropertyManager" + getUserType);
    }

    /*
     * Go on Renter
     *
     */
    private void goOnRenter() {
        sharedPreferenceSetGet.setUSerType(UserType, 4);
        startActivity(new Intent(this, RenterBenefitsActivity.class));
        getUserType = Utils.getUserType(this);
        Utils.printLog(TAG, "goOnRenter" + getUserType);
    }

    /*
     * Go on Service Provider
     */
    private void goOnServiceProvider() {
        sharedPreferenceSetGet.setUSerType(UserType, 5);
        startActivity(new Intent(this, ServiceProviderBenefitsActivity.class));
        getUserType = Utils.getUserType(this);
        Utils.printLog(TAG, "goOnServiceProvide" + getUserType);
    }
}
