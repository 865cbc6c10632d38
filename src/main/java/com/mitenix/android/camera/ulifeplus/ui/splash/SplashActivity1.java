/*
 * Shows the splash image, checks app permissions and, after a 2 second fade, asks the presenter to
 * fetch the server address. The presenter's reply drives the next screen through goNext,
 * handleNoUser or handleLoginError. If permissions were not reported granted, the flow resumes
 * from the permission result instead of the animation end.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.splash.userguide.UserGuideActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;

/**
 * 程序欢迎启动界面
 */
public class SplashActivity1 extends BaseActivity<SplashPresenter> implements SplashContract.View {

    /**
     * Set once in initEventAndData and read when the animation ends, so it decides which of the
     * two paths calls requestConnected.
     */
    boolean isPermGranted;
    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash1;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        isPermGranted = PermissionUtil.verifyAppPermissions(this);

        // The change from 0.9 to 1.0 alpha is slight, so this mainly works as a 2000 ms delay
        // before the flow continues.
        AlphaAnimation anim = new AlphaAnimation(0.9f, 1.0f);
        anim.setDuration(2000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When this is false, nothing happens here, and onRequestPermissionsResult must
                // start the flow or the screen stays put.
                if (isPermGranted) {
                    mPresenter.requestConnected();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvSplash.startAnimation(anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().setAppStatus(1);
        hideNavigationBarAndFullScreen();
        super.onCreate(savedInstanceState);
        // super.onCreate has already run at this point, so finish only stops a second splash
        // instance from staying on top of an existing task.
        if (!isTaskRoot()) {
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is not inspected; any result carrying request code 5 continues the flow.
        if (5 == requestCode) {
            mPresenter.requestConnected();
        }
    }

    @Override
    public void goNext() {
        readyGoFinishByTransition(UserGuideActivityCM.class);
    }

    @Override
    public void handleNoUser() {
        readyGoFinish(LoginActivityCM.class);
    }

    @Override
    public void handleLoginError() {
        // Same target as handleNoUser, but with a fade transition in place of the default
        // animation.
        readyGoFinish(LoginActivityCM.class);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
