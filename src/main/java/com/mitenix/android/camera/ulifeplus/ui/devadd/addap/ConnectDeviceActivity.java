/*
 * Polls the local network once a second until a device whose ID equals the one passed in the
 * intent answers a LAN search. The match is stored in the shared AddDeviceInfo, the ID is shown in
 * the Wi-Fi row, and polling stops. Tapping that row or its text opens the Wi-Fi setup screen, but
 * only once the text is non-empty, so the user cannot continue before a device has been found.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.RxSchedulers;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ulife.zaldefen.com.loglib.dbg;

public class ConnectDeviceActivity extends BaseActivity {

    @BindView(R.id.ap_wifi_tv)
    TextView mApWifiTv;
    @BindView(R.id.ap_wifi_layout)
    RelativeLayout mApWifiLayout;

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private LanDevice mLanDevice;
    private String deviceId;

    /**
     * Launches the CM subclass rather than this class, passing the expected device ID under the
     * "deviceId" extra that getIntentExtras reads back.
     */
    public static void startAct(Context context, String deviceId) {
        Intent intent = new Intent(context, ConnectDeviceActivityCM.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_device;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // If the extra is absent this is null, and the match test never succeeds because it calls
        // equals on the device's ID with a null argument.
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(getString(R.string.string_fast_set));

        searchDevice();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops the polling interval if the screen closes before a device was
        // found.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void searchDevice() {
        // interval(0, 1, SECONDS) fires at once and then every second, for example at 0 s, 1 s and
        // 2 s. Every tick starts a fresh search.
        compositeDisposable.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Observable.create(new ObservableOnSubscribe<List<LanDevice>>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<List<LanDevice>> e) throws Exception {
                                        // The search waits up to 2000 ms. It runs inside
                                        // Observable.create, so its thread is set by the
                                        // schedulers transformer applied below.
                                        List<LanDevice> list = LanConnection.searchLanDevice(DevType.ALL, 2000);
                                        dbg.D("scan_lan", list + "");
                                        if (list != null && list.size() > 0) {
                                            for (LanDevice d : list) {
                                                // A device without an ID is skipped. On a match the
                                                // whole list, not the single device, is emitted.
                                                if (d.szDevID != null && d.szDevID.equals(deviceId)) {
                                                    // Stored in the shared AddDeviceInfo so
                                                    // SetWifiActivity can later take the device's LAN
                                                    // connection from it.
                                                    AddDeviceInfo.getInfo().mLanDevice = d;
                                                    AddDeviceInfo.getInfo().devUid = d.szDevID;
                                                    e.onNext(list);
                                                }
                                            }
                                        }
                                    }
                                }).compose(RxSchedulers.schedulersTransformer)
                                        .subscribe(new Consumer<List<LanDevice>>() {
                                            @Override
                                            public void accept(List<LanDevice> list) throws Exception {
                                                // Disposing the composite stops the once-per-second
                                                // interval, so no more searches start after the
                                                // first match.
                                                compositeDisposable.dispose();
                                                // Setting this text is what enables the clicks in
                                                // onViewClicked, which ignore taps while it is
                                                // empty.
                                                mApWifiTv.setText(deviceId);
                                                for (LanDevice d : list) {

                                                }
                                            }
                                        });
                            }
                        })
        );
    }

    @OnClick({R.id.ap_wifi_layout, R.id.ap_wifi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ap_wifi_layout:
                if (!TextUtils.isEmpty(mApWifiTv.getText()))
                    SetWifiActivityCM.startAct(this);
                break;
            case R.id.ap_wifi_tv:
                if (!TextUtils.isEmpty(mApWifiTv.getText()))
                    SetWifiActivityCM.startAct(this);
                break;
        }
    }
}
