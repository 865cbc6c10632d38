/*
 * Declares the contract between the cloud/TF-card playback view and its presenter. View lists the
 * calls a presenter makes into the UI, plus a few that answer back, such as the media player,
 * event lookups by time and whether the horizontal tools are shown. Presenter, an IPresenter typed
 * to this View, lists the actions the UI asks for. The shared int constants hold two separate
 * settings, the play mode and the back-play source, and two string constants serve as spinner
 * tags.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play;

import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;

import com.mitenix.android.camera.media.player.GosCloudMediaPlayer;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.util.List;

public interface CloudPlayContract {

    /**
     * Both tags are shared constants, so the view and presenter compare against identical strings.
     * The two values differ, so a date-change tag is never mistaken for a normal one.
     */
    String SpinnerTag_Date_Changed = "Date_Changed";
    String SpinnerTag_Normal = "Normal";

    /**
     * Play mode values 2 and 3 do not overlap the back-play values -1, 0 and 1, and the presenter
     * exposes them separately through getCurrentPlayMode and getBackPlayMode. The type is a plain
     * int, so nothing rejects other numbers.
     */
    int CurrentPlayMode_Live = 2;
    int CurrentPlayMode_BackPlay = 3;

    /**
     * -1 lies outside the two source values 0 and 1 and marks that no back-play source is
     * selected.
     */
    int BackPlayMode_None = -1;

    /**
     * 云端回放
     */
    int BackPlayMode_Cloud = 0;
    /**
     * TF卡回放
     */
    int BackPlayMode_TFCard = 1;

    /**
     * Most methods only push state into the UI, but several return values, so calls on the view
     * can also read the player, tool visibility, event times and whether a record or auto-play
     * request took effect.
     */
    interface View {
        void handleResumeView(boolean isLiveMode, boolean isAutoPlay);

        void drivenScrollToTimePosition(boolean fromUser, long time);

        void autoSeek(long time);

        boolean autoPlayBackPlay(long time);

        void performSelectDay(int position, String date);

        void setDayTimeList(ArrayAdapter<String> arrayAdapter);

        void addOneDay(List<String> list, boolean desc);

        void refreshLastEventList(List<CameraEvent> CameraEventAlarmList, List<CameraEvent> CameraEventStartList);

        void refreshDeviceData(Device device);

        /**
         * The player is exposed by the view, so any presenter code that needs the player goes
         * through this getter.
         */
        GosCloudMediaPlayer getGosCloudMediaPlayer();

        void hidePreview();

        void restartTimeRefresh();

        boolean showRecordView(boolean isVisible, String indicator, boolean fromUser);

        void backToCurrentTime();

        void showPlayStateView(boolean isPlayBackOrCloudVideo);

        void showVideoLoadingProgress();

        void hideVideoLoadingProgress();

        void setDeviceList(List<Device> list);

        void setDeviceOnline(Device device);

        void showAndHideView(int isFullScreen);

        void showDevSwitchOffView();

        void showPortraitOrFullScreenView(boolean isFullView);

        void setDeviceData(Device device);

        void setEventList(List<CameraEvent> cameraEvents, List<CameraEvent> cameraEvents1);

        void showSingleScreenView();

        void showFourScreenView();

        void resetLandscapeAudioButtonStatus();

        void resetLandscapeBackPlayModeButtonStatus();

        void setBackPlayMode(int backPlayMode);

        void showSpeakView(boolean isVisible);

        void showAudioView(boolean isVisible);

        void noCloudStorageNotice(int status);

        void showCloudAdView();

        void hideHorizontalToolsView();

        void setImageToPreview(String url);

        void showCaptureView(String capturePath);

        void showTimeLine(long startTime, long endTime);

        /**
         * Lookups of an event by type and time are answered by the view, so event data can be read
         * back from the view's side.
         */
        CameraEvent getCameraEventByTime(EventType eventType, long indicateTime);

        void refreshOldestEvent(long time);

        void showHorizontalToolsView();

        void hideVerticalToolsView();

        void showVerticalToolsView();

        boolean isHorizontalToolsViewShown();

        void noTfCardNotice(int status);

        void showPreview(String tfPreviewPath, Drawable indexOfImage);

        long getLastNormalEventStartTime();

        long getLastAlarmEventEndTime();

        void showPlayLastVideoNotice();

        void TfCardIsFormatted();

        void setTfPreviewPath(String tfPreviewPath);
    }

    /**
     * Typing IPresenter with this View ties the presenter to the View interface above rather than
     * to a concrete activity.
     */
    interface Presenter extends IPresenter<View> {
        void changeDev(String devID, boolean isFullView);

        void capture();

        void getBackPlayData(int requestCode);

        void audio(boolean isOpen);

        void record(boolean isStart);

        void stopBackPlay();

        boolean resetDevice();

        void playBackPlayVideo();

        long getIndicateTime();

        void saveCapture(String imagePath);

        void getOldestTFCardVideoTime();

        void getLastTFCardAlarmList(long minCreateTime);

        void getLastTFCardVideoList(long minCreateTime);

        /**
         * Overload of record(boolean) with an extra isAddTime flag; both are declared, so an
         * implementation has to provide each.
         */
        void record(boolean isStart, boolean isAddTime);

        void handleScreenOrientation(int screenOrientation);

        void onResume();

        void isToFourScreen(boolean isToFourScreen);

        void initMediaPlayerController();

        void setPause(boolean pause);

        void speak(boolean isOpen);

        void setCurrentPlayMode(int currentPlayMode);

        /**
         * 是否允许查询(查询云录像，回放数据等)
         */
        boolean checkTime(boolean isNeedCheck, long indicateTime, long serverTime, int limitMinute);

        void refreshDeviceData();

        void getPlayFileList(int lastTimePosition, long start, long end);

        void setIndicateTime(long indicateTime);

        void dismissOrShowTimeControlView(android.view.View playBottomSeekerView);

        /**
         * Pairs with getBackPlayMode; the BackPlayMode_ constants give its values, as the
         * CurrentPlayMode_ constants do for setCurrentPlayMode.
         */
        void setBackPlayMode(int backPlayMode);

        int getBackPlayMode();

        void getCloudAlarmVideoList();

        void getLastCloudAlarmVideoList(long eventMinTime);

        void getCloudSetMenuInfo();

        void setSearchTime(int searchTime);

        void getCloudOssInfo();

        void startSaveVideoPage();

        int getCurrentPlayMode();

        void handleVideoPlayStatus(boolean isPlayIng);

        void getTFCardVideoList();

        /**
         * 更新设备信息
         */
        void requestDeviceData();

        void getTFCardVideoDateList();

        void getTFCardAlarmList();

        void handleEvent(boolean isRefreshBackPlayList, boolean isRefreshAlarmList, int backPlayMode, long time, long eventMaxStartTime, long eventMinEndTime, CameraEvent cameraEvent, CameraEvent alarmEvent);
    }
}
