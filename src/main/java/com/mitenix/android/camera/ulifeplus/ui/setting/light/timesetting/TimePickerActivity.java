/*
 * Time picker screen with two looping wheels, one for the hour and one for the minute. A caller
 * opens it with startActivity, passing an "HH:mm" string and a request code. The extra goes to the
 * presenter's setTime, and initEventAndData styles the wheels and then calls loadData, which
 * answers through setDataToView. Wheel selections update the presenter. Done stores the result
 * through the presenter and closes; Cancel closes without setting one.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light.timesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class TimePickerActivity extends BaseActivity<TimePickerPresenter> implements TimePickerContract.View {

    /*
    * request key for activity start
    * */
    public static final String KEY_STRING = "time";

    /*
    * request code for activity start
    * */
    public static final int REQUEST_TURN_ON_CODE = 100;
    /**
     * Callers pass these as the request code so the returned time can be matched to the start or
     * end field. The result code is always RESULT_CODE.
     */
    public static final int REQUEST_TURN_OFF_CODE = 101;

    /*
    * result code for activity start
    * */
    public static final int RESULT_CODE = 102;

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;
    @BindView(R.id.wheelView_minute)
    WheelView mWheelViewMinute;

    /**
     * Number of rows each wheel shows.
     */
    private final int WheelSize = 7;


    public static void startActivity(Activity activity, String time, int requestCode) {
        // Launches the TimePickerActivityCM subclass, not this class itself.
        Intent intent = new Intent(activity, TimePickerActivityCM.class);
        intent.putExtra(KEY_STRING, time);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light_timepicker;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // setTime must run before loadData, otherwise the wheels start at 0:00.
        mPresenter.setTime(intent.getStringExtra(KEY_STRING));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // One style object is shared by both wheels.
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.holoBorderColor = getResources().getColor(R.color.dividerColor);
        wheelViewStyle.selectedTextZoom = 1.2f;
        wheelViewStyle.textAlpha = 0.5f;


        mRightText.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mBackImg.setVisibility(View.GONE);

        mTextTitle.setText(getString(R.string.light_setting_time_picker_page_title));
        mLeftText.setText(getString(R.string.cancel));
        mRightText.setText(getString(R.string.done_gosscom));

        mWheelViewHour.setWheelAdapter(new ArrayWheelAdapter(this));
        mWheelViewHour.setSkin(WheelView.Skin.Holo);
        mWheelViewHour.setWheelSize(WheelSize);
        mWheelViewHour.setLoop(true);
        mWheelViewHour.setStyle(wheelViewStyle);
        mWheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Positions equal the values because loadData lists 0..23 and 0..59 in order, so
                // position 7 means 7 o'clock.
                dbg.D("TimePickerActivity", "mWheelViewHour >>> onItemSelected >>> position=" + position + " >>> Object=" + (String) o);
                mPresenter.setHour(position);
            }
        });

        mWheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(this));
        mWheelViewMinute.setSkin(WheelView.Skin.Holo);
        mWheelViewMinute.setWheelSize(WheelSize);
        mWheelViewMinute.setLoop(true);
        mWheelViewMinute.setStyle(wheelViewStyle);
        mWheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                dbg.D("TimePickerActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + (String) o);
                mPresenter.setMinute(position);
            }
        });

        // Called last so that setDataToView fills wheels that already have their adapters and
        // listeners.
        mPresenter.loadData();
    }

    @OnClick({R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_text:
                // Closes without calling setResult.
                onBackPressed();
                break;
            case R.id.right_text:
                // The result must be set before onBackPressed finishes the activity.
                mPresenter.setResultIntent();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void setDataToView(List<String> hours, List<String> minutes, int initHourPosition, int initMinutePosition) {
        mWheelViewHour.setWheelData(hours);
        mWheelViewMinute.setWheelData(minutes);

        // The initial positions are the presenter's hour and minute, which match the item indexes.
        mWheelViewHour.setSelection(initHourPosition);
        mWheelViewMinute.setSelection(initMinutePosition);
    }
}
