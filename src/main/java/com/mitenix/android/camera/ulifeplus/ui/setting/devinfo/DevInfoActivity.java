/*
 * Shows one device's details: ID, type, software versions, name, Wi-Fi, flicker frequency and
 * memory card space. Startup calls requestData, and the presenter fills each row through the
 * show*View callbacks; the name is read again on every resume. Taps open the name or
 * stream-password screens, a frequency chooser, a format confirmation or an update prompt, and
 * each passes the user's choice to the presenter. Update progress arrives as coded integers in
 * showSetSoftUpdateSucc. While the progress dialog is enabled, each qualifying update schedules a
 * call to updateSoftNewVersion(false) three seconds later, and dismissing the dialog removes
 * pending calls.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.views.FileDownLoadDialog;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class DevInfoActivity extends BaseActivity<DevInfoPresenter> implements DevInfoContract.View, View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.siv_dev_id)
    SettingItemView mSivDevId;
    @BindView(R.id.siv_dev_type)
    SettingItemView mSivDevType;
    @BindView(R.id.siv_xt_soft)
    SettingItemView mSivXtSoft;
    @BindView(R.id.siv_yy_soft)
    SettingItemView mSivYySoft;
    @BindView(R.id.siv_dev_name)
    SettingItemView mSivDevName;
    @BindView(R.id.siv_un_useed_space)
    SettingItemView mSivUnUseedSpace;
    @BindView(R.id.siv_used_space)
    SettingItemView mSivUsedSpace;
    @BindView(R.id.btn_format_sd)
    Button mBtnFormatSd;
    @BindView(R.id.siv_wifi_name)
    SettingItemView mSivWifiName;
    @BindView(R.id.siv_stream_psw_setting)
    SettingItemView mSivStreamPswSetting;
    @BindView(R.id.tv_dev_info_tf)
    TextView mTvDevInfoTf;
    @BindView(R.id.siv_shan)
    SettingItemView mSivShan;
    /**
     * Frequency values sent to the presenter. 0 matches the value that showFangShanView treats as
     * automatic.
     */
    final int HZ_AUTO = 0;
    final int HZ_60 = 60;
    final int HZ_50 = 50;
    @BindView(R.id.tv_stream_psw_setting)
    TextView mTvStreamPswSetting;


    /**
     * Created on the first completion code (4 or 5) and reused after that; its single button leads
     * to the main screen.
     */
    private Dialog mFileSuccDialog;
    /**
     * Progress dialog, created on the first progress code of 0 or 100 and above, then reused.
     */
    private FileDownLoadDialog mFileLoadDialog;
    /**
     * Message code for the delayed re-query; removeMessages also uses it to cancel pending ones.
     */
    private final int REQEUST_UPDATE = 100;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. Each REQEUST_UPDATE message calls updateSoftNewVersion(false); the
     * update button makes the same call with true.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQEUST_UPDATE) {
                mPresenter.updateSoftNewVersion(false);
            }
        }
    };

    /**
     * Starts the DevInfoActivityCM subclass with the device ID under EXTRA_DEVICE_ID;
     * getIntentExtras here reads nothing.
     */
    public static void startActivity(Activity activity, String devId) {
        Intent intent=new Intent(activity,DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",devId);
        activity.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info_actiivty;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_dev_info);
        mRightImg.setVisibility(View.GONE);
        // The frequency row stays disabled and the format button hidden until the presenter
        // reports a fixed frequency and a card with total >= 0.
        mSivShan.setEnabled(false);
        mBtnFormatSd.setVisibility(View.INVISIBLE);
        mPresenter.requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Re-reads the name whenever the screen returns to the front, so a rename made in the
            // name screen shows up here; the null check guards against a missing presenter.
            mPresenter.refreshDevName();
        }
    }

    /**
     * The annotation wires clicks only for the listed views. The version rows (siv_yy_soft,
     * siv_gate_ver) get this listener only when an update is reported through
     * showDevSoftUpdateView.
     */
    @OnClick({R.id.siv_dev_name, R.id.siv_shan, R.id.btn_format_sd, R.id.back_img,R.id.siv_stream_psw_setting})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_dev_name:
               ModifyDevNameActivityCM.startActivity(this,mPresenter.mDeviceId);
                break;
            case R.id.siv_stream_psw_setting:
                StreamPswActivity.startActivity(this, 1002,mPresenter.mDeviceId);
                break;
            case R.id.siv_yy_soft:
            case R.id.siv_gate_ver:
                // The prompt appears only once the presenter holds version info; before that, the
                // tap does nothing.
                if (mPresenter.versionInfo != null) {
                    final Dialog updateConfirmDialog = new Dialog(this, R.style.loading_dialog);
                    updateConfirmDialog.setContentView(R.layout.activity_update);
                    TextView tvVersionName = updateConfirmDialog.findViewById(R.id.tv_versionName);
                    tvVersionName.append(mPresenter.versionInfo.versionName);
                    // Joins the app description and the firmware description, each only if it is
                    // non-empty, with a newline after the app text.
                    StringBuilder build=new StringBuilder();
                    if (!TextUtils.isEmpty(mPresenter.versionInfo.appDes)){
                        build.append(mPresenter.versionInfo.appDes+"\n");
                    }
                    if (!TextUtils.isEmpty(mPresenter.versionInfo.fwDes)){
                        build.append(mPresenter.versionInfo.fwDes);
                    }
                    TextView tvUpdateContent = updateConfirmDialog.findViewById(R.id.tv_updateContent);
                    tvUpdateContent.setText(build.toString());
                    updateConfirmDialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateConfirmDialog.dismiss();
                            // Removes any pending re-query, enables the progress dialog for the
                            // coming updates, then requests the update with true.
                            handler.removeMessages(REQEUST_UPDATE);
                            isFileLoadDialogShowEnable = true;
                            mPresenter.updateSoftNewVersion(true);
                        }
                    });
                    updateConfirmDialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateConfirmDialog.dismiss();
                        }
                    });
                    updateConfirmDialog.show();
                }
                break;
            case R.id.siv_shan:
                // Maps the current frequency to a chooser index: 60 selects item 0, and any other
                // value (50, or 0 for automatic) selects item 1.
                int curHz = mPresenter.curHz;
                int choiceItem = 0;
                if (curHz == 60) {
                 choiceItem = 0;
                } else {
                    choiceItem = 1;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final int finalChoiceItem = choiceItem;
                builder.setSingleChoiceItems(new String[]{"60HZ", "50HZ"}, finalChoiceItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only a changed choice is sent; picking the current item just closes the
                        // list. Example: current 60 (index 0), picking 50HZ (index 1) sends HZ_50.
                        if (finalChoiceItem != which) {
                            mPresenter.requestHz(which == 0 ? HZ_60 : HZ_50);
                        }
                    }
                });
                builder.show();
                break;
            case R.id.btn_format_sd:
                final Dialog formatDialog = new Dialog(this, R.style.loading_dialog);
                formatDialog.setContentView(R.layout.item_confirm_cancel_dialog);
                TextView tvMsg = formatDialog.findViewById(R.id.tv_msg);
                tvMsg.setText(R.string.confirm_format_tf_card);
                formatDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formatDialog.dismiss();
                        // Formatting starts only after the user confirms.
                        mPresenter.requestFormatTfCard();
                    }
                });
                formatDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formatDialog.dismiss();
                    }
                });
                formatDialog.show();
                break;
            case R.id.back_img:
                finish();
        }
    }

    @Override
    public void showDevNameView(String devName) {
        mSivDevName.setLeftText(devName);
    }

    @Override
    public void showDevSoftVersionView(String xtVersion, String yyVersion) {
        mSivXtSoft.setRightText(xtVersion);
        mSivYySoft.setRightText(yyVersion);
    }

    @Override
    public void showDevSoftUpdateView(boolean newVersion) {
        // True shows the new-version tag and makes the row open the update prompt. A later false
        // hides the tag but leaves the listener in place.
        mSivYySoft.isVersionTagVisible(newVersion ? View.VISIBLE : View.GONE);
        if (newVersion) {
            mSivYySoft.setOnClickListener(this);
        }
    }

    @Override
    public void showDevTypeView(String devType) {
        mSivDevType.setRightText(devType);
    }

    @Override
    public void showDevIdView(String devUID, DevCap devCap) {
        mSivDevId.setRightText(devUID);
        // The stream-password rows appear only when capabilities are known and report support;
        // nothing here hides them again.
        if (devCap != null && devCap.isSupportStreamPsw) {
            mTvStreamPswSetting.setVisibility(View.VISIBLE);
            mSivStreamPswSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFangShanView(int hz) {
        // 0 means automatic, so the row shows the automatic label and is disabled. Any other
        // value, for example 50, shows "50Hz" and enables the row so the chooser can open.
        if (hz == 0) {
            mSivShan.setRightText(getString(R.string.night_auto));
            mSivShan.setEnabled(false);
        } else {
            mSivShan.setRightText(hz + "Hz");
            mSivShan.setEnabled(true);
        }
    }

    @Override
    public void showTfInfoView(int total, String used, String unused) {
        // A negative total means no card: the format button is hidden and the space rows keep
        // their earlier text. A total of 0 still counts as a card being present.
        if (total >= 0) {
            mTvDevInfoTf.setText(R.string.tf_card);
            mSivUsedSpace.setRightText(used);
            mSivUnUseedSpace.setRightText(unused);
            mBtnFormatSd.setVisibility(View.VISIBLE);
        } else {
            mTvDevInfoTf.setText(R.string.no_tf_card);
            mBtnFormatSd.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showDevWifiNameView(String wificonnectPt) {
        mSivWifiName.setRightText(wificonnectPt);
    }

    /**
     * Empty here; the subclass fills the gateway row.
     */
    @Override
    public void showGatewayVersionView(String versionInfo) {

    }

    /**
     * progress is a coded value. 0 opens the dialog at 0%, and values of 100 and above are a
     * percentage offset by 100 (145 shows 45%). 1, 2 and 3 show error toasts, and 4 or 5 mean the
     * update finished. Any other value only closes the dialog.
     */
    @Override
    public void showSetSoftUpdateSucc(int progress) {
        if (progress == 0 || progress >= 100) {
            if (mFileLoadDialog == null) {
                mFileLoadDialog = new FileDownLoadDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                mFileLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
                    }
                });
                mFileLoadDialog.setCancelUpdateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFileLoadDialog.dismiss();
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
                        mPresenter.cancelDevUpdate();
                    }
                });
            }
            // The dialog is shown and a re-query scheduled only while the flag is set. The update
            // button sets it and dismissal clears it, so updates that arrive after the user closes
            // the dialog do not reopen it.
            if (isFileLoadDialogShowEnable) {
                mFileLoadDialog.show();
                handler.sendEmptyMessageDelayed(REQEUST_UPDATE, 3 * 1000);
            }
            if (progress == 0) {
                mFileLoadDialog.update(progress, 100);
            } else {
                // 130 is the only value with special handling.
                if (progress == 130) {
                    // once the dialog is at 30% or more, step on from its current value, capped below 100%
                    int lastValue = mFileLoadDialog.getProgress();
                    // Examples: a last value of 40 gives 145, shown as 45%; 96 gives 201, which is
                    // cut to 198 and shown as 98%; 20 leaves 130, shown as 30%.
                    if (lastValue >= 30) {
                        progress = lastValue + 105;
                    }
                    if (progress >= 200) {
                        progress = 198;
                    }
                }
                // Removes the 100 offset before display, so 175 shows 75 of 100.
                mFileLoadDialog.update(progress - 100, 100);
            }
        } else {
            // Dismissing here also runs the dismiss listener, which removes pending re-queries and
            // clears the show flag.
            if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
                mFileLoadDialog.dismiss();
            }
            if (progress == 1) {
                showToast(getString(R.string.update_dev_soft_param_error));
            } else if (progress == 2) {
                showToast(getString(R.string.update_dev_soft_thread_error));
            } else if (progress == 3) {
                showToast(getString(R.string.update_dev_soft_check_error));
            } else if (progress == 4 || progress == 5) {
                // Codes 4 and 5 clear the presenter's cached device capabilities, then show a
                // non-cancelable success dialog. Its button opens the main screen and closes this
                // one.
                mPresenter.clearDevCap();
                if (mFileSuccDialog == null) {
                    mFileSuccDialog = new Dialog(this, R.style.loading_dialog);
                    mFileSuccDialog.setContentView(R.layout.item_down_load_success_dialog);
                    mFileSuccDialog.setCancelable(false);
                    mFileSuccDialog.setCanceledOnTouchOutside(false);
                    mFileSuccDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFileSuccDialog.dismiss();
                            startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                            finish();
                        }
                    });
                }
                mFileSuccDialog.show();
            }

        }
    }

    /**
     * Set by the update button and cleared by the progress dialog's dismiss listener. It decides
     * whether progress updates show the dialog and schedule re-queries.
     */
    private boolean isFileLoadDialogShowEnable = false;

    @Override
    public void showSetSoftUpdateFailed(int errorCode) {
        showToast(getString(R.string.sofe_update_request_failed));
        if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
            // The dismiss listener also removes pending re-queries and clears the show flag.
            mFileLoadDialog.dismiss();
        }
    }

}
