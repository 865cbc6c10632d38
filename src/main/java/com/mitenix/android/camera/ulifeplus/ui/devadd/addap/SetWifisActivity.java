/*
 * Lets the user pick a scanned Wi-Fi network and type its password. When the phone's current SSID
 * contains "VR", it sends those credentials to the device stored in AddDeviceInfo over that
 * device's LAN connection. If the device accepts them, it moves the phone onto the same network
 * and continues to BindDeviceActivityCM. The presenter fills the list through refreshWifiList
 * after initEventAndData asks it for scan results. The confirm button runs the device command
 * inside an Observable, and connectWifis retries the phone-side join on a 4-second timer.
 * connectCount and mDisposable are shared across those attempts, and onDestroy cancels the pending
 * check.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.RxSchedulers;
import com.mitenix.android.camera.ulifeplus.utils.WifiCdmin;
import com.mitenix.android.camera.ulifeplus.utils.WifiConnect;
import com.mitenix.android.camera.ulifeplus.utils.wificonnect.WiFiConnectManager;
import com.mitenix.android.camera.ulifeplus.views.CommonDialog;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Wifi设置界面.
 */

public class SetWifisActivity extends BaseActivity<SetWifiPresenter> implements SetWifiContract.View {


    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private WifiManager mWifiManager;
    private WiFiConnectManager mWifiConnManager;
    private WifiConnect mWifiConnect;

    /**
     * Backing list given to the adapter when it is created; later scan results reach the adapter
     * through updateData in refreshWifiList.
     */
    private List<ScanResult> mScanResults = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * Current password dialog; setWifiDlg replaces it on every row click, and both of its buttons
     * dismiss it.
     */
    private Dialog mDialog;

