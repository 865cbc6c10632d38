/*
 * Declares the view and presenter pair for the message center. The presenter owns the MessageData
 * list and calls View methods to redraw the whole list or single rows, while the view forwards
 * taps and reports refresh completion through refreshCallback.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import com.mitenix.android.camera.ulifeplus.entity.MessageData;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class MessageCenterContract {
    /**
     * Implemented by the screen; in refreshItem the object argument is a payload for a partial
     * update of one row.
     */
    interface View{
        /**
         * 将内容设置到界面上
         * @param data
         */
        void setDataToView(List<MessageData> data);

        /**
         * 跟新adpter时调用此方法
         */
        void refreshRecyclerView();

        /**
         * 更新指定位置的条目
         * @param position
         */
        void refreshItem(int position, Object object);

        /**
         * 删除item后调用此方法刷新
         * @param position
         */
        void deleteItemRefresh(int position);

        /**
         * 新加入的数据显示到界面上
         * @param position
         */
        void addNewItemRefresh(int position);

        /**
         * 隐藏顶部的全选和返回按钮框
         */
        void hideCheckBox();

        /**
         * 是否有客制化界面
         */
        boolean hasCustomization();

        /**
         * 跳转到客制化界面
         */
        void gotoCustomizationPage(PushMessage msg);
    }

    /**
     * Bound to a View through IPresenter.
     */
    interface Presenter extends IPresenter<View> {

        /**
         * Returns whether every message is selected, and false when there are none.
         */
        boolean isSelectedAllItem();

        /**
         * 设置所有条目的选中状态
         *
         * @param choiceItem true为选中所有记录，false为取消所选所有记录
         * @param needUpdate 是否要刷新
         */
        void setAllItemSelectStatus(boolean choiceItem, boolean needUpdate);

        /**
         * 设置条目选中状态
         *
         * @param position
         */
        void setItemSelectStatus(int position);

        /**
         * 删除所选消息记录
         */
        void deleteSelectedMessage();

        /**
         * 开始跳转到详情页
         *
         * @param index 位置
         */
        void startDetailPage(int index);

        /**
         * 删除当前消息记录
         *
         * @param position
         */
        void deleteMessage(int position);

        /**
         * 加载消息数据
         */
        void loadMessageList();

        /**
         * The view must call this once a refresh finishes, or presenter workers waiting on the
         * message list stay blocked.
         */
        void refreshCallback();
    }
}
