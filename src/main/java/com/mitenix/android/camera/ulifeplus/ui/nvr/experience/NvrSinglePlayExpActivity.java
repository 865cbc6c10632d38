/*
 * Plays one NVR channel full-size, with controls to switch stream quality, record, take a snapshot
 * and open the gallery. startAct launches it with a uid, a name and a channel index, but the
 * device itself comes from NvrFourExpActivity's static mDevice, which that screen must have set.
 * Playback starts on stream channel + 4, and each quality tap stops the current stream and starts
 * the other of channel and channel + 4. Recording state lives in isRecording and recordPath and is
 * toggled by recored; onPause ends any recording in progress. Sounds are loaded into one
 * SoundPool, which onDestroy releases.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr.experience;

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
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.nvr.NvrFourPresenter;
import com.mitenix.android.camera.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarUtil;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;

/**
 * 单画面播放
 */

public class NvrSinglePlayExpActivity extends BaseActivity<NvrFourPresenter> {
    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.control_layout)
    LinearLayout mControlLayout;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;

    /**
     * True between a start and a stop in recored; onPause reads it.
     */
    private boolean isRecording;
    private String deviceName;
    /**
     * Set when recording starts and reused when it stops, for the media scan and the toast.
     */
    private String recordPath;
    private String deviceUid;
    /**
     * Holds the four clips loaded in initEventAndData; the int fields below are their sound ids,
     * and only the shot and record sounds are played in this class.
     */
    private SoundPool mSoundPool;
    private int soundCamShot;
    private int soundRecord;
    private int soundSpeakStart;
    private int soundSpeakSend;
    private int channel;
    private boolean isChange;
    /**
     * Starts true to match the initial stream, channel + 4.
     */
    private boolean isHD = true;
    private Device mDevice;

    /**
     * The extra keys here must match the ones read in getIntentExtras.
     */
    public static void startAct(Context context, String deviceId, String deviceName, int channel) {
        Intent intent = new Intent(context, NvrSinglePlayExpActivity.class);
        intent.putExtra("uid", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_single_exp;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceUid = intent.getStringExtra("uid");
        deviceName = intent.getStringExtra("deviceName");
        // A missing channel extra falls back to 0.
        channel = intent.getIntExtra("channel", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(deviceName);
        // Shares the four-screen activity's static device; the uid extra is used only for file
        // paths and the gallery.
        mDevice = NvrFourExpActivity.mDevice;
        // The record, snapshot and gallery buttons start disabled.
        mRecordTv.setEnabled(false);
        mSpeakTv.setEnabled(false);
        mPhoneTv.setEnabled(false);
        mNvrPlayView.getSingleView().setNvrSource(mDevice, 0);
        // Example: channel 2 starts on stream 6. The quality switch later stops whatever channle
        // holds.
        mNvrPlayView.channle = channel + 4;
        mNvrPlayView.setOneScreenType(mDevice);
        // Allows up to 10 sounds at once on the music stream; the last argument is the sample-rate
        // conversion quality.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);


        // Any value other than portrait, including undefined, gets the landscape layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setScreenPortarit();
        else
            setScreenLandscape();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while recording stops and saves the recording, because recored(true)
        // takes the stop branch.
        if (isRecording)
            recored(isRecording);
    }

    @Override
    protected void onDestroy() {
        // The sound pool is released before the base class tears down.
        mSoundPool.release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only if the activity handles orientation changes itself; otherwise it is
        // recreated, and initEventAndData picks the layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            setScreenPortarit();
        else
            setScreenLandscape();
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

    @OnClick({R.id.tv_video_quality, R.id.record_tv, R.id.speak_tv, R.id.phone_tv})
    public void onViewClicked(View view) {
        UserInfo user;
        String pathname;
        switch (view.getId()) {
            case R.id.tv_video_quality:
                // Trace with channel 2: the first tap (isHD true) stops stream 6, sets quality 1
                // and plays stream 2; the next tap stops 2, sets quality 0 and plays 6. The old
                // stream is stopped through channle before channle is overwritten.
                if (isHD) {
                    mTvVideoQuality.setVideoQuality(1);
                    mNvrPlayView.stopStream(mNvrPlayView.channle);
                    mNvrPlayView.getSingleView().setNvrSource(mDevice, 0);
                    mNvrPlayView.channle = channel;
                    mNvrPlayView.startVideo(channel);
                } else {
                    mTvVideoQuality.setVideoQuality(0);
                    mNvrPlayView.stopStream(mNvrPlayView.channle);
                    mNvrPlayView.getSingleView().setNvrSource(mDevice, 0);
                    mNvrPlayView.channle = channel + 4;
                    mNvrPlayView.startVideo(channel + 4);

                }
                // Flips after either branch so the next tap takes the other one.
                isHD = isHD ? false : true;

                break;
            case R.id.record_tv:
                recored(isRecording);
                break;
            case R.id.speak_tv:
                // This button saves a snapshot. It builds a path from the signed-in user's name
                // and the device uid, plays the shutter sound, captures, and then has the file
                // scanned. userInfo must be set or this line throws.
                user = UlifeplusApp.app.userInfo;
                pathname = FileUtils.getSnapshotPath(user.userName, deviceUid);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                mNvrPlayView.getSingleView().capture(pathname);
                FileUtils.scanFile(this, pathname);
                showToast(getString(R.string.save_pic));
                break;
            case R.id.phone_tv:
                // Opens the gallery filtered to this device's uid.
                GalleryActivityCM.startActivity(this, deviceUid);
                break;
        }
    }

    /**
     * Takes the current state, not the wanted one: true stops the recording and false starts one.
     * Both branches play the same record sound.
     */
    private void recored(boolean isRecord) {
        UserInfo user;
        if (isRecord) {
            mRecordTips.clearAnimation();
            mRecordTips.setVisibility(View.GONE);
            mNvrPlayView.getSingleView().stopRecord();
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
            // The scan and the toast use the path saved when the recording started.
            FileUtils.scanFile(this, recordPath);
            showToast(getString(R.string.save_video_path) + recordPath);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_select, 0, 0);
        } else {
            AlphaAnimation anim = new AlphaAnimation(1, 0.1f);
            anim.setDuration(1500);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(anim);
            mRecordTips.setVisibility(View.VISIBLE);
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
            user = UlifeplusApp.app.userInfo;
            // A new path is built for every recording before startRecord writes into it.
            recordPath = FileUtils.getRecordPath(user.userName, deviceUid);
            mNvrPlayView.getSingleView().startRecord(recordPath);
        }
        // Flips after either branch so the next call takes the opposite one.
        isRecording = isRecording ? false : true;
    }
}
