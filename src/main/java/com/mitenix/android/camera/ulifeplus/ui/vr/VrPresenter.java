/*
 * Drives a VR live view of one device: it starts the video stream over the device connection and
 * passes each frame to the view. It also handles listening, talk, snapshot, recording and
 * stream-quality requests from the view. getData starts video at once on a live connection, or
 * connects first, in which case onDevEvent repeats the start sequence when the connect event
 * arrives. startTalk can only succeed after changeTalkType has created a talk player. onStop
 * detaches this presenter from the connection and drops it, after which the null-checked audio
 * methods do nothing.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import com.mitenix.android.camera.media.player.talk.FileTalkPlay;
import com.mitenix.android.camera.media.player.talk.StreamTalkPlay;
import com.mitenix.android.camera.media.player.talk.TalkPlay;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.DevResult;

import java.io.File;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

public class VrPresenter extends BasePresenter<VrContract.View> implements VrContract.Presenter,
        IVideoPlay {
    private TalkPlay mTalkPlay;

    @Override
    public void getData() {
        mDevModule.getDevCapability(mViewTag);
        this.mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mConnection = mDevice.getConnection();
        if (mConnection!=null){
            if (mConnection.isConnected()){
                // The timestamp is seconds since the epoch, truncated to int. The timezone is the
                // raw offset in whole hours plus 24, then plus another 24: for a UTC+8 default
                // zone that is 8+24=32, then 56; for UTC-5 it is -5+24+24=43.
                final int timeStamp = (int)(System.currentTimeMillis()/1000);
                int timeZone = TimeZone.getDefault().getRawOffset()/(60*60*1000)+24;
                timeZone += 24;
                dbg.D("zzkong","--------3-11--------::");
                mConnection.startVideo(mViewTag,"ZALDEFEN",timeStamp,timeZone,this);
                mConnection.setStreamQuality(mViewTag, 0);
                mConnection.getDevCapability(mViewTag);
            }else{
                dbg.D("zzkong","--------4-11--------::");
                // No video is started here; the start sequence runs in onDevEvent once the connect
                // result arrives.
                mConnection.connect(mViewTag);
            }
        }
    }

    @Override
    public void openOrCloseVoice(boolean isSwitch) {
        if(isSwitch){
            mConnection.startAudio(mViewTag);
        }else{
            mConnection.stopAudio(mViewTag);
        }
    }

    @Override
    public void takePhoto() {
        String userName = UlifeplusApp.app.userInfo.userName;
        String snapshotPath = FileUtils.getSnapshotPath(userName, mDeviceId);
        // Only the target path is computed here; the view performs the capture into it.
        mView.takePhoto(snapshotPath);
    }

    /**
     * Set when recording starts and read when it stops, so a stop must follow a start on this
     * presenter.
     */
    private String recordPath;

    @Override
    public void record(boolean isRecording) {
        // The flag gives the current state: true means a recording is running and is now being
        // stopped.
        if(isRecording){
            File recordFile = new File(recordPath);
            mView.stopRecord(recordPath);
            //刷新文件信息
            FileUtils.scanFile(mActivity,recordPath);
        }else{
            String userName = UlifeplusApp.app.userInfo.userName;
            recordPath = FileUtils.getRecordPath(userName, mDeviceId);
            mView.startRecord(recordPath);
        }
    }

    @Override
    public void setStreamQuality(int quality) {
        mConnection.setStreamQuality(mViewTag, quality);
    }

    //设备回调
    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        // Runs for any result of the connect command and mirrors the video start sequence in
        // getData, with the same timestamp and timezone arithmetic.
        if(devResult.getDevCmd() == DevResult.DevCmd.connect){
            final int timeStamp = (int)(System.currentTimeMillis()/1000);
            int timeZone = TimeZone.getDefault().getRawOffset()/(60*60*1000)+24;
            timeZone += 24;
            mConnection.setStreamQuality(mViewTag, 0);
            mConnection.startVideo(mViewTag,"ZALDEFEN",timeStamp,timeZone,this);
            mConnection.setStreamQuality(mViewTag, 0);
            mConnection.getDevCapability(mViewTag);
        }
    }

    @Override
    public void onVideoStream(String devId, AvFrame avFrame) {
        if(avFrame!=null){
            // The frame's bytes are copied into a new array so the view receives a buffer separate
            // from the frame object.
            byte[] yuvData = new byte[avFrame.data.length];
            System.arraycopy(avFrame.data, 0, yuvData, 0, avFrame.data.length);
            if(mView!=null){
                mView.putFrame(yuvData);
            }
        }
        System.gc();
    }




    /**
     * Listening moves from idle to starting to started inside startAudio, and back to idle in
     * stopAudio; the starting state only exists during that call.
     */
    private int audioStatus = AUDIO_DILE;
    public final static int AUDIO_STARTED = 30;
    public final static  int AUDIO_DILE = 31;
    public final static int AUDIO_START_ING = 32;
    /**
     * Talk states: idle, started once the player's startTalk succeeds, and data-send; stopTalk
     * acts on started or data-send.
     */
    public final static int TALK_STARTED = 51;
    public final static int TALK_DILE = 53;
    public final static int TALK_DATA_SEND = 52;
    private int talkStatus = TALK_DILE;
    private Connection mConnection;
    private Device mDevice;
    private int mViewTag;

    /**
     * 返回监听的状态
     */
    public int getAudioStatus(){
        return audioStatus;
    }

    /**
     * Starts at 0, which matches neither 10 nor 11, so the first changeTalkType call with either
     * value always builds a player.
     */
    private int curTalkType;

    /**
     * 开始通话
     * @return 是否开启通话模式成功
     */
    public boolean startTalk() {
        boolean startTalk = false;
        // Requires the idle state and an existing talk player; otherwise it returns false without
        // touching the player.
        if (talkStatus == TALK_DILE && mTalkPlay != null) {
            startTalk = mTalkPlay.startTalk();
            if (startTalk) {
                talkStatus = TALK_STARTED;
            }
        }
        return startTalk;
    }

    /**
     * 结束通话
     * @return 始终为false
     */
    public boolean stopTalk() {
        if (talkStatus == TALK_STARTED ||  talkStatus == TALK_DATA_SEND) {
            talkStatus = TALK_DILE;
            mTalkPlay.stopTalk();
        }
        return false;
    }

    /**
     * 打开视频监听
     */
    public void startAudio() {
        // audioStatus acts as a guard, so repeated calls start audio only once until stopAudio
        // resets it.
        if (mConnection != null  &&  audioStatus == AUDIO_DILE) {
            audioStatus = AUDIO_START_ING;
            mConnection.startAudio(mViewTag);
            mView.startAudio();
            audioStatus = AUDIO_STARTED;
        }
    }

    public void onStop() {
        if(mConnection!=null){
            mConnection.stopVideo(mViewTag,VrPresenter.this);
            mConnection.stopAudio(mViewTag);
            // Removing both the event callback and the video-play listener ends further onDevEvent
            // and onVideoStream calls from this connection.
            mConnection.removeOnEventCallbackListener(this);
            mConnection.removeIVideoPlay(this);
            mConnection = null;
        }
    }

    /**
     * 关闭视频监听
     */
    public void stopAudio() {
        if (mConnection != null  &&  audioStatus == AUDIO_STARTED) {
            audioStatus = AUDIO_DILE;
            mConnection.stopAudio(mViewTag);
            mView.stopAudio();
        }
    }

    /**
     * 改变对讲方式
     *
     * @param talkType 11为文件模式，10为流模式
     */
    public void changeTalkType(int talkType) {
        if (talkType != curTalkType) {
            if (mTalkPlay != null) {
                // The old player is stopped and released before the reference is replaced.
                mTalkPlay.changeTalkTypeStopTalk();
                mTalkPlay.release();
            }
            if (11 == talkType) {
                // Both players capture the current connection and view tag, so this must be called
                // after getData has set the connection.
                mTalkPlay = new FileTalkPlay(mConnection, mViewTag, 20) {
                    @Override
                    public void onStartTalk(DevResult devResult) {

                    }
                };
            } else if (10 == talkType) {
                mTalkPlay = new StreamTalkPlay(mConnection, mViewTag) {
                    @Override
                    public void onStartTalk(DevResult devResult) {

                    }
                };
            }
            curTalkType = talkType;
        }
    }
}
