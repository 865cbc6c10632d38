/*
 * Variant of the Wi-Fi input screen that keeps all of its behaviour but sends addType 1 or 2 to
 * AddDevNoticeActivityCM instead.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.configwifi;

import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddDevNoticeActivityCM;

public class ConfigWifiActivityCM extends ConfigWifiActivity {
    @Override
    public void showNextView(int addType) {
        // 1、2：跳转到添加设备提示页面
        if (1 == addType || 2 == addType) {
            readyGo(AddDevNoticeActivityCM.class);
        }
    }
}
