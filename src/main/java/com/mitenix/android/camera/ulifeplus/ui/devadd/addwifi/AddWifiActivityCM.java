/*
 * This is the same screen, except that going back to choosing an add method opens
 * AddWaySelectActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi;

import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;

public class AddWifiActivityCM extends AddWifiActivity {
    @Override
    public void goAddWaySelect() {
        readyGoFinish(AddWaySelectActivity.class);
    }
}
