/*
 * Plays one recorded file from a device on a GL surface, with pause and resume, seeking and
 * snapshots. initEventAndData builds a VideoPlay whose position callback feeds the seek bar and
 * the time field, then calls startRecPlay. The startRecPlay event in onDevEvent then starts the
 * video stream. A background thread posts a message every second, and the handler refreshes the
 * play-time text from time. User actions and lifecycle steps become recStreamCtrl commands, and
 * their results (control types 6 and 7) update the flags and icons. onDestroy unregisters, stops
 * and releases everything.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.VideoPlay;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.RecStreamCtrlResult;

import java.util.TimeZone;

public class BackPlayActivity extends BaseActivity implements OnDevEventCallback {
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.play_img)
    ImageView mPlayImg;
    @BindView(R.id.photo_img)
    ImageView mPhotoImg;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_time)
    TextView mPlayTime;
    private Thread thread;
    /**
     * Last reported position in seconds; written by onDataCallback and read by the handler on each
     * tick.
     */
    private int time;
    private String deviceId;
    private String fileName;
    private String startTime;
    private String endTime;
    private int length;
    private VideoPlay videoPlay;
    private Device mDevice;
    private GLFrameSurface mGlSurfaceView;
    private GlRenderer mGlRenderer;
    private int soundCamShot;
    private SoundPool mSoundPool;
    private boolean isStart = false;
    /**
     * Loop condition of the ticker thread; cleared in onDestroy.
     */
    private boolean isRunnable = true;
    /**
     * Set whenever control 0 is sent (in onPause or from the play button), so that onResume knows
     * to send control 1.
     */
    private boolean hasPause = false;
    /**
     * Tracks the play button toggle: true after the button sent control 0, false after it sent
     * control 1 or after a type 6 success.
     */
    private boolean hasStop;
    /**
     * Set by a type 7 success and never cleared.
     */
    private boolean hasOver;

    /**
     * Launches BackPlayActivityCM. startTime and endTime are display strings shown unchanged in
     * mTimeTv.
     */
    public static void startAct(Context context, String deviceId, String fileName, String startTime, String endTime, int length) {
        Intent intent = new Intent(context, BackPlayActivityCM.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("fileName", fileName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("length", length);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
        fileName = intent.getStringExtra("fileName");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        length = intent.getIntExtra("length", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_playback);
        // The shutter sound is loaded once and its id kept in soundCamShot for the photo button.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        mTimeTv.setText(startTime + "-" + endTime);
        // The seek bar uses the same scale as onDataCallback, which is length divided by 1000: for
        // example, length 125000 gives a maximum of 125.
        mSeekBar.setMax(length / 1000);
        mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
        mDevice.getConnection().addOnEventCallbackListener(this);
        thread = new Thread(runnable);
        thread.start();

        videoPlay = new VideoPlay() {
            @Override
            public void onViewPlay() {


            }

            @Override
            public void onDataCallback(int playTime) {

                // Negative positions are ignored, leaving both the bar and time unchanged.
                if (playTime >= 0) {
                    int value = playTime / 1000;
                    mSeekBar.setProgress(value);
                    time = value;
                }

            }

            @Override
            public void onRecordCallback(RecEventType recEventType, long l, long l1) {


            }

            @Override
            public void onVideoQualityChanged(int i) {

            }
        };

        // Must run before setRenderer, because initGlView is what creates mGlRenderer.
        initGlView(this);
        videoPlay.setRenderer(mGlRenderer, 8);
        videoPlay.resetPlayTag();
        videoPlay.startVideo();

        // Only asks the device to open the file; the stream itself is started in onDevEvent once
        // the startRecPlay event arrives.
        mDevice.getConnection().startRecPlay(fileName, videoPlay);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts, mapping the progress back onto the length scale.
            // The long cast keeps the product from overflowing int. For example, length 125000,
            // progress 50 and maximum 125 give 125000*50/125 = 50000.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int recCmdType = 2;
                int recCmdParam = (int) ((long) length * seekBar.getProgress() / seekBar.getMax());
                mDevice.getConnection().recStreamCtrl(8, recCmdType, recCmdParam);
            }
        });

    }

    /**
     * Ticks once per second until isRunnable is false. An interrupt during sleep lands in the
     * catch block, and the loop condition is checked again afterwards.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            while (isRunnable) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created as a field, so it is bound to the main looper and updates mPlayTime on the UI
     * thread, even though the ticker thread sends the messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (hasOver) {
                mPlayTime.setText(DateUtils.getPlayTime(time));

                return;
            }

            mPlayTime.setText(DateUtils.getPlayTime(time));

        }
    };

    /**
     * Sends control 1 and shows the pause icon only if control 0 was sent earlier. Leaving and
     * returning therefore resumes playback even if the user had paused with the button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasPause) {
            hasPause = false;
            mPlayImg.setBackgroundResource(R.drawable.pause_select);
            mDevice.getConnection().recStreamCtrl(8, 1, 0);
        }
    }

    /**
     * Listeners are removed before control 3 is sent and the player is released. isRunnable is
     * cleared before the interrupt so that the ticker thread exits instead of sleeping again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDevice.getConnection().removeOnEventCallbackListener(this);
        mDevice.getConnection().removeIVideoPlay(videoPlay);
        mDevice.getConnection().recStreamCtrl(8, 3, 0);
        videoPlay.release();
        isStart = false;
        isRunnable = false;
        thread.interrupt();
        videoPlay.stopVideo();
        mSoundPool.release();
    }

    /**
     * Sends control 0 and shows the play icon whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPlayImg.setBackgroundResource(R.drawable.play_select);
        mDevice.getConnection().recStreamCtrl(8, 0, 0);
        hasPause = true;
    }

    /**
     * The null check stops repeated calls from adding a second surface. Index 0 places the surface
     * behind the other children of mRootView, and the client version is set before setRenderer.
     */
    public void initGlView(Context context) {
        if (mGlSurfaceView == null) {
            mGlSurfaceView = new GLFrameSurface(context);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mGlSurfaceView.setLayoutParams(param);
            mRootView.addView(mGlSurfaceView, 0);
            mGlSurfaceView.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurfaceView);
            mGlSurfaceView.setRenderer(mGlRenderer);
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        if (devCmd == DevResult.DevCmd.startRecPlay) {
            // requestTime is the epoch time in seconds cut to int. The zone is the raw offset in
            // whole hours (daylight saving ignored, fractions truncated), plus 24: UTC+8 gives 32,
            // UTC-5 gives 19, and UTC+5:30 gives 29.
            int requestTime = (int) (System.currentTimeMillis() / 1000L);
            int timeZone = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
            timeZone = 24 + timeZone;
            mDevice.getConnection().startNvrVideo(8, requestTime, timeZone, videoPlay);
        }

        if (devCmd == DevResult.DevCmd.recStreamCtrl) {
            RecStreamCtrlResult recStreamCtrlResult = (RecStreamCtrlResult) devResult;
            int resultCode = recStreamCtrlResult.getResultCode();
            int recCtrType = recStreamCtrlResult.getRecCtrType();

            // A successful type 7 result fills the bar to its maximum and sets hasOver.
            if (recCtrType == 7 && resultCode == 0) {
                hasOver = true;
                mSeekBar.setProgress(mSeekBar.getMax());
            }

            // A successful type 6 result clears both pause flags and restores the pause icon.
            if (recCtrType == 6 && resultCode == 0) {
                hasPause = false;
                hasStop = false;
                mPlayImg.setBackgroundResource(R.drawable.pause_select);
            }
        }
    }

    @OnClick({R.id.play_img, R.id.photo_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_img:
                // For example, the first tap (hasStop false) sends control 0, shows the play icon
                // and sets hasStop to true; the next tap sends control 1, shows the pause icon and
                // sets hasStop back to false.
                if (hasStop) {
                    hasPause = false;
                    mPlayImg.setBackgroundResource(R.drawable.pause_select);
                    mDevice.getConnection().recStreamCtrl(8, 1, 0);

                } else {
                    hasPause = true;
                    mPlayImg.setBackgroundResource(R.drawable.play_select);
                    mDevice.getConnection().recStreamCtrl(8, 0, 0);

                }

                hasStop = !hasStop;
                break;
            case R.id.photo_img:

                // The snapshot path is built from the current user name and deviceId. The shutter
                // sound plays before capture, and the saved file is then passed to
                // FileUtils.scanFile. The toast appears whatever capture does.
                UserInfo userInfo = UlifeplusApp.app.userInfo;
                String savePath = FileUtils.getSnapshotPath(userInfo.userName, deviceId);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                videoPlay.capture(savePath);
                FileUtils.scanFile(this, savePath);
                showToast(getString(R.string.save_pic));

                break;
        }
    }
}
