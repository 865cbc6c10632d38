/*
 * Presenter for the type-choice screen. Both event callbacks are empty, so it relies entirely on
 * BasePresenter for mDeviceId and lifecycle handling.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.type;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class BackPlayTypesPresenter extends BasePresenter<BackPlayTypesConstract.View> implements BackPlayTypesConstract.Presenter {

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }
}
