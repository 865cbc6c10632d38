/*
 * Binds NVR devices into a row that shows the name and four channel snapshots. A device the user
 * does not own gets a shared suffix on its name. Snapshots come from files keyed by the device uid
 * with the channel digit appended, each loaded by Glide with a signature from snapshotSignature.
 */
package com.mitenix.android.camera.ulifeplus.adapter.delagate;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.adapter.common.ItemViewDelegate;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.api.contact.DeviceType;

import java.io.File;

public class NvrDelagate implements ItemViewDelegate<Device> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_nvr_list;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        // Matches by device type alone; productType plays no part here.
        return item.deviceType == DeviceType.NVR;
    }

    @Override
    public void convert(ViewHolder holder, Device device, int position) {
        String deviceName;
        if(device.isOwn) {
            deviceName = device.deviceName;
        }else{
            Resources resources = UlifeplusApp.getUlifePlusContext().getResources();
            deviceName = device.deviceName+"("+resources.getString(R.string.share_gosscom)+")";
        }
        holder.setText(R.id.tv_device_name, deviceName);
        // The offline badge hides only when the device is online and createChn is 9; an online
        // device with any other createChn still shows it.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isPlatDevOnline()&& device.createChn==9? View.INVISIBLE: View.VISIBLE);

        // Assumes a logged-in user; userInfo is dereferenced directly.
        String userName = UlifeplusApp.app.userInfo.userName;

        // Channel snapshots use the uid plus 0 to 3; uid ABC yields files for ABC0, ABC1, ABC2 and
        // ABC3, one per capture view in order.
        String path1 = FileUtils.getDeviceSanpshot(userName, device.deviceUid+"0");
        String path2 = FileUtils.getDeviceSanpshot(userName, device.deviceUid+"1");
        String path3 = FileUtils.getDeviceSanpshot(userName, device.deviceUid+"2");
        String path4 = FileUtils.getDeviceSanpshot(userName, device.deviceUid+"3");

        ImageView srcIv1 = holder.getView(R.id.img_dev_view_capture_one);
        ImageView srcIv2 = holder.getView(R.id.img_dev_view_capture_two);
        ImageView srcIv3 = holder.getView(R.id.img_dev_view_capture_three);
        ImageView srcIv4 = holder.getView(R.id.img_dev_view_capture_four);

        // Each signature comes from that channel's own file and is empty when that file is
        // missing.
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(path1).placeholder(srcIv1.getDrawable()).signature(new StringSignature(snapshotSignature(path1))).crossFade(300).error(R.drawable.ic_fg_device_item).into(srcIv1);
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(path2).placeholder(srcIv2.getDrawable()).signature(new StringSignature(snapshotSignature(path2))).crossFade(300).error(R.drawable.ic_fg_device_item).into(srcIv2);
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(path3).placeholder(srcIv3.getDrawable()).signature(new StringSignature(snapshotSignature(path3))).crossFade(300).error(R.drawable.ic_fg_device_item).into(srcIv3);
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(path4).placeholder(srcIv4.getDrawable()).signature(new StringSignature(snapshotSignature(path4))).crossFade(300).error(R.drawable.ic_fg_device_item).into(srcIv4);

    }

    /**
     * Returns the file's modification time as a string, or an empty string when the file does not
     * exist, so Glide reloads once a snapshot is rewritten.
     */
    private static String snapshotSignature(String path) {
        File file = new File(path);
        return !file.exists()?"":file.lastModified()+"";
    }
}
