/*
 * Draws each track row as its name with a checked or unchecked box at the right, read from the
 * presenter's track maps.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.music;

import android.content.Context;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;

import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class SoothingMusicRecyclerViewAdapter extends CommonAdapter<Map<SoothingMusicPresenter.MapKey, Object>> {

    public SoothingMusicRecyclerViewAdapter(Context context, int layoutId, List<Map<SoothingMusicPresenter.MapKey, Object>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Map<SoothingMusicPresenter.MapKey, Object> map, int position) {

        String musicName = (String) map.get(SoothingMusicPresenter.MapKey.MusicName);
        // Unboxing needs every map to carry a Selected value; loadDataList sets false for each,
        // and onDevEvent and updateSelectedItem switch it.
        boolean isSelected = (boolean) map.get(SoothingMusicPresenter.MapKey.Selected);
        dbg.D("SoothingMusicRecyclerViewAdapter", "convert >>> position=" + position + " >>> musicName=" + musicName + " >>> isSelected=" + isSelected);

        TextView tv = holder.getView(R.id.textView);
        tv.setText(musicName);

        // Only the right drawable is set, so the left, top and bottom slots are cleared on every
        // bind of a recycled row.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(isSelected ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal), null);

    }
}
