/*
 * Presenter for the device-info screen: each request shows a loading indicator, sends a command
 * and returns at once, and the replies arrive later through onDevEvent or OnPlatformEvent.
 * requestData leads to a getDevInfo reply, which fills the view and starts a version query; that
 * query's reply stores versionInfo, which updateSoftNewVersion and cancelDevUpdate then use for
 * the update server address. requestHz keeps the requested rate in reqHz and copies it to curHz
 * only when the device confirms it.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import android.util.Log;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.domain.DevSdInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;

public class DevInfoPresenter extends BasePresenter<DevInfoContract.View> implements
    DevInfoContract.Presenter {

  /**
   * Set only by a successful queryNewerVersion reply and read for UpsIp and UpsPort when an update
   * is started or cancelled.
   */
  public QueryVersionInfo versionInfo;
  /**
   * Holds the value sent by requestHz until the setDevNtscPal reply arrives.
   */
  protected int reqHz;
  /**
   * Changes only on a successful reply, so a failed request leaves the previous rate in place.
   */
  protected int curHz;
  int testCode = 100;

  @Override
  public void OnPlatformEvent(PlatResult result) {

    PlatResult.PlatCmd cmd = result.getPlatCmd();

    switch (cmd) {

      case queryNewerVersion:
        // A non-zero code is ignored here: versionInfo keeps its earlier value, or null, and no
        // update prompt is shown.
        if (result.getResponseCode() == 0) {
          QueryNewerVersionResult queryNewerVersionResult = (QueryNewerVersionResult) result;
          versionInfo = queryNewerVersionResult.getQueryVersionInfo();
          mView.showDevSoftUpdateView(versionInfo.hasNewer);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDevEvent(String devId, DevResult devResult) {
    DevResult.DevCmd cmd = devResult.getDevCmd();
    int code = devResult.getResponseCode();
    switch (cmd) {
      //获取系统基本信息(综合信息)
      case getDevInfo:
        // Called before the code is checked, so the indicator from requestData closes on failure
        // as well as on success.
        dismissLoading();
        if (code == 0) {
          GetDevInfoResult getDevInfoResult = (GetDevInfoResult) devResult;
          DevInfo devInfo = getDevInfoResult.getDevInfo();
          mView.showDevSoftVersionView(devInfo.hardwareVer, devInfo.softwareVer);
          Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
          // Gateway products check updates against the gateway version
          if (device != null && device.productType == 2) {
            requestUpdateInfo(devInfo.gatewayVer, devInfo.hardwareVer);
          } else {
            requestUpdateInfo(devInfo.softwareVer, devInfo.hardwareVer);
          }
          mView.showDevTypeView(devInfo.devType);
          mView.showFangShanView(devInfo.HZ);
          // Raw sizes go through Utils.getStorage to become display text before they reach the
          // view.
          mView.showTfInfoView(devInfo.sdStatus, Utils.getStorage(devInfo.usedSize),
              Utils.getStorage(devInfo.freeSize));
          mView.showDevWifiNameView(devInfo.wifiSSID);
          mView.showGatewayVersionView(devInfo.gatewayVer);
        } else {
          showToast(ErrorCodeUtil.handlePlatResultCode(code));
        }
        break;
      case formatDevSdCard:
        dismissLoading();
        if (code == 0) {
          FormatDevSdResult formatDevSdResult = (FormatDevSdResult) devResult;
          DevSdInfo sdInfo = formatDevSdResult.getDevSdInfo();
          // Status 0 is passed after any successful format, whatever sdStatus the device reported
          // before.
          mView.showTfInfoView(0, Utils.getStorage(sdInfo.usedSize),
              Utils.getStorage(sdInfo.freeSize));
        } else {
          showToast(ErrorCodeUtil.handlePlatResultCode(code));
        }
        break;
      case setDevNtscPal:
        dismissLoading();
        if (code == 0) {
          // Example: requestHz(50) stores reqHz = 50; a reply with code 0 sets curHz to 50 and
          // shows it, while an error code leaves curHz unchanged and shows a toast.
          curHz = reqHz;
          mView.showFangShanView(curHz);
        } else {
          showToast(ErrorCodeUtil.handlePlatResultCode(code));
        }

        break;
      case setUpdate:
        dismissLoading();
        if (code == 0) {
            SetUpdateResult setUpdateResult = (SetUpdateResult) devResult;
            // On success the view gets the result code carried by SetUpdateResult; on failure it
            // gets the response code itself.
            mView.showSetSoftUpdateSucc(setUpdateResult.getResultCode());
        } else {
            mView.showSetSoftUpdateFailed(code);
        }
        break;
      case cancelUpdate:
          dismissLoading();
          // A successful cancel sends nothing to the view; only failures are shown.
          if (code != 0) {
              showToast(ErrorCodeUtil.handlePlatResultCode(code));
          }
          break;

      default:
        break;
    }
  }

  private void requestUpdateInfo(String softVer, String hardVer) {
    if (softVer != null) {
      String[] str = softVer.split("\\.");
      mPlatModule.queryNewerVersion(mDeviceId, str[0], str[1], str[3], str[2], hardVer);
    }
  }

  @Override
  public void requestData() {
    Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
    // Assumes the device is registered with DeviceManager; a null device throws here before any
    // request is sent.
    mView.showDevIdView(device.deviceUid, device.getDevCap());
    showLoaing();
    mDevModule.getDevInfo(0);
  }

  @Override
  public void requestFormatTfCard() {
    showLoaing();
    mDevModule.formatDevSdCard(0);
  }

  @Override
  public void requestHz(int hz) {
    showLoaing();
    reqHz = hz;
    mDevModule.setDevNtscPal(0, hz);
  }

  @Override
  public void updateSoftNewVersion(boolean isShowDialog) {
    // Without version info nothing is sent, and no loading indicator is shown either.
    if (versionInfo != null) {
        if (isShowDialog) {
            showLoaing();
        }
        mDevModule.setUpdate(0, versionInfo.UpsIp, versionInfo.UpsPort);
    }

  }

  @Override
  public void refreshDevName() {
    Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
    Log.e("DevInfoPresenter","Device name => "+device.deviceName);
    mView.showDevNameView(device.deviceName);
  }

    @Override
    public void cancelDevUpdate() {
        showLoaing();
        // Relies on versionInfo having been set by an earlier queryNewerVersion reply.
        mDevModule.cancelUpdate(0, versionInfo.UpsIp, versionInfo.UpsPort);
    }

    @Override
    public void clearDevCap() {
        // Does nothing when the device is not registered.
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            device.clearDevCap();
        }
    }
}
