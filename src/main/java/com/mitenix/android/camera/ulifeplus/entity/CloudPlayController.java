/*
 * Plays back cloud recordings. A seek asks the presenter for recordings near the chosen second and
 * downloads the first few so a preview frame can be shown. startToPlay copies that seek list into
 * the play list, downloads the entries one at a time and hands each finished file to the player.
 * Three counters walk the play list: mNextDownloadIndex is the next file to fetch, mAddToPlayIndex
 * is the next file to queue, and mCurrentPlayIndex advances when the player reports a finished
 * clip. When few clips remain, the player callback asks the presenter for more entries, which come
 * back through addPlayInfoList. Download URLs are presigned by an OSS client that setOssData
 * rebuilds, and a timer keeps its credentials fresh.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.mitenix.android.camera.media.player.GosCloudMediaPlayer;
import com.mitenix.android.camera.media.player.GosCloudMediaPlayerImpl;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.OssInfo;
import com.mitenix.android.camera.ulifeplus.manager.ThreadManager;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.CloudPlayContract;
import com.mitenix.android.camera.ulifeplus.utils.CloudFileDownloadTask;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.google.gson.Gson;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ulife.zaldefen.com.loglib.dbg;

public class CloudPlayController {
    private final String Tag = "CloudPlayController";
    public static final int ActionCode_Seek = 0;//根据某个时间点搜索云录像列表
    public static final int ActionCode_Play = 1;//向服务器请求播放列表
    public static final int ActionCode_Cut = 2;//向服务器查询剪切云录像列表
    /**
     * Guarded by synchronizing on the list itself; each appended batch is sorted by start time,
     * but successive batches are only concatenated.
     */
    private List<CloudPlayInfo> mCloudPlayInfoPlayList = new ArrayList<>();//向服务器请求播放列表
    private List<CloudPlayInfo> mCloudPlayInfoSeekList = new ArrayList<>();//调整进度条时搜索云录像列表
    /**
     * -1 means no seek target yet, and startToPlay does nothing in that case; reads and writes go
     * through the synchronized getSeekTo/setSeekTo because download threads read it.
     */
    private long mSeekTo = -1;//调整的时间点
    private long mStartMoveTime = -1;//播放到某个点的时间
    /**
     * These three indexes are -1 while stopped and all start at 0 in startToPlay; -1 makes
     * startDownloadPlayFile and playNext return without work.
     */
    private int mNextDownloadIndex = -1;//下次下载的Index
    private int mCurrentPlayIndex = -1;//当前播放的Index
    private int mAddToPlayIndex = -1;//下次将进入播放列表的Index
    private boolean mStopFlag = false;//是否停止Controller运行
    private boolean mSearchingFlag = false;//是否正在搜索云文件
    /**
     * After sorting, a play batch is cut to this size, so a reply of 250 entries adds only the 200
     * earliest.
     */
    private final int AddPlayFileMaxNum = 200;//添加的播放文件最大数量
    /**
     * seekTo asks for the window [seekTo, seekTo + 120]; for example, a seek to 1000 searches 1000
     * to 1120, in the same units as the entries' start times.
     */
    private final int SeekSearchTimeDuration = 120;//搜索的时间间隔(s)
    /**
     * Only the first min(2, results) seek entries are downloaded for the preview frame.
     */
    private final int PreDownloadFileSize = 2;//预先下载的文件数
    private boolean mBackCurrentTimeFlag = false;//是否需要返回到当前时间点
    /**
     * -1 right after startToPlay, 0 once the first time event has arrived and the timeline is not
     * yet anchored, and otherwise the time last pushed to the timeline.
     */
    private long mTimeLineMoveTime = -1;//返回给TimeLineMoudle的时间点
    private CloudPlayContract.Presenter mPresenter;
    private CloudPlayContract.View mView;
    private String mFileSavePath;//文件缓存目录
    private String mPreviewImageSavePath;//预览图片保存路径
    private OSS mOSS;
    private CloudFileDownloadTask mPreviewFileDownloadTask;//预览截图下载任务
    private GosCloudMediaPlayer mPreviewGosCloudMediaPlayer;//预览MediaPlayer
    private CloudFileDownloadTask mPlayFileDownloadTask;//播放文件下载任务
    private GosCloudMediaPlayer mGosCloudMediaPlayer;//播放器
    /**
     * Created once here and cancelled in destroyController; setOssData reuses it for each refresh
     * task.
     */
    private Timer mOssInfoTimer;
    private TimerTask mOssInfoTask;

    /**
     * public感知:关联MVPpresenter和view,view为云回看播放的activity,缓存目录，预览截图保存名称
     */
    public CloudPlayController(CloudPlayContract.Presenter presenter, CloudPlayContract.View view, String fileSavePath, String previewSavePath) {
        mPresenter = presenter;
        mView = view;
        this.mFileSavePath = fileSavePath;
        mPreviewImageSavePath = previewSavePath;
        mOssInfoTimer = new Timer();
        //预览播放器
        mPreviewGosCloudMediaPlayer = new GosCloudMediaPlayerImpl();
        // The preview player only reports the seek-capture event, which tells the view to load the
        // image saved at mPreviewImageSavePath.
        mPreviewGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {

            @Override
            public void recCallBack(RecEventType type, long data, long flag) {
                if (mStopFlag || mView == null) {
                    return;
                }
                switch (type) {
                    case AVRetPlayRecSeekCapture:
                        if (!mStopFlag && mView != null) {
                            mView.setImageToPreview(mPreviewImageSavePath);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The main player belongs to the view, so the view must be non-null when the controller is
        // built.
        mGosCloudMediaPlayer = mView.getGosCloudMediaPlayer();
        // set the player's Callback
        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType type, long data, long flag) {
                if (mStopFlag) {
                    return;
                }
                dbg.D("timeline", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);
                switch (type) {
                    case AVRetPlayRecFinish:
                        dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag);
                        // Runs under the play-list lock so the index and the size match what the
                        // download callbacks see.
                        synchronized (mCloudPlayInfoPlayList) {
                            mCurrentPlayIndex++;
                            // While a request for more entries is pending, only the index
                            // advances; the rest of the handling is skipped.
                            if (mSearchingFlag) {
                                break;
                            }
                            int size = mCloudPlayInfoPlayList.size();
                            dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> size=" + size + " >>> mBackCurrentTimeFlag=" + mBackCurrentTimeFlag);
                            // In back-to-current mode no more entries are requested; once every
                            // entry has played (index equals size), the view goes back to the
                            // current time and the mode ends.
                            if (mBackCurrentTimeFlag) {
                                if (mCurrentPlayIndex == size) {
                                    dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> backToCurrentTime >>> mCurrentPlayIndex="
                                            + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
                                    mView.backToCurrentTime();
                                    mBackCurrentTimeFlag = false;
                                }
                                break;
                            }
                            dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag="
                                    + mSearchingFlag + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mNextDownloadIndex="
                                    + mNextDownloadIndex + " >>> size=" + size + " >>> Math.abs(size - mCurrentPlayIndex)=" + Math.abs(size - mCurrentPlayIndex));
                            // Prefetch happens when fewer than three clips remain and every entry
                            // is already downloaded. For example, with size 10, current index 8
                            // and next download 10, a request starts at the last entry's end time;
                            // mSearchingFlag blocks repeat requests until addPlayInfoList clears
                            // it.
                            if (!mSearchingFlag
                                    && Math.abs(size - mCurrentPlayIndex) < 3
                                    && mNextDownloadIndex >= size) {
                                mSearchingFlag = true;
                                long startTime = mCloudPlayInfoPlayList.get(size - 1).getEndTime();
                                mPresenter.getPlayFileList(ActionCode_Play, startTime, -1);
                            }
                        }
                        break;
                    case AVRetPlayRecTime:
                        // The first time event after startToPlay sends -1 to the timeline and
                        // moves the state to 0, so the next event anchors the timeline to the
                        // current clip.
                        if (mTimeLineMoveTime == -1) {
                            mView.drivenScrollToTimePosition(false, mTimeLineMoveTime);
                            mTimeLineMoveTime = 0;
                            break;
                        }
                        CloudPlayInfo cloudPlayInfo = null;
                        synchronized (mCloudPlayInfoPlayList) {
                            int size = mCloudPlayInfoPlayList.size();
                            dbg.D("timeline", "recCallBack >>> size =" + size + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex);
                            if (mCurrentPlayIndex < size) {
                                cloudPlayInfo = mCloudPlayInfoPlayList.get(mCurrentPlayIndex);
                                dbg.D("timeline", "recCallBack >>> cloudPlayInfo=" + cloudPlayInfo);
                            }
                        }
                        if (cloudPlayInfo != null) {
                            long startTime = cloudPlayInfo.getStartTime();
                            long endTime = cloudPlayInfo.getEndTime();
                            // A zero offset while unanchored shows the clip's start time and hides
                            // the loading indicator; seekTime is used only to decide whether to
                            // refresh the timeline a second time.
                            if ((int) data == 0 && mTimeLineMoveTime == 0) {
                                long seekTime = getSeekTo() - startTime;
                                mView.hideVideoLoadingProgress();
                                mView.drivenScrollToTimePosition(true, startTime);
                                if (seekTime == 0) {
                                    // seekTime为0时再刷新一次TimeLine
                                    mView.drivenScrollToTimePosition(false, startTime);
                                }
                                mTimeLineMoveTime = 0;
                                dbg.D("timeline", "recCallBack >>> seekTime=" + seekTime);
                                break;
                            }
                            dbg.D("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime);
                            // The first position is start plus offset, so start 1000 and data 4
                            // gives 1004. After that, each event adds one while the time stays
                            // inside [start, end]. Once the time leaves that range, it snaps to
                            // the start of the current clip.
                            if (mTimeLineMoveTime == 0) {
                                mTimeLineMoveTime = (int) data + startTime;
                            } else if (mTimeLineMoveTime >= startTime && mTimeLineMoveTime <= endTime) {
                                mTimeLineMoveTime++;
                            } else {
                                mTimeLineMoveTime = startTime;
                            }
                            dbg.D("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime
                                    + " date=" + DateUtils.dateToStr(new Date(mTimeLineMoveTime * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                            mView.drivenScrollToTimePosition(false, mTimeLineMoveTime);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 允许在播放完当前列表后返回到当前时间点
     */
    public void setCanBackCurrentTime() {
        mSearchingFlag = false;
        mBackCurrentTimeFlag = true;
        if (mCurrentPlayIndex == mCloudPlayInfoPlayList.size()) {
            dbg.D(Tag, "setCanBackCurrentTime >>> backToCurrentTime >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
            mView.backToCurrentTime();
            mBackCurrentTimeFlag = false;
        }
    }

    /**
     * 设置OSS客户端,并定时刷新OSS信息
     */
    public void setOssData(Context context, OssInfo ossInfo) {
        // Builds a client from the STS key, secret and token, with 10 s connection and socket
        // timeouts, at most 5 concurrent requests and 5 retries.
        OSSLog.disableLog();
        /**
         * 使用STS临时凭证
         */
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 10); // 连接超时
        conf.setSocketTimeout(1000 * 10); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(5); // 失败后最大重试次数
        setOSSClient(new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf));
        // Refreshes at five-sixths of the credential lifetime, so a 3600 s lifetime gives
        // 3,000,000 ms and new credentials are requested before the old ones expire; a zero
        // duration gives a zero period, which Timer.schedule rejects with
        // IllegalArgumentException.
        long periodTime = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
        // The previous refresh task is cancelled so that repeated calls do not stack up periodic
        // tasks on the shared timer.
        if (mOssInfoTask != null) {
            mOssInfoTask.cancel();
        }
        mOssInfoTask = new TimerTask() {
            @Override
            public void run() {
                mPresenter.getCloudOssInfo();
            }
        };
        mOssInfoTimer.schedule(mOssInfoTask, periodTime, periodTime);
    }

    /**
     * Synchronized so a client replaced here is seen by download threads that read it through
     * getOSSClient.
     */
    private synchronized void setOSSClient(OSS OSSClient) {
        this.mOSS = OSSClient;
    }

    public synchronized OSS getOSSClient() {
        return mOSS;
    }

    /**
     * Returns a URL presigned for 3600 seconds, or null when no client is set yet or signing
     * throws ClientException.
     */
    private String getCloudFileUrl(String mKey, String mBucket) {
        String url = null;
        OSS ossClient = getOSSClient();
        if (ossClient != null) {
            try {
                url = ossClient.presignConstrainedObjectURL(mBucket, mKey, 60 * 60L);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * 获取剪切列表
     */
    public void getCutPlayFileList(long indicateTime, long eventEndTime) {
        mPresenter.getPlayFileList(ActionCode_Cut, indicateTime, eventEndTime);
    }

    /**
     * Fills each entry's path and URL in place, then serializes the whole list with Gson; an empty
     * list gives an empty string.
     */
    public String getPlayInfo(List<CloudPlayInfo> list) {
        if (list.isEmpty()) {
            return "";
        }
        for (CloudPlayInfo cloudPlayInfo : list) {
            setPlayUrlAndPath(cloudPlayInfo, true);
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * 添加播放列表
     */
    public void addPlayInfoList(List<CloudPlayInfo> list, int actionCode, long startTime) {
        dbg.D(Tag, "addPlayInfoList >>> actionCode=" + actionCode);
        if (mStopFlag) {
            return;
        }
        if (list.isEmpty()) {
            dbg.D(Tag, "addPlayInfoList >>> cloudPlayInfoList.isEmpty() !!!!!!!!!!!!!!!!!!!!!");
        }
        if (actionCode == ActionCode_Seek) {
            long seekTo = getSeekTo();
            dbg.D(Tag, "addPlayInfoList >>> actionCode=" + actionCode + " >>> startTime=" + startTime + " >>> getSeekTo=" + seekTo);
            if (!list.isEmpty()) {
                // A seek reply is kept only if its start equals the current seek target, so
                // replies to older seeks are dropped; the seek list is replaced as a whole.
                if (startTime == seekTo) {
                    synchronized (mCloudPlayInfoSeekList) {
                        mCloudPlayInfoSeekList.clear();
                        mCloudPlayInfoSeekList.addAll(list);
                    }
                    startDownloadPreviewFile(PreDownloadFileSize);
                } else {
                    dbg.D(Tag, "addPlayInfoList >>> startTime !!!!!!!!!!!!!!!!!!= seekTo");
                }
            }
        } else if (actionCode == ActionCode_Play) {
            // Any play reply, even an empty one, clears the searching flag so that a later finish
            // event can ask again.
            mSearchingFlag = false;
            if (!list.isEmpty()) {
                boolean startDownload = false;
                synchronized (mCloudPlayInfoPlayList) {
                    // Checked before appending: if the downloader has run past the end, its chain
                    // has stopped and must be restarted. An index of -1 (stopped) fails this
                    // check, so no download restarts.
                    if (mNextDownloadIndex >= mCloudPlayInfoPlayList.size()) {
                        startDownload = true;
                    }
                    Collections.sort(list, new Comparator<CloudPlayInfo>() {
                        @Override
                        public int compare(CloudPlayInfo o1, CloudPlayInfo o2) {
                            return o1.getStartTime() > o2.getStartTime() ? 1 : o1.getStartTime() < o2.getStartTime() ? -1 : 0;
                        }
                    });
                    mCloudPlayInfoPlayList.addAll(list.size() > AddPlayFileMaxNum ? list.subList(0, AddPlayFileMaxNum) : list);
                }
                dbg.D(Tag, "addPlayInfoList >>> startDownload=" + startDownload);
                if (startDownload) {
                    startDownloadPlayFile();
                }
            }
        }
    }

    /**
     * 设置录像路径
     */
    private void setPlayUrlAndPath(CloudPlayInfo cloudPlayInfo, boolean setUrl) {
        // Cache files are named after the entry's start time, so two entries with the same start
        // time share one path.
        String savePath = mFileSavePath + File.separator + cloudPlayInfo.getStartTime();
        cloudPlayInfo.setFilePath(savePath);
        if (setUrl) {
            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
            cloudPlayInfo.setUrl(url);
        }
    }

    /**
     * Sets the path and URL on the given objects themselves and collects them into a new list.
     */
    private List<CloudPlayInfo> getDownloadCloudPlayInfoList(CloudPlayInfo... array) {
        List<CloudPlayInfo> downloadCloudPlayInfoList = new ArrayList<>();
        for (CloudPlayInfo cloudPlayInfo : array) {
            setPlayUrlAndPath(cloudPlayInfo, true);
            downloadCloudPlayInfoList.add(cloudPlayInfo);
        }
        return downloadCloudPlayInfoList;
    }

    private void startTask(Thread task) {
        ThreadManager.getSinglePool().execute(task);
    }

    /**
     * 下载预览数据,预览截图
     */
    private void startDownloadPreviewFile(int downloadFileSize) {
        if (mStopFlag) {
            return;
        }
        synchronized (mCloudPlayInfoSeekList) {
            // Copies the first min(n, size) seek entries under the lock; five results with n = 2
            // give the first two.
            CloudPlayInfo[] array = new CloudPlayInfo[Math.min(downloadFileSize, mCloudPlayInfoSeekList.size())];
            for (int i = 0; i < array.length; i++) {
                array[i] = mCloudPlayInfoSeekList.get(i);
            }
            mPreviewFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(array), new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean downloadResult, CloudPlayInfo cloudPlayInfo) {
                    if (downloadResult) {
                        long seekTo = getSeekTo();
                        dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath()
                                + " >>> seekTime=" + (seekTo - cloudPlayInfo.getStartTime()) + " >>> mPreviewImageSavePath=" + mPreviewImageSavePath);
                        // The frame is taken at seekTo minus the clip start, so a seek to 1010 in
                        // a clip starting at 1000 takes the frame at offset 10.
                        mPreviewGosCloudMediaPlayer.seekAndGetImage(cloudPlayInfo.getFilePath(), (int) (seekTo - cloudPlayInfo.getStartTime()), mPreviewImageSavePath);
                    }
                    return false;
                }
            });
            // Unlike play downloads, the preview task is started directly rather than through
            // ThreadManager.
            mPreviewFileDownloadTask.start();
        }
    }

    /**
     * 下载播放文件
     */
    private void startDownloadPlayFile() {
        if (mStopFlag) {
            return;
        }
        synchronized (mCloudPlayInfoPlayList) {
            dbg.D(Tag, "startDownloadPlayFile >>> mNextDownloadIndex=" + mNextDownloadIndex);
            // -1 means stopped; an index past the end waits until addPlayInfoList appends entries
            // and restarts the chain.
            if (mNextDownloadIndex == -1 || mNextDownloadIndex >= mCloudPlayInfoPlayList.size()) {
                return;
            }
            // The post-increment claims the entry before its download begins, so the next call in
            // the chain fetches the following entry.
            mPlayFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList.get(mNextDownloadIndex++))
                    , new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean downloadResult, CloudPlayInfo cloudPlayInfo) {
                    dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());
                    // mAddToPlayIndex advances only when playNext actually queues a file. The next
                    // download is chained whatever the result, so files download in list order,
                    // one at a time.
                    if (downloadResult
                            && CloudPlayController.this.playNext(mAddToPlayIndex, getSeekTo())) {
                        mAddToPlayIndex++;
                    }
                    startDownloadPlayFile();
                    return true;
                }
            });
            startTask(mPlayFileDownloadTask);
        }
    }

    /**
     * 停止下载预览数据
     */
    public void stopDownloadPreviewFile() {
        if (mPreviewFileDownloadTask != null) {
            mPreviewFileDownloadTask.stopThread();
        }
    }

    /**
     * 停止下载播放文件
     */
    public void stopDownloadPlayFile() {
        // Resetting all three indexes to -1 makes pending download callbacks, playNext and the
        // chain do nothing more.
        mNextDownloadIndex = -1;
        mAddToPlayIndex = -1;
        mCurrentPlayIndex = -1;
        if (mPlayFileDownloadTask != null) {
            mPlayFileDownloadTask.stopThread();
        }
    }

    /**
     * 跳转到对应的时间点
     */
    public void seekTo(long seekTo) {
        if (mStopFlag) {
            return;
        }
        // A seek cancels back-to-current mode and any preview download. It only searches; playback
        // changes only when startToPlay is called.
        mBackCurrentTimeFlag = false;
        stopDownloadPreviewFile();
        setSeekTo(seekTo);
        mPresenter.getPlayFileList(ActionCode_Seek, seekTo, seekTo + SeekSearchTimeDuration);
    }

    private synchronized void setSeekTo(long value) {
        mSeekTo = value;
    }

    private synchronized long getSeekTo() {
        return mSeekTo;
    }

    /**
     * 开始播放
     */
    public void startToPlay() {
        if (mStopFlag) {
            return;
        }
        // Downloads and the player are stopped before the lists and indexes are reset, so
        // callbacks from the old session find the -1 indexes.
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        mGosCloudMediaPlayer.stop();
        long seekTo = getSeekTo();
        if (seekTo == -1) {
            return;
        }
        // The only place that holds both list locks; it takes the seek list first, then the play
        // list.
        synchronized (mCloudPlayInfoSeekList) {
            synchronized (mCloudPlayInfoPlayList) {
                mCloudPlayInfoPlayList.clear();
                mCloudPlayInfoPlayList.addAll(mCloudPlayInfoSeekList);
            }
        }
        mSearchingFlag = false;
        mTimeLineMoveTime = -1;
        // With all indexes at 0, the first seek entry is downloaded first and started with the
        // seek offset in playNext.
        mNextDownloadIndex = 0;
        mAddToPlayIndex = 0;
        mCurrentPlayIndex = 0;
        startDownloadPlayFile();
    }

    /**
     * 加入播放器的任务
     */
    private boolean playNext(int addToPlayIndex, long seekTo) {
        boolean result = false;
        if (mStopFlag) {
            return result;
        }
        synchronized (mCloudPlayInfoPlayList) {
            dbg.D(Tag, "playNext >>> mStopFlag=" + mStopFlag + " >>> addToPlayIndex=" + addToPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
            if (addToPlayIndex >= mCloudPlayInfoPlayList.size() || addToPlayIndex == -1) {
                return result;
            }
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoPlayList.get(addToPlayIndex);
            File file = new File(cloudPlayInfo.getFilePath());
            dbg.D(Tag, "playNext >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> file.length=" + file.length());
            // Nothing is queued unless the downloaded file exists, and the caller then keeps
            // mAddToPlayIndex where it is.
            if (FileUtils.isFileExists(file)) {
                dbg.D(Tag, "playNext >>>cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> addToPlayIndex=" + addToPlayIndex);
                // Index 0 starts a new playback; later entries are appended to the player's queue.
                if (addToPlayIndex != 0) {
                    mGosCloudMediaPlayer.addPlayPath(cloudPlayInfo.getFilePath());
                } else {
                    mStartMoveTime = cloudPlayInfo.getStartTime();
                    // Offset into the first clip, for example a seek to 1003 in a clip starting at
                    // 1000 gives 3 and uses seekAndPlay. Offsets of 0 or less play from the start.
                    // Values outside 0 to 6 are only logged.
                    int shortSeekTo = (int) (seekTo - cloudPlayInfo.getStartTime());
                    dbg.D(Tag, "playNext >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" +
                            cloudPlayInfo.getEndTime() + " >>> seekTo=" + seekTo + " >>> shortSeekTo=" + shortSeekTo);
                    if (shortSeekTo < 0 || shortSeekTo > 6) {
                        dbg.D(Tag, "playNext >>> shortSeekTo is out of range !!!!!!!!!!!!!!");
                    }
                    if (shortSeekTo > 0) {
                        mGosCloudMediaPlayer.seekAndPlay(cloudPlayInfo.getFilePath(), shortSeekTo);
                    } else {
                        mGosCloudMediaPlayer.play(cloudPlayInfo.getFilePath());
                    }
                }
                result = true;
            }
        }
        return result;
    }


    /**
     * 截取云录像视频流的图片保存到指定的路径
     */
    public void saveCapture(String filePath) {
        // Takes the frame from the main player, not from the preview player.
        mGosCloudMediaPlayer.capture(filePath);
    }

    /**
     * 恢复Controller的运行
     */
    public void resumeController() {
        // Only clears the stop flag; downloads and playback resume only through a later seekTo and
        // startToPlay.
        mStopFlag = false;
    }

    public void stopController() {
        // The flag is set first so that callbacks arriving during the teardown return early.
        mStopFlag = true;
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        mGosCloudMediaPlayer.stop();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
    }

    /**
     * 停止并释放
     */
    public void destroyController() {
        // After the timer is cancelled, no credential refresh runs. The view, presenter and main
        // player are set to null at the end, so no method that uses them may be called afterwards.
        if (mOssInfoTimer != null) {
            mOssInfoTimer.cancel();
        }
        mStopFlag = true;
        mPreviewGosCloudMediaPlayer.release();
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        clearCache();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
        mGosCloudMediaPlayer = null;
        mPresenter = null;
        mView = null;
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deletes only the top-level files of the cache directory on the short pool; listFiles
        // returns null when the directory is missing, and that case is skipped.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                File[] fileArray = new File(mFileSavePath).listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    for (File file : fileArray) {
                        file.delete();
                    }
                }
            }
        });
    }


    /**
     * Forwards the pause state to whichever download tasks have been created so far.
     */
    public void setPause(boolean pause) {
        if (mPreviewFileDownloadTask != null) {
            mPreviewFileDownloadTask.setPause(pause);
        }
        if (mPlayFileDownloadTask != null) {
            mPlayFileDownloadTask.setPause(pause);
        }
    }
}
