/*
 * Base class for the app's screens. onCreate sets the status bar and keep-screen-on flag and
 * inflates getLayoutId. It then gets a presenter from TUtil.getT(this, 0), binds views, and
 * attaches the presenter. Only after that does it run the subclass hooks getIntentExtras and
 * initEventAndData, then register the activity with AppManager. onDestroy detaches the presenter
 * and removes the activity from AppManager. attachBaseContext may wrap the context in a chosen
 * locale before any of this runs. The rest are helpers for navigation, titles, loading dialogs and
 * system bars.
 */
package com.mitenix.android.camera.ulifeplus.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.LanguageUtil;
import com.mitenix.android.camera.ulifeplus.utils.LoadingDialog;
import com.mitenix.android.camera.ulifeplus.utils.StatusBarCompat;
import com.mitenix.android.camera.ulifeplus.utils.TUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.mitenix.android.utils.CIWAOAPP;
import com.obravia.platform.api.ConfigManager;

import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

/**
 * The presenter type T is what TUtil.getT is asked to supply at index 0.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * It can be null when TUtil.getT gives no presenter; onCreate and onDestroy both check for
     * that.
     */
    public T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setContentView() 之前设置
        SetStatusBarColor();
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String lan = AppManager.getAppManager().language;
        if (AppManager.getAppManager().getAppStatus() == -1) {

        }
        dbg.D("AppStatus", "act:" + getClass().getName() + " ,act_stack:" + AppManager.activityStack + ",status:" + AppManager.getAppManager().getAppStatus() + ",lan=" + lan + ",now=" + LanguageUtil.getLocaleString());
        // The layout must be inflated before ButterKnife.bind, which looks views up in it.
        setContentView(getLayoutId());
        mPresenter = TUtil.getT(this, 0);
        ButterKnife.bind(this);
        // Exceptions from attachView are printed and swallowed, so onCreate still goes on to the
        // subclass hooks.
        try {
            if (mPresenter != null) {
                mPresenter.attachView(this, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getIntentExtras runs before initEventAndData, so fields read from the intent are ready
        // when views are filled in.
        getIntentExtras(getIntent());
        initEventAndData(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        dbg.D("AppStatus", "act 1111:" + getClass().getName());
    }

    protected abstract int getLayoutId();

    protected abstract void getIntentExtras(Intent intent);

    protected abstract void initEventAndData(Bundle savedInstanceState);

    /**
     * Starts the target screen and keeps this one on the back stack.
     */
    public void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void readyGoFinish(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    /**
     * The fade transition is set right after startActivity and finish, which is when the platform
     * applies it.
     */
    protected void readyGoFinishByTransition(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void showToast(CharSequence msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Needs a view with id text_title in the layout; without it the lookup returns null and
     * setText throws.
     */
    public void setTitles(int titleId) {
        ((TextView) ButterKnife.findById(this, R.id.text_title)).setText(titleId);
    }

    public void setTitles(String title) {
        ((TextView) ButterKnife.findById(this, R.id.text_title)).setText(title);
    }

    /**
     * Unlike BasePresenter.showLoaing, this does not close an already open dialog first.
     */
    public void showLoaing() {
        LoadingDialog.showLoading(this);
    }

    public void showLoaing(String string) {
        LoadingDialog.showLoading(this, string, true);
    }

    public void dismissLoading() {
        LoadingDialog.disDialog();
    }

    /**
     * The (View) signature lets a layout's onClick attribute call this to close the screen.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * Subclasses can override this to change the color, because onCreate calls it before inflating
     * the layout.
     */
    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(BaseActivity.this, R.color.button_background_color));
    }

    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this, true);
    }

    @Override
    protected void onResume() {
        dbg.D("AppStatus", "act onResume:" + getClass().getName());
        super.onResume();
        CIWAOAPP.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        dbg.D("AppStatus", "act onPause:" + getClass().getName());
        super.onPause();
    }

    @Override
    protected void onStop() {
        dbg.D("AppStatus", "act onStop:" + getClass().getName());
        super.onStop();
    }

    /**
     * detachView runs before mPresenter is cleared, because it unregisters the receiver through
     * the activity it still holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbg.D("AppStatus", "act onDestroy:" + getClass().getName());
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * On KitKat and later, adds translucent status and navigation flags and hides both bars with
     * the immersive flag, so a touch does not bring them back. Older versions only hide the
     * navigation bar.
     */
    protected void hideNavigationBarAndFullScreen(){
        final int flag;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT ){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 隐藏底部导航栏 和 状态栏
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }else{
            flag =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * Omits the immersive flag, so the hidden navigation bar returns on the user's first touch.
     */
    protected void hideNavigationBar(){
        final int flag;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT ){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 隐藏底部导航栏
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }else{
            flag =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }
    /**
     * 添加设备成功后跳转到主页
     */
    protected void bindSuccessGoTo() {
        Intent intent = new Intent(BaseActivity.this, MainActivityCM.class);
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
        mPresenter.addDeviceOnMitenixServer();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app language after each configuration change.
        LanguageUtil.initAppLanguage(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        dbg.D("AppStatus", "act attachBaseContext:" + getClass().getName());
        int type = newBase.getResources().getInteger(R.integer.user_type);
        boolean isRelease = false;
        if (ConfigManager.serverType == 101 || ConfigManager.serverType ==
                102 || ConfigManager.serverType == 100) {
            isRelease = true;
        }

        Locale mLocal = null;
        if (isRelease) {
            mLocal = LanguageUtil.getAppLanguage(newBase);
        }
        if ((9 == type || 1 == type) && null != mLocal && isRelease) {
            super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, mLocal));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
