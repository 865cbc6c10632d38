/*
 * Shows the current camera name in an edit field above a fixed list of eight preset names. Tapping
 * a preset or an item view, or pressing back with a non-empty field, sends the name through
 * checkDevName. A name that passes is saved through the presenter's updateDevName and then posted
 * to the server with the property id loaded from shared preferences. checkDevName accepts every
 * name in this class; both start helpers launch ModifyDevNameActivityCM, whose override rejects
 * duplicates.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for renaming a camera, either from the preset list or by typing a name. Each accepted
 * name is saved through the presenter and also posted to the server when a property is stored.
 */
public class ModifyDevNameActivity extends BaseActivity<ModifyDevNamePresenter> implements ModifyDevNameContract.View, MultiItemTypeAdapter.OnItemClickListener {
  /**
   * getClass() gives the runtime class, so logs from the subclass show the subclass name.
   */
  private final String TAG = getClass().getSimpleName();
  @BindView(R.id.back_img)
  ImageView mBackImg;
  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.right_img)
  ImageView mRightImg;
  @BindView(R.id.right_text)
  TextView mRightText;
  @BindView(R.id.et_dev_name)
  EditText mEtDevName;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  /**
   * Index matches the adapter position, which is why the click handlers look names up with
   * names.get(position).
   */
  List<String> names;
  /**
   * Null when no property JSON is stored, and a null value turns off the server post.
   */
  PropertiesInfoModel propertyModel;

  /**
   * Launches the CM subclass with the device id and type 1003 and expects no result back.
   */
  public static void startActivity(Activity activity, String deviceID) {
    Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceID);
    intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1003);
    activity.startActivity(intent);
  }

  /**
   * Launches the CM subclass for a result with request code 100 and type 1004, passing a
   * preselected name but no device id.
   */
  public static void startActivityForDevName(Activity activity, String selectDevName) {
    Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
    intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
    intent.putExtra("EXTRA_SELECTED_DEV_NAME", selectDevName);
    activity.startActivityForResult(intent, 100);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mofidy_dev_name;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    mTextTitle.setText(R.string.camera_name);
    mRightImg.setVisibility(View.GONE);
    mRightText.setText(R.string.wan_cheng);
    // The done text stays hidden, so saving happens through a list tap or the back button.
    mRightText.setVisibility(View.GONE);

    Gson gson = new Gson();
    SharedPreferenceSetGet shareSetGet = new SharedPreferenceSetGet(this);
    // Gson returns null for a null JSON string, so a missing preference leaves propertyModel null.
    propertyModel = gson.fromJson(shareSetGet.getResponse("property_model_for_camera", null), PropertiesInfoModel.class);


    names = new ArrayList<>();
    names.add(getString(R.string.ke_ting));
    names.add(getString(R.string.wo_shi));
    names.add(getString(R.string.ying_er_fang));
    names.add(getString(R.string.da_men));
    names.add(getString(R.string.che_ku));
    names.add(getString(R.string.ban_gong_shi));
    names.add(getString(R.string.txt_backyard));
    names.add(getString(R.string.txt_Kitchen));
    CommonAdapter<String> commonAdapter = new CommonAdapter<String>(this, R.layout.item_modify_dev_name, names) {
      @Override
      protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_device_name, s);
      }
    };

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    commonAdapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(commonAdapter);

    mPresenter.requestData();
  }

  @Override
  public void showDevNameView(String devName) {
    mEtDevName.setText(devName);
    // Moves the cursor to the end of the text; skipped for an empty or null name.
    if (!TextUtils.isEmpty(devName)) {
      mEtDevName.setSelection(devName.length());
    }
  }

  @OnClick({R.id.back_img})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        onBackPressed();
        break;
    }
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    String devName = names.get(position);
    // Runs the same steps as onViewClick and saveData: check, fill the field, save through the
    // presenter, then post to the server.
    if (checkDevName(devName, mPresenter.mDeviceId)) {
      mEtDevName.setText(devName);
      mPresenter.updateDevName(devName);

      //Server Operation
      serverOperationToSaveCameraName(devName);
    }
  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    return false;
  }

  @Override
  public void onViewClick(View view, int position) {
    String devName = names.get(position);
    if (checkDevName(devName, mPresenter.mDeviceId)) {
      mEtDevName.setText(devName);
      mPresenter.updateDevName(devName);

      //Server Operation
      serverOperationToSaveCameraName(devName);
    }


  }

  @Override
  public void onBackPressed() {
    // Trimmed first, so a name of only spaces counts as empty and brings up the alert.
    String devName = mEtDevName.getText().toString().trim();
    if (!TextUtils.isEmpty(devName)) {
      // super.onBackPressed() is not called, so this method by itself does not close the screen.
      saveData();
    } else {
      Utils.showAlertMessage(this, null, getString(R.string.device_name_empty), "", 1);
    }

  }

  void saveData() {
    String devName = mEtDevName.getText().toString().trim();
    Utils.printLog("DEV NAME", "Inside Save Data =>" + devName);
    // Checked again because saveData reads the field on its own and can be called apart from
    // onBackPressed.
    if (!TextUtils.isEmpty(devName)) {
      if (checkDevName(devName, mPresenter.mDeviceId)) {
        Utils.printLog("DEV NAME", "Inside Save Data =>" + devName);
        mPresenter.updateDevName(devName);

        //Server Operation
        serverOperationToSaveCameraName(devName);
      }
    } else {
      showToast(getString(R.string.device_name_empty));
    }
  }

  private void serverOperationToSaveCameraName(String CameraName) {
    // Without a stored property the name is saved through the presenter only.
    if (propertyModel == null) {
      return;
    }
    VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
      @Override
      public void onResponse(String response) {

        Utils.printLog(TAG, "Inside Response => " + response);

      }

      @Override
      public void onError(String message) {

      }
    });
    // Posts without a progress bar; the reply is only logged, and onError does nothing.
    volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsToUnlockTTLockProperty(CameraName));
  }

  public Map<String, String> getParamsToUnlockTTLockProperty(String CameraName)

  {
    // Builds the form fields for the request: an action name, the property id, the camera id from
    // the presenter and the new name.
    Map<String, String> params = new HashMap<>();

    Utils.printLog(TAG, "Inside Parms()ID => " + propertyModel.getPropertyId());
    Utils.printLog(TAG, "Inside Parms() Camera Id =>" + mPresenter.mDeviceId);
    Utils.printLog(TAG, "Inside Parms() CameraName " + CameraName);
    params.put("action", "updateGoscomCameraNameToProperty");
    params.put("property_id", propertyModel.getPropertyId());
    params.put("camera_id", mPresenter.mDeviceId);
    params.put("camera_name", CameraName);
    return params;
  }

  /**
   * Accepts every name here; ModifyDevNameActivityCM overrides it with a duplicate check.
   */
  public boolean checkDevName(String devName, String devId) {
    //Bypassed on Child Class
    return true;
  }
}
