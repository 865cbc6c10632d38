/*
 * The welcome screen sends the user to login, registration, a how-it-works video or a language
 * picker, each chosen in onClick by the tapped view's id. onCreate sets the layout and then calls
 * setReference, initObjects and onListener in that order. onListener attaches this activity as
 * click listener to the views that setReference looks up, so swapping those two calls would cause
 * a NullPointerException. onCreate also logs the device token and device id.
 */
package com.mitenix.android.controller.activities.welcome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.login.LoginActivity;
import com.mitenix.android.controller.activities.registration.RegistrationUserTypeActivity;
import com.mitenix.android.utils.LanguagePickerUtils;
import com.mitenix.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    private TextView tvPatentPending;

    private Button btnLogin;
    private Button btnRegister;
    private Button btnHowSeeWork;
    private TextView tvChooseLanguage;

    private ProgressDialog mProgressDialog;

    private Cursor videocursor;
    private int video_column_index;
    int count;

    private List<String> videosList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setReference, because findViewById only finds views once
        // the content view exists.
        setContentView(R.layout.activity_welcome);

        setReference();
        initObjects();
        onListener();
        UserAddDeivecToken();
    }

    /**
     * Only reads the device token and device id through Utils and writes both to the log; nothing
     * is sent or stored here.
     */
    private void UserAddDeivecToken() {
        String deviceToken = Utils.getDeviceToken();
        String androd = Utils.getDeviceId(this);
        Utils.printLog(TAG, "device token " + deviceToken);
        Utils.printLog(TAG, "android " + androd);
    }


    @Override
    protected void setReference() {
        btnLogin = (Button) findViewById(R.id.act_welcome_btn_login);
        btnRegister = (Button) findViewById(R.id.act_welcome_btn_register);
        btnHowSeeWork = (Button) findViewById(R.id.act_welcome_btn_works);
        tvChooseLanguage = (TextView) findViewById(R.id.act_welcom_tv_Choose_Language);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnHowSeeWork.setOnClickListener(this);
        tvChooseLanguage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed falls to default and does nothing, so a new clickable view needs its
        // own case as well as a listener in onListener.
        switch (v.getId()) {
            case R.id.act_welcome_btn_works:
                showsAppHowWorks();
                break;

            case R.id.act_welcome_btn_register:
                goOnRegister();
                break;

            case R.id.act_welcome_btn_login:
                goToLoginActivity();
                break;

            case R.id.act_welcom_tv_Choose_Language:
                chooseLanguage();
                break;

            default:
                break;
        }
    }

    private void chooseLanguage() {
        LanguagePickerUtils.showLanguageToast(this);
    }


    /**
     * this is for showing the app working demo video
     */
    private void showsAppHowWorks() {
        // Passes a fixed video address to Utils, which handles the playback.
        Utils.playVideoToShowHowAppWorks(this, "https://www.youtube.com/watch?v=qCUYfLQ03KI");
    }

    /**
     * registration
     */
    private void goOnRegister() {
        // Starts registration without extras and doesn't finish this activity, so Back returns to
        // the welcome screen.
        Intent registration = new Intent(this, RegistrationUserTypeActivity.class);
        startActivity(registration);
    }

    /**
     * this is for go to log in activity
     */
    private void goToLoginActivity() {
        Intent login = new Intent(this, LoginActivity.class);
        startActivity(login);
    }
}
