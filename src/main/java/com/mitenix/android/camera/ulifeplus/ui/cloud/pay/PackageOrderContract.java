/*
 * Pairs the cloud package list view with its presenter: the view is told either to show a list of
 * CloudSetMenuInfo packages or that there are none.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class PackageOrderContract {

    interface View {

        /**
         * 无套餐
         */
        void noData();

        /**
         * 填充云服务套餐
         *
         * @param data
         */
        void setData(List<CloudSetMenuInfo> data);

    }

    interface Presenter extends IPresenter<PackageOrderContract.View> {

    }

}
