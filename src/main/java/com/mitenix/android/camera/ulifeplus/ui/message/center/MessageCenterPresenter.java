/*
 * Keeps the in-memory list of MessageData rows for the message center and mediates between the
 * view, a data module that stores push messages, and the notification manager. User actions such
 * as select, delete and open edit the list under its monitor and then ask the data module to
 * persist the change. Results come back through onDataEvent, which loads, updates or prepends
 * rows. List work runs on ThreadManager's single pool, and two workers hold that pool in wait() on
 * the list until refreshCallback or an error result calls notifyAll, so the next queued task
 * cannot touch the list before the view has caught up. Rows are filtered to mDeviceId when one is
 * set.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.db.entity.AddPushMsgResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.DataResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.mitenix.android.camera.ulifeplus.data.db.entity.UpdatePushMsgResult;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.MessageData;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.manager.ThreadManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.NotificationUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View>
        implements MessageCenterContract.Presenter {
    private final String Tag = "MessageCenterPresenter";
    /**
     * Shared by the UI thread and pool workers, and used as the lock and the wait/notify monitor
     * for every list access in this class.
     */
    private List<MessageData> mMessagesDataList = new ArrayList<>();
    /**
     * Renders tsDisplay as year-month-day and hours:minutes:seconds on a 24-hour clock.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 删除当前消息记录
     *
     * @param position
     */
    @Override
    public void deleteMessage(final int position) {
        // Position must be a valid index, because remove throws IndexOutOfBoundsException
        // otherwise, unlike the getMessageData path.
        synchronized (mMessagesDataList) {
            dbg.D(Tag, "deletePushMsg >>> position="
                    + position);
            MessageData messageData = mMessagesDataList.remove(position);
            PushMessage pushMessage = messageData.getPushMessage();
            // Cancels the system notification keyed by the device uid with id 0, before the
            // database delete and the view update.
            NotificationUtil.getUtil().cancel(pushMessage.uid, 0);
            mDataModule.deletePushMsg(pushMessage);
            mView.deleteItemRefresh(position);
        }
    }

    /**
     * 删除所选消息记录
     */
    @Override
    public void deleteSelectedMessage() {
        // Loading stays shown until the deletePushMsgList result or an error result dismisses it.
        showLoaing();
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mMessagesDataList) {
                    List<PushMessage> cacheList = new ArrayList<>();
                    dbg.D(Tag, "deleteSelectedPushMsg >>> mMessagesDataList.size()="
                            + mMessagesDataList.size());
                    MessageData item = null;
                    PushMessage message = null;
                    // Walks backwards so that removing index i never shifts rows not yet visited;
                    // with rows 1 and 2 selected in a list of 4, removing 2 first leaves index 1
                    // on the same row.
                    for (int i = mMessagesDataList.size() - 1; i >= 0; i--) {
                        if (mMessagesDataList.get(i).isSelected()) {
                            item = mMessagesDataList.remove(i);
                            message = item.getPushMessage();
                            NotificationUtil.getUtil().cancel(message.uid, 0);
                            cacheList.add(message);
                        }
                    }
                    dbg.D(Tag, "deleteSelectedPushMsg >>> "
                            + "list.size()=" + cacheList.size());
                    // Sends one batched delete for all selected rows; an empty cacheList is still
                    // passed.
                    mDataModule.deletePushMsgList(cacheList);
                    try {
                        // Parks the worker here with the monitor released until refreshCallback
                        // notifies, which onDataEvent does on the deletePushMsgList result or any
                        // non-zero code; only then can the single pool run its next task.
                        mMessagesDataList.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 加载消息数据
     */
    @Override
    public void loadMessageList() {
        // Results arrive as queryForAllPushMsg in onDataEvent, which hands them to addList, where
        // loading is dismissed.
        showLoaing();
        mDataModule.queryForAllPushMsg();
    }

    /**
     * 开始跳转到详情页
     *
     * @param position 位置
     */
    @Override
    public void startDetailPage(int position) {
        synchronized (mMessagesDataList) {
            dbg.D(Tag, "updatePushMsgReadStatus >>> position="
                    + position);
            // Marks the row read in memory and in the view, and returns null only when position is
            // out of range, so an already-read message is still written and opened.
            PushMessage mPushMessage = setItemReadStatus(position);//更新UI
            if (mPushMessage != null) { //更新数据库
                mDataModule.updatePushMsg(mPushMessage, true);//更新数据库：

                // Fetches the device list before the lookup; its return value is not used here.
                DeviceManager.getInstance().getDeviceList();
                Device device = DeviceManager.getInstance().findDeviceById(mPushMessage.uid);
                // An unknown uid stops after the toast, but the read flag and the database update
                // above have already happened.
                if (device == null) {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                    return;
                }
                // Types 1000 and 1001 open the package purchase page for mDeviceId instead of a
                // detail page.
                if (mPushMessage.alarmType == 1000 || mPushMessage.alarmType == 1001) {//跳转到套餐购买界面
                    PackageOrderActivityCM.startActivity(mActivity, mDeviceId);
                } else {
                    /**支持客制化跳转*/
                    boolean hasCustomizationPage = mView.hasCustomization();
                    if (hasCustomizationPage) {
                        mView.gotoCustomizationPage(mPushMessage);
                    } else {
                        NotificationDetailActivityCM.startActivity(mActivity, mPushMessage);
                    }
                }
            }
        }
    }

    /**
     * 获取item对应的数据类
     *
     * @param index
     * @return
     */
    private MessageData getMessageData(int index) {
        // The bounds check makes negative values, such as a failed binarySearch result, return
        // null instead of throwing.
        if (index >= 0 && index < mMessagesDataList.size()) {
            return mMessagesDataList.get(index);
        }
        return null;
    }

    /**
     * 设置消息的已读状态
     *
     * @param position 位置
     */
    private PushMessage setItemReadStatus(int position) {
        MessageData messageData;
        PushMessage pushMessage = null;
        if ((messageData = getMessageData(position)) != null) {
            pushMessage = messageData.getPushMessage();
            dbg.D(Tag, "setItemReadStatus >>> pushMessage="
                    + pushMessage);
            // Only an unread message changes: the row's unread marker is hidden and just that item
            // is refreshed, with the new visibility as payload.
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                //这里设置true需要更新指定条目
                messageData.setMessageIsReadImageVisible(View.INVISIBLE);
                if (mView != null) {
                    mView.refreshItem(position, messageData.getMessageIsReadImageVisible());
                }
            }
        }
        // Null only when the index is out of range.
        return pushMessage;
    }

    /**
     * 设置条目选中状态
     *
     * @param position 位置
     */
    @Override
    public void setItemSelectStatus(int position) {
        synchronized (mMessagesDataList) {
            dbg.D(Tag, "setItemSelectStatus >>> position="
                    + position);
            // Toggles rather than sets, so two taps on the same row return it to its first state.
            MessageData messageData = getMessageData(position);
            if (messageData != null) {
                messageData.setSelected(!messageData.isSelected());
                if (mView != null) {
                    // Passes the new boolean as the partial-refresh payload.
                    mView.refreshItem(position, messageData.isSelected());
                }
            }
        }
    }

    /**
     * 设置所有条目的选中状态
     *
     * @param choiceItem      true为选中所有记录，false为取消所选所有记录
     * @param needRefreshView 是否刷新列表
     */
    @Override
    public void setAllItemSelectStatus(boolean choiceItem, boolean needRefreshView) {
        dbg.D(Tag, "setAllItemSelectStatus >>> mMessagesDataList.size()="
                + mMessagesDataList.size());
        synchronized (mMessagesDataList) {
            // The size is read once, which holds because the list stays locked for the whole loop.
            final int max = mMessagesDataList.size();
            for (int i = 0; i < max; i++) {
                mMessagesDataList.get(i).setSelected(choiceItem);
            }
            if (needRefreshView) {
                // With needRefreshView false, the flags change and the view keeps showing the old
                // check state until it next redraws.
                mView.refreshRecyclerView();
            }
        }
    }

    /**
     * 是否所有消息选中状态
     */
    @Override
    public boolean isSelectedAllItem() {
        synchronized (mMessagesDataList) {
            // An empty list counts as not all selected.
            if (mMessagesDataList.size() == 0)
                return false;
            final int max = mMessagesDataList.size();
            for (int i = 0; i < max; i++) {
                if (!mMessagesDataList.get(i).isSelected()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 唤醒等待列表刷新完成的线程
     */
    @Override
    public void refreshCallback() {
        synchronized (mMessagesDataList) {
            // Wakes every worker parked in wait() on this list; with none waiting it has no
            // effect.
            mMessagesDataList.notifyAll();
        }
    }

    /**
     * Reached for each data module result, after the base class handling.
     */
    @Override
    public void onDataEvent(DataResult dataResult) {
        super.onDataEvent(dataResult);
        dbg.D(Tag, "onDataEvent >>> dataResult.getCmd()="
                + dataResult.getCmd());
        int resultCode = dataResult.getCode();
        // Only code 0 is dispatched by command. Any other code shows a toast, dismisses
        // loading and wakes any waiting worker.
        if (resultCode == 0) {
            switch (dataResult.getCmd()) {
                case queryForAllPushMsg:
                    // The cast relies on each command arriving with its matching result subclass.
                    QueryForAllPushMsgResult allPushMsgResult = (QueryForAllPushMsgResult) dataResult;
                    List<PushMessage> pushMessageList = allPushMsgResult.getPushMessageList();
                    addList(pushMessageList);
                    break;
                case deletePushMsgList:
                    // Last step of deleteSelectedMessage: hides the selection bar, dismisses
                    // loading and releases the worker waiting on the list.
                    mView.hideCheckBox();
                    dismissLoading();
                    refreshCallback();
                    break;
                case updatePushMsg:
                    final UpdatePushMsgResult updatePushMsgResult = (UpdatePushMsgResult) dataResult;
                    // Updates made by this page were already applied in startDetailPage, so only
                    // updates from elsewhere are mirrored here.
                    if (!updatePushMsgResult.isFromMessageCenterPage()) {
                        ThreadManager.getSinglePool().execute(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mMessagesDataList) {
                                    PushMessage updatePushMsg = updatePushMsgResult.getUpdatePushMsg();
                                    // Uses the same device filter as addList: it passes when
                                    // either id is empty or the two match.
                                    if (TextUtils.isEmpty(mDeviceId)
                                            || TextUtils.isEmpty(updatePushMsg.uid)
                                            || mDeviceId.equals(updatePushMsg.uid)) {
                                        // Finds the row by id with a comparator that orders larger
                                        // ids first, for example id 9 before id 4; binarySearch
                                        // needs the list in that order, and a miss gives a
                                        // negative index that setItemReadStatus ignores through
                                        // getMessageData.
                                        int position = Collections.binarySearch(mMessagesDataList,
                                                createMessageData(updatePushMsg), new Comparator<MessageData>() {
                                                    @Override
                                                    public int compare(MessageData o1, MessageData o2) {
                                                        // Returns 1 when o1's id is smaller, -1 when it is
                                                        // larger and 0 when they are equal.
                                                        return o1.getPushMessage().id
                                                                < o2.getPushMessage().id ? 1
                                                                : o1.getPushMessage().id > o2.getPushMessage().id ? -1 : 0;
                                                    }
                                                });
                                        dbg.D(Tag, "onDataEvent >>> updatePushMsg >>> position=" + position);
                                        setItemReadStatus(position);
                                    }
                                }

                            }
                        });
                    }
                    break;
                case addPushMsg:
                    ThreadManager.getSinglePool().execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mMessagesDataList) {
                                PushMessage addPushMsg = ((AddPushMsgResult) dataResult).getAddPushMsg();
                                if (TextUtils.isEmpty(mDeviceId)
                                        || TextUtils.isEmpty(addPushMsg.uid)
                                        || mDeviceId.equals(addPushMsg.uid)) {
                                    dbg.D(Tag, "onDataEvent >>> addPushMsg 111  >>> mMessagesDataList.size()="
                                            + mMessagesDataList.size());
                                    // New messages go to index 0, and the view is told to insert
                                    // there.
                                    mMessagesDataList.add(0, createMessageData(addPushMsg));
                                    dbg.D(Tag, "onDataEvent >>> addPushMsg 222 >>> mMessagesDataList.size()="
                                            + mMessagesDataList.size());
                                    if (mView != null) {
                                        mView.addNewItemRefresh(0);
                                    }
                                    dbg.D(Tag, "onDataEvent >>> addPushMsg 333 >>> mMessagesDataList.size()="
                                            + mMessagesDataList.size());
                                    try {
                                        // Parks this worker with the monitor released until
                                        // refreshCallback or an error result notifies, so later
                                        // pool tasks wait for the view to finish inserting.
                                        mMessagesDataList.wait();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            String msg = ErrorCodeUtil.handlePlatResultCode(resultCode);
            showToast(msg);
            dismissLoading();
            refreshCallback();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    /**
     * The synchronized modifier only guards queuing the task; list access happens inside the
     * worker under the list lock.
     */
    protected synchronized void addList(final List<PushMessage> list) {
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mMessagesDataList) {
                    if (list != null && list.size() > 0) {
                        for (PushMessage msg : list) {
                            if (TextUtils.isEmpty(mDeviceId)
                                    || TextUtils.isEmpty(msg.uid)
                                    || mDeviceId.equals(msg.uid)) {
                                // Appends to whatever rows are already held; the list is not
                                // cleared here.
                                mMessagesDataList.add(createMessageData(msg));
                            }
                        }
                        // Sorts by MessageData's own ordering, and only when messages arrived.
                        Collections.sort(mMessagesDataList);
                    }
                    dbg.D(Tag, "deletePushMsg >>> mMessagesDataList.size()="
                            + mMessagesDataList.size());
                    if (mView != null) {
                        // Runs even for null or empty input, handing the view the list as it
                        // stands; loading is dismissed in both cases.
                        mView.setDataToView(mMessagesDataList);
                    }
                    dismissLoading();
                }
            }
        });
    }

    private MessageData createMessageData(PushMessage msg) {
        int resId;
        int alarmDrawableResourceId;
        // Maps alarmType to the row icon; resId and alarmDrawableResourceId always hold the same
        // value.
        switch (msg.alarmType) {
            case 0:
                // Type 0 is rewritten to 1 on the message itself and falls through to share type
                // 1's icon.
                msg.alarmType = 1;
            case 1:
                resId = R.drawable.message_type1_image;
                alarmDrawableResourceId = resId;
                break;
            case 2:
            case 3:
                resId = R.drawable.message_type2_image;
                alarmDrawableResourceId = resId;
                break;
            case 4:
                resId = R.drawable.message_type3_image;
                alarmDrawableResourceId = resId;
                break;
            case 6:
            case 7:
                resId = R.drawable.ic_setting_temperature;
                alarmDrawableResourceId = resId;
                break;
            case 8:
            case 9:
                resId = R.drawable.ic_setting_humidity;
                alarmDrawableResourceId = resId;
                break;
            case 10:
            case 11:
                resId = R.drawable.ic_setting_wbgt;
                alarmDrawableResourceId = resId;
                break;
            case 20:
                resId = R.drawable.ic_alerm_battery_power_low;
                alarmDrawableResourceId = resId;
                break;
            case 22:
                resId = R.drawable.ic_alerm_doobell_calling;
                alarmDrawableResourceId = resId;
                break;
            case 1000:
            case 1001:
                resId = R.drawable.ic_setting_cloud;
                alarmDrawableResourceId = resId;
                break;
            // Unlisted types, such as 5 or 21, use the type 1 icon.
            default:
                resId = R.drawable.message_type1_image;
                alarmDrawableResourceId = resId;
                break;
        }

        MessageData messageData = new MessageData();
        messageData.setPushMessage(msg);
        messageData.setMessageTypeDrawableId(alarmDrawableResourceId);
        // tsDisplay is taken as milliseconds since the epoch, as Date requires.
        messageData.setTimestamp(mSimpleDateFormat.format(new Date(msg.tsDisplay)));
        messageData.setSelected(false);
        // Unread messages show the marker as VISIBLE, and read ones hide it.
        messageData.setMessageIsReadImageVisible(msg.isRead ? View.INVISIBLE : View.VISIBLE);
        return messageData;
    }
}
