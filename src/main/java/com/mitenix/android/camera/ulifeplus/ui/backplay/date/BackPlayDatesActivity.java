/*
 * Lists the recording days that the presenter returns, in an LRecyclerView with refresh and
 * load-more turned off. Tapping a row passes that day's monthTime string and the presenter's
 * device id to BackPlayTypesActivityCM. initEventAndData builds the no-card dialog and both
 * adapters before it calls mPresenter.getDateList(), so the presenter's later updateDateList and
 * noTFCard calls find them already created.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.domain.FileForMonth;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 回放日期列表页面，选择日期后进入type页面（无SD卡时弹窗提示）
 */
public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter>
        implements BackPlayDatesContract.View, OnItemClickListener {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.lrv_view)
    LRecyclerView lrvView;
    private CommonAdapter<FileForMonth.ForMonth> mDatesAdpter;  //日期adapter
    private LRecyclerViewAdapter mDatesViewAdpter;
    private Dialog mNoSdCardDialog;

    /**
     * Always launches the CM subclass and puts the device id under EXTRA_DEVICE_ID. The empty
     * getIntentExtras in this class does not read that extra.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, BackPlayDatesActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_dates_and_types;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rightImg.setVisibility(View.GONE);
        textTitle.setText(R.string.back_play_title);
        //初始化dialog
        View noSdCardView = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
        Button noSdBt = (Button) noSdCardView.findViewById(R.id.tv_no_sd_sure_btn);
        noSdBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish removes the dialog window first. With no card there is
                // nothing to list, so confirming closes the whole screen.
                mNoSdCardDialog.dismiss();
                finish();
            }
        });

        // The dialog is built once and shown only by noTFCard. The button listener above reads
        // this field at click time, after it has been assigned.
        mNoSdCardDialog = new AlertDialog.Builder(BackPlayDatesActivity.this, R.style.Dialog_FS)
                .setView(noSdCardView)
                .create();
        //初始化日期列表
        mDatesAdpter = new CommonAdapter<FileForMonth.ForMonth>(this, R.layout.item_file_dates, null) {
            @Override
            protected void convert(ViewHolder holder, FileForMonth.ForMonth forMonth, int position) {
                // monthTime holds a day as eight digits in yyyyMMdd form and is shown with slashes
                // as yyyy/MM/dd.
                holder.setText(R.id.tv_date, DateUtils.dateToStr(DateUtils.strToDate(forMonth.monthTime, new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));
            }
        };
        // The view gets the wrapper adapter, while the data lives in mDatesAdpter, so each data
        // change must notify the wrapper, as updateDateList does.
        mDatesViewAdpter = new LRecyclerViewAdapter(mDatesAdpter);
        lrvView.setAdapter(mDatesViewAdpter);
        // The list is loaded once through getDateList, with no refresh or paging.
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));
        //Item点击监听
        mDatesViewAdpter.setOnItemClickListener(this);


        mPresenter.getDateList();
    }

    @Override
    public void noTFCard() {
        // The presenter calls this for response code 3.
        mNoSdCardDialog.show();
    }

    @Override
    public void updateDateList(List<FileForMonth.ForMonth> forMonths) {
        // Replaces the inner adapter's data, then notifies the wrapper, because that is the
        // adapter attached to the view.
        mDatesAdpter.updateData(forMonths);
        mDatesViewAdpter.notifyDataSetChanged();
    }

    @Override
    public void toFileTypePage(String fileDay) {
        BackPlayTypesActivityCM.startActivity(this, fileDay, mPresenter.mDeviceId);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped row's monthTime is passed on unchanged, still in yyyyMMdd form.
        toFileTypePage(mDatesAdpter.getDatas().get(position).monthTime);
    }
}
