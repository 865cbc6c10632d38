/*
 * Lets the user pick a clip length starting at an indicated time and saves that clip as an mp4,
 * either from cloud segments or from a device's TF playback. setExtraInfo must run first: it reads
 * the mode, times and segment list from the Intent, builds the TF player and caps the usable
 * length in mTotalTime. The wheel methods turn mTotalTime into minute and second choices and keep
 * mMinute and mSecond in step with the view. saveVideo then branches on mode: cloud mode downloads
 * the segments covering the range, concatenates them into a temp file and converts from a seek
 * offset for the chosen length, while TF mode streams from the device into mSaveFile. Both paths
 * end in showResult, which reports on the UI thread and leaves the screen; release and detachView
 * tear down each mode's resources.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;
import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.GosCloudMediaPlayer;
import com.mitenix.android.camera.media.player.GosCloudMediaPlayerImpl;
import com.mitenix.android.camera.media.player.VideoPlay;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.CloudFileDownloadTask;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.result.DevResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

public class SaveVideoPresenter extends BasePresenter<SaveVideoContract.View>
        implements SaveVideoContract.Presenter {
    public final String Tag = "CloudSaveVideoPresenter";
    /**
     * Date pattern for the file-name suffix; it begins with "-" so getSaveName appends no
     * separator after the device name.
     */
    public final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    /**
     * Date pattern used by getStartTime to display the clip start.
     */
    public final String Pattern_HHmmss_yyyy_MM_dd = "HH:mm:ss yyyy/MM/dd";
    private final String endName = ".mp4";
    /**
     * Upper bound on the clip length in seconds; setExtraInfo lowers it to 30 in TF mode.
     */
    private int MaxTime = 600;//time unit second
    /**
     * Chosen clip length as minutes and seconds, defaulting to 0:20; computeTotalTime lowers
     * mSecond when less than 20 seconds are available.
     */
    private int mMinute = 00;
    private int mSecond = 20;
    private long mCameraEventStartTime;
    private long mCameraEventEndTime;
    /**
     * 0 selects the cloud path, and any other value the TF path, throughout the class.
     */
    private int mBackPlayMode;
    /**
     * Clip start in epoch seconds; callers multiply it by 1000 to build a Date.
     */
    private long mIndicateTime;
    /**
     * When false, setExtraInfo replaces the indicated time with the first segment start or the
     * event start.
     */
    protected boolean mCanChangeTime = true;
    private List<CloudPlayInfo> mCloudPlayInfoList;
    private CloudFileDownloadTask mCloudFileDownloadTask;
    private GosCloudMediaPlayer mMediaPlayer;
    /**
     * Counts segment callbacks with a true flag; reaching the segment count triggers the merge.
     */
    private int mDownloadCounter;
    /**
     * Concatenated cloud data awaiting conversion; release deletes it.
     */
    private File mTempFile;
    /**
     * Seconds available from the indicated time to the event end, after the MaxTime cap.
     */
    private int mTotalTime = 0;
    private Device mDevice;
    private VideoPlay mVideoPlay;
    /**
     * Opened on the first TF save and reused on later saves; detachView stops its stream.
     */
    private Connection mConnection;
    /**
     * Target file, also read by the TF record-finish callback to report the result.
     */
    private File mSaveFile;

    @Override
    public void setExtraInfo(Intent intent) {
        mBackPlayMode = intent.getIntExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 0);
        mIndicateTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0);
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        // Defaults to 20 when the extra is absent, so with a zero indicated time the available
        // length becomes 20 seconds.
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        dbg.D(Tag, "setExtraInfo >>> mBackPlayMode=" + mBackPlayMode + " >>> mIndicateTime=" + mIndicateTime
                + " >>> mCameraEventStartTime=" + mCameraEventStartTime + " >>> mCameraEventEndTime=" + mCameraEventEndTime
                + " >>> mTotalTime=" + mTotalTime);
        if (mBackPlayMode == 0) {
            String extra = intent.getStringExtra("EXTRA_CLOUD_PLAY_INFO");
            // The extra holds a JSON array of CloudPlayInfo segments, which downloadFile walks in
            // list order.
            mCloudPlayInfoList = new Gson().fromJson(extra, new TypeToken<List<CloudPlayInfo>>() {
            }.getType());
            dbg.D(Tag, "setExtraInfo >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
            if (!mCanChangeTime) {
                mIndicateTime = mCloudPlayInfoList.get(0).getStartTime();
            }
        } else {
            if (!mCanChangeTime) {
                mIndicateTime = mCameraEventStartTime;
            }
            MaxTime = 30;
            mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
            // Of the callbacks, only the TF record-finish event acts: it stops playback and
            // reports the saved file.
            mVideoPlay = new VideoPlay(mDevice.productType) {

                @Override
                public void onTFCallbackEvent(DecType decType) {
                    dbg.D(Tag, "onTFCallbackEvent >>> decType=" + decType);
                    if (decType == DecType.TF_RECORD_FINISH) {
                        stopVideo();
                        if (mSaveFile != null) {
                            showResult(mSaveFile);
                        }
                    }
                }

                @Override
                public void initAudioParams(int nFrameType, int nCodeType, int nFrameRate) {

                }

                @Override
                public void onRecordCallback(RecEventType type, long data, long flag) {

                }

                @Override
                public void onVideoQualityChanged(int videoQuality) {

                }

                @Override
                public void onViewPlay() {
                }
            };
        }
        // Example: event end 1000 and indicated time 940 give 60 seconds, which computeTotalTime
        // cuts to 30 in TF mode.
        mTotalTime = (int) (mCameraEventEndTime - mIndicateTime);
        computeTotalTime();
    }

    /**
     * Caps mTotalTime at MaxTime, then keeps the default seconds within it; with 10 seconds
     * available, mSecond drops from 20 to 10.
     */
    private void computeTotalTime() {
        if (mTotalTime >= MaxTime) {
            mTotalTime = MaxTime;
        }
        if (mTotalTime < mSecond) {
            mSecond = mTotalTime;
        }
        dbg.D(Tag, "computeTotalTime >>> totalTime >>> " + mTotalTime);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult event) {

    }

    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    /**
     * Example result for 1:20 in cloud mode: "CLOUD-" + device name + time suffix + "-80S", since
     * the number is mMinute * 60 + mSecond.
     */
    @Override
    public String getSaveName() {
        StringBuffer tempSaveName = new StringBuffer();
        String backPlayMode = mBackPlayMode == 0 ? "CLOUD" : "TF";
        tempSaveName.append(backPlayMode).append("-")
                .append(DeviceManager.getInstance().findDeviceById(mDeviceId).deviceName)
                .append(DateUtils.dateToStr(new Date(mIndicateTime * 1000),
                        new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)))
                .append("-").append((mMinute * 60 + mSecond)).append("S");
        return tempSaveName.toString();
    }

    @Override
    public String getStartTime() {
        return DateUtils.dateToStr(new Date(mIndicateTime * 1000), new SimpleDateFormat(Pattern_HHmmss_yyyy_MM_dd));
    }

    /**
     * Does not refresh the time text; setSecond or reloadSecondWheelViewData update it afterwards.
     */
    @Override
    public void setMinute(String minute) {
        mMinute = Integer.parseInt(minute);
    }

    @Override
    public void setSecond(String second) {
        mSecond = Integer.parseInt(second);
        mView.setTime(getTime());
    }

    private String getTime() {
        return String.format("%02d:%02d", mMinute, mSecond);
    }

    @Override
    public synchronized void loadDefaultWheelViewData() {
        // Minutes run from 0 to whole available minutes, capped at 10; 125 seconds gives 0, 1, 2.
        int maxMinute = Math.min(mTotalTime / 60, 10);
        List<String> minutes = new ArrayList<>();
        List<String> seconds = new ArrayList<>();
        dbg.D(Tag, "loadDefaultWheelViewData >>> maxMinute=" + maxMinute);
        for (int i = 0; i <= maxMinute; i++) {
            String minute = String.valueOf(i);
            minutes.add(minute);
        }
        // With zero minutes the seconds list starts at 1, so a zero-length clip cannot be picked.
        int minSecond = 0;
        if (mMinute == 0) {
            minSecond = 1;
        }
        // Exclusive upper bound: 30 available seconds give 1..30, and more than 59 give the full
        // 0..59 or 1..59.
        int maxSecond = Math.min(mTotalTime + 1, 60);
        // When no seconds are available and the minute is 0, both bounds equal 1; bumping the
        // bound keeps "1" in the list.
        if (minSecond == maxSecond) {
            maxSecond += 1;
        }
        dbg.D(Tag, "loadDefaultWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            String second = String.valueOf(i);
            seconds.add(second);
        }
        // indexOf yields -1 if the current value is not among the choices.
        mView.setDefaultDataToView(minutes, seconds, minutes.indexOf(String.valueOf(mMinute)),
                seconds.indexOf(String.valueOf(mSecond)));
        mView.setTime(getTime());
    }

    @Override
    public synchronized void reloadSecondWheelViewData() {
        // Seconds left after the whole minutes: 125 available with minute 2 gives 126 - 120 = 6,
        // so choices 0..5.
        int maxSecond = Math.min(mTotalTime + 1 - mMinute * 60, 60);
        int minSecond = 0;
        if (mMinute == 0) {
            minSecond = 1;
        }
        // Switching minutes resets the seconds to the smallest valid choice before the view is
        // updated.
        mSecond = minSecond;
        List<String> seconds = new ArrayList<>();
        if (minSecond == maxSecond) {
            maxSecond += 1;
        }
        dbg.D(Tag, "reloadSecondWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            String second = String.valueOf(i);
            seconds.add(second);
        }
        mView.setDataToSecondWheelView(seconds, seconds.indexOf(String.valueOf(mSecond)));
        mView.setTime(getTime());
    }

    @Override
    public void saveVideo(String saveName) {
        dbg.D(Tag, "saveVideo >>> saveName=" + saveName);
        // An empty name only shows a notice; nothing is deleted or started.
        if (TextUtils.isEmpty(saveName)) {
            showToast(mActivity.getString(R.string.title_name_is_empty_notice));
        } else {
            showLoaing();
            dbg.D(Tag, "saveVideo >>> mBackPlayMode=" + mBackPlayMode);
            mSaveFile = new File(FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName,
                    mDeviceId).getAbsolutePath() + File.separator + saveName + endName);
            // Chosen length in seconds, passed on as the convert length or the TF store length.
            int totalTime = mMinute * 60 + mSecond;
            if (mSaveFile != null) {
                // Removes any earlier file of the same name so the existence check in showResult
                // reflects only this save.
                FileUtils.deleteFile(mSaveFile);
            }
            if (mBackPlayMode == 0) {
                // Stops an earlier download or conversion so a repeated save does not run two
                // pipelines at once.
                if (mCloudFileDownloadTask != null) {
                    mCloudFileDownloadTask.stopThread();
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                }
                downloadFile(mSaveFile, totalTime);
            } else {
                if (mConnection == null) {
                    mConnection = mDevice.getConnection();
                    int curTime = (int) (System.currentTimeMillis() / 1000);
                    // Raw offset in whole hours plus 24, truncated toward zero: UTC+8 gives 32,
                    // UTC-5 gives 19, UTC+5:30 gives 29.
                    int timeZore = (TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60)) + 24;
                    mConnection.startVideo(0, 4, mDevice.getStreamPsw(), curTime, timeZore, mVideoPlay);
                }
                // The recording path is set on VideoPlay; completion arrives through
                // onTFCallbackEvent with TF_RECORD_FINISH.
                mVideoPlay.startVideo();
                mVideoPlay.setFilePath(mSaveFile.getAbsolutePath(), 1);
                // Product type 2 gets a fixed last argument of 1 instead of the chosen length.
                if (mDevice.productType == 2) {
                    mDevModule.setLocalStoreCfg(0, (int) mIndicateTime, 2, 1);
                } else {
                    mDevModule.setLocalStoreCfg(0, (int) mIndicateTime, 2, totalTime);
                }
            }
        }
    }

    /**
     * Selects segments from the list start up to the first one that reaches totalTime past the
     * indicated time, then downloads them. Example: indicated 100, segment ends 130, 160 and 190,
     * total 80: 60 and then 90 seconds are covered, so index becomes 3 and all three are taken.
     */
    private void downloadFile(final File saveFile, final int totalTime) {
        mDownloadCounter = 0;
        int index = -1;
        dbg.D(Tag, "downloadFile >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
        dbg.D(Tag, "downloadFile >>> mIndicateTime=" + mIndicateTime);
        dbg.D(Tag, "downloadFile >>> totalTime=" + totalTime);
        for (int i = 0; i < mCloudPlayInfoList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
            dbg.D(Tag, "downloadFile >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime()
                    + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime());
            dbg.D(Tag, "downloadFile >>> (cloudPlayInfo.getEndTime() - mIndicateTime)=" + (cloudPlayInfo.getEndTime() - mIndicateTime));
            if ((cloudPlayInfo.getEndTime() - mIndicateTime) >= totalTime) {
                index = i + 1;
                break;
            }
        }
        dbg.D(Tag, "downloadFile >>> index=" + index + " >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
        // No segment covers the range, so the result is reported at once; the target was deleted
        // in saveVideo, so this shows the failure message.
        if (index == -1) {
            showResult(saveFile);
            return;
        }
        final List<CloudPlayInfo> list = mCloudPlayInfoList.subList(0, index);
        dbg.D(Tag, "downloadFile >>> totalTime=" + totalTime);
        dbg.D(Tag, "downloadFile >>> index=" + index + " >>> ListTotalTime=" + (list.get(list.size() - 1).getEndTime() - list.get(0).getStartTime()));
        mCloudFileDownloadTask = new CloudFileDownloadTask(null, list, new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isOOM, CloudPlayInfo info) {
                if (isOOM) {
                    mDownloadCounter++;
                    // Merging waits until every selected segment has reported, whatever order they
                    // arrive in.
                    if (mDownloadCounter == list.size()) {
                        mergeFile(saveFile, totalTime, list);
                    }
                    return true;
                } else {
                    showResult(saveFile);
                    return false;
                }
            }
        });
        mCloudFileDownloadTask.start();
    }

    /**
     * Concatenates the raw bytes of each cached segment, in list order, into a fixed temp file,
     * then converts it. Missing or unreadable segments are skipped.
     */
    private void mergeFile(final File saveFile, int totalTime, List<CloudPlayInfo> list) {
        // 合成云端文件
        String fileDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mTempFile = new File(fileDir + File.separator + "temp" + endName);
        dbg.D(Tag, "mergeFile >>> saveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
        dbg.D(Tag, "mergeFile >>> mTempFile.getAbsolutePath()=" + mTempFile.getAbsolutePath());
        // Segments start at list index 0, not at the indicated time, so the conversion seeks past
        // the lead-in: first start 90 and indicated 100 give 10 seconds.
        int seekTime = (int) (mIndicateTime - list.get(0).getStartTime());
        OutputStream out = null;
        try {
            out = new FileOutputStream(mTempFile);
            for (int i = 0; i < list.size(); i++) {
                CloudPlayInfo cloudPlayInfo = list.get(i);
                File orgFile = new File(cloudPlayInfo.getFilePath());
                if (FileUtils.isFileExists(orgFile)) {
                    byte[] data = getDataFromFile(orgFile);
                    if (data != null) {
                        out.write(data);
                        out.flush();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // On a write failure the temp file is deleted so the check below falls through to the
            // failure report.
            FileUtils.deleteFile(mTempFile);
            e.printStackTrace();
        } catch (IOException e) {
            FileUtils.deleteFile(mTempFile);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (FileUtils.isFileExists(mTempFile)) {
            convertVideo(mTempFile, saveFile, seekTime, totalTime);
        } else {
            showResult(saveFile);
        }
    }

    /**
     * Reads the whole file into memory in 10 KB chunks; returns null on a read error, which
     * mergeFile skips.
     */
    private byte[] getDataFromFile(File orgFile) {
        dbg.D(Tag, "getDataFromFile >>> path=" + orgFile.getAbsolutePath());
        byte[] data = new byte[1024 * 10];
        InputStream in = null;
        ByteArrayOutputStream bout = null;
        try {
            bout = new ByteArrayOutputStream();
            in = new FileInputStream(orgFile);
            int len;
            while ((len = in.read(data)) != -1) {
                bout.write(data, 0, len);
            }
            data = bout.toByteArray();
        } catch (IOException e) {
            data = null;
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    private void convertVideo(File orgFile, final File desFile, int seekTime, int totalTime) {
        // The destination is cleared first so only the conversion's output can make showResult
        // report success.
        FileUtils.deleteFile(desFile);
        if (mMediaPlayer == null) {
            mMediaPlayer = new GosCloudMediaPlayerImpl();
        }
        // Success is reported only when the recorder signals AVRetPlayRecRecordFinish; other event
        // types are only logged.
        mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType type, long data, long flag) {
                dbg.d(Tag, "recCallBack >>> type = " + type + ";" + "data=" + data + ";" + "flag=" + flag);
                switch (type) {
                    case AVRetPlayRecRecordFinish:
                        showResult(desFile);
                        break;
                }
            }
        });

        dbg.D(Tag, "convertVideo >>> seekTo=" + seekTime);
        dbg.D(Tag, "convertVideo >>> totalTime=" + totalTime);
        mMediaPlayer.convert(orgFile.getAbsolutePath(), desFile.getAbsolutePath(), seekTime, totalTime);
    }

    /**
     * Success is judged only by whether the file exists; either way the loading state is cleared
     * and the screen is closed.
     */
    private void showResult(final File desFile) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (FileUtils.isFileExists(desFile)) {
                    // A saved file is passed to FileUtils.scanFile before the notice is shown.
                    FileUtils.scanFile(mActivity, desFile.getAbsolutePath());
                    showToast("You video has been saved. To view the video, select \"Settings\"" +
                            " for this camera and then \"Album.\"");
                } else {
                    showToast(mActivity.getString(R.string.message_save_failed));
                    FileUtils.deleteFile(desFile);
                }
                mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void release() {
        // Only cloud-mode resources are held here; TF resources are stopped in detachView.
        if (mBackPlayMode == 0) {
            if (mCloudFileDownloadTask != null) {
                mCloudFileDownloadTask.stopThread();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (mTempFile != null) {
                FileUtils.deleteFile(mTempFile);
            }
        }
    }

    @Override
    public void detachView() {
        // In TF mode the device stream (if it was opened) and VideoPlay are stopped before the
        // base presenter detaches the view.
        if (mBackPlayMode != 0) {
            if (mConnection != null) {
                mConnection.stopVideo(0, 4, mVideoPlay);
            }
            mVideoPlay.stopVideo();
        }
        super.detachView();
    }
}
