/*
 * Shows the Wi-Fi networks a device reports and lets the user send one network's SSID and password
 * back to it. On start it sets the title and asks the presenter to load the list. The presenter
 * later calls setDataToView, which builds the adapter, and tapping a row opens a password dialog
 * through showConfigDialog. The dialog checks the password length before it dismisses itself and
 * hands the SSID and password to the presenter. While the dialog is showing, the page title
 * switches to the set-page string and reverts on dismiss.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.List;

public class ConfigWifiActivity extends BaseActivity<ConfigWifiPresenter>
        implements ConfigWifiContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    ConfigRecyclerViewAdapter mAdapter;

    /**
     * Holds the dialog most recently built by showConfigDialog. The dialog's buttons and its show
     * listener reach it through this field, so each row tap replaces it.
     */
    Dialog mDialog;

    /**
     * Launches the ConfigWifiActivityCM subclass rather than this class, and stores the device id
     * under "EXTRA_DEVICE_ID"; getIntentExtras here reads nothing back.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ConfigWifiActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_online_config;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.wifi_setting_config_page_title));
        // The list does not come back from this call; the presenter's device reply later delivers
        // it through setDataToView.
        mPresenter.loadSSIDList();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    // 设置列表数据
    @Override
    public void setDataToView(List<DevWifiInfo> ssidList) {
        // Each call installs a fresh layout manager and a new adapter instead of updating the
        // previous one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConfigRecyclerViewAdapter(this,
                R.layout.layout_wifi_setting_configure_list_item, ssidList);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The SSID is read from the adapter's current data list at the tapped position.
                showConfigDialog(mAdapter.getDataList().get(position).SSID);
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

    private View getDialogView(final String ssid) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_wifi_setting_config_wifi_dialog, null, false);

        final EditText etPwd = (EditText) view.findViewById(R.id.et_password);
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = Utils.getText(etPwd);

                // An empty password passes both checks and is sent. A non-empty one must be 8 to
                // 64 characters: 7 characters shows the format tip and 65 shows the too-long tip.
                if (!TextUtils.isEmpty(pwd) && pwd.length() < 8) {
                    showToast(getString(R.string.password_format_error_tip));
                }else if (pwd.length() > 64) {
                    showToast(getString(R.string.psw_length_more_than_));
                } else {
                    mDialog.dismiss();
                    mPresenter.setWifiInfo(ssid, pwd);
                }
            }
        });

        CheckBox cbox = (CheckBox) view.findViewById(R.id.cbox_showPwd);
        cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after switching between masked and plain
                // display.
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        EditText etSSID = (EditText) view.findViewById(R.id.et_ssid);
        // Pre-fills the SSID field with the name of the tapped network.
        etSSID.setText(ssid);

        return view;
    }

    @Override
    public void showConfigDialog(final String ssid) {
        mDialog = new Dialog(this, R.style.DialogNoBackground);
        mDialog.setContentView(getDialogView(ssid));
        mDialog.setCancelable(true);

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The title shows the set-page string only while the dialog is visible; the
                // dismiss listener below restores the list-page title.
                mTextTitle.setText(getString(R.string.wifi_setting_set_page_title));
                mDialog.findViewById(R.id.et_password).requestFocus();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTextTitle.setText(getString(R.string.wifi_setting_config_page_title));
            }
        });
        mDialog.show();
    }
}
