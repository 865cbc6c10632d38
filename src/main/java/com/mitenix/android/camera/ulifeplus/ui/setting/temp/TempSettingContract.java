/*
 * Defines the two-way contract for the temperature settings screen. The presenter loads and saves
 * data and pushes it to the screen through the View callbacks, while the screen passes radio
 * button resource IDs and limit strings back.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.temp;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.obravia.platform.device.domain.TempInfo;

import java.util.List;

public class TempSettingContract {

    interface View {
        void setViewEditable(boolean editable);

        void setTemperatureInfoToView(TempInfo info);

        void setSelectedTempLimit(String upperTempLimit, String lowerTempLimit);

        void setCurrentTempLimit(String upperTempLimit, String lowerTempLimit);

        void setWheelPickerTitle(String title);

        void setWheelPickerData(List<String> list);

        void selectWheelPickerItemPosition(int position);

        String getUpperTempLimit();

        String getLowerTempLimit();
    }

    /**
     * Unit and limit choices arrive as radio button resource IDs, so implementations map them to
     * units and limits themselves.
     */
    interface Presenter extends IPresenter<View> {

        void loadDefaultTemperatureInfo();

        boolean setTemperature(int unitRadioBtnID, boolean isUpperTempAlarmOpened, boolean isLowerTempAlarmOpened, String upperTempLimit, String lowerTempLimit);

        boolean getTemperatureInfo();

        void selectUnit(int unitRadioBtnID, String upperTempLimit, String lowerTempLimit);

        boolean hasChanged(int unitRadioBtnID, boolean isUpperTempAlarmOpened, boolean isLowerTempAlarmOpened, String upperTempLimit, String lowerTempLimit);

        void loadWheelPickerData(int unitRadioBtnID, int tempLimitSetRadioBtnID, String tempLimit);
    }
}
