/*
 * Shows the message history for one chosen day in a pull-to-refresh, load-more list, asking the
 * presenter for pages and taking results back through showHistoryMsg. The chosen day lives in
 * tvShowDates as a dashed day string, and every request strips the dashes from it. Refreshing or
 * picking a new day sets needClearData, so the next result replaces the list; load-more leaves it
 * false, so that result is appended. The first query runs at the end of initEventAndData, once the
 * list and adapters exist.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.views.widgets.CustomDatePicker;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.api.domain.MsgInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MPSHistoryMsgActivity extends BaseActivity<MPSHistoryMsgPresenter> implements MPSHistoryMsgContract.View, OnItemClickListener {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;


    @BindView(R.id.tv_show_dates)
    TextView tvShowDates;
    @BindView(R.id.lrv_history_msg)
    LRecyclerView lrvHistoryMsg;
    /**
     * Created once and handed to the inner adapter; afterwards it is only cleared and appended to
     * in place.
     */
    private List<MsgInfo> mMsgInfos;
    private LRecyclerViewAdapter mViewAdpter;
    private MPSHistoryMsdAdapter mMsgAdapter;

    CustomDatePicker customDatePicker;
    /**
     * Set by refresh and by picking a day; showHistoryMsg uses it to replace the list instead of
     * appending, then resets it.
     */
    private boolean needClearData;

    /**
     * Passed to refreshComplete when a replacing result arrives.
     */
    int pageSize = Integer.MAX_VALUE;
    int loadMore = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mps_activity_history_msg;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.mps_message_history);
        // Formatting now and keeping the part before the space leaves the day as yyyy-MM-dd; the
        // full string is also the picker's upper bound.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvShowDates.setText(now.split(" ")[0]);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns a date and time, of which only the day is kept; with its
                // dashes removed it becomes the eight-digit query date, sent with -1 for a fresh
                // start.
                String showTime = time.split(" ")[0];
                needClearData = true;
                tvShowDates.setText(showTime);
                mPresenter.getHistoryMsg(showTime.replaceAll("-", ""), -1);
            }
        }, "2010-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);

        lrvHistoryMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last loaded message's id is the start point for the next page, so this needs
                // at least one message already loaded; the day is read back from the label.
                int itemCount = mMsgAdapter.getItemCount();
                MsgInfo msgInfo = mMsgInfos.get(itemCount - 1);
                mPresenter.getHistoryMsg(tvShowDates.getText().toString().replaceAll("-", ""), msgInfo.msgId);
            }
        });

        lrvHistoryMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                needClearData = true;
                mPresenter.getHistoryMsg(tvShowDates.getText().toString().replaceAll("-", ""), -1);
            }
        });

        customDatePicker.setIsLoop(false);

        // The list must exist before the adapters wrap it and before the first query, whose result
        // is appended to it.
        mMsgInfos = new ArrayList<MsgInfo>();
        mMsgAdapter = new MPSHistoryMsdAdapter(mMsgInfos);
        mViewAdpter = new LRecyclerViewAdapter(mMsgAdapter);
        lrvHistoryMsg.setAdapter(mViewAdpter);
        lrvHistoryMsg.setPullRefreshEnabled(true);
        lrvHistoryMsg.setLoadMoreEnabled(true);
        lrvHistoryMsg.setLayoutManager(new LinearLayoutManager(this));
        mViewAdpter.setOnItemClickListener(this);
        // needClearData is still false here, so this first result is appended to the empty list
        // and refreshComplete is not called.
        mPresenter.getHistoryMsg(tvShowDates.getText().toString().replaceAll("-", ""), -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the tv_show_dates click handler to this activity's views.
        ButterKnife.bind(this);
    }


    /**
     * Opens the picker preset to the day currently shown.
     */
    @OnClick({R.id.tv_show_dates})
    public void onViewClicked() {
        //弹出日历控件
        customDatePicker.show(tvShowDates.getText().toString());
    }

    /**
     * Receives each page, or an empty list after a failed request; a pending clear empties the
     * list and ends the pull-refresh first, then the page is appended and load-more is kept
     * enabled.
     */
    @Override
    public void showHistoryMsg(List<MsgInfo> msgInfos) {
        if (needClearData) {
            mMsgInfos.clear();
            needClearData = false;
            lrvHistoryMsg.refreshComplete(pageSize);
        }
        mMsgInfos.addAll(msgInfos);
        mViewAdpter.notifyDataSetChanged();
        lrvHistoryMsg.setNoMore(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < mMsgInfos.size()) {
            MsgInfo msgInfo = mMsgInfos.get(position);
        }
    }
}
