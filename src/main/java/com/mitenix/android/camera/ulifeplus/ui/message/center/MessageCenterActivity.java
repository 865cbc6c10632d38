/*
 * Shows the message list with swipe-to-delete rows and an edit mode for selecting several messages
 * and deleting them, while the presenter owns the data and the selection. setDataToView builds the
 * adapter, and the other refresh callbacks update it; each list callback is posted with
 * runOnUiThread, and the ones that may arrive before the adapter exists check it for null. Edit
 * mode is the adapter's checkbox state. The right text toggles it, while back, the settings entry
 * and hideCheckBox leave it.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.entity.MessageData;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.message.settingsnew.MessageSettingsNewActivityCM;
import com.mitenix.android.camera.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.obravia.platform.api.contact.PushType;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter>
        implements MessageCenterContract.View {

    private final String Tag = MessageCenterActivity.class.getSimpleName();

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @Nullable
    @BindView(R.id.btn_setting)
    RelativeLayout mBtnSetting;

    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;

    private CenterRecyclerViewAdapter mAdapter;


    /**
     * Launches the CM subclass rather than this class, passing the device id under
     * EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, MessageCenterActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_title);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.message_edit);
        // Starts the load whose result is shown through setDataToView.
        mPresenter.loadMessageList();
    }

    @Override
    public void setDataToView(final List<MessageData> messageDataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLongPressDragEnabled(false);// 长按拖拽，默认关闭。
                mRecyclerView.setLayoutManager(new LinearLayoutManager(MessageCenterActivity.this));
                mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
                mRecyclerView.setHasFixedSize(true);
                mAdapter = new CenterRecyclerViewAdapter(messageDataList);
                mAdapter.setOnItemClickListener(onItemClickListener);
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void refreshRecyclerView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyAllDataSetChanged();
                }
            }
        });
    }

    /**
     * Redraws everything and scrolls to the new item, then reports back to the presenter even when
     * the adapter is not yet set.
     */
    @Override
    public void addNewItemRefresh(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mRecyclerView != null) {
                    mAdapter.notifyAllDataSetChanged();
                    mRecyclerView.scrollToPosition(position);
                }
                if (mPresenter != null)
                    mPresenter.refreshCallback();
            }
        });
    }

    /**
     * Only signals a removal at this position; the item must already be gone from the adapter's
     * data.
     */
    @Override
    public void deleteItemRefresh(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyItemRemoved(position);
                }
            }
        });
    }

    /**
     * The payload is forwarded so the adapter can rebind part of the row instead of the whole
     * item.
     */
    @Override
    public void refreshItem(final int position, final Object payload) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position, payload);
                }
            }
        });
    }

    @Override
    public boolean hasCustomization() {
        return false;
    }

    @Override
    public void gotoCustomizationPage(PushMessage message) {

    }

    /**
     * Leaves edit mode: restores the Edit label, hides the select menu and marks all items
     * unselected through the presenter before the adapter hides its checkboxes.
     */
    @Override
    public void hideCheckBox() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRightText.setText(R.string.message_edit);
                mSelectMenu.setVisibility(View.GONE);
                mPresenter.setAllItemSelectStatus(false, false);
                mAdapter.hideCheckBox();
            }
        });
    }

    /**
     * Gives each row a single Delete item on the right; with height 0 and weight 1 in a vertical
     * menu it takes the row's full height, and its width comes from the w_100px dimension.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            rightMenu.setOrientation(SwipeMenu.VERTICAL);// 排列成一竖列显示。
            rightMenu.addMenuItem(new SwipeMenuItem(MessageCenterActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_100px))
                    .setHeight(0)
                    .setWeight(1));
        }
    };

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // In edit mode a tap toggles the row's selection; otherwise it opens the message's
            // detail page.
            if (mAdapter.isShowCheckBox()) {
                mPresenter.setItemSelectStatus(position);
            } else {
                mPresenter.startDetailPage(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {

        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first; position 0 is the only item swipeMenuCreator adds, the
            // delete button.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                mPresenter.deleteMessage(adapterPosition);
            }
        }
    };

    @OnClick({R.id.btn_selectAll, R.id.btn_delete
            , R.id.btn_setting, R.id.back_img, R.id.right_text
            , R.id.btn_history_msg, R.id.tv_history_msg
            , R.id.tv_settings_title
    })
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_selectAll:
                // Select all acts as a toggle: when every item is already selected, it deselects
                // them all.
                boolean isSelectedAllItem = mPresenter.isSelectedAllItem();
                mPresenter.setAllItemSelectStatus(!isSelectedAllItem, true);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_delete:
                // Stops any running scroll before the selected rows are removed.
                mRecyclerView.stopScroll();
                mPresenter.deleteSelectedMessage();
                break;
            case R.id.btn_setting:
            case R.id.tv_settings_title:
                // In edit mode the first tap only exits edit mode; settings open on the next tap.
                if (mAdapter != null && mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                    break;
                }
                // The push type picks the screen: MessageSettingsActivityCM for TUTK,
                // MessageSettingsNewActivityCM for MPS and GOOGLE, and nothing for any other type.
                if (PlatModule.pushType == PushType.TUTK) {
                    readyGo(MessageSettingsActivityCM.class);
                } else if (PlatModule.pushType == PushType.MPS || PlatModule.pushType == PushType.GOOGLE) {
                    readyGo(MessageSettingsNewActivityCM.class);
                }
                break;

            case R.id.right_text:
                // Edit mode cannot be entered until the list has loaded and the adapter exists.
                if (mAdapter == null) {
                    break;
                }
                if (mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                } else {
                    mRightText.setText(R.string.message_exit_edit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    mAdapter.showCheckBox();
                }
                break;
            case R.id.btn_history_msg:
            case R.id.tv_history_msg:
                readyGo(MPSHistoryMsgActivity.class);
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        if (mAdapter != null && mAdapter.isShowCheckBox()) {
            hideCheckBox();
        } else {
            super.onBackPressed();
        }
    }
}
