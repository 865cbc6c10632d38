/*
 * Lists the user's devices, each with a switch that turns push messages on or off.
 * initEventAndData sets the title and asks the presenter to load devices. The presenter later
 * calls setDataToView on the UI thread, and this builds the adapter over that list. Each switch
 * change is forwarded by row position to the presenter, which updates the matching Device.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsActivity extends BaseActivity<MessageSettingsPresenter>
        implements MessageSettingsContract.View {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private SettingsRecyclerViewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    /**
     * The screen needs no intent extras.
     */
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_settings_title);
        mPresenter.loadDeviceList();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void setDataToView(List<Device> deviceList) {
        // The layout manager and adapter are created fresh on each call, so a repeated call
        // replaces the whole list display.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingsRecyclerViewAdapter(this,R.layout.layout_message_setting_item,deviceList);
        // The adapter is given the presenter's own list, so a row position is also an index into
        // the presenter's mDeviceList.
        mAdapter.setOnItemCheckedChangeListener(new SettingsRecyclerViewAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemCheckedChanged(SwitchButton buttonView, int position, boolean isChecked) {
                mPresenter.setPushMsgOpen( position, isChecked);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
