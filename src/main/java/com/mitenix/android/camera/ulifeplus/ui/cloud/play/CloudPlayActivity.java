/*
 * Plays one camera's video in several ways and keeps the screen controls in step with each. It
 * covers the live stream in a single view, a four-screen grid for adding other devices, and
 * playback of cloud or TF-card recordings driven by a scrolling timeline and a day spinner. The
 * presenter holds the shared state that almost every method reads: current play mode, back-play
 * mode, isOpenLiveStream, the indicated timeline time and the pending auto-seek time. The activity
 * implements the view callbacks that the presenter and the player view call back into, and
 * reflects each change in visibility, layout and button state. Intent extras seed the presenter
 * before setup. onStart and onStop resume and stop the stream. The activity is itself a Runnable
 * posted on mHandler so that overlay controls hide a few seconds after they appear.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.GosCloudMediaPlayer;
import com.mitenix.android.camera.media.player.MultiVideoPlayView;
import com.mitenix.android.camera.media.player.VideoPlayView;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.mitenix.android.camera.ulifeplus.views.EnableLinearLayout;
import com.mitenix.android.camera.ulifeplus.views.GosCloudVideoView;
import com.mitenix.android.camera.ulifeplus.views.PtzWheelView;
import com.mitenix.android.camera.ulifeplus.views.StateButton;
import com.mitenix.android.camera.ulifeplus.views.StreamPswSettingDialog;
import com.mitenix.android.camera.ulifeplus.views.TalkSendStatusView;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements Runnable so that this instance can be posted to mHandler: run() is the auto-hide task
 * for the overlay controls. Implements View.OnTouchListener so the talk buttons work as
 * push-to-talk.
 */
public class CloudPlayActivity extends BaseActivity<CloudPlayPresenter> implements CloudPlayContract.View, MultiVideoPlayView.OnAddDevPlayListener, PtzWheelView.OnPtzEventListener, View.OnTouchListener, Runnable {

    protected final String Tag = CloudPlayActivity.class.getSimpleName();
    /**
     * 3 * 1000 = 3000 ms. Each place that shows the overlay controls posts run() with this delay,
     * and onSingleTap removes any pending post first so the timer restarts rather than stacking.
     */
    private final int DELAY_TIME = 3 * 1000;
    /**
     * Defaults: play mode 2 (the mode that drives the live-stream layout in showAndHideView),
     * back-play mode 0 (cloud), live stream on, both back-play modes offered, and auto-play time
     * -1, which autoSeek treats as "no seek".
     */
    public static void startActivity(Activity activity, String devId) {
        startActivity(activity, devId, 2, 0, true, false, -1);
    }

