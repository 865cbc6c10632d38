/*
 * Pairs the package screen's callbacks, which the presenter drives from platform results, with the
 * presenter method that builds the clickable agreement text.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import android.text.SpannableStringBuilder;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.PackageInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class CloudPackageContract {

    interface View {
        void setData(List<PackageInfo> data);

        void noData();

        /**
         * isFree decides whether the button shows; the presenter passes a null package whenever
         * isFree is false.
         */
        void showFreeButton(boolean isFree, PackageInfo packageInfo);

        void freePaySuccess(boolean isSuccess);
    }

    interface Presenter extends IPresenter<View> {
        SpannableStringBuilder getSpannableString(String[] data, android.view.View.OnClickListener[] listeners);
    }
}
