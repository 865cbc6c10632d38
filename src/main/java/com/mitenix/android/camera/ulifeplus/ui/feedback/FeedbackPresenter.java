/*
 * Presenter for the feedback screen that overrides both event callbacks with empty bodies, so any
 * device or platform event reaching it causes no action here.
 */
package com.mitenix.android.camera.ulifeplus.ui.feedback;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    @Override
    public void onDevEvent(String deviceId, DevResult  eventResult) {
        //倒掉父类的设备事件

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }
}
