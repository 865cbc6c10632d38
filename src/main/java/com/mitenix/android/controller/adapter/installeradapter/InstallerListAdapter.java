/*
 * Lists installers, one row each showing the first and last name joined by a space. Row views are
 * reused through a holder stored in the view's tag. The list given to the constructor is kept as
 * the same object, so changes the caller makes to it show once the list is redrawn.
 */
package com.mitenix.android.controller.adapter.installeradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.installer.AddInstallerModel;

import java.util.ArrayList;
import java.util.List;

public class InstallerListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The empty list is replaced by the constructor argument. A null argument would make getCount
     * throw.
     */
    private List<AddInstallerModel> addInstallerModelList = new ArrayList<>();

    public InstallerListAdapter(Context context, List<AddInstallerModel> addInstallerModelList) {
        this.context = context;
        this.addInstallerModelList = addInstallerModelList;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.installer_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Plain string concatenation is used, so a null first or last name appears as the text
        // "null".
        viewHolder.tv_installer_name.setText(addInstallerModelList.get(position).getFname() + " " + addInstallerModelList.get(position).getLname());
        return convertView;
    }


    @Override
    public int getCount() {
        return addInstallerModelList.size();
    }

    @Override
    public AddInstallerModel getItem(int position) {
        return addInstallerModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change when the list order changes.
        return position;
    }

    protected class ViewHolder {
        private ImageView imageView_ArrowImage;
        private TextView tv_installer_name;

        public ViewHolder(View view) {
            imageView_ArrowImage = (ImageView) view.findViewById(R.id.imageView_ArrowImage);
            tv_installer_name = (TextView) view.findViewById(R.id.tv_installer_name);
        }
    }
}
