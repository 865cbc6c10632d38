// Stand-in for the Bluetooth lock SDK's scanned device (com.ttlock.bl.sdk, not served): a lock seen
// by the scan, with its name (the lock's serial), its address and whether it is in setting mode
// (reset, so it can be added).
package com.ttlock.bl.sdk.scanner;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendedBluetoothDevice implements Parcelable {

    private final String name;
    private final String address;
    private final boolean settingMode;

    public ExtendedBluetoothDevice(String name, String address, boolean settingMode) {
        this.name = name;
        this.address = address;
        this.settingMode = settingMode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSettingMode() {
        return settingMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(settingMode ? 1 : 0);
    }

    public static final Creator<ExtendedBluetoothDevice> CREATOR = new Creator<ExtendedBluetoothDevice>() {
        @Override
        public ExtendedBluetoothDevice createFromParcel(Parcel in) {
            return new ExtendedBluetoothDevice(in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public ExtendedBluetoothDevice[] newArray(int size) {
            return new ExtendedBluetoothDevice[size];
        }
    };
}
