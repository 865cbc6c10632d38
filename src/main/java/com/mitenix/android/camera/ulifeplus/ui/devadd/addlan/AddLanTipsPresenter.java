/*
 * Presenter for the tips screen that meets BasePresenter's platform and device event hooks with
 * empty bodies, so events reaching it change nothing.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

public class AddLanTipsPresenter extends BasePresenter<AddLanTipsContract.View> implements AddLanTipsContract.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult evet) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult evet) {

    }
}
