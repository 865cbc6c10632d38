/*
 * Shows one day's playback files of one type (photos when the type is 1, videos otherwise) in a
 * swipe-menu list, and passes each user action to the presenter, which owns the data list and
 * calls back through the View methods. startActivity puts the type and date in the Intent,
 * getIntentExtras hands them to the presenter, and initEventAndData wires the list and starts the
 * first refresh. After that, the adapter's list model (NORMAL or EDIT) decides what a tap,
 * pull-to-refresh, bottom scroll or back press does. Tapping a file that is not downloaded opens
 * the download dialog held in mDownloadDialog, whose progress bar updateProgress drives and
 * dismissDownloadDialog hides.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.file;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter.OnItemClickListener;
import com.mitenix.android.camera.ulifeplus.entity.BackPlayData;
import com.mitenix.android.camera.ulifeplus.ui.backplay.file.FileListAdapter.ListModel;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.NetUtil;
import com.mitenix.android.camera.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import ulife.zaldefen.com.loglib.dbg;

public class BackPlayFileListActivity extends BaseActivity<BackPlayFileListPresenter> implements BackPlayFileListContract.View {

    // 日期
    private static final String EXTRA_FILE_DAY = "EXTRA_FILE_DAY";
    // 回看文件类型 1:图片 其他:视频
    private static final String EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE";

    /**
     * Filled in by BackPlayFileListActivity_ViewBinding from the layout's views and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.lrv_file_list)
    GosSwipeMenuRecyclerView mLrvFileList;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;

    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;

    /**
     * Adapter over the presenter's data list; its list model is the switch between browsing and
     * edit mode that most listeners here check first.
     */
    private FileListAdapter mLRecyclerViewAdapter;
    /**
     * The dialog from the latest startDownloadFile call, which updateProgress and the cancel
     * button act on; it is null until the first download starts.
     */
    private Dialog mDownloadDialog;

    /**
     * Launches only for a non-negative type and a non-empty date, and otherwise does nothing; the
     * Intent targets the CM subclass, and the device id travels under its own literal key.
     */
    public static void startActivity(int fileType, String fileDate, String devId,Activity activity) {
        if (fileType >= 0 && !TextUtils.isEmpty(fileDate)) {
            Intent intent = new Intent(activity, BackPlayFileListActivityCM.class);
            intent.putExtra(EXTRA_FILE_TYPE, fileType);
            intent.putExtra(EXTRA_FILE_DAY, fileDate);
            intent.putExtra("EXTRA_DEVICE_ID",devId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
       return R.layout.activity_back_play_file_list;
    }

    /**
     * Must run before initEventAndData, which reads the type back from the presenter; a missing
     * type extra defaults to 1, so the screen then shows photos.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        String dateTime = intent.getStringExtra(EXTRA_FILE_DAY);
        int fileType = intent.getIntExtra(EXTRA_FILE_TYPE, 1);
        mPresenter.setDateTime(dateTime);
        mPresenter.setFileType(fileType);
    }

    /**
     * Listeners are installed before the adapter is set, and the first load is refreshFile(true),
     * passing showProgressBar as true.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        int fileType = mPresenter.getFileType();
        if (fileType == 1) {
            mTextTitle.setText(R.string.photo);
        } else {
            mTextTitle.setText(R.string.video);
        }
        mRightText.setText(R.string.edit_gosscom);

        // 下拉刷新
        mSwipeRefreshLay.setOnRefreshListener(mRefreshListener);
        // 禁止拖动
        mLrvFileList.setLongPressDragEnabled(false);
        mLrvFileList.setLayoutManager(new LinearLayoutManager(this));
        // 设置侧滑菜单
        mLrvFileList.setSwipeMenuCreator(swipeMenuCreator);
        // 点击侧滑菜单监听
        mLrvFileList.setSwipeMenuItemClickListener(menuItemClickListener);
        mLrvFileList.setHasFixedSize(true);
        // 滑动监听
        mLrvFileList.addOnScrollListener(mScrollListener);
        // The adapter is built over the list the presenter returns, and the View callbacks below
        // notify it when that data changes.
        mLRecyclerViewAdapter = new FileListAdapter(mPresenter.getDataList(), mPresenter.getImageId());
        // 侧滑菜单列表的列表点击监听
        mLRecyclerViewAdapter.setOnItemClickListener(onItemClickListener);
        mLrvFileList.setAdapter(mLRecyclerViewAdapter);
        mPresenter.refreshFile(true);
    }

    /**
     * Select-all toggles: if the presenter reports every item selected it clears them, otherwise
     * it selects them, with a redraw each time; the right title text toggles between NORMAL and
     * EDIT.
     */
    @OnClick({R.id.back_img, R.id.btn_selectAll, R.id.btn_delete, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_selectAll:
                mPresenter.setAllItemSelectStatus(!mPresenter.isSelectedAllItem(),true);
                break;
            case R.id.btn_delete:
                mPresenter.deleteSelectedFile();
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                if (mLRecyclerViewAdapter.getListModel() == FileListAdapter.ListModel.NORMAL) {
                    enterEditModel(true);
                } else {
                    enterUnableEditModel(true);
                }
                break;
        }
    }

    /**
     * In EDIT mode back only leaves edit mode and clears the selection; the activity finishes only
     * from NORMAL mode.
     */
    @Override
    public void onBackPressed() {
        ListModel listModel = mLRecyclerViewAdapter.getListModel();
        dbg.D("BackPlayFileListPresenter", "onBackPressed >>>  listModel=" + listModel.toString());
        if (listModel == ListModel.EDIT) {
            enterUnableEditModel(true);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * With needRefresh false, the rows keep their NORMAL look until some other notify call redraws
     * them.
     */
    @Override
    public void enterEditModel(boolean needRefresh) {
        dbg.D("BackPlayFileListPresenter", "enterEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.message_exit_edit);
        mLRecyclerViewAdapter.setListModel(ListModel.EDIT);
        mSelectMenu.setVisibility(View.VISIBLE);
        if (needRefresh) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing the selection goes through the presenter with needRefresh passed on, so the
     * presenter decides whether the rows are redrawn.
     */
    @Override
    public void enterUnableEditModel(boolean needRefresh) {
        dbg.D("BackPlayFileListPresenter", "enterUnableEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.edit_gosscom);
        mLRecyclerViewAdapter.setListModel(ListModel.NORMAL);
        mSelectMenu.setVisibility(View.GONE);
        mPresenter.setAllItemSelectStatus(false, needRefresh);
    }

    @Override
    public void refreshItem(int position) {
        mLRecyclerViewAdapter.notifyItemChanged(position);
    }

    /**
     * Animates the removal only; the entry must already be gone from the data list at that
     * position, or the adapter's count will not match what RecyclerView expects.
     */
    @Override
    public void removeItemView(int position) {
        mLRecyclerViewAdapter.notifyItemRemoved(position);
    }

    /**
     * Data present always hides the tip, but an empty list shows it only when showNoFileTip is
     * true, so an empty result with false leaves the tip as it was.
     */
    @Override
    public void refreshRecyclerView(boolean showNoFileTip) {
        dbg.D("BackPlayFileListPresenter", "refreshView >>> mPresenter.getFiles().size()=" + mPresenter.getDataList().size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
        if (mPresenter.getDataList().size() > 0) {
            mTvNoFilesTip.setVisibility(View.GONE);
        } else if (showNoFileTip){
            mTvNoFilesTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values outside 1..100 are ignored, so a 0 leaves the bar unchanged; the bar is looked up in
     * the latest download dialog.
     */
    @Override
    public void updateProgress(int progress) {
        dbg.D("BackPlayFileListPresenter", "progress=" + progress);
        if (progress > 0 && progress <= 100) {
            ProgressBar progressBar = mDownloadDialog.findViewById(R.id.pb_load_progress);
            progressBar.setProgress(progress);
        }
    }

    /**
     * Does nothing when no download dialog exists or it is already hidden.
     */
    @Override
    public void dismissDownloadDialog() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    /**
     * Builds one right-side Delete item per row, w_136px wide; it is index 0, the only menu
     * position that menuItemClickListener acts on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.w_136px);
            swipeRightMenu.setOrientation(LinearLayout.VERTICAL);
            SwipeMenuItem deleteItem;
            // 高度为0、权重为1，与Item一样高
            deleteItem = new SwipeMenuItem(BackPlayFileListActivity.this).setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete).setTextColor(Color.WHITE).setWidth(width).setHeight(0).setWeight(1);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * The row is first marked selected so that the same deleteSelectedFile call used by the delete
     * button handles it.
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            if (menuPosition == 0) {
                mPresenter.setItemSelectStatus(adapterPosition, true);
                mPresenter.deleteSelectedFile();
            }
        }
    };

    /**
     * In NORMAL mode a tap opens a downloaded file or starts a download depending on the network;
     * in EDIT mode it flips that row's selection and redraws only that row.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, ViewHolder holder, int position) {
            ListModel listModel = mLRecyclerViewAdapter.getListModel();
            final BackPlayData backPlayData = mPresenter.getDataList().get(position);
            if (listModel == ListModel.NORMAL) {
                dbg.D("BackPlayFileListPresenter", "onItemClick >>> backPlayData.isDownloaded()=" + backPlayData.isDownloaded());
                if (backPlayData.isDownloaded()) {
                    mPresenter.openFile(position);
                } else {
                    // Mobile data asks for confirmation before downloading, Wi-Fi downloads at
                    // once, -1 shows the no-connection toast, and any other value ignores the tap.
                    int netWorkState = NetUtil.getNetWorkState(BackPlayFileListActivity.this);
                    if (netWorkState == 0) {// 移动网络
                        final Dialog dialog = new Dialog(BackPlayFileListActivity.this, R.style.loading_dialog);
                        dialog.setContentView(R.layout.item_confirm_cancel_dialog);
                        TextView textView = dialog.findViewById(R.id.tv_msg);
                        textView.setText(R.string.not_wifi_download_file);
                        dialog.findViewById(R.id.btn_sure).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startDownloadFile(backPlayData, position);
                            }
                        });
                        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (netWorkState == 1) {// wifi
                        startDownloadFile(backPlayData, position);
                    } else if (netWorkState == -1) {
                        showToast(getString(R.string.net_un_connect));
                    }
                }
            } else {
                mPresenter.setItemSelectStatus(position, !backPlayData.isSelected());
                refreshItem(position);
            }
        }

        // Returning false leaves long presses unhandled.
        @Override
        public boolean onItemLongClick(View view, ViewHolder holder, int position) {
            return false;
        }

        @Override
        public void onViewClick(View view, int viewType) {

        }
    };

    /**
     * In both branches the spinner stops at once instead of waiting for the presenter;
     * refreshFile(false) skips the presenter's own progress bar because the swipe spinner was
     * already shown.
     */
    private OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            ListModel listModel = mLRecyclerViewAdapter.getListModel();
            if (listModel == ListModel.EDIT) {// 编辑状态时，不能刷新，否则会导致之前选择的不能展示
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
            } else {
                mPresenter.refreshFile(false);
                mSwipeRefreshLay.setRefreshing(false);
            }
        }
    };

    /**
     * Loads the next page only when scrolling comes to rest at the bottom and the list already has
     * at least one entry, so an empty list never triggers paging.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D("BackPlayFileListPresenter", "onScrollStateChanged >>> newState=" + newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    !ViewCompat.canScrollVertically(recyclerView, 1) && mPresenter != null && mPresenter.getDataList().size() > 0) {
                ListModel listModel = mLRecyclerViewAdapter.getListModel();
                // Paging is skipped in EDIT mode, like refresh, so the selection made there is
                // kept.
                if (listModel != ListModel.EDIT) {
                    mPresenter.loadMore();
                }
            }
        }
    };

    /**
     * Creates a new download dialog titled with the file name and asks the presenter to download
     * that position; Cancel dismisses it and stops that position's download.
     */
    public void startDownloadFile(final BackPlayData backPlayData, final int position) {
        mDownloadDialog = new Dialog(BackPlayFileListActivity.this);
        mDownloadDialog.setContentView(R.layout.item_file_down_load);
        TextView tv_file_name = mDownloadDialog.findViewById(R.id.tv_file_name);
        tv_file_name.setText(backPlayData.getFileName());
        ImageView iv_file_type_tag = mDownloadDialog.findViewById(R.id.iv_file_type_tag);
        // The check ignores case: IMG01.JPG becomes img01.jpg and gets the picture icon, while
        // clip.mp4 gets the video icon.
        iv_file_type_tag.setImageResource(backPlayData.getFileName().toLowerCase().endsWith("jpg") ? R.drawable.ic_picture : R.drawable.ic_video);
        mDownloadDialog.findViewById(R.id.btn_cancel_download).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownloadDialog.dismiss();
                mPresenter.stopDownload(position);
            }
        });

        ProgressBar pb_load_progress = mDownloadDialog.findViewById(R.id.pb_load_progress);
        Button btn_cancel_download = mDownloadDialog.findViewById(R.id.btn_cancel_download);
        // Not cancelable, so back and outside taps cannot close it; only the cancel button or
        // dismissDownloadDialog does.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        mPresenter.download(position);
    }
}
