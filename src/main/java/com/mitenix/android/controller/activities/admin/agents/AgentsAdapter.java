/*
 * Binds a list of Agent objects to RecyclerView rows, either as a full agent card or, when an
 * item's userId is "-2", as a no-data row. setData replaces the whole list and redraws it.
 * onCreateViewHolder picks the layout by view type and wires the edit and report buttons, and
 * onBindViewHolder fills the name, company, address, email, phone and password text. Button taps
 * look up the current row position and forward the Agent to the OnItemClickCallback, which the
 * constructor obtains by casting the given Context.
 */
package com.mitenix.android.controller.activities.admin.agents;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.pojo.Agent;
import com.mitenix.android.utils.Utils;

import java.util.ArrayList;

public class AgentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = AgentsAdapter.class.getSimpleName();
    /**
     * View type ids returned by getItemViewType; NO_ITEM_FOUND marks the sentinel row whose userId
     * is "-2".
     */
    private final int ITEM_USER_DATA = 1;
    private final int NO_ITEM_FOUND = 2;
    private Context context;
    private ArrayList<Agent> mItems = new ArrayList<>();
    private OnItemClickCallback itemClickCallback;

    public AgentsAdapter(Context cnxt) {
        context = cnxt;
        // Throws ClassCastException if the Context does not implement OnItemClickCallback;
        // AgentListActivity passes itself, and it does implement it.
        itemClickCallback = (OnItemClickCallback) context;
    }

    public void setData(ArrayList<Agent> data) {
        // Copies the data into a fresh list, so the caller can clear or reuse its own list without
        // changing what the adapter holds.
        mItems = new ArrayList<>();
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        if (viewType == NO_ITEM_FOUND) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_no_data, parent, false);
            holder = new NoDataViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_agents, parent, false);
            final UserViewHolder vh = new UserViewHolder(v);

            // Listeners are attached once per holder, not on every bind, so the row index is read
            // at tap time. NO_POSITION means the row is being removed or the data changed before
            // layout, and such a tap is ignored instead of indexing mItems.
            vh.txtReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = vh.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Agent mUser = mItems.get(position);
                    // Stores the row index on the Agent itself before handing it to the callback.
                    mUser.selectedItemPos = position;
                    itemClickCallback.onReportClick(position, mUser);
                }
            });

            // Same position lookup as the report button, forwarding to onEditClick.
            vh.txtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = vh.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Agent mUser = mItems.get(position);
                    mUser.selectedItemPos = position;
                    itemClickCallback.onEditClick(position, mUser);
                }
            });

            holder = vh;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same "-2" check as onCreateViewHolder, so the cast to UserViewHolder below
        // happens only for holders inflated from row_agents.
        int viewType = getItemViewType(position);
        Utils.printLog(TAG, "Inside onBindViewHolder() method " + position);
        switch (viewType) {
            case ITEM_USER_DATA: {
                Agent user = mItems.get(position);
                UserViewHolder vh = (UserViewHolder) holder;

                // set name data and company name
                Utils.printLog(TAG, "Name => " + user.fname + " " + user.lname
                        + " Agent code => " + user.agentCode);
                StringBuilder nameBuilder = new StringBuilder();
                // Builds the name as last name, comma, first name, adding the comma only when both
                // are non-blank. Doe and Jane give "Doe, Jane"; a blank last name gives "Jane"; a
                // null first name gives "Doe".
                if (user.lname != null && user.lname.trim().length() != 0) {
                    nameBuilder.append(user.lname);
                    if (user.fname != null && user.fname.trim().length() != 0)
                        nameBuilder.append(", ");
                }

                if (user.fname != null)
                    nameBuilder.append(user.fname);
                vh.txtUserName.setText(nameBuilder.toString());

                // Visibility is set in both branches because holders are recycled and may still
                // hold a previous row's state.
                if (user.company != null && user.company.trim().length() != 0) {
                    vh.txtCompanyName.setText(user.company);
                    vh.txtCompanyName.setVisibility(View.VISIBLE);
                } else
                    vh.txtCompanyName.setVisibility(View.GONE);

                // address details and check for details
                String address = getVisitorAddress(user);
                // An empty string from getVisitorAddress means every part was null or blank, so
                // the address line is hidden.
                if (address.length() != 0) {
                    vh.txtAddress.setText(address);
                    vh.txtAddress.setVisibility(View.VISIBLE);
                } else
                    vh.txtAddress.setVisibility(View.GONE);

                // email and phone
                vh.txtEmail.setText(getEmailText(user.email));
                vh.txtPhone.setText(getPhoneText(user.phone));
                vh.txtPassword.setText(user.password);
            }
            break;
            case NO_ITEM_FOUND: {
                // no agent found: nothing to bind
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from mItems, so an empty list shows no rows at all; the no-data
        // row appears only when setData receives an item with userId "-2".
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Putting the literal first makes a null userId count as a normal agent row instead of
        // throwing.
        return "-2".equals(mItems.get(position).userId) ? NO_ITEM_FOUND : ITEM_USER_DATA;
    }

    private Spannable getEmailText(String email) {
        String str = "Email: ";
        Spannable finalTxt = new SpannableString(str + email);
        // Both spans are black, and together they cover the label and the value; (str +
        // email).length() is the full text length, so the second span runs to the end.
        finalTxt.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalTxt.setSpan(new ForegroundColorSpan(Color.BLACK), str.length(), (str + email).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return finalTxt;
    }

    private Spannable getPhoneText(String phone) {
        String str = "Tel: ";
        // Same layout as getEmailText, with a Tel: label.
        Spannable finalTxt = new SpannableString(str + phone);
        finalTxt.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalTxt.setSpan(new ForegroundColorSpan(Color.BLACK), str.length(), (str + phone).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return finalTxt;
    }

    /**
     * Builds up to two lines: the street, a newline, then city, state and zip joined by ", ", with
     * each part trimmed and skipped if null or blank. Example: 1 Main St, Springfield, IL, 62701
     * gives "1 Main St\nSpringfield, IL, 62701".
     */
    private String getVisitorAddress(Agent user) {
        // Address check
        StringBuilder address = new StringBuilder();
        if (user.address != null && user.address.trim().length() != 0) {
            address.append(user.address.trim());
            address.append("\n");
        }
        if (user.city != null && user.city.trim().length() != 0) {
            address.append(user.city.trim());
            address.append(", ");
        }
        if (user.state != null && user.state.trim().length() != 0) {
            address.append(user.state.trim());
            address.append(", ");
        }
        if (user.zipcode != null && user.zipcode.trim().length() != 0) {
            address.append(user.zipcode.trim());
        }

        // Full Address
        return address.toString();
    }

    /**
     * Implemented by the hosting Context; the row buttons here call onEditClick and onReportClick
     * with the tapped Agent.
     */
    public interface OnItemClickCallback {
        void onItemClick(int position, Object object);

        void onEditClick(int position, Object object);

        void onReportClick(int position, Object object);
    }

    /**
     * Looks up the row_agents views once per holder so that each bind avoids repeated
     * findViewById; the report and edit buttons are held as TextViews.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUserName, txtCompanyName, txtAddress, txtPhone, txtEmail, txtReport;
        private TextView txtPassword, txtEdit;
        private RelativeLayout rlUserViewHolder;

        public UserViewHolder(View view) {
            super(view);
            this.txtUserName = (TextView) view.findViewById(R.id.txtUserName);
            this.txtCompanyName = (TextView) view.findViewById(R.id.txtCompanyName);
            this.txtReport = (TextView) view.findViewById(R.id.btnReport);
            this.txtEdit = (TextView) view.findViewById(R.id.btnEdit);
            this.txtAddress = (TextView) view.findViewById(R.id.txtAddress);
            this.txtPhone = (TextView) view.findViewById(R.id.txtPhone);
            this.txtEmail = (TextView) view.findViewById(R.id.txtEmail);
            this.txtPassword = (TextView) view.findViewById(R.id.txtPassword);
            this.rlUserViewHolder = (RelativeLayout) view.findViewById(R.id.rlUserViewHolder);
        }
    }

    /**
     * Holder for the row_no_data layout; onBindViewHolder sets nothing on it, so its text comes
     * from the layout.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        private TextView txtNoData;

        public NoDataViewHolder(View v) {
            super(v);
            txtNoData = (TextView) v.findViewById(R.id.txtNoData);
        }
    }

}
