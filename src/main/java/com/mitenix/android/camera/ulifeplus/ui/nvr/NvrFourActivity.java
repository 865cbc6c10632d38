/*
 * Shows a four-pane live view of one NVR with a list of its push messages below it. startAct
 * passes the device id, name and online flag, which getIntentExtras reads back. initEventAndData
 * looks up the Device and registers with DataModule and PlatModule. When the device is online, it
 * also queries push messages and sets up FourNvrPlayView. onResume starts the four streams,
 * onPause stops them, and onDestroy unregisters and releases the view. Taps switch between
 * portrait and landscape or open the single-channel screen, and onDataEvent fills the list.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.content.Context;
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
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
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
 * nvr4分屏界面
 */

public class NvrFourActivity extends BaseActivity implements
        FourNvrPlayView.OnAddDevPlayListener,
        OnDevEventCallback, OnDataEventCallback, OnPlatformEventCallback {

    /**
     * Each annotated field is filled by NvrFourActivity_ViewBinding from the view with the
     * matching id, so ids here and in the binding must agree.
     */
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

    private Device mDevice;
    public DataModule mDataModule;
    public PlatModule mPlatModule;
    private String deviceId;
    private String deviceName;

    /**
     * Backing list given to the adapter at creation; later results replace its contents through
     * updateData rather than this field.
     */
    private List<PushMessage> mPushList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    /**
     * Read from the intent with a default of false, so a missing extra behaves like an offline
     * device: no query, no stream setup, no playback on resume.
     */
    private boolean isOnline;

    /**
     * 启动nvr4分屏界面
     * @param deviceId       设备Id
     * @param deviceName     设备名称
     */
    public static void startAct(Context context, String deviceId, String deviceName,boolean isOnline) {
        // Starts the empty NvrFourActivityCM subclass, not this class; the extra keys must match
        // those read in getIntentExtras.
        Intent i = new Intent(context, NvrFourActivityCM.class);
        i.putExtra("EXTRA_DEVICE_ID", deviceId);
        i.putExtra("deviceName", deviceName);
        i.putExtra("isPlatDevOnline", isOnline);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        isOnline=intent.getBooleanExtra("isPlatDevOnline",false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The same name is also forwarded to the settings and single-channel screens.
        setTitles(deviceName);
        mRightImg.setVisibility(View.VISIBLE);
        mTimeTv.setText(DateUtils.getDayDate());
        mNvrPlayView.setDevPlayListener(this);
        mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
        mDataModule = DataModule.getModule();
        // Callbacks are registered before queryByDeviceId runs below, so its reply reaches
        // onDataEvent.
        if (null != mDataModule) {
            mDataModule.addCallback(this);
        }
        mPlatModule = PlatModule.getModule();
        mPlatModule.addCallback(this);
        // Offline devices only get a toast; the push list stays empty and no player source is set.
        if(isOnline){
            //查询推送消息
            mDataModule.queryByDeviceId(deviceId);
            // The single view gets the device with index 0 before the four-screen type is set from
            // the same device.
            mNvrPlayView.getSingleView().setNvrSource(mDevice,0);
            mNvrPlayView.setFourScreenType(mDevice);
        }else{
            showToast(getString(R.string.dev_off_line));
        }

        // Each row shows the message's tsDisplay as a date and its name; the tip column uses the
        // same string resource for every message.
        mCommonAdapter = new CommonAdapter<PushMessage>(this, R.layout.push_item, mPushList) {
            @Override
            protected void convert(ViewHolder holder, PushMessage pushMessage, int position) {
                holder.setText(R.id.item_time, DateUtils.stampToDate(pushMessage.tsDisplay));
                holder.setText(R.id.item_name, pushMessage.name);
                holder.setText(R.id.item_tips, NvrFourActivity.this.getString(R.string.string_moveing));
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCommonAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from playback, settings or the single-channel
        // screen restarts the four streams for an online device.
        mNvrPlayView.getSingleView().setScreenType(10);
        if(isOnline)mNvrPlayView.setFourScreenPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Streams stop whenever the screen leaves the foreground, and portrait is forced so the
        // screen reopens with its portrait controls.
        mNvrPlayView.stopFourStream();
        setScreenPortrait();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both modules are unregistered so they no longer call back into this activity; the player
        // view is released last.
        if (mDataModule != null) {
            mDataModule.removeCallback(this);
        }
        if (mPlatModule != null) {
            mPlatModule.removeCallback(this);
        }
        mNvrPlayView.release();

    }

    /**
     * The two playback buttons open the same playback screen. change_screen switches to landscape
     * and change_screen_one switches back to portrait. The settings icon opens NVR settings.
     */
    @OnClick({R.id.right_img, R.id.change_screen, R.id.playback_img,R.id.playback_img_one,
            R.id.change_screen_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.playback_img_one:
                PlayBackActivityCM.startAct(NvrFourActivity.this, deviceId);
                break;
            case R.id.change_screen_one:
                setScreenPortrait();
                break;
            case R.id.playback_img:
                PlayBackActivityCM.startAct(NvrFourActivity.this, deviceId);
                break;
            case R.id.change_screen:
                setScreenLandscape();
                break;
            case R.id.right_img:
                //跳转到nvr设置
                NvrSettingActivityCM.startAct(this, deviceId, deviceName);
                break;
        }
    }

    /**
     * 设置竖屏
     */
    private void setScreenPortrait() {
        // Full screen is turned off before portrait is requested. The toolbar, portrait control
        // bar and bottom message area are then shown, and the landscape overlay is hidden so only
        // one control set is visible.
        StatusBarUtil.full(false, NvrFourActivity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        mControlLayoutOne.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.VISIBLE);
        StatusBarUtil.showNavigation(getWindow());
    }

    /**
     * 设置横屏
     */
    private void setScreenLandscape() {
        // Every control layout is hidden, including the landscape overlay, which only appears
        // later through onSingleTap.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mToolBar.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
        mControlLayoutOne.setVisibility(View.GONE);
        StatusBarUtil.full(true, NvrFourActivity.this);
        StatusBarUtil.hideNavigation(getWindow());
    }

    @Override
    public void onSingleTap(VideoPlayView videoPlay) {
        // In portrait a single tap does nothing; in landscape each tap flips the overlay between
        // shown and hidden.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mControlLayoutOne.setVisibility(mControlLayoutOne.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDoubleTap(VideoPlayView videoPlay) {
        // The tapped pane's tag is cast to Integer and passed to the single-channel screen, so
        // every pane must carry an Integer tag.
        NvrSinglePlayActivityCM.startAct(NvrFourActivity.this, deviceId, deviceName, (Integer) videoPlay.getTag());

    }

    /**
     * 除开双击，单击功能外 其他的回调均不需要，所以不实现
     */

    @Override
    public void onDevCap(String devId, DevCap devCap) {

    }

    @Override
    public void onVideoQualityChanged(String deviceId, int videoQuality) {

    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait using the same steps as setScreenPortrait instead
        // of leaving; only in portrait does it close the screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtil.full(false, NvrFourActivity.this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mToolBar.setVisibility(View.VISIBLE);
            mControlLayout.setVisibility(View.VISIBLE);
            mControlLayoutOne.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
            StatusBarUtil.showNavigation(getWindow());
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onDataEvent(DataResult result) {
        DataResult.DataCmd dataCmd = result.getCmd();
        int code = result.getCode();
        // Results with a non-zero code are ignored, so a failed query leaves the list as it was.
        if (code == 0) {
            if (dataCmd == DataResult.DataCmd.queryForAllPushMsg) {
                QueryForAllPushMsgResult queryResult= (QueryForAllPushMsgResult) result;
                // An empty result hides the list and shows the notify image and text; otherwise
                // the list is shown and those are hidden.
                if(queryResult.getPushMessageList().size()>0){
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNotifyImg.setVisibility(View.GONE);
                    mNotifyText.setVisibility(View.GONE);

                    List<PushMessage> pushMessages = queryResult.getPushMessageList();
                    // The result's own list is reversed in place before it goes to the adapter.
                    // For example, [a, b, c] is displayed as c, b, a.
                    Collections.reverse(pushMessages);//倒序
                    mCommonAdapter.updateData(pushMessages);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                    mNotifyImg.setVisibility(View.VISIBLE);
                    mNotifyText.setVisibility(View.VISIBLE);
                }

            } else if (dataCmd == DataResult.DataCmd.deletePushMsgList) {

            } else if (dataCmd == DataResult.DataCmd.addPushMsg) {
                // A newly added push triggers a full re-query for this device, and that reply
                // comes back here as queryForAllPushMsg to refresh the list.
                mDataModule.queryByDeviceId(deviceId);
            }
        }
    }


    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {

    }

}
