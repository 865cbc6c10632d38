/*
 * Admin dashboard that routes each button to an admin screen or to a "coming soon" toast. onCreate
 * wires the views and listeners, then starts a GetLatestVersion task. As a VolleyResponseCallback,
 * it caches the raw response under "UserLoginInfo" only when the parsed result is "success". Back
 * sends the whole task to the background instead of closing the dashboard.
 */
package com.mitenix.android.controller.activities.homepage.admin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.accounting.AdminAccountAgentReportsActivity;
import com.mitenix.android.controller.activities.admin.agents.AgentListActivity;
import com.mitenix.android.controller.activities.admin.realtorproptymgrs.RealtorNProptyMgrsListActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AddNewPropertyActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.utils.GetLatestVersion;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

public class AdminHomeActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback{

    private final String TAG = getClass().getSimpleName();
    private ImageView btnAccount;
    private Button btnManageRealtorNPropertyManger, btnManageAgentAccount, btnCheckDL, btnCreateDisCountCode, btnAccounting;
    private SharedPreferenceSetGet setGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);
        // Views must be found before onListener registers clicks on them.
        setReference();
        initObjects();
        onListener();
        // The task starts only after the views and listeners are ready.
        new GetLatestVersion(this).execute();
    }

    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) keeps this activity alive behind the launcher instead of finishing
        // it, so Back never returns to an earlier screen.
        moveTaskToBack(true);
    }

    @Override
    protected void setReference() {
        btnAccount = (ImageView) findViewById(R.id.act_realtorHome_btn_account);
        btnManageRealtorNPropertyManger = (Button) findViewById(R.id.btnMngRealtorPropManagers);
        btnManageAgentAccount = (Button) findViewById(R.id.btnAddAgents);
        btnCheckDL = (Button) findViewById(R.id.btnCheckLicense);
        btnCreateDisCountCode = (Button) findViewById(R.id.btnDiscountCode);
        btnAccounting = (Button) findViewById(R.id.btnAccounting);
    }

    @Override
    protected void initObjects() {
        // setGet is created here, so onResponse relies on onCreate having already run initObjects.
        setGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onListener() {
        btnAccount.setOnClickListener(this);
        btnManageRealtorNPropertyManger.setOnClickListener(this);
        btnManageAgentAccount.setOnClickListener(this);
        btnCheckDL.setOnClickListener(this);
        btnCreateDisCountCode.setOnClickListener(this);
        btnAccounting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in onListener can reach this switch.
        switch (v.getId()) {
            case R.id.btnMngRealtorPropManagers:
                goToRealtorNManagerListActivity();
                break;
            case R.id.btnAddAgents:
                goToAgentListActivity();
                break;
            case R.id.btnCheckLicense:
                gotoChackLicense();
                break;
            case R.id.btnAccounting:
                gotoAccountingPage();
                break;
            case R.id.btnDiscountCode:
                Utils.showToast(this, getString(R.string.coming_soon));
                break;
            case R.id.tv_realtorSharingApp:
                realtorSharingAppWithFriends();
                break;
            case R.id.act_realtorHome_btn_account:
                userSettingActivity();
                break;
        }
    }

    /**
     * License checking is not wired to a screen; it shows the same toast as the discount code
     * button.
     */
    private void gotoChackLicense() {
            Utils.showToast(this, getString(R.string.coming_soon));
    }

    private void gotoAccountingPage() {
        Intent mIntent = new Intent(this, AdminAccountAgentReportsActivity.class);
        // The target screen gets the boolean extra "accounting" set to true.
        mIntent.putExtra("accounting", true);
        startActivity(mIntent);
    }

    private void realtorSharingAppWithFriends() {
        // The second argument is the string "1", built from the int 1.
        Utils.shareAppWithFriends(this, String.valueOf(1));
    }

    private void addNewProperty() {
        Intent mIntent = new Intent(this, AddNewPropertyActivity.class);
        mIntent.putExtra("RealtorsHomeActivity", TAG);
        startActivity(mIntent);
    }

    private void goToRealtorNManagerListActivity() {
        Intent mIntent = new Intent(this, RealtorNProptyMgrsListActivity.class);
        Bundle bundle = new Bundle();
        // The key and the value are both "AdminHomeActivity", since TAG is this class's simple
        // name.
        bundle.putString("AdminHomeActivity", TAG);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    private void goToAgentListActivity() {
        Intent mIntent = new Intent(this, AgentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("AdminHomeActivity", TAG);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    private void userSettingActivity() {
        Intent mIntent = new Intent(this, SettingsActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onResponse(String result) {
        Log.d("tAG", result);
        try {
            Gson gson = new Gson();
            ApiResponse mApiResponse = gson.fromJson(result, ApiResponse.class);
            // The comparison is case-sensitive. A null result throws here and is caught below, so
            // nothing gets stored.
            if (mApiResponse.getResult().equals("success")) {
                setGet.setResponse("UserLoginInfo", result);
            }
        } catch (Exception e) {
            // Malformed JSON or a missing result field leaves the cached login info unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored: there is no log, no toast and no change to stored data.
     */
    @Override
    public void onError(String arg) {

    }

}
