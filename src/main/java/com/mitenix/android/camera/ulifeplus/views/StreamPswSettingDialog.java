/*
 * An abstract dialog that asks for the stream password of one device, found by id through
 * DeviceManager when the dialog is built. The confirm button is enabled only while the trimmed
 * input is non-empty. Confirming registers the dialog for the device connection's events, passes
 * the password to dev.setStreamPsw, and calls onSuccess, which subclasses implement. onDevEvent
 * handles the setStreamPsw response for this device id: code 0 dismisses the dialog and reports
 * success again, and any other code re-enables the input and shows a toast. Dismissing always
 * unregisters the listener.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;

public abstract class StreamPswSettingDialog extends Dialog implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnClickListener, DialogInterface.OnDismissListener, OnDevEventCallback {

    private EditText et;
    private CheckBox cb;
    private Button btn;
    private Device dev;

    private String devId;

    public StreamPswSettingDialog(Context context, String devID) {
        super(context, R.style.loading_dialog);
        dev = DeviceManager.getInstance().findDeviceById(devID);
        this.devId = devID;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_stream_psw_setting);
        et = (EditText) findViewById(R.id.et_wifi_psw);
        cb = (CheckBox) findViewById(R.id.cbox_showPwd);
        btn = (Button) findViewById(R.id.btn_confirm);
        cb.setOnCheckedChangeListener(this);
        et.addTextChangedListener(this);
        btn.setOnClickListener(this);
        btn.setEnabled(false);
        setOnDismissListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //设置如何转换输入框内的数据
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //设置如何转换输入框内的数据
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method is changed.
        et.setSelection(et.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The input is trimmed, so text made only of spaces keeps the confirm button disabled.
        String psw = et.getText().toString().trim();
        btn.setEnabled(!TextUtils.isEmpty(psw));
    }

    @Override
    public void onClick(View v) {
        // The listener is registered before the password is passed on, so that a response event
        // can reach onDevEvent.
        dev.getConnection().addOnEventCallbackListener(this);
        String psw = et.getText().toString().trim();
        dev.setStreamPsw(psw);
        onSuccess();
    }

    public abstract void onSuccess();

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregisters whether or not a response ever arrived.
        dev.getConnection().removeOnEventCallbackListener(this);
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        // Events for other device ids, and commands other than setStreamPsw, are ignored.
        if (this.devId.equals(devId)) {
            DevResult.DevCmd cmd = devResult.getDevCmd();
            int code = devResult.getResponseCode();
            if (DevResult.DevCmd.setStreamPsw == cmd) {
                if (code == 0) {
                    // This unregisters before dismiss(); dismiss() also triggers onDismiss, which
                    // removes the listener again.
                    dev.getConnection().removeOnEventCallbackListener(this);
                    dismiss();

                    String psw = et.getText().toString().trim();
                    dev.setStreamPsw(psw);
                    onSuccess();
                } else {
                    // On failure the controls are enabled again so the user can retry. The message
                    // comes from ErrorCodeUtil for the returned code.
                    et.setEnabled(true);
                    btn.setEnabled(true);
                    Toast.makeText(getContext(), ErrorCodeUtil.handlePlatResultCode(code), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
