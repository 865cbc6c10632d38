/*
 * Presenter for the capture screen whose platform and device event handlers are empty, so those
 * events change nothing here; scanning is handled entirely by the activity.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.capture;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class CapturePresenter extends BasePresenter<CaptureContract.View> implements CaptureContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult result) {
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }
}
