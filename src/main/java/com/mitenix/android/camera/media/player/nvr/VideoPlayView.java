/*
 * Shows one NVR channel's live video in a black RelativeLayout, and turns touch gestures, device
 * events and player callbacks into calls on abstract hooks that a subclass implements.
 * setNvrSource must run first: it binds the device's Connection, a VideoPlay for frames and a
 * FileTalkPlay for talk. The start and stop methods then issue commands on that connection and
 * track progress in plain status ints for video, audio, record and talk. One Handler runs two
 * message chains: an open timeout that marks the video failed if it never starts playing, and a
 * repeating temperature poll. Either release method detaches the view and clears the device and
 * connection.
 */
package com.mitenix.android.camera.media.player.nvr;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitenix.android.camera.media.player.helper.IpcPlayViewHelper;
import com.mitenix.android.camera.media.player.talk.FileTalkPlay;
import com.mitenix.android.camera.media.player.talk.TalkPlay;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;

import java.util.TimeZone;

public abstract class VideoPlayView extends RelativeLayout implements OnDevEventCallback {
    /**
     * Directions passed to onViewTouchPtz after a fling; the gesture listener in init picks one.
     */
    public static final int TRANS_UP = 0;
    public static final int TRANS_DOWN = 1;
    public static final int TRANS_LEFT = 2;
    public static final int TRANS_RIGHT = 3;
    /**
     * Minimum fling distance in pixels, on the dominant axis, before a swipe is reported as a
     * direction.
     */
    private static final int MOVE_DISTANCE_LIMIT = 50;

    private Context mContext;
    private Connection mConnection;
    private Device mDevice;
    private GLFrameSurface mGlSurfaceView;
    private GestureDetector.SimpleOnGestureListener mGesture;
    private IpcPlayViewHelper viewHelper;

    private int mViewTag;
    private GlRenderer mGlRenderer;
    private int channel;
    private VideoPlay mVideoPlay;
    private TalkPlay mTalkPlay;
    public int streamQuality;
    /**
     * Last value passed to setScreenType; only the value 10 triggers any change there.
     */
    private int screenType = 11;

    public static final int VIDEO_OPEN_ING = 0x14;
    public static final int VIDEO_OPEN_SUCCESS = 0x15;
    public static final int VIDEO_PLAY_ING = 0x16;
    public static final int VIDEO_DILE = 0x17;
    public static final int VIDEO_OPEN_FIALED = 0x18;

    //音频状态
    public static final int AUDIO_STARTED = 0x1e;
    //音频闲置状态
    public static final int AUDIO_DILE = 0x1f;
    //音频开启中
    public static final int AUDIO_START_ING = 0x20;
    //音频关闭中
    public static final int AUDIO_STOP_ING = 0x21;

    public static final int RECORD_STARTED = 0x28;
    public static final int RECORD_DILE = 0x29;

    public static final int TALK_CONNET_ING = 0x32;
    public static final int TALK_STARTED = 0x33;
    public static final int TALK_DILE = 0x35;
    public static final int TALK_DATA_SEND = 0x34;
    public static final int TALK_DATA_SEND_SUCC = 0x36;
    public static final int TALK_DATA_SEND_FAIL = 0x37;

    /**
     * Starts as VIDEO_OPEN_ING, so the open timeout started in init marks the view failed unless
     * onViewPlay or stopVideo has changed the status first.
     */
    private int videoStatus = VIDEO_OPEN_ING;
    private int audioStatus = AUDIO_DILE;
    private int recordStatus = RECORD_DILE;
    private int talkStatus = TALK_DILE;