    /**
     * Filled from AddDeviceInfo inside the confirm handler's Observable, just before its
     * connection is used.
     */
    private LanDevice mLanDevice;
    /**
     * Counts connect attempts in the current round; connectWifis resets it to zero once it reaches
     * 4 or the join succeeds.
     */
    private int connectCount;
    private WifiCdmin mWifiCdmin;
    /**
     * Handle of the latest 4-second check scheduled by connectWifis; each retry overwrites it, and
     * onDestroy disposes it so a pending check does not fire after the activity is gone.
     */
    private Disposable mDisposable;
    private boolean changeSuccess = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifis;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.net_title);
        mRightText.setText(R.string.string_save);
        // WifiManager comes from the application context; the same manager backs WifiConnect and
        // is later passed to WifiCdmin.removeWifiBySsid on a failed attempt.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        mWifiConnect = new WifiConnect(mWifiManager);
        mWifiCdmin = WifiCdmin.getInstance(this);
        mWifiConnManager = new WiFiConnectManager(this);
        // The adapter is built before the presenter is asked for the list, because refreshWifiList
        // writes straight into mAdapter.
        initRecyclerView();
        mPresenter.getWifiList(mWifiManager);
    }


    @OnClick({R.id.btn_cencle})
    public void onViewClicked() {
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<ScanResult>(this, R.layout.wifi_item, mScanResults) {
            @Override
            protected void convert(ViewHolder holder, ScanResult s, int position) {

                holder.setText(R.id.ssid_tv, s.SSID);
                // Picks the signal icon from the absolute RSSI. Level -45 gives 45, which falls in
                // (0, 50), so ic_wifi_signal_3; level -60 gives 60, which falls in [50, 70), so
                // ic_wifi_signal_2. A level of 0, or a magnitude of 70 or more, sets no icon in
                // this method.
                if (Math.abs(s.level) > 0 && Math.abs(s.level) < 50) {
                    holder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_3);
                } else if (50 <= Math.abs(s.level) && Math.abs(s.level) < 70) {
                    holder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_2);
                }

                // The band label is fixed to 2.4G for every row and is not taken from the
                // ScanResult.
                holder.setText(R.id.type_tv,"2.4G");
            }
        };


        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the clicked row by position in the adapter's data and opens the
                // password dialog for that SSID.
                ScanResult scanResult = (ScanResult) mAdapter.getDatas().get(position);
                setWifiDlg(scanResult.SSID);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    private void setWifiDlg(final String ssid) {
        final View dlgview = LayoutInflater.from(this).inflate(R.layout.dialog_set_wifi, null);

        final EditText editText = dlgview.findViewById(R.id.dialog_input);
        TextView textView = dlgview.findViewById(R.id.dialog_title);
        mDialog = CommonDialog.Builder(this, dlgview);
        StringBuffer sb = new StringBuffer();
        // For an SSID of Home the title becomes the input_one text, then " Home ", then the
        // input_two text.
        sb.append(getString(R.string.input_one)).append(" " + ssid + " ").append(getString(R.string.input_two));
        textView.setText(sb);
        mDialog.show();
        dlgview.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading stays visible until the Observable emits or fails. When the device
                // accepts and connectWifis takes over, nothing is emitted here, and connectWifis
                // dismisses the loading itself when it ends.
                showLoaing();
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        // The LAN device is read at confirm time from the shared AddDeviceInfo, so
                        // an earlier step must have stored it there before getConnection is
                        // called.
                        mLanDevice = AddDeviceInfo.getInfo().mLanDevice;
                        LanConnection conn = mLanDevice.getConnection();
                        //此处发送命令加入Wifi
                        if (WifiConnect.getCurrentSSid(SetWifisActivity.this).contains("VR")) {
                            // Sends the SSID, the typed password and the constant 1 to the device
                            // synchronously; only a true result goes on to join the same network
                            // from the phone.
                            boolean b = conn.setDeviceWifiSyn(ssid, editText.getText().toString(), 1);
                            if(b) {
                            connectWifis(ssid, editText.getText().toString());
                            // Returning without calling onNext leaves the loading indicator for
                            // connectWifis to dismiss.
                            return;
                            }
                        }
                        // Reached when the SSID check fails or the device rejects the settings;
                        // emitting 0 only lets the subscriber hide the loading indicator.
                        e.onNext(0);
                    }
                }).compose(new RxSchedulers().schedulersTransformer)
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                dismissLoading();
                            }
                        }, new Consumer<Throwable>() {
                            // A thrown error ends the same way as a rejection: loading is hidden
                            // and nothing else happens.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissLoading();
                            }
                        });
                // The dialog closes right after subscribing, without waiting for the device's
                // answer; from here on, only the loading indicator shows progress.
                mDialog.dismiss();
            }
        });

        dlgview.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void refreshWifiList(List<ScanResult> wifilist) {
        // Entry point for the presenter, through SetWifiContract.View, to push fresh scan results
        // into the list.
        mAdapter.updateData(wifilist);
    }

    /**
     * Joins the phone to ssid with pwd, using the cipher type that WifiConnect reports for that
     * SSID. Each attempt waits one 4000 ms tick (interval with take(1)) and then compares the
     * current SSID. Trace: attempts 1 to 4 each raise connectCount; if the fourth check also
     * fails, the next call sees 4, resets it and still opens BindDeviceActivityCM. So both success
     * and exhaustion end on that screen, after at most about 16 s.
     */
    private void connectWifis(final String ssid, final String pwd) {
        if (connectCount >= 4) {
            dismissLoading();
            connectCount = 0;
            readyGo(BindDeviceActivityCM.class);
            return;
        }

        connectCount++;
        // hasChange holds what connect() returned; the later check needs both it and a matching
        // current SSID.
        final boolean hasChange = mWifiConnect.connect(ssid, pwd, WifiConnect.getCipherType(this, ssid));

        mDisposable = Observable.interval(4000, 4000, TimeUnit.MILLISECONDS)
                .take(1)
                .compose(new RxSchedulers().schedulersTransformer)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String curSSID = WifiConnect.getCurrentSSid(SetWifisActivity.this);
                        dbg.e("zzkong", "是否成功切换WIFI：" + curSSID + " : " + ssid + " : " + ssid.equals(curSSID));
                        if (hasChange && ssid.equals(curSSID)) {
                            connectCount = 0;
                            dismissLoading();
                            readyGo(BindDeviceActivityCM.class);
                        } else {
                            // A failed attempt removes the saved network for this SSID before the
                            // recursive retry.
                            WifiCdmin.removeWifiBySsid(mWifiManager, ssid);
                            connectWifis(ssid, pwd);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


}
