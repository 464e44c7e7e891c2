/*
 * Wraps one list of NormalOrderNumBean. getData never returns null, but the empty ArrayList it
 * creates when the field is unset is not stored, so items added to that list are lost.
 */
package com.eldabex.beans;

import java.util.ArrayList;
import java.util.List;

public class NotStandardAddOrderBean {
    private List<NormalOrderNumBean> Data;

    public List<NormalOrderNumBean> getData() {
        if (Data == null) {
            return new ArrayList<>();
        }
        return Data;
    }

    public void setData(List<NormalOrderNumBean> data) {
        Data = data;
    }
}
