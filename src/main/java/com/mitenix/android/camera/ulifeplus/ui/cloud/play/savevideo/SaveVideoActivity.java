/*
 * Screen for saving a clip of a recording: it shows the start time and an editable name, and two
 * wheel pickers choose the clip's minutes and seconds. startActivity packs the device ID,
 * back-play mode, times and optional play info into an Intent for SaveVideoActivityCM.
 * getIntentExtras hands that Intent to the presenter, and initEventAndData reads the start time
 * and name back from it. The presenter keeps the state: wheel picks go to setMinute and setSecond,
 * it answers through the View callbacks, and either save control calls saveVideo with the typed
 * name. Back releases the presenter before the activity closes.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play.savevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Because the presenter type is SaveVideoPresenter, mCanChangeTime can be read directly from
 * mPresenter even though the contract does not declare it.
 */
public class SaveVideoActivity extends BaseActivity<SaveVideoPresenter> implements SaveVideoContract.View {
    /**
     * getStartTime() text (24-hour, HH) is parsed with the first pattern and shown with the second,
     * a 12-hour time with its AM/PM marker.
     */
    private final String DATE_CURRENT_FORMAT = "HH:mm:ss yyyy/MM/dd";
    /**
     * With these patterns an hour of 14 in the source text is written as 02 followed by the AM/PM
     * marker, and the month is written as its short name.
     */
    private final String POST_REQ_DATE_FORMAT = "hh:mm:ss a; MMM dd, yyyy";

    /**
     * The bound fields are package-private so that SaveVideoActivity_ViewBinding, in the same
     * package, can assign and later null them.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_save_name_tip)
    TextView mTvSaveNameTip;
    @BindView(R.id.et_save_name)
    EditText mEtSaveName;
    @BindView(R.id.tv_save_startTime)
    TextView mTvSaveStartTime;
    @BindView(R.id.tv_save_continueTime)
    TextView mTvSaveContinueTime;
    @BindView(R.id.wheelView_minute)
    WheelPicker mWheelViewMinute;
    @BindView(R.id.wheelView_second)
    WheelPicker mWheelViewSecond;
    @BindView(R.id.ll_WheelViewRooter)
    LinearLayout mLlWheelViewRooter;
    @BindView(R.id.rl_save_continueTimeRooter)
    RelativeLayout mRlSaveContinueTimeRooter;
    @BindView(R.id.btnSaveCutVideoClip)
    Button btnSaveCutVideoClip;

    /**
     * @param activity                     启动该SaveVideoActivity所在的Activity
     * @param deviceID                     设备ID
     * @param backPlayMode                 回放类型(云回放/TF卡回放)
     * @param indicateTime                 保存开始时间(指示器时间)
     * @param cameraEventStartTime         事件开始时间
     * @param cameraEventEndTime           事件结束时间
     * @param playInfo                     云回放播放信息, 为空时不传递
     */
    public static void startActivity(Activity activity, String deviceID, int backPlayMode, long indicateTime, long cameraEventStartTime, long cameraEventEndTime, String playInfo) {
        // The Intent targets the empty subclass SaveVideoActivityCM, so the screen that opens is
        // that class, running this class's code.
        Intent intent = new Intent(activity, SaveVideoActivityCM.class);

        // The extras use literal key strings, so whatever reads them in setExtraInfo has to use
        // exactly the same keys.
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", indicateTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", cameraEventEndTime);

