/*
 * Shows the firmware of the lock held in MainActivity.curKey. onCreate calls checkFirmware, which
 * shows the loading dialog and runs the upgrade check on a background thread. It parses the reply
 * with Gson into a FirmwareInfo. On the UI thread it then writes either the cloud's error message
 * or the model, hardware and firmware revisions, followed by an upgrade note, into the single text
 * view.
 */
package com.mitenix.android.ttlock.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitenix.android.R;
import com.mitenix.android.ttlock.model.FirmwareInfo;
import com.mitenix.android.ttlock.net.ResponseService;

/**
 * Firmware of MainActivity.curKey's lock as the lock cloud knows it, and whether an upgrade exists.
 */
public class DeviceFirmwareUpdateActivity extends BaseActivity {

    private TextView tvFirmwareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_firmware_update);
        tvFirmwareInfo = getView(R.id.tv_firmware_info);
        getView(R.id.toolbar_Image_backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // MainActivity.curKey must be set before this screen opens; if it is null, onCreate throws
        // a NullPointerException.
        checkFirmware(MainActivity.curKey.getLockId());
    }

    private void checkFirmware(final int lockId) {
        showProgressDialog();
        new AsyncTask<Void, Void, FirmwareInfo>() {
            @Override
            protected FirmwareInfo doInBackground(Void... voids) {
                return new Gson().fromJson(ResponseService.upgradeCheck(lockId), FirmwareInfo.class);
            }

            @Override
            protected void onPostExecute(FirmwareInfo info) {
                cancelProgressDialog();
                // A null parse result still closes the dialog but leaves the text view as it was.
                if (info == null) {
                    return;
                }
                // Any nonzero errcode means the cloud refused the check, so its errmsg is shown
                // instead of the revisions.
                if (info.errcode != 0) {
                    tvFirmwareInfo.setText(info.errmsg);
                    return;
                }
                // A needUpgrade of exactly 1 selects the upgrade text; any other value selects the
                // already-latest text.
                tvFirmwareInfo.setText(getString(R.string.ttlock_firmware_info, info.modelNum, info.hardwareRevision, info.firmwareRevision)
                        + "\n\n" + getString(info.needUpgrade == 1 ? R.string.ttlock_firmware_upgrade : R.string.ttlock_firmware_latest));
            }
        }.execute();
    }
}
