/*
 * Wraps a list of OrdersAllBean under the name body; the list is held by reference and is null
 * until setBody is called.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.util.List;

public class OrdersAllBeanList {

    /**
     * 故障维修的bean
     */
    List<OrdersAllBean> body;

    public List<OrdersAllBean> getBody() {
        return body;
    }

    public void setBody(List<OrdersAllBean> body) {
        this.body = body;
    }
}
