/*
 * Presenter for the four-pane screen. Platform and device events are ignored, and data events read
 * the command and are then passed to BasePresenter.onDataEvent unchanged.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import com.mitenix.android.camera.ulifeplus.data.db.entity.DataResult;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

/**
 *
 * nvr4分屏界面
 */
public class NvrFourPresenter extends BasePresenter<NvrFourContract.View> implements NvrFourContract.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    @Override
    public void onDataEvent(DataResult result) {
        result.getCmd();
        super.onDataEvent(result);
    }


}
