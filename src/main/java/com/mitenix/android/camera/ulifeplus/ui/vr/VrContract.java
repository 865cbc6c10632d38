/*
 * Declares the contract between a VR viewing screen and its presenter. The presenter fetches frame
 * data, switches stream quality, takes photos, records, and opens or closes voice. The view
 * receives frames, photo and recording results, and audio start and stop calls. Both nested
 * interfaces are package-private.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.mitenix.android.camera.ulifeplus.ui.base.IView;

public class VrContract {
    interface Presenter extends IPresenter<View> {
        //获取帧数据
        void getData();

        //切换清晰度
        void setStreamQuality(int streamQuality);

        //拍照
        void takePhoto();

        //录像
        void record(boolean start);

        void openOrCloseVoice(boolean open);
    }

    interface View extends IView {
        //展示具体数据
        void putFrame(byte[] buffTemp);

        //展示拍照图片
        void takePhoto(String pickUrl);

        //展示录像
        void startRecord(String recordLocalIds);

        void stopRecord(String recordLocalIds);

        void stopAudio();

        void startAudio();
    }
}
