/*
 * Binds camera devices into the cloud device row: the name, which gets a shared-device suffix when
 * the user does not own the device, an offline badge, the snapshot image, and up to six action
 * buttons. Each button present in the layout gets a listener that forwards the clicked view and
 * the bound position to the single OnClickListener set through setOnClickListener. The receiver
 * tells the actions apart by view id.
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

/*
 * 用于现在 云设备（在线ipc）
 */
public class CloudIpcDelegate implements ItemViewDelegate<Device> {

    /**
     * Read at click time rather than bind time, so a listener set after binding still gets clicks;
     * while it is null, clicks do nothing.
     */
    private OnClickListener mListener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_device_list_cloud;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        // Matches IPC devices, or any device with productType 2 whatever its type.
        return item.deviceType == DeviceType.IPC || item.productType == 2;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, Device device, int position) {
        String deviceName;
        if (device.isOwn) {
            deviceName = device.deviceName;
        } else {
            Resources resources = UlifeplusApp.getUlifePlusContext()
                    .getResources();
            deviceName = device.deviceName + "("
                    + resources.getString(R.string.share_gosscom) + ")";
        }
        holder.setText(R.id.tv_device_name, deviceName);
        // Unlike the other rows, this badge follows the isOnline field rather than
        // isPlatDevOnline().
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(
                device.isOnline ? View.INVISIBLE : View.VISIBLE);
        // Assumes a logged-in user; userInfo is dereferenced directly.
        String userName = UlifeplusApp.app.userInfo.userName;

        String imgUrl = FileUtils.getDeviceSanpshot(userName,
                device.deviceUid);
        View view = null;
        // 播放操作
        view = holder.getView(R.id.iv_play_start);
        // Each lookup is null-checked so a layout may leave out any button; a new listener on
        // every bind keeps the position right on recycled rows.
        if (null != view) {
            view.setOnClickListener(new OnDoorListener(position));
        }
        // 消息中心
        view = holder.getView(R.id.iv_center_msg);
        if (null != view) {
            view.setOnClickListener(new OnDoorListener(position));
        }
        // 云录像
        view = holder.getView(R.id.iv_backplay_cloud);
        if (null != view) {
            view.setOnClickListener(new OnDoorListener(position));
        }
        // 本地录像
        view = holder.getView(R.id.iv_backplay_tf);
        if (null != view) {
            view.setOnClickListener(new OnDoorListener(position));
        }
        // 设备设置
        view = holder.getView(R.id.iv_dev_setting);
        if (null != view) {
            view.setOnClickListener(new OnDoorListener(position));
        }
        // 设置
        view = holder.getView(R.id.tv_main_setting);
        if (null != view) {
            view.setOnClickListener(new OnDoorListener(position));
        }

        File mFile = new File(imgUrl);
        ImageView srcIv = holder.getView(R.id.img_dev_view_capture);
        // The snapshot's modification time keys Glide's cache, so a rewritten snapshot is
        // reloaded; with no file the signature is empty and the error drawable shows.
        String signatureStr = !mFile.exists() ? ""
                : mFile.lastModified() + "";
        Glide.with(UlifeplusApp.getUlifePlusContext()).load(imgUrl)
                .placeholder(srcIv.getDrawable())
                .signature(new StringSignature(signatureStr)).crossFade(300)
                .error(R.drawable.ic_fg_device_item).into(srcIv);
    }

    /**
     * Carries the adapter position fixed at bind time.
     */
    private class OnDoorListener implements android.view.View.OnClickListener {
        private int position;

        public OnDoorListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            if (null != mListener) {
                mListener.onViewClick(v, position);
            }
        }
    }

    public interface OnClickListener {
        void onViewClick(View v, int pos);
    }
}
