/*
 * An abstract RelativeLayout that shows one camera's live or TF-card recorded video on a GL
 * surface, and drives audio, talk-back, local recording, snapshots and PTZ swipes for it.
 * setSource binds a Device and its Connection and builds the VideoPlay that decodes frames;
 * startVideo then connects or opens the stream. Device replies come back through onDevEvent, which
 * moves videoStatus through its states, updates the IpcPlayViewHelper overlay and forwards each
 * result to the abstract callbacks a subclass implements. A Handler on the view polls temperature,
 * battery and signal while the device reports those capabilities. release undoes setSource, and
 * deleteDisplay tears down the overlay and GL objects.
 */
package com.mitenix.android.camera.media.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.helper.IpcPlayViewHelper;
import com.mitenix.android.camera.media.player.talk.FileTalkPlay;
import com.mitenix.android.camera.media.player.talk.StreamTalkPlay;
import com.mitenix.android.camera.media.player.talk.TalkPlay;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.ModelRequestUtil;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetTempResult;

import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

public abstract class VideoPlayView extends RelativeLayout implements OnDevEventCallback, OnPlatformEventCallback {

	/**
	 * Video states: startVideo moves DILE or OPEN_FIALED to OPEN_ING, a start reply gives
	 * OPEN_SUCCESS or OPEN_FIALED, and the first rendered frame gives PLAY_ING; stopVideo returns
	 * to DILE.
	 */
	public static final int VIDEO_OPEN_ING = 20;
	public static final int VIDEO_OPEN_SUCCESS = 21;
	public static final int VIDEO_PLAY_ING = 22;
	public static final int VIDEO_DILE = 23;
	public static final int VIDEO_OPEN_FIALED = 24;

	public static final int AUDIO_STARTED = 30;
	public static final int AUDIO_DILE = 31;
	public static final int AUDIO_START_ING = 32;
	public static final int AUDIO_STOP_ING = 33;

	public static final int RECORD_STARTED = 40;
	public static final int RECORD_DILE = 41;

	public static final int TALK_CONNET_ING = 50;
	public static final int TALK_STARTED = 51;
	public static final int TALK_DATA_SEND = 52;
	public static final int TALK_DILE = 53;
	public static final int TALK_DATA_SEND_SUCC = 54;
	public static final int TALK_DATA_SEND_FAIL = 55;

	/**
	 * Swipe directions passed to onViewTouchPtz from the fling handler.
	 */
	public static final int TRANS_UP = 0;
	public static final int TRANS_DOWN = 1;
	public static final int TRANS_LEFT = 2;
	public static final int TRANS_RIGHT = 3;

	// 视屏状态
	private int videoStatus = VIDEO_DILE;
	// 音频状态
	private int audioStatus = AUDIO_DILE;
	// 录像状态
	private int recordStatus = RECORD_DILE;
	// 说话状态
	private int talkStatus = TALK_DILE;

	/**
	 * Last quality reported while screenType is 11 (s) and 10 (m); -1 means none has been
	 * reported, so setScreenType(11) leaves the quality alone.
	 */
	private int sVideoQuality = -1;
	private int mVideoQuality = -1;

	// 是否开启视频
	private boolean isVideoOpen;

	/**
	 * Created in setSource, so setFilePath, startVideo, stopVideo, pause and resume all need
	 * setSource to have run first.
	 */
	private VideoPlay mVideoPlay;
	/**
	 * Stays null until changeTalkType(10 or 11) runs; startTalk and the audio-parameter callback
	 * call it without a null check.
	 */
	private TalkPlay mTalkPlay;
	private IpcPlayViewHelper viewHelper;
	public DevCap mDevCap;
	private int mViewTag;
	private boolean isLoadDoorbell;
	/**
	 * Cleared by pause and set by resume; while false the poll keeps rescheduling but sends no
	 * request, so polling resumes without a restart.
	 */
	private boolean isCanRequestDoorbell = true;
	private final int DELAY_TIME_DOOR = 60 * 1000;
	private final int DELAY_TIME_DOOR_ERROR = 3 * 1000;
	/**
	 * Message codes for the two polling loops; negative so they stay apart from any message the
	 * helper may send on the shared Handler.
	 */
	private int doorWhat = -1000;

	private boolean isLoadTemp;
	private boolean isCanRequestTemp = true;
	private final int DELAY_TIME = 15 * 1000;
	private int tempWhat = -1001;
	/**
	 * Filled from the recorder callback's data value and zeroed when a recording starts or stops.
	 */
	private long recordTime;

