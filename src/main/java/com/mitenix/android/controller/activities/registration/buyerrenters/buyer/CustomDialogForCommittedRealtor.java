/*
 * Builds a cancelable alert dialog from the committed-realtor layout and exposes its text field
 * and two buttons as public fields for the caller. showRealtorCommittedDialog creates the dialog,
 * finds the widgets, makes the calling activity their click handler and shows it. The other
 * methods dismiss it, report whether it is up, or turn off cancelling, all acting on the dialog
 * from the latest show or setDialog call.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters.buyer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mitenix.android.R;

public class CustomDialogForCommittedRealtor implements View.OnClickListener {
    AlertDialog dialog;
    public Button dialogCancelBtn,dialogSaveBtn;
    public EditText dialogEditText;

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The activity must implement View.OnClickListener, since onListener casts it to one and the
     * cast throws ClassCastException otherwise.
     */
    public void showRealtorCommittedDialog(Activity  activity){
        dialog = new AlertDialog.Builder(activity) .create();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_buyer_committed_realtor, null);
        dialog.setCancelable(true);
        dialog.setView(view);

        setReferenceOfWidgtes(view);
        onListener(activity);

        // Replaces the default window background with a transparent one, so only the inflated
        // layout draws visibly.
        ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.show();
    }

    private void onListener(Activity activity) {
        dialogCancelBtn.setOnClickListener((View.OnClickListener) activity);
        dialogSaveBtn.setOnClickListener((View.OnClickListener) activity);
    }


    public void dialogDismiss() {
        try{
            // Does nothing when no dialog was created or it is already hidden, and any exception
            // from dismissing is printed and swallowed rather than thrown.
            if (dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public boolean isCustomDialogShowing() {
        return (dialog != null && dialog.isShowing());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialogCancelBtn:
                dialogDismiss();
                break;
            case R.id.dialogSaveBtn:
                dialogDismiss();
                break;
        }
    }

    /**
     * Needs a prior show or setDialog call, because dialog is null before that and this would
     * throw NullPointerException.
     */
    public void setCanceableFalse() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setCanceledTouchOutside() {
        dialog.setCanceledOnTouchOutside(false);
    }

    private void setReferenceOfWidgtes(View view) {
        dialogEditText = (EditText) view.findViewById(R.id.dialogEditText);
        dialogCancelBtn = (Button) view.findViewById(R.id.dialogCancelBtn);
        dialogSaveBtn = (Button)view.findViewById(R.id.dialogSaveBtn);
    }
}
