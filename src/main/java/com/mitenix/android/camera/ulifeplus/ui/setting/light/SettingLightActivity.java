/*
 * Screen for editing a light schedule: an on/off switch, a turn-on time, a turn-off time and a
 * horizontal row of weekday toggles. Setup asks the presenter for the stored settings, and the
 * presenter answers with initView, which wires the switch, builds the weekday list from the
 * presenter's Boolean list and locale, and passes the shown times back to it. The time rows open
 * TimePickerActivity, and onActivityResult writes the chosen time to both the presenter and the
 * label. Weekday changes go through the presenter, which calls refreshRecyclerView to redraw. A
 * checked switch means the schedule controls are disabled.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.light.timesetting.TimePickerActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.suke.widget.SwitchButton;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class SettingLightActivity extends BaseActivity<SettingLightPresenter> implements SettingLightContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.tv_turn_on_left)
    TextView mTvTurnOnLeft;
    @BindView(R.id.iv_turn_on_right)
    ImageView mIvTurnOnRight;
    @BindView(R.id.tv_turn_on_right)
    TextView mTvTurnOnRight;
    @BindView(R.id.btn_turn_on)
    RelativeLayout mBtnTurnOn;
    @BindView(R.id.tv_turn_off_left)
    TextView mTvTurnOffLeft;
    @BindView(R.id.iv_turn_off_right)
    ImageView mIvTurnOffRight;
    @BindView(R.id.tv_turn_off_right)
    TextView mTvTurnOffRight;
    @BindView(R.id.btn_turn_off)
    RelativeLayout mBtnTurnOff;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Text colors for enabled and disabled rows. They are loaded in initEventAndData and must be
     * set before setViewStatus runs.
     */
    int mColorEnable, mColorDisable;
    NewLightRecyclerViewAdapter mAdapter;

    /**
     * This opens the CM subclass, not this class, and the device id goes under "EXTRA_DEVICE_ID".
     * getIntentExtras here reads nothing.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mColorEnable = getResources().getColor(R.color.textColor);
        mColorDisable = getResources().getColor(R.color.textHintColor);

        mTextTitle.setText(getString(R.string.light_setting_page_title));
        mRightText.setText(getString(R.string.save_gosscom));

        // The presenter is expected to call back initView, and the colors above are already loaded
        // by then.
        mPresenter.getLightTimeInfo();
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_turn_on, R.id.btn_turn_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_turn_on:
                // The current label is passed as the starting time, and the request code tells
                // onActivityResult which row to update.
                TimePickerActivity.startActivity(this, mTvTurnOnRight.getText().toString().trim(), TimePickerActivity.REQUEST_TURN_ON_CODE);
                break;
            case R.id.btn_turn_off:
                TimePickerActivity.startActivity(this, mTvTurnOffRight.getText().toString().trim(), TimePickerActivity.REQUEST_TURN_OFF_CODE);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                mPresenter.saveData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, a dialog is shown: the first listener saves and the second closes
        // without saving. Without changes, back works as usual.
        if (mPresenter.hasChanged()) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.saveData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only TimePickerActivity.RESULT_CODE is handled, so a cancel or any other result leaves
        // both times as they were.
        switch (resultCode) {
            case TimePickerActivity.RESULT_CODE:
                String time = data.getStringExtra("time");
                switch (requestCode) {
                    case TimePickerActivity.REQUEST_TURN_ON_CODE:
                        mPresenter.setTurnOnTime(time);
                        mTvTurnOnRight.setText(time);
                        break;
                    case TimePickerActivity.REQUEST_TURN_OFF_CODE:
                        mPresenter.setTurnOffTime(time);
                        mTvTurnOffRight.setText(time);
                        break;
                }
                break;
        }
    }

    @Override
    public void initView(boolean viewEnable, String turnOnTime, String turnOffTime, List<Boolean> selectedDays) {
        dbg.D("initView", "viewEnable=" + viewEnable);
        // The switch is the inverse of viewEnable: an enabled schedule shows an unchecked switch.
        // This call comes before the change listener is attached, so it does not trigger it.
        mSwitchButton.setChecked(!viewEnable);
        // Both times must be present. If either one is empty, the labels from the layout stay.
        if (!TextUtils.isEmpty(turnOnTime) && !TextUtils.isEmpty(turnOffTime)) {
            mTvTurnOnRight.setText(turnOnTime);
            mTvTurnOffRight.setText(turnOffTime);
        }
        // Any touch sets the presenter's flag. Returning false lets the switch still handle the
        // event. The flag lets the change listener react only after the user has touched the
        // switch, not to changes made in code.
        mSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPresenter.setSwitchButtonTouchStatus(true);
                return false;
            }
        });
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (mPresenter.getSwitchButtonTouchStatus()) {
                    dbg.D("onCheckedChanged", "isChecked=" + isChecked);
                    // Checking the switch disables the controls and clears every day. Unchecking
                    // enables them and selects every day.
                    setViewStatus(!isChecked);
                    mPresenter.selectedAllDays(!isChecked);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_shape));
        mRecyclerView.addItemDecoration(divider);

        // The adapter shares the presenter's list, so presenter changes appear after
        // refreshRecyclerView.
        mAdapter = new NewLightRecyclerViewAdapter(this, R.layout.layout_light_recyclerview_item, selectedDays, mPresenter.getLocale());
        // The listener is set before setAdapter, because holders copy it when they are created.
        mAdapter.setOnItemClickListener(new NewLightRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                // Taps are dropped while the switch is checked. setEnabled on the RecyclerView
                // does not pass down to its item views, so this check is what blocks them.
                if (!mSwitchButton.isChecked()) {
                    mPresenter.setSelectedDay(position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // init turn on & turn off time
        mPresenter.setTurnOnTime(Utils.getText(mTvTurnOnRight));
        // Reading back from the labels keeps the presenter in line with the screen, even when the
        // loaded times were empty and the layout's default labels were kept.
        mPresenter.setTurnOffTime(Utils.getText(mTvTurnOffRight));
        setViewStatus(viewEnable);
    }

    private void setViewStatus(boolean enable) {
        // The local variable shadows the field and holds the color chosen for the current state.
        int mColorEnable = enable ? this.mColorEnable : mColorDisable;
        mTvTurnOnLeft.setTextColor(mColorEnable);
        mTvTurnOnRight.setTextColor(mColorEnable);
        mTvTurnOffLeft.setTextColor(mColorEnable);
        mTvTurnOffRight.setTextColor(mColorEnable);
        mTvRepeat.setTextColor(mColorEnable);
        mTvTurnOnRight.setEnabled(enable);
        mTvTurnOffRight.setEnabled(enable);
        mBtnTurnOn.setEnabled(enable);
        mBtnTurnOff.setEnabled(enable);
        mRecyclerView.setEnabled(enable);
    }

    @Override
    public void refreshRecyclerView(boolean refreshAll, int position) {
        // A change to all days, such as from the switch, redraws the whole row. A single tap
        // redraws only that cell.
        if (refreshAll) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }
}