	// 定时轮询温度、电量和信号
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dbg.D("DevCmd", msg.what + ":" + isLoadTemp + ":" + isCanRequestTemp + "||" + isLoadDoorbell + ":" + isCanRequestDoorbell);
			// Each poll message re-posts itself while its isLoad flag is set, so one message keeps
			// a loop going: temperature every 15 s, battery and signal every 60 s. requestDevCap
			// and the capability reply remove pending copies before posting so only one loop runs;
			// release clears the flags and every pending message.
			if (msg.what == tempWhat) {
				if (isLoadTemp && isCanRequestTemp && mConnection != null) {
					mConnection.getDevTemperature(0);
				}
				if (isLoadTemp) {
					mHandler.sendEmptyMessageDelayed(tempWhat, DELAY_TIME);
				}
			} else if (msg.what == doorWhat) {
				if (isLoadDoorbell && isCanRequestDoorbell && mConnection != null) {
					mConnection.getBatteryLevel(0);
					mConnection.getNetlinkSignal(0);
				}
				if (isLoadDoorbell) {
					mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR);
				}
			}

		}
	};

	private Connection mConnection;
	private Device mDevice;
	private static final int MOVE_DISTANCE_LIMIT = 50;
	private GestureDetector.SimpleOnGestureListener mGestureListener;
	private int screenType;
	private int curTalkType;
	private GLFrameSurface mGlSurfaceView;
	private GlRenderer mGlRenderer;
	private Context mContext;

	/**
	 * Only this constructor creates the GL surface; the XML constructor leaves mGlSurfaceView and
	 * mGlRenderer null until initGlView is called, and the code null-checks the renderer where it
	 * uses it.
	 */
	public VideoPlayView(Context context) {
		super(context);
		init(context);
		initGlView();
	}

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Hiding always works; showing the delete overlay also needs a bound connection and the
	 * subclass's permission.
	 */
	public void handleDeleteDevView(boolean isShow) {

		if (!isShow) {
			viewHelper.handle_toggle_del_dev_view(isShow);
		} else {
			if (mConnection != null && isCanDeleteDev(this)) {
				viewHelper.handle_toggle_del_dev_view(isShow);
			}
		}
	}

	private void init(Context context) {
		mContext = context;
		this.setBackgroundColor(Color.BLACK);

		mGestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown is what lets GestureDetector go on to report taps and
				// flings.
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				VideoPlayView.this.onDoubleTap(VideoPlayView.this);
				// A double tap also force-hides the delete-device overlay.
				viewHelper.handle_froce_del_dev_view(false);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				VideoPlayView.this.onSingleTap(VideoPlayView.this);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 画面缩放时不处理云台滑动
				if (mDevCap != null && mDevCap.hasPtz && (mGlRenderer == null || mGlRenderer.getScale() == 1.0f)) {
					float distanceX = e2.getX() - e1.getX();
					float distanceY = e2.getY() - e1.getY();
					float x = Math.abs(distanceX);
					float y = Math.abs(distanceY);
					// The dominant axis wins and must reach 50 px; a tie goes horizontal. Example:
					// dx=80, dy=-30 gives x=80 ≥ 30 and ≥ 50, so TRANS_RIGHT; dx=20, dy=-60 gives
					// y > x and distanceY < 0, so TRANS_UP. Shorter swipes send nothing but are
					// still consumed.
					if (x >= y && x >= MOVE_DISTANCE_LIMIT) { // 水平方向
						if (distanceX > 0) {
							VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_RIGHT);
						} else {
							VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_LEFT);
						}
					} else if (y > x && y >= MOVE_DISTANCE_LIMIT) {
						if (distanceY > 0) {
							VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_DOWN);
						} else {
							VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_UP);
						}
					}
					return true;
				}
				return false;
			}
		};

		// The helper's buttons call back here: retry reopens the stream, delete fully releases the
		// view before telling the subclass, and opening the camera switch asks the device to turn
		// on before starting video.
		viewHelper = new IpcPlayViewHelper(mContext, this, mHandler) {
			@Override
			public void retry() {
				dbg.D("retry", "--------000--------");
				startVideo();

			}

			@Override
			public void addDevice() {
				int tag = (Integer) VideoPlayView.this.getTag();
				VideoPlayView.this.addDevPlay(VideoPlayView.this);
			}

			@Override
			public void deleteDevice() {
				release();
				handle_connect_empty_view();
				handle_cam_switch_status(true);
				VideoPlayView.this.deleteDevPlay(VideoPlayView.this);
			}

			@Override
			public void openCameraSwitch() {
				if (mDevice != null) {
					setDevSwitch(0, true);
					startVideo();
				}
			}
		};

	}

	public abstract boolean isCanDeleteDev(VideoPlayView videoPlayView);

	public abstract void addDevPlay(VideoPlayView videoPlayView);

	public abstract void deleteDevPlay(VideoPlayView videoPlayView);

	public abstract void onViewTouchPtz(VideoPlayView videoPlayView, int transType);

	public abstract void onVideoQualityChanged(VideoPlayView videoPlayView, int videoQuality);

	public abstract void onDevCap(VideoPlayView videoPlayView, DevCap cap);

	public abstract void onDevPlay(VideoPlayView videoPlayView, boolean isDevPlaySuc);

	public abstract void onDevResult(VideoPlayView videoPlayView, DevResult devResult);

	public abstract void onNvrResult(VideoPlayView videoPlayView, DevResult devResult);

	public abstract void onSingleTap(VideoPlayView videoPlayView);

	public abstract void onDoubleTap(VideoPlayView videoPlayView);

	public abstract void onRecordCallback(VideoPlayView videoPlayView, RecEventType type, long data, long flag);

	public abstract void onTFCallbackEvent(VideoPlayView videoPlayView, DecType decType);

	/**
	 * Idempotent: adds a full-size GL surface at index 0 so it sits under the overlay views, with
	 * an OpenGL ES 2 context, zoom enabled and the tap and fling listener.
	 */
	public void initGlView() {
		if (mGlSurfaceView == null) {
			mGlSurfaceView = new GLFrameSurface(mContext);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mGlSurfaceView.setLayoutParams(param);
			addView(mGlSurfaceView, 0);
			mGlSurfaceView.setEGLContextClientVersion(2);
			mGlRenderer = new GlRenderer(mGlSurfaceView);
			mGlSurfaceView.setRenderer(mGlRenderer);
			mGlSurfaceView.setEnableZoom(true);
			mGlSurfaceView.setOnGestureListener(mGestureListener);
		}
	}

	public void removeGlView() {
	}

	public Device getDevice() {
		return mDevice;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size is copied into the surface's layout params; a zero size (for example
		// an UNSPECIFIED spec) leaves that dimension unchanged.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heigh = MeasureSpec.getSize(heightMeasureSpec);
		if (mGlSurfaceView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGlSurfaceView.getLayoutParams();
			if (width > 0)
				params.width = width;
			if (heigh > 0)
				params.height = heigh;
			mGlSurfaceView.setLayoutParams(params);
		}
	}

	public void showKuangViewVisible(int visible) {
		viewHelper.handle_kuang_view(visible);
	}

	public void showKuangFocusView(boolean isFocus) {

		viewHelper.handle_kuang_focuse_view(isFocus);
	}

	public void setFilePath(String filePath, int streamType) {
		mVideoPlay.setFilePath(filePath, streamType);
	}

	/**
	 * Also clears mDevCap so capabilities are read again for the new device, and registers this
	 * view with both the connection and the platform module; release removes both registrations.
	 */
	public void setSource(Device device, int tag) {
		mDevice = device;
		mConnection = device.getConnection();
		mViewTag = tag;
		mConnection.addOnEventCallbackListener(this);
		mDevCap = null;
		PlatModule.getModule().addCallback(this);
		dbg.D("setSource", "----::" + mDevice.getCamSwitchStatus());
		mVideoPlay = new VideoPlay(device.productType) {
			@Override
			public void onViewPlay() {
				dbg.D("play", "onViewPlay:videoStatus=" + videoStatus + "," + (mDevice != null ? mDevice.getCamSwitchStatus() : "NO DEV"));
				// The first frame only counts while a start is pending and the camera switch is on
				// (status 1); otherwise the play tag is reset so a later frame can fire onViewPlay
				// again.
				if ((videoStatus == VIDEO_OPEN_ING || videoStatus == VIDEO_OPEN_SUCCESS) && mDevice != null && mDevice.getCamSwitchStatus() == 1) {
					videoStatus = VIDEO_PLAY_ING;
					viewHelper.handle_video_view(videoStatus);
					// onDevPlay is posted to the Handler so the subclass gets it on the view's
					// thread, not the decoder's.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							VideoPlayView.this.onDevPlay(VideoPlayView.this, true);
						}
					});
				} else {
					mVideoPlay.resetPlayTag();
				}
			}

			@Override
			public void initAudioParams(int nFrameType, int nCodeType, int samplerate) {
				// Codec types 52 and 53 configure talk-back with (21, 8000); any other type uses
				// (20, 16000). mTalkPlay must already exist when audio parameters arrive.
				if (nCodeType == 52 || nCodeType == 53) {
					mTalkPlay.intiParams(21, 8000);
				} else {
					mTalkPlay.intiParams(20, 16000);
				}
			}


			@Override
			public void onVideoQualityChanged(final int videoQuality) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Posted so the quality fields are only touched on the Handler's thread;
						// it is kept per screen type so switching back to type 11 can restore it.
						if (screenType == 10) {
							mVideoQuality = videoQuality;
						} else if (screenType == 11) {
							sVideoQuality = videoQuality;
						}
						VideoPlayView.this.onVideoQualityChanged(VideoPlayView.this, videoQuality);
					}
				});
			}

			@Override
			public void onRecordCallback(final RecEventType type, final long data, final long flag) {
				dbg.D("RecordCallback", "type=" + type + ",data=" + data);
				recordTime = data;
				VideoPlayView.this.onRecordCallback(VideoPlayView.this, type, data, flag);
			}

			@Override
			public void onTFCallbackEvent(DecType decType) {
				// For TF playback the decoder's buffer drives flow control: full pauses receiving
				// and idle resumes it. Loading and loaded events only change the overlay; other
				// events go to the subclass.
				if (DecType.TF_CACHE_BUF_IDLE == decType) {
					if (mConnection != null && mStreamType == StreamType.TFRecStream) {
						mConnection.pasueRecvStream(0, false);
					}
				} else if (DecType.TF_CACHE_BUF_FULL == decType) {
					if (mConnection != null && mStreamType == StreamType.TFRecStream) {
						mConnection.pasueRecvStream(0, true);
					}
				} else if (DecType.REC_LOADING == decType) {
					viewHelper.handle_video_view(VIDEO_OPEN_ING);
				} else if (DecType.REC_LOAD_SUCCESS == decType) {
					viewHelper.handle_video_view(VIDEO_PLAY_ING);
				} else {
					VideoPlayView.this.onTFCallbackEvent(VideoPlayView.this, decType);
				}
			}
		};
		// Resets state for the new source; record and talk states are left as they were.
		videoStatus = VIDEO_DILE;
		audioStatus = AUDIO_DILE;
	}

	public void setScreenType(int screenType) {
		this.screenType = screenType;
		if (mDevice != null) {
			// Screen type 10 always requests quality 1; type 11 restores the quality last reported
			// under it, if any.
			if (screenType == 10) {
				setStreamQuality(1);
			} else if (screenType == 11) {
				if (sVideoQuality != -1) {
					setStreamQuality(sVideoQuality);
				}
			}
		}
	}

	public void changeTalkType(int talkType) {
		// curTalkType starts at 0, so the first call with 10 or 11 always builds a player. The old
		// player is stopped and released before a new one replaces it.
		if (talkType == curTalkType) {
			return;
		}

		if (mTalkPlay != null) {
			mTalkPlay.changeTalkTypeStopTalk();
			mTalkPlay.release();
		}

		// 文件说话
		if (11 == talkType) {
			mTalkPlay = new FileTalkPlay(mConnection, mViewTag) {
				@Override
				public void onStartTalk(DevResult devResult) {
					VideoPlayView.this.onDevResult(VideoPlayView.this, devResult);
				}
			};
			// Product types 2 and 3 get fixed talk parameters right away instead of waiting for
			// the audio-parameter callback.
			if (mDevice.productType == 2 || mDevice.productType == 3) {
				mTalkPlay.intiParams(21, 8000);
			}
		}// 流说话
		else if (10 == talkType) {
			mTalkPlay = new StreamTalkPlay(mConnection, mViewTag) {
				@Override
				public void onStartTalk(DevResult devResult) {
					VideoPlayView.this.onDevResult(VideoPlayView.this, devResult);
				}
			};
			if (mDevice.productType == 2 || mDevice.productType == 3) {
				mTalkPlay.intiParams(21, 8000);
			}
		}
		curTalkType = talkType;
	}

	public void requestDevCap() {
		// Cached capabilities start polling after 500 ms and notify at once; otherwise the device
		// is asked, and the reply is handled in onDevEvent's getDevCapability branch, which also
		// caches it on the device.
		mDevCap = mDevice.getDevCap();
		if (mDevCap != null) {
			// Temperature polling is skipped when the user_type resource is 7.
			if (mDevCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7) {
				// 开启温度轮询
				isLoadTemp = true;
				mHandler.removeMessages(tempWhat);
				mHandler.sendEmptyMessageDelayed(tempWhat, 500);
			}
			// 如果支持门铃
			if (mDevCap.isSupportNetlinkSignal && mDevCap.isSupportBatteryLevel) {
				isLoadDoorbell = true;
				mHandler.removeMessages(doorWhat);
				mHandler.sendEmptyMessageDelayed(doorWhat, 500);
			}
			onDevCap(this, mDevCap);

		} else {
			mConnection.getDevCapability(0);
		}
	}

	/**
	 * 设置视频清晰度
	 */
	public void setStreamQuality(int type) {
		// Silently does nothing before setSource or after release.
		if (mConnection != null) {
			mConnection.setStreamQuality(0, type);
		}
	}

	/**
	 * The wrapped value is the stream-type code sent to Connection.startVideo and stopVideo.
	 */
	public enum StreamType {
		LiveStream(2), TFRecStream(4);

		private int type;

		StreamType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	private StreamType mStreamType = StreamType.LiveStream;

	/**
	 * Start time of the TF recording to seek to; values of 0 or less mean no seek is sent.
	 */
	private long mTFRecStreamTimeStamp = -1;

	private boolean isPlayingCloudVideo = false;

	/**
	 * When false, start and stop always use the TF record stream type whatever mStreamType is, and
	 * the temperature, battery and signal replies are ignored.
	 */
	private boolean mOpenLiveStream = true; // 是否打开实时流

	/**
	 * 启动视频
	 */
	public synchronized void startVideo() {
		dbg.D("retry", "startVideo >>> " + "--------111--------" + "  ::  mOpenLiveStream=" + mOpenLiveStream);
		if (mConnection != null) {
			dbg.D("retry", "startVideo >>> " + "--------222--------" + "::" + videoStatus);
			// Only idle or failed streams start, so repeated calls while opening or playing do
			// nothing. A disconnected start sets OPEN_ING and calls connect; the connect reply
			// resets the status to DILE and calls startVideo again, which then takes the connected
			// branch.
			if (videoStatus == VIDEO_DILE || videoStatus == VIDEO_OPEN_FIALED) {
				videoStatus = VIDEO_OPEN_ING;
				mVideoPlay.setRenderer(mGlRenderer);
				mVideoPlay.resetPlayTag();
				if (viewHelper != null) {
					// Not live and not TF: the overlay is switched straight to the playing look,
					// with no loading indicator.
					if (!mOpenLiveStream && mStreamType != StreamType.TFRecStream) {
						viewHelper.handle_video_view(VIDEO_PLAY_ING);
					} else {
						viewHelper.handle_video_view(videoStatus);
					}
				}

				if (mConnection.isConnected()) {
					dbg.D("retry", "startVideo >>> " + "--------333--------" + "::" + videoStatus);
					int tenpTimeS = (int) (System.currentTimeMillis() / 1000);
					// Timezone sent as 24 plus the whole-hour raw offset: UTC+8 gives 28,800,000 /
					// 3,600,000 = 8, so 32; UTC-5 gives 19; UTC+5:30 truncates to 5, so 29.
					// Daylight saving is not included.
					int tempTimeZone = 24 + (TimeZone.getDefault().getRawOffset() / 3600000);
					mVideoPlay.startVideo();
					dbg.D("retry", "startVideo >>> " + "--------3-11--------" + "::" + videoStatus);
					dbg.D("retry", "startVideo >>> " + "mStreamType=" + mStreamType + " >>> " + "mTFRecStreamTimeStamp=" + mTFRecStreamTimeStamp);
					if (mOpenLiveStream) {
						mConnection.startVideo(0, mStreamType.getType(),
								mDevice.getStreamPsw(), tenpTimeS, tempTimeZone, mVideoPlay);// live
					} else { // TF录像
						// For TF playback frame output starts off.
						mVideoPlay.setStartPutFrameFlag(false);
						mConnection.startVideo(0, StreamType.TFRecStream.getType(), mDevice.getStreamPsw(), tenpTimeS, tempTimeZone, mVideoPlay);
					}

					// Seeks TF playback to the stored start time; the long is cast to int for the
					// call.
					if (mStreamType == StreamType.TFRecStream && mTFRecStreamTimeStamp > 0) {
						setFilePath("", 2); // 关键设置
						mConnection.setLocalStoreCfg(0, (int) mTFRecStreamTimeStamp, 1, 0);
					}
					dbg.D("retry", "startVideo >>> " + "--------3-22--------" + "::" + videoStatus);
					requestDevCap();
					int productType = mDevice.productType;
					// Product type 2 checks camera online status instead of reading the camera
					// switch; the switch reply arrives later as a getDevSwitch event.
					if (2 != productType) {
						if (viewHelper != null) {
							viewHelper.handle_cam_switch_status(mDevice.getCamSwitchStatus() == 1, !mDevice.isOwn);
						}

						// A camera switched off shows no picture, so the renderer stops drawing.
						if (mDevice.getCamSwitchStatus() == 0 && mGlRenderer != null) {
							mGlRenderer.stopDisplay();
						}
						mConnection.getDevSwitch(0);
					} else {
						mConnection.checkDoorCamStatus(0); // 用于检测摄像头的状态在线和离线
					}
					if (screenType == 10) {
						setStreamQuality(1);
					}
				} else {

					dbg.D("retry", "startVideo >>> " + "--------4-11--------" + "::" + videoStatus);
					mConnection.connect(0);
					dbg.D("retry", "startVideo >>> " + "--------4-22--------" + "::" + videoStatus);
				}
			}
		}
	}

	/**
	 * 
	 * 设置摄像头开关
	 * 
	 * @param switchV
	 *            false关闭,true开启
	 **/
	public void setDevSwitch(int channelId, boolean switchV) {
		if (mConnection != null) {
			// The requested value is stored before the reply so the setDevSwitch branch of
			// onDevEvent can commit or revert it.
			isVideoOpen = switchV;

			mConnection.setDevSwitch(0, isVideoOpen ? 1 : 0);
		}
	}

	public boolean isVideoOpen() {
		return isVideoOpen;
	}

	/**
	 * 停止预览
	 */
	public synchronized boolean stopVideo() {
		boolean result = false;
		if (mConnection != null ) {
			dbg.D("retry", "stopVideo >>> " + "videoStatus=" + videoStatus +" ::  mOpenLiveStream="+mOpenLiveStream);
			// A snapshot is saved only while frames are playing, and it must happen before the
			// status drops to DILE because capture only works in PLAY_ING.
			if (videoStatus == VIDEO_OPEN_SUCCESS || videoStatus == VIDEO_PLAY_ING || videoStatus == VIDEO_OPEN_ING || videoStatus == VIDEO_OPEN_FIALED) {
				if (videoStatus == VIDEO_PLAY_ING) {
					UserInfo userInfo = UlifeplusApp.app.userInfo;
					String userName = userInfo == null ? "zaldefen" : userInfo.userName;
					capture(FileUtils.getDeviceSanpshot(userName, mConnection.getDeviceID()));
				}

				if (mStreamType == StreamType.TFRecStream) {
					mConnection.setLocalStoreStop(0);
				}

				dbg.D("retry", "stopVideo >>> " + "mStreamType=" + mStreamType);
				// The stop uses the same stream-type choice as startVideo so the device closes the
				// stream that was opened.
				if (mOpenLiveStream) {
					mConnection.stopVideo(0, mStreamType.getType(), mVideoPlay);
				} else {
					mConnection.stopVideo(0, StreamType.TFRecStream.getType(), mVideoPlay);
				}
				videoStatus = VIDEO_DILE;
				audioStatus = AUDIO_DILE;
			}
			// Returns true whenever a connection is bound, even if no stream was open; the local
			// player is stopped in every such case.
			mVideoPlay.stopVideo();
			
			if(!mOpenLiveStream&&mGlRenderer!=null){
				mGlRenderer.stopDisplay();
			}
			
			result = true;
		}

		return result;
	}

	public void startAudio() {
		// The START_ING state is set and cleared within this call, so callers only ever see DILE
		// or STARTED.
		if (mConnection != null && audioStatus == AUDIO_DILE) {
			audioStatus = AUDIO_START_ING;
			mConnection.startAudio(0);
			mVideoPlay.startAudio();
			audioStatus = AUDIO_STARTED;
		}
	}
	
	public void resume(){
		isCanRequestTemp = true;
		isCanRequestDoorbell = true;
		mVideoPlay.resume();
	}
	
	public void pause(){
		isCanRequestTemp = false;
		isCanRequestDoorbell = false;
		mVideoPlay.pause();
	}
	
	
	public void pauseAudio(){
		mVideoPlay.pauseAudio();
	}
	public void resumeAudio(){
		mVideoPlay.resumeAudio();
	}
	

	public void stopAudio() {
		if (mConnection != null && audioStatus == AUDIO_STARTED) {
			audioStatus = AUDIO_DILE;
			mConnection.stopAudio(0);
			mVideoPlay.stopAudio();
		}
	}

	public boolean startTalk() {
		boolean startTalk = false;
		// Talk state becomes STARTED before the result is known; the return value only reports
		// what TalkPlay.startTalk returned.
		if (talkStatus == TALK_DILE) {
			talkStatus = TALK_STARTED;
			startTalk = mTalkPlay.startTalk();
		}
		return startTalk;
	}

	public boolean stopTalk() {

		if (talkStatus == TALK_STARTED || talkStatus == TALK_DATA_SEND) {
			talkStatus = TALK_DILE;
			mTalkPlay.stopTalk();
		}

		return false;
	}

	public boolean startRecord(String recordPath) {
		boolean result = true;
		recordTime = 0;
		// Recording needs a playing stream and no recording already running; otherwise false is
		// returned and nothing changes.
		if (recordStatus == RECORD_DILE && videoStatus == VIDEO_PLAY_ING) {
			recordStatus = RECORD_STARTED;
			mVideoPlay.startRecord(recordPath);
			viewHelper.handle_record_view(0, true);
		} else {
			result = false;
		}
		return result;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public boolean stopRecord() {
		boolean result = false;
		recordTime = 0;

		if (recordStatus == RECORD_STARTED) {
			viewHelper.handle_record_view(0, false);
			mVideoPlay.stopRecord();
			recordStatus = RECORD_DILE;
			result = true;
		}

		return result;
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

	/**
	 * Only a playing stream can be captured; true means the request was handed to the player.
	 */
	public boolean capture(String path) {
		boolean result;
		if (videoStatus == VIDEO_PLAY_ING) {
			mVideoPlay.capture(path);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public TalkPlay getTalkPlay() {
		return mTalkPlay;
	}

	public void release() {
		// Polling is cut first: clearing the flags stops re-posting and
		// removeCallbacksAndMessages(null) drops every pending message and runnable.
		isLoadDoorbell = false;
		isLoadTemp = false;
		mHandler.removeCallbacksAndMessages(null);
		PlatModule.getModule().removeCallback(this);
		if (viewHelper != null) {
			viewHelper.handle_connect_empty_view();
		}
		if (mConnection != null) {
			// The listener is removed before stopVideo, so replies to the stop are not handled by
			// this view. After release, setSource must run again before the view can play.
			mConnection.removeOnEventCallbackListener(this);
			stopRecord();
			stopAudio();
			stopVideo();
			mConnection.removeIVideoPlay(mVideoPlay);

			if (mVideoPlay != null) {
				mVideoPlay.release();
			}
			if (mTalkPlay != null) {
				mTalkPlay.release();
			}
			VideoPlayView.this.removeGlView();
			if (mGlRenderer != null) {
				mGlRenderer.stopDisplay();
			}

			mDevCap = null;
			mDevice = null;
			mConnection = null;
			mContext = null;
			System.gc();

		}
	}

	/**
	 * Separate from release: it drops the overlay helper and GL objects, after which methods that
	 * reach viewHelper or the renderer need a new view.
	 */
	public void deleteDisplay() {
		if (viewHelper != null) {
			viewHelper.release();
			viewHelper = null;
		}

		if (mGlSurfaceView != null) {
			mGlSurfaceView.setOnGestureListener(null);
			mGlRenderer.stopRenderData(true);
			mGlRenderer.release();
			mGlSurfaceView = null;
			mGlRenderer = null;

		}
	}

	/**
	 * Events count only for this view's device and only while no cloud video is playing. Every
	 * branch ends by forwarding to onDevResult, except the poll replies dropped when not live.
	 */
	@Override
	public void onDevEvent(String uid, final DevResult devResult) {
		if ((mConnection != null && TextUtils.equals(mConnection.getDeviceID(), uid)) && !isPlayingCloudVideo) {
			final DevCmd devCmd = devResult.getDevCmd();
			// A connect event after the stream had opened, played or failed is treated as a
			// reconnect and handled like one during opening.
			boolean isConnectError = videoStatus == VIDEO_OPEN_SUCCESS || videoStatus == VIDEO_PLAY_ING || videoStatus == VIDEO_OPEN_FIALED;
			dbg.D("VIEO_PLAY", "onDevEvent::" + devCmd + ",isConnectError=" + isConnectError + ",videoStatus=" + videoStatus);
			if (DevCmd.connect == devCmd && (videoStatus == VIDEO_OPEN_ING || videoStatus == VIDEO_DILE || isConnectError)) {

				if (mVideoPlay != null) {
					mVideoPlay.resetPlayTag();
				}

				ConnectResult connectResult = (ConnectResult) devResult;
				int errorCode = connectResult.getConnectStatus();
				// 校验连接错误码
				dbg.D("VIEO_PLAY", "-----1111-----," + errorCode);
				// Codes 1 and 11 are failures: status OPEN_FIALED, failure overlay (live only) and
				// a toast. Code 0 restarts video unless already idle.
				if (errorCode == 1 || errorCode == 11) {
					videoStatus = VIDEO_OPEN_FIALED;
				}

				if (errorCode == 0 && videoStatus != VIDEO_DILE) {
					videoStatus = VIDEO_DILE;
					startVideo();
				} else if (errorCode == 1 || errorCode == 11) {
					dbg.D("VIEO_PLAY", "-----2222-----," + errorCode);
					if (viewHelper != null && mOpenLiveStream) {
						viewHelper.handle_video_view(VIDEO_OPEN_FIALED);
					}
					showToast(mContext.getString(R.string.dev_connect_falied));
				}
			} else if (DevCmd.startVideo == devCmd && (videoStatus == VIDEO_OPEN_ING)) {
				if (mVideoPlay != null) {
					mVideoPlay.resetPlayTag();
				}

				int responseCode = devResult.getResponseCode();
				// The start reply only matters while opening; success moves to OPEN_SUCCESS and
				// the first frame later moves it to PLAY_ING. Failure code -1029 shows the failure
				// state without a toast.
				if (responseCode == 0) {
					if (videoStatus != VIDEO_PLAY_ING) {
						videoStatus = VIDEO_OPEN_SUCCESS;
					}
				} else {
					videoStatus = VIDEO_OPEN_FIALED;
					if (viewHelper != null && mOpenLiveStream) {
						viewHelper.handle_video_view(VIDEO_OPEN_FIALED);
					}

					if (responseCode != -1029) {
						showToast(mContext.getString(R.string.stream_open_failed));
					}
				}
			} else if (DevCmd.stopVideo == devCmd) {
				if (mVideoPlay != null) {
					mVideoPlay.resetPlayTag();
				}
			} else if (DevCmd.getDevCapability == devCmd) {
				// 获取能力级
				dbg.D("DevCmd", devCmd + "::" + devResult.getResponseCode());
				if (devResult.getResponseCode() == 0) {
					GetDevCapabilityResult getDevCapabilityResult = (GetDevCapabilityResult) devResult;
					dbg.D("DevCmd", devCmd + "::getCapabilityType=" + getDevCapabilityResult.getCapabilityType());
					DevCap cap = ModelRequestUtil.parsDevCap(uid, getDevCapabilityResult);
					if (cap != null) {
						dbg.D("DevCmd", "onDevEvent::" + cap.toString());
						// Unlike the cached path in requestDevCap, the first poll here is sent
						// immediately.
						if (cap.hasTemp && getResources().getInteger(R.integer.user_type) != 7) {
							// 开启温度轮询
							isLoadTemp = true;
							mHandler.removeMessages(tempWhat);
							mHandler.sendEmptyMessage(tempWhat);
						}
						// 如果支持门铃
						if (cap.isSupportNetlinkSignal && cap.isSupportBatteryLevel) {
							isLoadDoorbell = true;
							mHandler.removeMessages(doorWhat);
							mHandler.sendEmptyMessage(doorWhat);
						}
						mDevCap = cap;
						mDevice.saveDevCap(cap);
						onDevCap(this, cap);
					}

				}
			} else if (DevCmd.getDevTemperature == devCmd) {
				// These early returns also skip onDevResult, so the subclass never sees poll
				// replies during TF playback.
				if (!mOpenLiveStream) {
					return;
				}
				GetTempResult result = (GetTempResult) devResult;
				updateTemp(result);
			} else if (DevCmd.getBatteryLevel == devCmd) {
				if (!mOpenLiveStream) {
					return;
				}
				GetBatteryLevelResult result = (GetBatteryLevelResult) devResult;
				dbg.D("DevCmd", "DevCmd=" + devCmd + ",level=" + result.getLevel() + ",code=" + result.getResponseCode());
				// A failed battery or signal read reschedules the poll after 3 s instead of 60 s;
				// removing the pending message first keeps a single loop.
				if (result.getResponseCode() != 0) {
					// 错误是需要重试，和常规区分开来
					mHandler.removeMessages(doorWhat);
					mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR_ERROR);
				}
			} else if (DevCmd.getNetlinkSignal == devCmd) {
				if (!mOpenLiveStream) {
					return;
				}
				GetNetlinkSignalResult result = (GetNetlinkSignalResult) devResult;
				dbg.D("DevCmd", "DevCmd=" + devCmd + ",level=" + result.getLevel() + ",code=" + result.getResponseCode());
				if (result.getResponseCode() == 0) {
					viewHelper.handle_update_netlink_level_view(result.getLevel());
				} else {
					mHandler.removeMessages(doorWhat);
					mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR_ERROR);
				}

			} else if (DevCmd.setDevSwitch == devCmd) {
				// Success commits the requested state; failure reverts device, overlay and
				// isVideoOpen. Example: turning on (isVideoOpen true) fails, so the status becomes
				// 0, the overlay shows off and isVideoOpen becomes false.
				if (devResult.getResponseCode() == 0) {
					mDevice.setCamSwitchStatus(isVideoOpen ? 1 : 0);
					viewHelper.handle_cam_switch_status(isVideoOpen);
					if (!isVideoOpen && mGlRenderer != null) {
						mGlRenderer.stopDisplay();
					}
				} else {
					mDevice.setCamSwitchStatus(isVideoOpen ? 0 : 1);
					viewHelper.handle_cam_switch_status(!isVideoOpen);
					isVideoOpen = !isVideoOpen;
				}
			} else if (DevCmd.getDevSwitch == devCmd) {
				if (devResult.getResponseCode() == 0) {
					GetDevSwitchResult result = (GetDevSwitchResult) devResult;
					// Syncs the local flag and device record with the camera's reported switch; a
					// reported 0 stops the renderer.
					isVideoOpen = result.getDevSwitch() == 1;
					mDevice.setCamSwitchStatus(result.getDevSwitch());
					viewHelper.handle_cam_switch_status(isVideoOpen, !mDevice.isOwn);
					if (mDevice.getCamSwitchStatus() == 0 && mGlRenderer != null) {
						mGlRenderer.stopDisplay();
					}
				}
			}

			onDevResult(this, devResult);
		}
	}

	private void updateTemp(GetTempResult result) {
		if (result.getResponseCode() == 0) {
			TempInfo info = result.getTempInfo();
			// true 超过了告警线提示 ，否则为不提示.默认为无效，提示都未开启
			boolean isShowAlarmLevel = false;
			// Both Celsius thresholds at 0 are read as alarms not set, so no alarm is shown.
			// alarmSwitch 3 enables both limits, 1 only high, 2 only low.
			if (info.maxTempValC != 0 || info.minTempValC != 0) {
				// 高温是否开启
				boolean isHeigh = (info.alarmSwitch == 3 || info.alarmSwitch == 1);
				// 低温是否开启
				boolean isLow = (info.alarmSwitch == 3 || info.alarmSwitch == 2);
				// tempType 0 compares against Celsius limits, any other value against Fahrenheit
				// ones. Example: currTemp 31.6, max 30 °C, alarmSwitch 1 gives an alarm, and the
				// label shows "31℃" because the cast truncates.
				if (info.tempType == 0) {
					isShowAlarmLevel = (info.currTemp > info.maxTempValC && isHeigh) || (info.currTemp < info.minTempValC && isLow);
				} else {
					isShowAlarmLevel = info.currTemp > info.maxTempValF && isHeigh || info.currTemp < info.minTempValF && isLow;
				}
			}
			viewHelper.handle_update_temp_view((int) info.currTemp + (info.tempType == 0 ? "℃" : "℉"), isShowAlarmLevel);
		}
	}

	private void showToast(String string) {
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * When the platform reports the device offline, a connect result built with code 11 is fed
	 * through onDevEvent so it goes through the same failure handling as a real disconnect.
	 */
	@Override
	public void OnPlatformEvent(PlatResult platResult) {
		if (mDevice != null && !isPlayingCloudVideo) {
			PlatResult.PlatCmd cmd = platResult.getPlatCmd();
			if (cmd == PlatResult.PlatCmd.NotifyDeviceStatus) {
				if (!mDevice.isPlatDevOnline()) {
					mDevice.setOnline(false);
					onDevEvent(mDevice.deviceUid, new ConnectResult(0, 11, 0, null));
				}
			}
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The signal icon's bottom margin is 30 in portrait and 60 otherwise.
		int topBottomMargin = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 30 : 60;
		viewHelper.setNetLinkIvBottomMargin(topBottomMargin);

	}

	public void setPlayingCloudVideoStatus(boolean isPlayingCloudVideo) {
		this.isPlayingCloudVideo = isPlayingCloudVideo;
	}

	public StreamType getStreamType() {
		return mStreamType;
	}

	public void setStreamType(StreamType streamType) {
		// Switching from another stream type to TF while live restarts the stream: stopVideo runs
		// before the type changes so the old stream is closed, and the seek time is cleared. Other
		// changes take effect at the next startVideo.
		if (mStreamType != StreamType.TFRecStream && streamType == StreamType.TFRecStream && mOpenLiveStream) {
			stopVideo();
			mStreamType = streamType;
			mTFRecStreamTimeStamp = -1;
			startVideo();
		} else {
			mStreamType = streamType;
		}
	}

	public long getTFRecStreamTimeStamp() {
		return mTFRecStreamTimeStamp;
	}

	public void setTFRecStreamTimeStamp(long timeStamp) {
		mTFRecStreamTimeStamp = timeStamp;
	}

	public boolean isOpenLiveStream() {
		return mOpenLiveStream;
	}

	/**
	 * Takes effect at the next startVideo or stopVideo; a running stream is not reopened here.
	 */
	public void setOpenLiveStream(boolean liveStream) {
		mOpenLiveStream = liveStream;
	}
}
