/*
 * Asks the buyer about loan pre-approval during setup and decides where to go next. ButterKnife
 * binds the widgets and sends every click to onClick, where the two check boxes act as an
 * exclusive yes/no pair. Yes and the get-approved button show a coming-soon dialog whose OK leads
 * on, while no and the will-do-it button go on directly. gotoHomeActivity then uses the flag read
 * from the launching intent: when set, it clears a stored registration flag and starts
 * BuyerHomeActivity as a fresh task, and otherwise it returns to the previous screen.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;

public class LoanGetApprovedActivity extends BaseActivity {
    private final String TAG=getClass().getSimpleName();

    @BindView(R.id.btnWillDoItLetter)
    Button btnWillDoItLetter;
    @BindView(R.id.btnGetApproved)
    Button btnGetApproved;
    @BindView(R.id.toolbar_Image_backArrow)
    ImageView toolbar_Image_backArrow;
    @BindView(R.id.chkQualifiedNo)
    CheckBox chkQualifiedNo;
    @BindView(R.id.chkQualifiedYes)
    CheckBox chkQualifiedYes;


    private boolean isFromBuyerProfileAtRegistration;
    private SharedPreferenceSetGet setGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_get_approved);

        // Binding runs right after setContentView so the annotated fields are filled before any
        // click can reach onClick.
        ButterKnife.bind(this);
        setReference();
        getDataFromIntent();
        initObjects();
        onListener();
    }

    private void getDataFromIntent(){
        try {
            Utils.printLog(TAG,"Inside getDataFromIntent() ");
            // The flag stays false unless the extra is present and true, so a launch with no
            // extras, or with the extra set to false, makes gotoHomeActivity fall back to
            // onBackPressed.
            if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("FROM_BUYER_PROFILE_AT_REGISTRATION_TIME")) {
                isFromBuyerProfileAtRegistration = getIntent().getExtras().getBoolean("FROM_BUYER_PROFILE_AT_REGISTRATION_TIME");
            }
            Utils.printLog(TAG,"Inside getDataFromIntent() isFromBuyerProfileAtRegistration =>"+isFromBuyerProfileAtRegistration);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
    }

    @Override
    protected void initObjects() {
        // setGet is created during onCreate, before any click, so it exists by the time a click
        // reaches gotoHomeActivity.
        setGet=new SharedPreferenceSetGet(LoanGetApprovedActivity.this);
    }

    @Override
    protected void onListener() {
    }

    @OnClick({R.id.btnGetApproved, R.id.btnWillDoItLetter, R.id.toolbar_Image_backArrow, R.id.chkQualifiedYes, R.id.chkQualifiedNo}) public void onClick(View view){
        switch (view.getId()){
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.chkQualifiedYes:
                // Setting both boxes explicitly keeps one checked after either tap, since a check
                // box toggles itself on click and could otherwise leave both or neither checked.
                chkQualifiedNo.setChecked(false);
                chkQualifiedYes.setChecked(true);
                showCustomDialog();
                break;
            case R.id.chkQualifiedNo:
                chkQualifiedNo.setChecked(true);
                chkQualifiedYes.setChecked(false);
                gotoHomeActivity();
                break;
            case R.id.btnWillDoItLetter:
                gotoHomeActivity();
                break;
            case R.id.btnGetApproved:
                showCustomDialog();
                break;
        }
    }

    private void showCustomDialog(){
        final CustomDialog customDialog=new CustomDialog();
        customDialog.showCustomAlertDialog(this, "", "Coming Soon.", getString(R.string.ok), getString(R.string.empty_string));
        customDialog.setCanceableFalse();
        // OK closes the dialog first and then runs the same navigation as the no answer, so every
        // path out of this screen ends in gotoHomeActivity or back.
        customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dialogDismiss();
                gotoHomeActivity();
            }
        });
    }

    public void gotoHomeActivity() {
        if(isFromBuyerProfileAtRegistration) {
            setGet.setRegistrationFlag("buyer_renter_incomplete_final_registration", false);
            Utils.printLog(TAG,"Inside Going Buyer Home Activity From Loan Get Approved.");
            Intent mIntent = new Intent(this, BuyerHomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every earlier activity in the task, so
            // pressing back from the home screen cannot return into registration.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        }
        else{
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
