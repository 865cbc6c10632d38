/*
 * Keeps the scan screen as it is, but sends the failure dialog's return button to the wayn
 * package's AddWaySelectActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;

public class AddQrScanActivityCM extends AddQrScanActivity {

    @Override
    public void goAddWaySelect() {
        readyGoFinish(AddWaySelectActivity.class);
    }
}
