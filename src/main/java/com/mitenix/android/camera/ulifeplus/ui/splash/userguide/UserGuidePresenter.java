/*
 * Builds three guide image views, each loaded at the given size, and hands them to the view as one
 * list. When the guide finishes, it saves the current app version so later starts skip the guide,
 * then opens login.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash.userguide;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;

public class UserGuidePresenter extends BasePresenter<UserGuideContract.View>
        implements UserGuideContract.Presenter {

    @Override
    public void loadImageList(int width, int height) {
        int[] drawableIds = new int[]{R.drawable.user_guide1, R.drawable.user_guide2, R.drawable.user_guide3};
        ArrayList<ImageView> ivList = new ArrayList<>();
        ImageView iv;
        // One LayoutParams object is shared by all three image views.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        for (int i = 0; i < drawableIds.length; i++) {
            iv = new ImageView(mActivity);
            iv.setLayoutParams(layoutParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            // Glide scales and center-crops each drawable to width by height and caches that
            // transformed result on disk, and the images arrive asynchronously with a cross fade.
            Glide.with(mActivity)
                    .load(drawableIds[i])
                    .crossFade()
                    .override(width, height)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv);

            ivList.add(iv);
        }

        // The list is passed on before loading finishes; Glide fills each view when its image is
        // ready.
        mView.initViewPager(ivList);
    }

    @Override
    public void jumpToOtherPage() {
        // Storing the current version makes the version check in SplashPresenter.autoLogin match
        // on the next start, so it skips the guide.
        SharedPreferencesUtil.putInt(SharedPreferencesUtil.SpreContant.SP_VERSION_CODE,
                Utils.getVersionCode(mActivity));
        readyGoFinish(LoginActivityCM.class);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }
}
