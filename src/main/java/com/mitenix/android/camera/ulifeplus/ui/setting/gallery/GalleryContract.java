/*
 * Defines the gallery screen's view and presenter pair, and the display styles that decide whether
 * the video/picture filter bar can appear. The presenter side loads, filters, selects, opens and
 * deletes files by position. The view side only renders the list, shows or hides menus and leaves
 * edit mode.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.gallery;

import com.mitenix.android.camera.ulifeplus.entity.FileData;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class GalleryContract {
    /**
     * ShowAll is the only style in which the activity's hideCheckBox shows the filter bar again.
     */
    public enum ShowStyle {
        OnlyShowVideo,
        OnlyShowPicture,
        ShowAll

    }

    interface View {
        void initView(List<FileData> fileList);

        void refreshRecyclerView();

        void showOrHideGallerySelectMenu(int visibility);

        void hideCheckBox();
    }

    interface Presenter extends IPresenter<View> {
        /**
         * isEnterpage marks the first load (true) apart from filter switches (false); fileType is
         * an extension such as ".mp4" or ".jpg".
         */
        void loadFileList(boolean isEnterpage, String fileType);

        /**
         * needRefreshUI false lets a caller skip the redraw when it updates the list itself right
         * after.
         */
        void setAllItemSelectStatus(boolean isSelected, boolean needRefreshUI);

        boolean isSelectedAllItem();

        void setItemSelectStatus(int position, boolean isSelected);

        ShowStyle getShowStyle();

        void selectShowStyle(ShowStyle showStyle);

        void openFile(int position);

        void deleteFile(int position);

        void deleteSelectedFile();

        String getCurrentSelectedFilter();
    }
}
