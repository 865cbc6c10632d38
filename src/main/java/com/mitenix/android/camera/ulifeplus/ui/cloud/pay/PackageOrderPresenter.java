/*
 * Turns the platform's getCloudstoreService reply into view calls for the cloud package list.
 * OnPlatformEvent ignores every other command and closes the loading indicator. It then calls
 * setData only with a non-empty list from a successful reply; a nonzero response code, a null list
 * or an empty list all end in noData.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.List;

public class PackageOrderPresenter extends BasePresenter<PackageOrderContract.View> implements PackageOrderContract.Presenter {

    /**
     * Device events are not used by this screen, so the body stays empty.
     */
    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (cmd == PlatResult.PlatCmd.getCloudstoreService) {
            // This runs before the response code is checked, so the indicator closes on success
            // and on failure alike.
            dismissLoading();
            int responseCode = result.getResponseCode();
            if (responseCode == 0) {
                GetCloudstoreServiceResult e = (GetCloudstoreServiceResult) result;
                List<CloudSetMenuInfo> data = e.getData();
                if (data == null) {
                    mView.noData();
                } else if (data.size() == 0) {
                    mView.noData();
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        CloudSetMenuInfo cloudSetMenuInfo = data.get(i);
                        String needPay = cloudSetMenuInfo.getStatus();
                        if ("1".equals(needPay)){
                        }else if ("2".equals(needPay)){

                        }
                    }
                    mView.setData(data);
                }
            } else {
                mView.noData();
            }
        }
    }

}
