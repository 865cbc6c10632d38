/*
 * Supplies the text that a picker shows for each data item.
 */
package com.mitenix.android.camera.ulifeplus.listener;

public interface IPickerViewData
{
    /**
     * @return 在选择器中显示的文本
     */
    String getPickerViewText();
}
