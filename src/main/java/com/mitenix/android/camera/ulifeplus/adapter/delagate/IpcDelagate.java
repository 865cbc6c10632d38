/*
 * Binds camera devices into the standard device row: the name, with a shared suffix for devices
 * the user does not own, an offline badge from the platform status, and a Glide-loaded snapshot.
 * Two visibility rules depend on the user_type resource: type 10 shows the play icon only for
 * online devices, and type 9 shows the settings button only for productType 2 devices.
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
import com.mitenix.android.camera.ulifeplus.entity.UserInfo;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.api.contact.DeviceType;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class IpcDelagate implements ItemViewDelegate<Device> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_device_list;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == DeviceType.IPC || item.productType == 2;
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
        dbg.D("convert", "deviec name =>"+deviceName);
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isPlatDevOnline()? View.INVISIBLE: View.VISIBLE);

        int userType = UlifeplusApp.getUlifePlusContext().getResources().getInteger(R.integer.user_type);
        // For other user types the play icon keeps whatever visibility the layout or an earlier
        // bind gave it.
        if(userType == 10)
            holder.getView(R.id.img_dev_view_start_play).setVisibility(device.isPlatDevOnline() ? View.VISIBLE : View.INVISIBLE);

        UserInfo userInfo = UlifeplusApp.app.userInfo;
        // A missing user falls back to an empty name, so the snapshot path is still built.
        String userName = userInfo==null?"":userInfo.userName;

        String imgUrl = FileUtils.getDeviceSanpshot(userName, device.deviceUid);

        // 设置按钮只对 productType 为 2 的设备显示
        dbg.D("convert", holder.getView(R.id.ibtn_setting)+"; "+device.deviceType );
        // The null check lets layouts without a settings button pass.
        if(holder.getView(R.id.ibtn_setting) !=null && userType == 9)
            holder.getView(R.id.ibtn_setting).setVisibility(device.productType == 2? View.VISIBLE: View.INVISIBLE);

        File mFile = new File(imgUrl);
        ImageView srcIv = holder.getView(R.id.img_dev_view_capture);
        // A modification-time signature refreshes the cached image when the snapshot file changes,
        // and is empty when no file exists.
        String signatureStr = !mFile.exists() ? "" : mFile.lastModified() + "";
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(imgUrl).placeholder(srcIv.getDrawable()).signature(new StringSignature(signatureStr)).crossFade(300).error(R.drawable.ic_fg_device_item).into(srcIv);

    }

}
