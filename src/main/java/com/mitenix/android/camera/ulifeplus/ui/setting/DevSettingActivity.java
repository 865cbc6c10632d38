/*
 * Runs the settings screen for one camera. A presenter loads the device state and reports back
 * through the View methods here: toggles are set from that state, and sections are shown or hidden
 * from the device's capability flags. Toggle changes and row taps go the other way, to the
 * presenter or to sub-screens that get mPresenter.mDeviceId. The stored login user's type decides
 * who may open motion settings. A 40-second timer is kept in the app-wide CIWAOAPP slot and closes
 * every activity when it expires while the app is in the background.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.alexa.AlexaActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.move.SettingMoveMotionActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.night.SettingNightActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.record.TFRecordActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.share.ShareActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.sound.SettingSoundMotionActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.temp.TempSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.WifiSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.CountDownTimerUtil;
import com.mitenix.android.camera.ulifeplus.views.CommonItemMotionView;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;
import com.obravia.platform.device.domain.DevParamInfo;

public class DevSettingActivity extends BaseActivity<DevSettingPresenter> implements DevSettingContract.View, SettingItemView.OnCheckedChangeListener {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.ll_part_hard)
    LinearLayout mLlPartHard;
    @BindView(R.id.ll_part_info)
    LinearLayout mLlPartInfo;
    @BindView(R.id.ll_part_camera)
    LinearLayout mLlPartCamera;
    LinearLayout mLlPartTf;
    @BindView(R.id.siv_cloud)
    SettingItemView mSivCloud;
    @BindView(R.id.siv_camera_switch)
    SettingItemView mSivCameraSwitch;
    @BindView(R.id.siv_pir)
    SettingItemView mSivPir;
    @BindView(R.id.siv_mic)
    SettingItemView mSivMic;
    @BindView(R.id.siv_mirror)
    SettingItemView mSivMirror;
    @BindView(R.id.siv_net)
    SettingItemView mSivNet;
    @BindView(R.id.siv_tf_record)
    SettingItemView mSivTfRecord;
    @BindView(R.id.siv_led)
    SettingItemView mSivLed;
    @BindView(R.id.siv_night)
    SettingItemView mSivNight;
    @BindView(R.id.siv_dev_info)
    SettingItemView mSivDevInfo;
    @BindView(R.id.siv_gallery)
    SettingItemView mSivGallery;
    @BindView(R.id.siv_share)
    SettingItemView mSivShare;
    @BindView(R.id.siv_time_setting)
    SettingItemView mSivTimeSetting;
    @BindView(R.id.activity_dev_setting)
    LinearLayout mActivityDevSetting;
    @BindView(R.id.siv_del_dev)
    Button mSivDelDev;
    @BindView(R.id.ll_part_cloud)
    LinearLayout mLlPartCloud;
    @BindView(R.id.siv_wifi_setting)
    SettingItemView mSivWifiSetting;
    @BindView(R.id.siv_tf_record_click_item)
    SettingItemView mSivTfRecordClickItem;
    @BindView(R.id.civ_record_time)
    CommonItemMotionView mCivRecordTime;
    @BindView(R.id.siv_move_motion)
    SettingItemView mSivMoveMotion;
    @BindView(R.id.siv_audio_motion)
    SettingItemView mSivAudioMotion;
    @BindView(R.id.siv_humiture_alarm)
    SettingItemView sivHumitureAlarm;
    @BindView(R.id.siv_temp_alarm)
    SettingItemView mSivTempAlarm;
    @BindView(R.id.ll_part_nor_motion)
    LinearLayout mLlPartNorMotion;
    @BindView(R.id.siv_light_time)
    SettingItemView mSivLightTime;
    @BindView(R.id.siv_soothing_music)
    SettingItemView mSivSoothingMusic;
    @BindView(R.id.ll_part_light)
    LinearLayout mLlPartLight;
    @BindView(R.id.ll_part_share)
    LinearLayout mLlPartShare;
    @BindView(R.id.siv_alexa)
    SettingItemView mSivAlexa;
    @BindView(R.id.siv_push_notification)
    SettingItemView siv_push_notification;

    /**
     * Set only through isHavePackage(boolean) from the presenter, and read when the cloud row is
     * tapped; until the presenter reports, it is false and the tap opens the package purchase
     * screen.
     */
    boolean isHavePackage = false;
    /**
     * Becomes true in getLoginUserDeatils when the stored user type is "2" and is never reset; it
     * gates the motion-detection sub-screen.
     */
    boolean isRealtor = false;
    boolean isInstaller = false;
    /**
     * The timer this instance started, kept separately from the app-wide slot so onDestroy
     * releases this screen's own timer even if another screen has replaced the shared one.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Launches the DevSettingActivityCM subclass rather than this class, passing the device id
     * under "EXTRA_DEVICE_ID"; getIntentExtras here reads nothing from the intent.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    /**
     * The order is: title, listeners on the seven toggles, presenter requests, user role, then a
     * final pass that hides unused rows. The role is read synchronously here, so isRealtor is
     * already decided before any row can be tapped.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting);
        mRightImg.setVisibility(View.GONE);


        mSivCameraSwitch.setOnCheckedChangeListener(this);
        mSivPir.setOnCheckedChangeListener(this);
        mSivMic.setOnCheckedChangeListener(this);
        mSivNet.setOnCheckedChangeListener(this);
        mSivTfRecord.setOnCheckedChangeListener(this);
        mSivLed.setOnCheckedChangeListener(this);
        mSivMirror.setOnCheckedChangeListener(this);
        // setRecTimeShow is empty, so this row stays hidden whatever record time getRecTime
        // produces.
        mCivRecordTime.setVisibility(View.GONE);
        mSivAlexa.setVisibility(View.GONE);

        mPresenter.requestData();
        mPresenter.getRecTime();
        getLoginUserDeatils();
        hideButtonsVisibilty();

    }

    /**
     * These rows stay hidden for the life of the screen: showDevCapView also only ever sets light
     * time, music, Alexa, camera switch, mic and LED to GONE, and nothing here touches the
     * push-notification row again.
     */
    private void hideButtonsVisibilty() {
        mSivAlexa.setVisibility(View.GONE);
        mSivSoothingMusic.setVisibility(View.GONE);
        mSivLightTime.setVisibility(View.GONE);
        mSivCameraSwitch.setVisibility(View.GONE);
        mSivMic.setVisibility(View.GONE);
        mSivLed.setVisibility(View.GONE);

        siv_push_notification.setVisibility(View.GONE);

    }

    @Override
    protected void onStart() {
        Utils.printLog("TAG", "== Inside PlayActivity onStart() ");
        super.onStart();
        cancelCountDownTimer();
        startCountDownTimer();

    }

    // Restarts itself while the app is in the foreground; once in the background all activities are closed.
    private void startCountDownTimer() {
        // Runs 40000 ms with 1000 ms ticks; each tick only logs whole seconds left, for example
        // 25400 ms prints 25.
        CountDownTimer downTimer = new CountDownTimer(40000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Utils.printLog("Play Activity ", "on onTick() =>>" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                try {
                    // Checked only when a 40-second period ends, so the app is closed between 0
                    // and 40 seconds after it goes to the background.
                    if (Utils.isAppIsInBackground(DevSettingActivity.this)) {
                        Utils.printLog("Play Activity ", "on  isAppIsInBackground onFinish()>>");
                        if (AppManager.getAppManager() != null) {
                            AppManager.getAppManager().finishAllActivity();
                        }

                        CountDownTimerUtil.cancelCountDownTimer();

                    } else {
                        Utils.printLog("Play Activity ", "on  Time onFinish()>>");
                        // In the foreground the shared timer (normally this one, already finished)
                        // is cancelled and a new 40-second timer replaces both the shared slot and
                        // mCountDownTimer, so checking continues indefinitely.
                        cancelCountDownTimer();
                        startCountDownTimer();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.start();
        // Stored app-wide so cancelCountDownTimer from any screen can stop it, and locally for
        // onDestroy.
        CIWAOAPP.getInstance().setCountDownTimer(downTimer);
        mCountDownTimer = downTimer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this screen's own timer is stopped; one stored since by another screen keeps running.
        if (CIWAOAPP.getInstance() != null) {
            CIWAOAPP.getInstance().releaseCountDownTimer(mCountDownTimer);
        }
        mCountDownTimer = null;
    }

    /**
     * Cancels whatever timer is in the shared slot, which may belong to another screen, not
     * necessarily mCountDownTimer. Missing app instance or timer means nothing happens; any
     * exception from cancel is logged.
     */
    void cancelCountDownTimer() {
        Utils.printLog("Play Activity ", "on  cancelCountDownTimer ()>>");
        if (CIWAOAPP.getInstance() != null) {

            if (CIWAOAPP.getInstance().getCountDownTimer() != null) {
                try {
                    CountDownTimer timer = CIWAOAPP.getInstance().getCountDownTimer();
                    if (timer != null) {
                        timer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Clicks are dispatched on view id; a bound view whose id matches no case below does nothing.
     */
    @OnClick({2131756794, 2131756795, 2131756797, 2131756799, 2131756813, 2131756784, 2131756788, 2131755920,
            2131756791, 2131755919, 2131755733, 2131756807, 2131756801, 2131756790, 2131756793, 2131756798,
            R.id.siv_tf_record_click_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_gallery:
                GalleryActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_del_dev:

                // The device is unbound only from the positive button; the dialog is dismissed
                // first, and cancel just dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_device);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.unbindDev();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.siv_dev_info:
                DevInfoActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_share:
                ShareActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_cloud:
                // Subscribers go to their order details; everyone else goes to the package
                // purchase screen.
                if (isHavePackage) {
                    PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
                } else {
                    CloudPackageActivity.startActivity(this, mPresenter.mDeviceId);
                }
                break;
            case R.id.siv_night:
                SettingNightActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_time_setting:

                TimeSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_wifi_setting:
                WifiSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_alexa:
                // Unlike the other sub-screens, the Alexa screen is started without a device id.
                AlexaActivityCM.startActivity(this);
                break;
            case R.id.siv_soothing_music:
                SoothingMusicActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_light_time:
                SettingLightActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_move_motion:
                // Non-realtors, including users whose stored info could not be read, get an alert
                // instead of the screen.
                if (isRealtor) {
                    SettingMoveMotionActivityCM.startActivity(this, mPresenter.mDeviceId);
                } else {
                    Utils.showAlertMessage(this, null, "Only the realtor or property manager can modify this function.", "", 1);
                }
                break;
            case R.id.siv_audio_motion:
                SettingSoundMotionActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_temp_alarm:
                TempSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_tf_record_click_item:
                TFRecordActivity.startActivity(this, mPresenter.mDeviceId);
                break;
        }

    }

    /**
     * Reads the JSON saved under "UserInfoData" and parses it with Gson into Data, then compares
     * the type as a string. If nothing is stored, Gson returns null for the null string, getType
     * throws, and the catch leaves both flags false. A type of "2" sets only isRealtor; "8" sets
     * only isInstaller.
     */
    private void getLoginUserDeatils() {
        try {
            SharedPreferenceSetGet mSharedPreferenceSetGet = new SharedPreferenceSetGet(this);
            Gson mGson = new Gson();
            Data userInfoData = mGson.fromJson(mSharedPreferenceSetGet.getResponse("UserInfoData", null), Data.class);
            // Account type 2: realtor, 8: installer
            if (userInfoData.getType().equals(String.valueOf(2))) {
                isRealtor = true;
            }
            if (userInfoData.getType().equals(String.valueOf(8))) {
                isInstaller = true;
            }
        } catch (Exception m) {
            m.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(SettingItemView v, boolean isChecked) {
        // Forwards the new state to the matching presenter call by view id; ids other than the
        // seven registered toggles are ignored.
        switch (v.getId()) {
            case R.id.siv_camera_switch:
                mPresenter.cameraSwitch(isChecked);
                break;
            case R.id.siv_pir:
                mPresenter.pir(isChecked);
                break;
            case R.id.siv_mic:
                mPresenter.mic(isChecked);
                break;
            case R.id.siv_net:
                mPresenter.net(isChecked);
                break;
            case R.id.siv_tf_record:
                mPresenter.tfRecord(isChecked);
                break;
            case R.id.siv_led:
                mPresenter.led(isChecked);
                break;
            case R.id.siv_mirror:
                mPresenter.mirror(isChecked);
                break;
        }
    }

    /**
     * These View callbacks let the presenter push device state into the toggles, one method per
     * toggle.
     */
    @Override
    public void cameraSwitchView(boolean isChecked) {
        mSivCameraSwitch.setChecked(isChecked);
    }

    @Override
    public void pirView(boolean isChecked) {
        mSivPir.setChecked(isChecked);
    }

    @Override
    public void micView(boolean isChecked) {
        mSivMic.setChecked(isChecked);
    }

    @Override
    public void netView(boolean isChecked) {
        mSivNet.setChecked(isChecked);
    }

    @Override
    public void tfRecordView(boolean isChecked) {
        mSivTfRecord.setChecked(isChecked);
    }

    @Override
    public void ledView(boolean isChecked) {
        mSivLed.setChecked(isChecked);
    }

    @Override
    public void mirrorView(boolean isChecked) {
        mSivMirror.setChecked(isChecked);
    }

    @Override
    public void showDevParamInfo(DevParamInfo info) {

    }

    /**
     * Hides every section except cloud. It is also the starting layout for showDevCapView when no
     * capability data exists.
     */
    @Override
    public void showSharedDevView() {
        mLlPartLight.setVisibility(View.GONE);
        mLlPartCamera.setVisibility(View.GONE);
        mLlPartCloud.setVisibility(View.VISIBLE);
        mLlPartHard.setVisibility(View.GONE);
        mSivTfRecord.setVisibility(View.GONE);
        mLlPartInfo.setVisibility(View.GONE);
        mSivTfRecordClickItem.setVisibility(View.GONE);
        mLlPartShare.setVisibility(View.GONE);
        mLlPartNorMotion.setVisibility(View.GONE);
    }

    @Override
    public void showDevCapView(Device dev, DevCap devCap) {
        // Without capability data, the shared layout is shown with share and info added back and
        // time setting hidden, leaving cloud, share and info visible.
        if (devCap == null) {
            showSharedDevView();
            mLlPartShare.setVisibility(View.VISIBLE);
            mLlPartInfo.setVisibility(View.VISIBLE);
            mSivTimeSetting.setVisibility(View.GONE);
        } else {
            // The section container follows any of the three flags; each row's own visibility is
            // set separately below.
            if (devCap.hasLightFlag || devCap.isSupportLullaby || devCap.isSupportAlexaSkills) {
                mLlPartLight.setVisibility(View.VISIBLE);
                mSivLightTime.setVisibility(devCap.hasLightFlag ? View.GONE : View.GONE);
                mSivSoothingMusic.setVisibility(devCap.isSupportLullaby ? View.GONE : View.GONE);
                mSivAlexa.setVisibility(devCap.isSupportAlexaSkills ? View.GONE : View.GONE);
            } else {
                mLlPartLight.setVisibility(View.GONE);
            }


            // The section appears if any one detection flag is set, and only the matching rows
            // show; for example, only hasPir true gives a section holding just the PIR row.
            if (devCap.hasMotionDetection || devCap.hasVoiceDetection || devCap.hasPir || devCap.hasTemp) {
                mLlPartNorMotion.setVisibility(View.VISIBLE);
                mSivMoveMotion.setVisibility(devCap.hasMotionDetection ? View.VISIBLE : View.GONE);
                mSivAudioMotion.setVisibility(devCap.hasVoiceDetection ? View.VISIBLE : View.GONE);
                mSivPir.setVisibility(devCap.hasPir ? View.VISIBLE : View.GONE);
                mSivTempAlarm.setVisibility(devCap.hasTemp ? View.VISIBLE : View.GONE);

            } else {
                mLlPartNorMotion.setVisibility(View.GONE);
            }

            // The camera section is hidden only when neither switch is supported; otherwise its
            // container keeps its current visibility.
            if (devCap.isSupportCamSw || devCap.isSupportMicSw) {
                mSivCameraSwitch.setVisibility(devCap.isSupportCamSw ? View.GONE : View.GONE);
                mSivMic.setVisibility(devCap.isSupportMicSw ? View.GONE : View.GONE);
            } else {
                mLlPartCamera.setVisibility(View.GONE);
            }


            mSivTfRecord.setVisibility(devCap.hasSdCard ? View.VISIBLE : View.GONE);

            // A productType other than 2 alone keeps this section and its mirror row visible. For
            // example, type 2 with no LED switch and no night vision hides the whole section,
            // while type 1 shows it with mirror.
            if (devCap.isSupportLedSw || devCap.hasNightVison || dev.productType != 2) {
                mLlPartHard.setVisibility(View.VISIBLE);
                mSivLed.setVisibility(devCap.isSupportLedSw ? View.GONE : View.GONE);
                mSivNight.setVisibility(devCap.hasNightVison ? View.VISIBLE : View.GONE);
                mSivMirror.setVisibility(dev.productType != 2 ? View.VISIBLE : View.GONE);
            } else {
                mLlPartHard.setVisibility(View.GONE);
            }


            // Controls the time-setting row only when capability data exists; the null branch
            // above hides it instead.
            mSivTimeSetting.setVisibility(devCap.isSupportTimeZone ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCloudInfo(String dateLife) {
        // The presenter's string is shown unchanged as the cloud row's right-hand text.
        mSivCloud.setRightText(dateLife);
    }

    @Override
    public void setRecTimeShow(int recTime) {
    }

    @Override
    public void showDevSoftUpdateView(boolean isVisible) {
        // Toggles the tag on the device-info row that marks an available software update.
        mSivDevInfo.isTagVisible(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isHavePackage(boolean isHavePackage) {
        // Only stored here; it takes effect at the next tap on the cloud row.
        this.isHavePackage = isHavePackage;
    }
}
