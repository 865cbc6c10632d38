/*
 * Dialog fragment that shows one property's address and price, with buttons to cancel, open the
 * listing, or navigate there. The property comes from the "property_info" parcelable argument and
 * is read while the view is built in onCreateDialog. The context captured in onAttach is used to
 * inflate the view and run the actions. onStart makes the window transparent, fixes its width on
 * non-phone layouts and installs dismiss and cancel handlers. show commits with state loss allowed
 * and only prints failures.
 */
package com.mitenix.android.controller.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.utils.Utils;

public class MitenixPropertyDialogFragment extends DialogFragment {
    public static final String TAG = MitenixPropertyDialogFragment.class.getSimpleName();
    private Button btnViewListing, btnTakeThere;
    private OnDialogDismissListener dialogDismissListener;
    private PropertiesInfoModel mPropertiesInfo;
    /**
     * Set in onAttach; onCreateDialog and every click action depend on it.
     */
    private Context mContext;

    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * method to get the context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom view is built here, so the "property_info" argument must be set before the
        // fragment is shown.
        return new AlertDialog.Builder(getActivity()).setView(getCustomView()).create();
    }

    /**
     * method to set custom dialog and design
     */
    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null when the fragment is not showing a dialog, so window setup is
        // skipped in that case.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            //making default background transparent
            ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
            // The boolean resource chooses phone or larger-screen behaviour. Only non-phone
            // devices get the fixed width from alert_dialog_width, with height wrapping the
            // content.
            boolean running_on_smart_phone = getResources().getBoolean(R.bool.running_on_smart_phone);
            if (!running_on_smart_phone) {
                //fixed dialog width on devices other than phones
                dialog.getWindow().setLayout((int) (mContext.getResources().getDimension(R.dimen.alert_dialog_width)), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.getWindow().setBackgroundDrawable(dialogColor);

            // These listeners replace the ones DialogFragment installs on its dialog, so dismiss()
            // is called here to remove the fragment too. The callback fires only when a listener
            // has been assigned.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismiss();
                    if (dialogDismissListener != null)
                        dialogDismissListener.onDialogDismiss();
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dismiss();
                }
            });
        }
    }

    /**
     * @param manager instance of fragment manager
     * @param tag     dialog tag
     */
    @Override
    public void show(@NonNull final FragmentManager manager,
                     final String tag) {
        try {
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, where a plain commit would throw. Any failure is only printed, so the dialog
            // may silently not appear.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * method of custom dialog layout and custom view and their actions
     *
     * @return (inflated custom view)
     */
    private View getCustomView() {

        View customLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_mitenix_property, null);
        mPropertiesInfo = getArguments().getParcelable("property_info");
        // A filled oval in a fixed colour is drawn behind the cancel icon.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#0ca4e0"));

        TextView txtDescription = (TextView) customLayout.findViewById(R.id.txtDescription);
        btnViewListing = (Button) customLayout.findViewById(R.id.btnViewListing);
        btnTakeThere = (Button) customLayout.findViewById(R.id.btnTakeMeThere);
        ImageView txtCancel = (ImageView) customLayout.findViewById(R.id.txtCancel);
        txtCancel.setBackgroundDrawable(shape);

        // The address and the price are separated by a blank line. For example, an address "12
        // Main St" and a price "300000" give "12 Main St", an empty line, then "300000".
        String description = Utils.getPropertyAddress(mPropertiesInfo) + "\n\n" + mPropertiesInfo.getPrice();

        txtDescription.setText(description);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {

                // Each action dismisses the dialog before doing its work.
                switch (v.getId()) {

                    case R.id.txtCancel:
                        dismiss();
                        break;

                    case R.id.btnViewListing:
                        dismiss();
                        Utils.openBrowser(mContext, mPropertiesInfo.getListingUrl());
                        break;

                    case R.id.btnTakeMeThere:
                        dismiss();

                        // Navigation starts only when both latitude and longitude are non-blank;
                        // otherwise a toast is shown. The cast assumes the attached context is an
                        // Activity.
                        if (mPropertiesInfo.getLatitude() != null && mPropertiesInfo.getLatitude().trim().length() != 0 && mPropertiesInfo.getLongitude() != null && mPropertiesInfo.getLongitude().trim().length() != 0) {
                            Utils.startNavigateActivity((Activity) mContext, mPropertiesInfo.getLatitude(), mPropertiesInfo.getLongitude());
                        } else {
                            Utils.showToast(mContext, "Doesn't have valid location address");
                        }
                        break;
                }
            }
        };
        txtCancel.setOnClickListener(onClickListener);
        btnTakeThere.setOnClickListener(onClickListener);
        btnViewListing.setOnClickListener(onClickListener);

        return customLayout;
    }


}
