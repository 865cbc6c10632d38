/*
 * Shows the lock combination for the property set up in AddLockActivity and links to two lock help
 * pages. The property, including the programming code saved after the lock was added, is read from
 * shared preferences under "AddNewProperty". Both help buttons open LockWebViewActivity with an
 * asset HTML path. The installation page sets a boolean extra under an empty key so it loads
 * directly. The Wi-Fi page gets the programming code to fill in. Next and the back arrow both
 * simply go back.
 */
package com.mitenix.android.controller.activities.addlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;

public class LockInstructionActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private Button btn_Install_instruction, btn_ConnectLockInternet, btn_Next_Step;
    private ImageView btnBack;
    private TextView tv_combinationCode;
    private String propertyAddress,propertyId;
    private final String TAG = getClass().getSimpleName();
    private PropertiesInfoModel propertyModelDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_instruction);
        // Views are bound before getDataFromPropertyModelAndSetAddress, which writes the
        // combination into tv_combinationCode.
        setReference();
        initObjects();
        onListener();
        getDataFromPropertyModelAndSetAddress();

    }

    /**
     * All data is stored under the AddNewProperty key by the previous activity
     */
    private void getDataFromPropertyModelAndSetAddress() {

        try {
            Gson gson = new Gson();
            // If the stored JSON is missing or unreadable the exception is only printed and the
            // combination text stays as laid out.
            propertyModelDetails = gson.fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "getting data from Previous Activity " + new Gson().toJson(propertyModelDetails));
            propertyId =propertyModelDetails.getPropertyId();
            tv_combinationCode.setText(propertyModelDetails.getLockCombination());
            propertyAddress = propertyModelDetails.getAddress()+" \n"+propertyModelDetails.getCity()+", "+propertyModelDetails.getState()+", "+propertyModelDetails.getZipcode();
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    @Override
    protected void setReference() {
        btnBack = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        tv_combinationCode = (TextView) findViewById(R.id.tv_combinationCode);
        btn_Install_instruction = (Button) findViewById(R.id.btn_Install_instruction);
        btn_ConnectLockInternet = (Button) findViewById(R.id.btn_ConnectLockInternet);
        btn_Next_Step = (Button) findViewById(R.id.btn_Next_Step);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        btn_Next_Step.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btn_Install_instruction.setOnClickListener(this);
        btn_ConnectLockInternet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btn_Install_instruction:
                openPdfFileToInstallationInstruction();
                break;
            case R.id.btn_ConnectLockInternet:
                openPdfConnectLockToInternet();
                break;
            case R.id.btn_Next_Step:
                // Next does the same as the back arrow.
                onBackPressed();
                break;
        }

    }

    private void openPdfConnectLockToInternet() {
        Intent intent = new Intent(this, LockWebViewActivity.class);
        intent.putExtra("path", "file:///android_asset/lock_wifi.html");
        // The Wi-Fi page needs this code substituted into its HTML; no boolean extra is set, so
        // LockWebViewActivity takes the templated branch.
        intent.putExtra("programmingCode", propertyModelDetails.getProgrammingCode());
        startActivity(intent);
    }

    private void openPdfFileToInstallationInstruction() {
        Intent intent = new Intent(this, LockWebViewActivity.class);
        intent.putExtra("path", "file:///android_asset/install_lock.html");
        // LockWebViewActivity reads this boolean under the empty key; true makes it load the path
        // as a URL without any substitution.
        intent.putExtra("", true);
        startActivity(intent);
    }
}
