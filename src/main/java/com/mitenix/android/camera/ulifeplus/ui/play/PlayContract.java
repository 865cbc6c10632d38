/*
 * Declares both sides of the live-view screen. The presenter interface takes the screen's
 * requests: device data, orientation, one or four panes, snapshot, recording, sound, talk,
 * switching device, resume, and the cloud-plan query. The view interface receives the results to
 * show. Both interfaces are package-private, so only classes in this package can implement them.
 */
package com.mitenix.android.camera.ulifeplus.ui.play;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * Live view: what the screen asks of its presenter and what the presenter shows on the screen.
 */
public class PlayContract {

    interface Presenter extends IPresenter<PlayContract.View> {
        void requestDeviceData();

        void refreshDeviceData();

        void handleScreenOrientation(int orientation);

        void isToFourScreen(boolean isFourScreen);

        void capture();

        void record(boolean isStart);

        /**
         * Like record(isStart), but it also passes whether the screen is in landscape; this is the
         * flag that comes back as isHorizontal in showRecordView.
         */
        void record(boolean isStart, boolean isHorizontal);

        void audio(boolean isStart);

        void speak(boolean isStart);

        /**
         * The landscape counterpart of speak; its result reaches showHorizontalSpeakView rather
         * than showSpeakView.
         */
        void horizontalSpeak(boolean isStart);

        void changeDev(String deviceId, boolean isPlay);

        void handleVideoPlayStatus(boolean status);

        /*重新赋值*/
        boolean resetDevice();

        /*处理resume*/
        void onResume();

        /* cloud storage state, for the cloud advert */
        void getCloudSetMenuInfo();
    }

    interface View {
        void setDeviceList(List<Device> deviceList);

        void refreshDeviceData(Device device);

        void setDeviceData(Device device);

        void setDeviceOnline(Device device);

        void showPortraitOrFullScreenView(boolean isPortrait);

        void showSingleScreenView();

        void showFourScreenView();

        void showCaptureView(String path);

        /**
         * The only view call that returns a value, so the presenter can learn whether the view
         * accepted the record state.
         */
        boolean showRecordView(boolean isRecord, String path, boolean isHorizontal);

        void showAudioView(boolean isOpenAudio);

        void showPlayStateView(boolean isPlay);

        void showSpeakView(boolean isStartSpeak);

        void showHorizontalSpeakView(boolean isStartSpeak);

        void showDevSwitchOffView();

        /*处理resume*/
        void handleResumeView(boolean online, boolean isVideoOpen);

        /**
         * Paired with hideCloudAdView and presumably driven by getCloudSetMenuInfo.
         */
        void showCloudAdView();

        void hideCloudAdView();

        void checkPayment();
    }
}
