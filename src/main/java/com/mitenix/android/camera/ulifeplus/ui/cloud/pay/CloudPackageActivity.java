/*
 * Lets the user pick a cloud recording package for a device and then starts payment. On start it
 * requests the plan list and the free-plan offer from the platform module, and the presenter
 * answers through setData, noData and showFreeButton. setData inflates one selectable row per plan
 * and tags each row with its list index. The shared click listener turns that tag into
 * currentIndex. The pay buttons read packageInfos at currentIndex, together with packageCount, and
 * open the payment screen; the free button opens it with the stored free package.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.PackageInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.webpage.WebPageActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CloudPackageActivity extends BaseActivity<CloudPackagePresenter> implements CloudPackageContract.View {

    @BindView(R.id.tv_package_1)
    TextView mTvPackage1;
    @BindView(R.id.tv_package_2)
    TextView mTvPackage2;
    @BindView(R.id.tv_package_3)
    TextView mTvPackage3;
    @BindView(R.id.tv_minus)
    TextView mTvMinus;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_package_type1)
    TextView mTvPackageType1;
    @BindView(R.id.tv_package_type2)
    TextView mTvPackageType2;
    @BindView(R.id.package_lin)
    LinearLayout packageLin;
    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.btn_free)
    Button btnFree;
    @BindView(R.id.btn_to_pay)
    Button btnToPay;

    /**
     * Launches the CM subclass rather than this class and passes the device id under
     * EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, CloudPackageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Item views in the order they were added. The listener compares each view's tag with the
     * tapped view's tag, so positions here need not match tags.
     */
    List<View> packageList = new ArrayList<>();
    /**
     * Number of packages to buy. tv_minus keeps it at 1 or more; tv_add has no upper bound.
     */
    int packageCount = 1;
    int tagTemp = 0;
    /**
     * Index into packageInfos of the selected row. It starts at 0 to match the first row, which
     * initItemView draws as checked.
     */
    int currentIndex = 0;
    List<TextView> planTextViews = new ArrayList<>();
    /**
     * Compared with typeYear when btn_pay is tapped: equal gives a multiplier of 12, anything else
     * gives 1.
     */
    int currentType = 1;
    final int typeMonth = 1;
    final int typeYear = 2;
    /**
     * Last non-null list passed to setData. It stays null until the plan request succeeds, and the
     * pay buttons check for that.
     */
    List<PackageInfo> packageInfos;
    JSONArray jsonArray;
    /**
     * Set in initEventAndData; initItemView shows the discount badge only when this is true.
     */
    boolean isZh = false;

    /**
     * Shared by every plan row. It stores the tapped row's tag as currentIndex, then redraws all
     * checkboxes so that only the rows whose tag equals it show as checked.
     */
    View.OnClickListener packageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // initItemView and initView store each tag as an Integer, so unboxing gives the row's
            // data index.
            int tag = (int) v.getTag();
            currentIndex = tag;
            for (int i = 0; i < packageList.size(); i++) {
                ImageView iv_selected = packageList.get(i).findViewById(R.id.iv_selected);
                if (Integer.valueOf(tag).equals(packageList.get(i).getTag())) {
                    iv_selected.setImageResource(R.drawable.message_cbox_checked);
                } else {
                    iv_selected.setImageResource(R.drawable.message_cbox_normal);
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_package;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(getString(R.string.cloud_recording_package));
        // The presenter builds the agreement line: a fixed prefix followed by the agreement title
        // as a clickable span that opens the agreement web page.
        tvAgreement.setText(mPresenter.getSpannableString(
                new String[]{getResources().getString(R.string.cloud_agreement)},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebPageActivityCM.startActivity(CloudPackageActivity.this, getResources().getString(R.string.cloud_agreement), getString(R.string.cloud_uri), "");
                            }
                        }
                }
        ));
        // Without LinkMovementMethod the clickable span would render but ignore taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The loading indicator stays up until the presenter dismisses it on the plan or free-plan
        // reply.
        showLoaing();
        // A null app language counts as non-Chinese; otherwise the parsed locale must start with
        // zh. This runs before the requests go out, so isZh is already set when rows are built.
        if (LanguageUtil.getAppLanguage(this) == null) {
            isZh = false;
        } else {
            isZh = LanguageUtil.parserLocale(LanguageUtil.getAppLanguage(this)).startsWith("zh");
        }
        // Both replies arrive through CloudPackagePresenter.OnPlatformEvent, which routes them by
        // command.
        PlatModule.getModule().getPlan();
        PlatModule.getModule().freePlan(mPresenter.mDeviceId);
    }


    /**
     * Binds an existing TextView as a selectable row with the given tag and registers it in
     * packageList, the same way initItemView handles inflated rows.
     */
    public void initView(TextView view, String text, int tag) {
        view.setTag(tag);
        view.setOnClickListener(packageListener);
        view.setText(text);
        packageList.add(view);
        tagTemp++;
    }

    @OnClick({R.id.tv_package_1, R.id.tv_package_2, R.id.tv_package_3, R.id.tv_package_type1, R.id.tv_package_type2, R.id.tv_minus, R.id.tv_add, R.id.btn_pay, R.id.btn_free,R.id.btn_to_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_package_1: {
                switchPackageDay(view.getId());
                break;
            }
            case R.id.tv_package_2: {
                switchPackageDay(view.getId());
                break;
            }
            case R.id.tv_package_3: {
                switchPackageDay(view.getId());
                break;
            }
            case R.id.tv_package_type1: {
                switchPackageType(view.getId());
                break;
            }
            case R.id.tv_package_type2: {
                switchPackageType(view.getId());
                break;
            }
            case R.id.tv_minus: {
                // Example: at 1 the test 0 > 0 fails, so the count stays 1; at 3 it drops to 2.
                if (packageCount - 1 > 0) {
                    packageCount--;
                    mTvCount.setText("" + packageCount);
                }
                break;
            }
            case R.id.tv_add: {
                packageCount++;
                mTvCount.setText("" + packageCount);
                break;
            }
            case R.id.btn_pay: {
                // Example: with the third row selected, a count of 2 and currentType equal to
                // typeYear, this opens payment with the package at index 2, count 2 and multiplier
                // 12. Nothing happens if the plans have not loaded.
                if (packageInfos != null && currentIndex < packageInfos.size()) {
                    PackageInfo packageInfo = packageInfos.get(currentIndex);
                    int multiply = 1;
                    if (currentType == typeYear) multiply = 12;
                    PayActivityCM.startActivity(this, mPresenter.mDeviceId, packageInfo, packageCount, multiply);
                }
                break;
            }

            case R.id.btn_free: {
                // freePackageInfo stays null until showFreeButton receives a package, so before
                // that the tap does nothing.
                if (freePackageInfo != null) {
                    PayActivityCM.startActivity(this, mPresenter.mDeviceId, freePackageInfo, true);
                }
                break;
            }
            case R.id.btn_to_pay: {
                // Same as btn_pay, except the multiplier is always 1 whatever currentType holds.
                if (packageInfos != null && currentIndex < packageInfos.size()) {
                    PackageInfo packageInfo = packageInfos.get(currentIndex);
                    int multiply = 1;
                    PayActivityCM.startActivity(this, mPresenter.mDeviceId, packageInfo, packageCount, multiply);
                }
                break;

            }
        }
    }

    /**
     * Gives the tapped package view the filled background and the other two the plain border.
     */
    private void switchPackageDay(int id) {
        mTvPackage1.setBackgroundResource(( R.id.tv_package_1 == id) ? R.drawable.background_border_shape : R.drawable.border_shape);
        mTvPackage2.setBackgroundResource(( R.id.tv_package_2 == id) ? R.drawable.background_border_shape : R.drawable.border_shape);
        mTvPackage3.setBackgroundResource(( R.id.tv_package_3 == id) ? R.drawable.background_border_shape : R.drawable.border_shape);
    }

    /**
     * Applies the same highlight rule as switchPackageDay to the two type views. It does not
     * change currentType.
     */
    private void switchPackageType(int id) {
        mTvPackageType1.setBackgroundResource(( R.id.tv_package_type1 == id) ? R.drawable.background_border_shape : R.drawable.border_shape);
        mTvPackageType2.setBackgroundResource(( R.id.tv_package_type2 == id) ? R.drawable.background_border_shape : R.drawable.border_shape);
    }

    @Override
    public void setData(List<PackageInfo> data) {
        // A null list is ignored and leaves any earlier rows in place. Because of the try block, a
        // row that throws, such as one with a non-numeric service life, stops the loop, and the
        // rows already added stay.
        if (data != null) {
            packageInfos = data;
            llPackage.removeAllViews();
            try {
                for (int i = 0; i < data.size(); i++) {
                    PackageInfo packageInfo = data.get(i);
                    // The loop index becomes the row tag, so currentIndex always points at the
                    // same entry in packageInfos.
                    initItemView(packageInfo, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inflates one plan row and fills in the price, original price, playback days and service
     * length, then adds the row to llPackage and packageList. Tag 0 starts checked to match the
     * default currentIndex.
     */
    public void initItemView(PackageInfo packageInfo, int tag) {
        View package_item = LayoutInflater.from(CloudPackageActivity.this).inflate(R.layout.package_item, null);
        ImageView iv_selected = package_item.findViewById(R.id.iv_selected);
        TextView tv_date_life = package_item.findViewById(R.id.tv_date_life);//视频回放时限
        TextView tv_service_life = package_item.findViewById(R.id.tv_service_life);//服务期限
        ImageView iv_discounts = package_item.findViewById(R.id.iv_discounts);//是否打折
        TextView tv_price = package_item.findViewById(R.id.tv_price);//套餐金额
        TextView tv_original_price = package_item.findViewById(R.id.tv_original_price);//套餐原金额

        if (tag == 0) {
            iv_selected.setImageResource(R.drawable.message_cbox_checked);
        }

        String price = packageInfo.getPrice();
        String originalPrice = packageInfo.getOriginalPrice();
        String dataLife = packageInfo.getDataLife();
        String serviceLife = packageInfo.getServiceLife();
        // A plan with an empty price returns before its row is added, so it is neither shown nor
        // selectable. Later rows still use their own indices as tags.
        if (TextUtils.isEmpty(price)) return;
        // The struck-through original price shows only when it is present and differs from price;
        // the discount badge also needs isZh.
        if (!TextUtils.isEmpty(originalPrice)) {
            if (!originalPrice.equals(price)) {
                if (isZh) {
                    iv_discounts.setVisibility(View.VISIBLE);
                } else {
                    iv_discounts.setVisibility(View.GONE);
                }
                tv_original_price.setText(getString(R.string.rmb) + originalPrice);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                iv_discounts.setVisibility(View.GONE);
                tv_original_price.setVisibility(View.GONE);
            }
        } else {
            iv_discounts.setVisibility(View.GONE);
            tv_original_price.setVisibility(View.GONE);
        }
        tv_price.setText(getString(R.string.rmb) + price);
        tv_date_life.setText(dataLife + getString(R.string.day));
        // Service life is given in days and shown in the largest whole unit, using 30-day months
        // and 12-month years. For example, 20 gives 20 days, 90 gives 3 months, and 400 gives 13
        // months and so 1 year. A non-numeric value throws here, before the row is added.
        int serviceLifeInt = Integer.parseInt(serviceLife);
        int month = serviceLifeInt / 30;
        if (month < 1) {
            tv_service_life.setText(serviceLife + getString(R.string.day));
        } else {
            int year = month / 12;
            if (year < 1) {
                tv_service_life.setText(month + getString(R.string.months_gosscom));
            } else {
                tv_service_life.setText(year + getString(R.string.year));
            }
        }

        // The tag and listener are set last, so a row that returned early or threw above never
        // joins packageList.
        package_item.setTag(tag);
        package_item.setOnClickListener(packageListener);

        llPackage.addView(package_item);
        packageList.add(package_item);
    }

    @Override
    public void noData() {
        // A failed plan query shows a long toast and closes the screen.
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }

    PackageInfo freePackageInfo;

    @Override
    public void showFreeButton(boolean isFree, PackageInfo packageInfo) {
        btnFree.setVisibility(isFree ? View.VISIBLE : View.GONE);
        if (packageInfo != null) freePackageInfo = packageInfo;
    }

    @Override
    public void freePaySuccess(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }
}
