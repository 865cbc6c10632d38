/*
 * Binds VR devices, of any of three VR types, into a row with the device name, a shared suffix
 * when not owned, an offline badge and a snapshot cropped to a circle.
 */
package com.mitenix.android.camera.ulifeplus.adapter.delagate;

import android.content.res.Resources;
import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.adapter.common.ItemViewDelegate;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.api.contact.DeviceType;

public class VrDelagate implements ItemViewDelegate<Device> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vr_list;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == DeviceType.VR180 || item.deviceType == DeviceType.VR || item.deviceType == DeviceType.VR360;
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
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isPlatDevOnline()? View.INVISIBLE: View.VISIBLE);

        ImageView view = holder.getView(R.id.img_dev_view_capture);
        // Assumes a logged-in user; userInfo is dereferenced directly.
        String imgUrl = FileUtils.getDeviceSanpshot(UlifeplusApp.app.userInfo.userName, device.deviceUid);
        // Unlike the other rows, no placeholder or cache signature is set here; a failed load
        // shows circle_bg.
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(imgUrl).transform(new GlideCircleTransform(view.getContext())).error(R.drawable.circle_bg).into(view);


    }
}
