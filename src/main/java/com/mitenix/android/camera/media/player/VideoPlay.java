/*
 * Feeds a device's live or TF-card stream into a native player and hands its decoded output to
 * rendering, audio and subclass hooks. Frames arrive through onVideoStream, which sets up audio
 * from the first suitable frame header, then copies each frame and feeds it to the player while
 * video is started and feeding is allowed. The player calls decCallBack with YUV frames for the GL
 * renderer, PCM for the audio track, and playback events that reach subclasses through
 * onTFCallbackEvent. Flags such as isStartVideo, isPause and mStartPutFrameFlag are shared between
 * these callbacks and the control methods, and startVideo must run before any frames are fed.
 */
package com.mitenix.android.camera.media.player;

import android.text.TextUtils;

import com.mitenix.android.camera.media.player.util.Packet;
import com.mitenix.android.camera.media.player.util.PcmDataCacheQueue;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;

import java.nio.ByteBuffer;

import ulife.zaldefen.com.loglib.dbg;

public abstract class VideoPlay implements IVideoPlay,AvPlayerCodec.OnDecCallBack,AvPlayerCodec.OnRecCallBack{
	
	private GosMediaPlayer mMediaPlayer;
	private GlRenderer mGlRenderer;
	private GosAudioTrack mAudioTrack;
	private PcmDataCacheQueue pcmCacheQueue;
	private byte[] bufferPcm;
	
	private boolean isStartAudio = false;
	public boolean isStartVideo = false;
	private boolean isPause;
	private boolean isStreamComing = false;
	private boolean isStartRecord = false;
	private int videoQuality = -1;
	/**
	 * When false, onVideoStream feeds only frames of type 0x0C until a 0x0D frame sets it back to
	 * true.
	 */
	private boolean mStartPutFrameFlag = true;
	/**
	 * Set when TF_PLAYBACK_FINISH arrives. Until startVideo clears it, REC_LOADING events are
	 * dropped.
	 */
	private boolean mTFBackPlayFinishFlag = false;

	private long mTfRecStreamStartTime = -1;
	private boolean isAudioPause = false;
	
	private int productType;
	/**
	 * The audio track and audio params are set up once per instance, from the first frame whose
	 * header qualifies.
	 */
	private boolean isInitAudioParams;
	
	/**
	 * HD is the height threshold in checkVideoQualityChanged.
	 */
	private final int HD = 720; 
	private final int SD = 480; 
	
	public VideoPlay(int productType) {
		// Registering this object for both callbacks routes decoded data to decCallBack and
		// recording events to recCallBack.
		mMediaPlayer = new GosMediaPlayer();
		mMediaPlayer.setOnDecCallBack(this);
		mMediaPlayer.setOnRecCallBack(this);
		this.productType = productType;
		this.isInitAudioParams = false;
	}
	
	public void setRenderer(GlRenderer renderer){
		this.mGlRenderer = renderer;
	}
	
	public void resetPlayTag(){
		this.isStreamComing = false;
	}
	
	public synchronized void startVideo() {
		if(!isStartVideo){
				mMediaPlayer.getPort();
					mMediaPlayer.setVolume(false, 0);
					mMediaPlayer.setDecodeType(DecType.YUV420);
					dbg.D("app_cache", "cache_size="+UlifeplusApp.cacheSize);
					// The stream cache uses the app-wide cache size here, whereas clearBuffer
					// restarts the player with 200.
					mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
					mMediaPlayer.start(100);
					this.isStartVideo = true;
					// Each start resumes full frame feeding and clears the TF playback-finished
					// state.
					mStartPutFrameFlag = true;
					mTFBackPlayFinishFlag = false;
		}
	}
	
	public void setStartPutFrameFlag(boolean flag){
		this.mStartPutFrameFlag = flag;
	}
	
