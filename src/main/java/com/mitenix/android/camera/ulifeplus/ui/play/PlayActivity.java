/*
 * Runs one live camera view. Bound widgets send taps, press-and-hold touches and PTZ wheel events
 * either to the presenter or straight to the player view's single view. Presenter callbacks then
 * redraw the controls. A static entry point reads a stored property record first and either opens
 * the screen or shows an offline dialog. A 40-second CountDownTimer, shared through CIWAOAPP,
 * starts again at each expiry while the app is in front; once the app is in the background at
 * expiry, it calls AppManager's finishAllActivity. Screen type 11 is set by showSingleScreenView
 * and 10 by showFourScreenView, and they choose which controls appear. This class's run(), posted
 * 3000 ms after each reveal, hides the controls again.
 */
package com.mitenix.android.camera.ulifeplus.ui.play;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.MultiVideoPlayView;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.CountDownTimerUtil;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarUtil;
import com.mitenix.android.camera.ulifeplus.views.EnableLinearLayout;
import com.mitenix.android.camera.ulifeplus.views.PtzWheelView;
import com.mitenix.android.camera.ulifeplus.views.StateButton;
import com.mitenix.android.camera.ulifeplus.views.StreamPswSettingDialog;
import com.mitenix.android.camera.ulifeplus.views.TalkSendStatusView;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.google.gson.Gson;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Description: 播放界面
 */

