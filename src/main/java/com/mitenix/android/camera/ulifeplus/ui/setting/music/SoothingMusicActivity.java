/*
 * Screen that lists lullaby tracks for one device and lets the user pick, preview and save one.
 * The activity only wires views to the presenter: a row tap moves the check mark and plays the
 * track, the header's right text saves, and back with an unsaved pick asks whether to save. The
 * adapter is built on the presenter's own list, so the presenter edits those maps and the activity
 * only asks the adapter to redraw rows.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 哄娃音乐
 */


public class SoothingMusicActivity extends BaseActivity<SoothingMusicPresenter> implements SoothingMusicContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    SoothingMusicRecyclerViewAdapter mAdapter;

    /**
     * Launches the CM subclass rather than this class, passing the caller's string under the key
     * EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity baseActivity, String message) {
        Intent intent = new Intent(baseActivity, SoothingMusicActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", message);
        baseActivity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_soothingmusic;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.soothing_music));
        mRightText.setText(getString(R.string.save_gosscom));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SoothingMusicRecyclerViewAdapter(this, R.layout.layout_soothingmusic_item, mPresenter.getDataList());
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selection is updated before playback; tapping the row that is already selected
                // leaves the selection unchanged but still plays its track.
                mPresenter.updateSelectedItem(position);
                mPresenter.playMusic(position);
            }

            @Override
            public void onViewClick(View view, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Runs last because the presenter reports back through refreshRecyclerView and
        // refreshItemView, which both need mAdapter to be set.
        mPresenter.loadDataList();
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                mPresenter.saveData();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // hasChanged compares the pick with the ring last read from or saved to the device; with
        // no change, back works normally.
        if (mPresenter.hasChanged()) {
            // The first listener saves the pick through the presenter; the second closes the
            // screen and drops it.
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.saveData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshRecyclerView(List<Map<SoothingMusicPresenter.MapKey, Object>> dataList) {
        mAdapter.updateData(dataList);
    }

    @Override
    public void refreshItemView(int position) {
        mAdapter.notifyItemChanged(position);
    }


    @Override
    protected void onDestroy() {
        // Releases the shared MusicPlayer before teardown; the null check covers a presenter that
        // was never set.
        if (null != mPresenter) {
            mPresenter.releasePlayer();
        }
        super.onDestroy();
    }
}
