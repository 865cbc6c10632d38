/*
 * Shows a device's recorded files in a swipeable list, with a filter that switches between video
 * (".mp4") and picture (".jpg") files. A file can be deleted by swiping it, or several at once in
 * an edit mode. The presenter holds the file list, the filter and the selection state, and builds
 * the adapter's data through initView. After the presenter changes that data, the activity only
 * notifies the adapter and rechecks the empty-list tip. Edit mode follows the adapter's checkbox
 * flag, which decides whether a tap opens a file, what back does, and what the right-hand text
 * toggles.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.entity.FileData;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class GalleryActivity extends BaseActivity<GalleryPresenter> implements GalleryContract.View {

    /**
     * Starts GalleryActivityCM, not this class, so the language reset in that subclass's onResume
     * applies. The device id is passed as EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, GalleryActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.btn_video)
    LinearLayout mBtnVideo;
    @BindView(R.id.btn_picture)
    LinearLayout mBtnPicture;
    @BindView(R.id.select_menu_gallery)
    LinearLayout mSelectMenuGallery;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.tv_picture)
    TextView mTvPicture;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;

    private GalleryRecyclerViewAdapter mAdapter;


    /**
     * Builds a single right-side swipe action, delete, in a vertical menu. Height 0 with weight 1
     * makes the item take its share of the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // vertical orientation
            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);
            SwipeMenuItem deleteMenu = new SwipeMenuItem(GalleryActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(GalleryActivity.this.getResources().getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(deleteMenu);
        }
    };


    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Files open only while the checkboxes are hidden; in edit mode this tap does nothing.
            if(!mAdapter.isShowCheckBox()){
                mPresenter.openFile(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {
        }

    };


    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            // Index 0 is the only item swipeMenuCreator adds, the delete action.
            if (menuPosition == 0) {
                // The presenter deletes first, then the adapter is told the row is gone, and the
                // empty tip is checked last against the new item count.
                mPresenter.deleteFile(adapterPosition);
                mAdapter.notifyItemRemoved(adapterPosition);
                showOrHideNoFilesTip();
            }
        }
    };

    private GalleryRecyclerViewAdapter.OnItemCheckedChangeListener mOnItemCheckedChangeListener = new GalleryRecyclerViewAdapter.OnItemCheckedChangeListener() {

        @Override
        public void onItemCheckedChanged(CompoundButton buttonView, int position, boolean isChecked) {
            // Each checkbox change is passed on by position, so the selection state lives in the
            // presenter, not in the activity.
            mPresenter.setItemSelectStatus(position, isChecked);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * Turns off drag, sets a linear layout, the swipe menu and its click handler, and fixed size.
     * It then builds the adapter on the given list and attaches the tap and checkbox listeners
     * before setting the adapter.
     */
    @Override
    public void initView(List<FileData> fileList) {
        dbg.D("GalleryActivity", "initView >>> fileList.size()=" + fileList.size());
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new GalleryRecyclerViewAdapter(fileList);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setOnItemCheckedChangeListener(mOnItemCheckedChangeListener);
        mRecyclerView.setAdapter(mAdapter);

        // Shows the no-files tip at once if the given list is empty.
        showOrHideNoFilesTip();
    }

    /**
     * 如果没有文件, 就显示提示 没有录像 或 没有图片
     */
    private void showOrHideNoFilesTip(){
        // For example, an item count of 0 gives VISIBLE and a count of 3 gives GONE.
        mTvNoFilesTip.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshRecyclerView() {
        // Redraws every row, then rechecks the empty tip, since the count may have dropped to
        // zero.
        mAdapter.notifyDataSetChanged();
        showOrHideNoFilesTip();
    }

    @Override
    public void showOrHideGallerySelectMenu(int visibility) {
        // visibility is an Android View visibility constant chosen by the presenter.
        mSelectMenuGallery.setVisibility(visibility);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.gallery_page_title);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.message_edit);
        mIvVideo.setSelected(true);
        mIvPicture.setSelected(false);

        // The first load passes isEnterpage true with the presenter's current filter, after the
        // video icon has been marked selected.
        mPresenter.loadFileList(true, mPresenter.getCurrentSelectedFilter());
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; the activity closes only when the checkboxes are already
        // hidden.
        if (mAdapter.isShowCheckBox()) {
            hideCheckBox();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideCheckBox() {
        mRightText.setText(R.string.message_edit);
        mSelectMenu.setVisibility(View.GONE);
        // The video/picture filter bar comes back only in the ShowAll style; the single-type
        // styles keep it hidden.
        if (mPresenter.getShowStyle() == GalleryContract.ShowStyle.ShowAll) {
            mSelectMenuGallery.setVisibility(View.VISIBLE);
        }
        // Clears every selection with needRefreshUI false; the adapter's hideCheckBox call follows
        // right after.
        mPresenter.setAllItemSelectStatus(false, false);
        mAdapter.hideCheckBox();
    }

    @OnClick({R.id.btn_selectAll, R.id.btn_delete, R.id.btn_video, R.id.btn_picture, R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_video:
                // A filter switch reloads with isEnterpage false and a fixed extension, then moves
                // the selected state to the matching icon.
                mPresenter.loadFileList(false, ".mp4");
                mIvVideo.setSelected(true);
                mIvPicture.setSelected(false);

                break;
            case R.id.btn_picture:

                mPresenter.loadFileList(false, ".jpg");
                mIvPicture.setSelected(true);
                mIvVideo.setSelected(false);
                break;
            case R.id.btn_selectAll:
                // Select-all toggles: if every item is already selected it clears them all,
                // otherwise it selects all, and it asks for a UI refresh.
                boolean isSelectAll = !mPresenter.isSelectedAllItem();
                mPresenter.setAllItemSelectStatus(isSelectAll, true);
                break;
            case R.id.btn_delete:
                // A batch delete then leaves edit mode, which also clears the selection.
                mPresenter.deleteSelectedFile();
                hideCheckBox();
                break;

            case R.id.back_img:
                // The back image goes through onBackPressed, so in edit mode it leaves edit mode
                // instead of closing.
                onBackPressed();
                break;

            case R.id.right_text:
                // The right text toggles edit mode. Entering it hides the filter bar, shows the
                // select/delete menu and the checkboxes, and relabels the text as exit.
                if (mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                } else {
                    mSelectMenuGallery.setVisibility(View.GONE);
                    mRightText.setText(R.string.message_exit_edit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    mAdapter.showCheckBox();
                }
                break;

        }
    }
}
