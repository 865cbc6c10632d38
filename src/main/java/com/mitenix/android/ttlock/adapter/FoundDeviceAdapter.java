package com.mitenix.android.ttlock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.android.R;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.util.List;

/**
 * Rows of the locks the scan found, one per lock address. A lock in setting mode (reset, so it can
 * be added) is marked; whether any such lock is listed is reported to the activity.
 */
public class FoundDeviceAdapter extends BaseAdapter {

    public interface OnAddBtnShowingCallback {
        void showAddButtonCallback(boolean anyInSettingMode);
    }

    private final Activity mContext;
    private final List<ExtendedBluetoothDevice> mDevices;

    public FoundDeviceAdapter(Activity context, List<ExtendedBluetoothDevice> devices) {
        this.mContext = context;
        this.mDevices = devices;
    }

    /** Adds a newly found lock, or replaces the earlier report of the same lock. */
    public void updateDevice(ExtendedBluetoothDevice device) {
        boolean replaced = false;
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).getAddress().equals(device.getAddress())) {
                mDevices.set(i, device);
                replaced = true;
            }
        }
        if (!replaced) {
            mDevices.add(device);
        }
        notifyDataSetChanged();
        boolean anyInSettingMode = false;
        for (ExtendedBluetoothDevice each : mDevices) {
            anyInSettingMode |= each.isSettingMode();
        }
        if (mContext instanceof OnAddBtnShowingCallback) {
            ((OnAddBtnShowingCallback) mContext).showAddButtonCallback(anyInSettingMode);
        }
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public ExtendedBluetoothDevice getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_found_device, parent, false);
        }
        ExtendedBluetoothDevice device = mDevices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getName());
        convertView.findViewById(R.id.tv_device_add).setVisibility(device.isSettingMode() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
