package com.elrevex.gcs.anancustom.bean.orders;

import com.elrevex.gcs.anancustom.bean.needl.iPickerViewData;
import java.util.List;

/**
 * 期限选项 (assets dates.json): a unit and the numbers offered with it.
 */
public class DateBean implements iPickerViewData {

    private List<String> date;
    private String type;

    public List<String> getDate() {
        return date;
    }

    @Override
    public String getPickerViewText() {
        return type;
    }

    public String getType() {
        return type;
    }
}
