/*
 * Feeds the list's RecyclerView from a sorted private copy of the items, and picks each row's view
 * type from the userId: "-1" marks the loading-footer placeholder, "-2" a no-data row, and
 * anything else a realtor row. setData replaces and sorts the items, while addLoader and
 * removeLoader append and take out the placeholder during paging. Taps on realtor rows are passed
 * to the Context given to the constructor.
 */
package com.mitenix.android.controller.activities.admin.realtorproptymgrs;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.pojo.RealtorNProptyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RealtorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = RealtorsAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<RealtorNProptyManager> mItems;
    private OnItemClickCallback itemClickCallback;

    private final int ITEM_FOOTER = 0;
    private final int ITEM_USER_DATA = 1;
    private final int NO_ITEM_FOUND = 2;
    /**
     * Set by addLoader, cleared by removeLoader and setData.
     */
    private boolean isLoaderVisible;

    /**
     * Static interface to create click listener for our adapter
     */
    public interface OnItemClickCallback {
        public void onItemClick(int position, Object object);

    }

    /**
     * Parametorize constructor
     */
    public RealtorsAdapter(Context cnxt) {
        mItems = new ArrayList<RealtorNProptyManager>();
        this.context = cnxt;
        // The cast means the Context must implement OnItemClickCallback; any other Context throws
        // ClassCastException here.
        itemClickCallback = (OnItemClickCallback) context;
    }

    public void setData(ArrayList<RealtorNProptyManager> data) {
        // Copies into a fresh list, so sorting never reorders the caller's list; it also drops any
        // loader placeholder.
        mItems = new ArrayList<RealtorNProptyManager>();
        mItems.addAll(data);

        Collections.sort(mItems, new Comparator<RealtorNProptyManager>() {
            @Override
            public int compare(RealtorNProptyManager o1, RealtorNProptyManager o2) {
                // Sorts by first name joined directly to last name with case-sensitive
                // String.compareTo; for example "AnnLee" comes before "AnnabelSmith", because 'L'
                // sorts before 'a'.
                String object1 = o1.fname + o1.lname;
                String object2 = o2.fname + o2.lname;
                return object1.compareTo(object2);
            }
        });


        notifyDataSetChanged();
        isLoaderVisible = false;
    }

    public ArrayList<RealtorNProptyManager> getItemList() {
        // Returns the internal list itself, so a caller that edits it changes the adapter's
        // contents directly.
        return mItems != null ? mItems : new ArrayList<RealtorNProptyManager>();

    }


    public void addLoader() {
        RealtorNProptyManager loaderInvoice = new RealtorNProptyManager();
        // The "-1" userId is what getItemViewType turns into the loader footer.
        loaderInvoice.userId = "-1";
        mItems.add(loaderInvoice);
        // The insert notification is deferred to the next message because addLoader runs inside a
        // scroll callback, where RecyclerView rejects structural change notifications.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyItemInserted(mItems.size() - 1);
            }
        });
        isLoaderVisible = true;
    }

    public void removeLoader() {
        RealtorNProptyManager loaderData = new RealtorNProptyManager();
        loaderData.userId = "-1";
        // Looks the loader up with indexOf against a fresh placeholder carrying the same userId;
        // if there is no match, nothing changes.
        int pos = mItems.indexOf(loaderData);
        if (pos != -1) {
            mItems.remove(pos);
            notifyItemRemoved(pos);
            isLoaderVisible = false;
        }
    }


    /**
     * View holder for a realtor or property manager row
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUserName, txtCompanyName;
        private RelativeLayout rlUserViewHolder;
        public UserViewHolder(View view) {
            super(view);
            txtUserName = (TextView) view.findViewById(R.id.txtUserName);
            txtCompanyName = (TextView) view.findViewById(R.id.txtCompanyName);
            rlUserViewHolder = (RelativeLayout) view.findViewById(R.id.rlUserViewHolder);
        }
    }


    /**
     * Loader view holder
     */
    public class LoaderViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        public LoaderViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbMore);
        }

    }

    /**
     * No data found view holder
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        private TextView txtNoData;
        public NoDataViewHolder(View v) {
            super(v);
            txtNoData = (TextView) v.findViewById(R.id.txtNoData);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loader_view, parent, false);
            holder = new LoaderViewHolder(v);

        } else if (viewType == NO_ITEM_FOUND) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_data, parent, false);
            holder = new NoDataViewHolder(v);
        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_realtor_n_propry_manager, parent, false);
            final UserViewHolder vh = new UserViewHolder(v);

            vh.rlUserViewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = vh.getAdapterPosition();
                    // Skips taps that arrive while the row has no adapter position, such as during
                    // a layout change.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickCallback.onItemClick(pos, mItems.get(pos));
                }
            });
            holder = vh;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        // Loader and no-data rows have nothing to bind; realtor rows show "fname lname" and the
        // company.
        if (viewType != ITEM_FOOTER && viewType != NO_ITEM_FOUND) {
            RealtorNProptyManager user = mItems.get(position);
            UserViewHolder vh = (UserViewHolder) holder;
            vh.txtUserName.setText(user.fname + " " + user.lname);
            vh.txtCompanyName.setText(user.company);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sentinel userIds choose the view type: "-1" gives the loader footer, "-2" the no-data
        // row, and any other value a realtor row.
        return (mItems.get(position).userId == "-1") ? ITEM_FOOTER : (mItems.get(position).userId == "-2") ? NO_ITEM_FOUND : ITEM_USER_DATA;
    }
}
