/*
 * Defines the two sides of the light settings screen. The view is built once from the loaded state
 * and then redrawn one cell at a time or as a whole. The presenter holds the times, the weekday
 * choices, the switch touch flag and the locale, and it saves the data or reports unsaved changes.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;
import java.util.Locale;

public class SettingLightContract {
    interface View {
        void initView(boolean viewEnable, String turnOnTime, String turnOffTime, List<Boolean> selectedDays);

        /**
         * refreshAll chooses a full redraw. Otherwise only the cell at position is redrawn.
         */
        void refreshRecyclerView(boolean refreshAll, int position);
    }

    interface Presenter extends IPresenter<View> {
        void getLightTimeInfo();

        void setSelectedDay(int position);

        void selectedAllDays(boolean isSelected);

        void setTurnOnTime(String turnOnTime);

        void setTurnOffTime(String turnOffTime);

        String formatTime(int hour, int minute);

        void saveData();

        boolean hasChanged();

        /**
         * The view sets this flag when the switch is touched, and the switch's change handling
         * only acts once it is set.
         */
        void setSwitchButtonTouchStatus(boolean switchButtonTouchStatus);

        boolean getSwitchButtonTouchStatus();

        void setLocale(Locale locale);

        Locale getLocale();
    }
}
