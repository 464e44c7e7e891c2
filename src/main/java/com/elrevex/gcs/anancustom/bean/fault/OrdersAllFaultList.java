/*
 * Wraps a list of fault orders under body; the list is returned and replaced by reference, with no
 * copy.
 */
package com.elrevex.gcs.anancustom.bean.fault;

import java.util.List;

public class OrdersAllFaultList {
    List<OrderFaultBean> body;

    public List<OrderFaultBean> getBody() {
        return body;
    }

    public void setBody(List<OrderFaultBean> body) {
        this.body = body;
    }
}
