/*
 * Shows a framework AlertDialog built from the forgot-password layout and looks up its email
 * field, title and OK button. Only the OK button is public, and no text or click listener is set
 * here, so the shown dialog keeps the layout's defaults.
 */
package com.mitenix.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenix.android.R;

public class ForgetPasswordDialog {
    private TextView tv_alert_message, tv_title;
    public Button btnOk;
    private EditText EdtEmail_message;
    private AlertDialog dialog;


    public void showCustomAlertDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.forget_dialog, null);
        dialog.setView(convertView);
        setReference(convertView);
        dialog.show();
    }

    private void setReference(View convertView) {
        EdtEmail_message = (EditText) convertView.findViewById(R.id.EdtEmail_message);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title_forget);
        btnOk = (Button) convertView.findViewById(R.id.forget_btn_ok);
    }

}
