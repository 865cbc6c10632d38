/*
 * Shows one switch per device for turning its message push on or off. On start it sets the title
 * and asks the presenter to load push statuses, and the list appears only when the presenter calls
 * back setDataToView. Each switch toggle is forwarded to the presenter with its row position, and
 * the presenter owns the list and the platform request.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settingsnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.MessagePushStatus;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsNewActivity extends BaseActivity<MessageSettingsNewPresenter>
        implements MessageSettingsNewContract.View {


    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SettingsNewRecyclerViewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @Override
    protected void getIntentExtras(Intent extras) {

    }


    /**
     * The list is not filled here; it appears only once the presenter's reply calls setDataToView.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_settings_title);
        mPresenter.loadDeviceList();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Called after a load and after a failed change is rolled back; each call builds a new adapter
     * around the given list and replaces the previous adapter and its listener.
     */
    @Override
    public void setDataToView(final List<MessagePushStatus> platDeviceList) {
        //设置RecyclerView布局管理器为垂直布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingsNewRecyclerViewAdapter(this, R.layout.layout_message_setting_item, platDeviceList);
        mAdapter.setOnItemCheckedChangeListener(new SettingsNewRecyclerViewAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemCheckedChanged(SwitchButton button, int position, boolean isChecked) {
                mPresenter.setPushMsgOpen(position, isChecked);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }
}
