/*
 * Dialog fragment that offers to buy one lead or a package of leads. The lead price and discount
 * are read from the "leads_data_on_fragment" and "discount_price" arguments in onCreateDialog and
 * formatted into the description. Each purchase button dismisses the dialog and then calls the
 * OnActionListener given through setActionListener; cancel only dismisses. Window styling, dismiss
 * handling and state-loss-tolerant showing follow the same pattern as the property dialog.
 */
package com.mitenix.android.controller.fragment;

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

public class PurchaseLeadDialogFragment extends DialogFragment {
    public static final String TAG = PurchaseLeadDialogFragment.class.getSimpleName();
    private Button btnPurchaseSingleLead, btnPurchasePackageLead;
    private OnDialogDismissListener dialogDismissListener;
    private String leadResponse;
    private OnActionListener onActionListener;

    /**
     * Must be called before a purchase button is tapped; without a listener those buttons only
     * close the dialog.
     */
    public void setActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }

    public interface OnActionListener {
        void purchaseSingleLead();

        void purchasePackageOfLead();
    }

    /**
     * Captured in onAttach and used to inflate the view and read the width dimension.
     */
    private Context mContext;
    private String leadPrice, discountPrice;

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
        // Both values are read before getCustomView runs, because the description format needs
        // them.
        leadPrice = getArguments().getString("leads_data_on_fragment");
        discountPrice = getArguments().getString("discount_price");
        return new AlertDialog.Builder(getActivity()).setView(getCustomView()).create();
    }

    /**
     * method to set custom dialog and design
     */
    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        // Styling is skipped when no dialog exists.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            //making default background transparent
            ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
            boolean running_on_smart_phone = getResources().getBoolean(R.bool.running_on_smart_phone);
            // On non-phone layouts the width is fixed to alert_dialog_width and the height wraps
            // the content.
            if (!running_on_smart_phone) {
                //fixed dialog width on devices other than phones
                dialog.getWindow().setLayout((int) (mContext.getResources().getDimension(R.dimen.alert_dialog_width)), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.getWindow().setBackgroundDrawable(dialogColor);

            // This replaces DialogFragment's own dismiss handling, so dismiss() removes the
            // fragment. The optional dismiss callback runs afterwards.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismiss();
                    if (dialogDismissListener != null)
                        dialogDismissListener.onDialogDismiss();
                }
            });

            // Cancelling, for example with the back key, also removes the fragment.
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
            // The transaction may be committed after state is saved. Exceptions are printed and
            // the dialog is then not shown.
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

        View customLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_purchase_lead, null);
        // A filled oval in a fixed colour sits behind the cancel icon.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#0ca4e0"));

        TextView txtDescription = (TextView) customLayout.findViewById(R.id.txtDescriptionLeads);
        String descriptionText = getString(R.string.purchase_lead_txt_content);
        // leadPrice fills the first format slot and discountPrice the second. A missing argument
        // is printed as "null" by String.format.
        txtDescription.setText(String.format(descriptionText, leadPrice, discountPrice));

        btnPurchaseSingleLead = (Button) customLayout.findViewById(R.id.btnPurchaseSingleLead);
        btnPurchasePackageLead = (Button) customLayout.findViewById(R.id.btnPurchasePackageLead);
        ImageView txtCancel = (ImageView) customLayout.findViewById(R.id.txtCancel);
        txtCancel.setBackgroundDrawable(shape);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {

                // Each button dismisses the dialog first; the purchase buttons then hand off to
                // the listener when one is set.
                switch (v.getId()) {

                    case R.id.txtCancel:
                        dismiss();
                        break;

                    case R.id.btnPurchaseSingleLead:
                        // The listener runs after dismissal, so any screen it opens is not covered
                        // by this dialog.
                        dismiss();
                        if (onActionListener != null)
                            onActionListener.purchaseSingleLead();

                        break;

                    case R.id.btnPurchasePackageLead:
                        dismiss();
                        if (onActionListener != null)
                            onActionListener.purchasePackageOfLead();

                        break;
                }
            }
        };
        txtCancel.setOnClickListener(onClickListener);
        btnPurchaseSingleLead.setOnClickListener(onClickListener);
        btnPurchasePackageLead.setOnClickListener(onClickListener);

        return customLayout;
    }

}
