/*
 * Shows a device's temperature alarm settings and lets the user edit them through a unit choice,
 * two alarm switches and a wheel picker, with a presenter supplying the data and receiving the
 * saved values. The screen has a view mode and an edit mode, and the mode is read back from
 * whether the picker layout is shown rather than kept in a field. Data flows from the presenter
 * into setTemperatureInfoToView, which fills both the current-limit labels and the pending-limit
 * labels. Wheel picks overwrite the pending labels; on save they are copied to the current labels
 * and sent to the presenter. Pressing back in edit mode either saves or restores the loaded
 * values.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.mitenix.android.camera.ulifeplus.views.RadioGroup;
import com.obravia.platform.device.domain.TempInfo;
import com.suke.widget.SwitchButton;

import java.util.List;

public class TempSettingActivity extends BaseActivity<TempSettingPresenter> implements TempSettingContract.View {



    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.radioBtn_temp_c)
    RadioButton mRadioBtnTempC;
    @BindView(R.id.radioBtn_temp_f)
    RadioButton mRadioBtnTempF;
    @BindView(R.id.radioGroup_unit)
    RadioGroup mRadioGroupUnit;
    /**
     * mTvUpperLimit and mTvLowerLimit hold the pending values being edited, which the wheel writes
     * and save sends.
     */
    @BindView(R.id.tv_upper_limit)
    TextView mTvUpperLimit;
    @BindView(R.id.switch_button_upper_limit)
    SwitchButton mSwitchButtonUpperLimit;
    @BindView(R.id.tv_lower_limit)
    TextView mTvLowerLimit;
    @BindView(R.id.switch_button_lower_limit)
    SwitchButton mSwitchButtonLowerLimit;
    @BindView(R.id.tv_set_temp_tip)
    TextView mTvSetTempTip;
    @BindView(R.id.wheelPicker)
    WheelPicker mWheelPicker;
    @BindView(R.id.radioBtn_upperLimit)
    RadioButton mRadioBtnUpperLimit;
    @BindView(R.id.radioBtn_lowerLimit)
    RadioButton mRadioBtnLowerLimit;
    @BindView(R.id.radioGroup_tempLimitSet)
    RadioGroup mRadioGroupTempLimitSet;
    /**
     * The current-limit labels are what view mode shows; they only change on load or save.
     */
    @BindView(R.id.tv_currentUpperLimit)
    TextView mTvCurrentUpperLimit;
    @BindView(R.id.tv_currentLowerLimit)
    TextView mTvCurrentLowerLimit;
    @BindView(R.id.ll_currentTemp)
    LinearLayout mLlCurrentTemp;
    @BindView(R.id.pickerLayout)
    LinearLayout mPickerLayout;
    @BindView(R.id.ll_upperLimit)
    LinearLayout mLlUpperLimit;
    @BindView(R.id.ll_lowerLimit)
    LinearLayout mLlLowerLimit;
    @BindView(R.id.ll_tempSet)
    LinearLayout mLlTempSet;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Launches the CM subclass rather than this class, passing the device ID under
     * EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent it = new Intent(activity, TempSettingActivityCM.class);
        it.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Starts in view mode, so the right-hand text reads as the edit action and the picker is
        // hidden before any data arrives.
        setViewEditable(false);

        mRightText.setVisibility(View.VISIBLE);
        mTextTitle.setText(getString(R.string.temp_setting_page_title));
        mRightText.setText(getString(R.string.edit_gosscom));

        mPresenter.loadDefaultTemperatureInfo();

        // Each wheel pick replaces only the limit chosen in the upper/lower radio group; the other
        // pending limit is passed back unchanged from its own label. E.g. with lower checked and
        // item "5" picked, upper keeps its text and lower becomes "5".
        mWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                boolean isUpperLimit = mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit;
                setSelectedTempLimit(
                        isUpperLimit ? (String) data : Utils.getText(mTvUpperLimit),
                        !isUpperLimit ? (String) data : Utils.getText(mTvLowerLimit));
            }
        });

        mPresenter.getTemperatureInfo();
    }


    /**
     * Tapping the upper or lower row checks its radio button, which fires the limit-set listener
     * installed in setTemperatureInfoToView and reloads the wheel for that limit.
     */
    @OnClick({R.id.ll_upperLimit, R.id.ll_lowerLimit, R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_upperLimit:
                mRadioBtnUpperLimit.setChecked(true);
                break;
            case R.id.ll_lowerLimit:
                mRadioBtnLowerLimit.setChecked(true);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // The picker being shown means edit mode, so this tap is Save: leave edit mode,
                // promote the pending limits to the current labels, then send everything to the
                // presenter.
                if (mPickerLayout.isShown()) {
                    setViewEditable(false);
                    setCurrentTempLimit(Utils.getText(mTvUpperLimit), Utils.getText(mTvLowerLimit));
                    saveTemperatureInfo();
                } else {
                    setViewEditable(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only outside edit mode; inside it, back ends editing and either
        // saves or reloads.
        if (mPickerLayout.isShown()) {
            if (checkChanged()) {
                // When the is_voxx resource flag is true, unsaved changes are discarded without
                // asking.
                if (getResources().getBoolean(R.bool.is_voxx)) {
                    setViewEditable(false);
                    mPresenter.loadDefaultTemperatureInfo();

                } else {
                    // The first listener saves exactly as the Save tap does; the second discards
                    // by reloading via loadDefaultTemperatureInfo.
                    Utils.showSaveDialog(this, getString(R.string.save_dialog_title),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setViewEditable(false);
                                    setCurrentTempLimit(Utils.getText(mTvUpperLimit), Utils.getText(mTvLowerLimit));
                                    saveTemperatureInfo();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setViewEditable(false);
                                    mPresenter.loadDefaultTemperatureInfo();
                                }
                            });
                }
            } else {
                // Nothing differs, so just leave edit mode and reload without a dialog.
                setViewEditable(false);
                mPresenter.loadDefaultTemperatureInfo();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the unit radio button's resource ID, not a unit code, along with both switch states
     * and the pending limit strings.
     */
    protected void saveTemperatureInfo() {
        mPresenter.setTemperature(mRadioGroupUnit.getCheckedRadioButtonId(),
                mSwitchButtonUpperLimit.isChecked(),
                mSwitchButtonLowerLimit.isChecked(),
                Utils.getText(mTvUpperLimit),
                Utils.getText(mTvLowerLimit));
    }

    /**
     * Passes the same five inputs that saveTemperatureInfo sends, leaving the presenter to decide
     * whether they count as changed.
     */
    protected boolean checkChanged() {
        return mPresenter.hasChanged(mRadioGroupUnit.getCheckedRadioButtonId(),
                mSwitchButtonUpperLimit.isChecked(),
                mSwitchButtonLowerLimit.isChecked(),
                Utils.getText(mTvUpperLimit),
                Utils.getText(mTvLowerLimit));
    }

    /**
     * The picker is made INVISIBLE rather than GONE, which keeps its layout space and makes
     * isShown() false; onViewClicked and onBackPressed rely on that to tell the modes apart.
     */
    @Override
    public void setViewEditable(boolean editable) {
        mRightText.setText(editable ? getString(R.string.save_gosscom) : getString(R.string.edit_gosscom));

        mLlCurrentTemp.setVisibility(editable ? View.GONE : View.VISIBLE);
        mLlTempSet.setVisibility(editable ? View.VISIBLE : View.GONE);
        mPickerLayout.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTemperatureInfoToView(TempInfo tempInfo) {
        // A tempType of 0 means Celsius; any other value picks the Fahrenheit fields and suffix.
        // E.g. tempType 0 with maxTempValC 35 shows 35 followed by the Celsius unit string.
        boolean isTypeC = tempInfo.tempType == 0;
        String unit = isTypeC ? getString(R.string.temp_setting_centigrade) : getString(R.string.temp_setting_degrees_F);

        mTvCurrentUpperLimit.setText((isTypeC ? tempInfo.maxTempValC : tempInfo.maxTempValF) + unit);
        mTvCurrentLowerLimit.setText((isTypeC ? tempInfo.minTempValC : tempInfo.minTempValF) + unit);

        // The pending labels start equal to the current ones, so saving without edits sends back
        // what was loaded.
        mTvUpperLimit.setText(mTvCurrentUpperLimit.getText());
        mTvLowerLimit.setText(mTvCurrentLowerLimit.getText());

        // alarmSwitch: 1 = upper limit alarm, 2 = lower limit alarm, 3 = both
        mSwitchButtonUpperLimit.setChecked(tempInfo.alarmSwitch == 3 || tempInfo.alarmSwitch == 1);
        // Any alarmSwitch value other than 1, 2 or 3 turns both switches off.
        mSwitchButtonLowerLimit.setChecked(tempInfo.alarmSwitch == 3 || tempInfo.alarmSwitch == 2);

        // Listeners are removed before the check() calls so those calls do not run selectUnit or
        // reload the wheel; the wheel is loaded once explicitly below, then fresh listeners are
        // attached, so each call replaces both listeners.
        mRadioGroupUnit.setOnCheckedChangeListener(null);
        mRadioGroupTempLimitSet.setOnCheckedChangeListener(null);
        mRadioGroupUnit.check(isTypeC ? R.id.radioBtn_temp_c : R.id.radioBtn_temp_f);
        // Every load resets the selected limit to the upper one.
        mRadioGroupTempLimitSet.check(R.id.radioBtn_upperLimit);

        // The group was just checked to upper, so the condition here picks the upper label.
        mPresenter.loadWheelPickerData(
                mRadioGroupUnit.getCheckedRadioButtonId(),
                mRadioGroupTempLimitSet.getCheckedRadioButtonId(),
                Utils.getText(mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit
                        ? mTvUpperLimit : mTvLowerLimit));

        mRadioGroupUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
 
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // On a unit change, the presenter first gets both pending limits, then the wheel
                // is rebuilt for the new unit from the selected limit's label.
                mPresenter.selectUnit(checkedId, Utils.getText(mTvUpperLimit), Utils.getText(mTvLowerLimit));
                mPresenter.loadWheelPickerData(
                        checkedId,
                        mRadioGroupTempLimitSet.getCheckedRadioButtonId(),
                        Utils.getText(mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit
                                ? mTvUpperLimit : mTvLowerLimit));
            }
        });

        mRadioGroupTempLimitSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The limit comes from checkedId, while the label is chosen by re-reading the
                // group's checked button.
                mPresenter.loadWheelPickerData(
                        mRadioGroupUnit.getCheckedRadioButtonId(),
                        checkedId,
                        Utils.getText(mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit
                                ? mTvUpperLimit : mTvLowerLimit));
            }
        });
    }

    @Override
    public void setSelectedTempLimit(String upperLimit, String lowerLimit) {
        mTvUpperLimit.setText(upperLimit);
        mTvLowerLimit.setText(lowerLimit);
    }

    @Override
    public void setCurrentTempLimit(String upperLimit, String lowerLimit) {
        mTvCurrentUpperLimit.setText(upperLimit);
        mTvCurrentLowerLimit.setText(lowerLimit);
    }


    @Override
    public void setWheelPickerTitle(String title) {
        mTvSetTempTip.setText(title);
    }

    @Override
    public void setWheelPickerData(List<String> list) {
        // The wheel wraps around only for seven or more entries; e.g. a five-item list stops at
        // both ends, and an empty list is not cyclic.
        mWheelPicker.setCyclic(list.size() >= 7);
        mWheelPicker.setData(list);
        mWheelPicker.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectWheelPickerItemPosition(int position) {
        mWheelPicker.setSelectedItemPosition(position);
    }

    @Override
    public String getUpperTempLimit() {
        // Returns the pending value being edited, not the current-limit label.
        return Utils.getText(mTvUpperLimit);
    }

    @Override
    public String getLowerTempLimit() {
        return Utils.getText(mTvLowerLimit);
    }
}
