/*
 * Holds the views of one product row (its name label, a lead-quantity field and a selection
 * checkbox) together with the row position they were bound for. Code that reuses a row can then
 * reach its views and index without looking them up again.
 */
package com.mitenix.android.controller.activities.packegeandrates;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class ProductViewHolder {

    private TextView txtName;
    private EditText etLeadQty;
    private CheckBox chSelectProduct;
    /**
     * Index of the row these views were last bound to; only the constructor and
     * setViewHolderPosition change it.
     */
    private int viewHolderPosition;

    public ProductViewHolder(TextView txtName, EditText etLeadQty, CheckBox chSelectProduct, int viewHolderPosition) {
        this.txtName = txtName;
        this.etLeadQty = etLeadQty;
        this.chSelectProduct = chSelectProduct;
        this.viewHolderPosition = viewHolderPosition;

    }

    public TextView getTxtName() {
        return txtName;
    }

    public void setTxtName(TextView txtName) {
        this.txtName = txtName;
    }

    public EditText getEtLeadQty() {
        return etLeadQty;
    }

    public void setEtLeadQty(EditText etLeadQty) {
        this.etLeadQty = etLeadQty;
    }

    public CheckBox getChSelectProduct() {
        return chSelectProduct;
    }

    public void setChSelectProduct(CheckBox chSelectProduct) {
        this.chSelectProduct = chSelectProduct;
    }

    public int getViewHolderPosition() {
        return viewHolderPosition;
    }

    public void setViewHolderPosition(int viewHolderPosition) {
        this.viewHolderPosition = viewHolderPosition;
    }
}
