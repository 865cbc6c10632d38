/*
 * Collects a playback search made of a day, a time range, a recording type and a channel, then
 * opens the recording list with it. The presenter opens each picker, and its callbacks land in the
 * setters here. Each setter updates the on-screen label and the compact value kept for the search.
 * On search, the day and the from and to times are joined into two yyyyMMddHHmmss strings. These
 * are passed, together with the channel and the type filter, to BackListActivityCM.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayBackActivity extends BaseActivity<PlayBackPresenter> implements
        PlayBackContract.View{
    @BindView(R.id.day_Tv)
    TextView mDayTv;
    @BindView(R.id.from_tv)
    TextView mFromTv;
    @BindView(R.id.to_tv)
    TextView mToTv;
    @BindView(R.id.all_tv)
    TextView mAllTv;
    @BindView(R.id.channel_tv)
    TextView mChannelTv;
    @BindView(R.id.search_tv)
    TextView mSearchTv;

    private String deviceId;
    /**
     * Stored as four HHmm digits. The defaults match the 00:00 and 23:59 labels set in
     * initEventAndData, so change them together.
     */
    private String startDate="0000";
    private String endDate="2359";
    private StringBuffer startTime;
    private StringBuffer endTime;
    /**
     * Zero goes with the first-channel label shown at start.
     */
    private int channel = 0;
    // recording type filter passed to the list screen
    private int type = 0xff;
    /**
     * The day as eight yyyyMMdd digits, which form the first part of both search strings.
     */
    private String dayDate;

    SimpleDateFormat ddf=new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat tdf=new SimpleDateFormat("yyyyMMdd");



    public static void startAct(Context context, String deviceId){
        // Always launches the CM subclass, not this class.
        Intent  intent = new Intent(context,PlayBackActivityCM.class);
        intent.putExtra("deviceId",deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_playback);
        mDayTv.setText(ddf.format(new Date()));
        dayDate = tdf.format(new Date());
        mFromTv.setText("00:00");
        mToTv.setText("23:59");
        mAllTv.setText(getString(R.string.string_all_txt));
        mChannelTv.setText(getString(R.string.string_chn1));
    }



    @OnClick({R.id.day_Tv, R.id.from_tv, R.id.to_tv, R.id.all_tv, R.id.channel_tv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.day_Tv:
                mPresenter.selectDayTime();
                break;
            case R.id.from_tv:
                mPresenter.selectFromTime();
                break;
            case R.id.to_tv:
                mPresenter.selectToTime();
               break;
            case R.id.all_tv:
                mPresenter.allType();
                break;
            case R.id.channel_tv:
                mPresenter.chn();
                break;
            case R.id.search_tv:
                // New buffers are built for each search. For a from time of 08:30 and a to time of
                // 17:45, this yields dayDate + "083000" and dayDate + "174500".
                startTime = new StringBuffer();
                endTime = new StringBuffer();
                startTime.append(dayDate).append(startDate).append("00");
                endTime.append(dayDate).append(endDate).append("00");
                BackListActivityCM.startAct(this,deviceId,channel,type,startTime.toString(),endTime.toString());
                break;
        }
    }

    @Override
    public void setDayTime(Date dayTime) {
        mDayTv.setText(ddf.format(dayTime));
        dayDate = tdf.format(dayTime);
    }

    @Override
    public void setFromTime(Date fromTime) {
        // Only the hour and minute of the picked Date are used; the seconds are fixed to 00 when
        // searching.
        SimpleDateFormat sm = new SimpleDateFormat("HH:mm");
        SimpleDateFormat df = new SimpleDateFormat("HHmm");
        mFromTv.setText(sm.format(fromTime));
        startDate = df.format(fromTime);
    }

    @Override
    public void setToTime(Date toTime) {
        SimpleDateFormat sm = new SimpleDateFormat("HH:mm");
        SimpleDateFormat df = new SimpleDateFormat("HHmm");
        mToTv.setText(sm.format(toTime));
        endDate = df.format(toTime);
    }

    @Override
    public void allType(String label,int type) {
        mAllTv.setText(label);
        // Picker index 0 maps to 0xff, the same as the default. Indexes 1 and 2 both map to 1, and
        // any other index maps to 3.
        if (type  == 0){
            this.type = 0xff;
        }else if ((type == 1) || (type == 2)){
            this.type = 1;
        }else
            this.type = 3;
    }

    @Override
    public void channelType(String label,int chn) {
        mChannelTv.setText(label);
        // Stores the picker's channel index unchanged; the label also comes from the picker.
        this.channel = chn;
    }
}
