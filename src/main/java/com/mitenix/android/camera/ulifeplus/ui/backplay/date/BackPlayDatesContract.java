/*
 * Declares the calls between the date-list screen and its presenter. The presenter fetches the
 * days, and the view shows them, a no-card notice or the type page.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.date;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.obravia.platform.device.domain.FileForMonth;

import java.util.List;

public class BackPlayDatesContract {

    interface View {
        void noTFCard();

        void updateDateList(List<FileForMonth.ForMonth> forMonths);

        void toFileTypePage(String fileDay);
    }

    interface Presenter extends IPresenter<View> {
        void getDateList();
    }
}
