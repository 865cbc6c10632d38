/*
 * Fetches the recording files of one device channel for a given type and time range, lists them by
 * start and end time, and opens playback for the tapped file. startAct packs the query into intent
 * extras, getIntentExtras reads them back, and initEventAndData registers this activity as a
 * connection listener before sending getNvrRecFile. The reply arrives through onDevEvent and
 * handleResult, which switch the loading and retry overlay and pass the files to updateData. The
 * activity and its adapter share the files list. The listener is removed again in onDestroy.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.obravia.platform.device.domain.NvrRecFile;
import com.obravia.platform.device.domain.RecFileInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetNvrRecFileResult;

import java.util.ArrayList;
import java.util.List;

public class BackListActivity extends BaseActivity implements OnDevEventCallback, View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.emptyview)
    TextView mEmptyview;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    /**
     * Backing list read directly by NvrFileAdapter, so any change must be followed by creating the
     * adapter or calling notifyDataSetChanged, as updateData does.
     */
    private List<RecFileInfo> files;
    private Device mDevice;
    private String deviceId;
    private int channel;
    private int type;
    private String startTime;
    private String endTime;
    private NvrFileAdapter mAdapter;

    /**
     * Launches BackListActivityCM rather than this class, with extras under the same keys
     * getIntentExtras reads; a missing channel or type is read back as 0.
     */
    public static void startAct(Context context, String deviceId, int channel, int type, String startTime, String endTime) {
        Intent intent = new Intent(context, BackListActivityCM.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("channel", channel);
        intent.putExtra("type", type);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
        channel = intent.getIntExtra("channel", 0);
        type = intent.getIntExtra("type", 0);
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
        setTitles(R.string.string_playback);
        mBtnRetry.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // The overlay with the progress bar stays visible until handleResult hides it or swaps it
        // for the retry button.
        showLoadingView();
        files = new ArrayList<>();
        // The listener is added before the request is sent so that the getNvrRecFile reply reaches
        // onDevEvent.
        mDevice.getConnection().addOnEventCallbackListener(this);
        mDevice.getConnection().getNvrRecFile(channel, type, startTime, endTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showLoadingView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.GONE);
        mEmptyview.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where no device was found for deviceId, so mDevice stayed null.
        if (mDevice != null) {
            mDevice.getConnection().removeOnEventCallbackListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Resends the same query with the stored parameters; a successful reply is
                // appended to files by updateData.
                mDevice.getConnection().getNvrRecFile(channel, type, startTime, endTime);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions map straight onto files through the adapter; the times are passed on
        // already formatted by DateUtils.getRecTime, and length is passed unchanged.
        RecFileInfo recFileInfo = (RecFileInfo) mAdapter.getItem(position);
        BackPlayActivity.startAct(this,deviceId,recFileInfo.fileName,DateUtils.getRecTime(recFileInfo.startTime),DateUtils.getRecTime(recFileInfo.endTime),recFileInfo.length);

    }

    /**
     * Reads the outer activity's files list instead of holding its own copy.
     */
    class NvrFileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable when files changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view, and keeps its TextView in a
            // ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(BackListActivity.this, R.layout.item_sd_file, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_sd_file_middle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RecFileInfo recFile = files.get(position);
            // Each row reads "start - end", with both ends formatted by DateUtils.getRecTime.
            holder.tv.setText(DateUtils.getRecTime(recFile.startTime) + " - " + DateUtils.getRecTime(recFile.endTime));


            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }


    /**
     * Appends instead of replacing, so a retry after an earlier success adds to the existing rows.
     * The first call creates the adapter and attaches it; later calls only notify it.
     */
    private void updateData(NvrRecFile nvrRecFile) {

        files.addAll(nvrRecFile.files);

        if (mAdapter == null) {
            mAdapter = new NvrFileAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The connection delivers every device event to this listener; only getNvrRecFile results are
     * handled, and the deviceId argument is not checked.
     */
    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        if (DevResult.DevCmd.getNvrRecFile == cmd) {
            GetNvrRecFileResult sendResult = (GetNvrRecFileResult) devResult;
            NvrRecFile nvrRecFile = sendResult.getNvrRecFile();
            handleResult(devResult.getResponseCode(), (GetNvrRecFileResult) devResult);
        }
    }

    /**
     * Response code 0 means success: the overlay is hidden, the count is shown and the files are
     * appended. Any other code shows the overlay with the retry button and a toast.
     */
    private void handleResult(int code,GetNvrRecFileResult result) {
        NvrRecFile nvrRecFile = result.getNvrRecFile();
        if (code==0){
            mEmptyLayout.setVisibility(View.GONE);
            mBtnRetry.setVisibility(View.GONE);
            mEmptyview.setVisibility(View.GONE);
            mPbLoading.setVisibility(View.GONE);
            // The count comes from the size field of the reply, not from the size of the files
            // list.
            mNumberTv.setText(getString(R.string.string_search_number)+nvrRecFile.size);
            updateData(nvrRecFile);
        }else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.VISIBLE);
            mEmptyview.setVisibility(View.GONE);
            mPbLoading.setVisibility(View.GONE);
            showToast(getString(R.string.string_all));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
