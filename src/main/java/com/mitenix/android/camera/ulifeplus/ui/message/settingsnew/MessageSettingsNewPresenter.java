/*
 * Loads and changes per-device message push settings through PlatModule, whose replies arrive in
 * OnPlatformEvent. A load turns the returned device-to-flag map into mDeviceMessageList and gives
 * that same list to the view, so the adapter's row positions index it. A change is applied to the
 * list at once and kept as pending. On success every row's flag is copied into DeviceManager's
 * devices; on failure the change is undone and the view redrawn.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settingsnew;

import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.MessagePushStatus;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageSettingsNewPresenter extends BasePresenter<MessageSettingsNewContract.View> implements MessageSettingsNewContract.Presenter{

    /**
     * Replaced wholesale on each successful load; setPushMsgOpen requires a position inside it.
     */
    private List<MessagePushStatus> mDeviceMessageList = new ArrayList<>();

    /**
     * The entry changed by the last request and its value before the change; the reply clears it,
     * so a failure reply with nothing pending only shows the toast.
     */
    private MessagePushStatus mPendingPushStatus;
    private boolean mPendingPreviousStatus;

    @Override
    public void loadDeviceList() {
        showLoaing();
        PlatModule.getModule().getDevPushStatus();
    }

    @Override
    public void setPushMsgOpen(int position, boolean isChecked) {
        showLoaing();
        // The status is set before the request is sent, so the local list already holds the new
        // value. An error code shows a toast and restores the previous value.
        mPendingPushStatus = mDeviceMessageList.get(position);
        mPendingPreviousStatus = mPendingPushStatus.isStatus();
        mDeviceMessageList.get(position).setStatus(isChecked);
        // The platform call takes parallel arrays of ids and flags; here each holds one entry, the
        // switched device.
        String[] devs = new String[1];
        devs[0] = mDeviceMessageList.get(position).getDeviceId();
        boolean[] onOffs = new boolean[1];
        onOffs[0] = mDeviceMessageList.get(position).isStatus();
        PlatModule.getModule().setDevPushStatus(devs, onOffs);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Runs for every platform event, including commands this screen never sent, so any reply
        // hides the loading indicator.
        dismissLoading();
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int resultCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.getDevPushStatus == platCmd) {
            if (resultCode == 0) {
                GetDevPushStatusResult pushStatusResult = (GetDevPushStatusResult) platResult;
                Map<String, Boolean> pushMapStatus = pushStatusResult.getDevPushStatus();
                // A null map leaves the previous list and view unchanged.
                if (pushMapStatus != null) {
                    Set<String> pushKeySet = pushMapStatus.keySet();
                    Iterator<String> iterator = pushKeySet.iterator();
                    // Row order follows the map's key iteration; a map {A=true, B=false} yields
                    // rows A on and B off in whatever order keySet returns them.
                    List<MessagePushStatus> messageSettingsEntityList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        Boolean aBoolean = pushMapStatus.get(next);
                        MessagePushStatus messageSettingsEntity = new MessagePushStatus(next, aBoolean);
                        messageSettingsEntityList.add(messageSettingsEntity);
                    }
                    mDeviceMessageList = messageSettingsEntityList;
                    mView.setDataToView(messageSettingsEntityList);
                }
            } else {
                String errStr = ErrorCodeUtil.handlePlatResultCode(resultCode);
                showToast(errStr);
            }
        }else if (PlatResult.PlatCmd.setDevPushStatus == platCmd) {
            if (resultCode == 0) {
                //同步更新
                mPendingPushStatus = null;
                // Every row's flag is copied to its cached Device, not just the changed one; ids
                // DeviceManager does not know are skipped.
                for (int i = 0; i < (mDeviceMessageList == null ? 0 : mDeviceMessageList.size()); i++) {
                    MessagePushStatus messagePushStatus = mDeviceMessageList.get(i);
                    Device device = DeviceManager.getInstance().findDeviceById(messagePushStatus.getDeviceId());
                    if(device != null){
                        device.setPushMsgOpen(messagePushStatus.isStatus());
                    }
                }
            } else {
                // Puts back the value saved in setPushMsgOpen and rebuilds the view so the switch
                // shows it again.
                if (mPendingPushStatus != null) {
                    mPendingPushStatus.setStatus(mPendingPreviousStatus);
                    mPendingPushStatus = null;
                    mView.setDataToView(mDeviceMessageList);
                }
                String errStr = ErrorCodeUtil.handlePlatResultCode(resultCode);
                showToast(errStr);
            }
        }
    }
}
