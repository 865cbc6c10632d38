/*
 * Shows the address from the stored user record and asks whether the user has lived there less
 * than two years or longer, then routes to the next identity step. onCreate binds the views,
 * builds the preferences helper, reads the JSON record saved under "UserInfoData" to fill the
 * address and attemptResult, and then wires the clicks. The Next button reads the label of the
 * checked radio button. The shorter option opens PreviousAddressActivity; otherwise attemptResult
 * chooses between UserBackgroundIdentityCheckActivity and a BackgroundManager run, and the two
 * callback methods send the user to BuyerHomeActivity.
 */
package com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.backgroundinvestigation.BackgroundManager;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;

public class PersonBackgroundAddressActivity extends BaseActivity implements View.OnClickListener, BackgroundManager.BackgroundSuccessFailureCallback

{
    private final String TAG = getClass().getSimpleName();

    private TextView tvAddress, tvUserStreet;
    private Button btnNext;
    private ImageView backBtn;
    private RadioGroup radioGroup;
    private RadioButton rdBtnLessThan2Year, rdBtnMoreThan2Year;
    private SharedPreferenceSetGet setGet;
    private String mUserAddress;
    private Data userInfoModel;
    /**
     * Holds the record's attempt result, or "0" when the record has none. It stays empty if the
     * record cannot be read, and since empty is not "2", Next then still opens
     * UserBackgroundIdentityCheckActivity.
     */
    private String attemptResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_background_address);
        setReference();
        // initObjects must run before getUserInformation, which reads through setGet. setReference
        // must also run first so that the address views exist when they are filled.
        initObjects();
        getUserInformation();
        onListener();
    }

    @Override
    protected void setReference() {
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        rdBtnLessThan2Year = (RadioButton)findViewById(R.id.rdBtnLessThan2Year);
        rdBtnMoreThan2Year = (RadioButton)findViewById(R.id.rdBtnMoreThan2Year);
        tvAddress = (TextView)findViewById(R.id.act_bg_address);
        btnNext = (Button)findViewById(R.id.act_bg_btnNext);
        backBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tvUserStreet = (TextView)findViewById(R.id.act_bg_addressStreet);
    }

    @Override
    protected void initObjects()
    {
        setGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onListener()
    {
        btnNext.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }
    private void getUserInformation()
    {

        try
        {
            Gson gson = new Gson();
            // If nothing is stored, Gson returns null and the next line throws. The catch below
            // absorbs it, so the address views stay unset and attemptResult stays empty.
            userInfoModel  = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

            if (userInfoModel.getAttemptResult() != null){
                attemptResult = userInfoModel.getAttemptResult();
            } else {
                attemptResult = "0";
            }

            // For city Austin, state TX and zip 78701 this gives "Austin, TX, 78701". A missing
            // part prints as "null".
            mUserAddress = userInfoModel.getCity() + ", " + userInfoModel.getState() + ", " +  userInfoModel.getZipcode();
            tvAddress.setText(mUserAddress);
            tvUserStreet.setText(userInfoModel.getAddress());

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.act_bg_btnNext:
                gotoNextStepForPersonIdentification();
                break;
        }
    }

    /*
    * goes to the previous address screen (PreviousAddressActivity) if less than 2 years is selected,
    * otherwise to UserBackgroundIdentityCheckActivity, or straight to the background investigation
    * when attemptResult is "2".
    * */
    private void gotoNextStepForPersonIdentification()
    {
        // The choice is made by comparing the label text, not the button id, so routing depends on
        // the shown label matching R.string.less_than_2_years, ignoring case.
        String radioValue  = ((RadioButton)findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
        if (radioValue.equalsIgnoreCase(getString(R.string.less_than_2_years)))
        {
            startActivity(new Intent(this, PreviousAddressActivity.class));
        } else {
            if (!attemptResult.equals("2")) {
                startActivity(new Intent(this, UserBackgroundIdentityCheckActivity.class));
            } else {
                // This activity implements BackgroundSuccessFailureCallback, and its two methods
                // below handle the end of the investigation.
                BackgroundManager backgroundManager = new BackgroundManager(this);
                backgroundManager.goForBackgroundInvestigation();
            }
        }
    }

    @Override
    public void backgroundCheckOnSuccess() {
        Utils.printLog(TAG, "Succes");
        Intent intent=new Intent(PersonBackgroundAddressActivity.this, BuyerHomeActivity.class);
        // Clearing the task leaves BuyerHomeActivity as the only activity, so Back cannot return
        // into the identity-check screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only the success path adds these two extras; the failure path starts the home screen
        // without them.
        intent.putExtra("key","data");
        intent.putExtra("isComingFromDriverLicense",true);
        startActivity(intent);
    }

    @Override
    public void backgroundCheckOnFailure() {
        Utils.printLog(TAG, "Fail");
        Intent intent=new Intent(PersonBackgroundAddressActivity.this, BuyerHomeActivity.class);
        // If BuyerHomeActivity is already in the task, CLEAR_TOP closes the activities above it
        // and returns to it. finish also removes this screen when no such instance exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
