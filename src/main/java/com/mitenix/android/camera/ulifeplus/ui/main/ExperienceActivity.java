/*
 * Shows four slowly rotating circular snapshots that each open a demo screen, and keeps a shared
 * demo NVR connection going while the screen is open. getIntentExtras reuses the static mDevice
 * shared with NvrFourExpActivity, or seeds it if empty. It then registers this activity for device
 * events and starts either a connect or a channel-count query. onDevEvent continues that sequence:
 * connect, then channel count, then channel creation, with a reconnect whenever the count or
 * created state is not 9. initEventAndData loads the images and starts one animator per image, and
 * onDestroy cancels those animators and unregisters from the device.
 */
package com.mitenix.android.camera.ulifeplus.ui.main;

import static com.mitenix.android.camera.ulifeplus.ui.nvr.experience.NvrFourExpActivity.mDevice;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.mitenix.android.camera.ulifeplus.ui.play.experience.PlayExpActivity;
import com.mitenix.android.camera.ulifeplus.ui.vr.VrDemoActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevChnNumResult;

public class ExperienceActivity extends BaseActivity implements OnDevEventCallback {

    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.item_one)
    RelativeLayout mItemOne;
    @BindView(R.id.item_image_two)
    ImageView mItemImageTwo;
    @BindView(R.id.item_two)
    RelativeLayout mItemTwo;
    @BindView(R.id.item_image_thr)
    ImageView mItemImageThr;
    @BindView(R.id.item_thr)
    RelativeLayout mItemThr;
    @BindView(R.id.item_image_fou)
    ImageView mItemImageFou;
    @BindView(R.id.item_fou)
    RelativeLayout mItemFou;

    /**
     * Holds every rotation started by setAnima so onDestroy can cancel them; each repeats without
     * end and would otherwise keep running after the screen closes.
     */
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();

    /**
     * Launches the CM subclass rather than this class, so the screen started here is always an
     * ExperienceActivityCM.
     */
    public static void startAct(Context context) {
        Intent intent = new Intent(context, ExperienceActivityCM.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        getIntentExtrasTEST(intent);
    }

    protected void getIntentExtrasTEST(Intent intent) {
        Device device = mDevice;
        // With no shared device yet, builds an NVR placeholder (type 2, push off, channel state 0)
        // and writes it into the static mDevice, so the NVR demo screen opened from item three
        // works on the same object.
        if (mDevice == null) {
            device = new Device("A99E6100V9A3PYU9NM6NBRCL111A");
            mDevice = device;
            mDevice.deviceName = "NVR";
            mDevice.deviceType = 2;
            device.getConnection().setPushEnable(false);
            device.setCreateChn(0);
        }
        // Registered on each call and removed only in onDestroy; onDevEvent depends on this to
        // carry on the connect and channel steps.
        device.getConnection().addOnEventCallbackListener(this);

        // Three starts: connected with channel state not 9 marks the platform device offline and
        // asks for the channel count; not connected connects; connected with state 9 only marks it
        // online.
        if (device.getConnection().isConnected() && device.createChn != 9) {
            device.setPlatDevOnline(false);
            device.getConnection().getDevChnNum();
        } else if (!device.getConnection().isConnected()) {
            // connect only reaches a device the platform counts online
            device.setPlatDevOnline(true);
            device.getConnection().connect(0);
        } else {
            device.setPlatDevOnline(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Animators are cancelled before super.onDestroy, and the listener is removed afterwards,
        // guarded against a null shared device.
        for (ObjectAnimator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators.clear();
        super.onDestroy();
        if (mDevice != null) {
            mDevice.getConnection().removeOnEventCallbackListener(this);
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_experience);

        UserInfo userInfo = UlifeplusApp.app.userInfo;
        // Falls back to a fixed user name when no user info is loaded, so the four snapshot paths
        // can still be built.
        String user = userInfo == null ? "zaldefen" : userInfo.userName;
        String path360 = FileUtils.getDeviceSanpshot(user, "v360");
        String path180 = FileUtils.getDeviceSanpshot(user, "v180");
        String pathNvr = FileUtils.getDeviceSanpshot(user, "nvr");
        String pathIpc = FileUtils.getDeviceSanpshot(user, "ipc");
        // Each image gets the snapshot for its demo kind, with circle_bg passed as the default
        // drawable.
        ImageLoader.getmInstance().loadCircleImage(path360, R.drawable.circle_bg, mItemImage);
        ImageLoader.getmInstance().loadCircleImage(path180, R.drawable.circle_bg, mItemImageTwo);
        ImageLoader.getmInstance().loadCircleImage(pathNvr, R.drawable.circle_bg, mItemImageThr);
        ImageLoader.getmInstance().loadCircleImage(pathIpc, R.drawable.circle_bg, mItemImageFou);

        setAnima(mItemImage);
        setAnima(mItemImageTwo);
        setAnima(mItemImageThr);
        setAnima(mItemImageFou);
    }

    /**
     * One full turn every 10000 ms, repeated forever; the linear interpolator keeps the speed
     * even, so each loop runs into the next without easing at 0/360 degrees.
     */
    private void setAnima(ImageView imageView) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        animator.setInterpolator(lin);
        mAnimators.add(animator);
        animator.start();
    }

    @OnClick({R.id.item_one, R.id.item_two, R.id.item_thr, R.id.item_fou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_one:
                // Items one and two open the same VR demo with modes 1 and 2; items three and four
                // open the NVR and playback experience screens.
                VrDemoActivityCM.startAct(this, 1);
                break;
            case R.id.item_two:
                VrDemoActivityCM.startAct(this, 2);
                break;
            case R.id.item_thr:
                readyGo(NvrFourExpActivity.class);
                break;
            case R.id.item_fou:
                readyGo(PlayExpActivity.class);
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        // A channel-count reply is ignored once the state is 9. A count other than 9 marks the
        // device offline, resets the state to 0 and reconnects. A count of 9 is passed to
        // createDevChn, whose return becomes the new state: 9 marks the platform device online,
        // anything else resets and reconnects. Example: count 9, createDevChn returns 0, so
        // connect(0) runs, and a connect reply with status 0 asks for the count again.
        DevResult.DevCmd cmd = devResult.getDevCmd();
        switch (cmd) {
            case getDevChnNum:
                GetDevChnNumResult result = (GetDevChnNumResult) devResult;
                if (mDevice.createChn != 9) {
                    if (result.getDevChnNum() != 9) {
                        mDevice.setOnline(false);
                        mDevice.setCreateChn(0);
                        mDevice.getConnection().connect(0);
                        break;
                    } else {
                        int chnState = mDevice.getConnection().createDevChn(result.getDevChnNum());
                        mDevice.setCreateChn(chnState);
                        if (chnState != 9) {
                            mDevice.setOnline(false);
                            mDevice.setCreateChn(0);
                            mDevice.getConnection().connect(0);
                            break;
                        } else {
                            mDevice.setPlatDevOnline(true);
                            break;
                        }
                    }
                }
                break;
            case connect:
                ConnectResult resul = (ConnectResult) devResult;
                int status = resul.getConnectStatus();
                // Only status 0 moves on to the channel query; any other status ends the sequence
                // until a later event.
                switch (status) {
                    case 0:
                        mDevice.getConnection().getDevChnNum();
                        break;
                }
                break;
        }
    }
}
