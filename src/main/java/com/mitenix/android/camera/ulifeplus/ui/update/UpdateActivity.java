/*
 * Shows an available app update and lets the user download it now or dismiss it. startActivity
 * launches the UpdateActivityCM subclass with the UpdateInfo as an extra, and getIntentExtras
 * passes that extra to the presenter. The presenter then calls setVersionName and setUpdateContent
 * back to fill the two text views. The update button starts the download before the screen closes;
 * the other button only closes it.
 */
package com.mitenix.android.camera.ulifeplus.ui.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.UpdateInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class UpdateActivity extends BaseActivity<UpdatePresenter> implements UpdateContract.View {
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.tv_updateContent)
    TextView mTvUpdateContent;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.btn_nextTime)
    Button mBtnNextTime;

    public static void startActivity(Activity activity, UpdateInfo updateInfo) {
        // The intent targets the UpdateActivityCM subclass rather than this class, and the extra
        // key must match the one read in getIntentExtras.
        Intent intent = new Intent(activity, UpdateActivityCM.class);
        intent.putExtra("EXTRA_UPDATE_INFO", updateInfo);
        activity.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPresenter.setUpdateInfo((UpdateInfo) intent.getSerializableExtra("EXTRA_UPDATE_INFO"));
    }

    @Override
    public void setVersionName(String newVersionName) {
        // The text is appended, not set, so the version follows whatever text the layout already
        // gives this view.
        mTvVersionName.append(newVersionName);
    }

    @Override
    public void setUpdateContent(String updateContent) {
        mTvUpdateContent.setText(updateContent);
    }

    @OnClick({R.id.btn_update, R.id.btn_nextTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                // The download is queued before the screen closes, so leaving the screen does not
                // cancel it.
                mPresenter.startDownloadApk();
                onBackPressed();
                break;
            case R.id.btn_nextTime:
                onBackPressed();
                break;
        }
    }
}