    /**
     * The intent targets CloudPlayActivityCM, not this class. getIntentExtras reads every extra
     * except EXTRA_DEVICE_ID and EXTRA_BACK_PLAY_MODE. The back-play mode is read at the end of
     * initEventAndData, so the key names here must match both readers.
     */
    public static void startActivity(Activity activity, String devId, int currentPlayMode, int backPlayMode, boolean isOpenLiveStream, boolean isOnlyOneBackPlayMode, long autoBackPlayTime) {
        Intent intent = new Intent(activity, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_CURRENT_PLAY_MODE", currentPlayMode);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_OPEN_LIVE_STREAM", isOpenLiveStream);
        intent.putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", isOnlyOneBackPlayMode);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", autoBackPlayTime);
        activity.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing the bundle after super has filled it means a recreated activity receives no
        // saved view or fragment state. It rebuilds from its intent extras and the presenter
        // instead.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    protected int getLayoutId() {
        // Pan mode moves the window rather than resizing it when a keyboard opens. The
        // keep-screen-on flag stops the display sleeping during playback.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_cloud_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        int currentPlayMode = intent.getIntExtra("EXTRA_CURRENT_PLAY_MODE", 2);
        boolean isOpenLiveStream = intent.getBooleanExtra("EXTRA_OPEN_LIVE_STREAM", true);
        boolean isOnlyOneBackPlayMode = intent.getBooleanExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", false);
        long autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        mPresenter.setCurrentPlayMode(currentPlayMode);
        mPresenter.isOpenLiveStream = isOpenLiveStream;
        mPresenter.isOnlyOneBackPlayMode = isOnlyOneBackPlayMode;
        mPresenter.mAutoBackPlayTime = autoBackPlayTime;
        // The single player view keeps its own copy of the live-stream flag; the presenter's copy
        // alone would not reach it.
        mMultiViewPlayView.getSingleView().setOpenLiveStream(isOpenLiveStream);
    }

    /**
     * forceGone is used on the EnableLinearLayout rows instead of plain visibility.
     * showPlayStateView and onDevCap can later call resetForceGone on the PTZ row when the device
     * reports PTZ.
     */
    protected void hideDeviceControlView(){
        mRightImg.setVisibility(View.INVISIBLE);
        mLlPlayPtz.forceGone();
        mLlVideoQuality.forceGone();
        mLlPlayCallback.forceGone();
        mLlPlayRecord.forceGone();
        mIvChangeScreen.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        dbg.D(Tag, "initEventAndData");
        // Bound to the main looper, so the auto-hide task and the delayed talk stop run on the UI
        // thread. onDestroy clears every pending post.
        mHandler = new Handler(Looper.getMainLooper());
        mRightImg.setVisibility(View.VISIBLE);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if(device != null){
            // Devices with productType 2 lose the settings, PTZ, quality, playback, record and
            // four-screen controls. The same type disables door-call pushes in onStart.
            if(device.productType == 2){
                hideDeviceControlView();
            }
        }
        boolean status =  StatusBarUtil.checkDeviceHasNavigationBar(this);
        dbg.D("status","status="+status);
        // mDhHeight is only filled when a navigation bar exists and is otherwise left at 0. In
        // this class it is used only in log output.
        if(status){
            mDhHeight = StatusBarUtil.getDaoHangHeight(this);
            dbg.D("status","mDhHeight="+mDhHeight);
        }

        Point point = Utils.getRealSize(this);
        ViewGroup.LayoutParams params = mFlPlayRooter.getLayoutParams();
        // The player frame is sized to the screen width times SCREEN_RATIO. For example, a 1080 px
        // wide screen gives (int)(1080 * 0.6666667) = 720 px.
        params.height = (int) (point.x * SCREEN_RATIO);
        // PTZ stays disabled until onDevCap reports hasPtz. The device-switch overlay and PTZ
        // panel start hidden, and the speak row is shown.
        mIbtnPlayPtz.setEnabled(false);
        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        mLlPtzRooter.setVisibility(View.INVISIBLE);
        mRlPlayPtzContent.setOnPtzEventListener(this);
        mSbSpeaker.setOnTouchListener(this);
        // The load calls return sound ids that are stored in the sound fields and later passed to
        // play. Up to 10 streams may play at once on the music stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds decodes only the image size, so no bitmap is allocated. outHeight
        // from the two icons then sizes the buttons.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor, o);
        BitmapFactory.Options o1 = new BitmapFactory.Options();
        o1.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor, o1);
        mSbAudio.setImageResource(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
        // Buttons are 1.5 times the icon height. For an icon of 60 px, audio and capture become 90
        // px, and the speaker line below gives 60 * 1.5 * 0.9 = 81 px with the default
        // mButtonScaleRatio.
        mSbAudio.resizePx((int) (o.outHeight * 1.5), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);
        mSbCapture.setImageResource(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
        mSbCapture.resizePx((int) (o.outHeight * 1.5), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSbCapture.setText(R.string.pai_zhao);
        mSbCapture.setNeedLoading(false);
        mSbSpeaker.setImageResource(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
        mSbSpeaker.resizePx((int) (o1.outHeight * 1.5 * mButtonScaleRatio), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSbSpeaker.setText(R.string.dui_jiang);
        System.gc();

        //默认是隐藏的
        mIvSoothingMusic.setVisibility(View.INVISIBLE);
        mMultiViewPlayView.setOnAddDevPlayListener(this);
        // Starts with the video reported as not playing. onDevPlay later passes the real state to
        // the same presenter method.
        mPresenter.handleVideoPlayStatus(false);
        mPresenter.requestDeviceData();
        // Type 100 from the talk status view ends the talk session through the presenter, the same
        // path used when the talk button is released.
        mTalkStatusView.setOnTalkStatusListener((type, data) -> {
            if (100 == type) {
                mPresenter.speak(false);
            }
        });

        // Applies the layout for the orientation the activity was created in, since
        // onConfigurationChanged fires only on later changes.
        mPresenter.handleScreenOrientation(getResources().getConfiguration().orientation);
        // Without a live stream there is nothing to show in mode 2, so the view is arranged at
        // once for the presenter's starting mode.
        if (!mPresenter.isOpenLiveStream) {
            showAndHideView(mPresenter.getCurrentPlayMode());
        }

        // setBackPlayMode does nothing when the requested mode equals the presenter's current one.
        // The timeline is built only if this extra differs from the presenter's starting value.
        setBackPlayMode(getIntent().getIntExtra("EXTRA_BACK_PLAY_MODE", 0));
    }

    /**
     * 通用设备刷新
     * @param device
     */
    @Override
    public void refreshDeviceData(Device device) {
        // The title changes only in live-stream mode. Otherwise setBackPlayMode sets the title to
        // the device name plus the playback type, and this must not overwrite it.
        if (mPresenter.isOpenLiveStream) {
            mTextTitle.setText(device.deviceName);
        }
    }

    @Override
    public void setDeviceList(List<Device> deviceList) {
        // Builds the side list of devices that can be added to a free cell of the four-screen
        // grid. The position p computed in convert is used only for logging.
        mAdapter = new CommonAdapter<Device>(this, R.layout.item_play_add_dev_list, deviceList) {
            @Override
            protected void convert(ViewHolder holder, Device device, int position) {
                int p = mMultiViewPlayView.checkDevPositionInScreen(device.deviceUid);
                dbg.D("convert","p="+p +";"+device.deviceName);
                holder.setTextAndColor(R.id.tv_device_name,  device.deviceName, getResources().getColor(R.color.white));
            }
        };

        mRvAddDev.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDev.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Device device = mAdapter.getDatas().get(position);
                // Three cases: an offline device gives a toast; a device not in any cell (-1) is
                // loaded into the selected empty cell and started; a device already on screen
                // gives a toast.
                if (!device.isPlatDevOnline()) {
                    showToast(getString(R.string.dev_off_line));
                } else if (mMultiViewPlayView.checkDevPositionInScreen(device.deviceUid) == -1) {
                    // The device goes into the cell the user tapped to add to, with talk type 11,
                    // the same type used for the single view. The list then slides away.
                    if (mMultiViewPlayView != null && mMultiViewPlayView.getAddDevSelectedView() != null) {
                        mMultiViewPlayView.getAddDevSelectedView().setSource(device, 0);
                        mMultiViewPlayView.getAddDevSelectedView().changeTalkType(11);
                        mMultiViewPlayView.getAddDevSelectedView().startVideo();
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
        // Resumes the single view before anything is restarted, so the later startVideo and
        // startAudio calls act on a live player.
        mMultiViewPlayView.getSingleView().resume();
        //TF卡回放时，onResume后自动开始音频
        if(mPresenter.getCurrentPlayMode() == 3
                && mPresenter.getBackPlayMode() == 1
                && (mBtnCloudPlayAudio.getTag() == null || !(boolean) mBtnCloudPlayAudio.getTag())) {
            mMultiViewPlayView.getSingleView().startAudio();
            mBtnCloudPlayAudio.setTag(false);
            mBtnCloudPlayAudio.setVisibility(View.GONE);
        }

        // Online and video enabled: restart video and refresh the device. Offline: show the switch
        // overlay with the offline text. Online with video off: call showDevSwitchOffView, which
        // is empty in this class.
        if (isOnline && isVideoOpen) {
            mMultiViewPlayView.getSingleView().startVideo();
            mPresenter.refreshDeviceData();
        } else {
            if (!isOnline) {
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            } else if (!isVideoOpen) {
                showDevSwitchOffView();
            }
        }
    }

    @Override
    public void showFourScreenView() {
        // Screen type 10 is the four-screen grid used by onBackPressed, toSingleView and run().
        // The single-view control rows are hidden here.
        mMultiViewPlayView.setScreenType(10);
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);

        // The music row becomes GONE when the lullaby icon is not visible. Otherwise it becomes
        // INVISIBLE and keeps its space.
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() != View.VISIBLE ? View.GONE : View.INVISIBLE);
    }

    @Override
    public void showSingleScreenView() {
        // The add-device list is slid away before the grid collapses to the single view (type 11).
        showAddDevListView(false);
        mMultiViewPlayView.setScreenType(11);
    }

    @Override
    public void setDeviceData(Device device) {
        // Returns quietly if the device or player view is missing. A valid device is bound to cell
        // 0 of the single view.
        if (device == null || mMultiViewPlayView == null || mMultiViewPlayView.getSingleView() == null) {
            return;
        }
        mMultiViewPlayView.getSingleView().setSource(device, 0);
        mMultiViewPlayView.setScreenType(11);
        mMultiViewPlayView.getSingleView().changeTalkType(11);
        // Online devices start video and hide the switch overlay. Offline devices show the overlay
        // with the offline message instead of trying to connect.
        if (device.isPlatDevOnline()) {
            mMultiViewPlayView.getSingleView().startVideo();
            mRlDevSwitch.setVisibility(View.INVISIBLE);
        } else {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        }
    }

    @Override
    public void setDeviceOnline(Device device) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dbg.D(Tag, "onConfigurationChanged >>> newConfig.orientation=" + newConfig.orientation + " >>> mPresenter.getCurrentPlayMode()=" + mPresenter.getCurrentPlayMode());
        // In play mode 2 the presenter decides the layout from the orientation. In any other mode
        // the back-play path sets the portrait or landscape timeline layout directly.
        if (mPresenter.getCurrentPlayMode() == 2) {
            mPresenter.handleScreenOrientation(newConfig.orientation);
        } else {
            onBackPlayModeConfigurationChanged(newConfig);
        }
    }

    /**
     * Used by onStop and when cloud playback starts. It ends an active talk first, then pauses and
     * stops video. If the record status is anything other than 41, it asks the presenter to end
     * the recording with record(true, true).
     */
    protected void stopStream() {
        if (mMultiViewPlayView != null && mPresenter != null && mMultiViewPlayView.getSingleView().getDevice() != null) {
            if (mPresenter.isTalk) {
                mPresenter.speak(false);
            }
            mMultiViewPlayView.getSingleView().pause();
            mMultiViewPlayView.getSingleView().stopVideo();
            if (mMultiViewPlayView.getSingleView().getRecordStatus() != 41) {
                mPresenter.record(true, true);
            }
        }
    }

    @Override
    public void showPortraitOrFullScreenView(boolean isPortrait) {
        dbg.D(Tag, "showPortraitOrFullScreenView >>> isPortrait="+isPortrait);
        // Portrait: leave full screen, show the navigation bar and restore the width-based player
        // height. The speak row and bottom panel come back only with a live stream, and
        // setPortraitMode(false) is then applied.
        if (isPortrait) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point point = Utils.getRealSize(this);
            ViewGroup.LayoutParams params = mFlPlayRooter.getLayoutParams();
            params.height = (int) (point.x * SCREEN_RATIO);
            mToolBar.setVisibility(View.VISIBLE);
            mLlPtzRooter.setVisibility(View.GONE);
            if (mPresenter.isOpenLiveStream) {
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                mFlPlayBottomContent.setVisibility(View.VISIBLE);
            }
            setPortraitMode(false);
        } else {
            // Landscape: full screen with the navigation bar hidden, the player filling the window
            // and every control row gone.
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            ViewGroup.LayoutParams params = mFlPlayRooter.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlRightMusic.setVisibility(View.GONE);
            mLlRightCtrl.setVisibility(View.GONE);
            mLlPlayCtrl.setVisibility(View.GONE);
            // When there is no back-play mode (-1) or the grid is showing, the timeline is hidden.
            // A visible preview is tagged Unclicked before hiding, so a later tap on the player or
            // a return to portrait can bring it back.
            if (mPresenter.getBackPlayMode() == -1 || mMultiViewPlayView.getScreenType() == 10) {
                mLlTimeScaleRooter.setVisibility(View.GONE);
                if (mFlCloudPreviewRoot.isShown()) {
                    mFlCloudPreviewRoot.setTag(Unclicked);
                    mFlCloudPreviewRoot.setVisibility(View.GONE);
                }
            } else {
                setLandscapeMode(false);
            }
        }

        dbg.D("daohan","mDhHeight="+mDhHeight);

    }

    @Override
    public void showAudioView(boolean isStartAudio) {
        // Sets the audio button's loading state and starts or stops audio on the single view
        // together, so the two never disagree.
        if (isStartAudio) {
            mSbAudio.setLoading(true);
            mMultiViewPlayView.getSingleView().startAudio();
        } else {
            mSbAudio.setLoading(false);
            mMultiViewPlayView.getSingleView().stopAudio();
        }
    }

    /**
     * Empty hook called just before a talk session starts.
     */
    protected void showSpeakViewSetOrientationPortrait() {

    }

    @Override
    public void showSpeakView(boolean isStartSpeak) {
        if (isStartSpeak) {
            showSpeakViewSetOrientationPortrait();
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
            mSbSpeaker.setLoading(true);
            boolean isTalkOpen =  mMultiViewPlayView.getSingleView().startTalk();
            //不等待回调
            if (isTalkOpen) {
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.showLoadTalkOpen();
            }

            // The sb_audio handler starts audio when the status is 31. Playback audio is paused
            // only when the status is not 31, so the speaker and microphone are not both active.
            if(mMultiViewPlayView.getSingleView().getAudioStatus() != 31) {
                mSbAudio.setLoading(false);
                mMultiViewPlayView.getSingleView().pauseAudio();
            }
        } else {
            mSbSpeaker.setTouchEnabled(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.invisible();
                    mMultiViewPlayView.getSingleView().stopTalk();
                    // After talk, audio either goes back through the presenter (status 31) or the
                    // paused playback resumes. The orientation is then unlocked back to sensor.
                    if(mMultiViewPlayView.getSingleView().getAudioStatus() == 31) {
                        mPresenter.audio(true);
                    } else {
                        mSbAudio.setLoading(true);
                        mMultiViewPlayView.getSingleView().resumeAudio();
                    }
                    mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
                    CloudPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 500);

        }
    }

    @Override
    public void showDevSwitchOffView() {

    }

    @Override
    public boolean showRecordView(boolean isStartVideo, String fileName, boolean needPlaySound) {
        boolean mRecording = false;
        if (isStartVideo) {
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
            mRecording = mMultiViewPlayView.getSingleView().startRecord(fileName);
            mIbtnPlayRecord.setSelected(mRecording);
            if(!mRecording){
                showToast(getString(R.string.record_start_failed));
            }
        } else {
            mIbtnPlayRecord.setSelected(false);
            mRecording = mMultiViewPlayView.getSingleView().getRecordTime() > 0;
            mMultiViewPlayView.getSingleView().stopRecord();
            if (!needPlaySound && mRecording) {
                mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_video));
            }
        }
        return mRecording;
    }

    @Override
    public void showCaptureView(String fileName) {
        // After the frame is written to fileName, a media scan is requested so the picture shows
        // up in the gallery.
        mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
        mSbCapture.setLoading(false);
        mMultiViewPlayView.getSingleView().capture(fileName);
        FileUtils.scanFile(this, fileName);
        showToast(getString(R.string.save_pic));
    }

    @Override
    public void showPlayStateView(boolean isPlay) {
        dbg.D(Tag, "showPlayStateView >>> isPlay=" + isPlay);
        if (mPresenter.getCurrentPlayMode() != 2) {
            if(isPlay){
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mPresenter.isOpenLiveStream) {
                Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                DevCap devCap = device == null ? null : device.getDevCap();
                if (isPlay) {
                    mSbAudio.setEnabled(devCap == null ? false : devCap.hasMic);
                    mSbSpeaker.setEnabled(devCap == null ? false : devCap.hasSpeaker);
                    boolean isSupportLullaby = (devCap == null ? false : devCap.isSupportLullaby);
                    mIvSoothingMusic.setEnabled(isSupportLullaby);
                    mSbCapture.setEnabled(true);
                    mRlPlayPtzContent.setEnabled(true);
                    mIbtnPlayRecord.setEnabled(true);
                    mTvVideoQuality.setEnabled(true);
                    // Without PTZ the panel is force-hidden and the speak row shown. With PTZ the
                    // force flag is lifted but visibility is left to the PTZ button.
                    if (devCap == null || !devCap.hasPtz) {
                        mLlPlayPtz.forceGone();
                        mLlPtzRooter.setVisibility(View.GONE);
                        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    } else if (devCap.hasPtz){
                        mLlPlayPtz.resetForceGone();
                    }
                    mRlDevSwitch.setVisibility(View.INVISIBLE);

                    if (mPresenter.isOpenLiveStream) {
                        if (mMultiViewPlayView.getScreenType() == 11) {
                            // The right-hand control rows are shown only for the single view in
                            // portrait. In landscape they stay hidden until a tap.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                                if(getResources().getBoolean(R.bool.is_voxx)) {
                                    mIvSoothingMusic.setVisibility(View.GONE);
                                } else {
                                    mIvSoothingMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
                                }

                                mLlRightMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.GONE);
                                mLlPlayCtrl.setVisibility(View.VISIBLE);
                                mLlRightCtrl.setVisibility(View.VISIBLE);
                            }
                        }

                        // Starts the 3-second auto-hide for the rows just shown. Audio restarts if
                        // the presenter recorded that audio was on before playback stopped.
                        mHandler.postDelayed(this, DELAY_TIME);
                        if (mPresenter.isAudioStart) {
                            showAudioView(true);
                        }
                    }
                } else {
                    mSbAudio.setEnabled(false);
                    mSbCapture.setEnabled(false);
                    mSbSpeaker.setEnabled(false);
                    mRlPlayPtzContent.setEnabled(false);
                    mIvSoothingMusic.setEnabled(false);
                    mIbtnPlayRecord.setEnabled(false);
                    mTvVideoQuality.setEnabled(false);

                    // When stopped, every action button is disabled. The PTZ row follows the same
                    // DevCap rule as above but is made visible directly.
                    if (devCap == null || !devCap.hasPtz) {
                        mLlPlayPtz.forceGone();
                        mLlPtzRooter.setVisibility(View.GONE);
                        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    }else if (devCap.hasPtz) {
                        mLlPlayPtz.resetForceGone();
                        mLlPlayPtz.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the four-screen grid with a device loaded returns to the single view instead
        // of leaving. Otherwise the activity finishes to the main screen.
        if (mMultiViewPlayView.getScreenType() == 10 && mMultiViewPlayView.getSingleView().getDevice() != null) {
            boolean isToFourScreen = false;
            mPresenter.isToFourScreen(isToFourScreen);
        } else {
            readyGoFinish(MainActivityCM.class);
        }
    }

    @OnClick({R.id.ibtn_play_ptz, R.id.ibtn_play_back_file, R.id.ibtn_play_record, R.id.tv_video_quality, R.id.sb_audio,
                R.id.iv_change_screen, R.id.sb_capture, R.id.back_img, R.id.right_img, R.id.iv_soothingMusic,
                R.id.iv_back_curtime, R.id.fl_cloudPreviewRoot, R.id.fl_playRooter, R.id.iv_cloud_ad,
                R.id.btn_cloud_play_audio, R.id.btn_cloud_play_capture, R.id.btn_cloud_play_video_cut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_soothingMusic:
                // Selected means the lullaby is playing on channel 0, so a click stops it;
                // otherwise it starts. Once stopped, the auto-hide timer restarts so the music row
                // can hide again.
                if(mIvSoothingMusic.isSelected()){
                    mMultiViewPlayView.getSingleView().getDevice().getConnection().stopDevRing(0);
                }else {
                    mMultiViewPlayView.getSingleView().getDevice().getConnection().startDevRing(0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                if (!mIvSoothingMusic.isSelected()) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, DELAY_TIME);
                }
                break;
            case R.id.iv_change_screen:
                mPresenter.audio(false);
                boolean isToFourScreen = true;
                mPresenter.isToFourScreen(isToFourScreen);
                break;

            case R.id.tv_video_quality:
                // Quality flips between 0 and 1 on both the button and the stream. Any other value
                // leaves both unchanged.
                int videoQuality = mTvVideoQuality.getVideoQuality();
                if (videoQuality == 0) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMultiViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == videoQuality) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMultiViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;

            case R.id.sb_audio:
                // Status 31 is the state in which this button starts audio; any other status stops
                // it.
                int status = mMultiViewPlayView.getSingleView().getAudioStatus();
                boolean startAudio = status == 31;
                mPresenter.audio(startAudio);
                break;
            case R.id.sb_capture:
                mPresenter.capture();
                break;
            case R.id.ibtn_play_back_file:
                // The TF toast flag is raised before switching, and the back-play mode toggles
                // between 0 (cloud) and 1 (TF card).
                mPresenter.isShowTFToast = true;
                setBackPlayMode(mPresenter.getBackPlayMode() == 0 ? 1 : 0);
                break;
            case R.id.ibtn_play_record:
                // Passes whether the record status is 40 to the presenter. The landscape record
                // button uses the same test to decide its selected state.
                int recordStatus = mMultiViewPlayView.getSingleView().getRecordStatus();
                boolean isRecordStart = recordStatus == 40;
                mPresenter.record(isRecordStart);

                break;
            case R.id.ibtn_play_ptz://点击拉开面板
                // The PTZ panel and the speak row plus timeline take turns in the same space, so
                // showing one hides the other.
                if(mLlPtzRooter.getVisibility() == View.VISIBLE) {
                    mLlPtzRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    mLlTimeScaleRooter.setVisibility(View.VISIBLE);
                } else {
                    mLlTimeScaleRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mLlPtzRooter.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.back_img:
                readyGoFinish(MainActivityCM.class);
                break;
            case R.id.right_img:
                // Opens device settings for the current device id held by the presenter.
                DevSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            default:
                onCloudViewClicked(view);
                break;
        }
    }

    @Override
    public void onAddDevPlay() {
        //显示列表
        showAddDevListView(true);
    }

    /**
     * mAdapter is created by setDeviceList, which must have run first. The list slides by its
     * measured width: with a width of 300, showing animates translationX to 300 and hiding to
     * -300, over 200 ms.
     */
    public void showAddDevListView(boolean isShow) {
        mAdapter.notifyDataSetChanged();
        int measuredWidth = mLlAddDevContent.getMeasuredWidth();
        int startP = !isShow ? -measuredWidth : measuredWidth;
        ObjectAnimator anim = ObjectAnimator.ofFloat(mLlAddDevContent, "translationX", startP);
        anim.setDuration(200);
        anim.start();
    }

    @Override
    public void toSingleView(String devId) {
        if(mMultiViewPlayView.getScreenType() == 10) {
            showAddDevListView(false);
            mMultiViewPlayView.setScreenType(11);
            boolean isChangeDev = !mPresenter.mDeviceId.equals(devId);
            int videoStatus = mMultiViewPlayView.getSingleView().getVideoStatus();
            mPresenter.changeDev(devId, videoStatus == 22);
            // Orientation is unlocked and audio switched on for the single view. The UI and the
            // presenter are both updated so their audio states match.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mPresenter.audio(true);
            showAudioView(true);
            if (isChangeDev) {
                initCloudEventAndData();
                mPresenter.getBackPlayData(0);
            } else {
                if (mPresenter.getBackPlayMode() != -1) {
                    setLandscapeMode(false);
                }

                if (mFlCloudPreviewRoot.getTag() != null) {
                    mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDevPlay(boolean isPlay) {
        mPresenter.handleVideoPlayStatus(isPlay);
    }

    @Override
    public void onSingleDevResult(DevResult result) {
        // Handles device command results: a talk open result (ignored while talk status is 53), a
        // failed speak-file send, a start-video password error and connection status.
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        if (DevResult.DevCmd.startTalk == devCmd) {
            if(mMultiViewPlayView.getSingleView().getTalkStatus() != 53) {
                if (responseCode == 0) {
                    mTalkStatusView.showTalkRecord();
                } else {
                    showToast(getString(R.string.talk_open_falied));
                }
            } else {
                //防止发送语音中接受到开放语音的回调
                return;
            }
        } else if (DevResult.DevCmd.sendSpeakFile == devCmd) {
            if (responseCode != 0) {
                showToast(getString(R.string.send_talk_file_failed));
            }
        } else if (DevResult.DevCmd.startVideo == devCmd) {
            // Code -1029 on start-video opens the stream password dialog. It is created once and
            // reused, and on success the presenter's onResume retries the stream.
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
            ConnectResult connectResult = (ConnectResult) result;
            // Connect status 11 puts the controls into the stopped state through
            // showPlayStateView(false).
            if (connectResult.getConnectStatus() == 11) {
                showPlayStateView(false);
            }
        }
    }

    @Override
    public void onSingleViewPtz(int ptzCmd) {
        // Maps the wheel's four directions 0, 1, 2 and 3 to PTZ commands 1, 2, 3 and 6 on channel
        // 0. Any other value sends nothing.
        switch (ptzCmd) {
            case 0:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 1);
                break;
            case 1:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 2);
                break;
            case 2:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 3);
                break;
            case 3:
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptz(0, 6);
                break;
        }
    }

    @Override
    public void onSingleTap() {
        // Any tap closes the add-device list and cancels the pending auto-hide, so the timer is
        // restarted only by the branch that shows controls.
        showAddDevListView(false);
        mHandler.removeCallbacks(this);
        boolean isCtrlShow = mLlPlayCtrl.getVisibility() == View.VISIBLE;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape single view: the navigation bar toggles opposite to the control rows, then
            // a click on the player frame runs the timeline and toolbar toggle in
            // onCloudViewClicked.
            if (11 == mMultiViewPlayView.getScreenType()) {
                Utils.showNavigationBar(this, !isCtrlShow);
                mFlPlayRooter.performClick();
                return;
            }

            if (10 == mMultiViewPlayView.getScreenType()) {
                // The HIDE_NAVIGATION bit being clear means the bar is showing. A tap toggles it,
                // and when controls were hidden the auto-hide is rescheduled.
                int visible = getWindow().getDecorView().getSystemUiVisibility();
                boolean isShow = (visible & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                Utils.showNavigationBar(this, !isShow);
                if (!isCtrlShow) {
                    mHandler.postDelayed(this, DELAY_TIME);
                }
                return;
            }
        }
        // Portrait, or landscape outside types 10 and 11: controls that are hidden appear (live
        // stream only, not in mode 3) and get a fresh 3-second timer. Controls that are showing
        // hide, except the music row while the lullaby plays.
        if (mLlPlayCtrl.getVisibility() != View.VISIBLE && mPresenter.getCurrentPlayMode() != 3) {
            if (mPresenter.isOpenLiveStream) {
                mLlPlayCtrl.bringToFront();
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.bringToFront();
                mLlRightCtrl.setVisibility(View.VISIBLE);
                if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                    mLlRightMusic.bringToFront();
                    mLlRightMusic.setVisibility(View.VISIBLE);
                }
                mHandler.postDelayed(this, DELAY_TIME);
            }
        } else {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(!mIvSoothingMusic.isSelected() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public void run() {
        int screenType = mMultiViewPlayView.getScreenType();
        if (mMultiViewPlayView != null && 11 == screenType) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(!mIvSoothingMusic.isSelected() ? View.INVISIBLE : View.VISIBLE);
            }
        }

        // Then the navigation bar is reconciled: in the grid it is hidden if showing, and in the
        // single view it is shown if hidden.
        int visible = getWindow().getDecorView().getSystemUiVisibility();
        boolean isShow = (visible & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        if (10 == screenType && isShow) {
            Utils.showNavigationBar(this, false);

        } else if (11 == screenType && !isShow) {
            Utils.showNavigationBar(this, true);
        }
    }

    @Override
    public void onDevCap(String devId, DevCap devCap) {
        //只有进入预览模式才会去判断
        if (mPresenter.isOpenLiveStream) {
            dbg.D("Cap", "devCap:" + devCap);
            boolean isCtrlShow = mLlPlayCtrl.getVisibility() == View.VISIBLE;
            if (devCap != null) {
                mIbtnPlayPtz.setEnabled(devCap.hasPtz);
                if (!devCap.hasPtz) {
                    mLlPlayPtz.forceGone();
                } else {
                    mLlPlayPtz.resetForceGone();
                    mLlPlayPtz.setVisibility(View.VISIBLE);
                }

                if(mTvVideoQuality.isEnabled()) {
                    mSbSpeaker.setEnabled(devCap.hasSpeaker);
                    mSbAudio.setEnabled(devCap.hasMic);
                    mIvSoothingMusic.setEnabled(devCap.isSupportLullaby);
                }

                if (isCtrlShow) {
                    if(getResources().getBoolean(R.bool.is_voxx)) {
                        mLlRightMusic.setVisibility(View.GONE);
                    } else {
                        mLlRightMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
                    }

                }

                if(getResources().getBoolean(R.bool.is_voxx)) {
                    mIvSoothingMusic.setVisibility(View.GONE);
                } else {
                    mIvSoothingMusic.setVisibility(!devCap.isSupportLullaby ? View.INVISIBLE : View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onVideoQualityChanged(String devId, int quality) {
        // Keeps the quality button in step with a quality change reported by the player, so the
        // next tap toggles from the right value.
        mTvVideoQuality.setVideoQuality(quality);
    }

    @Override
    public void onTFCallbackEvent(String devId, DecType type) {
        dbg.D(Tag, "onTFCallbackEvent >>> decType=" + type);

        if (type == DecType.TF_CAPTURE_FINISH) {
            setImageToPreview(mPresenter.mPreviewPath);
        } else if (type == DecType.TF_PLAYBACK_FINISH) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backToCurrentTime();
                }
            });

        }
    }

    @Override
    public void onRecordCallback(String devId, RecEventType recEventType, long streamTime, long indicateTime) {
        // 只处理2018年以后的有效时间戳
        if (streamTime >= 1514736000L) {
            // streamTime is in seconds, hence * 1000 for the Date used in logging.
            dbg.D("timeline", "recCallBack >>> type=" + recEventType + " >>> data="+streamTime + " moveTime=" + DateUtils.dateToStr(new Date(streamTime * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            // The timeline moves only when the stream timestamp changes, so repeated callbacks for
            // the same second do not re-scroll or re-check the time.
            if (mMultiViewPlayView.getSingleView().getTFRecStreamTimeStamp() != streamTime) {
                mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(streamTime);
                drivenScrollToTimePosition(false, streamTime);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        }
        return true;
    }


    //---------------------------------------回看----------------------------------

    @Override
    public void setBackPlayMode(int backPlayMode) {
        dbg.D(Tag, "setBackPlayMode >>> backPlayMode=" + backPlayMode + " >>> mPresenter.getBackPlayMode()=" + mPresenter.getBackPlayMode());
        if (backPlayMode != mPresenter.getBackPlayMode()) {
            // The preview is hidden before the checks, so even a refused TF switch clears it.
            hidePreview();
            if (backPlayMode == 0) {
                mIbtnPlayBackFile.setImageResource(R.drawable.slt_cloud_mode_bg);
            } else if (backPlayMode == 1) {
                if (!mPresenter.isOnlyOneBackPlayMode) {
                    if (mMultiViewPlayView.getSingleView().getDevice().getDevCap() != null
                            && mMultiViewPlayView.getSingleView().getDevice().getDevCap().hasSdCard == false) {
                        if (!mPresenter.isCloudServiceValid) {
                            showCloudAdView();
                        }
                        return;
                    }
                }
                mIbtnPlayBackFile.setImageResource(R.drawable.slt_tf_mode_bg);
            }


            // Any running playback returns to the live layout before the new mode loads. The
            // timeline is then rebuilt and the presenter fetches that mode's data.
            if (mPresenter.getCurrentPlayMode() != 2) {
                showAndHideView(2);
            }

            //非直播模式下标题显示设备名和回放类型
            if (!mPresenter.isOpenLiveStream) {
                // Without a live stream the title reads device name, a dash, then the cloud or TF
                // playback title. This assumes findDeviceById returns the device.
                mTextTitle.setText(DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId).deviceName + "-" + (backPlayMode == 0 ? getString(R.string.cloud_play_title)
                        : getString(R.string.TF_card_play_title)));
            }

            initCloudEventAndData();
            mPresenter.getBackPlayData(backPlayMode);
            resetLandscapeBackPlayModeButtonStatus();
        }
    }

    /**
     * Resets the timeline, spinner and preview state and installs the listeners for a fresh load.
     * The spinner listener is only stored here; setDayTimeList attaches it when the day adapter
     * arrives.
     */
    protected void initCloudEventAndData() {
        dbg.D(Tag, "initCloudEventAndData >>> getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
        mLlTimeControlView.setVisibility(View.GONE);
        mImageViewCloudBackCurTime.setVisibility(View.GONE);

        // Colours are set on the shared EventType constants, so they apply wherever those
        // constants are used.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));

        mFlCloudPreviewRoot.setTag(null);
        mSpinner.setTag(null);
        mSpinner.setAdapter(null);
        mTimeScaleRecyclerView.reset();
        mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    dbg.D(Tag, "onItemSelected >>> position="+position+" >>> (String) mSpinner.getSelectedItem()="+mSpinner.getSelectedItem()+" >>> mSpinner.getTag()="+mSpinner.getTag());
                    // Simulating a drag cancels any pending "return to playback position" task
                    // before the day changes.
                    mOnScrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
                    mPresenter.setSearchTime(position);
                    // Position 0 with a null tag is the first pick of today: the tag becomes
                    // Normal and the timeline jumps to now, given in seconds.
                    if (position == 0 && mSpinner.getTag() == null) {
                        dbg.D(Tag, "onItemSelected >>> mPresenter.getIndicateTime()="+mPresenter.getIndicateTime()+" >>> mTimeScaleRecyclerView.getEndTime()="+mTimeScaleRecyclerView.getEndTime());
                        mSpinner.setTag(Normal);
                        mTimeScaleRecyclerView.scrollToTimePosition(System.currentTimeMillis() / 1000);
                    } else {
                        hidePreview();
                        mTimeScaleRecyclerView.stopDrivenScroll();
                        if (mPresenter.isOpenLiveStream) {
                            mImageViewCloudBackCurTime.setVisibility(View.VISIBLE);
                        }
                        // Date_Changed is set through performSelectDay when the presenter moves
                        // the day itself; the timeline then follows the indicated time and driven
                        // scrolling resumes. Otherwise the user picked a day, which is parsed with
                        // "yyyy-MM-dd", converted from ms to seconds and shown at a two-hour
                        // scale.
                        if (mSpinner.getTag() != null && mSpinner.getTag().equals(Date_Changed)) {
                            mSpinner.setTag(Normal);
                            mTimeScaleRecyclerView.scrollToTimePosition(mPresenter.getIndicateTime());
                            mTimeScaleRecyclerView.resumeDrivenScroll();
                        } else {
                            mTimeScaleRecyclerView.setTimeScale(TimeScale.TwoHour);
                            mTimeScaleRecyclerView.scrollToTimePosition(DateUtils.stringToTime("yyyy-MM-dd", (String) mSpinner.getSelectedItem()) / 1000);
                            // Simulating idle after a manual day pick lets the scroll listener
                            // schedule its return task in back-play mode.
                            mOnScrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };
            mTimeScaleRecyclerView.setOnTimeIndicateListener(new OnTimeIndicateListener() {
                @Override
                public void onTimeIndicate(boolean isResetTime, boolean isSystemCurrentTime, int position, long indicateTime, long timeStart, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
                    if (mPresenter != null) {
                        if (mPresenter.isOpenLiveStream) {
                            // The back-to-now button shows whenever the indicator is away from the
                            // system current time, in live-stream mode only.
                            mImageViewCloudBackCurTime.setVisibility(isSystemCurrentTime ? View.GONE : View.VISIBLE);
                        }

                        // checkTime runs only for real moves, not resets. handleEvent runs for
                        // every indication so the presenter always sees the events under the
                        // pointer.
                        if (!isResetTime) {
                            mPresenter.checkTime(isSystemCurrentTime, indicateTime, mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition());
                        }
                        mPresenter.handleEvent(isResetTime, isSystemCurrentTime, position, indicateTime, timeStart, longScaleTimeDuration, normalCameraEvent, alarmCameraEvent);
                    }
                }
            });
            mOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (mPresenter != null) {
                        dbg.D(Tag, "onScrollStateChanged >>> newState=" + newState);
                        // Dragging cancels the return task; the idle state (re)starts it. Only in
                        // play mode 3 does idle schedule a return after 10 * 1000 = 10000 ms.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            dbg.D(Tag, "onScrollStateChanged >>> removeReturnCurrentBackPlayTimeTask");
                            mTimeScaleRecyclerView.removeReturnCurrentBackPlayTimeTask();
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (mPresenter.getCurrentPlayMode() == 3) {
                                dbg.D(Tag, "onScrollStateChanged >>> startReturnCurrentBackPlayTimeTask");
                                mTimeScaleRecyclerView.startReturnCurrentBackPlayTimeTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        dbg.D(Tag, "onScrollStateChanged >>> resumeDrivenScroll");
                                        hidePreview();
                                        mPresenter.setIndicateTime(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                                        // On timeout the view jumps back to the simulated
                                        // driven-scroll time. If checkTime returns true, driven
                                        // scrolling is not resumed. The scale goes back to forty
                                        // seconds in both cases.
                                        if (!mPresenter.checkTime(false, mTimeScaleRecyclerView.getSimulateDrivenScrollTime(), mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition())) {
                                            mTimeScaleRecyclerView.resumeDrivenScroll();
                                            mTimeScaleRecyclerView.drivenScrollToTimePosition(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                                        }
                                        mTimeScaleRecyclerView.setTimeScale(TimeScale.FortySecond);
                                    }
                                }, 10 * 1000);
                            }
                        }
                    }
                }
            };
            mTimeScaleRecyclerView.setOnScrollListener(mOnScrollListener);
            // Auto-advance is off and the timed refresh interval is 30, which makes onTimedRefresh
            // run periodically.
            mTimeScaleRecyclerView.setAutoMoveToNextTime(false);
            mTimeScaleRecyclerView.setRefreshTime(30);
            mTimeScaleRecyclerView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
                @Override
                public void onTimedRefresh() {
                    if (mPresenter.getBackPlayMode() == 1) {
                        // In TF mode with the last (oldest) day selected, the oldest recording
                        // time is refreshed so the timeline's start stays current.
                        if (mSpinner.getSelectedItemPosition() == mSpinner.getCount() - 1) {
                            mPresenter.getOldestTFCardVideoTime();
                        }
                    }

                    // With today (position 0) selected, new events are fetched starting from the
                    // last normal event start, from the cloud or the TF card depending on the
                    // mode.
                    if (mSpinner.getSelectedItemPosition() == 0) {
                        if (mPresenter.getBackPlayMode() == 0) {
                            mPresenter.getLastCloudAlarmVideoList(getLastNormalEventStartTime());
                        } else if (mPresenter.getBackPlayMode() == 1) {
                            mPresenter.getLastTFCardVideoList(getLastNormalEventStartTime());
                        }
                    }
                }
            });
            mTimeScaleRecyclerView.startTimedRefresh();
            // The player frame is clickable only in landscape, where taps toggle the overlays. In
            // landscape the overlay layout is applied at once.
            mFlPlayRooter.setClickable(false);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setLandscapeMode(false);
            }
        }

    @Override
    public void showTimeLine(long startTime, long endTime) {
        mTimeScaleRecyclerView.setTime(startTime, endTime);
    }

    @Override
    public void setDayTimeList(ArrayAdapter<String> arrayAdapter) {
        mImageViewCloudAd.setTag(null);
        mImageViewCloudAd.setVisibility(View.GONE);
        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        mLlTimeControlView.setVisibility(View.VISIBLE);
        mSpinner.setOnItemSelectedListener(mOnItemSelectedListener);
        mSpinner.setAdapter(arrayAdapter);
    }

    @Override
    public void setEventList(List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        if (!mLlTimeScaleRooter.isShown()) {
            mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        }
        mTimeScaleRecyclerView.setEventList(normalEventList, alarmEventList);

        autoSeek(mPresenter.mAutoBackPlayTime);
    }

    @Override
    public void autoSeek(long autoBackPlayTime) {
        if (autoBackPlayTime > 0) {
            mPresenter.setIndicateTime(autoBackPlayTime);
            if (!mPresenter.checkTime(false, autoBackPlayTime, mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition())) {
                CameraEvent cameraEvent = mTimeScaleRecyclerView.getCameraEventByTime(EventType.Normal, autoBackPlayTime);
                dbg.D(Tag, "autoSeek >>> cameraEvent="+cameraEvent);
                if (cameraEvent != null) {
                    // For cloud playback the live player is hidden and the cloud video view with
                    // its progress bar shown before the preview request returns.
                    if (mPresenter.getBackPlayMode() == 0) {
                        mMultiViewPlayView.setVisibility(View.INVISIBLE);
                        mRlPlay.setVisibility(View.INVISIBLE);
                        mFlVideoViewRooter.setVisibility(View.VISIBLE);
                        mVideoView.setVisibility(View.VISIBLE);
                        showVideoLoadingProgress();
                    }
                    long timeStamp = cameraEvent.getStartTime();
                    mPresenter.mAutoBackPlayTime = timeStamp;
                    mTimeScaleRecyclerView.resumeDrivenScroll();
                    mTimeScaleRecyclerView.drivenScrollToTimePosition(timeStamp);
                    mPresenter.getPreviewImage(timeStamp);
                }else{

                    // No event at that time: the auto time is cleared so nothing plays later, and
                    // the user is told there is no video. A non-positive time is also normalised
                    // to -1.
                    mPresenter.mAutoBackPlayTime = -1;
                    showToast( getString(R.string.no_video_data));
                }
            }
        } else {
            mPresenter.mAutoBackPlayTime = -1;
        }
    }

    @Override
    public boolean autoPlayBackPlay(long autoBackPlayTime) {
        mPresenter.mAutoBackPlayTime = -1;
        if (autoBackPlayTime > 0) {
            mPresenter.setIndicateTime(autoBackPlayTime);
            playBackPlay();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CameraEvent getCameraEventByTime(EventType eventType, long indicateTime) {
        return mTimeScaleRecyclerView.getCameraEventByTime(eventType, indicateTime);
    }

    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mVideoView;
    }

    /**
     * Swaps the play icon for the progress spinner while the preview image loads.
     */
    private void showPreviewProgress() {
        if (mImageView_cloudPreviewPlayVideo.isShown()) {
            mImageView_cloudPreviewPlayVideo.setVisibility(View.GONE);
        }
        if (!mPreviewProgressBar.isShown()) {
            mPreviewProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPreview(String previewText, Drawable leftIcon) {
        dbg.D(Tag, "showPreview >>> textTime=" + previewText);
        mFlCloudPreviewRoot.setTag(null);
        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        mFlCloudPreviewRoot.bringToFront();
        mTvCloudPreviewTime.setText(previewText);
        mTvCloudPreviewTime.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        mCloudPreview.setImageResource(R.color.black);
        showPreviewProgress();
    }

    @Override
    public void setImageToPreview(final String imagePath) {
        // Posted to the UI thread because it is called from the TF capture callback. If an
        // auto-play consumes the request, the image is skipped because playback starts instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!autoPlayBackPlay(mPresenter.mAutoBackPlayTime)) {
                    // Memory and disk caches are both skipped, so a new image written to the same
                    // path is reloaded rather than served from cache. It is scaled to the
                    // preview's dimension resources.
                    Glide.with(CloudPlayActivity.this)
                            .load(imagePath)
                            .dontAnimate()
                            .override(getResources().getDimensionPixelSize(R.dimen.w_158px), getResources().getDimensionPixelSize(R.dimen.w_128px))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mCloudPreview);
                    mPreviewProgressBar.setVisibility(View.GONE);
                    mImageView_cloudPreviewPlayVideo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hidePreview() {
        mFlCloudPreviewRoot.setTag(null);
        mFlCloudPreviewRoot.setVisibility(View.GONE);
    }

    @Override
    public void addOneDay(List<String> spinnerDayList, boolean isResetTime) {
        dbg.D(Tag, "addOneDay >>> dateList.size()=" + spinnerDayList.size());
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) mSpinner.getAdapter();
        adapter.clear();
        adapter.addAll(spinnerDayList);
        adapter.notifyDataSetChanged();
        if (isResetTime) {
            mSpinner.setTag(Normal);
            mSpinner.setSelection(0);
            mPresenter.setSearchTime(0);
            mTimeScaleRecyclerView.scrollToTimePosition(System.currentTimeMillis() / 1000);
        }
    }




    @Override
    public void setTfPreviewPath(String previewPath) {
        mMultiViewPlayView.getSingleView().setFilePath(previewPath, 0);
    }


    @Override
    public void drivenScrollToTimePosition(boolean isToRealTime, long timeStamp) {
        if (mPresenter.getCurrentPlayMode() != 2) {
            dbg.D(Tag, "drivenScrollToTimePosition >>> isStartTime=" + isToRealTime + " >>> time=" + timeStamp);
            if (isToRealTime) {
                mTimeScaleRecyclerView.resumeDrivenScroll();
            } else {
                long indicateTime = mTimeScaleRecyclerView.drivenScrollToTimePosition(timeStamp);
                if (indicateTime > 0) {
                    mPresenter.setIndicateTime(indicateTime);
                    mPresenter.checkTime(false, indicateTime, mTimeScaleRecyclerView.getEndTime(), mSpinner.getSelectedItemPosition());
                }
            }
        }
    }

    @Override
    public void showVideoLoadingProgress() {
        mVvProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoLoadingProgress() {
        mVvProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showAndHideView(int mode) {
        dbg.D(Tag, "showAndHideView >>> currentPlayMode=" + mode);
        dbg.D(Tag, "showAndHideView >>> mPresenter.getBackPlayMode()=" + mPresenter.getBackPlayMode());
        if (mode == 2 && mPresenter.getBackPlayMode() != -1) {
            mMultiViewPlayView.getSingleView().setPlayingCloudVideoStatus(false);
            mImageViewCloudBackCurTime.setVisibility(View.GONE);
            mPresenter.stopBackPlay();
            if (mPresenter.getBackPlayMode() == 1) {
                mMultiViewPlayView.getSingleView().stopVideo();
            }

            showAudioView(mPresenter.isAudioStart);
            mMultiViewPlayView.getSingleView().setStreamType(VideoPlayView.StreamType.LiveStream);
            mMultiViewPlayView.getSingleView().resume();
            //重新播放
            mMultiViewPlayView.getSingleView().startVideo();
        } else if (mode == 3) {
            // Mode 3 on TF hides the cloud video frame with alpha 0 and plays through the single
            // view with audio; quiet means status 31 after startAudio. Mode 3 on cloud stops the
            // live stream and shows the cloud player unmuted.
            boolean isQuiet = false;
            if (mPresenter.getBackPlayMode() == 1) {
                mFlVideoViewRooter.setAlpha(0);
                mMultiViewPlayView.getSingleView().startAudio();

                isQuiet = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
            } else if (mPresenter.getBackPlayMode() == 0) {
                mMultiViewPlayView.getSingleView().setPlayingCloudVideoStatus(true);
                stopStream();
                mFlVideoViewRooter.setAlpha(1);
                mVideoView.setQuiet(false);
                isQuiet = mVideoView.isQuiet();
            }


            dbg.D(Tag, "showAndHideView >>> currentPlayMode=" + mode+" >>> isQuiet="+isQuiet);
            mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null, isQuiet ?
                    getResources().getDrawable(R.drawable.slt_play_audio_off) :
                    getResources().getDrawable(R.drawable.slt_play_audio_on), null, null);
            // The quiet flag is kept on the hidden audio button's tag. handleResumeView and the
            // landscape audio icon read it from there.
            mBtnCloudPlayAudio.setTag(isQuiet);
            mBtnCloudPlayAudio.setVisibility(View.GONE);
        }

        resetLandscapeAudioButtonStatus();

        dbg.D(Tag, "showAndHideView >>> getResources().getConfiguration().orientation="+getResources().getConfiguration().orientation);
        // Visibility then follows orientation and mode. Live mode shows the multi-view player;
        // playback shows the button row. Cloud playback (0) alone swaps the multi-view for the
        // cloud video view, while TF playback keeps the single view.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mode == 2) {
                if (mPresenter.isOpenLiveStream) {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mLlBtnRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mBtnCloudPlayAudio.setVisibility(View.GONE);
                }
            } else {
                mLlPlaySpeakContent.setVisibility(View.GONE);
                mLlPtzRooter.setVisibility(View.GONE);
                if (mPresenter.getBackPlayMode() == 0) {
                    mMultiViewPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                }
                mLlBtnRooter.setVisibility(View.VISIBLE);
                mBtnCloudPlayAudio.setVisibility(View.GONE);
            }
        } else {
            if (mode == 2) {
                if (mPresenter.isOpenLiveStream) {
                    mLlBtnRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                    mBtnCloudPlayAudio.setVisibility(View.GONE);
                } else {
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                    mBtnCloudPlayAudio.setVisibility(View.GONE);
                }
            } else {
                mLlBtnRooter.setVisibility(View.VISIBLE);
                mBtnCloudPlayAudio.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.GONE);
                if (mPresenter.getBackPlayMode() == 0) {
                    mMultiViewPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public long getLastNormalEventStartTime() {
        return mTimeScaleRecyclerView.getLastNormalEventStartTime();
    }

    @Override
    public long getLastAlarmEventEndTime() {
        return mTimeScaleRecyclerView.getLastAlarmEventEndTime();
    }

    @Override
    public void restartTimeRefresh() {
        mTimeScaleRecyclerView.stopTimedRefresh();
        mTimeScaleRecyclerView.startTimedRefresh();
    }

    @Override
    public synchronized void refreshLastEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        if(!mLlTimeScaleRooter.isShown() && !mLlPtzRooter.isShown() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        }
        mTimeScaleRecyclerView.refreshLastEventList(normalCameraEventList, alarmCameraEventList);
        if(normalCameraEventList != null){
            normalCameraEventList.clear();
        }

        if(alarmCameraEventList != null) {
            alarmCameraEventList.clear();
        }
    }

    @Override
    public void refreshOldestEvent(long oldestVideoTime) {
        mTimeScaleRecyclerView.refreshOldestEvent(oldestVideoTime);
    }

    @Override
    public void performSelectDay(int position, String tag) {
        if (position != mSpinner.getSelectedItemPosition()) {
            dbg.D(Tag, "performSelectDay >>> dayNum=" + position+" >>> spinnerTag="+tag);
            mSpinner.setTag(tag);
            mSpinner.setSelection(position);
        }
    }

    /**
     * Handles the playback-related buttons that onClick does not switch on.
     */
    void onCloudViewClicked(View view) {

        dbg.D(Tag, "onViewClicked >>> view.getId()=" + view.getId());
        switch (view.getId()) {
            case R.id.fl_playRooter:
                dbg.D(Tag, "onViewClicked >>> mLlTimeScaleRooter.isShown()=" + mLlTimeScaleRooter.isShown());
                // Only with days loaded (spinner adapter set) does a tap toggle the preview and
                // timeline. A hidden preview is tagged Unclicked so the next tap restores it.
                if (mSpinner.getAdapter() != null) {
                    if (mFlCloudPreviewRoot.isShown()) {
                        mFlCloudPreviewRoot.setTag(Unclicked);
                        mFlCloudPreviewRoot.setVisibility(View.GONE);
                    } else if (!mFlCloudPreviewRoot.isShown() && mFlCloudPreviewRoot.getTag() != null) {
                        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
                    }
                    mLlTimeScaleRooter.setVisibility(mLlTimeScaleRooter.isShown() ? View.GONE : View.VISIBLE);
                }

                // The horizontal and vertical tool rows take turns. The vertical row returns only
                // in live mode 2 with a live stream.
                if (isHorizontalToolsViewShown()) {
                    hideHorizontalToolsView();
                    if(mPresenter.getCurrentPlayMode() == 2 && mPresenter.isOpenLiveStream)
                        showVerticalToolsView();
                } else {
                    hideVerticalToolsView();
                    showHorizontalToolsView();
                }
                break;
            case R.id.iv_cloud_ad:
                PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;

            case R.id.btn_cloud_play_audio:
                // Only during playback. Cloud toggles the player's mute; TF starts audio on status
                // 31 and stops it otherwise. The resulting quiet flag drives the icon and tag
                // while the button stays hidden, because every visibility call in this class sets
                // it GONE. Its clicks come from the landscape audio button.
                if (mPresenter.getCurrentPlayMode() != 2) {
                    boolean isQuiet = false;
                    if (mPresenter.getBackPlayMode() == 0) {
                        mVideoView.setQuiet(!mVideoView.isQuiet());
                        isQuiet = mVideoView.isQuiet();
                    } else if (mPresenter.getBackPlayMode() == 1) {
                        int audioStatus = mMultiViewPlayView.getSingleView().getAudioStatus();
                        dbg.D(Tag, "onCloudViewClicked >>> audioStatus="+audioStatus);
                        if(audioStatus == 31) {
                            mMultiViewPlayView.getSingleView().startAudio();
                        } else {
                            mMultiViewPlayView.getSingleView().stopAudio();
                        }
                        dbg.D(Tag, "onCloudViewClicked >>> mMultiViewPlayView.getSingleView().getAudioStatus()="+mMultiViewPlayView.getSingleView().getAudioStatus());
                        isQuiet = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
                    }
                    dbg.D(Tag, "onCloudViewClicked >>> isQuiet="+isQuiet);
                    mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null, isQuiet ?
                            getResources().getDrawable(R.drawable.slt_play_audio_off) :
                            getResources().getDrawable(R.drawable.slt_play_audio_on), null, null);
                    mBtnCloudPlayAudio.setTag(isQuiet);
                    mBtnCloudPlayAudio.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_cloud_play_video_cut:
                // During live view a clip cannot be cut, so only a notice is shown. During
                // playback the presenter opens the save-video page.
                if (mPresenter.getCurrentPlayMode() == 2) {
                    com.mitenix.android.utils.Utils.printLog("TAG","Playing live Video");
                    com.mitenix.android.utils.Utils.showAlertMessage(this,null,getString(R.string.video_clip_cut_dialog_txt),"",0);
                } else {
                    com.mitenix.android.utils.Utils.printLog("TAG","playing old Video");
                    mPresenter.startSaveVideoPage();
                }
                break;
            case R.id.btn_cloud_play_capture:
                // Capture is allowed during playback only when the cloud player status is 2 or in
                // TF mode. The file goes to the user's picture folder for this device, named with
                // a "yyyy-MM-dd HH:mm:ss" timestamp plus ".jpg".
                if (mPresenter.getCurrentPlayMode() != 2) {
                    if (mVideoView.getPlayerStatus() == 2 || mPresenter.getBackPlayMode() == 1){
                        String fileName = FileUtils.getPicDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId
                                ).getAbsolutePath() + File.separator + DateUtils.dateToStr(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + ".jpg";
                        mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                        // TF frames are grabbed from the single view before the presenter saves.
                        // For cloud the presenter saves alone.
                        if (mPresenter.getBackPlayMode() == 1){
                            mMultiViewPlayView.getSingleView().capture(fileName);
                        }
                        mPresenter.saveCapture(fileName);
                    }else{
                        showToast(getString(R.string.cloud_play_cannot_capture_tip));
                    }
                }
                break;


            case R.id.iv_back_curtime:
                backToCurrentTime();
                break;
            case R.id.fl_cloudPreviewRoot:
                // Tapping the preview plays only when the play icon shows, that is after the image
                // loaded, not while the spinner is up.
                if (mImageView_cloudPreviewPlayVideo.isShown()) {
                    playBackPlay();
                }
                break;
        }
    }

    /**
     * A recording with status 40 is ended first. TF playback points the single view at the TF
     * stream at the indicated time. A simulated drag cancels any return task, then the
     * forty-second scale is set and the presenter plays.
     */
    private void playBackPlay() {
        if (mMultiViewPlayView.getSingleView().getRecordStatus() == 40) {
            mPresenter.record(true, true);
        }
        if (mPresenter.getBackPlayMode() == 1){
            mMultiViewPlayView.getSingleView().setStreamType(VideoPlayView.StreamType.TFRecStream);
            mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(mPresenter.getIndicateTime());
            mMultiViewPlayView.getSingleView().setFilePath(String.valueOf(mPresenter.getIndicateTime()), 2);
            mTimeScaleRecyclerView.resumeDrivenScroll();
        }
        mOnScrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        showVideoLoadingProgress();
        mTimeScaleRecyclerView.setTimeScale(TimeScale.FortySecond);
        mPresenter.playBackPlayVideo();
        hidePreview();
    }

    @Override
    public void backToCurrentTime() {

        if (!mPresenter.isOpenLiveStream) {
            showPlayLastVideoNotice();
            return;
        }
        dbg.D(Tag, "backToCurrentTime");
        mImageViewCloudBackCurTime.setVisibility(View.GONE);
        hidePreview();
        mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(-1);

        if (mPresenter.getCurrentPlayMode() != 2) {
            mPresenter.setCurrentPlayMode(2);
            showAndHideView(mPresenter.getCurrentPlayMode());
        }
        // If today is already selected, the timeline jumps to now directly. Otherwise the tag is
        // cleared and day 0 selected, so the spinner listener takes its "first pick of today"
        // branch and jumps to now.
        if (mSpinner.getSelectedItemPosition() == 0) {
            mSpinner.setTag(Normal);
            mTimeScaleRecyclerView.scrollToTimePosition(System.currentTimeMillis() / 1000);
        } else {
            mSpinner.setTag(null);
            mSpinner.setSelection(0);
        }
    }

    @Override
    public void showPlayLastVideoNotice() {
        showToast(getString(R.string.the_last_video_has_been_played_notice));
    }

    /**
     * For cloud playback it unpauses the presenter and resumes the player only if its status is 3.
     * TF playback needs no resume step here.
     */
    protected void onBackPlayModeStart() {
        if (mPresenter.getBackPlayMode() == 0) {
            mPresenter.setPause(false);
            if (mVideoView.getPlayerStatus() == 3) {
                mVideoView.continuePlay();
            }
        } else if (mPresenter.getBackPlayMode() == 1) {

        }
    }

    /**
     * Mirror of onBackPlayModeStart: for cloud playback the presenter is marked paused and the
     * player paused only if its status is 2.
     */
    protected void onBackPlayModeStop() {
        if (mPresenter.getBackPlayMode() == 0) {
            mPresenter.setPause(true);
            if (mVideoView.getPlayerStatus() == 2) {
                mVideoView.pause();
            }
        } else if (mPresenter.getBackPlayMode() == 1) {
        }
    }

    /**
     * Back-play config changes pass true so the full-screen layout changes always apply, whatever
     * the live-stream flag.
     */
    public void onBackPlayModeConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitMode(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeMode(true);
        }
    }

    /**
     * The window and player size are restored only for back-play changes or without a live stream.
     * In live mode showPortraitOrFullScreenView has already done that. The timeline then moves
     * below the player, opaque on a transparent background.
     */
    private void setPortraitMode(boolean isBackPlayMode) {
        dbg.D(Tag, "setPortraitMode >>> isBackPlayMode="+isBackPlayMode);
        boolean isOpenLiveStreamEnabled = isBackPlayMode || !mPresenter.isOpenLiveStream;
        if (isOpenLiveStreamEnabled) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams4playRooter = mFlPlayRooter.getLayoutParams();
            layoutParams4playRooter.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams4playRooter.height = (int) (Utils.getRealSize(this).x * SCREEN_RATIO);
        }
        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams4cloudPreview = (FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams();
        layoutParams4cloudPreview.bottomMargin = getResources().getDimensionPixelSize(R.dimen.w_10px);
        mLlTimeControlView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams4timeScale = (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
        layoutParams4timeScale.removeRule(RelativeLayout.ALIGN_BOTTOM);
        layoutParams4timeScale.addRule(RelativeLayout.BELOW, R.id.fl_playRooter);
        mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mLlTimeScaleRooter.setAlpha(1);
        mFlPlayRooter.setClickable(false);

        // A preview that was hidden in landscape with a non-null tag (Unclicked) comes back in
        // portrait. Both landscape tool rows are hidden.
        if (!mFlCloudPreviewRoot.isShown() && mFlCloudPreviewRoot.getTag() != null) {
            mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        }
        hideHorizontalToolsView();
        hideVerticalToolsView();
    }

    /**
     * Full screen applies for back-play changes or with a live stream. The timeline is shown only
     * when its adapter exists and is then laid over the player's bottom edge at 0.7 alpha. The
     * preview is lifted above it, and taps on the player toggle the overlays.
     */
    private void setLandscapeMode(boolean isBackPlayMode) {
        dbg.D(Tag, "setLandscapeMode >>> isBackPlayMode="+isBackPlayMode);
        boolean isOpenLiveStreamEnabled = isBackPlayMode || mPresenter.isOpenLiveStream;
        if(isOpenLiveStreamEnabled) {
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams4playRooter = mFlPlayRooter.getLayoutParams();
            layoutParams4playRooter.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams4playRooter.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        mImageViewCloudAd.setVisibility(View.GONE);
        mLlTimeScaleRooter.setVisibility(mTimeScaleRecyclerView.getAdapter() != null ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams layoutParams4cloudPreview = (FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams();
        layoutParams4cloudPreview.bottomMargin = getResources().getDimensionPixelSize(R.dimen.w_320px);
        mLlTimeControlView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.w_30px));
        RelativeLayout.LayoutParams layoutParams4timeScale = (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
        layoutParams4timeScale.removeRule(RelativeLayout.BELOW);
        layoutParams4timeScale.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fl_playRooter);
        mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        mLlTimeScaleRooter.setAlpha(0.7f);
        mFlPlayRooter.setClickable(true);
        showHorizontalToolsView();
    }

    @Override
    public void TfCardIsFormatted() {
        dbg.D(Tag, "TfCardIsFormatted");
        mPresenter.isTfCardFormatted = false;
        backToCurrentTime();
        hidePreview();
        initCloudEventAndData();
        mPresenter.getBackPlayData(mPresenter.getBackPlayMode());
    }

    @Override
    public void showCloudAdView() {
        mPresenter.setBackPlayMode(0);
        mIbtnPlayBackFile.setImageResource(R.drawable.slt_cloud_mode_bg);
        boolean isOwn = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId).isOwn;
        if (isOwn) {
            Glide.with(this)
                    .load(getString(R.string.cloud_ad_image_url))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImageViewCloudAd);
            mImageViewCloudAd.setTag(ShowState);
        }
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            resetLandscapeBackPlayModeButtonStatus();
        }
    }

    @Override
    public boolean isHorizontalToolsViewShown() {
        return mLlHorizontalContainer.isShown();
    }

    @Override
    public void showHorizontalToolsView() {
        if (mPresenter.isOpenLiveStream) {
            mLlHorizontalContainer.setVisibility(View.VISIBLE);
            ImageView audioView = mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
            ImageView backPlayModeView = mLlHorizontalContainer.findViewById(R.id.btn_landscape_backPlayMode);
            if (mPresenter.isOnlyOneBackPlayMode) {
                backPlayModeView.setVisibility(View.GONE);
            }
            if (mPresenter.getCurrentPlayMode() == 3 && mPresenter.getBackPlayMode() == 0) {
                // The boolean cast needs a non-null tag. During cloud playback, showAndHideView(3)
                // sets it before this can run.
                audioView.setImageResource((boolean) mBtnCloudPlayAudio.getTag() ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            } else {
                audioView.setImageResource(mMultiViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            }
            backPlayModeView.setImageResource(mPresenter.getBackPlayMode() == 0 ? R.drawable.slt_landscape_cloud_mode_bg : R.drawable.slt_landscape_tf_mode_bg);
            audioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cloud playback routes through the hidden audio button. TF uses
                    // showAudioView. Live mode uses the presenter. The icon is then read back so
                    // it reflects the new state.
                    if (mPresenter.getCurrentPlayMode() == 3) {
                        if (mPresenter.getBackPlayMode() == 0) {
                            mBtnCloudPlayAudio.performClick();
                        } else {
                            showAudioView(mMultiViewPlayView.getSingleView().getAudioStatus() == 31);
                        }
                    } else {
                        mPresenter.audio(mMultiViewPlayView.getSingleView().getAudioStatus() == 31);
                    }
                    if (mPresenter.getCurrentPlayMode() == 3 && mPresenter.getBackPlayMode() == 0) {
                        audioView.setImageResource((boolean) mBtnCloudPlayAudio.getTag() ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
                    } else {
                        audioView.setImageResource(mMultiViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
                    }
                }
            });
            backPlayModeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns to live first, so the mode switch rebuilds the timeline from a clean
                    // state.
                    mPresenter.isShowTFToast = true;
                    backToCurrentTime();
                    setBackPlayMode(mPresenter.getBackPlayMode() == 0 ? 1 : 0);
                }
            });
        }
    }

    @Override
    public void hideHorizontalToolsView() {
        mLlHorizontalContainer.setVisibility(View.GONE);
    }

    @Override
    public void resetLandscapeAudioButtonStatus() {
        dbg.D(Tag, "resetLandscapeAudioButtonStatus >>> mLlHorizontalContainer.isShown()="+mLlHorizontalContainer.isShown());
        if (mLlHorizontalContainer.isShown()) {
            ImageView audioView = mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
            dbg.D(Tag, "resetLandscapeAudioButtonStatus >>> mPresenter.getCurrentPlayMode()="+mPresenter.getCurrentPlayMode()+" >>> mPresenter.getBackPlayMode()="+mPresenter.getBackPlayMode());
            if (mPresenter.getCurrentPlayMode() == 3 && mPresenter.getBackPlayMode() == 0) {
                dbg.D(Tag, "resetLandscapeAudioButtonStatus >>> (boolean) mBtnCloudPlayAudio.getTag()="+(boolean) mBtnCloudPlayAudio.getTag());
                audioView.setImageResource((boolean) mBtnCloudPlayAudio.getTag() ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            } else {
                dbg.D(Tag, "resetLandscapeAudioButtonStatus >>> mMultiViewPlayView.getSingleView().getAudioStatus()="+mMultiViewPlayView.getSingleView().getAudioStatus());
                audioView.setImageResource(mMultiViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg : R.drawable.slt_landscape_sound_bg);
            }
        }
    }

    @Override
    public void resetLandscapeBackPlayModeButtonStatus() {
        dbg.D(Tag, "resetLandscapeBackPlayModeButtonStatus >>> mLlHorizontalContainer.isShown()="+mLlHorizontalContainer.isShown());
        if (mLlHorizontalContainer.isShown()) {
            dbg.D(Tag, "resetLandscapeBackPlayModeButtonStatus >>> mPresenter.getBackPlayMode()="+mPresenter.getBackPlayMode());
            ImageView backPlayModeView = mLlHorizontalContainer.findViewById(R.id.btn_landscape_backPlayMode);
            backPlayModeView.setImageResource(mPresenter.getBackPlayMode() == 0 ? R.drawable.slt_landscape_cloud_mode_bg : R.drawable.slt_landscape_tf_mode_bg);
        }
    }

    @Override
    public void showVerticalToolsView() {
        if(mPresenter.isOpenLiveStream) {
            mLlVerticalContainer.setVisibility(View.VISIBLE);
            ImageView recordView = mLlVerticalContainer.findViewById(R.id.btn_landscape_record);
            ImageView talkView = mLlVerticalContainer.findViewById(R.id.btn_landscape_talk);
            ImageView snapshotView = mLlVerticalContainer.findViewById(R.id.btn_landscape_snapshot);
            recordView.setSelected(mMultiViewPlayView.getSingleView().getRecordStatus() == 40);
            recordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.record(mMultiViewPlayView.getSingleView().getRecordStatus() == 40);
                    recordView.setSelected(mMultiViewPlayView.getSingleView().getRecordStatus() == 40);
                }
            });
            talkView.setOnTouchListener(this);
            snapshotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSbCapture.onClick(view);
                }
            });
        }
    }

    @Override
    public void hideVerticalToolsView() {
        mLlVerticalContainer.setVisibility(View.GONE);
    }

    @Override
    public void noCloudStorageNotice(int errorCodeResId) {
        showToast(getString(errorCodeResId));
    }

    @Override
    public void noTfCardNotice(int errorCodeResId) {
        showToast(getString(errorCodeResId));
    }

    //---------------------------------------------------------------------------------------

    static final String Normal = "Normal";
    /**
     * View tags as state markers. Unclicked on the preview means it was hidden but should come
     * back. Normal on the spinner means today's position 0 was handled. A null tag means fresh.
     */
    static final String Unclicked = "Unclicked";
    /**
     * Tag set on the cloud ad image once the ad is loaded; setDayTimeList and onStart clear it.
     */
    static final String ShowState = "show";
    /**
     * Spinner tag that makes the next day selection follow the presenter's indicated time instead
     * of the start of the chosen day.
     */
    static final String Date_Changed = "Date_Changed";



    /**
     * Portrait player height as a fraction of screen width: for 1080 px, (int)(1080 * 0.6666667) =
     * 720 px.
     */
    float SCREEN_RATIO = 0.6666667f;
    @BindView(R.id.iv_cloud_ad)
    ImageView mImageViewCloudAd;
    /**
     * Holds the single player view used for live and TF playback and the four-screen grid. Screen
     * type 10 is the grid and 11 the single view.
     */
    @BindView(R.id.mutil_view_play_view)
    MultiVideoPlayView mMultiViewPlayView;
    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.rl_play_ptz_content)
    PtzWheelView mRlPlayPtzContent;

    @BindView(R.id.ibtn_play_ptz)
    ImageButton mIbtnPlayPtz;
    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;
    @BindView(R.id.ibtn_play_record)
    ImageButton mIbtnPlayRecord;

    @BindView(R.id.ll_play_speak_content)
    LinearLayout mLlPlaySpeakContent;
    @BindView(R.id.sb_audio)
    StateButton mSbAudio;
    @BindView(R.id.sb_capture)
    StateButton mSbCapture;
    @BindView(R.id.sb_speaker)
    StateButton mSbSpeaker;
    @BindView(R.id.iv_soothingMusic)
    ImageView mIvSoothingMusic;
    @BindView(R.id.iv_change_screen)
    ImageView mIvChangeScreen;

    @BindView(R.id.rv_add_dev)
    RecyclerView mRvAddDev;

    /**
     * Sound ids returned by SoundPool.load in initEventAndData and passed to play for capture,
     * record and the start and end of talk.
     */
    private int soundCamShot;
    private int soundRecord;
    private int soundSpeakStart;
    private int soundSpeakSend;
    private SoundPool mSoundPool;
    private CommonAdapter<Device> mAdapter;
    @BindView(R.id.ll_add_dev_content)
    LinearLayout mLlAddDevContent;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;

    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.ll_play_ptz)
    EnableLinearLayout mLlPlayPtz;
    @BindView(R.id.ll_ptz_rooter)
    LinearLayout mLlPtzRooter;
    @BindView(R.id.ll_play_callback)
    EnableLinearLayout mLlPlayCallback;
    @BindView(R.id.ll_video_quality)
    EnableLinearLayout mLlVideoQuality;
    @BindView(R.id.ll_play_record)
    EnableLinearLayout mLlPlayRecord;

    @BindView(R.id.ll_right_music)
    LinearLayout mLlRightMusic;
    @BindView(R.id.ll_right_ctrl)
    LinearLayout mLlRightCtrl;
    @BindView(R.id.ll_play_ctrl)
    LinearLayout mLlPlayCtrl;
    @BindView(R.id.ll_btnRooter)
    LinearLayout mLlBtnRooter;

    @BindView(R.id.ll_timeControlView)
    LinearLayout mLlTimeControlView;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mTimeScaleRecyclerView;
    @BindView(R.id.spinner)
    AppCompatSpinner mSpinner;
    @BindView(R.id.iv_back_curtime)
    ImageView mImageViewCloudBackCurTime;

    @BindView(R.id.fl_videoViewRooter)
    FrameLayout mFlVideoViewRooter;
    /**
     * Cloud recording player, shown only for cloud playback and handed to the presenter through
     * getGosCloudMediaPlayer.
     */
    @BindView(R.id.videoView)
    GosCloudVideoView mVideoView;
    @BindView(R.id.vvProgressBar)
    ProgressBar mVvProgressBar;
    /**
     * Every visibility call in this class sets it GONE. Its tag holds the quiet flag and its click
     * handler is reached through performClick.
     */
    @BindView(R.id.btn_cloud_play_audio)
    Button mBtnCloudPlayAudio;
    @BindView(R.id.btn_cloud_play_video_cut)
    Button mBtnCloudPlayVideoCut;
    @BindView(R.id.btn_cloud_play_capture)
    Button mBtnCloudPlayCapture;


    @BindView(R.id.ll_timeScaleRooter)
    LinearLayout mLlTimeScaleRooter;
    /**
     * Player frame: its height follows SCREEN_RATIO in portrait and fills the window in landscape,
     * and it is clickable only in landscape.
     */
    @BindView(R.id.fl_playRooter)
    FrameLayout mFlPlayRooter;
    @BindView(R.id.imageView_cloudPreviewPlayVideo)
    ImageView mImageView_cloudPreviewPlayVideo;
    @BindView(R.id.iv_cloudPreview)
    ImageView mCloudPreview;
    @BindView(R.id.tv_cloudPreviewTime)
    TextView mTvCloudPreviewTime;
    @BindView(R.id.previewProgressBar)
    ProgressBar mPreviewProgressBar;
    /**
     * Preview card for a timeline position. A non-null tag marks a preview the user hid and that
     * should be restored.
     */
    @BindView(R.id.fl_cloudPreviewRoot)
    FrameLayout mFlCloudPreviewRoot;
    @BindView(R.id.fl_play_bottom_content)
    FrameLayout mFlPlayBottomContent;
    @BindView(R.id.ll_horizontal_container)
    LinearLayout mLlHorizontalContainer;
    @BindView(R.id.ll_vertical_container)
    LinearLayout mLlVerticalContainer;

    /**
     * Extra scale applied only to the speaker button's size in initEventAndData.
     */
    protected float mButtonScaleRatio = 0.9f;
    private Handler mHandler;

    private int mDhHeight; //导航栏高度
    /**
     * Created in initCloudEventAndData and attached in setDayTimeList, after the spinner adapter
     * is cleared.
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Also called directly with DRAGGING or IDLE states to cancel or schedule the
     * return-to-playback task without a real scroll.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Created on the first -1029 result and reused for later ones.
     */
    private StreamPswSettingDialog mStreamPswSettingDialog;

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onResume();
            Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
            if(device != null){
                if(device.productType == 2){
                    device.setPushDoorCallingEnable(false);
                }
            }

            if(mPresenter.isPaymentSuccessful && mPresenter.getBackPlayMode() == 0 && mSpinner.getAdapter() == null){
                mPresenter.isPaymentSuccessful = false;
                mImageViewCloudAd.setTag(null);
                mImageViewCloudAd.setVisibility(View.GONE);
                mPresenter.getBackPlayData(0);
            }

            if(mPresenter.getCurrentPlayMode() == 3) {
                onBackPlayModeStart();
            }

            if (mPresenter.isTfCardFormatted && mPresenter.getBackPlayMode() == 1) {
                TfCardIsFormatted();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            stopStream();
            mPresenter.handleVideoPlayStatus(false);
            Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
            if(device != null){
                if(device.productType == 2){
                    device.setPushDoorCallingEnable(true);
                }
            }

            if (mPresenter.getCurrentPlayMode() == 3) {
                mLlPlaySpeakContent.setVisibility(View.GONE);
                mLlPtzRooter.setVisibility(View.GONE);
                onBackPlayModeStop();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!mPresenter.resetDevice()) {
            mMultiViewPlayView.release();
            mPresenter.requestDeviceData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (mMultiViewPlayView != null) {
            mMultiViewPlayView.setOnAddDevPlayListener(null);
            mMultiViewPlayView.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
