/*
 * Shows an NVR device's four-channel live view, which can go full-screen landscape, with a list of
 * the device's stored push messages below it. The device comes from the static mDevice, which
 * callers must set before starting the activity, and getIntentExtras copies its name, uid and
 * online state. On create, the activity registers with the data and platform modules. If the
 * device is online, it queries the device's messages and sets up the four-screen view, and
 * onDataEvent then fills the list. onResume starts the four streams, onPause stops them, onDestroy
 * unregisters and releases the view, and a double tap on a tile opens the single-channel screen
 * for that tile.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr.experience;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;
import com.mitenix.android.camera.media.player.nvr.VideoPlayView;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.data.DataModule;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.db.entity.DataResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.OnDataEventCallback;
import com.mitenix.android.camera.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.nvr.NvrSettingActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.PlayBackActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarUtil;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 四画面相关播放
 */

public class NvrFourExpActivity extends BaseActivity implements FourNvrPlayView.OnAddDevPlayListener, OnDevEventCallback, OnDataEventCallback, OnPlatformEventCallback {

    /**
     * Set by the caller before launch and also read by NvrSinglePlayExpActivity, so both screens
     * share one device; if it is null, getIntentExtras fails on its first read.
     */
    public static Device mDevice;
    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.change_screen)
    ImageView mChangeScreen;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.playback_img)
    ImageView mPlaybackImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.control_layout)
    RelativeLayout mControlLayout;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.playback_img_one)
    ImageView mPlaybackImgOne;
    @BindView(R.id.change_screen_one)
    ImageView mChangeScreenOne;
    @BindView(R.id.control_layout_one)
    RelativeLayout mControlLayoutOne;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.notify_img)
    ImageView mNotifyImg;
    @BindView(R.id.notify_text)
    TextView mNotifyText;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    /**
     * Built over mPushList in initEventAndData; query results reach the rows through its
     * updateData call.
     */
    private CommonAdapter mCommonAdapter;
    /**
     * Starts empty, so the list shows no rows until a successful query result arrives.
     */
    private List<PushMessage> mPushList = new ArrayList<>();
    public DataModule mDataModule;
    public PlatModule mPlatModule;
    private String deviceId;
    /**
     * Read once at start; nothing in this class updates it afterwards, so querying and playback
     * follow the state seen at launch.
     */
    private boolean isOnline;
    private String deviceName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Reads the static device rather than the intent, so the intent may carry no extras at
        // all.
        deviceName = mDevice.deviceName;
        deviceId = mDevice.deviceUid;
        isOnline = mDevice.isPlatDevOnline();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(deviceName);
        mRightImg.setVisibility(View.INVISIBLE);
        mPlaybackImg.setVisibility(View.INVISIBLE);
        mTimeTv.setText(DateUtils.getDayDate());
        // Routes tile taps back to onSingleTap and onDoubleTap below.
        mNvrPlayView.setDevPlayListener(this);

        // Registered before the query below so that its result can come back through onDataEvent.
        mDataModule = DataModule.getModule();
        if (mDataModule != null) {
            mDataModule.addCallback(this);
        }
        mPlatModule = PlatModule.getModule();
        mPlatModule.addCallback(this);

        // When offline only a toast appears: no query is made, the message list stays empty, and
        // onResume also skips starting playback.
        if (isOnline) {
            mDataModule.queryByDeviceId(deviceId);
            // The single view is given the device at channel 0 before the four-screen layout is
            // set from the same device.
            mNvrPlayView.getSingleView().setNvrSource(mDevice, 0);
            mNvrPlayView.setFourScreenType(mDevice);
        } else {
            showToast(getString(R.string.dev_off_line));
        }

        mCommonAdapter = new CommonAdapter<PushMessage>(this, R.layout.push_item, mPushList) {
            @Override
            protected void convert(ViewHolder holder, PushMessage pushMessage, int position) {
                // Each row shows the message's display timestamp formatted as a date, its name,
                // and the same tip string for every row.
                holder.setText(R.id.item_time, DateUtils.stampToDate(pushMessage.tsDisplay));
                holder.setText(R.id.item_name, pushMessage.name);
                holder.setText(R.id.item_tips, getString(R.string.string_moveing));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCommonAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the single-channel or playback screens, so
        // playback restarts each time the screen comes back.
        mNvrPlayView.getSingleView().setScreenType(10);
        if (isOnline)
            mNvrPlayView.setFourScreenPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Streams stop whenever the screen leaves the foreground, and portrait is forced so the
        // layout is in portrait on return.
        mNvrPlayView.stopFourStream();
        setScreenPortrait();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each module is unregistered only if it was obtained, then the play view is released.
        if (mDataModule != null) {
            mDataModule.removeCallback(this);
        }
        if (mPlatModule != null) {
            mPlatModule.removeCallback(this);
        }
        mNvrPlayView.release();
    }


    @OnClick({R.id.playback_img_one, R.id.change_screen_one, R.id.playback_img, R.id.change_screen, R.id.right_img})
    public void onViewClicked(View view) {
        // Both playback buttons open the same playback screen; change_screen enters landscape and
        // change_screen_one, which sits in the landscape control bar, returns to portrait.
        // right_img is hidden in initEventAndData, so the settings branch runs only if that view
        // is made visible again.
        switch (view.getId()) {
            case R.id.right_img:
                NvrSettingActivityCM.startAct(this, deviceId, deviceName);
                break;
            case R.id.change_screen:
                setScreenLandscape();
                break;
            case R.id.playback_img:
                PlayBackActivityCM.startAct(this, deviceId);
                break;

            case R.id.change_screen_one:
                setScreenPortrait();
                break;
            case R.id.playback_img_one:
                PlayBackActivityCM.startAct(this, deviceId);
                break;

        }
    }

    /**
     * Leaves full-screen, requests portrait, and restores the toolbar, the portrait controls and
     * the bottom list while hiding the landscape bar; onBackPressed repeats these steps inline.
     */
    private void setScreenPortrait() {
        StatusBarUtil.full(false, this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        mControlLayoutOne.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Hides every control, including the landscape bar, so the video fills the screen until a
     * single tap brings that bar back.
     */
    private void setScreenLandscape() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mToolBar.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
        mControlLayoutOne.setVisibility(View.GONE);
        StatusBarUtil.full(true, this);
    }

    @Override
    public void onSingleTap(VideoPlayView videoPlay) {
        // Toggles the landscape bar only in landscape; in portrait a single tap does nothing here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mControlLayoutOne.setVisibility(mControlLayoutOne.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDoubleTap(VideoPlayView videoPlay) {
        // The tile's tag must hold an Integer channel index or the cast throws; that index becomes
        // the single screen's channel.
        NvrSinglePlayExpActivity.startAct(this, deviceId, deviceName, (Integer) videoPlay.getTag());
    }

    /**
     * The device, capability, quality and platform callbacks have empty bodies; only data events
     * change this screen.
     */
    @Override
    public void onDevEvent(String devId, DevResult devResult) {

    }

    @Override
    public void onDevCap(String devId, DevCap devCap) {

    }

    @Override
    public void onVideoQualityChanged(String deviceId, int videoQuality) {

    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving; the screen closes only when
        // back is pressed in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtil.full(false, this);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mToolBar.setVisibility(View.VISIBLE);
            mControlLayout.setVisibility(View.VISIBLE);
            mControlLayoutOne.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onDataEvent(DataResult dataResult) {
        DataResult.DataCmd cmd = dataResult.getCmd();
        int code = dataResult.getCode();
        // Results with a nonzero code are ignored, and the list keeps what it showed before.
        if (code == 0) {
            if (cmd == DataResult.DataCmd.queryForAllPushMsg) {
                QueryForAllPushMsgResult mQueryForAllPushMsg = (QueryForAllPushMsgResult) dataResult;
                if (mQueryForAllPushMsg.getPushMessageList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNotifyImg.setVisibility(View.GONE);
                    mNotifyText.setVisibility(View.GONE);
                    List<PushMessage> mMessages = mQueryForAllPushMsg.getPushMessageList();
                    // Reverses the result's own list in place before display, so messages a, b, c
                    // show as c, b, a.
                    Collections.reverse(mMessages);
                    mCommonAdapter.updateData(mMessages);


                } else {
                    // An empty result hides the list and shows the notice image and text in its
                    // place.
                    mRecyclerView.setVisibility(View.GONE);
                    mNotifyImg.setVisibility(View.VISIBLE);
                    mNotifyText.setVisibility(View.VISIBLE);
                }
            } else if (cmd == DataResult.DataCmd.deletePushMsgList) {
            } else if (cmd == DataResult.DataCmd.addPushMsg) {
                // A newly added message triggers a fresh query for this device so that the list
                // can be rebuilt.
                mDataModule.queryByDeviceId(deviceId);
            }
        }

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }
}