        // TextUtils.isEmpty is true for both null and "", so in either case the extra is left out
        // entirely rather than stored as empty.
        if (!TextUtils.isEmpty(playInfo)) {
            intent.putExtra("EXTRA_CLOUD_PLAY_INFO", playInfo);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // clear
        outState.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_save_video;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPresenter.setExtraInfo(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 避免锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The toolbar save text is hidden but still labelled; saving stays reachable through
        // btnSaveCutVideoClip, which calls the same saveVideo path.
        mRightText.setVisibility(View.GONE);
        mRightText.setText(getString(R.string.save_gosscom));

        // The name field starts as the formatted start time, and the cursor is moved to the end of
        // that text so typing appends to it.
        mEtSaveName.setText(DateFormatUtils.convertDateFormat(DATE_CURRENT_FORMAT, POST_REQ_DATE_FORMAT, mPresenter.getStartTime()));
        mEtSaveName.setSelection(mEtSaveName.getText().length());
        // The log prints getSaveName, not the text just placed in the field, so the two can
        // differ.
        Utils.printLog("TAG", "Inside Time =>" + mPresenter.getSaveName());
        mTvSaveStartTime.setText(DateFormatUtils.convertDateFormat(DATE_CURRENT_FORMAT, POST_REQ_DATE_FORMAT, mPresenter.getStartTime()));

        //获取默认波轮时间
        mPresenter.loadDefaultWheelViewData();

        // 无法设置时长情况
        if (!mPresenter.mCanChangeTime) {
            // A disabled view does not perform its click, so the duration row can no longer toggle
            // the wheel panel open.
            mRlSaveContinueTimeRooter.setEnabled(false);
        }
    }


    @Override
    public void setDefaultDataToView(List<String> minuteList, List<String> secondList, int minutePosition, int secondPosition) {
        dbg.D("SaveVideoActivity", "setDataToView >>> minuteList.size()=" + minuteList.size() + " >>> secondList.size()=" + secondList.size());
        dbg.D("SaveVideoActivity", "setDataToView >>> minutePosition=" + minutePosition + " >>> secondPosition=" + secondPosition);

        // Wheels wrap only with 7 or more items: a list of 60 seconds is cyclic, a list of 3 is
        // not. Data is set before the position, so the index refers to the new list.
        mWheelViewMinute.setCyclic(minuteList.size() >= 7);
        mWheelViewSecond.setCyclic(secondList.size() >= 7);
        mWheelViewMinute.setData(minuteList);
        mWheelViewSecond.setData(secondList);
        mWheelViewMinute.setSelectedItemPosition(minutePosition);
        mWheelViewSecond.setSelectedItemPosition(secondPosition);

        // Listeners are attached after the initial positions are set, so on the first call the
        // initial selection is not passed back to the presenter through them.
        mWheelViewMinute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                dbg.D("SaveVideoActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                // setMinute runs first, so the reload of the second list sees the newly chosen
                // minute.
                mPresenter.setMinute((String) data);
                mPresenter.reloadSecondWheelViewData();
            }
        });

        mWheelViewSecond.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                try {
                    // Each second pick flips the wheel panel's visibility, so a panel that is
                    // showing closes once a second is chosen.
                    mLlWheelViewRooter.setVisibility(mLlWheelViewRooter.isShown() ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dbg.D("SaveVideoActivity", "mWheelViewSecond >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                // The cast holds because the wheels are filled only from List<String> data.
                mPresenter.setSecond((String) data);
            }
        });
    }

    @Override
    public void setDataToSecondWheelView(List<String> secondList, int position) {
        // Only the second wheel is rebuilt here, with the same 7-item rule for wrapping; the
        // minute wheel keeps its list and position.
        mWheelViewSecond.setCyclic(secondList.size() >= 7);
        mWheelViewSecond.setData(secondList);
        mWheelViewSecond.setSelectedItemPosition(position);
    }

    @Override
    public void setTime(String time) {
        mTvSaveContinueTime.setText(time);
        // Every duration change also rewrites the name field from the presenter, replacing any
        // text the user typed there.
        setSaveName(mPresenter.getSaveName());
    }

    @Override
    public void setSaveName(String saveName) {
        mEtSaveName.setText(saveName);
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.rl_save_continueTimeRooter, R.id.btnSaveCutVideoClip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                String cameraName = com.mitenix.android.camera.ulifeplus.utils.Utils.getText(mEtSaveName);
                mPresenter.saveVideo(cameraName);
                break;
            case R.id.btnSaveCutVideoClip:
                String cameraName1 = com.mitenix.android.camera.ulifeplus.utils.Utils.getText(mEtSaveName);
                mPresenter.saveVideo(cameraName1);
                break;
            case R.id.rl_save_continueTimeRooter:
                mLlWheelViewRooter.setVisibility(mLlWheelViewRooter.isShown() ? View.GONE : View.VISIBLE);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is released while the activity is still alive. Only the back path shown
        // here calls release.
        mPresenter.release();
        super.onBackPressed();
    }
}
