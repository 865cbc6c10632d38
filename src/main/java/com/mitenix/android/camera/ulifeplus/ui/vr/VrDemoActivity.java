/*
 * Plays a sample H.264 stream in a VR video view and lets the user switch install and display
 * modes. initEventAndData picks the VR360 or VR180 setup from the launch type and asks the
 * presenter to fetch the stream. downSuccess then starts the player decoding the local file. Each
 * decoded YUV420 frame reaches decCallBack and is pushed to the view with the shared clickFlg and
 * m_rotation values. Touches on the cruise button and on the popup mode images change those values
 * and push a zero-filled frame of the last decoded size, flagged with true.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenix.android.R;
import com.mitenix.android.camera.gl.VrVideoView;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.adapter.VPageAdapter;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.camera.ulifeplus.utils.ScreenUtil;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VrDemoActivity extends BaseActivity<VrDemoPresenter> implements
        AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, VrDemoContact.View, View.OnClickListener
        , View.OnTouchListener {

    @BindView(R.id.video_view)
    VrVideoView mVideoView;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.cusor_img)
    ImageView mCusorImg;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;

    private static final String MIME_TYPE = "video/avc";
    private static final int VIDEO_HEIGHT = 1080;
    private static final int VIDEO_WIDTH = 1920;
    private static final int HEAD_OFFSET = 512;
    private static final int TIME_INTERNAL = 30;
    /**
     * Static, so one value is shared by this class and VrDemoActivityCM. It is 0 after the hoist
     * install mode is chosen and 1 after the side mode. It decides which display popup show_tv
     * opens and which clickFlg show_two sends.
     */
    private static int qualityMod = 0;
    private int Quality = 0;
    private GosMediaPlayer mediaPlayer;

    private boolean isOpenAudio = true;     //默认开启音頻
    private boolean isRecording;
    private long recordTime;
    private boolean isCruising;
    private SoundPool mSoundPool;
    private int soundCamShot;
    private int soundRecord;
    private int soundSpeakStart;            //喊话开始音效
    private int soundSpeakSend;             //喊话发送音效
    private String deviceName;

    private VPageAdapter mPageAdapter;      //viewPage适配器
    private List<View> mViews = new ArrayList<>();

    private CustomPopWindow mHoistPop;
    private CustomPopWindow mSidePop;
    private CustomPopWindow mModePop;
    private TextView mVoiceTv;
    private TextView mCruiseTv;
    private TextView mModeTv;                          //安装方式按钮
    private TextView mShowTv;                         //显示模式按钮
    private TextView mPlaybackTv;
    private TextView mDefinitionTv;
    private TextView mQualityTv;
    private ImageView mHoistImg;                                //安装方式按钮
    private ImageView mSideImg;                                 //安装方式按钮
    private ImageView mModeOne;                                 //显示模式按钮(环形 全景)
    private ImageView mModeTwo;                                 //显示模式按钮(碗形 )
    private ImageView mModeThree;                                 //显示模式按钮(划屏 双画面)
    private ImageView mModeFour;                                 //显示模式按钮(划屏 四画面)
    private ImageView mShowOne;                                 //显示大模式按钮(全景 模式)
    private ImageView mShowTwo;                                 //显示大模式按钮(视角展开)
    private int type;
    private int startIndex = 32;
    /**
     * Sent with every pushed frame. It is set while a mode image is held and reset to -1 on
     * release, so decoded frames that arrive during a press carry the chosen value.
     */
    public static int clickFlg = -1;
    /**
     * Sent with every pushed frame; each press on the cruise button flips it.
     */
    public static boolean m_rotation = true;
    private Thread readFileThread;
    /** Where the sample streams are downloaded from; a setting, so a run can point it at this machine. */
    public static String sampleHost = "http://203.0.113.10:5302";

    /**
     * Launches VrDemoActivityCM rather than this class; the type extra decides the VR360 or VR180
     * setup.
     */
    public static void startAct(Context context, int type) {
        Intent intent = new Intent(context, VrDemoActivityCM.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_demo;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra defaults to 1, the VR360 setup; any other value takes the VR180 branch.
        type = intent.getIntExtra("type", 1);  //确定属于VR360还是VR180
    }

    /**
     * initViewAndAdapter and initPop must run before the select calls and touchClick, because
     * those use the views the two methods look up.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        PermissionUtil.verifyStoragePermissions(this);
        initPlayer();
        initSound();
        initViewAndAdapter();
        initPop();
        mVideoView.setCorrectMode(1);
        // Each branch keeps qualityMod equal to the install mode it highlights, so the first
        // show_tv tap opens the matching popup. The stream is saved under a per-type file name so
        // the presenter can reuse it on the next launch.
        if (type == 1) {  //VR360
            mVideoView.setInitialModel(-1, ScreenUtil.getScreenSize(this));
            qualityMod = 0;
            setTitles("VR-360");
            String url = sampleHost + "/H264/kk_stream_chn0_5.h264";
            mPresenter.startDownH264(url, "360.h264");
            selectShowMode(1);
            selectInstallMode(0);
        } else {  //VR180
            mVideoView.setInitialModel(5, ScreenUtil.getScreenSize(this));
            qualityMod = 1;
            setTitles("VR-180");
            String url = sampleHost + "/H264/stream_chn0_1.h264";
            mPresenter.startDownH264(url, "180.h264");
            selectShowMode(1);
            selectInstallMode(1);
        }
        touchClick();
    }

    /**
     * Builds the two swipeable control pages and binds their buttons. The cursor image shows the
     * first block on page 0 and the second block on any other page.
     */
    private void initViewAndAdapter() {
        View view = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View view1 = getLayoutInflater().inflate(R.layout.vr_page_two, null);
        mViews.add(view);
        mViews.add(view1);
        ButterKnife.bind(view);
        ButterKnife.bind(view1);
        mVoiceTv = ButterKnife.findById(view, R.id.voice_tv);
        mCruiseTv = ButterKnife.findById(view, R.id.cruise_tv);
        mModeTv = ButterKnife.findById(view, R.id.mode_tv);
        mShowTv = ButterKnife.findById(view, R.id.show_tv);
        mPlaybackTv = ButterKnife.findById(view1, R.id.playback_tv);
        mDefinitionTv = ButterKnife.findById(view1, R.id.definition_tv);
        mQualityTv = ButterKnife.findById(view1, R.id.quality_tv);
        mVoiceTv.setOnClickListener(this);
        mModeTv.setOnClickListener(this);
        mShowTv.setOnClickListener(this);
        mPlaybackTv.setOnClickListener(this);
        mDefinitionTv.setOnClickListener(this);
        mPageAdapter = new VPageAdapter(mViews);
        mViewpager.setAdapter(mPageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Cruise and display-mode controls stay disabled until downSuccess starts decoding.
        mCruiseTv.setEnabled(false);
        mShowTv.setEnabled(false);
    }

    /**
     * Loads four effects into one pool of up to ten streams on the music channel; onDestroy
     * releases the pool.
     */
    private void initSound() {
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);
    }

    /**
     * Builds three popups: mHoistPop holds four display-mode images, mSidePop holds two
     * display-mode images, and mModePop holds the two install images. onClick chooses between the
     * first two by qualityMod.
     */
    private void initPop() {
        View hoist = getLayoutInflater().inflate(R.layout.show_pop, null);   //初始化显示模式
        mHoistPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setTouchable(true)
                .setView(hoist)
                .create();
        mModeOne = ButterKnife.findById(hoist, R.id.mode_one);
        mModeTwo = ButterKnife.findById(hoist, R.id.mode_two);
        mModeThree = ButterKnife.findById(hoist, R.id.mode_three);
        mModeFour = ButterKnife.findById(hoist, R.id.mode_four);
        View side = getLayoutInflater().inflate(R.layout.side_pop, null);
        mSidePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(side)
                .create();
        mShowOne = ButterKnife.findById(side, R.id.show_one);
        mShowTwo = ButterKnife.findById(side, R.id.show_two);
        View mode = getLayoutInflater().inflate(R.layout.mode_pop, null);               //初始化安装模式
        mModePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(mode)
                .create();
        mHoistImg = ButterKnife.findById(mode, R.id.hoist_img);
        mSideImg = ButterKnife.findById(mode, R.id.side_img);
    }


    /**
     * Gives the cruise button its own handler and routes all eight popup images to onTouch.
     */
    private void touchClick() {
        mCruiseTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Zero-filled buffer sized as one YUV420 frame of the last decoded size;
                        // for 1920x1080 that is 1920*1080*3/2 = 3,110,400 bytes. It carries the
                        // current clickFlg and m_rotation with the last argument true, whereas
                        // decoded frames pass false.
                        ByteBuffer b = ByteBuffer.allocate(mVideoView.m_width * mVideoView.m_heigh * 3 / 2);
                        mVideoView.pushVideoFrame(b, mVideoView.m_width, mVideoView.m_heigh, clickFlg, m_rotation, true);
                        // The press is pushed with the old m_rotation value and only then toggled,
                        // so the release push carries the new one.
                        if (m_rotation) {
                            mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_close_the_cruise_normal, 0, 0);
                            m_rotation = false;
                        } else {
                            mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open_the_cruise_normal, 0, 0);
                            m_rotation = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Reset before pushing so the release frame carries -1.
                        clickFlg = -1;
                        b = ByteBuffer.allocate(mVideoView.m_width * mVideoView.m_heigh * 3 / 2);
                        mVideoView.pushVideoFrame(b, mVideoView.m_width, mVideoView.m_heigh, clickFlg, m_rotation, true);
                        break;
                }
                return true;
            }
        });
        mModeOne.setOnTouchListener(this);
        mModeTwo.setOnTouchListener(this);
        mModeThree.setOnTouchListener(this);
        mModeFour.setOnTouchListener(this);
        mHoistImg.setOnTouchListener(this);
        mSideImg.setOnTouchListener(this);
        mShowOne.setOnTouchListener(this);
        mShowTwo.setOnTouchListener(this);
    }

    /**
     * Registers only the decode callback and starts the player; nothing is decoded until
     * downSuccess calls startDecH264.
     */
    public void initPlayer() {
        mediaPlayer = new GosMediaPlayer();
        mediaPlayer.getPort();
        mediaPlayer.setOnDecCallBack(this);
        mediaPlayer.start(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String username = "guest";
        if (UlifeplusApp.app.userInfo != null) {
            username = UlifeplusApp.app.userInfo.userName;
        }
        String snapshotName = type == 1 ? "v360" : "v180";
        mediaPlayer.capture(FileUtils.getDeviceSanpshot(username, snapshotName));
        //停止解码线程
        mediaPlayer.stopDecH264();
        mediaPlayer.stop();
        mediaPlayer.removeOnEncCallBack();
        mediaPlayer.releasePort();
        mVideoView.cleanCache();
        mSoundPool.release();
        finish();
    }

    @Override
    public void decCallBack(DecType decType, byte[] data, int len, int width, int height, int timeInfo, int frameInfo, int frameRate) {
        if (DecType.YUV420 == decType) {
            mVideoView.m_width = width;
            mVideoView.m_heigh = height;
            ByteBuffer buffer = ByteBuffer.wrap(data);
            mVideoView.pushVideoFrame(buffer, width, height, clickFlg, m_rotation, false);
        }
    }

    @Override
    public void recCallBack(RecEventType type, long param1, long param2) {

    }

    /**
     * The first switch runs on every event and highlights the chosen mode; install images change
     * only qualityMod, the others set clickFlg. The second switch pushes a zero-filled frame on
     * press and on release. Example: on ACTION_DOWN, tapping mode_three sets and pushes clickFlg
     * 3; on ACTION_UP it is set to 3 again, then reset to -1 and pushed. ACTION_MOVE sets the
     * value but pushes nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // isWide ends up true only when show_two is the touched view.
        mVideoView.isWide = false;
        switch (v.getId()) {
            case R.id.hoist_img:  //水平
                selectInstallMode(0);
                qualityMod = 0;
                break;
            case R.id.side_img: //垂直
                selectInstallMode(1);
                qualityMod = 1;
                break;
            case R.id.mode_one:     //环形
                selectShowMode(1);
                clickFlg = 0;
                break;
            case R.id.show_one:
                selectShowMode(1);
                clickFlg = 5;
                break;
            case R.id.mode_two:          //普通
                selectShowMode(2);
                clickFlg = 1;
                break;
            case R.id.mode_three:           //双画面
                selectShowMode(3);
                clickFlg = 3;
                break;
            case R.id.mode_four:            //四画面
                selectShowMode(4);
                clickFlg = 4;
                break;
            case R.id.show_two:                      //展开
                mVideoView.isWide = true;
                selectShowMode(5);
                // show_two sends 6 after the side install mode and 2 after hoist.
                if (qualityMod == 1) {
                    clickFlg = 6;
                } else {
                    clickFlg = 2;
                }
                break;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ByteBuffer b = ByteBuffer.allocate(mVideoView.m_width * mVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(b, mVideoView.m_width, mVideoView.m_heigh, clickFlg, m_rotation, true);
                break;
            case MotionEvent.ACTION_UP:
                clickFlg = -1;
                b = ByteBuffer.allocate(mVideoView.m_width * mVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(b, mVideoView.m_width, mVideoView.m_heigh, clickFlg, m_rotation, true);
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_tv:
                if (qualityMod == 0) {
                    mHoistPop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mHoistPop.getHeight() + 40));
                } else {
                    mSidePop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mSidePop.getHeight() + 40));
                }
                break;
            case R.id.mode_tv:
                mModePop.showAsDropDown(mModeTv, 0, -(mModeTv.getHeight() + mModePop.getHeight() + 40));
                break;
        }
    }

    /**
     * 选择安装方式，高亮显示
     */
    private void selectInstallMode(int position) {
        // Both install images are reset first so at most one is highlighted. A position other than
        // 0 or 1 leaves both plain and mModeTv unchanged.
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


    /**
     * 选择显示模式，高亮显示
     */
    private void selectShowMode(int position) {
        // All six images are reset first. Position 1 highlights the circular image in both popups,
        // 5 highlights the wide image in mSidePop, and any value outside 1 to 5 leaves all plain
        // and mShowTv unchanged.
        mModeOne.setImageResource(R.drawable.btn_circular_2_normal);
        mModeTwo.setImageResource(R.drawable.btn_the_bucket_2_normal);
        mModeThree.setImageResource(R.drawable.btn_the_two_pictures_2_normal);
        mModeFour.setImageResource(R.drawable.btn_four_images_2_normal);
        mShowOne.setImageResource(R.drawable.btn_circular_2_normal);
        mShowTwo.setImageResource(R.drawable.btn_visual_angle_2_normal);
        switch (position) {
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


    @Override
    public void downSuccess(String path) {
        mediaPlayer.startDecH264(path, true, 110);
        mCruiseTv.setEnabled(true);
        mShowTv.setEnabled(true);
        mVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void downFaile() {

    }
}
