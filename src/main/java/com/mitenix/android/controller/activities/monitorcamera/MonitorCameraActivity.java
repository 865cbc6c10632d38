/*
 * Shows a confirmation screen that names the signed-in user's email and closes when the back arrow
 * or OK is tapped. The email comes from the cached user record in shared preferences. onCreate
 * binds the views before getUserData runs, because getUserData writes into txtMonitorEmail.
 * initObjects does nothing here.
 */
package com.mitenix.android.controller.activities.monitorcamera;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.google.gson.Gson;

public class MonitorCameraActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnBack;
    private Button btnOk;
    private TextView txtMonitorEmail;

    /**
     * Email from the cached user record; it stays null if reading or parsing fails.
     */
    private String mEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_camera);
        setReference();
        getUserData();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        btnBack = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnOk = (Button) findViewById(R.id.btnOk);
        txtMonitorEmail = (TextView) findViewById(R.id.txtMonitorEmail);

    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        btnBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    /**
     * Reads the JSON stored under "UserInfoData", parses it into Data and formats its email into
     * the txt_monitor_email string. Any exception while reading, parsing or getting the email is
     * caught and printed, so the text view keeps whatever the layout gave it.
     */
    private void getUserData(){
        try {
            SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            mEmail = userInfo.getEmail();

                txtMonitorEmail.setText(String.format(getString(R.string.txt_monitor_email), mEmail));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Both the toolbar arrow and OK leave the screen the same way, through onBackPressed.
        switch (view.getId()){

            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.btnOk:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
