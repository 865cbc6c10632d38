/*
 * Defines both sides of the notification detail screen. View renders text, images and the custom
 * page. Presenter checks login and the device, parses the message and chooses the next page.
 */
package com.mitenix.android.camera.ulifeplus.ui.notification;

import android.net.Uri;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public interface NotificationDetailContract {

    interface View {

        /**
         * Tells the presenter whether to call gotoCustomizationPage or open its own play pages.
         */
        boolean hasCustomization();

        void gotoCustomizationPage(Device device);

        void setDataToView(String msgType, String msgTime, String msgFrom);

        void setImage(Uri uri, boolean isLocalImg);

        void setImageUrl(String url);

        void setHumitureValue(double humitureValue, int alarmType);
    }

    interface Presenter extends IPresenter<View> {

        boolean checkUserIsOnline();

        boolean checkDeviceIsExist(String uid);

        /**
         * type selects whether the alarm alert starts, and message may be null.
         */
        void analyticData(int type, PushMessage message);

        void jumpToOtherPage(boolean hasCustomization);

        void autoLogin();
    }
}
