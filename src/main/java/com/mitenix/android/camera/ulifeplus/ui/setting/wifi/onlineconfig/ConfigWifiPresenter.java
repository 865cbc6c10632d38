/*
 * Requests the device's Wi-Fi list and sends chosen credentials through mDevModule, then handles
 * the device's replies in onDevEvent. A successful list reply has entries with empty SSIDs removed
 * and is sorted highest signal value first. It is then appended to ssidList and handed to the
 * view. A successful set reply shows a success toast and goes to MainActivityCM. On a non-zero
 * code it shows a failure toast for the command plus an error-code message, and a failed set also
 * returns to MainActivityCM. Both requests show a loading indicator, which every device reply
 * dismisses.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevWifiInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWifiListResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Wifi 具体业务
 */
public class ConfigWifiPresenter extends BasePresenter<ConfigWifiContract.View> implements ConfigWifiContract.Presenter {

    /**
     * Every successful list reply appends to this list and nothing clears it, so a second reply
     * would add its entries after those of the first.
     */
    private List<DevWifiInfo> ssidList = new ArrayList<>();

    // 设备返回
    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        dismissLoading();

        dbg.D("ConfigWifiPresenter", "onDevEvent >>> s=" + deviceId + " >>> devResult.toString()=" + devResult.toString());

        DevResult.DevCmd cmd = devResult.getDevCmd();
        final int code = devResult.getResponseCode();
        if (code == 0) {
            if (cmd == DevResult.DevCmd.getDevWifiList) {
                final GetDevWifiListResult result = (GetDevWifiListResult) devResult;
                List<DevWifiInfo> list = result.getDevWifiInfoList();

                // Removal goes through the iterator so the returned list can be changed while it
                // is walked; entries whose SSID is null or empty are dropped.
                Iterator<DevWifiInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    DevWifiInfo x = iterator.next();
                    if (TextUtils.isEmpty(x.SSID)) {
                        iterator.remove();
                    }
                }

                if (list.size()>1){
                    Collections.sort(list, new Comparator<DevWifiInfo>() {
                        @Override
                        public int compare(DevWifiInfo devWifiInfo1, DevWifiInfo devWifiInfo2) {
                            // Returns 1 when the first signal is smaller, so larger values sort
                            // first: signals 30, 80, 55 become 80, 55, 30.
                            return devWifiInfo1.signal < devWifiInfo2.signal? 1 :
                                    devWifiInfo1.signal > devWifiInfo2.signal? -1:0;
                        }
                    });
                }

                ssidList.addAll(list);
                mView.setDataToView(ssidList);
            } else if (cmd == DevResult.DevCmd.setWifiInfo) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                readyGoFinish(MainActivityCM.class);
            }
        } else {
            if (cmd == DevResult.DevCmd.getDevWifiList) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.request_info_failed), R.dimen.w_22px);
            } else if (cmd == DevResult.DevCmd.setWifiInfo) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.set_failed), R.dimen.w_22px);
                readyGoFinish(MainActivityCM.class);
            }
            // Runs for every failed command, including commands that neither branch above names.
            showToast(ErrorCodeUtil.handlePlatResultCode(code));
        }

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }

    // 加载 Wifi 列表
    @Override
    public void loadSSIDList() {
        showLoaing();
        mDevModule.getDevWifiList(0);
    }

    // 设置 ssid 和 密码
    @Override
    public void setWifiInfo(String ssid, String password) {
        showLoaing();
        mDevModule.setDevWifiInfo(0, ssid, password, 0, 0);
    }
}
