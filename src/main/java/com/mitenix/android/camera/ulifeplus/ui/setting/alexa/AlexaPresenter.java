/*
 * Presenter for the Alexa screen. Both event handlers here are empty, so the button's behaviour
 * comes from the activity.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.alexa;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class AlexaPresenter extends BasePresenter<AlexaContract.View> implements AlexaContract.Presenter {
    @Override
    public void onDevEvent(String devId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }
}
