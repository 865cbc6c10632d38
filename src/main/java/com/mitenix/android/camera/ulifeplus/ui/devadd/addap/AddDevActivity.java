/*
 * Lets the user pick a nearby Wi-Fi network, join it, and then polls the local network for the
 * device whose ID is held in AddDeviceInfo before moving on to SetWifisActivityCM. selectDev polls
 * Wi-Fi scans and fills a dialog list. Tapping an entry searches right away when the phone is
 * already on that network; otherwise it goes through connectWifi's retry loop, which hands over to
 * searchDevice once the SSID matches. showReset shows a help dialog whose button leads back into
 * selectDev. The fields hasSearch, connectCount and searchCount carry state between these steps
 * and are reset when a new selection or scan begins.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.RxSchedulers;
import com.mitenix.android.camera.ulifeplus.utils.WifiCdmin;
import com.mitenix.android.camera.ulifeplus.utils.WifiConnect;
import com.mitenix.android.camera.ulifeplus.utils.WifiUtils;
import com.mitenix.android.camera.ulifeplus.utils.wificonnect.WiFiConnectManager;
import com.mitenix.android.camera.ulifeplus.views.CommonDialog;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ulife.zaldefen.com.loglib.dbg;

/**
 * * 添加设备
 */

public class AddDevActivity extends BaseActivity{

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.heard_tv)
    Button mHeardTv;
    @BindView(R.id.voice_tv)
    TextView mVoiceTv;
    @BindView(R.id.gif_view)
    ImageView mGifView;
    private Dialog mDevDlg;
    private Dialog mResetDlg;
    /**
     * Backing list handed to the adapter when it is created; later scan results reach the adapter
     * through setDatas.
     */
    private List<ScanResult> mScanResults = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CommonAdapter mAdapter;
    private WifiManager mWifiManager;
    /**
     * Network the user tapped in the dialog.
     */
    private ScanResult mScanResult;
    private WifiConnect mWifiConnect;
    private Disposable mDisposable;
    /**
     * Counts Wi-Fi scan ticks in selectDev so the polling can give up after the third empty
     * result.
     */
    private int searchCount;
    private WifiCdmin mWifiCdmin;
    /**
     * Launch mode read from the intent; 1 starts the Wi-Fi scan as soon as the screen opens, and
     * any other value waits for a button.
     */
    private int from;

    /**
     * Starts the CM subclass rather than this class and passes from as an extra;
     * BindDeviceActivity passes 1 here.
     */
    public static void startAct(Context context,int from) {
        Intent intent = new Intent(context, AddDevActivityCM.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Defaults to 0 when the extra is missing, which leaves the scan to the buttons.
        from = intent.getIntExtra("from", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_device);
        mWifiConnManager = new WiFiConnectManager(this);
        Glide.with(this).load(R.drawable.vr).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mGifView);
        // WifiConnect below and the scan loop in selectDev both use this WifiManager.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiConnect = new WifiConnect(mWifiManager);
        mWifiCdmin = WifiCdmin.getInstance(this);
        if (from==1) selectDev();
    }

    @OnClick({R.id.heard_tv, R.id.voice_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.heard_tv: selectDev(); break;
            case R.id.voice_tv: showReset(); break;
        }
    }
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each row shows only the SSID of one ScanResult.
        mAdapter = new CommonAdapter<ScanResult>(this, R.layout.item_dlg_dev, mScanResults) {
            @Override
            protected void convert(ViewHolder holder, ScanResult scanResult, int position) {
                holder.setText(R.id.ssid_tv, scanResult.SSID);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onViewClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                showLoaing();
                // Reads the tapped entry from the adapter's current data, which is what setDatas
                // last filled.
                mScanResult = (ScanResult) mAdapter.getDatas().get(position);
                // If the phone is already on the picked network there is nothing to join, so the
                // LAN search starts at once. Clearing hasSearch first lets that search navigate
                // again.
                if (mScanResult.SSID.equals(WifiConnect.getCurrentSSid(AddDevActivity.this))) {
                    hasSearch = false;
                    searchDevice();
                } else {
                    hasSearch = false;
                    // connectCount is zeroed so the newly picked network gets its full four
                    // attempts.
                    connectCount = 0;
                    connectWifi(mScanResult);
                }
                mDevDlg.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Attempts made so far for the current network; connectWifi stops at four.
     */
    private int connectCount;
    /**
     * Joins scanResult with an empty password, checks four seconds later whether the current SSID
     * matches, and then either starts the device search or tries again. Calls 1 to 4 each make an
     * attempt. The fifth call finds connectCount at 4, clears the loading view, resets the count
     * and shows connect_fails. Example: attempts run at 0, 4, 8 and 12 seconds, and the failure
     * toast follows the check at 16 seconds.
     */
    private void connectWifi(final ScanResult scanResult) {
        if (connectCount<4){
            connectCount++;
            mWifiConnect.connect(scanResult.SSID, "",WifiConnect.getCipherType(AddDevActivity.this, scanResult.SSID));

            // interval with take(1) emits a single tick after 4000 ms, which gives the connection
            // time before the SSID is compared.
            Observable.interval(4000,4000,TimeUnit.MILLISECONDS).take(1).compose(new RxSchedulers<Long>().schedulersTransformer).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    String currentSsid = WifiConnect.getCurrentSSid(AddDevActivity.this);
                    dbg.e("devlog","是否成功切换WIFI："+currentSsid+" : "+scanResult.SSID);
                    if (scanResult.SSID.equals(currentSsid)){
                        searchDevice();
                    }else {
                        connectWifi(scanResult);
                    }
                }
            });
        }else {
            dismissLoading();
            connectCount=0;
            Toast.makeText(this,getString(R.string.connect_fails),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Set once a match opens SetWifisActivityCM, so a later true result does not open it a second
     * time.
     */
    private boolean hasSearch;
    Disposable disposable1;
    /**
     * Polls the LAN for the device whose ID equals AddDeviceInfo's devUid. The first search runs
     * immediately and the next ones every 4 seconds, each call passing DevType.ALL and 2000. A
     * match stores the LanDevice in AddDeviceInfo, dismisses the loading view, opens
     * SetWifisActivityCM once and stops the polling. With no match, polling continues until
     * onBackPressed disposes it.
     */
    private void searchDevice() {

        dbg.e("devlog","搜索设备去了哟噢噢噢噢");

        disposable1 = Observable.interval(0,4000,TimeUnit.MILLISECONDS)
                .compose(new RxSchedulers<Long>().schedulersTransformer)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) throws Exception {
                        List<LanDevice> deviceList = LanConnection.searchLanDevice(DevType.ALL, 2000);
                        // A null or empty list maps to false, so the poll just waits for the next
                        // tick.
                        if (deviceList!=null&&deviceList.size()>0){
                            for (LanDevice pDevInfo : deviceList) {
                                // Entries without an ID are skipped. If devUid itself is null,
                                // equals never matches and the polling goes on.
                                if (pDevInfo.szDevID == null) continue;
                                if (!pDevInfo.szDevID.equals(AddDeviceInfo.getInfo().devUid)) continue;
                                AddDeviceInfo.getInfo().mLanDevice = pDevInfo;
                                AddDeviceInfo.getInfo().devUid = pDevInfo.szDevID;
                                return true;
                            }
                        }
                        return false;
                    }
                }).compose(new RxSchedulers<Boolean>().schedulersTransformer)
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean){
                                    dismissLoading();
                                    if (!hasSearch){
                                        hasSearch = true;
                                        readyGo(SetWifisActivityCM.class);
                                    }
                                    // Disposing ends the interval, so no more searches run after
                                    // the first match.
                                    if (disposable1!=null)disposable1.dispose();
                                }
                            }
                        }
                );
    }
    /**
     * Rebuilds the network dialog and polls Wi-Fi scans every 2 seconds, with the first tick after
     * 2 seconds. Each tick requests a scan and filters the latest results through
     * WifiUtils.selectWifis. The first non-empty list stops the polling, shows the dialog and
     * fills it. Example: if the ticks at 2, 4 and 6 seconds all come back empty, searchCount
     * reaches 3 and find_fail is shown.
     */
    private void selectDev(){
        searchCount = 0;
        View dlgview = LayoutInflater.from(this).inflate(R.layout.dialog_select_wifi, null);
        mRecyclerView = (RecyclerView) dlgview.findViewById(R.id.recycler_view);
        initRecyclerView();

        // The dialog is built here but only shown once a scan returns networks.
        mDevDlg = CommonDialog.Builder(this,dlgview);

        showLoaing();
        mDisposable = Observable.interval(2000,2000,TimeUnit.MILLISECONDS)
                .map(new Function<Long, List<ScanResult>>() {
                    @Override
                    public List<ScanResult> apply(Long aLong) throws Exception {
                        // startScan only requests a scan, and getScanResults returns the latest
                        // results available, which may come from an earlier scan.
                        mWifiManager.startScan();
                        searchCount ++;
                        List<ScanResult> wifilist = WifiUtils.selectWifis(mWifiManager.getScanResults());
                        return wifilist;
                    }
                }).compose(new RxSchedulers<List<ScanResult>>().schedulersTransformer)
                .subscribe(new Consumer<List<ScanResult>>() {
                    @Override
                    public void accept(List<ScanResult> scanResults) throws Exception {
                        if (scanResults.size()>0){
                            mDisposable.dispose();
                            dismissLoading();
                            mDevDlg.show();
                            mAdapter.setDatas(scanResults);
                        }
                        // Checked after the success branch, so a non-empty list on the third tick
                        // still shows the dialog.
                        if (searchCount>=3&&scanResults.size()<=0)
                        {
                            mDisposable.dispose();
                            searchCount  = 0;
                            dismissLoading();
                            Toast.makeText(AddDevActivity.this,getString(R.string.find_fail),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the LAN device search; the Wi-Fi scan polling is stopped in onStop instead.
        if (disposable1!=null)disposable1.dispose();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the Wi-Fi scan polling when the screen leaves view; a later selectDev starts a new
        // one.
        if (mDisposable!=null)mDisposable.dispose();
    }

    private WiFiConnectManager mWifiConnManager;
    /**
     * Shows a help dialog with the voice animation. Its heard_tv button closes the dialog and
     * starts the same Wi-Fi selection as the main button.
     */
    private void showReset(){
        View dlgview = LayoutInflater.from(this).inflate(R.layout.dialog_show_reset, null);
        ImageView gifImg = (ImageView) dlgview.findViewById(R.id.gif_img);
        Glide.with(this).load(R.drawable.voice).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifImg);
        mResetDlg = CommonDialog.Builder(this,dlgview);
        mResetDlg.show();
        dlgview.findViewById(R.id.heard_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResetDlg.dismiss();
                selectDev();
            }
        });
    }
}
