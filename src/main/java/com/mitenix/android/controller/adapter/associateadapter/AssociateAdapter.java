/*
 * Lists associate emails, with a delete icon shown on each row only while delete mode is on.
 * Tapping the icon opens a confirm dialog. Confirming stores the associate id in a field and POSTs
 * a deleteAssociate request built from that field and the user id and auth id given to the
 * constructor. isShowsDeleteIcon switches delete mode and redraws, but only while the list has
 * entries.
 */
package com.mitenix.android.controller.adapter.associateadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.associatesmodel.AssociatesDataModel;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociateAdapter extends BaseAdapter {
    private boolean showsDeleteIcon;
    private LayoutInflater layoutInflater;
    private Context context;
    private List<AssociatesDataModel> associatesList = new ArrayList<>();
    /**
     * One dialog is shared by all rows; each delete tap shows it again and sets the confirm
     * listener for that row.
     */
    CustomDialog customDialog = new CustomDialog();
    /**
     * Set just before each request and read by the params builder, so it must be assigned before
     * sereverOperationToDeleteAssociateEmail runs.
     */
    private String associateId;

    /**
     * Holds the holder of whichever row was bound last; each getView reassigns it before use.
     */
    ViewHolder viewHolder;
    private String userID;
    private String userAuthId;

    /**
     * Leaves the list empty, so getCount returns 0 and isShowsDeleteIcon has no effect.
     */
    public AssociateAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public AssociateAdapter(Context context, List<AssociatesDataModel> associatesList, boolean showsDeleteIcon,String userID,String userAuthId) {
        this.context = context;
        this.associatesList = associatesList;
        this.userAuthId = userAuthId;
        this.userID= userID;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return associatesList.size();
    }

    @Override
    public AssociatesDataModel getItem(int i) {
        return associatesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.delete_associates_items, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_AssociateEmail.setText(associatesList.get(position).getEmail());
        viewHolder.tv_AssociateEmail.setFocusableInTouchMode(true);
        // Delete mode starts off, so icons stay hidden until isShowsDeleteIcon(true) is called on
        // a non-empty list.
        if (showsDeleteIcon) {
            viewHolder.btn_DeleteAssociate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btn_DeleteAssociate.setVisibility(View.GONE);
        }
        viewHolder.btn_DeleteAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.printLog("TAG", "clicked" + associatesList.get(position).getAssociateId());
                customDialog.showCustomAlertDialog((Activity) context, context.getString(R.string.messsage), context.getString(R.string.associates_delete_message), context.getString(R.string.delete), context.getString(R.string.cancel));
                // The confirm listener is set after the dialog is shown and captures this row's
                // position, so OK deletes the row whose icon was tapped.
                customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dialogDismiss();
                        // Assigned before the request because the params builder reads this field
                        // rather than taking an argument.
                        associateId = associatesList.get(position).getAssociateId();
                        sereverOperationToDeleteAssociateEmail(position);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Any response, whatever its content, removes the associate that was at position when the
     * delete was confirmed and redraws the list. An error leaves the list unchanged.
     */
    private void sereverOperationToDeleteAssociateEmail(final int position) {
        // Removal uses List.remove(Object) with this entry, so an index shift before the response
        // arrives doesn't change which entry is removed.
        final AssociatesDataModel associate = associatesList.get(position);
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(context, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog("Adapter", "response" + response);
                associatesList.remove(associate);
                notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {

            }
        });
        // Sends the form parameters as a POST to HostUrl.serverUrl; the callback above handles the
        // reply.
        volleyNetworkOperations.pOST_METHOD(context, HostUrl.serverUrl, getParamsToGetRelatorPropertyAddress());
    }

    /**
     * Builds the deleteAssociate request body from the confirmed associateId and the user id and
     * auth id passed to the constructor.
     */
    private Map<String, String> getParamsToGetRelatorPropertyAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "deleteAssociate");
        params.put("realtor_id", userID);
        params.put("associateId", associateId);
        params.put("authId", userAuthId);
        return params;
    }


    /**
     * Stored as the row's tag so that recycled rows skip the findViewById lookups.
     */
    protected class ViewHolder {
        private TextView tv_AssociateEmail;
        private ImageView btn_DeleteAssociate;

        public ViewHolder(View view) {
            btn_DeleteAssociate = (ImageView) view.findViewById(R.id.btn_DeleteAssociate);
            tv_AssociateEmail = (TextView) view.findViewById(R.id.tv_AssociateEmail);
        }
    }


    /**
     * On an empty list the call is ignored and the previous mode stays; otherwise it sets the mode
     * and redraws every row.
     */
    public void isShowsDeleteIcon(boolean showDeleteBtn) {
        Utils.printLog("TAG","Inside Adapter check boolean "+showDeleteBtn);
        Utils.printLog("TAG","Inside associatesList.size(n "+associatesList.size());
        if(associatesList.size()>0){
            this.showsDeleteIcon = showDeleteBtn;
            notifyDataSetChanged();

        }
    }
}
