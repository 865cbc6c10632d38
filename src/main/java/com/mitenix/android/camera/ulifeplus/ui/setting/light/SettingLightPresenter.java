/*
 * Presenter for the light schedule screen. It loads the on and off times and seven per-day flags
 * from the device, feeds them to the view, keeps the user's edits in its own fields, and sends
 * them back on save. getLightTimeInfo and saveData each show a loading indicator and issue a
 * device command. Each reply comes back through onDevEvent, which closes the indicator and updates
 * the view. mLightTimeInfo holds the values last confirmed by the device, and hasChanged compares
 * the edits against it.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.LightTimeInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class SettingLightPresenter extends BasePresenter<SettingLightContract.View> implements SettingLightContract.Presenter {

    /**
     * Number of per-day flags. arrayToList and listToArray also hardcode 7, so a change here must
     * be made there too.
     */
    private final int dayNum = 7;

    /**
     * The per-day flags the user is editing, indexed by day position. The list is empty until the
     * first load result or selectedAllDays, and holds 7 entries after either.
     */
    private List<Boolean> mSelectedDays;

    /**
     * Values last confirmed by the device and the baseline for hasChanged. It is null until a load
     * result arrives or setTimeInfo creates it.
     */
    private LightTimeInfo mLightTimeInfo;

    private Locale mLocale;

    /**
     * Edited start and end time. These stay at 0 until setTurnOnTime or setTurnOffTime parses a
     * value; a load result does not set them.
     */
    private int sHour = 0;
    private int sMin = 0;
    private int eHour = 0;
    private int eMin = 0;

    /**
     * Only stored and returned for the view; nothing in this presenter reads it.
     */
    private boolean switchButtonTouchStatus = false;

    public SettingLightPresenter() {
        mSelectedDays = new ArrayList<>();
        mLocale = Locale.getDefault();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        dbg.D("ConfigWifiPresenter", "onDevEvent >>> s=" + deviceId + " >>> devResult.toString()=" + devResult.toString());

        // Runs before any branch, so the indicator closes on success and on failure alike.
        dismissLoading();
        DevResult.DevCmd cmd = devResult.getDevCmd();
        int retCode = devResult.getResponseCode();
        if (retCode == 0) {//success
            dbg.D("ConfigWifiPresenter", "onDevEvent >>> cmd=" + cmd);
            if (cmd == DevResult.DevCmd.getLightTimeInfo) {
                // The cast holds only because a getLightTimeInfo reply arrives as a
                // GetLightTimeInfoResult.
                GetLightTimeInfoResult result = (GetLightTimeInfoResult) devResult;
                mLightTimeInfo = result.getTimeInfo();
                String startTime = formatTime(mLightTimeInfo.startHour, mLightTimeInfo.startMin);
                String endTime = formatTime(mLightTimeInfo.endHour, mLightTimeInfo.endMin);

                // Clearing and refilling keeps the same list object that initView receives, which
                // setSelectedDay and selectedAllDays later change in place.
                mSelectedDays.clear();
                List<Boolean> selectedDays = arrayToList(mLightTimeInfo.enable);
                mSelectedDays.addAll(selectedDays);

                // Example: seven false flags give selectedAll true, so initView gets false; any
                // true flag gives initView true.
                boolean selectedAll = mLightTimeInfo.enable == null || isTurnOffAllDayOpened(mLightTimeInfo.enable);

                mView.initView(!selectedAll, startTime, endTime, mSelectedDays);

            } else if (cmd == DevResult.DevCmd.setLightTimeInfo) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                // Copies the saved edits into the cache, so hasChanged reports false from now on.
                setTimeInfo();
                delayedFinishAct();
            } else if (cmd == DevResult.DevCmd.getLightTime) {

            } else if (cmd == DevResult.DevCmd.getLightState) {

            }
        } else {
            // A failed load shows empty times and seven unticked days, and seeds the cache from
            // the current edits. There is no return, so the error toast below follows.
            if (cmd == DevResult.DevCmd.getLightTimeInfo) {
                mSelectedDays.clear();
                List<Boolean> booleans = arrayToList(new boolean[0]);
                mSelectedDays.addAll(booleans);

                mView.initView(false, "", "", mSelectedDays);
                setTimeInfo();

            } else if (cmd == DevResult.DevCmd.setLightTimeInfo) {
                // The cached info is left as it was, so hasChanged still reports the unsaved
                // values afterwards.
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.set_failed), R.dimen.w_22px);
                return;
            }

            // Turns the response code into a message; reached for a failed load and for other
            // failed commands.
            String str = ErrorCodeUtil.handlePlatResultCode(retCode);
            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, str, R.dimen.w_22px);
        }
    }

    /**
     * Creates the cache if none exists and overwrites it with the edited times and days. A day
     * list that is not 7 long is stored as seven false flags.
     */
    private void setTimeInfo() {
        if (mLightTimeInfo == null) {
            mLightTimeInfo = new LightTimeInfo();
        }

        mLightTimeInfo.startHour = sHour;
        mLightTimeInfo.startMin = sMin;
        mLightTimeInfo.endHour = eHour;
        mLightTimeInfo.endMin = eMin;

        mLightTimeInfo.enable = listToArray(mSelectedDays);
    }

    @Override
    public void getLightTimeInfo() {
        showLoaing();
        mDevModule.getLightTimeInfo(0);
    }

    @Override
    public void setTurnOnTime(String time) {
        try {
            // Expects "HH:mm": "07:30" gives 7 and 30. With "08", the hour is set and the split[1]
            // exception leaves the minute unchanged.
            String[] split = time.split(":");
            sHour = Integer.parseInt(split[0]);
            sMin = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTurnOffTime(String time) {
        try {
            // Same parsing as setTurnOnTime, applied to the end time.
            String[] split = time.split(":");
            eHour = Integer.parseInt(split[0]);
            eMin = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSelectedDay(int position) {
        // An int argument selects List.remove(int), which removes by index and returns the old
        // flag. Reinserting its negation at the same index flips that one day. An index outside
        // the list throws.
        boolean state = mSelectedDays.remove(position);
        mSelectedDays.add(position, new Boolean(!state));

        mView.refreshRecyclerView(false, position);
    }

    @Override
    public void selectedAllDays(boolean isSelectedAllDays) {
        // Rebuilds exactly dayNum identical entries, so this also fills an empty list.
        mSelectedDays.clear();
        for (int i = 0; i < dayNum; i++) {
            mSelectedDays.add(new Boolean(isSelectedAllDays));
        }

        mView.refreshRecyclerView(true, 0);
    }

    @Override
    public void saveData() {
        showLoaing();
        // The cache is updated only when the success reply arrives.
        mDevModule.setLightTimeInfo(0, sHour, sMin, eHour, eMin, listToArray(mSelectedDays));
    }

    private List<Boolean> arrayToList(boolean[] days) {
        // A null array, or any array not exactly 7 long, is replaced by seven false flags, so the
        // returned list always has 7 entries.
        if (days == null || days.length != 7) {
            //default
            days = new boolean[]{false, false, false, false, false, false, false};
        }
        List<Boolean> selectedDays = new ArrayList<>();
        for (boolean day : days) {
            selectedDays.add(new Boolean(day));
        }
        return selectedDays;
    }

    private boolean[] listToArray(List<Boolean> days) {
        boolean[] dayArray;
        // A null list, or one not holding exactly 7 entries, becomes seven false flags.
        if (days != null && days.size() == 7) {
            dayArray = new boolean[7];
            for (int i = 0; i < 7; i++) {
                dayArray[i] = days.get(i).booleanValue();
            }
        } else {
            //default
            dayArray = new boolean[]{false, false, false, false, false, false, false};
        }
        return dayArray;
    }

    private boolean isTurnOffAllDayOpened(boolean[] selectedDays) {
        // Returns true when no flag is set, including for an empty array; {false, true, ...}
        // returns false.
        for (boolean selectedDay : selectedDays) {
            if (selectedDay) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasChanged() {
        // Without a usable baseline the answer is false. Otherwise any differing day, or any
        // differing time field (cache start 7:00 against sHour 8), gives true.
        if (mSelectedDays == null || mLightTimeInfo == null || mSelectedDays.isEmpty()
                || mLightTimeInfo.enable == null || mLightTimeInfo.enable.length < dayNum) {
            return false;
        }

        for (int i = 0; i < dayNum; i++) {
            if (mSelectedDays.get(i).booleanValue() != mLightTimeInfo.enable[i]) {
                return true;
            }
        }

        if (sHour != mLightTimeInfo.startHour || sMin != mLightTimeInfo.startMin
                || eHour != mLightTimeInfo.endHour || eMin != mLightTimeInfo.endMin) {
            return true;
        }

        return false;
    }

    @Override
    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    @Override
    public Locale getLocale() {
        return mLocale;
    }

    @Override
    public String formatTime(int hour, int minute) {
        // Uses the default format locale, not mLocale. For example, (7, 5) gives "07:05", the
        // shape setTurnOnTime parses.
        return String.format("%02d:%02d", hour, minute);
    }

    @Override
    public void setSwitchButtonTouchStatus(boolean status) {
        switchButtonTouchStatus = status;
    }

    @Override
    public boolean getSwitchButtonTouchStatus() {
        return switchButtonTouchStatus;
    }

}
