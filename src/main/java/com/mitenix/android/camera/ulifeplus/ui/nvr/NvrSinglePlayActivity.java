/*
 * Plays one NVR channel full-size inside a FourNvrPlayView, with controls for recording,
 * snapshots, the gallery and stream quality. startAct packs the device id, name and channel into
 * the intent, and getIntentExtras reads them back. initEventAndData then looks up the Device,
 * points the single view at it and selects the starting stream index. The click handlers and the
 * recored toggle share the isRecording, isHD and recordPath state. onPause ends any recording
 * before the activity leaves the foreground, onDestroy releases the SoundPool afterwards, and
 * orientation changes hide or restore the toolbar and control bar.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;
import com.mitenix.android.camera.media.player.nvr.VideoPlayView;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarUtil;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;

public class NvrSinglePlayActivity extends BaseActivity<NvrFourPresenter> implements FourNvrPlayView.OnAddDevPlayListener {
    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.control_layout)
    LinearLayout mControlLayout;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;

    private String deviceUid;
    private String deviceName;
    /**
     * Channel number from the intent. The stream index in use is derived from it and is either
     * channel or channel + 4.
     */
    private int channel;
    private SoundPool mSoundPool;
    private int soundCamShot;
    private int soundRecord;
    private int soundSpeakStart;
    private int soundSpeakSend;
    /**
     * Path of the file being recorded. It is set when recording starts and reused to scan the same
     * file when recording stops.
     */
    private String recordPath;
    private boolean isChange;
    /**
     * Whether single taps have left the quality selector shown. It starts false, so the first tap
     * makes the selector visible.
     */
    private boolean isShow;
    /**
     * True between the start and stop branches of recored, and flipped only at the end of that
     * method.
     */
    private boolean isRecording;
    private Device mDevice;

    //是否高清
    private boolean isHD = true;


    /**
     * The extra keys must match those read in getIntentExtras, where the channel extra falls back
     * to 0 when absent.
     */
    public static void startAct(Context context, String deviceId, String deviceName, int channel){
        Intent intent = new Intent(context, NvrSinglePlayActivity.class);
        intent.putExtra("uid",deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_single;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceUid = intent.getStringExtra("uid");
        deviceName = intent.getStringExtra("deviceName");
        channel = intent.getIntExtra("channel", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(deviceName);
        mDevice = DeviceManager.getInstance().findDeviceById(deviceUid);
        // The single view starts on stream index channel + 4, which matches isHD = true. For
        // channel 1 that is index 5, and the quality toggle then switches between 5 and 1.
        mNvrPlayView.getSingleView().setNvrSource(mDevice, 0);
        mNvrPlayView.channle = channel + 4;
        mNvrPlayView.setDevPlayListener(this);
        mNvrPlayView.setOneScreenType(mDevice);


        // Allows up to ten simultaneous sounds. Each load returns an id that the snapshot and
        // record handlers later pass to play.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);

        //设置界面
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setScreenPortarit();
        }else {
            setScreenLandscape();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here saves and scans the file and flips isRecording to false, so the screen
        // comes back in the not-recording state.
        if(isRecording) {
            recored(isRecording);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the pool prevents a second release. onPause has already run by this point, so
        // its stop sound played while the pool was still live.
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setScreenPortarit();
        }else {
            setScreenLandscape();
        }
    }

    private void setScreenPortarit() {
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        StatusBarUtil.full(false, this);
    }

    private void setScreenLandscape() {
        StatusBarUtil.full(true, this);
        mToolBar.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
    }


    @OnClick({R.id.record_tv, R.id.speak_tv, R.id.phone_tv, R.id.tv_video_quality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_video_quality:
                // When isHD is true, the stream index is currently channel + 4. That stream is
                // stopped and playback restarts on the plain channel with quality 1 shown; the
                // else branch does the reverse with quality 0. The old stream must be stopped
                // through channle before channle is overwritten.
                if (isHD){
                    mTvVideoQuality.setVideoQuality(1);
                    mNvrPlayView.stopStream(mNvrPlayView.channle);
                    mNvrPlayView.getSingleView().setNvrSource(mDevice, 0);
                    mNvrPlayView.channle = channel;
                    mNvrPlayView.startVideo(channel);

                }else {
                    mTvVideoQuality.setVideoQuality(0);
                    mNvrPlayView.stopStream(mNvrPlayView.channle);
                    mNvrPlayView.getSingleView().setNvrSource(mDevice, 0);
                    mNvrPlayView.channle = channel + 4;
                    mNvrPlayView.startVideo(channel + 4);
                }
                isHD = !isHD;
                break;

            case R.id.record_tv:
                recored(isRecording);
                break;
            case R.id.speak_tv:
                // This button takes a snapshot. The path is built from the signed-in user name and
                // the device uid, then the shutter sound plays and the single view captures to
                // that path.
                UserInfo userInfo = UlifeplusApp.app.userInfo;
                String picPath = FileUtils.getSnapshotPath(userInfo.userName,deviceUid);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                mNvrPlayView.getSingleView().capture(picPath);
                FileUtils.scanFile(this, picPath);
                showToast(getString(R.string.save_pic));
                break;
            // Opens the gallery for this device.
            case R.id.phone_tv:
                GalleryActivityCM.startActivity(this, deviceUid);
                break;
        }
    }

    /**
     * Acts on the state passed in rather than reading isRecording itself, so callers pass
     * isRecording. The flip at the end keeps the field in step with what the view is doing.
     */
    private void recored(boolean isRecord) {
        if(isRecord) {
            mRecordTips.clearAnimation();
            mRecordTips.setVisibility(View.GONE);
            mNvrPlayView.getSingleView().stopRecord();
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
            FileUtils.scanFile(this, recordPath);
            showToast(getString(R.string.save_video));
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.record_select,0,0);

        } else {
            // Blinks the record tip between full and 10% opacity, taking 1.5 seconds each way,
            // until the stop branch clears the animation.
            final AlphaAnimation anim = new  AlphaAnimation ( 1.0f , 0.1f );
            anim.setDuration( 1500 );
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(anim);
            mRecordTips.setVisibility(View.VISIBLE);
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.btn_record_pressed,0,0);
            UserInfo userInfo = UlifeplusApp.app.userInfo;
            // Stored in the field before startRecord is called, so the stop branch scans the same
            // file.
            recordPath = FileUtils.getRecordPath(userInfo.userName, deviceUid);
            mNvrPlayView.getSingleView().startRecord(recordPath);
        }
        isRecording = !isRecording;
    }

    @Override
    public void onDevCap(String devId, DevCap devCap) {

    }

    @Override
    public void onSingleTap(VideoPlayView videoPlay) {
        // Each single tap flips the quality selector between visible and gone.
        if (isShow){
            mTvVideoQuality.setVisibility(View.GONE);
        }else {
            mTvVideoQuality.setVisibility(View.VISIBLE);
        }
        isShow = !isShow;
    }

    @Override
    public void onDoubleTap(VideoPlayView videoPlay) {

    }

    @Override
    public void onVideoQualityChanged(String deviceId, int videoQuality) {

    }
}
