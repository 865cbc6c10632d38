/*
 * Presents a special offer screen with buttons to play a how-it-works video and to open the
 * product offer list. It may receive a property under "AddNewProperty" plus a flag saying whether
 * the caller was the realtor property screen; both pass on unchanged to ProductOfferListActivity.
 * When a property was received, leaving this screen saves it with paid "0" and status "2" to
 * shared preferences and returns to RealtorsPropertyActivity instead of simply going back.
 */
package com.mitenix.android.controller.activities.packegeandrates;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SpecialOfferActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private ImageView btnBack;
    private Button btn_ViewMitenixSystem,
            btn_howItsWorks;

    private String sellerEmail;
    private Validator validator;
    private CustomDialog customDialog;
    private PropertiesInfoModel propertiesInfoModel;
    private Data userInfo;
    /**
     * Created with the activity as context at construction; this one instance both reads the user
     * record and writes the property on back.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Read from the intent only when a property is present; otherwise it stays false.
     */
    private boolean isComingFromRealtorPropertyActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer);
        getDataFromPreviousActivity();
        setReference();
        getUserData();
        initObjects();
        onListener();
    }


    @Override
    protected void setReference() {
        btn_ViewMitenixSystem = (Button) findViewById(R.id.btn_ViewMitenixSystem);
        btn_howItsWorks = (Button) findViewById(R.id.btn_howItsWorks);
        btnBack = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
    }


    @Override
    protected void initObjects() {
        validator = new Validator();
        customDialog = new CustomDialog();
        btnBack.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onListener() {
        btn_ViewMitenixSystem.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btn_howItsWorks.setOnClickListener(this);

    }

    private void getDataFromPreviousActivity() {
        // Both extras are read only when the "AddNewProperty" parcelable exists, so for a plain
        // entry propertiesInfoModel stays null and onBackPressed just closes the screen.
        if ((getIntent().getExtras() != null) && getIntent().getExtras().getParcelable("AddNewProperty") != null) {
            this.propertiesInfoModel = getIntent().getExtras().getParcelable("AddNewProperty");
            isComingFromRealtorPropertyActivity = getIntent().getExtras().getBoolean("is_coming_from_realtor_propertY_activity");
            Utils.printLog(TAG, "At Special offer Activity " + new Gson().toJson(propertiesInfoModel));
        }

    }

    /**
     * Parses the cached user JSON into userInfo; on any exception userInfo keeps its previous
     * value, which is null on first run.
     */
    private void getUserData() {
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.btn_howItsWorks:
                openVideoToShowAppHowWorks();
                break;

            case R.id.btn_ViewMitenixSystem:
                goToPackageAndRates();
                break;
        }
    }

    private void openVideoToShowAppHowWorks() {
        Utils.playVideoToShowHowAppWorks(this, "https://www.youtube.com/watch?v=qCUYfLQ03KI");
    }


    private void goToPackageAndRates() {
        Intent intent = new Intent(this, ProductOfferListActivity.class);
        intent.putExtra("AddNewProperty", propertiesInfoModel);
        // The key, including its letter casing, must match what getDataFromPreviousActivity reads,
        // or the flag arrives as false.
        intent.putExtra("is_coming_from_realtor_propertY_activity", isComingFromRealtorPropertyActivity);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (propertiesInfoModel == null){
            super.onBackPressed();
        }else {
            // The property is saved as JSON under "AddNewProperty" with HTML escaping off, so
            // characters such as < and & stay literal. RealtorsPropertyActivity then starts with
            // the refresh and manage-property flags; CLEAR_TOP clears any activities above an
            // existing instance, and finish closes this one.
            propertiesInfoModel.setPaid("0");
            propertiesInfoModel.setStatus("2");
            setGet.setResponse("AddNewProperty", new GsonBuilder().disableHtmlEscaping().create().toJson(propertiesInfoModel));
            Intent intent = new Intent(SpecialOfferActivity.this, RealtorsPropertyActivity.class);
            intent.putExtra("refresh_datea", true);
            intent.putExtra("go_to_manage_property_activity", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }
}
