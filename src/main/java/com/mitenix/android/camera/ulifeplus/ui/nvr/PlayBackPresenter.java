/*
 * Opens a picker dialog for each playback search field and hands the chosen value back to the
 * view. Every picker method builds a new PickerView on mActivity, shows it and registers a
 * listener that calls the matching view setter.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.views.PickerView;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.Date;

public class PlayBackPresenter extends BasePresenter<PlayBackContract.View> implements  PlayBackContract.Presenter {
    /**
     * Device and platform events do not affect this screen and are ignored.
     */
    @Override
    public void onDevEvent(String devId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void selectDayTime() {
        // Starts at today with wrapping columns, and the chosen Date goes straight to setDayTime.
        PickerView mTimePickerView = new PickerView(mActivity, PickerView.Type.YEAR_MONTH_DAY);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(true);
        mTimePickerView.setCancelable(true);
        mTimePickerView.show();
        mTimePickerView.setOnTimeSelectListener(new PickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mView.setDayTime(date);
            }
        });
    }

    @Override
    public void selectFromTime() {
        // Same flow for the start time; setFromTime keeps only the hour and minute.
        PickerView mTimePickerView = new PickerView(mActivity, PickerView.Type.HOURS_MINS);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(true);
        mTimePickerView.setCancelable(true);
        mTimePickerView.show();
        mTimePickerView.setOnTimeSelectListener(new PickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mView.setFromTime(date);
            }
        });
    }

    @Override
    public void selectToTime() {
        // Same flow for the end time, which is delivered to setToTime.
        PickerView mTimePickerView = new PickerView(mActivity, PickerView.Type.HOURS_MINS);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(true);
        mTimePickerView.setCancelable(true);
        mTimePickerView.show();
        mTimePickerView.setOnTimeSelectListener(new PickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mView.setToTime(date);
            }
        });
    }

    @Override
    public void allType() {
        // String pickers do not wrap. Only the first pair of callback values is used, the label
        // and its index, and the view turns that index into a type code.
        PickerView mTimePickerView = new PickerView(mActivity, PickerView.Type.ALLTYPE);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
        mTimePickerView.show();
        mTimePickerView.setOnStringSelectListener(new PickerView.OnStringSelectListener() {
            @Override
            public void onStringSelect(String selected, int index,String strChn,int indexChn) {
                mView.allType(selected,index);
            }

        });
    }
    @Override
    public void chn() {
        // Unlike allType, this reads the channel pair, the third and fourth callback values, and
        // passes them on unchanged.
        PickerView mTimePickerView = new PickerView(mActivity, PickerView.Type.CHN);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
        mTimePickerView.show();
        mTimePickerView.setOnStringSelectListener(new PickerView.OnStringSelectListener() {
            @Override
            public void onStringSelect(String selected, int index,String strChn,int indexChn) {
                mView.channelType(strChn,indexChn);
            }
        });
    }
}
