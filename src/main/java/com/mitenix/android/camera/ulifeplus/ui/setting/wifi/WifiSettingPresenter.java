/*
 * Presenter for the Wi-Fi setting menu. Both its platform and device event handlers ignore events,
 * and the activity uses only its inherited mDeviceId field.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class WifiSettingPresenter extends BasePresenter<WifiSettingContract.View> implements WifiSettingContract.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult event) {

    }
}
