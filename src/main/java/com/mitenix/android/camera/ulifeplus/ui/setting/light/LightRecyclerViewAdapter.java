/*
 * Adapter for a row of weekday cells that takes each cell's state from a Boolean list. A true
 * entry paints the cell with the selected color and a false entry leaves it transparent. The label
 * at the same index comes from the locale's weekday names, and both colors and names are looked up
 * once in the constructor.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light;

import android.content.Context;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.adapter.common.CommonAdapter;
import com.mitenix.android.camera.ulifeplus.adapter.common.ViewHolder;
import com.mitenix.android.camera.ulifeplus.utils.Utils;

import java.util.List;
import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class LightRecyclerViewAdapter extends CommonAdapter<Boolean> {
    int colorSelected, colorUnSelected;
    boolean enable = true;
    private String[] textDatas;

    public LightRecyclerViewAdapter(Context context, int layoutId, List<Boolean> datas, Locale locale) {
        super(context, layoutId, datas);

        colorSelected = context.getResources().getColor(R.color.lightSettingSelectedColor);
        colorUnSelected = context.getResources().getColor(android.R.color.transparent);

        // Labels are read by position, so the Boolean list must not be longer than this array.
        textDatas = Utils.getWeeks(locale);
    }

    @Override
    protected void convert(ViewHolder holder, Boolean aBoolean, int position) {
        // A null entry in the list throws here on unboxing, before any view is touched.
        dbg.D("LightRecyclerViewAdapter", "convert >>> position=" + position
                + " >>> aBoolean=" + aBoolean.booleanValue());
        if (aBoolean) {
            holder.getConvertView().setBackgroundColor(colorSelected);
        } else {
            holder.getConvertView().setBackgroundColor(colorUnSelected);
        }
        // A position past the weekday array throws ArrayIndexOutOfBoundsException.
        holder.setText(R.id.tv_day, textDatas[position]);
    }

    public void setViewEnable(boolean enable) {
        this.enable = enable;
    }
}
