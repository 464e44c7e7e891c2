/*
 * Holds AddressBean entries in a body list that has a getter only.
 */
package com.elrevex.gcs.anancustom.bean.needl;

import java.util.List;

/**
 *用于PickerView已经添加了地址的项实体类
 */
public class AddressBeanLists {

    List<AddressBean> body;
    public List<AddressBean> getBody() {
        return body;
    }

}