    //打开超时检测
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Second stage of the open timeout: init posts this runnable after 8000 ms and it
            // queues statusWhat 500 ms later, so the check in mHandler runs about 8.5 s after
            // construction.
            mHandler.sendEmptyMessageDelayed(statusWhat, 500);
        }
    };

    /**
     * Last data value from onRecordCallback; it is zeroed whenever a recording starts or stops.
     */
    private long recordTime;

    private int curTalkType;



    public VideoPlayView(Context context) {
        super(context);
        init(context);
    }


    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * All three constructors funnel here. mHandler is set by a field initializer, and Java runs
     * field initializers before the constructor body, so it already exists when init posts the
     * timeout.
     */
    private void init(Context context) {
        mContext = context;
        setBackgroundColor(Color.BLACK); //设计为黑屏
        //开始超时机制
        mHandler.postDelayed(runnable, 8000);
        // The listener takes effect only once initGlView hands it to the surface. Returning true
        // from onDown lets the detector keep tracking the gesture, so taps and flings get
        // reported.
        mGesture = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                VideoPlayView.this.onDoubleTap(VideoPlayView.this);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                VideoPlayView.this.onSingleTap(VideoPlayView.this);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Screen y grows downward, so a positive disY is a downward swipe. The larger axis
                // wins and ties go horizontal. For example, dx = -80 and dy = 30 give absX 80 >=
                // 30 and >= 50, so TRANS_LEFT is sent, while dx = 20 and dy = 40 send nothing
                // because neither axis reaches 50.
                float disX = e2.getX() - e1.getX();
                float disY = e2.getY() - e1.getY();
                float absX = Math.abs(disX);
                float absY = Math.abs(disY);
                if (absX >= absY && absX >= MOVE_DISTANCE_LIMIT) {
                    if (disX > 0) {//left right
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, VideoPlayView.TRANS_RIGHT);
                    } else {
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, VideoPlayView.TRANS_LEFT);
                    }
                } else if (absY > absX && (absY >= MOVE_DISTANCE_LIMIT)) {
                    if (disY > 0) { //up down
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, VideoPlayView.TRANS_DOWN);
                    } else {
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, VideoPlayView.TRANS_UP);
                    }
                }
                return true;
            }
        };

        viewHelper = new IpcPlayViewHelper(mContext, this, mHandler) {
            @Override
            public void retry() {
                // Retry restarts the stream in four-channel mode, using mViewTag as the channel.
                // It stops the stream first and blocks the calling thread for one second between
                // the stop and the start.
                VideoPlayView.this.stopFourStream(mViewTag);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VideoPlayView.this.startFourVideo(mViewTag);

            }

            @Override
            public void openCameraSwitch() {

            }

            @Override
            public void addDevice() {
            }

            @Override
            public void deleteDevice() {
            }

        };
        // Shows the initial VIDEO_OPEN_ING state through the helper right away.
        viewHelper.handle_video_view(videoStatus);
    }


    public void initGlView() {
        // The surface and renderer are built once and reused across starts; removeGlView nulls the
        // field, so the next call builds fresh ones.
        if (mGlSurfaceView == null) {
            mGlSurfaceView = new GLFrameSurface(mContext); //只需要创建一次
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mGlSurfaceView.setLayoutParams(param);
            mGlSurfaceView.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurfaceView);
            mGlSurfaceView.setRenderer(mGlRenderer);
            mGlSurfaceView.setOnGestureListener(mGesture);
            // Index 0 puts the video under any other children, which are drawn later and so appear
            // on top.
            addView(mGlSurfaceView, 0);
        }
    }

    public void removeGlView() {
        if (mGlSurfaceView != null) {
            removeView(mGlSurfaceView);
        }
        mGlSurfaceView = null;
    }

    public boolean isVideoStart() {

        return mVideoPlay != null ? mVideoPlay.isStartVideo : false;
    }

    public Device getDevice() {
        return mDevice;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the surface from the measure specs. A size of 0 leaves the previous layout value
        // in place, such as the initial MATCH_PARENT.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heigh = MeasureSpec.getSize(heightMeasureSpec);
        if (mGlSurfaceView != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) mGlSurfaceView.getLayoutParams();
            if (width > 0)
                params.width = width;
            if (heigh > 0)
                params.height = heigh;
            mGlSurfaceView.setLayoutParams(params);
        }
    }

    /**
     * Interval between temperature requests: 15 * 1000 = 15000 ms.
     */
    private final int DELAY_TIME = 15 * 1000;
    /**
     * Message codes for mHandler: tempWhat drives the temperature poll and statusWhat drives the
     * open timeout.
     */
    private int tempWhat = -1001;
    private int statusWhat = -1000;
    public DevCap mDevCap;
    /**
     * Set by resume and cleared by pasue; while paused, the poll keeps its schedule but sends no
     * request.
     */
    private boolean isCanRequestTemp;

    /**
     * Expects a device with a connection. Registers for its events, makes a new talk player on it
     * and resets video and audio status for the new source.
     */
    public void setNvrSource(Device device, int viewTag) {
        this.mDevice = device;
        mConnection = device.getConnection();
        mViewTag = viewTag;
        // The view registers itself for device events here; both release methods remove it.
        mConnection.addOnEventCallbackListener(this);
        // Any previous talk player is released, so each view keeps one talk player bound to the
        // current connection.
        if (mTalkPlay != null) {
            mTalkPlay.release();
        }
        mTalkPlay = new FileTalkPlay(mConnection, mViewTag) {
        };
        mVideoPlay = new VideoPlay() {

            @Override
            public void onViewPlay() {
                // onViewPlay is the only place the status becomes VIDEO_PLAY_ING. capture,
                // startRecord and the snapshot in stopNvrVideo all require that status.
                videoStatus = VIDEO_PLAY_ING;
                viewHelper.handle_video_view(videoStatus);
                post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayView.this.onDevPlay(VideoPlayView.this, true);
                    }
                });
            }


            @Override
            public void onVideoQualityChanged(final int videoQuality) {
                streamQuality = videoQuality;
                post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayView.this.onVideoQualityChanged(VideoPlayView.this, videoQuality);
                    }
                });
            }

            @Override
            public void onDataCallback(int playTime) {
            }

            @Override
            public void onRecordCallback(RecEventType type, long data, long flag) {

                recordTime = data;
            }
        };

        // Statuses are reset for the new source, but the open timeout is not rescheduled, because
        // only init posts it.
        videoStatus = VIDEO_OPEN_ING;
        audioStatus = AUDIO_DILE;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
        if (this.mDevice == null) {
            return;
        }
        // Only a playing view given screenType 10 asks for stream quality 1; other types just
        // store the value.
        if (VIDEO_PLAY_ING == videoStatus) {//当前status是正在播放状态
            if (screenType == 10) {
                setStreamQuality(1);
            }
        }
    }

    public void requestDevCap() {
        // Uses the device's cached capability if there is one. Otherwise it asks the connection
        // for channel 0's capability, and the reply comes back through onDevEvent to onDevResult.
        // mDevice is used unchecked, so setNvrSource must run first.
        mDevCap = mDevice.getDevCap();
        if (mDevCap != null) {
            if (mDevCap.hasTemp) {
                isLoadTemp = true;
                // Removing pending tempWhat messages before sending keeps a single poll chain even
                // if requestDevCap runs again. The first poll runs after 500 ms, then one runs
                // every DELAY_TIME.
                mHandler.removeMessages(tempWhat); //延迟消息
                mHandler.sendEmptyMessageDelayed(tempWhat, 500);
            }
            onDevCap(this, mDevCap);
        } else {
            mConnection.getDevCapability(0);
        }
    }


    public void setStreamQuality(int videoQuality) {
        if (this.mConnection == null) {
            return;
        }
    }

   public void stopNvrVideo(int chan) {
        if (mConnection != null) {
            if(videoStatus==VIDEO_PLAY_ING && chan == channel){
                UserInfo user = UlifeplusApp.app.userInfo;
                String path = user == null ? "zaldefen" : user.userName;
                // A snapshot of the channel this view plays is saved only while playing, before
                // the stream stops. The name joins device ID and channel as text, e.g. "ABC" + 2
                // gives "ABC2"; "zaldefen" is the folder when no user is logged in.
                capture(FileUtils.getDeviceSanpshot(path, mConnection.getDeviceID() + chan));
            }
            // The stop command goes out only on a live connection, but the local player is stopped
            // either way.
            if (mConnection.isConnected())
                mConnection.stopNvrVideo(chan, mVideoPlay);

            mVideoPlay.stopVideo();

        }
    }
    /**
     * Both start methods are identical except for the second argument to startNvrVideo: 1 here and
     * 4 in startFourVideo. When the connection is down, only connect(0) is issued and no start
     * command is sent from here, but mVideoPlay.startVideo still runs.
     */
    public void startSingleVideo(int channel) {
        if (mConnection != null) {
            this.channel = channel;
            initGlView();
            mVideoPlay.setRenderer(mGlRenderer, channel);
            mVideoPlay.setPlayType(true);
            mVideoPlay.resetPlayTag();
            if (mConnection.isConnected()) {
                int time = (int) (System.currentTimeMillis() / 1000);
                // The raw offset in whole hours plus 24 keeps the value positive. UTC+8 gives 8 +
                // 24 = 32, UTC-5 gives 19, and UTC+5:30 truncates to 5, giving 29. getRawOffset
                // leaves out daylight saving.
                int timezone = TimeZone.getDefault().getRawOffset() / 3600000;
                timezone = timezone + 24;
                mConnection.startNvrVideo(channel, 1, timezone, mVideoPlay);
            } else {
                mConnection.connect(0);
            }
            mVideoPlay.startVideo();
        }
    }
    public void startFourVideo(int channel) {
        if (mConnection != null) {
            this.channel = channel;
            initGlView();
            mVideoPlay.setRenderer(mGlRenderer, channel);
            mVideoPlay.setPlayType(true);
            mVideoPlay.resetPlayTag();
            if (mConnection.isConnected()) {
                int time = (int) (System.currentTimeMillis() / 1000);
                int timezone = TimeZone.getDefault().getRawOffset() / 3600000;
                timezone = timezone + 24;
                mConnection.startNvrVideo(channel, 4, timezone, mVideoPlay);
            } else {
                mConnection.connect(0);
            }
            mVideoPlay.startVideo();
        }
    }

    public boolean stopVideo() {
        if (mConnection == null) {
            return false;
        }
        // The stop command is sent on channel 0, and video, audio and talk status are reset, only
        // from an opening or playing state. The local player is stopped in every case, and false
        // means only that no connection is bound.
        if (videoStatus == VIDEO_OPEN_SUCCESS || videoStatus == VIDEO_PLAY_ING||videoStatus==VIDEO_OPEN_ING) {
            mConnection.stopVideo(0, mVideoPlay);
            videoStatus = VIDEO_DILE;
            audioStatus = AUDIO_DILE;
            talkStatus = TALK_DILE;
        }
        mVideoPlay.stopVideo();
        return true;
    }

    public void startAudio() {
        if (mConnection == null) {
            return;
        }
        // Status moves to AUDIO_STARTED as soon as both calls return, without waiting for a device
        // reply; a second call while started is ignored.
        if (audioStatus == AUDIO_DILE) {
            audioStatus = AUDIO_START_ING;
            mConnection.startAudio(0);
            mVideoPlay.startAudio();
            audioStatus = AUDIO_STARTED;
        }
    }

    public void resume() {

        // Allows temperature requests again; the poll chain itself is started only by
        // requestDevCap.
        isCanRequestTemp = true;
        mVideoPlay.resume();
    }

    public void pasue() {
        isCanRequestTemp = false;
        mVideoPlay.pause();
    }


    public void pauseAudio() {
        mVideoPlay.pauseAudio();
    }

    public void resumeAudio() {
        mVideoPlay.resumeAudio();
    }

    public void stopAudio() {
        if (mConnection == null) {
            return;
        }
        if (audioStatus == AUDIO_STARTED) {
            audioStatus = AUDIO_DILE;
            mConnection.stopAudio(0);
            mVideoPlay.stopAudio();
        }
    }


    public boolean startTalk() {
        // Status is set before startTalk runs and stays TALK_STARTED until stopTalk, even if that
        // call returns false.
        if (talkStatus == TALK_DILE) {
            talkStatus = TALK_STARTED;
            return mTalkPlay.startTalk();
        }
        return false;
    }

    public boolean stopTalk() {
        // Talk is stopped from TALK_STARTED or TALK_DATA_SEND. The returned value is false on
        // every path, so callers read getTalkStatus for the state.
        if (talkStatus == TALK_STARTED || talkStatus == TALK_DATA_SEND) {
            talkStatus = TALK_DILE;
            mTalkPlay.stopTalk();
        }
        return false;
    }

    public boolean startRecord(String filePath) {

        recordTime = 0L;
        // Recording begins only when the view is idle for recording and video is playing.
        if (recordStatus == RECORD_DILE && videoStatus == VIDEO_PLAY_ING) {
            recordStatus = RECORD_STARTED;
            mVideoPlay.startRecord(filePath);
            return true;
        }
        return false;
    }

    public boolean stopRecord() {
        recordTime = 0L;
        if (recordStatus == RECORD_STARTED) {
            mVideoPlay.stopRecord();
            recordStatus = RECORD_DILE;
            return true;
        }
        return false;
    }


    public int getVideoStatus() {
        return videoStatus;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getTalkStatus() {
        return talkStatus;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public boolean capture(String filePath) {
        // Returns whether a capture was requested, which happens only while playing, not whether a
        // file was written.
        if (videoStatus == VIDEO_PLAY_ING) {
            mVideoPlay.capture(filePath);
            return true;
        }
        return false;
    }

    public void stopFourStream(int chan) {

        // A four-channel stop is the same as stopNvrVideo for that channel, snapshot included.
        stopNvrVideo(chan);

    }


    /**
     * Expects setNvrSource to have run first. Stops all four channels 0 to 3 before unregistering,
     * so the stop commands and the snapshot of this view's own channel still go out.
     */
    public void release() {
        // The poll flag and pending messages are cleared before teardown, so no later tick can
        // reach the connection.
        isLoadTemp = false;
        mHandler.removeMessages(tempWhat);
        stopNvrVideo(0);
        stopNvrVideo(1);
        stopNvrVideo(2);
        stopNvrVideo(3);
        mConnection.removeOnEventCallbackListener(this);
        mConnection.removeIVideoPlay(mVideoPlay);
        if (mVideoPlay != null) {
            mVideoPlay.release();
        }
        if (mTalkPlay != null) {
            mTalkPlay.release();
        }
        removeGlView();
        mDevice = null;
        mConnection = null;
    }

    public void release(int chan) {

        // The poll is stopped even when no connection is bound, before the null check returns.
        isLoadTemp = false;
        mHandler.removeMessages(tempWhat);

        if (mConnection == null) {
            return;
        }
        mConnection.removeOnEventCallbackListener(this);
        // Unlike release(), this sends no video stop command. Recording is stopped while
        // mVideoPlay is still alive, before that player is released below.
        stopRecord();

        mConnection.removeIVideoPlay(mVideoPlay);
        stopAudio(); //聲音停止
        if (mVideoPlay != null) {
            mVideoPlay.release();
        }
        if (mTalkPlay != null) {
            mTalkPlay.release();
        }
        removeGlView();
        mDevice = null;
        mConnection = null;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so both
     * message chains run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == tempWhat) {
                // A tick requests temperature only when polling is on, the view is resumed and a
                // connection is bound. It reschedules itself every DELAY_TIME as long as
                // isLoadTemp stays true, so the release methods end the chain by clearing the flag
                // and removing pending messages.
                if (isLoadTemp && isCanRequestTemp && mConnection != null) {
                    mConnection.getDevTemperature(0);
                }
                if (isLoadTemp) {
                    mHandler.sendEmptyMessageDelayed(tempWhat, DELAY_TIME);
                }
            } else if (msg.what == statusWhat) {//打开超时检测
                //如果不是这个状态就不回继续检测
                if (videoStatus == VIDEO_OPEN_ING) {
                    // Only a view that is still opening is marked failed; playing or idle views
                    // leave the timeout with no effect.
                    videoStatus = VIDEO_OPEN_FIALED;
                    viewHelper.handle_video_view(VIDEO_OPEN_FIALED);
                }
            }
        }
    };

    /**
     * True once requestDevCap finds a cached capability with temperature support; both release
     * methods clear it.
     */
    private boolean isLoadTemp;


    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        // Events for another device ID are ignored, and so is any event after release has cleared
        // the connection; TextUtils.equals also handles null IDs.
        if (mConnection == null || !TextUtils.equals(mConnection.getDeviceID(), deviceId)) {
            return;
        }
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        if (DevResult.DevCmd.connect == devCmd) {
            if (mVideoPlay != null) {
                // A connect event resets the player's play tag, as the start methods do before
                // streaming.
                mVideoPlay.resetPlayTag();
            }
            ConnectResult result = (ConnectResult) devResult;
            result.getConnectStatus();//连接状态
        } else if (DevResult.DevCmd.getDevChnNum == devCmd) {

        } else if (DevResult.DevCmd.startVideo == devCmd) {

        } else if (DevResult.DevCmd.stopVideo == devCmd) {

        } else if (DevResult.DevCmd.getDevCapability == devCmd) {

        } else if (DevResult.DevCmd.getDevTemperature == devCmd) {

        }


        // Every event for this device reaches the subclass, whatever its command.
        onDevResult(this, devResult); //分发事件给子类
    }


    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Receives each device event whose ID matches this view's connection, after onDevEvent's own
     * handling.
     */
    public abstract void onDevResult(VideoPlayView view, DevResult devResult);

    public abstract void onSingleTap(VideoPlayView view);

    public abstract void onDoubleTap(VideoPlayView view);

    public abstract void onNvrResult(VideoPlayView view, DevResult devResult);

    /**
     * direction is one of TRANS_UP, TRANS_DOWN, TRANS_LEFT or TRANS_RIGHT, chosen in onFling.
     */
    public abstract void onViewTouchPtz(VideoPlayView view, int direction);

    public abstract boolean isCanDeleteDev(VideoPlayView view);

    public abstract void onVideoQualityChanged(VideoPlayView view, int videoQuality);

    /**
     * Called with true on the view's thread once VideoPlay reports playback through onViewPlay.
     */
    public abstract void onDevPlay(VideoPlayView view, boolean isPlay);//isPlay表示设备是否在播放视频

    public abstract void addDevPlay(VideoPlayView view);//添加一个设备

    public abstract void deleteDevPlay(VideoPlayView view);//删除一个设备

    /**
     * Called synchronously from requestDevCap when the device already holds a capability.
     */
    public abstract void onDevCap(VideoPlayView videoPlayView, DevCap devCap);
}
