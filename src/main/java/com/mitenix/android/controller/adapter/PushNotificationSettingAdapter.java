/*
 * Feeds a list with one row per camera, showing its name and a switch that is checked when pnOn is
 * "1". The constructor casts the context to OnSwitchClickedCallback, and each switch toggle
 * reports the row position and "1" or "0" to that callback. The adapter never changes pnOn itself,
 * so the host must update the list and refresh it for a row to keep its new state.
 */
package com.mitenix.android.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.camerapushnotificationsetting.CamerasStatus;
import com.suke.widget.SwitchButton;

import java.util.List;

public class PushNotificationSettingAdapter extends BaseAdapter {

    Context mContext;
    List<CamerasStatus> pnArrayList;

    /**
     * Implemented by the hosting context; flag is "1" when the switch turns on and "0" when it
     * turns off.
     */
    public interface OnSwitchClickedCallback {
        public void onItemSwitchButtonClick(int position, String flag);
    }

    OnSwitchClickedCallback mOnSwitchClickedCallback;

    public PushNotificationSettingAdapter(Context context, List<CamerasStatus> pnArrayList) {
        this.pnArrayList = pnArrayList;
        this.mContext = context;
        // A context that doesn't implement the callback makes construction fail with
        // ClassCastException.
        mOnSwitchClickedCallback = (OnSwitchClickedCallback) context;
    }

    @Override
    public int getCount() {
        return pnArrayList.size();
    }

    @Override
    public CamerasStatus getItem(int position) {
        return pnArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Only inflates when there is no recycled row; a reused row keeps its old views, which are
        // rebound below.
        if (convertView == null) {

            row = inflater.inflate(R.layout.push_notification_setting_items, parent, false);
        }

        TextView txtCameraName = (TextView) row.findViewById(R.id.txtCameraName);
        SwitchButton aSwitch = (SwitchButton) row.findViewById(R.id.sb_switch);
        txtCameraName.setText(pnArrayList.get(position).cameraName);

        // Matches "1" ignoring case; any other value, such as "0", leaves the switch off, and a
        // null pnOn throws here.
        if (pnArrayList.get(position).pnOn.equalsIgnoreCase("1")) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }

        // The listener set on each bind captures this bind's position, so a recycled row reports
        // the row it now shows.
        aSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    mOnSwitchClickedCallback.onItemSwitchButtonClick(position, "1");
                } else {
                    mOnSwitchClickedCallback.onItemSwitchButtonClick(position, "0");
                }
            }
        });

        return row;
    }
}
