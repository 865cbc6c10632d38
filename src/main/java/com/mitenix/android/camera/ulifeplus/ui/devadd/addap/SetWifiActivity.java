/*
 * Lets the user pick a router SSID from a signal-sorted scan list, type its password, and send
 * both to the found device over its LAN connection. Two seconds later the phone tries to join the
 * same network itself, and five seconds after that the current SSID is compared with the chosen
 * one. On a match the flow moves to the Wi-Fi add screen. Otherwise the save button is relabelled
 * and changeSuccess is cleared, so the next tap goes to the LAN add screen instead of resending.
 * The presenter only supplies the Wi-Fi list; the device comes from AddDeviceInfo.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.AddDeviceInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.RxSchedulers;
import com.mitenix.android.camera.ulifeplus.utils.WifiConnect;
import com.mitenix.android.camera.ulifeplus.utils.WifiFF;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SetWifiActivity extends BaseActivity<SetWifiPresenter> implements SetWifiContract.View {

    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    private CommonAdapter mAdapter;
    /**
     * This list is handed to the adapter at construction. Later lists arrive through
     * refreshWifiList and the adapter's updateData.
     */
    private List<ScanResult> mScanResults = new ArrayList<>();

    private LanDevice mLanDevice;

    private WifiManager mWifiManager;
    private WifiConnect mWifiConnect;
    private WifiFF mWifiFF;
    /**
     * Starts true so the first save tap sends the settings. It is set false after a failed switch,
     * which turns the next tap into a jump to the LAN add screen.
     */
    private boolean changeSuccess = true;

    /**
     * Opens the CM subclass. No extras are needed because the device is read from AddDeviceInfo.
     */
    public static void startAct(Context context) {
        Intent intent = new Intent(context, SetWifiActivityCM.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifi;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(getString(R.string.string_fast_set));
        mRightText.setText(R.string.string_save);

        // Taken from the application context, and shared by both the connect helper and the WifiFF
        // helper.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiConnect = new WifiConnect(mWifiManager);
        mWifiFF = new WifiFF(mWifiManager);

        initRecyclerView();

        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Places the cursor after the trimmed password after each display change, for
                // example at 3 for "abc".
                String str = mEtWifiPsw.getText().toString().trim();
                int len = TextUtils.isEmpty(str) ? 0 : str.length();
                mEtWifiPsw.setSelection(len);
            }
        });

        // The result returns through refreshWifiList. It reflects the manager's last scan results
        // as of this call.
        mPresenter.getWifiList(mWifiManager);

        mTextTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title skips Wi-Fi setup and goes straight to the LAN add screen.
                readyGo(AddLanActivityCM.class);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CommonAdapter<ScanResult>(this, R.layout.wifi_item, mScanResults) {

            @Override
            protected void convert(ViewHolder holder, ScanResult scanResult, int position) {
                holder.setText(R.id.ssid_tv, scanResult.SSID);
                // Signal level is shown as the raw dBm number, for example "-45".
                holder.setText(R.id.type_tv, scanResult.level + "");
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the adapter's current data rather than mScanResults, so it follows
                // lists set by refreshWifiList. A tap fills only the SSID field and leaves the
                // password as typed.
                ScanResult scanResult = (ScanResult) mAdapter.getDatas().get(position);
                mEtWifiSsid.setText(scanResult.SSID);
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

    @Override
    public void refreshWifiList(List<ScanResult> wifilist) {
        mAdapter.updateData(wifilist);
    }

    @OnClick(R.id.right_text)
    public void onViewClicked() {
        // After a failed switch the button shows the next-step label and simply moves on.
        if (!changeSuccess) {
            readyGo(AddLanActivityCM.class);
            return;
        }

        showLoaing();
        // Set by ConnectDeviceActivity when its LAN search matched the device ID.
        mLanDevice = AddDeviceInfo.getInfo().mLanDevice;
        LanConnection conn = mLanDevice.getConnection();
        // 2、设置wifi ,设置wifi 后需要等待几秒钟才能去连接路由器。
        conn.setDeviceWifi(mEtWifiSsid.getText().toString().trim(), mEtWifiPsw.getText().toString(), 1);
        // 自动链接路由器
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // SSID and password are read again here, so any edits made during the delay are
                // what the phone joins with.
                String ssid = mEtWifiSsid.getText().toString().trim();
                boolean hasChange = mWifiConnect.connect(ssid, mEtWifiPsw.getText().toString(), WifiConnect.getCipherType(SetWifiActivity.this, ssid));
                // check the current SSID once, after 5 seconds
                Observable.intervalRange(0L, 1L, 5L, 1L, TimeUnit.SECONDS)
                        .compose(RxSchedulers.schedulersTransformer)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long count) throws Exception {
                                String currentSsid = WifiConnect.getCurrentSSid(SetWifiActivity.this);
                                // Loading is dismissed before either branch, so the screen becomes
                                // usable whatever the outcome.
                                dismissLoading();
                                // Both conditions must hold: the connect call reported a change
                                // and the phone now reports the chosen SSID. For example, a true
                                // hasChange while the phone is still on another SSID goes to the
                                // failure branch.
                                if (hasChange && ssid.equals(currentSsid)) {
                                    changeSuccess = true;
                                    readyGo(AddWifiActivityCM.class);
                                } else {
                                    changeSuccess = false;
                                    mRightText.setText(R.string.next_step_gosscom);
                                    Toast.makeText(SetWifiActivity.this, R.string.change_wifi_tips, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }, 2000);
    }
}