public class PlayActivity extends BaseActivity<PlayPresenter> implements PlayContract.View, MultiVideoPlayView.OnAddDevPlayListener, PtzWheelView.OnPtzEventListener, View.OnTouchListener, Runnable {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_add_dev)
    RecyclerView mRvAddDev;
    @BindView(R.id.ll_add_dev_content)
    LinearLayout mLlAddDevContent;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;
    @BindView(R.id.sb_audio)
    StateButton mSbAudio;
    @BindView(R.id.sb_capture)
    StateButton mSbCapture;
    @BindView(R.id.sb_speaker)
    StateButton mSbSpeaker;
    @BindView(R.id.rl_play_ptz_content)
    PtzWheelView mRlPlayPtzContent;
    @BindView(R.id.ll_play_ctrl)
    LinearLayout mLlPlayCtrl;
    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;
    @BindView(R.id.ibtn_play_record)
    ImageButton mIbtnPlayRecord;
    @BindView(R.id.ibtn_play_recordCaptureLayout)
    ImageButton ibtn_play_recordCaptureLayout;

    @BindView(R.id.ll_play_recordCaptureLayout)
    EnableLinearLayout ll_play_recordCaptureLayout;

    @BindView(R.id.tvSnapShot)
    TextView tvSnapShot;
    @BindView(R.id.ll_play_ptz)
    EnableLinearLayout mLlPlayPtz;
    @BindView(R.id.ll_play_callback)
    EnableLinearLayout mLlPlayCallback;
    @BindView(R.id.ibtn_play_ptz)
    ImageButton mIbtnPlayPtz;
    @BindView(R.id.ll_play_record)
    EnableLinearLayout mLlPlayRecord;
    @BindView(R.id.ll_video_quality)
    EnableLinearLayout mLlVideoQuality;
    @BindView(R.id.iv_soothingMusic)
    ImageView mIvSoothingMusic;
    @BindView(R.id.fl_play_bottom_content)
    FrameLayout mFlPlayBottomContent;

    @BindView(R.id.ll_right_ctrl)
    LinearLayout mLlRightCtrl;
    @BindView(R.id.mutil_view_play_view)
    MultiVideoPlayView mMutilViewPlayView;
    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.ll_right_music)
    LinearLayout mLlRightMusic;

    @BindView(R.id.iv_change_screen)
    ImageView mIvChangeScreen;

    @BindView(R.id.ll_ptz_rooter)
    LinearLayout mLlPtzRooter;

    @BindView(R.id.ll_play_speak_content)
    LinearLayout mLlPlaySpeakContent;

    /**
     * Built on the first -1029 startVideo result and kept, so later results of that kind show the
     * same dialog again instead of building another.
     */
    private StreamPswSettingDialog mStreamPswSettingDialog;
    /**
     * Created in initEventAndData with room for 10 simultaneous streams and released in onDestroy.
     * The four int fields below hold the sound IDs that load returns, which play takes later.
     */
    private SoundPool mSoundPool;
    private int soundCamShot;
    private int soundRecord;
    private int soundSpeakStart;
    private int soundSpeakSend;
    /**
     * Created only in setDeviceList. showAddDevListView calls notifyDataSetChanged on it, so it
     * assumes the presenter has already delivered the list.
     */
    private CommonAdapter<Device> mAdapter;
    /**
     * Main-looper handler used to post this activity's run() for auto-hiding and to delay the end
     * of a talk by 500 ms. onDestroy clears it and sets it to null.
     */
    private Handler mHandler;
    /**
     * Navigation bar height in pixels, read only when StatusBarUtil reports a navigation bar.
     * Otherwise it stays 0, so the landscape end margins set in showPortraitOrFullScreenView
     * become 0.
     */
    private int mDhHeight;
    /**
     * This screen's own timer, kept apart from the one in CIWAOAPP so that onDestroy can release
     * exactly this instance.
     */
    private CountDownTimer mCountDownTimer;
    private final int DELAY_TIME = 3000;
    // Height of the player relative to the screen width
    float SCREEN_RATIO = 0.6666667F;

    /**
     * Opens the play screen directly if the stored boolean flag is set, or if the property is not
     * occupied. For an occupied property it opens the screen only when isHomeOpenNow accepts its
     * non-empty schedule list. Every other case shows the offline dialog.
     */
    public static void startActivity(Activity activity, String deviceId) {

        boolean isOccupiedProperty = false;

        // The target is PlayActivityCM, not this class; the device id goes under the key
        // "EXTRA_DEVICE_ID".
        Intent intent = new Intent(activity, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);

        Gson gson = new Gson();
        SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(activity);
        // A missing entry gives Gson a null string, which yields a null model; the checks below
        // then count the property as not occupied.
        PropertiesInfoModel propertiesInfoModel = gson.fromJson(sharedPreferenceSetGet.getResponse("property_model_for_camera", null), PropertiesInfoModel.class);

        // Occupied only when the field equals "1". For example, "0", a null field or a null model
        // all give false. So a true value also guarantees a non-null model in the dialog branches
        // below.
        if (propertiesInfoModel != null && propertiesInfoModel.getOccupied() != null) {
            if (propertiesInfoModel.getOccupied().equals("1")) {
                isOccupiedProperty = true;
            } else {
                isOccupiedProperty = false;
            }
        } else {
            isOccupiedProperty = false;
        }

        Utils.printLog("TAG", "Inside isOccupiedProperty => " + isOccupiedProperty);

        // Any exception from the model or from the launch is printed and swallowed, and the caller
        // then gets neither the screen nor the dialog.
        try {
            Utils.printLog("TAG", "Data in Gson => " + new Gson().toJson(propertiesInfoModel));

            // This flag overrides occupancy and schedules, so when it is set no dialog is ever
            // shown.
            if (sharedPreferenceSetGet.getBooleanFlag("camera_added_sson_on_mitenix_server", false)) {
                activity.startActivity(intent);
            } else {
                if (!isOccupiedProperty) {
                    activity.startActivity(intent);
                } else {

                    // A null or empty schedule list counts as closed and goes straight to the
                    // offline dialog.
                    if (propertiesInfoModel != null && propertiesInfoModel.getSchedules() != null && propertiesInfoModel.getSchedules().size() != 0) {
                        Utils.printLog("TAG", "Inside Schedule => " + new Gson().toJson(propertiesInfoModel));
                        if (propertiesInfoModel.isHomeOpenNow(propertiesInfoModel.getSchedules())) {
                            activity.startActivity(intent);
                        } else {
                            showCameraOfflineDialog(propertiesInfoModel, activity);
                        }
                    } else {
                        Utils.printLog("TAG", "Inside Else => " + new Gson().toJson(propertiesInfoModel));
                        showCameraOfflineDialog(propertiesInfoModel, activity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the offline message with two buttons. btnCancel is wired to dismiss the dialog and
     * open ScheduleNotAvailabilityActivity for this property. The model here is never null,
     * because both callers reach it only when the property was found occupied.
     */
    private static void showCameraOfflineDialog(PropertiesInfoModel propertiesInfoModel, Activity activity) {
        CustomDialog customDialog = new CustomDialog();
        customDialog.showCustomAlertDialog(activity, activity.getString(R.string.empty_string),
                activity.getString(R.string.cameras_offline_txt), activity.getString(R.string.ok),
                activity.getString(R.string.view_schedule));

        customDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dialogDismiss();
                goToScheduleNotAvailabiltyActivity(propertiesInfoModel, activity);
            }
        });

        customDialog.setCanceableFalse();
        customDialog.setCanceledTouchOutside();
    }

    /**
     * The timer is cancelled before it starts, so a timer left in CIWAOAPP by another screen stops
     * before this one replaces it. onStart repeats the same pair on every return to the
     * foreground.
     */
    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.printLog("Play Activity ", "== Play Activity onCreate =>>");
        cancelCountDownTimer();
        startCountDownTimer();

    }



    private void startCountDownTimer() {
        // 40000 ms in all, ticking every 1000 ms. A tick only logs the seconds left; for example,
        // 39000 ms logs 39.
        CountDownTimer countDownTimer = new CountDownTimer(40000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Utils.printLog("Play Activity ", "on onTick() =>>" + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                try {

                    // The background check happens only when the 40 seconds run out; an app sent
                    // to the background earlier keeps running until this expiry.
                    if (Utils.isAppIsInBackground(PlayActivity.this)) {
                        Utils.printLog("Play Activity ", "on  isAppIsInBackground onFinish()>>");
                        if (AppManager.getAppManager() != null) {
                            AppManager.getAppManager().finishAllActivity();
                        }
                        CountDownTimerUtil.cancelCountDownTimer();
                    } else {
                        Utils.printLog("Play Activity ", "on  Time onFinish()>>");
                        // In the foreground each expiry builds a fresh timer and stores it again,
                        // so the cycle repeats as long as the app stays in front.
                        cancelCountDownTimer();
                        startCountDownTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // Stored in CIWAOAPP so that cancelCountDownTimer, here or on another screen, can stop it.
        // mCountDownTimer keeps this screen's own reference for onDestroy.
        CIWAOAPP.getInstance().setCountDownTimer(countDownTimer);
        mCountDownTimer = countDownTimer;
    }

    /**
     * Cancels whatever timer CIWAOAPP holds at the moment, which may belong to another screen. The
     * stored reference and mCountDownTimer are left as they are.
     */
    void cancelCountDownTimer() {
        Utils.printLog("Play Activity ", "on  cancelCountDownTimer ()>>");
        if (CIWAOAPP.getInstance() != null && CIWAOAPP.getInstance().getCountDownTimer() != null) {
            try {
                CountDownTimer countDownTimer = CIWAOAPP.getInstance().getCountDownTimer();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a two-line address for the schedule screen. When city, state and zipcode are all
     * non-empty, it gives, for example, "12 Main St\nSpringfield, IL, 62701". Otherwise the second
     * line is getUserCityStateZip. City, state and zipcode must be non-null, because equals is
     * called on each of them.
     */
    static void goToScheduleNotAvailabiltyActivity(PropertiesInfoModel propertiesInfoModel1, Activity activity) {
        String propertyAddress;
        if (!propertiesInfoModel1.getCity().equals("") && !propertiesInfoModel1.getState().equals("") && !propertiesInfoModel1.getZipcode().equals("")) {
            propertyAddress = propertiesInfoModel1.getAddress() + "\n" + propertiesInfoModel1.getCity() + ", " + propertiesInfoModel1.getState() + ", " + propertiesInfoModel1.getZipcode();
        } else {
            propertyAddress = propertiesInfoModel1.getAddress() + "\n" + propertiesInfoModel1.getUserCityStateZip();
        }
        Utils.printLog("Address =>> ", "====" + propertyAddress);
        Intent intent = new Intent(activity, ScheduleNotAvailabilityActivity.class);
        Bundle bundle = new Bundle();
        // The cast assumes getSchedules returns an ArrayList of Parcelable items. It goes under
        // the key "BuyerHomeActivity", and the address goes under "Address".
        bundle.putParcelableArrayList("BuyerHomeActivity", (ArrayList<? extends Parcelable>) propertiesInfoModel1.getSchedules());
        bundle.putString("Address", propertyAddress);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Besides returning the layout, it sets keyboard panning and keeps the screen on for as long
     * as this window is shown.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_play;
    }

    /**
     * Left empty; the class reads the device id only through mPresenter.mDeviceId.
     */
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * Sets up views for the current device, loads the four sounds and sizes the audio and speaker
     * buttons. Only then does it ask the presenter for the play status, the device data and the
     * orientation, so every view those calls may update is already configured.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mHandler = new Handler(Looper.getMainLooper());
        mRightImg.setVisibility(View.VISIBLE);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // Devices with productType 2 lose the settings icon and the PTZ, quality, callback and
        // record rows, and get the combined record/capture button instead. PTZ can return later,
        // because showPlayStateView and onDevCap call resetForceGone on mLlPlayPtz when
        // devCap.hasPtz is true.
        if (device != null && device.productType == 2){
            mRightImg.setVisibility(View.INVISIBLE);
            mLlPlayPtz.forceGone();
            mLlVideoQuality.forceGone();
            mLlPlayCallback.forceGone();
            mLlPlayRecord.forceGone();
            mLlPlayRecord.setVisibility(View.GONE);
            mIbtnPlayRecord.setVisibility(View.GONE);
            ibtn_play_recordCaptureLayout.setVisibility(View.VISIBLE);
            ll_play_recordCaptureLayout.setVisibility(View.VISIBLE);

            mIvChangeScreen.setVisibility(View.INVISIBLE);
        }

        // Only when a navigation bar exists is its height stored, for the landscape end margins.
        boolean status = StatusBarUtil.checkDeviceHasNavigationBar(PlayActivity.this);
        dbg.D("status", "status=" + status);
        if (status) {
            mDhHeight = StatusBarUtil.getDaoHangHeight(PlayActivity.this);
            dbg.D("status", "mDhHeight=" + mDhHeight);
        }
        // Get updated width and height in real time
        Point point = com.mitenix.android.camera.ulifeplus.utils.Utils.getRealSize(this);
        // Player layout parameters
        ViewGroup.LayoutParams rlPlayParams = mRlPlay.getLayoutParams();
        // Reset the height
        rlPlayParams.height = (int) (point.x * SCREEN_RATIO);
        // The PTZ toggle starts disabled; onDevCap enables it only when the device reports hasPtz.
        mIbtnPlayPtz.setEnabled(false);

        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        mLlPtzRooter.setVisibility(View.INVISIBLE);
        mRlPlayPtzContent.setOnPtzEventListener(this);
        // The speaker button uses onTouch, not onClick, so that talking lasts for as long as the
        // button is held.
        mSbSpeaker.setOnTouchListener(this);
        // At most 10 simultaneous streams on the music stream. The third argument, source quality,
        // has no effect in the platform SoundPool.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);
        // inJustDecodeBounds reads only the image size and builds no bitmap. For example, a 48 px
        // tall icon sizes the button at (int)(1.5 × 48) = 72 px.
        BitmapFactory.Options audioOptions = new BitmapFactory.Options();
        audioOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor, audioOptions);
        BitmapFactory.Options speakOptions = new BitmapFactory.Options();
        speakOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor, speakOptions);

        mSbAudio.setImageResource(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
        mSbAudio.resizePx((int) (1.5 * audioOptions.outHeight), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);
        tvSnapShot.setVisibility(View.VISIBLE);
        mSbCapture.setImageResource(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
        Utils.printLog("SbCapture", "Init()" + mSbCapture.getVisibility());
        mSbCapture.setNeedLoading(false);

        mSbSpeaker.setImageResource(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
        mSbSpeaker.resizePx((int) (1.5 * speakOptions.outHeight), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSbSpeaker.setText(R.string.dui_jiang);
        System.gc();
        mIvSoothingMusic.setVisibility(View.INVISIBLE);
        mMutilViewPlayView.setOnAddDevPlayListener(this);
        // Playback is reported as off before any stream starts, then device data and the current
        // orientation are requested.
        mPresenter.handleVideoPlayStatus(false);
        mPresenter.requestDeviceData();
        mPresenter.handleScreenOrientation(getResources().getConfiguration().orientation);
    }



    @Override
    public void refreshDeviceData(Device device) {
        // A null device leaves the title as it was.
        if (device != null) {
            mTextTitle.setText(device.deviceName);
        }
    }

    @Override
    public void setDeviceList(List<Device> deviceList) {
        // Each call builds a new adapter over the given list, replacing the previous one. convert
        // only writes the name in white; the screen position is computed just for the log.
        mAdapter = new CommonAdapter<Device>(this, R.layout.item_play_add_dev_list, deviceList) {
            @Override
            protected void convert(ViewHolder holder, final Device device, int position) {
                int screenPosition = mMutilViewPlayView.checkDevPositionInScreen(device.deviceUid);
                dbg.D("convert", "p=" + screenPosition + ";" + device.deviceName);
                holder.setTextAndColor(R.id.tv_device_name, device.deviceName, getResources().getColor(R.color.white));
            }
        };
        mRvAddDev.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDev.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current data, which is the list last passed
                // to setDeviceList.
                final Device device = mAdapter.getDatas().get(position);
                // Offline devices are rejected with a toast. A device already on screen, meaning a
                // position other than -1, is rejected too. Otherwise the device fills the selected
                // add-device slot, and the list slides away.
                if (!device.isPlatDevOnline()) {
                    showToast(getString(R.string.dev_off_line));
                    return;
                }
                int screenPosition = mMutilViewPlayView.checkDevPositionInScreen(device.deviceUid);
                if (screenPosition == -1) {
                    // When no add-device slot is selected, the tap does nothing and the list stays
                    // open.
                    if (mMutilViewPlayView != null && mMutilViewPlayView.getAddDevSelectedView() != null) {
                        mMutilViewPlayView.getAddDevSelectedView().setSource(device, 0);
                        mMutilViewPlayView.getAddDevSelectedView().changeTalkType(11);
                        mMutilViewPlayView.getAddDevSelectedView().startVideo();
                        showAddDevListView(false);
                    }
                } else {
                    showToast(getString(R.string.dev_already_in_screen));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {
            }
        });
    }

    @Override
    public void handleResumeView(boolean isOnline, boolean isVideoOpen) {
        if (isOnline && isVideoOpen) {
            mMutilViewPlayView.getSingleView().resume();
            mMutilViewPlayView.getSingleView().startVideo();
            mPresenter.refreshDeviceData();
        } else if (!isOnline) {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else if (!isVideoOpen) {
            showDevSwitchOffView();
        }

    }

    @Override
    public void showFourScreenView() {
        mMutilViewPlayView.setScreenType(10);
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
    }

    @Override
    public void showSingleScreenView() {
        showAddDevListView(false);
        mMutilViewPlayView.setScreenType(11);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
            Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
            if (device != null && device.productType == 2){
                device.setPushDoorCallingEnable(false);
            }
        }
    }

    @Override
    protected void onStart() {
        Utils.printLog("TAG", "== Inside PlayActivity onStart() ");
        super.onStart();
        cancelCountDownTimer();
        startCountDownTimer();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.handleScreenOrientation(newConfig.orientation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMutilViewPlayView != null && mPresenter != null) {
            if (mMutilViewPlayView.getSingleView().getDevice() != null) {
                if (mPresenter.isTalk) {
                    mPresenter.speak(false);
                }
                mMutilViewPlayView.getSingleView().pause();
                mMutilViewPlayView.getSingleView().stopVideo();
                if (mMutilViewPlayView.getSingleView().getRecordStatus() != 41) {
                    mPresenter.record(true, true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.handleVideoPlayStatus(false);
        }
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null && device.productType == 2){
            device.setPushDoorCallingEnable(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!mPresenter.resetDevice()) {
            mMutilViewPlayView.release();
            mPresenter.requestDeviceData();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this screen's own timer is stopped; one stored since by another screen keeps running.
        if (CIWAOAPP.getInstance() != null) {
            CIWAOAPP.getInstance().releaseCountDownTimer(mCountDownTimer);
        }
        mCountDownTimer = null;
        // Releasing the pool frees all four loaded sounds; play must not be called afterwards.
        if (mSoundPool != null) {
            mSoundPool.release();

        }
        if (mMutilViewPlayView != null) {
            // The listener is cleared before release, so the view no longer holds a reference back
            // to this activity.
            mMutilViewPlayView.setOnAddDevPlayListener(null);
            mMutilViewPlayView.release();
        }
        if (mHandler != null) {
            // Removing all callbacks drops any pending auto-hide run() and any delayed end-of-talk
            // work.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    @Override
    public void setDeviceData(Device device) {
        if (device != null && mMutilViewPlayView != null && mMutilViewPlayView.getSingleView() != null) {
            mMutilViewPlayView.getSingleView().setSource(device, 0);
            mMutilViewPlayView.setScreenType(11);
            mMutilViewPlayView.getSingleView().changeTalkType(11);
            if (device.isPlatDevOnline()) {
                mMutilViewPlayView.getSingleView().startVideo();
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            } else {
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            }
        }
    }

    @Override
    public void setDeviceOnline(Device device) {

    }

    @Override
    public void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            com.mitenix.android.camera.ulifeplus.utils.Utils.full(this, false);
            com.mitenix.android.camera.ulifeplus.utils.Utils.showNavigationBar(this, true);
            // Get updated width and height in real time
            Point point = com.mitenix.android.camera.ulifeplus.utils.Utils.getRealSize(this);
            // Player layout parameters
            ViewGroup.LayoutParams rlPlayParams = mRlPlay.getLayoutParams();
            // Reset the height
            rlPlayParams.height = (int) (point.x * SCREEN_RATIO);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            mLlPlayPtz.setVisibility(View.VISIBLE);
            // The casts require both side bars to sit directly inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            params.setMarginEnd(0);
            mLlRightMusic.setLayoutParams(params);

            RelativeLayout.LayoutParams recParams = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            recParams.setMarginEnd(0);
            mLlRightCtrl.setLayoutParams(recParams);
        } else {
            com.mitenix.android.camera.ulifeplus.utils.Utils.full(this, true);
            com.mitenix.android.camera.ulifeplus.utils.Utils.showNavigationBar(this, false);
            // Player layout parameters
            ViewGroup.LayoutParams rlPlayParams = mRlPlay.getLayoutParams();
            // Reset the height
            rlPlayParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlPlayPtz.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            params.setMarginEnd(mDhHeight);
            mLlRightMusic.setLayoutParams(params);

            RelativeLayout.LayoutParams recParams = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            recParams.setMarginEnd(mDhHeight);
            mLlRightCtrl.setLayoutParams(recParams);
        }
        dbg.D("daohan", "mDhHeight=" + mDhHeight);
    }

    @Override
    public void showAudioView(boolean isStartAudio) {
        if (isStartAudio) {
            mSbAudio.setLoading(true);
            mMutilViewPlayView.getSingleView().startAudio();
        } else {
            mSbAudio.setLoading(false);
            mMutilViewPlayView.getSingleView().stopAudio();
        }
    }

    /**
     * Locks portrait; summonsCar calls it when talk starts, and unsummonsCar hands orientation
     * back to the sensor.
     */
    protected void showSpeakViewSetOrientationPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showSpeakView(boolean isStartSpeak) {
        if (isStartSpeak) {
            summonsCar();
        } else {
            mSbSpeaker.setTouchEnabled(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.invisible();
                    mMutilViewPlayView.getSingleView().stopTalk();
                    // Audio status 31 is handed back to the presenter; any other status resumes
                    // the audio that summonsCar paused.
                    if (mMutilViewPlayView.getSingleView().getAudioStatus() == 31) {
                        mPresenter.audio(true);
                    } else {
                        mSbAudio.setLoading(true);
                        mMutilViewPlayView.getSingleView().resumeAudio();
                    }
                    unsummonsCar();
                }
            }, 500);
        }
    }

    /**
     * Plays the send sound and sets orientation back to the sensor, undoing the portrait lock from
     * summonsCar.
     */
    private void unsummonsCar() {
        mSoundPool.play(soundSpeakSend, 1.0f, 1.0f, 0, 0, 1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Locks portrait, plays the start sound and starts talk. A true result from startTalk shows
     * the recording state at once. Otherwise a loading state shows, which onSingleDevResult later
     * turns into the recording state or a toast.
     */
    private void summonsCar() {
        showSpeakViewSetOrientationPortrait();
        mSoundPool.play(soundSpeakStart, 1.0f, 1.0f, 0, 0, 1);
        mSbSpeaker.setLoading(true);
        boolean isTalkOpen = mMutilViewPlayView.getSingleView().startTalk();
        if (isTalkOpen) {
            mTalkStatusView.showTalkRecord();
        } else {
            mTalkStatusView.showLoadTalkOpen();
        }
        // Unless the audio status is 31, live audio is paused for the talk and resumed in the stop
        // path.
        if (mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
            mSbAudio.setLoading(false);
            mMutilViewPlayView.getSingleView().pauseAudio();
        }
    }

    @Override
    public void showHorizontalSpeakView(boolean isStartSpeak) {
        if (isStartSpeak) {
            mSoundPool.play(soundSpeakStart, 1.0f, 1.0f, 0, 0, 1);
            mSbSpeaker.setLoading(true);
            boolean isTalkOpen = mMutilViewPlayView.getSingleView().startTalk();
            if (isTalkOpen) {
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.showLoadTalkOpen();
            }
            if (mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
                mSbAudio.setLoading(false);
                mMutilViewPlayView.getSingleView().pauseAudio();
            }
        } else {
            mSbSpeaker.setTouchEnabled(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.invisible();
                    mMutilViewPlayView.getSingleView().stopTalk();
                    if (mMutilViewPlayView.getSingleView().getAudioStatus() == 31) {
                        mPresenter.audio(true);
                    } else {
                        mSbAudio.setLoading(true);
                        mMutilViewPlayView.getSingleView().resumeAudio();
                    }
                    unsummonsCar();
                }
            }, 500);
        }
    }

    @Override
    public void showDevSwitchOffView() {

    }

    @Override
    public boolean showRecordView(boolean isStartVideo, String path, boolean unClick) {
        boolean recordSuc;
        // Starting plays the record sound and marks both record buttons selected only if
        // startRecord succeeds. A failure shows a toast.
        if (isStartVideo) {
            mSoundPool.play(soundRecord, 1.0f, 1.0f, 0, 0, 1);
            recordSuc = mMutilViewPlayView.getSingleView().startRecord(path);
            mIbtnPlayRecord.setSelected(recordSuc);
            ibtn_play_recordCaptureLayout.setSelected(recordSuc);
            ibtn_play_recordCaptureLayout.setImageResource(R.drawable.ic_video_rec_enable_ic);
            if (!recordSuc) {
                showToast(getString(R.string.record_start_failed));
            }
        } else {
            ibtn_play_recordCaptureLayout.setImageResource(R.drawable.ic_video_rec_disable_ic);
            mIbtnPlayRecord.setSelected(false);
            ibtn_play_recordCaptureLayout.setSelected(false);
            // The record time is read before stopRecord is called. For example, 5 gives true, and
            // unless unClick is set, the sound plays and the save toast shows. A time of 0 gives
            // false and shows nothing.
            if (mMutilViewPlayView.getSingleView().getRecordTime() > 0) {
                recordSuc = true;
            } else {
                recordSuc = false;
            }
            mMutilViewPlayView.getSingleView().stopRecord();
            if (!unClick && recordSuc) {
                mSoundPool.play(soundRecord, 1.0f, 1.0f, 0, 0, 1);
                showToast(getString(R.string.save_video));
            }
        }
        return recordSuc;
    }

    @Override
    public void showCaptureView(String filePath) {
        Log.d("TAG","Captured Called");
        mSoundPool.play(soundCamShot, 1.0f, 1.0f, 0, 0, 1);
        mSbCapture.setLoading(false);
        Utils.printLog("SbCapture", "showCaptureView()");
        mMutilViewPlayView.getSingleView().capture(filePath);
        FileUtils.scanFile(this, filePath);
        showToast(getString(R.string.save_pic));
    }

    @Override
    public void showPlayStateView(boolean isPlay) {
        dbg.D("s_play", "play=" + isPlay);
        Device dev = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        DevCap devCap = dev == null ? null : dev.getDevCap();
        if (isPlay) {
            // Each capability flag gates its own button, so a camera without a mic keeps the audio
            // button disabled during play.
            mSbAudio.setEnabled(devCap == null ? false : devCap.hasMic);
            mSbSpeaker.setEnabled(devCap == null ? false : devCap.hasSpeaker);
            boolean isSupportLullaby = devCap == null ? false : devCap.isSupportLullaby;
            mIvSoothingMusic.setEnabled(isSupportLullaby);
            mSbCapture.setEnabled(true);
            Utils.printLog("SbCapture", "showPlayStateView()=> IsPlay");
            tvSnapShot.setVisibility(View.VISIBLE);
            mRlPlayPtzContent.setEnabled(true);
            mIbtnPlayRecord.setEnabled(true);
            // The plain record button stays hidden; recording goes through the combined button,
            // reset here to its disabled-record icon.
            mIbtnPlayRecord.setVisibility(View.GONE);
            ibtn_play_recordCaptureLayout.setVisibility(View.VISIBLE);

            ibtn_play_recordCaptureLayout.setImageResource(R.drawable.ic_video_rec_disable_ic);

            ibtn_play_recordCaptureLayout.setEnabled(true);
            mTvVideoQuality.setEnabled(true);
            mTvVideoQuality.setVisibility(View.GONE);

            // With PTZ the row is restored from force-gone. Without it, the row is forced gone and
            // the speak content replaces the PTZ rooter.
            if (devCap != null && devCap.hasPtz) {
                if (devCap.hasPtz) {
                    mLlPlayPtz.resetForceGone();
                }
            } else {
                mLlPlayPtz.forceGone();
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            }
            mRlDevSwitch.setVisibility(View.INVISIBLE);
            // Control bars and lullaby visibility change only in single screen (type 11).
            if (mMutilViewPlayView.getScreenType() == 11) {
                // When the is_voxx boolean resource is true, the lullaby icon is GONE whatever the
                // device supports. Otherwise an unsupported lullaby is INVISIBLE and keeps its
                // space.
                if(getResources().getBoolean(R.bool.is_voxx)){
                    mIvSoothingMusic.setVisibility(View.GONE);
                }else{
                    mIvSoothingMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
                }
                mLlRightMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.GONE);
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.setVisibility(View.VISIBLE);
                // Schedules run() to hide the bars after 3000 ms. Earlier posts are not removed
                // here, so a pending one may hide them sooner.
                mHandler.postDelayed(this, 3000);
            }
            // Restarts audio if the presenter still has it marked as started.
            if (mPresenter.isAudioStart) {
                showAudioView(true);
            }

        } else {
            mSbAudio.setEnabled(false);
            mSbCapture.setEnabled(false);
            Utils.printLog("SbCapture", "showPlayStateView()=> Offline");
            tvSnapShot.setVisibility(View.VISIBLE);
            mSbSpeaker.setEnabled(false);
            mRlPlayPtzContent.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            mIbtnPlayRecord.setEnabled(false);
            ibtn_play_recordCaptureLayout.setEnabled(false);
            mTvVideoQuality.setEnabled(false);
            mTvVideoQuality.setVisibility(View.GONE);
            // When stopped, the PTZ row stays visible if the device has PTZ, although the wheel
            // itself is disabled above.
            if (devCap != null && devCap.hasPtz) {
                if (devCap.hasPtz) {
                    mLlPlayPtz.resetForceGone();
                    mLlPlayPtz.setVisibility(View.VISIBLE);
                }
            } else {
                mLlPlayPtz.forceGone();
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (mMutilViewPlayView.getScreenType() == 10 && mMutilViewPlayView.getSingleView().getDevice() != null) {
            mPresenter.isToFourScreen(false);
        } else {
            readyGoFinish(MainActivityCM.class);
        }
    }

    /**
     * Butter Knife routes clicks from the listed ids here. sb_speaker is not among them, because
     * talk runs through onTouch.
     */
    @OnClick({R.id.back_img,
            R.id.right_img,
            R.id.sb_audio,
            R.id.sb_capture,
            R.id.ibtn_play_back_file,
            R.id.ibtn_play_record,
            R.id.ibtn_play_recordCaptureLayout,
            R.id.ibtn_play_ptz,
            R.id.tv_video_quality,
            R.id.iv_soothingMusic,
            R.id.iv_change_screen
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_soothingMusic://安眠
                // The icon's selected state records whether the device ring is on: selected stops
                // it, unselected starts it, and the state then flips. Turning it off restarts the
                // 3000 ms auto-hide; while it is on, run() keeps the music bar visible.
                if (mIvSoothingMusic.isSelected()) {
                    // Assumes the single view holds a device, since the connection is taken from
                    // it without a check.
                    this.mMutilViewPlayView.getSingleView().getDevice().getConnection().stopDevRing(0);
                } else {
                    this.mMutilViewPlayView.getSingleView().getDevice().getConnection().startDevRing(0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                if (!mIvSoothingMusic.isSelected()) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, 3000);
                }
                break;
            case R.id.iv_change_screen:
                // The audio call comes before the request to switch to four screens.
                mPresenter.audio(false);
                mPresenter.isToFourScreen(true);
                break;
            case R.id.tv_video_quality://切换画质
                // Toggles between 0 and 1, updating both the label and the stream; for example, 0
                // becomes 1. Any other value changes nothing.
                int videoQuality = mTvVideoQuality.getVideoQuality();
                if (videoQuality == 0) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMutilViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == videoQuality) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMutilViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;
            case R.id.sb_audio://音频
                // Passes whether the audio status equals 31; the presenter decides from that what
                // to do.
                int audioStatus = mMutilViewPlayView.getSingleView().getAudioStatus();
                mPresenter.audio(audioStatus == 31);
                break;

            case R.id.sb_capture://截图
                mPresenter.capture();
                break;

            case R.id.ibtn_play_back_file://回放
                BackPlayDatesActivityCM.start(this, mPresenter.mDeviceId);
                break;

            case R.id.ibtn_play_record://录制
                // Passes whether the record status equals 40; the combined button below does the
                // same.
                int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
                mPresenter.record(recordStatus == 40);
                break;

            case R.id.ibtn_play_ptz: {
                // Swaps the PTZ rooter and the speak content, so exactly one of them is visible
                // after each tap.
                if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
                    mLlPtzRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                } else {
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mLlPtzRooter.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.ibtn_play_recordCaptureLayout://录制
                int recordStatuss = mMutilViewPlayView.getSingleView().getRecordStatus();
                mPresenter.record(recordStatuss == 40);
                break;

            case R.id.back_img:
                readyGoFinish(MainActivityCM.class);
                break;
            case R.id.right_img:
                DevSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
        }
    }

    @Override
    public void onAddDevPlay() {
        showAddDevListView(true);
    }

    /**
     * Notifies the adapter, so convert runs again, then slides the panel over 200 ms. With a
     * measured width of 300 px, showing animates translationX to 300 and hiding to -300. Because
     * the targets are absolute, repeating a show or a hide changes nothing. A width of 0, before
     * layout, moves nothing.
     */
    public void showAddDevListView(boolean isShow) {
        mAdapter.notifyDataSetChanged();
        int offset = mLlAddDevContent.getMeasuredWidth();
        int translationX;
        if (isShow) {
            // display
            translationX = offset;
        } else {
            // hidden
            translationX = -offset;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlAddDevContent, "translationX", translationX);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void toSingleView(String devId) {
        if (mMutilViewPlayView.getScreenType() == 10) {
            showAddDevListView(false);
            dbg.E("zzkong", "是不是都了这里");
            mMutilViewPlayView.setScreenType(11);
            int videoStatus = mMutilViewPlayView.getSingleView().getVideoStatus();
            mPresenter.changeDev(devId, videoStatus == 22);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mPresenter.audio(true);
            showAudioView(true);
        }
    }

    @Override
    public void onDevPlay(boolean isPlay) {
        mPresenter.handleVideoPlayStatus(isPlay);
    }

    @Override
    public void onSingleDevResult(DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        if (DevResult.DevCmd.startTalk == devCmd && mMutilViewPlayView.getSingleView().getTalkStatus() != 53) {
            if (responseCode == 0) {
                mTalkStatusView.showTalkRecord();
            } else {
                showToast(getString(R.string.talk_open_falied));
            }

        } else if (DevResult.DevCmd.sendSpeakFile == devCmd) {
            if (responseCode != 0) {
                showToast(getString(R.string.send_talk_file_failed));
            }
        } else if (DevResult.DevCmd.startVideo == devCmd) {
            // Stream password error: ask for the stream password
            if (responseCode == -1029) {
                if (mStreamPswSettingDialog == null) {
                    mStreamPswSettingDialog = new StreamPswSettingDialog(this, mPresenter.mDeviceId) {
                        @Override
                        public void onSuccess() {
                            mStreamPswSettingDialog.dismiss();
                            mPresenter.onResume();
                        }
                    };
                }
                mStreamPswSettingDialog.show();
            }
        } else if (DevResult.DevCmd.connect == devCmd) {
            // The cast relies on connect results being ConnectResult. A status of 11 puts the
            // controls in the stopped state.
            ConnectResult connectResult = (ConnectResult) devResult;
            int connectStatus = connectResult.getConnectStatus();
            if (connectStatus == 11) {
                showPlayStateView(false);
            }
        }
    }

    /**
     * PTZ operation callback
     */
    @Override
    public void onSingleViewPtz(int ptzDir) {

        // Wheel directions 0, 1, 2 and 3 become ptz(0, 1), ptz(0, 2), ptz(0, 3) and ptz(0, 6); any
        // other value sends nothing. The single view must hold a device.
        switch (ptzDir) {
            case 0:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 1);
                break;
            case 1:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 2);
                break;
            case 2:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 3);
                break;
            case 3:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleTap() {
        showAddDevListView(false);
        mHandler.removeCallbacks(this);
        // Whether the controls were visible before the tap decides which way everything toggles.
        boolean isShow = mLlPlayCtrl.getVisibility() == View.VISIBLE;
        // Judging horizontal screen
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Horizontal shows the navigation bar

            if (11 == mMutilViewPlayView.getScreenType()) {
                // In landscape single screen, the navigation bar is shown when the controls were
                // hidden and hidden when they were shown. The bar toggle below then runs as usual.
                com.mitenix.android.camera.ulifeplus.utils.Utils.showNavigationBar(this, !isShow);
            }
            if (10 == mMutilViewPlayView.getScreenType()) {
                // In landscape four-screen only the navigation bar flips. isMore is true while the
                // HIDE_NAVIGATION flag is clear, meaning the bar is showing. The return skips the
                // bar toggle, since type 10 keeps the control bars hidden.
                int decorViewUiFlags = getWindow().getDecorView().getSystemUiVisibility();
                boolean isMore = (decorViewUiFlags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                com.mitenix.android.camera.ulifeplus.utils.Utils.showNavigationBar(this, !isMore);
                if (!isShow) {
                    mHandler.postDelayed(this, 3000);
                }
                return;
            }
        }

        // Hiding keeps the music bar only while the lullaby is playing. Showing brings each bar to
        // the front and posts the 3000 ms auto-hide.
        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);

            mLlRightCtrl.setVisibility(View.INVISIBLE);

            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            mLlPlayCtrl.bringToFront();
            mLlPlayCtrl.setVisibility(View.VISIBLE);
            mLlRightCtrl.bringToFront();
            mLlRightCtrl.setVisibility(View.VISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.bringToFront();
                mLlRightMusic.setVisibility(View.VISIBLE);
            }
            mHandler.postDelayed(this, 3000);
        }
    }

    @Override
    public void run() {
        int type = mMutilViewPlayView.getScreenType();
        if (mMutilViewPlayView != null && 11 == type) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);

            mLlRightCtrl.setVisibility(View.INVISIBLE);

            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }

        int decorViewUiFlags = getWindow().getDecorView().getSystemUiVisibility();
        // The navigation bar is showing when the HIDE_NAVIGATION bit is clear; for example, flags
        // without that bit give isMore = true.
        boolean isMore = (decorViewUiFlags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        if (10 == type && isMore) {
            com.mitenix.android.camera.ulifeplus.utils.Utils.showNavigationBar(this, false);
        } else if (11 == type && !isMore) {
            com.mitenix.android.camera.ulifeplus.utils.Utils.showNavigationBar(this, true);
        }

    }

    @Override
    public void onDevCap(String deviceId, DevCap devCap) {
        dbg.D("Cap", "devCap:" + devCap);
        boolean isShow = mLlPlayCtrl.getVisibility() == View.VISIBLE;
        if (devCap != null) {
            mIbtnPlayPtz.setEnabled(devCap.hasPtz);
            if (!devCap.hasPtz) {
                mLlPlayPtz.forceGone();
            } else {
                mLlPlayPtz.resetForceGone();
                mLlPlayPtz.setVisibility(View.VISIBLE);
            }
            // The quality view is enabled only by showPlayStateView(true) and disabled by
            // showPlayStateView(false). So the speaker, audio and lullaby buttons are updated here
            // only while video plays.
            if (mTvVideoQuality.isEnabled()) {
                mSbSpeaker.setEnabled(devCap.hasSpeaker);
                mSbAudio.setEnabled(devCap.hasMic);
                mIvSoothingMusic.setEnabled(devCap.isSupportLullaby);
            }
            // The music bar is updated only while the controls are showing; otherwise the next
            // reveal decides it.
            if (isShow) {
                if(getResources().getBoolean(R.bool.is_voxx)){
                    mLlRightMusic.setVisibility(View.GONE);
                }else{
                    mLlRightMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
                }
            }

            if(getResources().getBoolean(R.bool.is_voxx)){
                mIvSoothingMusic.setVisibility(View.GONE);
            }else {
                mIvSoothingMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onVideoQualityChanged(String deviceId, int quality) {
        mTvVideoQuality.setVideoQuality(quality);
    }

    @Override
    public void onTFCallbackEvent(String deviceId, DecType decType) {

    }

    @Override
    public void onRecordCallback(String deviceId, RecEventType recEventType, long duration, long size) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dbg.D("onTouch", event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mPresenter.isTalk) {
                    mPresenter.speak(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPresenter.isTalk) {
                    mPresenter.speak(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void showCloudAdView() {
    }

    @Override
    public void hideCloudAdView() {
    }

    @Override
    public void checkPayment() {
        if (mPresenter != null) {
            if (mPresenter.isPaymentSuccessful) {
                mPresenter.isPaymentSuccessful = false;
                hideCloudAdView();
            }
        }
    }
}
