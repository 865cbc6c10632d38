/*
 * Edits a device's sound detection switch and sensitivity level. On setup it wires change
 * listeners and asks the presenter for the current values, which come back through the show
 * methods. Any user change reveals the Save text; pressing it sends the switch and level to the
 * presenter, and a successful reply hides Save. Leaving with unsaved changes either closes at once
 * or offers a save dialog, depending on a boolean resource.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.sound;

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
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.mitenix.android.camera.ulifeplus.views.MotionLevelView;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class SettingSoundMotionActivity extends BaseActivity<SettingSoundMotionPresenter>
        implements SettingSoundMotionContract.View, SettingItemView.OnCheckedChangeListener,
        MotionLevelView.OnMotionLevelChangedListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.siv_sound_switch)
    SettingItemView mSivSoundSwitch;
    @BindView(R.id.mlv_sound)
    MotionLevelView mMlvSound;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Starts the CM subclass, which adds nothing of its own, so this class's behaviour is what
     * runs.
     */
    public static void startActivity(Activity context, String deviceID) {
        Intent intent = new Intent(context, SettingSoundMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_audio_motion);
        mRightText.setText(R.string.save_gosscom);
        // The Save text starts visible even before any change; only a successful save hides it.
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        mSivSoundSwitch.setOnCheckedChangeListener(this);

        mMlvSound.setOnMotionLevelChangedListener(this);

        // The fetched values arrive later through showSoundMotionSwitchView and
        // showSoundMotionLevelView.
        mPresenter.requestData();
    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {
        // Any toggle, even one back to the saved value, makes Save visible again.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMotionLevelChanged(View v,int level) {
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSoundMotionLevelView(int level) {
        mMlvSound.setLevel(level);
    }

    @Override
    public void showSoundMotionSwitchView(boolean isOpen) {
        mSivSoundSwitch.setChecked(isOpen);
    }

    @Override
    public void showSaveSettingView(boolean isSuccess) {
        // After a failed save, Save stays visible so the user can try again.
        mRightText.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;
        }
    }

    private void saveData() {
        mPresenter.updateSoundMotion(
                mSivSoundSwitch.isSwitchChecked(),
                mMlvSound.getLevel());
    }

    @Override
    public void onBackPressed() {
        // Compares against the presenter's last confirmed values, which are false and 0 until the
        // first device reply; with no difference, the normal back handling closes the screen.
        if(mPresenter.hasChanged(mSivSoundSwitch.isSwitchChecked(),
                mMlvSound.getLevel())){
            // When is_voxx is true, unsaved changes are dropped without asking.
            if(getResources().getBoolean(R.bool.is_voxx)){
                finish();
            }else {
                Utils.showSaveDialog(SettingSoundMotionActivity.this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only sends the save; the screen stays open, and closing depends
                                // on the presenter's success handling.
                                saveData();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
        }else {
            super.onBackPressed();
        }
    }
}
