/*
 * Lists the cloud storage services of a device and leads on to buying or renewing. Opening the
 * screen shows loading and requests the device's cloud store service from the platform module;
 * each new intent delivered to an existing instance does the same. The reply reaches setData or
 * noData through PackageOrderPresenter. setData adds one card for each service whose status is not
 * 0, and noData replaces this screen with the package purchase screen. The renew button opens the
 * purchase screen without closing this one.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.List;

public class PackageOrderActivity extends BaseActivity<PackageOrderPresenter> implements PackageOrderContract.View {

    /**
     * Opens the CM subclass with the device id under EXTRA_DEVICE_ID. CloudPackageActivity calls
     * this after a free order succeeds.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, PackageOrderActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @BindView(R.id.btn_renew)
    Button mBtnRenew;
    @BindView(R.id.ll_cloud_info)
    LinearLayout llCloudInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        showLoaing();
        PlatModule.getModule().getCloudstoreService(mPresenter.mDeviceId);
        setTitles(R.string.package_order);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Requests the list again, so a reused instance does not keep showing old cards.
        super.onNewIntent(intent);

        showLoaing();
        PlatModule.getModule().getCloudstoreService(mPresenter.mDeviceId);
    }

    @Override
    public void noData() {
        CloudPackageActivityCM.startActivity(this, mPresenter.mDeviceId);
        finish();
    }



    @OnClick(R.id.btn_renew)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_renew:
                CloudPackageActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
        }
    }

    @Override
    public void setData(List<CloudSetMenuInfo> data) {

        llCloudInfo.removeAllViews();

        for (int i = 0; i < data.size(); i++) {

            CloudSetMenuInfo cloudSetMenuInfo = data.get(i);
            String status = cloudSetMenuInfo.getStatus();
            if ("0".equals(status)) {
                continue;
            }
            View cloudstoreInfoView = getLayoutInflater().inflate(R.layout.cloudstore_info, null);
            setPackageInfo(cloudSetMenuInfo, cloudstoreInfoView);
            llCloudInfo.addView(cloudstoreInfoView);
        }

    }

    /**
     * Fills one card with the type text from dateLife, a status label, the validity range and the
     * day count. Nothing is filled for a null entry, and only the type text is filled when the
     * status is null.
     */
    public void setPackageInfo(CloudSetMenuInfo data, View view) {

        if (data != null) {
            TextView mTvPackageType = (TextView) view.findViewById(R.id.tv_package_type);
            TextView mTvPackageStatus = (TextView) view.findViewById(R.id.tv_package_status);
            TextView mTvValidity = (TextView) view.findViewById(R.id.tv_validity);
            TextView mTvDay = (TextView) view.findViewById(R.id.tv_day);
            int dateLife = data.getDateLife();
            mTvPackageType.setText(dateLife + getResources().getString(R.string.day) + getResources().getString(R.string.cloud_storage));

            String status = data.getStatus();
            if (status != null) {
                String statusStr = null;
                int statusColor = getResources().getColor(R.color.colorAccent);
                // Statuses 0, 1 and 2 get a label, all in colorAccent. -1 and any other value
                // leave statusStr null, so the layout's own status text stays.
                switch (status) {
                    case "0":
                        statusStr = getString(R.string.out_of_date);
                        statusColor = getResources().getColor(R.color.colorAccent);
                        break;
                    case "1":
                        statusStr = getString(R.string.in_use);
                        statusColor = getResources().getColor(R.color.colorAccent);
                        break;
                    case "2":
                        statusStr = getString(R.string.not_in_use);
                        statusColor = getResources().getColor(R.color.colorAccent);
                        break;
                    case "-1":
                        break;
                }
                if (!TextUtils.isEmpty(statusStr)) {
                    mTvPackageStatus.setText(statusStr);
                    mTvPackageStatus.setTextColor(statusColor);
                }
                String startTime = data.getStartTime();
                String preinvalidTime = data.getPreinvalidTime();

                try {
                    // Times are Unix seconds and are multiplied by 1000 for Calendar. Example:
                    // 86400 becomes 1970/1/2 in a UTC zone. Calendar.MONTH counts from 0, hence
                    // the +1.
                    long startTimeL = Long.parseLong(startTime);
                    Calendar calStart = Calendar.getInstance();
                    calStart.setTimeInMillis(startTimeL*1000);
                    String start = calStart.get(Calendar.YEAR) + "/" + (calStart.get(Calendar.MONTH) + 1) + "/" + calStart.get(Calendar.DAY_OF_MONTH);

                    long preinvalidTimeL = Long.parseLong(preinvalidTime);
                    Calendar calEnd = Calendar.getInstance();
                    calEnd.setTimeInMillis(preinvalidTimeL*1000);
                    String end = calEnd.get(Calendar.YEAR) + "/" + (calEnd.get(Calendar.MONTH) + 1) + "/" + calEnd.get(Calendar.DAY_OF_MONTH);

                    mTvValidity.setText(start + " - " + end);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                mTvDay.setText(dateLife + getString(R.string.day));

            }
        }
    }
}
