/*
 * Lets an item supply the text a PickerView displays for it.
 */
package com.elrevex.gcs.anancustom.bean.needl;

public interface iPickerViewData {
    /**
     * PickerView 的显示内容
     */
    String getPickerViewText();
}
