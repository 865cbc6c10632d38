/*
 * Builds and controls one app-compat AlertDialog at a time from one of two layouts: a message box
 * with OK and Cancel buttons, or a forgot-password box with a title, an email field, an OK button
 * and an optional link button. Each show method creates a fresh dialog, stores it in the shared
 * dialog field, inflates its layout, looks up the widgets into fields, fills them and shows it.
 * The dismiss, query and cancelability methods then act on whichever dialog was stored last, and
 * the cancelability setters need a show method to have run first, since dialog starts null.
 */
package com.mitenix.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenix.android.R;

public class CustomDialog implements View.OnClickListener {
    private TextView tv_alert_message, tv_title;
    public Button btn_ok, btnCancel, btnGoUrl, forget_btn_ok;
    public EditText EdtEmail_message;
    /**
     * Replaced by each show call; a dialog stored earlier is not dismissed when a new one takes
     * its place.
     */
    private AlertDialog dialog;

    public AlertDialog getDialog() {

        return dialog;
    }

    public void setDialog(final AlertDialog dialog) {

        this.dialog = dialog;
    }

    public void showCustomAlertDialog(Activity activity, String title, String alertMessage, String btnTextOk,
                                      String btnTextCancel) {
        dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.customdialogbox, null);
        dialog.setView(convertView);
        // Lookups must run before onListener and setDataInCustomDialog, which dereference the
        // button and text fields.
        setReference(convertView);
        onListener();
        setDataInCustomDialog(title, alertMessage, btnTextOk, btnTextCancel);
        // Any exception from show is printed rather than thrown.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setReference(View convertView) {
        tv_alert_message = (TextView) convertView.findViewById(R.id.tv_alert_message);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        btn_ok = (Button) convertView.findViewById(R.id.btn_ok);
        btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
    }

    private void onListener() {
        btn_ok.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void setDataInCustomDialog(String title, String alertMessage, String btnTextOk, String btnTextCancel) {
        // The title view is hidden here whatever title is passed.
        tv_title.setVisibility(View.INVISIBLE);
        tv_alert_message.setText(alertMessage);

        // An empty button text hides that button; a null text throws from equals.
        if (btnTextOk.equals("")) {
            btn_ok.setVisibility(View.INVISIBLE);
        } else {
            btn_ok.setText(btnTextOk);
        }

        if (btnTextCancel.equals("")) {
            btnCancel.setVisibility(View.INVISIBLE);
        } else {
            btnCancel.setText(btnTextCancel);
        }
    }

    public void dialogDismiss() {
        try {
            // Dismissing only a showing dialog makes calls with no dialog, or an already dismissed
            // one, do nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {

            e.printStackTrace();
        } catch (final Exception e) {

            e.printStackTrace();
        }
    }

    public boolean isCustomDialogShowing() {
        if (dialog != null && dialog.isShowing())
            return true;
        else
            return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // OK goes through dialogDismiss, which also checks that the dialog is showing; Cancel
            // dismisses directly.
            case R.id.btn_ok: {
                if (dialog != null) {
                    dialogDismiss();
                }
            }
            break;

            case R.id.btn_cancel: {
                dialog.dismiss();
            }
            break;
        }
    }

    public void forgetPasswordDialog(Activity activity, String title, String hint, String btn_ok, boolean isShowbtnGoUrl) {
        dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.forget_dialog, null);
        dialog.setCancelable(true);
        dialog.setView(convertView);
        setReferenceOfWidgtes(convertView);
        // tv_title now refers to the forgot-password title, because setReferenceOfWidgtes
        // reassigned the shared field.
        tv_title.setText(title);
        // When false, the link button keeps whatever visibility the layout gives it.
        if (isShowbtnGoUrl)
            btnGoUrl.setVisibility(View.VISIBLE);
        EdtEmail_message.setHint(hint);
        forget_btn_ok.setText(btn_ok);
        // A transparent window background lets the inflated layout draw its own background without
        // the default dialog frame.
        ColorDrawable colorDrawble = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawble);
        dialog.show();
    }

    /**
     * Needs a dialog from one of the show methods; with none stored, this throws a
     * NullPointerException.
     */
    public void setCanceableFalse() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setCanceledTouchOutside() {
        dialog.setCanceledOnTouchOutside(false);
    }

    private void setReferenceOfWidgtes(View convertView) {
        EdtEmail_message = (EditText) convertView.findViewById(R.id.EdtEmail_message);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title_forget);
        forget_btn_ok = (Button) convertView.findViewById(R.id.forget_btn_ok);
        btnGoUrl = (Button) convertView.findViewById(R.id.btnGoUrlForget);
    }
}