	public void setFilePath(String filePath,int type){
		if(mMediaPlayer != null){
			dbg.D("player", "type="+type +" >>> setFilePath >>> filePath="+filePath);
			// Types 0 and 1 pass the path straight through. Type 2 restarts the buffer and always
			// sends an empty path; a non-empty path pauses normal frame feeding and an empty one
			// resumes it. Any other type is ignored.
			switch (type) {
			case 0:
			case 1:
				break;
			case 2:
				if(!TextUtils.isEmpty(filePath)){
					mStartPutFrameFlag = false;
					clearBuffer();
				}else{
					clearBuffer();
					mStartPutFrameFlag = true;
				}
				filePath="";
				break;
			default:
				return;
			}
			mMediaPlayer.setFilePath(type, filePath, 100);
		}
	}

	/**
	 * Restarts the player to drop buffered frames. It is synchronized with startVideo, stopVideo
	 * and onVideoStream, so no frame is fed during the restart.
	 */
	public synchronized void clearBuffer() {
		if(mMediaPlayer != null){
			this.isStartVideo = false;
			mMediaPlayer.stop();
			mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);
			mMediaPlayer.start(100);
			this.isStartVideo = true;
		}
	}
	
	public void resume() {
		this.isPause = false;
	}

	/**
	 * Pausing only gates output in decCallBack; frames are still fed and decoded.
	 */
	public void pause() {
		this.isPause = true;
	}
	
	public void resumeAudio() {
		this.isAudioPause = false;
	}

	public void pauseAudio() {
		this.isAudioPause = true;
	}

	public synchronized void stopVideo() {
		// Recording and audio are stopped only if video was running, but the player is stopped and
		// its port released either way.
		if(this.isStartVideo){
			this.isStartVideo = false;
			if(isStartRecord){
				stopRecord();
			}
			if(isStartAudio){
				stopAudio();
			}
		}
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.releasePort();
		}
	}
	
	public void startAudio() {
		if(!this.isStartAudio){
			if(mAudioTrack != null){
				mAudioTrack.play();
			}
			// The flag is set even when there is no track yet, so initAudioTrack starts playback
			// once the track is created.
			this.isStartAudio = true;
		}
	}

	public void stopAudio() {
		if(this.isStartAudio){
			this.isStartAudio = false;
			if(mAudioTrack != null){
				mAudioTrack.pause();
				// Clears the PCM cache queue as well as pausing the track.
				pcmCacheQueue.clear();
			}
		}
	}
	
	public void startRecord(String filePath) {
		if(!this.isStartRecord){
			// The flag is set before the native call, so a repeated call is ignored.
			this.isStartRecord = true;
			mMediaPlayer.startRecord(filePath,101);
		}
	}

	public void stopRecord() {
		if(this.isStartRecord){
			mMediaPlayer.stopRecord();
			this.isStartRecord = false;
		}
	}
	
	public void capture(String filePath) {
		mMediaPlayer.capture(filePath);
	}

	public void release() {
		if(mAudioTrack != null){
			mAudioTrack.stop();
			mAudioTrack.release();
		}
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.releasePort();
			// Detaches this object as the decode and record listener before dropping the player.
			mMediaPlayer.setOnDecCallBack(null);
			mMediaPlayer.setOnRecCallBack(null);
			mMediaPlayer = null;
		}

		this.mGlRenderer = null;
	}
	
	@Override
	public void decCallBack(DecType type, byte[] data, int dataSize, int width,
			int height, int rate, int ch, int flag) {
				// Audio is written only when audio is started, neither pause flag is set and a
				// track exists; otherwise the data is discarded.
				if(DecType.AUDIO == type){
					if(this.isStartAudio && !this.isPause && !this.isAudioPause && mAudioTrack != null){
						mAudioTrack.write(data, data.length);
					}
				}else if(DecType.YUV420 == type){
					// time holds the previous YUV callback's timestamp, so the log shows the
					// interval between frames.
					long t = System.currentTimeMillis();
					dbg.D("video_xx", "time=" + (t - time) + ",curTime=" + t);
					time = t;
					if(isStartVideo && !this.isPause){
						if(mGlRenderer != null){
							// ByteBuffer.wrap gives the renderer a view over data rather than a
							// copy.
							ByteBuffer buf = ByteBuffer.wrap(data);
							this.mGlRenderer.update(buf, width, height);
							checkVideoQualityChanged(width, height);
						}
					}
					dbg.D("time_xx", "time=" + (System.currentTimeMillis() - time));
				}else if(DecType.TF_CACHE_BUF_IDLE == type 
						|| DecType.REC_LOADING== type 
						|| DecType.REC_LOAD_SUCCESS== type){
					// loading events are dropped once TF playback has finished
					if(DecType.REC_LOADING == type){
						if(!mTFBackPlayFinishFlag){
							onTFCallbackEvent(type);
						}
					}else{
						onTFCallbackEvent(type);
					}
				}else if(DecType.TF_CAPTURE_FINISH == type 
						|| DecType.TF_RECORD_FINISH == type
						|| DecType.TF_PLAYBACK_FINISH == type){
					dbg.D("player", "decCallBack >>> type=" + type);
					// Only TF_PLAYBACK_FINISH sets the finished flag, but all three events reach
					// the subclass.
					if(DecType.TF_PLAYBACK_FINISH == type){
						mTFBackPlayFinishFlag = true;
					}
					onTFCallbackEvent(type);
				}
	}

	/**
	 * videoQuality starts at -1, so the first frame always reports; after that, frames report only
	 * when they cross the HD line. For example, a 1280x720 frame gives 0, then a 640x480 frame
	 * gives 1 and fires again, and further 480-line frames fire nothing.
	 */
	private void checkVideoQualityChanged(int width, int height) {
		if(height >= HD){
			if(this.videoQuality < 0 || this.videoQuality == 1){
				videoQuality = 0;
				onVideoQualityChanged(this.videoQuality);
			}
		}else {
			if(this.videoQuality < 0 || this.videoQuality == 0){
				videoQuality = 1;
				onVideoQualityChanged(this.videoQuality);
			}
		}
	}
	
	@Override
	public void recCallBack(RecEventType type, long data, long flag) {
		// Record events are forwarded only while video is started.
		if(isStartVideo){
			onRecordCallback(type, data, flag);
		}
	}
	
	/**
	 * Product types 2 and 3, and code types 52 or 53, get a track built with the arguments 8000,
	 * 2, 2; all others use the default constructor. This runs once, since later calls find
	 * mAudioTrack already set.
	 */
	private void initAudioTrack(int nCodeType){
		if(mAudioTrack == null){
				if(this.productType ==2 || this.productType ==3 ||nCodeType == 52  || nCodeType == 53){
					mAudioTrack = new GosAudioTrack(8000,2,2);
				}else{
					mAudioTrack = new GosAudioTrack();
				}
				pcmCacheQueue = new PcmDataCacheQueue();
				// bufferPcm is sized to the track's minimum buffer size.
				bufferPcm = new byte[mAudioTrack.getMinBufferSize()];
				// If startAudio was called before the track existed, playback begins here.
				if(this.isStartAudio && !this.isPause && !this.isAudioPause){
					mAudioTrack.play();
				}
		}
	}
	
	@Override
	public synchronized void onVideoStream(String devId, AvFrame srcFrame) {
		// Header fields are little-endian ints at offsets 4, 8 and 12. Frame type 0x32 uses its
		// own code type; otherwise code type 11 is set up as 51 and code type 12 as 52. A frame
		// that matches none of these leaves setup pending for the next frame.
		if(!isInitAudioParams){
			int nFrameType=Packet.byteArrayToInt_Little(srcFrame.data, 4);
			int nCodeType = Packet.byteArrayToInt_Little(srcFrame.data, 8);
			int nFrameRate = Packet.byteArrayToInt_Little(srcFrame.data, 12);
			dbg.D("Header", "nFrameType="+nFrameType +",nCodeType="+nCodeType + ",nFrameRate="+nFrameRate);
			if(nFrameType == 0x32){
				initAudioTrack(nCodeType);
				initAudioParams(nFrameType, nCodeType, nFrameRate);
				isInitAudioParams = true;
			}else if(nCodeType == 11){
				initAudioTrack(51);
				initAudioParams(nFrameType, 51, nFrameRate);
				isInitAudioParams = true;
			}else if(nCodeType == 12){
				initAudioTrack(52);
				initAudioParams(nFrameType, 52, nFrameRate);
				isInitAudioParams = true;
			}
		}
		if(isStartVideo){
			// onViewPlay fires on the first frame after startVideo's first use or after
			// resetPlayTag.
			if(!isStreamComing){
				isStreamComing = true;
				onViewPlay();
			}
			if(srcFrame != null){
				// Each frame is copied so the player receives its own array.
				byte[] temp = new byte[srcFrame.data.length];
				if(temp.length == 0){
					dbg.D("VideoPlay", "temp.length="+temp.length);
					return;
				}
				System.arraycopy(srcFrame.data, 0, temp, 0, srcFrame.data.length);
				// checkTfRecFrame sets mStartPutFrameFlag on a 0x0D frame before returning, so
				// that frame is fed too.
				boolean isPreviewFrame = checkTfRecFrame(temp);
				if(mStartPutFrameFlag || isPreviewFrame){
					long nSuccess = mMediaPlayer.putFrame(temp, temp.length);
					// A putFrame result of -20 is reported to the subclass as TF_CACHE_BUF_FULL.
					if(nSuccess == -20){
						onTFCallbackEvent(DecType.TF_CACHE_BUF_FULL);
					}
				}
			}
			System.gc();
		}
	}
	private int preFrmNo;
	/**
	 * Only logs header fields: ints at offsets 0 to 16, width and height shorts at 20 and 22 when
	 * the code type is 12, and a reserved int at 24 for frame types 0x04 and 0x0C.
	 */
	private void anlyerDataHeader(byte[] data){
		int nFrameNo = Packet.byteArrayToInt_Little(data, 0);
		int nFrameType = Packet.byteArrayToInt_Little(data, 4);
		int nCodeType = Packet.byteArrayToInt_Little(data, 8);
		int nFrameRate = Packet.byteArrayToInt_Little(data, 12);
		int nTimestamp = Packet.byteArrayToInt_Little(data, 16);
		short sWidth=0,sHeight=0;
		int nReserved = 0;
		if(nCodeType == 12){
			sWidth =Packet.byteArrayToShort_Little(data, 20);
			sHeight =Packet.byteArrayToShort_Little(data, 22);
		}
		if(nFrameType == 0x04 || nFrameType == 0x0C){
			nReserved = Packet.byteArrayToInt_Little(data, 24);
		}

		dbg.D("Header", "nFrameNo="+nFrameNo +",nFrameType="+nFrameType 
				+ ",nCodeType="+nCodeType 
				+ ",nFrameRate="+nFrameRate
				+ ",nTimestamp="+nTimestamp
				+ ",sWidth="+sWidth
				+ ",sHeight="+sHeight
				+ ",nReserved="+nReserved);
	}
	
	private int preTamp;
	// frame type 0x0C is always passed on; 0x0D re-enables frame feeding
	private boolean checkTfRecFrame(byte[] data){
		
		int nFrameType=Packet.byteArrayToInt_Little(data, 4);
		
		if(nFrameType == 0x0C){
			return true;
		}else if(nFrameType == 0x0D){
			mStartPutFrameFlag = true;
		}
		return false;
	}
	
	/**
	 * Timestamp of the previous YUV callback, used for interval logging.
	 */
	long time;
	/**
	 * Called when the first frame arrives while video is started, and again after each
	 * resetPlayTag.
	 */
	public abstract void onViewPlay();
	
	public abstract void onTFCallbackEvent(DecType decType);
	/**
	 * Receives 0 for frame heights of 720 or more and 1 for lower heights.
	 */
	public abstract void onVideoQualityChanged(int videoQuality);
	public abstract void onRecordCallback(RecEventType type, long data, long flag);
	/**
	 * Called at most once per instance. frameSeq receives the header's code type, or 51 or 52 when
	 * that type was mapped.
	 */
	public abstract void initAudioParams(int frameType,int frameSeq, int frameRate);
}
