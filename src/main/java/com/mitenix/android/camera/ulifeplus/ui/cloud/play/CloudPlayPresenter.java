/*
 * Drives a camera playback screen: live-view actions (snapshot, recording, audio, talk, device
 * switching) and back-play of recorded video from either cloud storage (mode 0) or the TF card
 * (mode 1). getBackPlayData picks the mode and starts a request chain. Cloud mode goes menu info,
 * then OSS info, then the day list. TF mode goes month files, then the day list, then paged record
 * and alarm lists. setSearchTime starts the event-list requests for the chosen day. Platform
 * results arrive through OnPlatformEvent and device results through onDevEvent, and each handler
 * drops results whose mode does not match mBackPlayMode. The event lists, the day list and the
 * search window are shared by these paths.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.data.DevModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.AlarmEvent;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.DayTime;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.OssInfo;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.QueryOrderResult;
import com.mitenix.android.camera.ulifeplus.entity.CloudPlayController;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.utils.NetUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CloudPlayPresenter extends BasePresenter<CloudPlayContract.View> implements CloudPlayContract.Presenter {

    /**
     * Response codes of a failed month-file query; onDevEvent's failure branch matches them to
     * choose between a toast, a no-video notice and a no-card notice.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    /**
     * Delay in milliseconds (3000 = 3 s) before dismissOrShowTimeControlView hides the time
     * control view in landscape.
     */
    static final int TimeControlViewDismissTime = 3000;

    /**
     * Also sent as the flag of getCloudSetMenuInfo; OnBackPlayPlatformEvent handles only menu-info
     * results whose flag equals this value, in both its success and failure branches.
     */
    private final String Tag = CloudPlayPresenter.class.getSimpleName();
    private final String Pattern_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd_HH-mm-ss";

    /**
     * Seconds value of the time-line indicator, written by handleEvent through setIndicateTime; it
     * is the TF playback start in playBackPlayVideo and the cut start in startSaveVideoPage.
     */
    private long mIndicateTime;
    /**
     * Chosen when a recording starts, so the stop branch of record can delete or media-scan the
     * same file.
     */
    private String recordPath;
    /**
     * TF card recordings for the searched day, filled page by page in onDevEvent and replaced
     * wholesale by refresh results.
     */
    private List<CameraEvent> mNormalEventList = new ArrayList<>();
    /**
     * TF card alarm events, built the same way as mNormalEventList and kept aligned with it by
     * alignList.
     */
    private List<CameraEvent> mAlarmEventList = new ArrayList<>();
    /**
     * Cloud alarm-video events, cleared before each full or incremental request and appended to by
     * the matching result.
     */
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    /**
     * Created by initMediaPlayerController when cloud mode starts; the cloud paths that read it
     * without a null check are reached after getBackPlayData(0) has run.
     */
    private CloudPlayController mCloudPlayController;
    /**
     * Rebuilt in place by getDayTimeList and ordered newest day first, so index i here is spinner
     * position i, which setSearchTime and checkTime rely on.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    /**
     * Days reported by the TF card, replaced on each month-file result and sorted newest first by
     * getDayTimeList.
     */
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    protected String mPreviewPath;
    /**
     * Start and end in seconds of the day chosen in setSearchTime; -1 until a day has been chosen.
     */
    private long mSearchStartTime = -1;
    private long mSearchEndTime = -1;
    /**
     * Shared formatter whose pattern is set again before each use: yyyy-MM-dd in getDayTimeList
     * and HH:mm:ss in handleEvent.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    /**
     * Set by setPause; while it is true, platform callbacks are dropped and the refresh and list
     * requests guarded by it are not sent.
     */
    private boolean mPauseFlag = false;
    /**
     * 回放模式：0 云录像，1 TF卡，-1 未设置
     */
    private int mBackPlayMode = -1;
    /**
     * Set to 2 when the user drags back to the current system time and to 3 when back-play starts;
     * showAndHideView receives the value after each change.
     */
    private int mCurrentPlayMode = 2;
    /**
     * 云录像
     */
    private CloudSetMenuInfo mCloudSetMenuInfo;
    /**
     * 云录像服务是否有效
     */
    protected boolean isCloudServiceValid = true;

    public boolean isVideoOpen = true;
    /**
     * Written by audio and speak so other code can read whether audio and talk are on.
     */
    public boolean isAudioStart;
    public boolean isTalk;

    /**
     * Set when a queryOrder result reports status "1"; this class does not clear it again.
     */
    protected boolean isPaymentSuccessful = false;

    protected boolean isOpenLiveStream = true;
    /**
     * 预览界面，没有TF卡的时候，是否需要提示：没有插入TF卡。然后推荐客户买套餐
     */
    protected boolean isOnlyOneBackPlayMode = false;
    /**
     * 跳转到云录像回放的时间戳
     */
    protected long mAutoBackPlayTime = -1;
    /**
     * 监控视频的个数
     */
    private int mNormalEventListSize = -1;
    /**
     * Records of this search left out for an empty start or end time; they count toward the total.
     */
    private int mNormalEventSkipped;
    /**
     * Alarm total reported by the empty page of getAllAlarmList; -1 until that page arrives, and
     * reset by getTFCardVideoList.
     */
    private int mAlarmEventListSize = -1;

    /**
     * 是否格式化过TF卡
     */
    protected boolean isTfCardFormatted = false;
    /**
     * TF卡回放，做Toast提示的标志
     */
    protected boolean isShowTFToast = false;
    /**
     * 这个控件代表的就是竖屏时的顶部的状态控制器，横屏时的TimeControlView的一部分
     * 到指定时间隐藏这个控件
     */
    private Runnable dismissTask;
    /**
     * Created on the first notice and then reused, so its confirm listener is attached only once.
     */
    protected Dialog mDialog;

    /**
     * End time of the last cloud alarm-video event received; a file-list page that ends later
     * makes the presenter fetch newer alarm videos.
     */
    private long mCloudLastAlarmVideoEventEndTime;

    /**
     * True while a failed file-list request has been sent again and its result is pending.
     */
    private boolean mPlayFileListRetried;

    /**
     * For a device-status notice, passes every listed device whose uid matches the current
     * device's to the view. Then it hands the result to the back-play handler.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        result.getResponseCode();
        if (PlatResult.PlatCmd.NotifyDeviceStatus == cmd) {
            Device perDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
            // Returning here also skips OnBackPlayPlatformEvent, so back-play results are not
            // handled while the current device id is unknown to DeviceManager.
            if (perDevice == null) return;
            List<Device> devList = DeviceManager.getInstance().getDeviceList();
            for (Device dev : devList) {
                if (dev.deviceUid == perDevice.deviceUid) {
                    mView.setDeviceOnline(dev);
                }
            }
        }
        // Reached for every command, not only status notices; the back-play handler filters by
        // mode and command itself.
        OnBackPlayPlatformEvent(result);
    }

    /**
     * Compares the device id in the activity intent with the current one. If they differ, the
     * presenter detaches and attaches again so its modules bind to the new device, and it returns
     * false. It returns true when only the view needs updating.
     */
    @Override
    public boolean resetDevice() {
        boolean isOnlyUpdateView = true;
        String deviceId = mActivity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.equals(deviceId, mDeviceId)) {
            this.detachView();
            this.attachView(mView, mActivity);
            isOnlyUpdateView = false;
        }
        return isOnlyUpdateView;
    }

    /**
     * Sends the view the device list, filtered, plus the current device.
     */
    @Override
    public void requestDeviceData() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        List<Device> devList = DeviceManager.getInstance().getDeviceList();
        // Filtering a copy keeps DeviceManager's own list unchanged when entries are removed.
        List<Device> filterDevList = new ArrayList<>(devList);
        Iterator<Device> it = filterDevList.iterator();
        while (it.hasNext()){
            Device dev=it.next();
            // An entry is kept only when its type is not 2, 3 or 4, the current device's type is
            // not 3, and the entry is online; every other entry is removed.
            if (dev.deviceType != 2 && dev.deviceType != 4 && dev.deviceType != 3 && device.deviceType != 3 && dev.isPlatDevOnline()) {
            } else {
                it.remove();
            }
        }
        mView.setDeviceList(filterDevList);
        mView.refreshDeviceData(device);
        mView.setDeviceData(device);
    }

    @Override
    public void refreshDeviceData() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mView.refreshDeviceData(device);
    }

    /**
     * Landscape shows the full-screen layout (false) and portrait the portrait layout (true);
     * other orientation values change nothing.
     */
    @Override
    public void handleScreenOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mView.showPortraitOrFullScreenView(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mView.showPortraitOrFullScreenView(true);
        }
    }

    /**
     * Four-screen mode locks the activity to sensor landscape; leaving it returns orientation
     * control to the sensor.
     */
    @Override
    public void isToFourScreen(boolean b) {
        if (b) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mView.showFourScreenView();
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mView.showSingleScreenView();
        }
    }

    /**
     * Only builds the snapshot path from the user and device; the view does the capture, and
     * saveCapture checks the file afterwards.
     */
    @Override
    public void capture() {
        String userName = UlifeplusApp.app.userInfo.userName;
        String picPath = FileUtils.getSnapshotPath(userName, mDeviceId);
        mView.showCaptureView(picPath);
    }

    @Override
    public void record(boolean b) {
        record(b, false);
    }

    /**
     * b is the current recording state. With b true the recording stops using the path from the
     * earlier start, and if the view reports failure the file is deleted. With b false a new path
     * is made and recording starts.
     */
    @Override
    public void record(boolean b, boolean unClick) {
        if (b) {
            boolean success = mView.showRecordView(false, recordPath, unClick);
            if (!success) {
                File file = new File(recordPath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            FileUtils.scanFile(mActivity, recordPath);
        } else {
            String userName = UlifeplusApp.app.userInfo.userName;
            recordPath = FileUtils.getRecordPath(userName, mDeviceId);
            mView.showRecordView(true, recordPath, unClick);
        }
    }

    @Override
    public void audio(boolean b) {
        isAudioStart = b;
        mView.showAudioView(b);
    }

    @Override
    public void speak(boolean b) {
        isTalk = b;
        mView.showSpeakView(b);
    }

    /**
     * Switches the presenter to another device. The old DevModule's callback is removed before the
     * new module registers, so TF results for the old device stop arriving here. An empty id
     * leaves mDevModule as the old, unregistered module.
     */
    @Override
    public void changeDev(String deviceid, boolean isCloudModeStatus) {
        mDeviceId = deviceid;
        Device dev = DeviceManager.getInstance().findDeviceById(deviceid);
        handleVideoPlayStatus(isCloudModeStatus);
        mView.refreshDeviceData(dev);
        if (mDevModule != null) {
            mDevModule.removeCallback();
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            mDevModule = new DevModule(mDeviceId);
            mDevModule.addCallback(this);
        }
    }

    @Override
    public void handleVideoPlayStatus(boolean isPlay) {
        mView.showPlayStateView(isPlay);
    }

    /**
     * Finishes the activity when the device is no longer known. Otherwise it refreshes the view
     * with the online state and runs the network check as if the connection had just changed.
     */
    @Override
    public void onResume() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            boolean isVideoOpen = true;
            mView.handleResumeView(device.isPlatDevOnline(), isVideoOpen);
            int netType = NetUtil.getNetWorkState(mActivity);
            onNetConnectChanged(netType);
        } else {
            mActivity.finish();
        }
    }

    /**
     * Acts only when the user_type integer resource is 1. State 0 shows the blocking notice
     * dialog, which is dismissed only by its confirm button, and any other state hides it if it is
     * showing.
     */
    @Override
    public void onNetConnectChanged(int state) {
        if (mActivity.getResources().getInteger(R.integer.user_type) == 1) {
            if (state == 0) {
                if (mDialog == null) {
                    mDialog = new Dialog(mActivity, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    });
                }
                mDialog.show();
            } else {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    /**
     * The preview path is computed on the first call and reused after that. Mode 0 builds a new
     * play controller and starts the menu-info chain, mode 1 starts the month-file query, and any
     * other value is only stored.
     */
    @Override
    public void getBackPlayData(int backPlayMode) {
        dbg.D(Tag, "getBackPlayData >>> BackPlayMode=" + backPlayMode);
        if (TextUtils.isEmpty(mPreviewPath)) {
            mPreviewPath = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId) + File.separator + "preview.jpg";
        }
        setBackPlayMode(backPlayMode);
        if (backPlayMode == 0) {
            initMediaPlayerController();
            getCloudSetMenuInfo();
        }
        else if (backPlayMode == 1) {
            getTFCardVideoDateList();
        }
    }

    @Override
    public int getBackPlayMode() {
        return mBackPlayMode;
    }

    @Override
    public void setBackPlayMode(int BackPlayMode) {
        this.mBackPlayMode = BackPlayMode;
    }

    @Override
    public int getCurrentPlayMode() {
        return mCurrentPlayMode;
    }

    @Override
    public void setCurrentPlayMode(int CurrentPlayMode) {
        this.mCurrentPlayMode = CurrentPlayMode;
    }

    /**
     * 云录像模块，需要处理且不需要加入Loading的 回调处理
     */
    private void OnBackPlayPlatformEvent(PlatResult result) {
        if (mPauseFlag || mView == null || getBackPlayMode() != 0) {
            return;
        }
        dbg.D(Tag, "OnPlatformEvent >>> platResult.getResponseCode()=" + result.getResponseCode());
        if (result.getResponseCode() == 0) {
            if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
                GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) result;
                if (getCloudSetMenuInfoResult.getFlag().equals(Tag)) {
                    mCloudSetMenuInfo = getCloudSetMenuInfoResult.getData();
                    // Menu info counts as usable only with a positive date life and non-empty
                    // start and expiry times; otherwise an error toast is shown and the chain
                    // stops here.
                    if (mCloudSetMenuInfo != null && mCloudSetMenuInfo.getDateLife() > 0 && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                        dbg.D(Tag, "OnPlatformEvent >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
                        long currentTimeStamp = mCloudSetMenuInfo.getTimeStamp();
                        if (currentTimeStamp >= mCloudSetMenuInfo.getServiceInvalidTime()) {

                        }
                        // The OSS request is sent only after mCloudSetMenuInfo is set, because the
                        // OSS branch drops results while it is null.
                        getCloudOssInfo();
                    } else {
                        showToast(mActivity.getString(R.string.error_code_80001));
                        dismissLoading();
                    }
                }

            } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
                dbg.D(Tag, "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
                // An OSS result that arrives before menu info is ignored, and loading stays on
                // until another result dismisses it.
                if (mCloudSetMenuInfo != null) {
                    GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) result;
                    OssInfo ossInfo = getCloudOssInfoResult.getData();
                    if (ossInfo != null) {
                        dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                        // Checked before setOssData, so the day list and spinner are built only
                        // for the controller's first OSS data; later OSS results only update the
                        // controller.
                        boolean init = mCloudPlayController.getOSSClient() == null;
                        mCloudPlayController.setOssData(mActivity.getApplicationContext(), ossInfo);
                        if (init) {
                            setSpinnerAdapter(getDayTimeList(System.currentTimeMillis() / 1000L));
                        }
                    } else {
                        showToast(mActivity.getString(R.string.request_failed));
                    }

                    dismissLoading();
                }
            } else if (result.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
                // Full list for the search window; mAlarmVideoEventList was cleared in
                // getCloudAlarmVideoList, so the view gets exactly this response.
                GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = (GetCloudAlarmVideoListResult) result;
                mAlarmVideoEventList.addAll(getCloudAlarmVideoListResult.getData());
                mView.setEventList(mAlarmVideoEventList, null);
                if (!mAlarmVideoEventList.isEmpty()) {
                    // Uses the last entry in received order as the newest end time.
                    mCloudLastAlarmVideoEventEndTime = mAlarmVideoEventList.get(mAlarmVideoEventList.size() - 1).getEndTime();
                }

                dbg.D(Tag, "OnPlatformEvent >>> mBackPlayDateList.size()=" + mBackPlayDateList.size() + " >>> mNormalEventList.size()=" + mNormalEventList.size() + " >>> mAlarmEventList.size()=" + mAlarmEventList.size());

                dismissLoading();
            } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {
                GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = (GetCloudAlarmVideoListResult) result;
                mAlarmVideoEventList.addAll(getCloudAlarmVideoListResult.getData());
                mView.refreshLastEventList(mAlarmVideoEventList, null);
                if (!mAlarmVideoEventList.isEmpty()) {
                    mCloudLastAlarmVideoEventEndTime = mAlarmVideoEventList.get(mAlarmVideoEventList.size() - 1).getEndTime();
                }
            } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
                GetCloudPlayFileListResult getCloudPlayFileListResult = (GetCloudPlayFileListResult) result;
                List<CloudPlayInfo> cloudPlayInfoList = getCloudPlayFileListResult.getData();
                // A success ends any pending retry, so the next failure of a file-list request may
                // be retried again.
                mPlayFileListRetried = false;

                if (getCloudPlayFileListResult.getActionCode() == 2) {
                    dismissLoading();
                    // An empty string from the controller means no usable file covers the cut
                    // range, and a toast is shown instead of the save page.
                    String infoList = mCloudPlayController.getPlayInfo(cloudPlayInfoList);
                    if (!TextUtils.isEmpty(infoList)) {
                        SaveVideoActivityCM.startActivity(mActivity, mDeviceId, getBackPlayMode(), getCloudPlayFileListResult.getStartTime(), 0, getCloudPlayFileListResult.getEndTime(), infoList);
                    } else {
                        showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                    }
                } else {
                    if (cloudPlayInfoList.isEmpty() && getCloudPlayFileListResult.getActionCode() == 1) {
                        mCloudPlayController.setCanBackCurrentTime();
                    } else {
                        dbg.D(Tag, "OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
                        // When the newest file ends after the last known alarm-video end, newer
                        // alarm videos are fetched from the view's last normal event start. For
                        // example, a file ending at 5000 after an alarm end of 4800 sends that
                        // request.
                        if (!cloudPlayInfoList.isEmpty() && cloudPlayInfoList.get(cloudPlayInfoList.size() - 1).getEndTime() > mCloudLastAlarmVideoEventEndTime) {
                            getLastCloudAlarmVideoList(mView.getLastNormalEventStartTime());
                        }
                        mCloudPlayController.addPlayInfoList(cloudPlayInfoList, getCloudPlayFileListResult.getActionCode(), getCloudPlayFileListResult.getStartTime());
                    }
                }
            } else if (result.getPlatCmd() == PlatResult.PlatCmd.queryOrder) {
                QueryOrderResult queryOrderResult = (QueryOrderResult) result;
                // Compared as "1".equals so a null status counts as not paid.
                if ("1".equals(queryOrderResult.status)) {
                    isPaymentSuccessful = true;
                }
            }
        } else {
            // Failure branch: each handled command ends the loading state; menu-info failures may
            // also mark cloud service invalid.
            if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
                dismissLoading();
            } else if (result.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList ||
                    result.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {
                dismissLoading();
            } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
                dismissLoading();
                GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) result;
                if (getCloudSetMenuInfoResult.getFlag().equals(Tag)) {
                    // Codes other than 1200 and 1204 return here and leave isCloudServiceValid
                    // unchanged.
                    if (result.getResponseCode() == 1200) {//云录像使用期限结束
                        if (isOnlyOneBackPlayMode) {
                            mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                        }
                    } else if (result.getResponseCode() == 1204) {//云录像无权使用，未订购，或者未开通套餐
                        if (isOnlyOneBackPlayMode) {
                            mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                        }
                    } else {
                        return;
                    }
                    // After an expired or missing service, a single-mode screen with no pending
                    // auto back-play time shows the cloud ad. Every other case switches the view
                    // to TF mode (1).
                    isCloudServiceValid = false;
                    if (isOnlyOneBackPlayMode && mAutoBackPlayTime == -1) {
                        mView.showCloudAdView();
                    } else {
                        mView.setBackPlayMode(1);
                    }
                }

            } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
                dismissLoading();
                GetCloudPlayFileListResult getCloudPlayFileListResult = (GetCloudPlayFileListResult) result;
                // Failed file-list requests other than action code 2 are sent again once with the
                // same arguments.
                if (getCloudPlayFileListResult.getActionCode() != 2 && !mPlayFileListRetried) {
                    mPlayFileListRetried = true;
                    getPlayFileList(getCloudPlayFileListResult.getActionCode(), getCloudPlayFileListResult.getStartTime(), getCloudPlayFileListResult.getEndTime());
                } else {
                    // Reached after a retried request fails again or a cut request fails; clearing
                    // the flag lets a later failure be retried once more.
                    mPlayFileListRetried = false;
                }
            }
        }
    }

    /**
     * TF卡模块，需要处理且不需要加入Loading的 回调处理
     */
    @Override
    public void onDevEvent(String deviceUId, DevResult devResult) {
        if (mView == null || getBackPlayMode() != 1) {
            return;
        }
        dbg.D(Tag, "onDevEvent >>> devResult.getResponseCode()=" + devResult.getResponseCode());
        dbg.D(Tag, "onDevEvent >>> devResult.toString()=" + devResult.toString());
        if (devResult.getResponseCode() == 0) {
            if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                dismissLoading();
                GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) devResult;
                FileForMonth fileForMonth = getFileForMonthResult.getFileForMonth();
                // A null month result leaves mForMonthList empty, so the day list then holds only
                // today.
                List<FileForMonth.ForMonth> tempForMonthList = fileForMonth != null ? fileForMonth.mothFile : null;

                mForMonthList.clear();
                if (tempForMonthList != null && !tempForMonthList.isEmpty()) {
                    mForMonthList.addAll(tempForMonthList);
                }
                setSpinnerAdapter(getDayTimeList(System.currentTimeMillis() / 1000L));
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                GetAllRecordListResult getAllRecordListResult = (GetAllRecordListResult) devResult;
                List<StRecordInfo> recordInfoList = getAllRecordListResult.getRecordInfoList();
                // TF records arrive in pages. A page with no records carries the total count
                // instead, and only once that total is known and the records received (kept, or
                // skipped for an empty time) number it does the alarm list request start.
                if (recordInfoList.isEmpty()) {
                    mNormalEventListSize = getAllRecordListResult.getTotalSize();
                    dbg.D(Tag, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + mNormalEventListSize);
                } else {
                    for (StRecordInfo stRecordInfo : recordInfoList) {
                        if (!TextUtils.isEmpty(stRecordInfo.startTimeStamp) && !TextUtils.isEmpty(stRecordInfo.endTimeStamp)) {
                            // A record is kept only when both timestamps are non-empty; the
                            // skipped count still counts toward the total. For example, with a
                            // total of 3 and a page of 3 where one record has an empty start, the
                            // list holds 2, the skipped count is 1, and 2 + 1 = 3 starts the alarm
                            // request.
                            mNormalEventList.add(new NormalVideoEvent(Long.parseLong(stRecordInfo.startTimeStamp), Long.parseLong(stRecordInfo.endTimeStamp)));
                        } else {
                            mNormalEventSkipped++;
                        }
                    }
                }
                dbg.D(Tag, "onDevEvent >>> getAllRecordList >>> mNormalEventList.size()=" + mNormalEventList.size());
                // The check runs after every page, so it works whether the total arrives before or
                // after the records.
                if (mNormalEventListSize != -1 && mNormalEventList.size() + mNormalEventSkipped == mNormalEventListSize) {
                    getTFCardAlarmList();
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                // Alarm pages follow the same total-then-count rule as records, without skipping.
                GetAllAlarmListResult getAllAlarmListResult = (GetAllAlarmListResult) devResult;
                List<StRecordInfo> recordInfoList = getAllAlarmListResult.getRecordInfoList();
                if (recordInfoList.isEmpty()) {
                    mAlarmEventListSize = getAllAlarmListResult.getTotalSize();
                    dbg.D(Tag, "onDevEvent >>> getAllAlarmList >>> mAlarmEventListSize=" + mAlarmEventListSize);
                } else {
                    for (StRecordInfo stRecordInfo : recordInfoList) {
                        mAlarmEventList.add(new AlarmEvent(Long.parseLong(stRecordInfo.startTimeStamp), Long.parseLong(stRecordInfo.endTimeStamp), stRecordInfo.alarmType, ""));
                    }
                }
                dbg.D(Tag, "onDevEvent >>> getAllAlarmList >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                if (mAlarmEventListSize != -1 && mAlarmEventList.size() == mAlarmEventListSize) {
                    dbg.D(Tag, "onDevEvent >>> setEventList >>> mNormalEventList.size()=" + mNormalEventList.size() + " >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                    // When alarms reach past the last recording, the lists are still shown as they
                    // are, and a refresh of recordings from the view's last normal event start
                    // follows.
                    boolean isAlign = alignList();
                    mView.setEventList(mNormalEventList, mAlarmEventList);
                    dismissLoading();
                    if (!isAlign) {
                        getLastTFCardVideoList(mView.getLastNormalEventStartTime());
                    }
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {
                // Refresh results replace the whole normal list, and alarms since the view's last
                // alarm end are requested next.
                mNormalEventList.clear();
                GetRefreshRecordListResult getRefreshRecordListResult = (GetRefreshRecordListResult) devResult;
                List<StRecordInfo> recordInfoList = getRefreshRecordListResult.getRecordInfoList();
                for (StRecordInfo stRecordInfo : recordInfoList) {
                    mNormalEventList.add(new NormalVideoEvent(Long.parseLong(stRecordInfo.startTimeStamp), Long.parseLong(stRecordInfo.endTimeStamp)));
                }
                dbg.D(Tag, "onDevEvent >>> getRefreshRecordList >>> mNormalEventList.size()=" + mNormalEventList.size());
                getLastTFCardAlarmList(mView.getLastAlarmEventEndTime());
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {
                mAlarmEventList.clear();
                GetRefreshAlarmRecordListResult getRefreshAlarmRecordListResult = (GetRefreshAlarmRecordListResult) devResult;
                List<StRecordInfo> recordInfoList = getRefreshAlarmRecordListResult.getRecordInfoList();
                for (StRecordInfo stRecordInfo : recordInfoList) {
                    mAlarmEventList.add(new AlarmEvent(Long.parseLong(stRecordInfo.startTimeStamp), Long.parseLong(stRecordInfo.endTimeStamp), stRecordInfo.alarmType, ""));
                }
                dbg.D(Tag, "onDevEvent >>> getRefreshAlarmRecordList >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                // The refresh of records and alarms repeats until alignList returns true, or until
                // getLastTFCardVideoList's guard (paused, or a non-positive time) stops it.
                if (alignList()) {
                    mView.refreshLastEventList(mNormalEventList, mAlarmEventList);
                } else {
                    getLastTFCardVideoList(mView.getLastNormalEventStartTime());//内嵌循环
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
                SetLocalStoreCfgResult setLocalStoreCfgResult = (SetLocalStoreCfgResult) devResult;
                dbg.D(Tag, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + setLocalStoreCfgResult.toString());
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshOldestTime) {
                GetRefreshOldestTimeResult getRefreshOldestTimeResult = (GetRefreshOldestTimeResult) devResult;
                // The oldest time arrives as a string and is parsed to a long before reaching the
                // view.
                long oldestEventTime = Long.parseLong(getRefreshOldestTimeResult.getTime());
                dbg.D(Tag, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestEventTime);
                mView.refreshOldestEvent(oldestEventTime);
            } else if (devResult.getDevCmd() == DevResult.DevCmd.formatDevSdCard) {
                // This class sets the format flag here and does not clear it.
                isTfCardFormatted = true;
            }
        } else {
            if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                dismissLoading();
                switch (devResult.getResponseCode()) {
                    case GET_FILE_LIST_FAILED_RESP_CODE:
                        // Each notice appears only when a TF toast was requested or TF is the only
                        // mode; the switch does nothing for other codes.
                        if (isShowTFToast || isOnlyOneBackPlayMode) {
                            showToast(devResult.toString());
                        }
                        break;
                    case FILE_LIST_IS_EMPTY_RESP_CODE:
                        if (isShowTFToast || isOnlyOneBackPlayMode) {
                            mView.noTfCardNotice(R.string.no_video_data);
                        }
                        break;
                    case HAS_NO_TF_CARD_RESP_CODE:
                        if (isShowTFToast || isOnlyOneBackPlayMode) {
                            mView.noTfCardNotice(R.string.TF_card_is_not_inserted);
                        }
                        break;
                }
                // Clearing these means a later failure stays silent and any pending auto back-play
                // time is dropped.
                isShowTFToast = false;
                mAutoBackPlayTime = -1;
                // When both modes are offered, the screen falls back to cloud mode if the service
                // is still valid, or to the cloud ad if it is not.
                if (!isOnlyOneBackPlayMode) {
                    if (isCloudServiceValid) {
                        mView.setBackPlayMode(0);
                    } else {
                        mView.showCloudAdView();
                    }
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                // A failed page of the record or alarm list only ends the loading state and leaves
                // the lists as far as they were filled.
                dismissLoading();
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                dismissLoading();
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {

            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {

            }
        }
    }

    /**
     * 对齐刷新List的时域，具体的视图刷新在UI层
     */
    private boolean alignList() {
        if (mNormalEventList.isEmpty()) {
            mAlarmEventList.clear();
        } else if (!mNormalEventList.isEmpty() && !mAlarmEventList.isEmpty()) {
            Utils.sortCameraEvent(mNormalEventList);
            Utils.sortCameraEvent(mAlarmEventList);
            CameraEvent lastVideoEvent = mNormalEventList.get(mNormalEventList.size() - 1);
            CameraEvent lastAlarmEvent = mAlarmEventList.get(mAlarmEventList.size() - 1);
            if (lastVideoEvent.getEndTime() < lastAlarmEvent.getEndTime()) {
                dbg.D(Tag, "alignList >>> lastVideoEvent=" + lastVideoEvent + " >>> lastAlarmEvent=" + lastAlarmEvent);
                return false;
            }
        }
        return true;
    }

    /**
     * Needs a non-empty day list; its last entry is the oldest day in both modes. An auto
     * back-play time earlier than that day's start is dropped with an expired-file toast.
     */
    private void setSpinnerAdapter(List<DayTime> backPlayDateList) {
        if (mAutoBackPlayTime != -1 && mAutoBackPlayTime < backPlayDateList.get(backPlayDateList.size() - 1).getStartTime()) {
            mAutoBackPlayTime = -1;
            showToast(mActivity.getString(R.string.the_video_file_has_expired));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.layout_spinner_drop_down);
        adapter.addAll(getDateList(backPlayDateList));
        mView.setDayTimeList(adapter);
    }

    /**
     * Keeps the order of the DayTime list, so spinner position i matches mBackPlayDateList index
     * i.
     */
    private List<String> getDateList(List<DayTime> backPlayDateList) {
        List<String> dayList = new ArrayList<>();
        for (DayTime dayTime : backPlayDateList) {
            dayList.add(dayTime.getFormatTime());
        }
        return dayList;
    }

    /**
     * Refills and returns the shared mBackPlayDateList, newest day first, with times in seconds.
     * Cloud mode covers the days from the service start day to today. TF mode uses the days the
     * card reported and puts today first when no reported day ends after currentSecond.
     */
    private List<DayTime> getDayTimeList(long currentSecond) {
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        if (getBackPlayMode() == 0) {
            dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
            // Formatting to yyyy-MM-dd and parsing back truncates a time to the start of its day,
            // and the division by 1000 turns milliseconds into seconds.
            long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentSecond * 1000L))) / 1000L;
            long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000L;
            dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
            dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
            // Inclusive day count. For example, with the service starting two days before today,
            // 172800 / 3600 / 24 + 1 = 3.
            int days = (int) (currentDayStartTime - serviceDayStartTime) / 3600 / 24 + 1;
            dbg.D(Tag, "getDayTimeList >>> days=" + days);
            dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
            // The count is capped at date life + 1. With 3 days and a date life of 7, min(3, 8) =
            // 3 gives today, yesterday and the day before, at index 0, 1 and 2.
            for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
                long mStartTime = currentDayStartTime - i * 24 * 3600;
                long mEndTime = mStartTime + 24 * 3600;
                mBackPlayDateList.add(new DayTime(mStartTime, mEndTime, mSimpleDateFormat.format(mStartTime * 1000L)));
            }
        } else if (getBackPlayMode() == 1) {
            boolean isNeedToday = true;
            if (!mForMonthList.isEmpty()) {
                // Sorts by monthTime parsed as a number, largest first; for yyyyMMdd strings this
                // puts the newest day first.
                Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                    @Override
                    public int compare(FileForMonth.ForMonth forMonth1, FileForMonth.ForMonth forMonth2) {
                        long monthTime1 = Long.parseLong(forMonth1.monthTime);
                        long monthTime2 = Long.parseLong(forMonth2.monthTime);
                        if (monthTime1 < monthTime2) {
                            return 1;
                        } else if (monthTime1 > monthTime2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                for (FileForMonth.ForMonth forMonth : mForMonthList) {
                    long mStartTime = DateUtils.stringToTime("yyyyMMdd", forMonth.monthTime) / 1000L;
                    long mEndTime = mStartTime + 24 * 3600;
                    mBackPlayDateList.add(new DayTime(mStartTime, mEndTime, mSimpleDateFormat.format(mStartTime * 1000L)));
                    // Any reported day ending after currentSecond already covers today, so today
                    // is not added again.
                    if (mEndTime > currentSecond) {
                        isNeedToday = false;
                    }
                }
            }
            if (isNeedToday) {
                long mStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentSecond * 1000L))) / 1000L;
                long mEndTime = mStartTime + 24 * 3600;
                // Inserted at index 0 to keep the newest-first order.
                mBackPlayDateList.add(0, new DayTime(mStartTime, mEndTime, mSimpleDateFormat.format(mStartTime * 1000L)));
            }
        }

        return mBackPlayDateList;
    }


    /**
     * The old controller is stopped before it is replaced, so two controllers do not play at once.
     */
    @Override
    public void initMediaPlayerController() {
        if (mCloudPlayController != null){
            mCloudPlayController.stopController();
        }
        mCloudPlayController = new CloudPlayController(this, mView, FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId), mPreviewPath);
    }

    /**
     * Positions outside the day list are ignored. Otherwise it stores the day's window, draws the
     * time line for it, and requests that day's events for the current mode.
     */
    @Override
    public void setSearchTime(int position) {
        if (mBackPlayDateList.isEmpty() || position < 0 || position >= mBackPlayDateList.size()) {
            return;
        }
        mSearchStartTime = mBackPlayDateList.get(position).getStartTime();
        mSearchEndTime = mBackPlayDateList.get(position).getEndTime();
        dbg.D(Tag, "setSearchTime >>> mSearchStartTime=" + mSearchStartTime + " >>> mSearchEndTime=" + mSearchEndTime);

        mView.showTimeLine(mSearchStartTime, mSearchEndTime);
        if (getBackPlayMode() == 0) {
            getCloudAlarmVideoList();
        } else if (getBackPlayMode() == 1) {
            getTFCardVideoList();
        }
    }

    /**
     * Sets the service flag back to valid before each request, so only a fresh 1200 or 1204
     * failure marks it invalid.
     */
    @Override
    public void getCloudSetMenuInfo() {
        dbg.D(Tag, "getCloudSetMenuInfo");
        showLoaing();
        isCloudServiceValid = true;
        mPlatModule.getCloudSetMenuInfo(mDeviceId, Tag);
    }

    @Override
    public void getCloudOssInfo() {
        mPlatModule.getCloudOssInfo(mDeviceId);
    }

    /**
     * Restarts the view's time refresh and shows loading, then asks for all alarm videos in the
     * search window unless paused.
     */
    @Override
    public void getCloudAlarmVideoList() {
        mView.restartTimeRefresh();
        showLoaing();
        if (!mPauseFlag) {
            mAlarmVideoEventList.clear();
            mPlatModule.getAllCloudAlarmVideoList(mDeviceId, mSearchStartTime, mSearchEndTime);
        }
    }

    /**
     * 获取下一次的云录像列表
     */
    @Override
    public void getLastCloudAlarmVideoList(long lastAlarmVideoEventStartTime) {
        if (!mPauseFlag && lastAlarmVideoEventStartTime > 0L) {
            mAlarmVideoEventList.clear();
            mPlatModule.getCloudAlarmVideoList(mDeviceId, lastAlarmVideoEventStartTime, System.currentTimeMillis() / 1000L + 3600);
        }
    }

    @Override
    public void getTFCardVideoDateList() {
        showLoaing();
        mDevModule.getFileForMonth(0);
    }

    /**
     * The counters and lists are reset before the first page is requested, because onDevEvent
     * compares running counts with totals to decide when each stage is done.
     */
    @Override
    public void getTFCardVideoList() {
        mView.restartTimeRefresh();
        showLoaing();
        mNormalEventListSize = -1;
        mAlarmEventListSize = -1;
        mNormalEventSkipped = 0;
        mNormalEventList.clear();
        mAlarmEventList.clear();
        mDevModule.getAllRecordList(String.valueOf(mSearchStartTime), String.valueOf(mSearchEndTime));
    }

    @Override
    public void getTFCardAlarmList() {
        dbg.D(Tag, "getTFCardAlarmList");
        mDevModule.getAllAlarmList(String.valueOf(mSearchStartTime), String.valueOf(mSearchEndTime));
    }

    /**
     * Both lists are cleared because the refresh results replace them; the time is sent to the
     * device as a decimal string.
     */
    @Override
    public void getLastTFCardVideoList(long timeDiff) {
        if (!mPauseFlag && timeDiff > 0) {
            mNormalEventList.clear();
            mAlarmEventList.clear();
            mDevModule.getRefreshRecordList(String.valueOf(timeDiff));
        }
    }

    @Override
    public void getLastTFCardAlarmList(long timeDiff) {
        if (!mPauseFlag && timeDiff > 0) {
            mDevModule.getRefreshAlarmRecordList(String.valueOf(timeDiff));
        }
    }

    @Override
    public void getOldestTFCardVideoTime() {
        if (!mPauseFlag) {
            mDevModule.getRefreshOldestTime();
        }
    }

    /**
     * Action code 1, or an end of -1, uses the after-time query with 10 as its last argument;
     * every other request asks for the closed range.
     */
    @Override
    public void getPlayFileList(int actionCode, long startTime, long endTime) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + startTime + " >>> endTime=" + endTime);
        if (actionCode == 1 || endTime == -1) {
            mPlatModule.getPlayFileListAfterTime(mDeviceId, actionCode, startTime, 10);
        } else {
            mPlatModule.getPlayFileList(mDeviceId, actionCode, startTime, endTime);
        }
    }

    /**
     * Stores the indicator time on every call. A user drag to the current system time switches to
     * play mode 2 and hides the preview. A user drag to a past time with an event shows an
     * HH:mm:ss preview with an alarm icon and loads the preview image; without an event it shows a
     * no-video toast and hides the preview.
     */
    @Override
    public void handleEvent(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
        if (mView==null)return;
        if (fromUser && isSystemCurrentTime && getCurrentPlayMode() != 2) {
            setCurrentPlayMode(2);
            mView.showAndHideView(getCurrentPlayMode());
        }
        setIndicateTime(currentIndicateTime);
        dbg.D(Tag, "handleEvent >>> fromUser=" + fromUser + " isSystemCurrentTime=" + isSystemCurrentTime + " position=" + position + " currentIndicateTime=" + currentIndicateTime + " scaleStartTime=" + scaleStartTime + " longScaleTimeDuration=" + longScaleTimeDuration);
        if (!isSystemCurrentTime && fromUser) {
            if (normalCameraEvent != null) {
                dbg.D(Tag, "handleEvent >>> " + normalCameraEvent.toString());
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                String time = mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L));

                Drawable drawable = null;
                // Cloud mode takes the icon from the normal event's type, while TF mode takes it
                // from the alarm event, cast to AlarmEvent.
                if (getBackPlayMode() == 0 && normalCameraEvent != null) {
                    drawable = getAlarmDrawable(normalCameraEvent.getEventType());
                } else if (getBackPlayMode() == 1 && alarmCameraEvent != null) {
                    AlarmEvent tAlarmCameraEvent = (AlarmEvent) alarmCameraEvent;
                    drawable = getAlarmDrawable(tAlarmCameraEvent.getEventType());
                }
                mView.showPreview(time, drawable);
                getPreviewImage(currentIndicateTime);
            } else {
                showToast(mActivity.getString(R.string.no_video_data));
                mView.hidePreview();
            }
        } else if (isSystemCurrentTime && fromUser) {
            mView.hidePreview();
        }
    }

    /**
     * Maps Temp, Sound and Motion to their icons and returns null for any other type, so no icon
     * is shown.
     */
    private Drawable getAlarmDrawable(EventType eventType) {
        int imageID = -1;
        switch (eventType) {
            case Temp:
                imageID = R.drawable.ic_cloud_alarm_temp;
                break;
            case Sound:
                imageID = R.drawable.ic_cloud_alarm_sound;
                break;
            case Motion:
                imageID = R.drawable.ic_cloud_alarm_motion;
                break;
        }
        return imageID != -1 ? mActivity.getResources().getDrawable(imageID) : null;
    }

    /**
     * Cloud mode resumes the controller and seeks it to the given second. TF mode points the view
     * at the preview file and sends setLocalStoreCfg with third argument 0, where
     * playBackPlayVideo sends 1.
     */
    protected void getPreviewImage(long second) {
        if (getBackPlayMode() == 0) {
            mCloudPlayController.resumeController();
            mCloudPlayController.seekTo(second);
        } else if (getBackPlayMode() == 1) {
            mView.setTfPreviewPath(mPreviewPath);
            mDevModule.setLocalStoreCfg(0, (int) second, 0, 0);
        }
    }

    /**
     * Switches to play mode 3 if needed, then starts cloud playback through the controller, or TF
     * playback from the indicator time.
     */
    @Override
    public void playBackPlayVideo() {
        if (getCurrentPlayMode() != 3) {
            setCurrentPlayMode(3);
            mView.showAndHideView(getCurrentPlayMode());
        }
        if (getBackPlayMode() == 0) {
            if (mCloudPlayController != null) {
                mCloudPlayController.startToPlay();
            }
        } else if (getBackPlayMode() == 1) {
            mDevModule.setLocalStoreCfg(0, (int) getIndicateTime(), 1, 0);
        }
    }

    @Override
    public void setIndicateTime(long indicateTime) {
        dbg.D(Tag, "setIndicateTime >>> indicateTime=" + indicateTime);
        mIndicateTime = indicateTime;
    }

    /**
     * Returns true when the selected day changes or a day is added while on live time. Live time
     * at or past the end rebuilds the list from the next second. A past time past the newest day's
     * end adds a day but returns false. Otherwise the day containing the time is found; if it is
     * not the selected one, the view selects it.
     */
    @Override
    public boolean checkTime(boolean isCurrentTime, long currentIndicateTime, long endTime, int selectedDayNum) {
        if (mView == null) return false;
        dbg.D(Tag, "checkTime >>> isCurrentTime=" + isCurrentTime + " >>> currentIndicateTime=" + currentIndicateTime + " >>> endTime=" + endTime + " >>> selectedDayNum=" + selectedDayNum);
        if (isCurrentTime && currentIndicateTime >= endTime) {
            mView.addOneDay(getDateList(getDayTimeList(currentIndicateTime + 1)), true);
            return true;
        } else if (!isCurrentTime) {
            if (currentIndicateTime >= endTime && selectedDayNum == 0) {
                mView.addOneDay(getDateList(getDayTimeList(endTime + 1)), false);
                return false;
            }
            // Scans from the oldest day, using half-open [start, end) ranges. For example, with
            // [today, yesterday], day 0 selected and a time in yesterday, i = 1 differs and
            // selects day 1.
            for (int i = mBackPlayDateList.size() - 1; i >= 0; i--) {
                DayTime dayTime = mBackPlayDateList.get(i);
                if (currentIndicateTime >= dayTime.getStartTime() && currentIndicateTime < dayTime.getEndTime()) {
                    if (i == selectedDayNum) {
                        return false;
                    } else {
                        mView.performSelectDay(i, "Date_Changed");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public long getIndicateTime() {
        dbg.D(Tag, "getIndicateTime >>> mIndicateTime=" + mIndicateTime);
        return mIndicateTime;
    }

    /**
     * Only cloud mode asks the controller to write the image. In TF mode the file at the path is
     * just checked, and an existing file is media-scanned and confirmed with a toast.
     */
    @Override
    public void saveCapture(String path) {
        dbg.D(Tag, "saveCapture >>> savePath=" + path);
        if (getBackPlayMode() == 0) {
            mCloudPlayController.saveCapture(path);
        }
        File file = new File(path);
        if (file.exists()) {
            FileUtils.scanFile(mActivity, file.getAbsolutePath());
            showToast(mActivity.getString(R.string.save_pic));
        } else {
            showToast(mActivity.getString(R.string.message_save_failed));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Finds the normal event under the indicator. Cloud mode requests a cut file list, whose
     * action-code-2 result opens the save page in OnBackPlayPlatformEvent. TF mode opens the page
     * at once with the indicator time and the event's bounds.
     */
    @Override
    public void startSaveVideoPage() {
        CameraEvent cameraEvent = mView.getCameraEventByTime(EventType.Normal, getIndicateTime());
        dbg.D(Tag, "startSaveVideoPage >>> getIndicateTime()=" + getIndicateTime());
        if (cameraEvent != null) {
            dbg.D(Tag, "startSaveVideoPage >>> cameraEvent=" + cameraEvent.toString());
            if (getBackPlayMode() == 0) {
                showLoaing();
                mCloudPlayController.getCutPlayFileList(getIndicateTime(), cameraEvent.getEndTime());
            } else if (getBackPlayMode() == 1) {
                SaveVideoActivityCM.startActivity(mActivity, mDeviceId, getBackPlayMode(),
                        getIndicateTime(), cameraEvent.getStartTime(), cameraEvent.getEndTime(), null);
            }
        } else {
            showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
        }
    }

    /**
     * Any pending hide is cancelled first, so each call restarts the 3 s timer. Portrait makes the
     * view visible and schedules nothing. Landscape only schedules the hide.
     */
    @Override
    public void dismissOrShowTimeControlView(final View timeControlView) {
        if (dismissTask != null) {
            // 如果是显示状态就先取消节点
            timeControlView.removeCallbacks(dismissTask);
            dismissTask = null;
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!timeControlView.isShown()) {
                timeControlView.setVisibility(View.VISIBLE);
            }
        } else {
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    if (timeControlView.isShown()) {
                        timeControlView.setVisibility(View.GONE);
                    }
                }
            };
            timeControlView.postDelayed(dismissTask, TimeControlViewDismissTime);
        }
    }

    /**
     * Passes the pause state to the controller as well, so cloud playback stops or resumes
     * together with the presenter's request guards.
     */
    @Override
    public void setPause(boolean paused) {
        dbg.D(Tag, "setPause >>> pause=" + paused);
        mPauseFlag = paused;
        if (mCloudPlayController != null) {
            mCloudPlayController.setPause(paused);
        }
    }

    /**
     * Cloud mode stops the controller; TF mode sends the one-argument setLocalStoreCfg to the
     * device.
     */
    @Override
    public void stopBackPlay() {
        if (getBackPlayMode() == 0) {
            if (mCloudPlayController != null) {
                mCloudPlayController.stopController();
            }
        } else if (getBackPlayMode() == 1) {
            mDevModule.setLocalStoreCfg(0);
        }
    }

    /**
     * The base detach runs first, then the play controller is destroyed if one was created.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mCloudPlayController != null) {
            mCloudPlayController.destroyController();
        }
    }
}
