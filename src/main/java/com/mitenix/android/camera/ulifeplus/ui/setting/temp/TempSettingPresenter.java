/*
 * Backs the camera's temperature alarm settings screen: it reads the device's alarm settings,
 * shows them, builds the degree lists for the wheel picker, converts the shown limits when the
 * unit changes, and sends new settings to the device. Requests go out through the inherited
 * mDevModule, and answers come back in onDevEvent, which closes the loading indicator and updates
 * the state. mCurrentTempInfo holds the last settings the device confirmed, and mDefaultTempInfo
 * is used while it is null. setTemperature must store mPendingTempInfo before sending, because
 * onDevEvent copies it into mCurrentTempInfo only after a successful set reply.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.temp;

import android.text.TextUtils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.manager.ThreadManager;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.result.SetTemperatureResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ulife.zaldefen.com.loglib.dbg;

public class TempSettingPresenter extends BasePresenter<TempSettingContract.View> implements TempSettingContract.Presenter {

    //允许设置的对应华氏温度最大值
    private static final int MAX_FAHRENHEIT_VALUE = 122;
    //允许设置的对应华氏温度最小值
    private static final int MIN_FAHRENHEIT_VALUE = 14;
    //允许设置的摄氏温度最大值
    private static final int MAX_CELSIUS_VALUE = 50;
    //允许设置的摄氏温度最小值
    private static final int MIN_CELSIUS_VALUE = -10;

    /**
     * Null until the device answers a get or set successfully, so every reader falls back to
     * mDefaultTempInfo.
     */
    private TempInfo mCurrentTempInfo;
    private TempInfo mDefaultTempInfo;
    /**
     * The settings from the last setTemperature call; they become current only when the set reply
     * reports success.
     */
    private TempInfo mPendingTempInfo;
    /**
     * Replaced on the UI thread by each loadWheelPickerData call, never changed in place.
     */
    private List<String> tempList = new ArrayList<>();

    /**
     * The defaults have the alarm off, unit 0 (Celsius, as setTempInfoValue maps it) and the
     * widest range of -10..50 °C or 14..122 °F, with both alarm values in Celsius.
     */
    public TempSettingPresenter() {
        mDefaultTempInfo = new TempInfo();
        mDefaultTempInfo.alarmSwitch = 0;
        mDefaultTempInfo.tempType = 0;
        mDefaultTempInfo.maxTempValC = MAX_CELSIUS_VALUE;
        mDefaultTempInfo.maxTempValF = MAX_FAHRENHEIT_VALUE;
        mDefaultTempInfo.minTempValC = MIN_CELSIUS_VALUE;
        mDefaultTempInfo.minTempValF = MIN_FAHRENHEIT_VALUE;
        mDefaultTempInfo.topAlarmValue = MAX_CELSIUS_VALUE;
        mDefaultTempInfo.bottomAlarmValue = MIN_CELSIUS_VALUE;
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        // Runs first so the indicator shown by getTemperatureInfo or setTemperature closes for
        // every reply, whether it failed or not.
        dismissLoading();
        GetTempResult getResult;
        SetTemperatureResult setResult;
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int resultCode = devResult.getResponseCode();
        // Each cast relies on the command matching its result class, getDevTemperature with
        // GetTempResult and setDevTemperature with SetTemperatureResult.
        if (DevResult.DevCmd.getDevTemperature == devCmd) {
            getResult = (GetTempResult) devResult;
            if (resultCode == 0) {
                mCurrentTempInfo = getResult.getTempInfo();
                mView.setTemperatureInfoToView(mCurrentTempInfo);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                        mActivity.getString(R.string.request_info_failed), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setDevTemperature == devCmd) {
            setResult = (SetTemperatureResult) devResult;
            // A set counts as done only when both the response code and the inner result code are
            // 0.
            if (resultCode == 0 && setResult.getResultCode() == 0) {
                // Null when no set request has been built yet, and then the current info is kept.
                if (mPendingTempInfo != null) {
                    mCurrentTempInfo = mPendingTempInfo;
                }
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success,
                        mActivity.getString(R.string.set_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                        mActivity.getString(R.string.set_failed), R.dimen.w_22px);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult rep) {

    }

    @Override
    public void loadDefaultTemperatureInfo() {//加载默认的温度信息
        mView.setTemperatureInfoToView(mCurrentTempInfo == null ? mDefaultTempInfo : mCurrentTempInfo);
    }

    @Override
    public boolean getTemperatureInfo() {//请求获取摄像机当前的温度信息
        showLoaing();
        // The call's return value is passed straight back; the settings arrive later in
        // onDevEvent.
        return mDevModule.getDevTemperature(0);
    }

    @Override
    public boolean setTemperature(int radioButtonId, boolean isUpperLimit, boolean isLowerLimit, String maxTemp, String minTemp) {//请求设置摄像机的温度报警信息
        showLoaing();
        // The values are written into a new info object. The stored one is replaced only when the
        // device reports success, so hasChanged keeps comparing against the device's state.
        TempInfo storedInfo = (mCurrentTempInfo == null ? mDefaultTempInfo : mCurrentTempInfo);
        // A fresh object keeps the stored info unchanged if the set fails.
        TempInfo tempInfo = new TempInfo();
        // The stored unit is copied so that a radio id matching neither unit button leaves it as
        // it was.
        tempInfo.tempType = storedInfo.tempType;

        setTempInfoValue(tempInfo, radioButtonId, isUpperLimit, isLowerLimit, maxTemp, minTemp);
        mPendingTempInfo = tempInfo;

        // Only the switch, unit and two alarm values go to the device; the per-unit min and max
        // fields stay local.
        return mDevModule.setDevTemperature(0, tempInfo.alarmSwitch, tempInfo.tempType, tempInfo.topAlarmValue, tempInfo.bottomAlarmValue);
    }

    /**
     * Fills tempInfo from the form. alarmSwitch is a bit mask: upper only gives 1, lower only 2,
     * both 3. The alarm values stay in the selected unit, and the other unit's fields are
     * converted, e.g. Fahrenheit with "122°F" gives topAlarmValue 122 and maxTempValC
     * fahToCel(122) = 50.
     */
    private void setTempInfoValue(TempInfo tempInfo, int checkedRadioButtonId, boolean isUpperLimit,
                                  boolean isLowerLimit, String upperLimitTemp, String lowerLimitTemp) {
        int checkedType = 0;
        if (isUpperLimit && isLowerLimit) {//都选中
            checkedType = 3;
        } else if (isUpperLimit && !isLowerLimit) {//提示高温报警，不选低温报警
            checkedType = 1;
        } else if (!isUpperLimit && isLowerLimit) {//提示低温报警，不选高温报警
            checkedType = 2;
        } else if (!isUpperLimit && !isLowerLimit) {//都不需要选中
            checkedType = 0;
        }

        int topAlarmValue = parseInt(upperLimitTemp);
        int bottomAlarmValue = parseInt(lowerLimitTemp);

        tempInfo.topAlarmValue = topAlarmValue;
        tempInfo.bottomAlarmValue = bottomAlarmValue;

        switch (checkedRadioButtonId) {
            case R.id.radioBtn_temp_c:
                tempInfo.tempType = 0;
                tempInfo.maxTempValC = topAlarmValue;
                tempInfo.minTempValC = bottomAlarmValue;
                // Example: celToFah(-10) = -18 + 32 = 14.
                tempInfo.maxTempValF = (int) celToFah(topAlarmValue);
                tempInfo.minTempValF = (int) celToFah(bottomAlarmValue);
                break;
            case R.id.radioBtn_temp_f:
                tempInfo.tempType = 1;
                tempInfo.maxTempValF = topAlarmValue;
                tempInfo.minTempValF = bottomAlarmValue;
                tempInfo.maxTempValC = (int) fahToCel(topAlarmValue);
                tempInfo.minTempValC = (int) fahToCel(bottomAlarmValue);
                break;
            // Any other id leaves tempType and the per-unit fields as they were.
            default:
                break;
        }
        tempInfo.alarmSwitch = checkedType;
    }

    /**
     * Removes every character except digits and '-', so "-10°C" becomes -10. Empty or null text
     * gives 0. Text with no digits left, or with a '-' after the first digit, makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int parseInt(String temp) {
        if (TextUtils.isEmpty(temp)) {
            return 0;
        }
        Pattern pat = Pattern.compile("[^-0-9]");
        Matcher matcher = pat.matcher(temp);
        return Integer.parseInt(matcher.replaceAll("").trim());
    }

    @Override
    public void selectUnit(int radioButtonId, String upperTemp, String lowerTemp) {
        String selectedUpperTemp;
        String selectedLowerTemp;
        if (radioButtonId == R.id.radioBtn_temp_c) {
            String centigrade = mActivity.getString(R.string.temp_setting_centigrade);
            selectedUpperTemp = (TextUtils.isEmpty(upperTemp) ? mDefaultTempInfo.maxTempValC : Math.round(fahToCel(parseInt(upperTemp)))) + centigrade;
            selectedLowerTemp = (TextUtils.isEmpty(lowerTemp) ? mDefaultTempInfo.minTempValC : Math.round(fahToCel(parseInt(lowerTemp)))) + centigrade;

        } else {
            String degrees_F = mActivity.getString(R.string.temp_setting_degrees_F);
            selectedUpperTemp = (TextUtils.isEmpty(upperTemp) ? mDefaultTempInfo.maxTempValF : Math.round(celToFah(parseInt(upperTemp)))) + degrees_F;
            selectedLowerTemp = (TextUtils.isEmpty(lowerTemp) ? mDefaultTempInfo.minTempValF : Math.round(celToFah(parseInt(lowerTemp)))) + degrees_F;

        }
        mView.setSelectedTempLimit(selectedUpperTemp, selectedLowerTemp);
    }

    @Override
    public void loadWheelPickerData(final int radioButtonId, final int radioButtonId2, final String selectedTemp) {
        // The list is built on a pool thread and handed to the view on the UI thread. tempList is
        // a shared field that each call replaces with a fresh list.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<String> newList = new ArrayList<>();
                if (radioButtonId2 == R.id.radioBtn_upperLimit) {//设置上限温度
                    // The view's limit text is read on the pool thread, before the UI thread gets
                    // the list.
                    newList.addAll(radioButtonId == R.id.radioBtn_temp_c ?
                            createListData(parseInt(mView.getLowerTempLimit()), MAX_CELSIUS_VALUE, mActivity.getString(R.string.temp_setting_centigrade))
                            :
                            createListData(parseInt(mView.getLowerTempLimit()), MAX_FAHRENHEIT_VALUE, mActivity.getString(R.string.temp_setting_degrees_F)));
                } else {//设置下限温度
                    newList.addAll(radioButtonId == R.id.radioBtn_temp_c ?
                            createListData(MIN_CELSIUS_VALUE, parseInt(mView.getUpperTempLimit()), mActivity.getString(R.string.temp_setting_centigrade))
                            :
                            createListData(MIN_FAHRENHEIT_VALUE, parseInt(mView.getUpperTempLimit()), mActivity.getString(R.string.temp_setting_degrees_F)));
                }

                // The field and the view are updated only on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tempList = newList;
                        for (String temp : tempList) {
                            dbg.D("TempSettingPresenter", "tempList >>> temp=" + temp);
                        }

                        mView.setWheelPickerTitle(radioButtonId2 == R.id.radioBtn_upperLimit ? mActivity.getString(R.string.temp_setting_upper_limit_setting) : mActivity.getString(R.string.temp_setting_lower_limit_setting));
                        mView.setWheelPickerData(tempList);
                        // A lower limit above the upper one is pulled to the upper value, and an
                        // upper limit below the lower one is raised to the lower value. indexOf
                        // finds the entry only if the view's text has exactly the number-and-unit
                        // form createListData builds; otherwise it returns -1.
                        if (radioButtonId2 == R.id.radioBtn_lowerLimit && parseInt(mView.getLowerTempLimit()) > parseInt(mView.getUpperTempLimit())) {//如果下限温度值大于上限温度值，则设置下限的值为上限的值
                            dbg.D("TempSettingPresenter", "tempList.indexOf(mView.getUpperTempLimit())=" + tempList.indexOf(mView.getUpperTempLimit()));
                            mView.setSelectedTempLimit(mView.getUpperTempLimit(), mView.getUpperTempLimit());
                            mView.selectWheelPickerItemPosition(tempList.indexOf(mView.getUpperTempLimit()));
                        } else if (radioButtonId2 == R.id.radioBtn_upperLimit && parseInt(mView.getLowerTempLimit()) > parseInt(mView.getUpperTempLimit())) {//如果设置上限温度小于下限温度值，则回到下限温度值
                            dbg.D("TempSettingPresenter", "tempList.indexOf(mView.getLowerTempLimit())=" + tempList.indexOf(mView.getLowerTempLimit()));
                            mView.setSelectedTempLimit(mView.getLowerTempLimit(), mView.getLowerTempLimit());
                            mView.selectWheelPickerItemPosition(tempList.indexOf(mView.getLowerTempLimit()));
                        } else {
                            mView.selectWheelPickerItemPosition(tempList.indexOf(selectedTemp));
                        }

                    }
                });

            }
        });
    }

    @Override
    public boolean hasChanged(int checkedRadioButtonId, boolean isUpperLimitChecked, boolean isLowerLimitChecked, String maxTem, String minTem) {
        TempInfo tempInfo1 = new TempInfo();
        setTempInfoValue(tempInfo1, checkedRadioButtonId, isUpperLimitChecked, isLowerLimitChecked, maxTem, minTem);

        TempInfo tempInfo2 = (mCurrentTempInfo == null ? mDefaultTempInfo : mCurrentTempInfo);

        dbg.D("TempSettingPresenter", "tempInfo1.alarmSwitch=" + tempInfo1.alarmSwitch + " >>> tempInfo2.alarmSwitch=" + tempInfo2.alarmSwitch);
        dbg.D("TempSettingPresenter", "tempInfo1.tempType=" + tempInfo1.tempType + " >>> tempInfo2.tempType=" + tempInfo2.tempType);
        dbg.D("TempSettingPresenter", "tempInfo1.topAlarmValue=" + tempInfo1.topAlarmValue + " >>> tempInfo2.topAlarmValue=" + tempInfo2.topAlarmValue);
        dbg.D("TempSettingPresenter", "tempInfo1.bottomAlarmValue=" + tempInfo1.bottomAlarmValue + " >>> tempInfo2.bottomAlarmValue=" + tempInfo2.bottomAlarmValue);


        return (tempInfo1.alarmSwitch == tempInfo2.alarmSwitch &&
                tempInfo1.tempType == tempInfo2.tempType &&
                tempInfo1.topAlarmValue == tempInfo2.topAlarmValue &&
                tempInfo1.bottomAlarmValue == tempInfo2.bottomAlarmValue) ? false : true;
    }

    /**
     * Both ends are included, so (-10, 50) gives 61 entries, and a min above max gives an empty
     * list.
     */
    private List<String> createListData(int min, int max, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /**
     * 摄氏温度转华氏温度
     */
    private long celToFah(double cel) {
        // Math.round rounds halves up, e.g. 1 °C is 33.8 °F and becomes 34.
        double fah = cel * 1.8 + 32;
        return Math.round(fah);
    }

    /**
     * 华氏温度转摄氏温度
     */
    private long fahToCel(double fah) {
        // Example: 15 °F is about -9.44 °C and rounds to -9.
        double cel = (fah - 32) / 1.8;
        return Math.round(cel);
    }

}
