/*
 * Settings screen for a camera's motion detection: an on/off switch, a sensitivity level and a
 * grid of selectable areas shown over the device's snapshot image. On start it asks the presenter
 * to load the device values, which come back through showSettingMoveMotionView, and the snapshot
 * comes back through showMotionPartView. User edits change only the views; nothing is sent until
 * saveData reads the three controls and passes them to the presenter. Back navigation compares the
 * controls with the presenter's last confirmed values to decide whether to save, discard or simply
 * leave.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.views.MotionLevelView;
import com.mitenix.android.camera.ulifeplus.views.MoveMotionSelectView;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.zcallbacks.MessageEventListener;

import java.io.File;

public class SettingMoveMotionActivity extends BaseActivity<SettingMoveMotionPresenter> implements
        SettingMoveMotionContract.View, SettingItemView.OnCheckedChangeListener,
        MotionLevelView.OnMotionLevelChangedListener,
        MoveMotionSelectView.OnViewItemSelectedChangedListener {

    /**
     * Launches SettingMoveMotionActivityCM, not this class, and passes the device id under the
     * EXTRA_DEVICE_ID key; getIntentExtras here reads nothing from the intent.
     */
    public static void startActivity(Activity mActivity, String deviceId) {
        Intent intent = new Intent(mActivity, SettingMoveMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        mActivity.startActivity(intent);
    }

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.mlv_move)
    MotionLevelView mMlvMove;
    @BindView(R.id.mmsv_select_view)
    MoveMotionSelectView mMmsvSelectView;
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;
    @BindView(R.id.siv_move_switch)
    SettingItemView mSivMoveSwitch;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_move_description)
    TextView mTvMoveDescription;
    @BindView(R.id.iv_selected_view)
    ImageView mIvSelectedView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_move_motion;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_move_motion);
        mRightText.setText(R.string.save_gosscom);
        // The save text starts hidden and every edit handler below hides it again, so while it
        // stays hidden edits are saved only through onBackPressed.
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        // The reply arrives later through the presenter's device event, which fills the controls
        // through showSettingMoveMotionView.
        mPresenter.requestData();
        mSivMoveSwitch.setOnCheckedChangeListener(this);
        mMlvMove.setOnMotionLevelChangedListener(this);
        mMmsvSelectView.setOnViewItemSelectedChangedListener(this);
        mTvMoveDescription.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(SettingItemView settingItemView, boolean checked) {
        mRightText.setVisibility(View.GONE);
        // If the switch now reads checked, the alert's OK action unchecks it; if it reads
        // unchecked, the OK action checks it. Both alerts use the same message.
        mSivMoveSwitch.setChecked(checked);

        if (mSivMoveSwitch.isSwitchChecked()) {
            Utils.showAlertMessage(SettingMoveMotionActivity.this, new MessageEventListener() {
                @Override
                public void onOkClickListener(int requestIndex) {
                    mSivMoveSwitch.setChecked(false);
                }
            }, getString(R.string.motion_detection_switch_off_alert), "", 0);
        }

        if (!mSivMoveSwitch.isSwitchChecked()) {
            Utils.showAlertMessage(SettingMoveMotionActivity.this, new MessageEventListener() {
                @Override
                public void onOkClickListener(int requestIndex) {
                    mSivMoveSwitch.setChecked(true);
                }
            }, getString(R.string.motion_detection_switch_off_alert), "", 0);
        }

    }

    @Override
    public void onMotionLevelChanged(View v, int cmd) {
        mRightText.setVisibility(View.GONE);
    }

    @Override
    public void onViewItemSelectedChanged() {
        mRightText.setVisibility(View.GONE);
    }

    @OnClick({R.id.back_img, R.id.btn_select_all, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_select_all:
                mRightText.setVisibility(View.GONE);
                // Toggles the areas: when every area is already selected this clears them all,
                // otherwise it selects them all.
                mMmsvSelectView.setSelectAll(!mMmsvSelectView.isSelectedAll());
                break;
            case R.id.right_text:
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * The level is sent in view units (100, 50 or another value), and the presenter converts it to
     * the device scale before sending.
     */
    private void saveData() {
        boolean[] deviceStatus = mMmsvSelectView.getViewItemSelectedStatus();
        mPresenter.updateSettingMoveMotion(
                mSivMoveSwitch.isSwitchChecked(),
                mMlvMove.getLevel(),
                deviceStatus);
    }

    @Override
    public void onBackPressed() {
        boolean[] deviceStatus = mMmsvSelectView.getViewItemSelectedStatus();
        boolean isChange = mPresenter.hasChanged(
                mSivMoveSwitch.isSwitchChecked(),
                mMlvMove.getLevel(),
                deviceStatus
        );
        // When there are changes, the is_voxx resource decides what happens: true closes the
        // screen and drops the edits, while false saves them and leaves closing to the presenter
        // after a successful reply. Without changes the normal back handling runs.
        if (isChange) {
            if (getResources().getBoolean(R.bool.is_voxx)) {
                finish();
            } else {
                saveData();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showSettingMoveMotionView(boolean isChecked, int level, boolean[] part) {
        Utils.printLog("Debgu", "showSettingMoveMotionView => " + isChecked);
        mSivMoveSwitch.setChecked(isChecked);
        mMlvMove.setLevel(level);
        mMmsvSelectView.setSelectedItems(part);
    }

    @Override
    public void showSaveSettingView(boolean isSuccess) {
        mRightText.setVisibility(View.GONE);
    }

    @Override
    public void showMotionPartView(String imagePath) {
        File file = new File(imagePath);
        // The file's modification time is the Glide cache signature, so a snapshot rewritten at
        // the same path is loaded again instead of reused from cache; the same drawable is shown
        // while loading and on error.
        String lastModified = "";
        if (file.exists()) {
            lastModified = file.lastModified() + "";
        }
        Glide.with(this)
                .load(imagePath)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(lastModified))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvSelectedView);
        mIvSelectedView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
