/*
 * Pairs the two sides of the lullaby screen: View holds the redraw callbacks the presenter calls,
 * and Presenter holds the actions the activity calls, from loading the track list through preview,
 * change check and save.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.music;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;
import java.util.Map;

public interface SoothingMusicContract {
    interface View {
        void refreshRecyclerView(List<Map<SoothingMusicPresenter.MapKey, Object>> dataList);

        void refreshItemView(int position);
    }

    interface Presenter extends IPresenter<View> {

        void loadDataList();

        void updateSelectedItem(int position);

        void playMusic(int position);

        void releasePlayer();

        List<Map<SoothingMusicPresenter.MapKey, Object>> getDataList();

        boolean hasChanged();

        void saveData();

    }
}
