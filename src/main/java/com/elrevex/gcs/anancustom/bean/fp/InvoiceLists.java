/*
 * Wraps a list of InvoiceBean entries, returned unchanged by getBody.
 */
package com.elrevex.gcs.anancustom.bean.fp;

import java.util.List;

public class InvoiceLists {
    private List<InvoiceBean> body;

    public List<InvoiceBean> getBody() {
        return body;
    }
}
