/*
 * Shows the about screen: a fixed title string and the version name from Utils.getVersionName,
 * with the back image closing the screen. The four views are bound through ButterKnife
 * annotations.
 */
package com.mitenix.android.camera.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.View, View.OnClickListener {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_company_info)
    ImageView mIvCompanyInfo;
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.about_gosscom));
        mTvVersionName.setText(Utils.getVersionName(this));
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.back_img:
            onBackPressed();
            break;
        default:
            break;
        }
    }

    /**
     * This is empty here. AboutActivityCM overrides it and passes this activity as the listener
     * for its agreement button.
     */
    @Override
    public void onClick(View v) {

    }
}
