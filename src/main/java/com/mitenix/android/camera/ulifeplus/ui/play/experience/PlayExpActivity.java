/*
 * Live view of one camera that can switch into a four-pane grid, with controls for listening,
 * snapshot, recording, press-to-talk, pan-tilt and lullaby. Taps and touches are forwarded to the
 * PlayExpPresenter, which calls back through the PlayExpContract.View methods (showAudioView,
 * showRecordView, showPlayStateView and others) to drive MultiVideoPlayView and the buttons. The
 * static device field is read by onResume, onStop and showPlayStateView, and initEventAndData
 * fills in a default when it is null. A main-looper Handler, with the activity itself as the
 * Runnable, hides the overlay controls DELAY_TIME after they appear; onSingleTap and the lullaby
 * click cancel it and post it again. Four SoundPool clips give audible feedback for capture,
 * record, talk start and talk send.
 */
package com.mitenix.android.camera.ulifeplus.ui.play.experience;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.mitenix.android.camera.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.mitenix.android.camera.ulifeplus.views.EnableLinearLayout;
import com.mitenix.android.camera.ulifeplus.views.PtzWheelView;
import com.mitenix.android.camera.ulifeplus.views.StateButton;
import com.mitenix.android.camera.ulifeplus.views.StreamPswSettingDialog;
import com.mitenix.android.camera.ulifeplus.views.TalkSendStatusView;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.result.DevResult;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Serves as its own Runnable for the control auto-hide, as the touch listener of the press-to-talk
 * button, and as the listener for PTZ wheel and add-device events.
 */
