/*
 * Turns platform replies into calls on the package screen. OnPlatformEvent routes on the command.
 * A plan list goes to setData, or to noData on error. A free-plan reply decides whether the free
 * button shows. A created free order triggers paymentFree with its order number, and the
 * paymentFree reply is reported through freePaySuccess. Device events are ignored.
 * getSpannableString builds the agreement line shown by the activity.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.PackageInfo;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.FreePlanResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetPlanResult;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.List;

public class CloudPackagePresenter extends BasePresenter<CloudPackageContract.View> implements CloudPackageContract.Presenter {


    @Override
    public void OnPlatformEvent(PlatResult event) {
        PlatResult.PlatCmd cmd = event.getPlatCmd();
        // Each branch casts to its result subclass only after a zero response code, which every
        // command here treats as success.
        if (cmd == PlatResult.PlatCmd.getPlan) {
            dismissLoading();
            int responseCode = event.getResponseCode();

            if (responseCode == 0) {

                // A zero code with a null list reaches setData, which ignores it. The screen then
                // has no rows and does not take the noData exit.
                GetPlanResult getPlanResult = (GetPlanResult) event;
                List<PackageInfo> data = getPlanResult.getData();
                mView.setData(data);
            } else {

                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.freePlan) {
            dismissLoading();
            int responseCode = event.getResponseCode();
            if (responseCode == 0) {
                FreePlanResult freePlanResult = (FreePlanResult) event;
                PackageInfo data = freePlanResult.getData();
                // The button shows only for a zero code that carries a package; any error hides
                // it.
                if (data != null) {
                    mView.showFreeButton(true, data);
                } else {
                    mView.showFreeButton(false, null);
                }
            } else {
                mView.showFreeButton(false, null);
            }
        } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
            // This branch does not dismiss loading; freePaySuccess on the view does that for both
            // outcomes.
            int responseCode = event.getResponseCode();
            if (responseCode == 0) {
                FreeOrderCreateResult freeOrderCreateResult = (FreeOrderCreateResult) event;
                // An empty order number stops the chain here and is reported as a failed payment.
                if (!TextUtils.isEmpty(freeOrderCreateResult.getOrderNo())) {
                    // The reply to this request comes back here as the paymentFree command.
                    PlatModule.getModule().paymentFree(freeOrderCreateResult.getOrderNo());
                } else {
                    mView.freePaySuccess(false);
                }
            } else {
                mView.freePaySuccess(false);
            }
        } else if (cmd == PlatResult.PlatCmd.paymentFree) {
            int responseCode = event.getResponseCode();
            if (responseCode == 0) {
                mView.freePaySuccess(true);
            } else {
                mView.freePaySuccess(false);
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public SpannableStringBuilder getSpannableString(String[] data, View.OnClickListener[] listeners) {
        // Appends the prefix first, then each entry of data as a clickable span that uses the
        // listener at the same index, so listeners must be at least as long as data. Example: a
        // single title gives the prefix followed by that title in lower case.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String agreement_front = mActivity.getResources().getString(R.string.pay_means_agree);
        ssb.append(agreement_front);
        for (int i = 0; i < data.length; i++) {
            // Lowercases the entry in place, so the caller's array changes too.
            data[i] = data[i].toLowerCase();
            ssb.append(Utils.getSpannableString(mActivity, data[i], listeners[i]));
        }
        return ssb;
    }

}
