/*
 * Pairs the presenter and view interfaces for the playback file list: the activity implements View
 * and drives a Presenter, and the presenter answers through View to redraw rows, switch edit mode
 * and update the download dialog.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.file;

import android.support.annotation.DrawableRes;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class BackPlayFileListContract {

    interface Presenter extends IPresenter<View> {
        void setDateTime(String time);

        void setFileType(int fileType);

        void deleteSelectedFile();

        void setAllItemSelectStatus(boolean status, boolean needRefresh);

        void setItemSelectStatus(int position, boolean isSelected);

        boolean isSelectedAllItem();

        /**
         * Describes a paged fetch of fileCount entries of the given type for a device, starting
         * from startNum.
         */
        void getFileList(int fileType, String devId, int startNum, int fileCount);

        void refreshFile(boolean showProgressBar);

        void loadMore();

        /**
         * Returns a drawable resource id, which the activity passes to the list adapter.
         */
        @DrawableRes
        int getImageId();

        int getFileType();

        void download(final int position);

        void stopDownload(final int position);

        void openFile(int position);
    }

    interface View {
        void updateProgress(int progress);
        void dismissDownloadDialog();
        void enterEditModel(boolean needRefresh);
        void enterUnableEditModel(boolean needRefresh);
        void refreshItem(int position);
        void removeItemView(int position);
        void refreshRecyclerView(boolean showNoFileTip);
    }
}
