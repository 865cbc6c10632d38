/*
 * A screen for one recording day where the user picks between photos and videos. startActivity
 * puts the day and the device id into the intent. BaseActivity.onCreate binds the views, attaches
 * the presenter, then calls getIntentExtras and initEventAndData in that order. A tap on either
 * row goes through onClick to toFileListAct. That opens the file list with a type flag, the day,
 * and the presenter's mDeviceId, which BasePresenter.attachView reads from the same intent.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;

import java.text.SimpleDateFormat;

public class BackPlayTypesActivity extends BaseActivity<BackPlayTypesPresenter> implements BackPlayTypesConstract.View {

    /**
     * Day string in yyyyMMdd form; it is kept unchanged and passed on to the file list.
     */
    private String fileDay;

    @BindView(R.id.photo_rl)
    RelativeLayout photoRl;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;

    /**
     * Launches the CM subclass, not this class. The device id extra is read by
     * BasePresenter.attachView, not by this activity.
     */
    public static void startActivity(Activity activity, String fileDay, String devId) {
        Intent intent = new Intent(activity, BackPlayTypesActivityCM.class);
        intent.putExtra("EXTRA_FILE_DAY", fileDay);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_types;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        fileDay = intent.getStringExtra("EXTRA_FILE_DAY");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Parses the yyyyMMdd day and shows it in the title as yyyy/MM/dd.
        textTitle.setText(DateUtils.dateToStr(DateUtils.strToDate(fileDay, new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));

        // Hides both right-hand header items, since this screen has no header action.
        rightImg.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    @OnClick({R.id.photo_rl, R.id.video_rl})
    public void onClick(View view) {
        // file type 1: pictures, 0: videos
        switch (view.getId()) {
            case R.id.photo_rl:
                toFileListAct(1, fileDay);
                break;
            case R.id.video_rl:
                toFileListAct(0, fileDay);
                break;
        }
    }

    @Override
    public void toFileListAct(int fileType, String dateTime) {
        // mPresenter.mDeviceId is already set here, because BaseActivity attaches the presenter
        // before any click can arrive.
        BackPlayFileListActivityCM.startActivity(fileType, dateTime, mPresenter.mDeviceId, this);
    }

}
