/*
 * Presenter for the about screen. Both event handlers are empty, so platform and device events
 * cause no change on this screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.about;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter{
    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult event) {

    }
}