public class PlayExpActivity extends BaseActivity<PlayExpPresenter> implements PlayExpContract.View,
		MultiVideoPlayView.OnAddDevPlayListener, PtzWheelView.OnPtzEventListener, View.OnTouchListener, Runnable {
	/**
	 * Public and static, so it outlives a single activity instance and can be assigned before the
	 * screen starts; initEventAndData creates a default device when it is still null.
	 */
	public static Device device;
	/**
	 * 倒计时的时间(三秒后)
	 */
	private final int DELAY_TIME = 3 * 1000;
	/**
	 * Portrait height of the play area as a fraction of the real screen width, e.g. a 1080 px wide
	 * screen gives (int)(1080 * 2/3) = 720 px.
	 */
	float SCREEN_RATIO = (2 / 3F);
	@BindView(R.id.tool_bar)
	Toolbar mToolBar;
	@BindView(R.id.back_img)
	ImageView mBackImg;
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.right_img)
	ImageView mRightImg;
	@BindView(R.id.mutil_view_play_view)
	MultiVideoPlayView mMutilViewPlayView;
	@BindView(R.id.ll_add_dev_content)
	LinearLayout mLlAddDevContent;
	@BindView(R.id.rv_add_dev)
	RecyclerView mRvAddDev;
	@BindView(R.id.sb_audio)
	StateButton mSbAudio;
	@BindView(R.id.sb_capture)
	StateButton mSbCapture;
	@BindView(R.id.sb_speaker)
	StateButton mSbSpeaker;
	@BindView(R.id.ibtn_play_ptz)
	ImageButton mIbtnPlayPtz;
	@BindView(R.id.ibtn_play_back_file)
	ImageButton mIbtnPlayBackFile;
	@BindView(R.id.ibtn_play_record)
	ImageButton mIbtnPlayRecord;
	@BindView(R.id.ll_play_record)
	EnableLinearLayout mLlPlayRecord;
	@BindView(R.id.tv_video_quality)
	VideoQualityView mTvVideoQuality;
	@BindView(R.id.ll_video_quality)
	EnableLinearLayout mLlVideoQuality;
	@BindView(R.id.rl_play_ptz_content)
	PtzWheelView mRlPlayPtzContent;
	@BindView(R.id.ll_play_ptz)
	EnableLinearLayout mLlPlayPtz;
	@BindView(R.id.ll_ptz_rooter)
	LinearLayout mLlPtzRooter;
	@BindView(R.id.ll_play_speak_content)
	LinearLayout mLlPlaySpeakContent;
	@BindView(R.id.ll_play_callback)
	EnableLinearLayout mLlPlayCallback;
	@BindView(R.id.iv_change_screen)
	ImageView mIvChangeScreen;
	@BindView(R.id.rl_play)
	RelativeLayout mRlPlay;
	@BindView(R.id.ll_play_ctrl)
	LinearLayout mLlPlayCtrl;
	@BindView(R.id.iv_soothingMusic)
	ImageView mIvSoothingMusic;
	@BindView(R.id.ll_right_ctrl)
	LinearLayout mLlRightCtrl;
	@BindView(R.id.ll_right_music)
	LinearLayout mLlRightMusic;
	@BindView(R.id.fl_play_bottom_content)
	FrameLayout mFlPlayBottomContent;
	@BindView(R.id.talk_status_view)
	TalkSendStatusView mTalkStatusView;
	@BindView(R.id.rl_dev_switch)
	RelativeLayout mRlDevSwitch;
	@BindView(R.id.tv_camera_status)
	TextView mTvCameraStatus;
	/**
	 * Built in setDeviceList and null until then; showAddDevListView does nothing while it is
	 * null.
	 */
	private CommonAdapter<Device> mAdapter;
	private SoundPool mSoundPool;
	/**
	 * Sample IDs returned by SoundPool.load, passed to play() by the talk, capture and record
	 * views.
	 */
	private int soundCamShot, soundRecord, soundSpeakStart, soundSpeakSend;
	/**
	 * Bound to the main looper; it carries both the auto-hide Runnable (this) and the delayed talk
	 * teardown posted by showSpeakView.
	 */
	private Handler mHandler;
	/**
	 * Navigation bar height, left at 0 when no navigation bar is detected; used as the end margin
	 * of the right-side controls in landscape.
	 */
	private int mDhHeight;
	/**
	 * Created lazily on the first startVideo result with code -1029 and reused on later ones.
	 */
	private StreamPswSettingDialog mStreamPswSettingDialog;

	/**
	 * Besides naming the layout, it sets window flags before the layout is used: the window pans
	 * for the soft keyboard and the screen stays on while viewing.
	 */
	@Override
	protected int getLayoutId() {
		//软键盘弹出时平移窗口
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		//屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return R.layout.activity_play;
	}

	@Override
	protected void getIntentExtras(Intent intent) {

	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		// Falls back to a built-in device that is online, has type 1 and has push disabled, so
		// later reads of device.getDevCap or productType have an object to work on.
		if (device == null) {
			device = new Device("Z99C6100CAD9N9SRDMXL891M111A");
			device.deviceName = "IPC";
			device.setPlatDevOnline(true);
			device.deviceType = 1;
			device.getConnection().setPushEnable(false);
		}
		mHandler = new Handler(Looper.getMainLooper());
		boolean status;
		// The settings icon is given its image and then made invisible, so the right_img click
		// target stays in the layout but cannot be seen.
		mRightImg.setVisibility(View.VISIBLE);
		mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);
		mRightImg.setVisibility(View.INVISIBLE);
		//视频流清晰度
		mLlVideoQuality.forceGone();
		//回调事件
		mLlPlayCallback.forceGone();
		//录像按钮
		mLlPlayRecord.forceGone();
		//屏幕切换
		mIvChangeScreen.setVisibility(View.INVISIBLE);
		// mDhHeight is only measured when a navigation bar exists; otherwise it stays 0 and the
		// landscape end margins are zero.
		status = StatusBarUtil.checkDeviceHasNavigationBar(this);
		dbg.D("status", "status=" + status);
		if (status) {
			mDhHeight = StatusBarUtil.getDaoHangHeight(this);
			dbg.D("status", "mDhHeight=" + mDhHeight);
		}
		Point point = Utils.getRealSize(this);
		ViewGroup.LayoutParams params = mRlPlay.getLayoutParams();
		// Same portrait height rule as showPortraitOrFullScreenView, applied before the first
		// orientation call at the end of this method.
		params.height = (int) (point.x * SCREEN_RATIO);
		mIbtnPlayPtz.setEnabled(false);
		mRlDevSwitch.setVisibility(View.INVISIBLE);
		mLlPlaySpeakContent.setVisibility(View.VISIBLE);
		mLlPtzRooter.setVisibility(View.INVISIBLE);
		mRlPlayPtzContent.setOnPtzEventListener(this);
		mSbSpeaker.setOnTouchListener(this);
		// Pool for up to 10 simultaneous streams on the music stream; the four returned IDs are
		// kept for play().
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
		soundRecord = mSoundPool.load(this, R.raw.record, 1);
		soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
		soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);
		// The two bitmaps are decoded only to read their pixel heights for resizePx and are
		// recycled once the three buttons are sized.
		Bitmap captureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor);
		Bitmap speakBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor);
		mSbAudio.setImageResource(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
		mSbAudio.resizePx(captureBitmap.getHeight(), 6, -2);
		mSbAudio.setText(R.string.sheng_ying);
		mSbAudio.setNeedLoading(false);
		mSbCapture.setImageResource(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
		mSbCapture.resizePx(captureBitmap.getHeight(), 6, -2);
		mSbCapture.setText(R.string.pai_zhao);
		mSbCapture.setNeedLoading(false);
		mSbSpeaker.setImageResource(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
		mSbSpeaker.resizePx(speakBitmap.getHeight(), 6, -2);
		mSbSpeaker.setText(R.string.dui_jiang);
		captureBitmap.recycle();
		speakBitmap.recycle();
		mIvSoothingMusic.setVisibility(View.INVISIBLE);
		mMutilViewPlayView.setOnAddDevPlayListener(this);
		// Start with play state false so the controls are disabled, then request device data and
		// apply the current orientation through the presenter.
		mPresenter.handleVideoPlayStatus(false);
		mPresenter.requestDeviceData();
		mPresenter.handleScreenOrientation(getResources().getConfiguration().orientation);
	}

	@Override
	public void refreshDeviceData(Device device) {
		mTextTitle.setText(device.deviceName);
	}

	@Override
	public void setDeviceList(List<Device> deviceList) {
		// convert only writes the device name in white; the on-screen position lookup is used for
		// logging alone.
		mAdapter = new CommonAdapter<Device>(this, R.layout.item_play_add_dev_list, deviceList) {
			@Override
			protected void convert(ViewHolder holder, Device device, int position) {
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
				// Offline devices are refused with a toast; a device not yet on screen (position
				// -1) is loaded into the selected add-device pane at index 0, set to talk type 11,
				// started, and the list slides away; a device already shown gets a toast instead.
				Device device = mAdapter.getDatas().get(position);
				if (!device.isPlatDevOnline()) {
					showToast(getString(R.string.dev_off_line));
					return;
				}
				int screenPosition = mMutilViewPlayView.checkDevPositionInScreen(device.deviceUid);
				if (screenPosition == -1) {
					mMutilViewPlayView.getAddDevSelectedView().setSource(device, 0);
					mMutilViewPlayView.getAddDevSelectedView().changeTalkType(11);
					mMutilViewPlayView.getAddDevSelectedView().startVideo();
					showAddDevListView(false);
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
		//10: 四画面, 11: 单画面
		mMutilViewPlayView.setScreenType(10);
		// In grid mode the bottom and right controls are hidden; the music strip keeps its space
		// (INVISIBLE) only when the lullaby icon is visible, otherwise it collapses (GONE).
		mLlPlayCtrl.setVisibility(View.INVISIBLE);
		mLlRightCtrl.setVisibility(View.INVISIBLE);
		mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
	}

	@Override
	public void showSingleScreenView() {
		// Slides the add-device list away before going back to one pane.
		showAddDevListView(false);
		mMutilViewPlayView.setScreenType(11);
	}

	@Override
	public void setTempInfo(TempInfo tempInfo) {

	}

	@Override
	public void setHumInfo(HumInfo humInfo) {

	}

	@Override
	public void setWBGTInfo(WbgtInfo wbgtInfo) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// For product type 2, door-calling push is switched off while this screen is in front and
		// switched back on in onStop.
		if (mPresenter != null) {
			mPresenter.onResume();
			if (device != null && device.productType == 2) {
				device.setPushDoorCallingEnable(false);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Every rotation is routed through the presenter, which decides the portrait or
		// full-screen layout.
		mPresenter.handleScreenOrientation(newConfig.orientation);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Acts only when the single view holds a device: pause and stop the video, and when the
		// record status is not 41, call the presenter's two-argument record with true, true.
		if (mMutilViewPlayView != null && mPresenter != null && mMutilViewPlayView.getSingleView().getDevice() != null) {
			mMutilViewPlayView.getSingleView().pause();
			mMutilViewPlayView.getSingleView().stopVideo();
			if (mMutilViewPlayView.getSingleView().getRecordStatus() != 41) {
				mPresenter.record(true, true);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mPresenter != null) {
			// Tells the presenter playback has stopped.
			mPresenter.handleVideoPlayStatus(false);
		}
		if (device != null && device.productType == 2) {
			device.setPushDoorCallingEnable(true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When resetDevice returns false, the player is released and device data is requested
		// again, rebuilding the view for the new intent.
		if (!mPresenter.resetDevice()) {
			mMutilViewPlayView.release();
			mPresenter.requestDeviceData();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the sound pool and the player views.
		super.onDestroy();
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		if (mMutilViewPlayView != null) {
			mMutilViewPlayView.release();
		}
		if (mHandler != null) {
			// Drops a pending auto-hide and talk teardown so neither touches views after destroy.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void setDeviceData(Device device) {
		// Loads the device into the single view at index 0 and forces single-screen mode; video
		// starts only for an online device, otherwise the offline banner shows.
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

	@Override
	public void showPortraitOrFullScreenView(boolean isPortrait) {
		if (isPortrait) {
			Utils.full(this, false);
			Utils.showNavigationBar(this, true);
			Point point = Utils.getRealSize(this);
			ViewGroup.LayoutParams params = mRlPlay.getLayoutParams();
			params.height = ((int) (point.x * SCREEN_RATIO));
			mToolBar.setVisibility(View.VISIBLE);
			mFlPlayBottomContent.setVisibility(View.VISIBLE);
			mLlPlayPtz.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams par;
			par = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
			par.setMarginEnd(0);
			mLlRightMusic.setLayoutParams(par);
			par = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
			par.setMarginEnd(0);
			mLlRightCtrl.setLayoutParams(par);
		} else {
			Utils.full(this, true);
			Utils.showNavigationBar(this, false);
			ViewGroup.LayoutParams params = mRlPlay.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mToolBar.setVisibility(View.GONE);
			mFlPlayBottomContent.setVisibility(View.GONE);
			mLlPlayPtz.setVisibility(View.GONE);
			RelativeLayout.LayoutParams par;
			par = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
			par.setMarginEnd(mDhHeight);
			mLlRightMusic.setLayoutParams(par);
			par = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
			par.setMarginEnd(mDhHeight);
			mLlRightCtrl.setLayoutParams(par);
		}
		dbg.D("daohan", "mDhHeight=" + mDhHeight);
	}

	@Override
	public void showAudioView(boolean isStartAudio) {
		// The audio button's loading flag follows the request, then the single view starts or
		// stops audio.
		if (isStartAudio) {
			mSbAudio.setLoading(true);
			mMutilViewPlayView.getSingleView().startAudio();
		} else {
			mSbAudio.setLoading(false);
			mMutilViewPlayView.getSingleView().stopAudio();
		}
	}

	@Override
	public void showSpeakView(boolean isStartSpeak) {
		// Starting locks portrait, plays the start sound and opens talk; a true result from
		// startTalk shows the recording status, false shows the opening state, and live audio
		// whose status is not 31 is paused.
		if (isStartSpeak) {
			//强制竖屏显示对讲界面
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mSoundPool.play(soundSpeakStart, 1.0f, 1.0f, 0, 0, 1.0f);
			mSbSpeaker.setLoading(true);
			boolean isTalkOpen = mMutilViewPlayView.getSingleView().startTalk();
			if (isTalkOpen) {
				mTalkStatusView.showTalkRecord();
			} else {
				mTalkStatusView.showLoadTalkOpen();
			}
			if (mMutilViewPlayView.getSingleView().getAudioStatus() != 31) { // 如果音频没处于关闭状态  则需要暂停音频
				mSbAudio.setLoading(false);
				mMutilViewPlayView.getSingleView().pauseAudio();
			}
		} else {
			// Stopping disables the talk button and runs the teardown 500 ms later on the main
			// handler; it re-enables the button, hides the status view, stops talk, then asks the
			// presenter to start audio when the status was 31 or resumes the paused audio
			// otherwise, plays the send sound and returns orientation to the sensor.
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

					mSoundPool.play(soundSpeakSend, 1.0f, 1.0f, 0, 0, 1.0f);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
			}, 500);
		}
	}

	@Override
	public void showDevSwitchOffView() {

	}

	@Override
	public boolean showRecordView(boolean isStartVideo, String filePath, boolean unClick) {
		boolean startRecord;
		if (isStartVideo) {
			mSoundPool.play(soundRecord, 1.0f, 1.0f, 0, 0, 1.0f);
			startRecord = mMutilViewPlayView.getSingleView().startRecord(filePath);
			mIbtnPlayRecord.setSelected(startRecord);
			if (!startRecord) {
				showToast(getString(R.string.record_start_failed));
			}
		} else {
			mIbtnPlayRecord.setSelected(false);
			startRecord = mMutilViewPlayView.getSingleView().getRecordTime() > 0L;
			mMutilViewPlayView.getSingleView().stopRecord();
			if (!unClick && startRecord) {
				mSoundPool.play(soundRecord, 1.0f, 1.0f, 0, 0, 1.0f);
				showToast(getString(R.string.save_video));
			}
		}
		return startRecord;
	}

	@Override
	public void showCaptureView(String filePath) {
		// The capture path is passed to FileUtils.scanFile right after the capture, and the
		// loading flag is cleared before capturing.
		mSoundPool.play(soundCamShot, 1.0f, 1.0f, 0, 0, 1.0f);
		mSbCapture.setLoading(false);
		mMutilViewPlayView.getSingleView().capture(filePath);
		FileUtils.scanFile(this, filePath);
		showToast(getString(R.string.save_pic));
	}

	@Override
	public void showPlayStateView(boolean isPlay) {
		dbg.D("s_play", "play=" + isPlay);
		if (isPlay) {
			DevCap devCap = device == null ? null : device.getDevCap();
			mSbAudio.setEnabled(devCap == null ? false : devCap.hasMic);
			mSbSpeaker.setEnabled(devCap == null ? false : devCap.hasSpeaker);
			boolean isSupportLullaby = devCap == null ? false : devCap.isSupportLullaby;
			mIvSoothingMusic.setEnabled(isSupportLullaby);
			mRlPlayPtzContent.setEnabled(true);
			mSbCapture.setEnabled(true);
			mIbtnPlayRecord.setEnabled(true);
			mTvVideoQuality.setEnabled(true);
			if (devCap == null || !devCap.hasPtz) {
				mLlPtzRooter.setVisibility(View.GONE);
				mLlPlaySpeakContent.setVisibility(View.VISIBLE);
			}
			mRlDevSwitch.setVisibility(View.INVISIBLE);
			if (mMutilViewPlayView.getScreenType() == 11) {
				//部分定制版本不显示安抚音乐按钮
				if (getResources().getBoolean(R.bool.is_voxx)) {
					mIvSoothingMusic.setVisibility(View.GONE);
				} else {
					mIvSoothingMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
				}
				mLlRightMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.GONE);
				mLlPlayCtrl.setVisibility(View.VISIBLE);
				mLlRightCtrl.setVisibility(View.VISIBLE);
				mHandler.postDelayed(this, DELAY_TIME);
			}
			// Audio that the presenter marks as started is reopened on the playing stream.
			if (mPresenter.isAudioStart) {
				showAudioView(true);
			}
		} else {
			// With play false every control is disabled and the speak row replaces the PTZ row.
			mSbAudio.setEnabled(false);
			mSbCapture.setEnabled(false);
			mSbSpeaker.setEnabled(false);
			mRlPlayPtzContent.setEnabled(false);
			mIvSoothingMusic.setEnabled(false);
			mIbtnPlayRecord.setEnabled(false);
			mTvVideoQuality.setEnabled(false);
			mLlPtzRooter.setVisibility(View.GONE);
			mLlPlaySpeakContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// In grid mode with a device in the single view, back returns to one pane through the
		// presenter; anything else closes the screen.
		if (mMutilViewPlayView.getScreenType() == 10 && mMutilViewPlayView.getSingleView().getDevice() != null) {
			mPresenter.isToFourScreen(false);
		} else {
			finish();
		}
	}

	@OnClick({R.id.iv_soothingMusic, R.id.iv_change_screen, R.id.tv_video_quality, R.id.sb_audio, R.id.sb_capture,
			R.id.ibtn_play_back_file, R.id.ibtn_play_record, R.id.ibtn_play_ptz, R.id.back_img, R.id.right_img})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_soothingMusic:
				if (mIvSoothingMusic.isSelected()) { // 播放状态已经是铃声 需要关闭声音
					mMutilViewPlayView.getSingleView().getDevice().getConnection().stopDevRing(0);
				} else {
					mMutilViewPlayView.getSingleView().getDevice().getConnection().startDevRing(0);
				}
				// Flipped after the ring command; when the ring stops, the auto-hide is removed
				// and posted again, so exactly one hide is pending with a fresh DELAY_TIME.
				mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
				if (!mIvSoothingMusic.isSelected()) {
					mHandler.removeCallbacks(this);
					mHandler.postDelayed(this, DELAY_TIME);
				}
				break;
			case R.id.iv_change_screen:
				mPresenter.audio(false);
				mPresenter.isToFourScreen(true);
				break;
			case R.id.tv_video_quality:
				// Toggles between qualities 0 and 1 on both the label and the stream; any other
				// value is left unchanged.
				int quality = mTvVideoQuality.getVideoQuality();
				if (quality == 0) {
					mTvVideoQuality.setVideoQuality(1);
					mMutilViewPlayView.getSingleView().setStreamQuality(1);
				} else if (1 == quality) {
					mTvVideoQuality.setVideoQuality(0);
					mMutilViewPlayView.getSingleView().setStreamQuality(0);
				}
				break;
			case R.id.sb_audio:
				// Passes whether audio status equals 31, so the same button sends the opposite
				// request depending on that status.
				int audioStatus = mMutilViewPlayView.getSingleView().getAudioStatus();
				mPresenter.audio(audioStatus == 31);
				break;
			case R.id.sb_capture:
				mPresenter.capture();
				break;
			case R.id.ibtn_play_back_file:
				BackPlayDatesActivityCM.start(this, mPresenter.mDeviceId);
				break;
			case R.id.ibtn_play_record:
				// Passes whether the record status equals 40, making this button a toggle in the
				// same way.
				int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
				mPresenter.record(recordStatus == 40);
				break;
			case R.id.ibtn_play_ptz:
				// Swaps the PTZ wheel row and the speak row so that only one of them is visible.
				if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
					mLlPtzRooter.setVisibility(View.GONE);
					mLlPlaySpeakContent.setVisibility(View.VISIBLE);
				} else {
					mLlPlaySpeakContent.setVisibility(View.GONE);
					mLlPtzRooter.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.back_img:
				finish();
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
	 * Does nothing until setDeviceList built the adapter; refreshes the rows so convert runs
	 * again, then animates translationX to +width to show or -width to hide over 200 ms, e.g. a
	 * 300 px panel moves to 300 or -300.
	 */
	public void showAddDevListView(boolean isShow) {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			int width = mLlAddDevContent.getMeasuredWidth();
			int offset = isShow ? width : -width;
			ObjectAnimator animator = ObjectAnimator.ofFloat(mLlAddDevContent, "translationX", offset);
			animator.setDuration(200);
			animator.start();
		}
	}

	@Override
	public void toSingleView(String devId) {
		// Acts only in grid mode: hides the list, switches to one pane, passes devId and whether
		// video status equals 22 to changeDev, returns orientation to the sensor and starts audio
		// through both the presenter and the view.
		if (mMutilViewPlayView.getScreenType() == 10) {
			showAddDevListView(false);
			mMutilViewPlayView.setScreenType(11);
			boolean isPlay = mMutilViewPlayView.getSingleView().getVideoStatus() == 22;
			mPresenter.changeDev(devId, isPlay);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			mPresenter.audio(true);
			showAudioView(true);
		}
	}

	@Override
	public void onDevPlay(boolean isPlay) {
		// Forwards play state to the presenter, which then updates the controls through
		// showPlayStateView.
		mPresenter.handleVideoPlayStatus(isPlay);
	}

	@Override
	public void onSingleDevResult(DevResult result) {
		DevResult.DevCmd cmd = result.getDevCmd();
		int code = result.getResponseCode();
		if (DevResult.DevCmd.startTalk == cmd) {
			if (mMutilViewPlayView.getSingleView().getTalkStatus() != 53) {
				if (code == 0) {
					mTalkStatusView.showTalkRecord();
				} else {
					showToast(getString(R.string.talk_open_falied));
				}
			}
		} else if (DevResult.DevCmd.sendSpeakFile == cmd) {
			if (code != 0) {
				showToast(getString(R.string.send_talk_file_failed));
			}
		} else if (DevResult.DevCmd.startVideo == cmd) {
			if (code == -1029) {
				if (mStreamPswSettingDialog == null) {
					mStreamPswSettingDialog = new StreamPswSettingDialog(PlayExpActivity.this, mPresenter.mDeviceId) {
						@Override
						public void onSuccess() {
							mStreamPswSettingDialog.dismiss();
							mPresenter.onResume();
						}
					};
				}
				mStreamPswSettingDialog.show();
			}
		}
	}

	@Override
	public void onSingleViewPtz(int ptz) {
		// Wheel directions 0 to 3 become PTZ commands 1, 2, 3 and 6, each with 0 as the first
		// argument; other values are ignored.
		switch (ptz) {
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
		}
	}

	@Override
	public void onSingleTap() {
		showAddDevListView(false);
		mHandler.removeCallbacks(this);
		boolean isCtrlShow = mLlPlayCtrl.getVisibility() == View.VISIBLE;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (11 == mMutilViewPlayView.getScreenType()) {
				Utils.showNavigationBar(this, !isCtrlShow);
			}
			if (10 == mMutilViewPlayView.getScreenType()) {
				int visible = getWindow().getDecorView().getSystemUiVisibility();
				boolean isShow = (visible & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
				Utils.showNavigationBar(this, !isShow);
				if (!isCtrlShow) {
					mHandler.postDelayed(this, DELAY_TIME);
				}
				return;
			}
		}
		if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
			mLlPlayCtrl.setVisibility(View.INVISIBLE);
			mLlRightCtrl.setVisibility(View.INVISIBLE);
			// While hiding, the music strip stays visible only when the lullaby is playing (icon
			// selected).
			if (mIvSoothingMusic.getVisibility() == View.VISIBLE)
				mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
		} else {
			mLlPlayCtrl.bringToFront();
			mLlPlayCtrl.setVisibility(View.VISIBLE);
			mLlRightCtrl.bringToFront();
			mLlRightCtrl.setVisibility(View.VISIBLE);
			if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
				mLlRightMusic.bringToFront();
				mLlRightMusic.setVisibility(View.VISIBLE);
			}
			// Showing the overlay always schedules its own hide after DELAY_TIME.
			mHandler.postDelayed(this, DELAY_TIME);
		}
	}

	@Override
	public void run() {
		int screenType = mMutilViewPlayView.getScreenType();
		if (mMutilViewPlayView != null && (11 == screenType)) {
			mLlPlayCtrl.setVisibility(View.INVISIBLE);
			mLlRightCtrl.setVisibility(View.INVISIBLE);
			if (mIvSoothingMusic.getVisibility() == View.VISIBLE)
				mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
		}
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
		dbg.D("Cap", "devCap:" + devCap);
		DevCap cap = mMutilViewPlayView.getSingleView().mDevCap;
		if (cap != null) {
			mIbtnPlayPtz.setEnabled(cap.hasPtz);
			if (!cap.hasPtz) {
				mLlPlayPtz.forceGone();
			}
			if (mTvVideoQuality.isEnabled()) {
				mSbSpeaker.setEnabled(cap.hasSpeaker);
				mSbAudio.setEnabled(cap.hasMic);
				mIvSoothingMusic.setEnabled(cap.isSupportLullaby);
			}
			if (mLlPlayCtrl.getVisibility() == View.VISIBLE)
				mLlRightMusic.setVisibility(cap.isSupportLullaby ? View.VISIBLE : View.GONE);
			//部分定制版本不显示安抚音乐按钮
			if (getResources().getBoolean(R.bool.is_voxx)) {
				mIvSoothingMusic.setVisibility(View.GONE);
			} else {
				mIvSoothingMusic.setVisibility(cap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	@Override
	public void onVideoQualityChanged(String deviceId, int videoQuality) {
		// Mirrors a reported quality change onto the label so the next tap toggles from the right
		// value.
		mTvVideoQuality.setVideoQuality(videoQuality);
	}

	@Override
	public void onTFCallbackEvent(String devId, DecType decType) {
	}

	@Override
	public void onRecordCallback(String devId, RecEventType type, long data, long flag) {
	}

	//audio--按住...录音.../message--松开 发送
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press calls speak(true); release or cancel calls speak(false). Returning true consumes
		// every event, so the button receives the whole gesture including the UP.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPresenter.speak(true);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mPresenter.speak(false);
				break;
		}
		return true;
	}
}
