/*
 * Shows a list of Device records as RecyclerView rows with a name, an offline badge and a snapshot
 * image that Glide loads from a per-user, per-device file. The list reference is shared with the
 * caller: updateData swaps it and getDataList returns it, but neither notifies the RecyclerView,
 * so the caller must trigger the refresh.
 */
package com.mitenix.android.camera.ulifeplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class DevListAdapter extends RecyclerView.Adapter<DevListAdapter.DevListViewHolder> {
    Context ct;
    List<Device> mDeviceList;
    public DevListAdapter(Context ct, List<Device> devices) {
        this.ct = ct;
        mDeviceList = devices;
    }


    @Override
    public DevListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so root layout params from the item XML are applied.
        DevListViewHolder mHolder = new DevListViewHolder(
                LayoutInflater.from(ct).inflate(R.layout.item_device_list, parent, false));

        return mHolder;
    }

    @Override
    public void onBindViewHolder(DevListViewHolder holder, int position) {
        Device device = mDeviceList.get(position);
        holder.devNameTv.setText(device.deviceName);

        dbg.D("adapter", "visible="+holder.statusIv.getVisibility()+"::"+device.isPlatDevOnline());
        // The offline badge shows whenever the platform reports the device offline.
        holder.statusIv.setVisibility(device.isPlatDevOnline()? View.INVISIBLE: View.VISIBLE);

        // Requires a logged-in user; userInfo is dereferenced without a null check.
        String userName = UlifeplusApp.app.userInfo.userName;
        String path = FileUtils.getDeviceSanpshot(userName, device.deviceUid);
        File f = new File(path);

        String previousPath = (String) holder.statusIv.getTag(R.id.image_view_tag);
        dbg.D("adapter", position+"::"+ TextUtils.equals(previousPath, path));
        // The snapshot path is remembered on the badge view under image_view_tag; the previous one
        // is only logged.
        holder.statusIv.setTag(R.id.image_view_tag, path);

        // Using the file's modification time as the signature makes Glide reload when the snapshot
        // is rewritten; a missing file gives an empty signature, the load fails and the error
        // drawable shows.
        String signature = f.exists() ? f.lastModified() + "" : "";

        // The row's current image serves as placeholder, so a rebind does not flash blank during
        // the 300 ms fade.
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(path)
                .placeholder(holder.srcIv.getDrawable()).signature(new StringSignature(signature))
                .crossFade(300).error(R.drawable.ic_fg_device_item).into(holder.srcIv);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDeviceList == null? 0: mDeviceList.size();
    }


    public void updateData(List<Device> list){
        mDeviceList = list;
    }

    public List<Device> getDataList(){
        return mDeviceList;
    }

    /**
     * Caches the row's views once per inflation, so binding avoids repeated lookups.
     */
    class DevListViewHolder extends RecyclerView.ViewHolder{
        ImageView srcIv;
        View statusIv;
        TextView devNameTv, devIdTv;
        public DevListViewHolder(View itemView) {
            super(itemView);
            srcIv = (ImageView) itemView.findViewById(R.id.img_dev_view_capture);
            statusIv = itemView.findViewById(R.id.img_dev_view_offline_tag);
            devNameTv = (TextView) itemView.findViewById(R.id.tv_device_name);
            devIdTv = (TextView) itemView.findViewById(R.id.tv_device_id);
        }
    }
}
