/*
 * Shows a live camera stream on a panoramic GL view, with controls for sound, talk-back, cruise
 * rotation, install and display mode, photos, recording and playback. When the device is online,
 * initEventAndData builds a GosMediaPlayer, putFrame feeds it, and decCallBack sends decoded audio
 * to a GosAudioTrack and YUV frames to VrVideoView. Mode and cruise buttons change the static
 * clickFlg and m_rotation and push a zero-filled frame so the view gets the change at once.
 * initViewAndAdapter and initPop must run before selectShowMode, selectInstallMode and touchClick,
 * which use the views they create.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.gl.VrVideoView;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.adapter.VPageAdapter;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.ScreenUtil;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarUtil;
import com.mitenix.android.camera.ulifeplus.views.TalkSendStatusView;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VrPlayActivity extends BaseActivity<VrPresenter> implements
        AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, VrContract.View, View.OnClickListener, View.OnTouchListener, OnDevEventCallback {

    /**
     * Puts the device id, name, install type and online flag into the intent that starts
     * VrPlayActivityCM; getIntentExtras reads them back under the same keys.
     */
    public static void startAct(Context context, String deviceId, String deviceName, int type, boolean isOnLine) {
        Intent intent = new Intent(context, VrPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("type", type);
        intent.putExtra("isPlatDevOnline", isOnLine);
        context.startActivity(intent);
    }

    /**
     * Static, so its value is shared by every instance. -1 means no selection. onTouch sets it
     * from the chosen mode icon, and every pushVideoFrame call passes it on; a finger lift sets it
     * back to -1.
     */
    public static int clickFlg = -1;

    //View
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.mid_layout)
    RelativeLayout mMidLayout;
    @BindView(R.id.video_view)
    VrVideoView mVideoView;
    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.cusor_img)
    ImageView mCusorImg;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;


    /**
     * These views live in the ViewPager pages, not the activity layout, so they stay null until
     * initViewAndAdapter finds them.
     */
    private TextView mVoiceTv, mCruiseTv, mModeTv, mShowTv, mPlaybackTv, mDefinitionTv, mQualityTv;

    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;

    //定义ViewPage所需
    private List<View> mViews = new ArrayList<>();
    private VPageAdapter mPageAdapter;

    //模式弹窗布局
    private CustomPopWindow mModePop, mHoistPop, mSidePop;
    private ImageView mHoistImg, mSideImg;
    //悬挂弹窗布局
    private ImageView mModeOne, mModeTwo, mModeThree, mModeFour;
    //立装弹窗布局
    private ImageView mShowOne, mShowTwo;


    //设备ID
    private String deviceId;
    private String deviceName;
    private int type;//安装方式 1 是悬挂方式，其他是侧装方式
    /**
     * Toggled only by the definition button, which swaps the label on mQualityTv between SD and
     * HD.
     */
    private int Quality = 0; //画面质量  0：HD 1：SD
    /**
     * Either 5 or 6, set by the two side-popup icons. setScreen hands it to setInitialModel when
     * the screen turns landscape.
     */
    private int screenModel = 5;
    private Configuration mConfiguration; //获取横竖屏配置
    /**
     * Starts true. The voice button flips it after each use, and releasing the talk button forces
     * it to false.
     */
    private boolean isOpenAudio = true;

    private GosMediaPlayer mediaPlayer;
    /**
     * Set by startAudio and cleared by stopAudio; decCallBack writes audio only while it is true.
     * isAudioPause is set during talk-back to mute decoded audio.
     */
    private boolean isStartAudio = false;
    private boolean isAudioPause = false;

    private SoundPool mSoundPool;
    private int soundCamShot, soundRecord, soundSpeakStart, soundSpeakSend;
    private long recordTime;

    /**
     * Static: 0 for hoist install and 1 for side install. It picks the popup that show_tv opens
     * and the flag that show_two sends.
     */
    private static int qualityMod;

    //是否录像
    private boolean isRecording;

    //设备是否在线,默认false
    private boolean isOnline;

    //是否销毁资源
    private boolean isDestory = false;

    //音频播放
    private GosAudioTrack mAudioTrack = null;
    //巡航旋转标志位
    public static boolean m_rotation = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        type = intent.getIntExtra("type", 1);
        isOnline = intent.getBooleanExtra("isPlatDevOnline", false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Kept so that onBackPressed can read the orientation later.
        mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        mAudioTrack = new GosAudioTrack();
        setTitles(deviceName);
        mRightImg.setVisibility(View.VISIBLE);

        // mediaPlayer and mSoundPool exist only on this path. The isOnline checks in onDestroy,
        // takePhoto and startRecord rely on this.
        if (isOnline) {
            initPlayer();
            mPresenter.getData();

            //初始化Sound音效
            initSound();

            // VR默认对讲模式
            mPresenter.changeTalkType(11);

        } else {
            showToast(getString(R.string.dev_off_line));
        }

        //初始化ViewPage中的view布局
        initViewAndAdapter();
        //画面质量隐藏掉
        mQualityTv.setVisibility(View.GONE);
        //初始化弹窗 PopupWindow
        initPop();
        // Hoist install (type 1) locks portrait, sets correct mode 0, initial model -1, qualityMod
        // 0 and highlights the hoist icon. Any other type follows the current orientation, uses
        // model 5 and qualityMod 1, and highlights the side icon.
        if (type == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.setCorrectMode(0);
            mVideoView.setInitialModel(-1, ScreenUtil.getScreenSize(this));
            qualityMod = 0;

            //初始化 模型数据
            selectShowMode(0);
            selectInstallMode(0);
        } else {
            //根据横竖屏状态隐藏布局样式
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setScreen(1);
            } else {
                setScreen(0);
            }
            mVideoView.setInitialModel(5, ScreenUtil.getScreenSize(this));
            qualityMod = 1;

            //初始化 模型数据
            selectShowMode(0);
            selectInstallMode(1);
        }

        //初始化触摸点击效果
        touchClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While recording, sends the same call the record button makes with the flag true, so the
        // presenter handles the recording when the screen leaves the foreground.
        if (isRecording) {
            mPresenter.record(isRecording);
        }
        mVideoView.onPause();
    }

    //初始化ViewPage的view布局
    private void initViewAndAdapter() {

        View pager1 = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View pager2 = getLayoutInflater().inflate(R.layout.vr_page_two, null);

        // The order of the list gives the page index that onPageSelected receives: 0 is the
        // voice/cruise/mode/show page and 1 is the playback/definition page.
        mViews.add(pager1);
        mViews.add(pager2);

        //绑定ViewPage
        ButterKnife.bind(pager1);
        ButterKnife.bind(pager2);

        //Button id
        mVoiceTv = ButterKnife.findById(pager1, R.id.voice_tv);
        mCruiseTv = ButterKnife.findById(pager1, R.id.cruise_tv);
        mModeTv = ButterKnife.findById(pager1, R.id.mode_tv);
        mShowTv = ButterKnife.findById(pager1, R.id.show_tv);

        mPlaybackTv = ButterKnife.findById(pager2, R.id.playback_tv);
        mDefinitionTv = ButterKnife.findById(pager2, R.id.definition_tv);
        mQualityTv = ButterKnife.findById(pager2, R.id.quality_tv);

        // The cruise button gets a touch listener in touchClick, not a click listener. mQualityTv
        // gets neither.
        mVoiceTv.setOnClickListener(this);
        mModeTv.setOnClickListener(this);
        mShowTv.setOnClickListener(this);
        mPlaybackTv.setOnClickListener(this);
        mDefinitionTv.setOnClickListener(this);

        mPageAdapter = new VPageAdapter(mViews);
        mViewpager.setAdapter(mPageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the first slider drawable; any other page shows the second.
                if( position  == 0 ) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int index) {
            }
        });
    }

    //初始化Sound音效
    private void initSound() {
        // Up to 10 sounds at once on the music stream. Each load returns an id that the play calls
        // later use, so playback can only start after this runs.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);
    }

    //初始化弹窗 PopupWindow
    private void initPop() {
        // show_pop holds the four hoist display modes and side_pop the two side modes. mode_pop
        // holds the hoist/side install choice, which is why its images are stored as mHoistImg and
        // mSideImg.
        View hoistView = getLayoutInflater().inflate(R.layout.show_pop, null);
        mHoistPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setTouchable(true)
                .setView(hoistView)
                .create();
        mModeOne = ButterKnife.findById(hoistView, R.id.mode_one);
        mModeTwo = ButterKnife.findById(hoistView, R.id.mode_two);
        mModeThree = ButterKnife.findById(hoistView, R.id.mode_three);
        mModeFour = ButterKnife.findById(hoistView, R.id.mode_four);

        View sideView = getLayoutInflater().inflate(R.layout.side_pop, null);
        mSidePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sideView)
                .create();
        mShowOne = ButterKnife.findById(sideView, R.id.show_one);
        mShowTwo = ButterKnife.findById(sideView, R.id.show_two);

        View modeView = getLayoutInflater().inflate(R.layout.mode_pop, null);
        mModePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(modeView)
                .create();
        mHoistImg = ButterKnife.findById(modeView, R.id.hoist_img);
        mSideImg = ButterKnife.findById(modeView, R.id.side_img);

    }

    //点击触摸状态
    private void touchClick() {
        mCruiseTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A zero-filled buffer the size of one YUV420 frame, width*height*3/2. For
                        // 1280x720 that is 1,382,400 bytes. It carries no picture, only the
                        // current clickFlg and m_rotation, and its last argument is true, whereas
                        // decoded frames pass false. Until a frame has been decoded the sizes come
                        // from whatever VrVideoView.m_width and m_heigh hold.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                        mVideoView.pushVideoFrame(byteBuffer, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation, true);
                        // The push above uses the rotation value from before the toggle. The
                        // finger-lift push below uses the new value.
                        if (m_rotation) {
                            mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_close_the_cruise_normal, 0, 0);
                            m_rotation = false;
                        } else {
                            mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open_the_cruise_normal, 0, 0);
                            m_rotation = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clears the mode flag, so the frame sent on lift carries -1.
                        clickFlg = -1;
                        ByteBuffer byteBuffer1 = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                        mVideoView.pushVideoFrame(byteBuffer1, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation, true);
                        break;
                }
                return true;
            }
        });
        mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Offline, the press does nothing, since mSoundPool is null and talk-back
                        // cannot start.
                        if (isOnline) {
                            showSpeakView(true);
                            mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_talk_pressed, 0, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isOnline) {
                            mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.talk_select, 0, 0);
                            showSpeakView(false);
                            // isOpenAudio is set false just before the test, so release always
                            // takes the second branch: audio restarts through the presenter and
                            // the voice button shows the sound icon.
                            isOpenAudio = false;
                            if (isOpenAudio) {
                                mPresenter.stopAudio();
                                mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                            } else {
                                mPresenter.startAudio();
                                mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Every popup icon uses the activity's onTouch, which maps the view id to a mode and flag.
        mModeOne.setOnTouchListener(this);
        mModeTwo.setOnTouchListener(this);
        mModeThree.setOnTouchListener(this);
        mModeFour.setOnTouchListener(this);

        mHoistImg.setOnTouchListener(this);
        mSideImg.setOnTouchListener(this);

        mShowOne.setOnTouchListener(this);
        mShowTwo.setOnTouchListener(this);

    }

    //开始或结束对讲
    private void showSpeakView(boolean talk) {
        if (talk) {
            // Plays the start cue. The status view then shows recording if startTalk succeeded, or
            // the loading state if it did not.
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
            boolean success = mPresenter.startTalk();
            if (success) {
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.showLoadTalkOpen();
            }

            int status = mPresenter.getAudioStatus();
            // When the audio status is not 31, isAudioPause mutes the writes in decCallBack while
            // the user talks.
            if (status != 31) {
                isAudioPause = true;
            }
        } else {
            mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
            mTalkStatusView.invisible();
            mPresenter.stopTalk();

            int status = mPresenter.getAudioStatus();
            // On release, status 31 asks the presenter to restart audio; any other status lifts
            // the mute set on press.
            if (status == 31) {
                showAudioView(true);
            } else {
                isAudioPause = false;
            }
        }
    }

    //控制音频的播放和停止
    private void showAudioView(boolean audoi) {
        if (audoi) {
            mPresenter.startAudio();
        } else {
            mPresenter.stopAudio();
        }
    }

    public void initPlayer() {
        // Decoding to YUV420 makes decCallBack receive frames in the same layout as the blank
        // control buffers. Both callbacks come back to this activity.
        mediaPlayer = new GosMediaPlayer();
        mediaPlayer.getPort();
        mediaPlayer.setDecodeType(DecType.YUV420);
        //设置播放器的缓存数
        mediaPlayer.setBufferSize(BufferCacheType.StreamCache, 10, 100 * 1024);
        mediaPlayer.setOnDecCallBack(this);
        mediaPlayer.setOnRecCallBack(this);
        mediaPlayer.start(100);
    }

    @Override
    public void putFrame(byte[] buf) {
        // Buffers of exactly 160 bytes are dropped. Frames are also ignored when no player exists,
        // which is the case while offline.
        if(buf.length != 160 && mediaPlayer != null){
            mediaPlayer.putFrame(buf,buf.length);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only the online path created the player and sound pool, so only it releases them. First
        // it saves a snapshot to a per-user, per-device path, using a fixed name when no user info
        // is loaded.
        if (isOnline) {
            UserInfo bean = UlifeplusApp.app.userInfo;
            String name = bean == null ? "zaldefen" : bean.userName;
            mediaPlayer.capture(FileUtils.getDeviceSanpshot(name,deviceId));
            mediaPlayer.stop();
            mediaPlayer.releasePort();
            mSoundPool.release();
        }

        if(mAudioTrack != null) {
            mAudioTrack.stop();
            // The flag is set before release so that later audio calls skip the released track.
            isDestory = true;
            mAudioTrack.release();
        }

        if(mVideoView != null) {
            mVideoView.cleanCache();
        }

        mPresenter.onStop();

        super.onDestroy();
    }

    @Override
    public void decCallBack(DecType codecType, byte[] data, int len, int width, int height, int fps, int type, int id) {
        if(DecType.AUDIO == codecType){
            // Audio is written only when playback has started, talk-back has not muted it, and the
            // activity is not being destroyed.
            if(isStartAudio && !isAudioPause && !isDestory){
                mAudioTrack.write(data, data.length);
            }
        } else if(DecType.YUV420 == codecType){
            // Records the frame size in VrVideoView's static fields; the blank control frames use
            // it to size their buffers.
            VrVideoView.m_width = width;
            VrVideoView.m_heigh = height;
            // wrap shares the decoder's array without copying it.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            mVideoView.pushVideoFrame(byteBuffer, width, height, clickFlg, m_rotation, false);
        }
    }

    @Override
    public void recCallBack(RecEventType state, long timeStamp, long errStamp) {
        // Keeps the latest timestamp from the recorder. startRecord and stopRecord reset it to 0.
        recordTime = timeStamp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Runs for every motion event, so the selection is applied again on each one. Example:
        // with hoist install (qualityMod 0), touching show_two selects icon 5 and sets clickFlg to
        // 2; with side install it would be 6.
        switch (v.getId()) {
            case R.id.hoist_img:
                // Changing the install mode also changes which display popup show_tv opens next.
                selectInstallMode(0);
                qualityMod = 0;
                break;
            case R.id.side_img:
                selectInstallMode(1);
                qualityMod = 1;
                break;
            case R.id.mode_one:
                selectShowMode(1);
                clickFlg = 0;
                break;
            case R.id.mode_two:
                selectShowMode(2);
                clickFlg = 1;
                break;
            case R.id.mode_three:
                selectShowMode(3);
                clickFlg = 3;
                break;
            case R.id.mode_four:
                selectShowMode(4);
                clickFlg = 4;
                break;
            case R.id.show_one:    //vr模型
                screenModel = 5;
                selectShowMode(1);
                clickFlg = 5;
                break;
            case R.id.show_two:    //全视觉 6 ，180度 2
                screenModel = 6;
                selectShowMode(5);
                if (qualityMod == 1) {
                    clickFlg = 6;
                } else {
                    clickFlg = 2;
                }
                break;
        }
        switch (event.getAction()) {
            // Same press/lift pattern as the cruise button: a blank frame carries the chosen flag
            // on press, then -1 on lift.
            case MotionEvent.ACTION_DOWN:
                ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(byteBuffer, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation, true);
                break;
            case MotionEvent.ACTION_UP:
                clickFlg = -1;
                ByteBuffer byteBuffer1 = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(byteBuffer1, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation, true);
                break;
        }

        return true;

    }


    /**
     * Opens device settings for the current device id.
     */
    public void rightClick(View view) {
        DevSettingActivityCM.startActivity(VrPlayActivity.this, deviceId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_tv:
                // Uses the value before the toggle. For example, from the starting value true: the
                // track plays, the presenter gets true, the flag becomes false, audio starts and
                // the sound icon is shown.
                if (isOpenAudio && !isDestory) {
                    mAudioTrack.play();
                } else if (!isOpenAudio && !isDestory) {
                    mAudioTrack.pause();
                }
                mPresenter.openOrCloseVoice(isOpenAudio);
                isOpenAudio = !isOpenAudio;
                if (isOpenAudio) {
                    mPresenter.stopAudio();
                    mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                } else {
                    mPresenter.startAudio();
                    mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                }

                break;
            case R.id.mode_tv:
                // A negative y offset of the button height plus the popup height plus 40 px lifts
                // the popup from below the button to above it. With a 120 px button and a 300 px
                // popup the offset is -460.
                mModePop.showAsDropDown(mModeTv, 0, -(mModeTv.getHeight() + mModePop.getHeight() + 40));
                break;
            case R.id.show_tv:
                // Hoist install gets the four-mode popup; side install gets the two-mode popup.
                if (qualityMod == 0) {
                    mHoistPop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mHoistPop.getHeight() + 40));
                } else {
                    mSidePop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mSidePop.getHeight() + 40));
                }
                break;
            case R.id.playback_tv:
                BackPlayDatesActivityCM.start(this,mPresenter.mDeviceId);
                break;
            case R.id.definition_tv:
                // Changes only the state and label shown to the user; nothing here sends the
                // choice to the player.
                if (Quality == 0) {   //若画面质量为HD清晰度的时候
                    mQualityTv.setText(R.string.string_sd);
                    Quality = 1;
                } else {   //若画面质量为SD清晰度的时候
                    mQualityTv.setText(R.string.string_hd);
                    Quality = 0;
                }
                break;
        }
    }

    //选择安装模式
    private void selectInstallMode(int position) {
        // Resets both icons first, so only one is highlighted. A position other than 0 or 1 leaves
        // both normal and the mode button unchanged.
        mHoistImg.setImageResource(R.drawable.btn_lifting_2_normal);
        mSideImg.setImageResource(R.drawable.btn_lateral_loading_2_normal);
        switch (position) {
            case 0:
                mHoistImg.setImageResource(R.drawable.btn_lifting_select);
                mModeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lifting_select, 0, 0);
                break;
            case 1:
                mSideImg.setImageResource(R.drawable.btn_lateral_loading_select);
                mModeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lateral_loading_select, 0, 0);
                break;
        }
    }

    private void selectShowMode(int pos) {
        // Resets all six icons in both popups, then highlights one. Case 1 highlights the circular
        // icon in both popups because show_one also selects 1.
        mModeOne.setImageResource(R.drawable.btn_circular_2_normal);
        mModeTwo.setImageResource(R.drawable.btn_the_bucket_2_normal);
        mModeThree.setImageResource(R.drawable.btn_the_two_pictures_2_normal);
        mModeFour.setImageResource(R.drawable.btn_four_images_2_normal);

        mShowOne.setImageResource(R.drawable.btn_circular_2_normal);
        mShowTwo.setImageResource(R.drawable.btn_visual_angle_2_normal);

        switch (pos) {
            case 1:
                mModeOne.setImageResource(R.drawable.btn_circular_select);
                mShowOne.setImageResource(R.drawable.btn_circular_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_circular_normal, 0, 0);
                break;
            case 2:
                mModeTwo.setImageResource(R.drawable.btn_the_bucket_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_bucket_normal, 0, 0);
                break;
            case 3:
                mModeThree.setImageResource(R.drawable.btn_the_two_pictures_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_two_pictures_normal, 0, 0);
                break;
            case 4:
                mModeFour.setImageResource(R.drawable.btn_four_images_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_four_images_normal, 0, 0);
                break;
            case 5:
                mShowTwo.setImageResource(R.drawable.btn_visual_angle_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_visual_angle_normal, 0, 0);
                break;
        }
    }

    @OnClick({R.id.record_tv, R.id.phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_tv:
                // Passes the current recording state, and the presenter decides whether to call
                // startRecord or stopRecord.
                mPresenter.record(isRecording);
                break;
            case R.id.phone_tv:
                mPresenter.takePhoto();
                break;
        }
    }

    @Override
    public void takePhoto(String path) {
        // Plays the shutter sound, saves a frame to the path, then scans the file so it becomes
        // visible in the media store.
        if(isOnline) {
            mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
            mediaPlayer.capture(path);
            FileUtils.scanFile(this, path);
            showToast(getString(R.string.save_pic));
        }
    }

    @Override
    public void startRecord(String path) {
        if (isOnline) {
            // The recording tip fades from full to 10% opacity over 1.5 s and back, and repeats
            // until stopRecord clears it.
            AlphaAnimation animation = new AlphaAnimation(1f, 0.1f); //透明度逐渐改变
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(animation);
            mRecordTips.setVisibility(View.VISIBLE);

            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
            mediaPlayer.startRecord(path, 101);
            recordTime = 0;
            isRecording = true;
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
        }
    }

    @Override
    public void stopRecord(String path) {
        // Clears the animation before hiding the tip, so it does not keep running on the hidden
        // view.
        mRecordTips.clearAnimation();
        mRecordTips.setVisibility(View.GONE);

        mediaPlayer.stopRecord();
        mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        showToast(getString(R.string.save_video));
        recordTime = 0;
        isRecording = false;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_normal, 0, 0);
    }

    @Override
    public void startAudio() {
        // isStartAudio keeps play from running twice. isDestory keeps the released track from
        // being used.
        if (!isStartAudio && !isDestory) {
            mAudioTrack.play();
            isStartAudio = true;
        }
    }

    @Override
    public void stopAudio() {
        if (isStartAudio && !isDestory) {
            isStartAudio = false;
            mAudioTrack.pause();
        }
    }


    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait restores the bars. Any other orientation is treated as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setScreen(0);
        } else {
            setScreen(1);
        }
    }

    //设置横竖屏转换
    private void setScreen(int orientation) {
        if (orientation == 0) {  //竖屏
            mMidLayout.setVisibility(View.VISIBLE);
            mToolBar.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            // Portrait shows the toolbar and panels, sets screen mode 0 and leaves full-screen
            // status bar mode.
            mVideoView.setScreenMode(0);
            StatusBarUtil.full(false, this);
        } else { //横屏
            mMidLayout.setVisibility(View.GONE);
            mToolBar.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mVideoView.setScreenMode(1);
            // Landscape hides the controls, closes the side popup and applies the last chosen
            // model (5 or 6) at the current screen size.
            mSidePop.dissmiss();
            mVideoView.setInitialModel(screenModel, ScreenUtil.getScreenSize(this));
            StatusBarUtil.full(true, this);
        }
    }

    @Override
    public void onBackPressed() {


        //获取屏幕设置状态
        int mOrientation = mConfiguration.orientation;
        // In landscape, portrait is requested first so the screen turns back, then full-sensor
        // mode lets it rotate freely again. In portrait the activity finishes. Any other value
        // does nothing.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

}
