/*
 * Pairs a list of InvoiceBean entries with a list of Engineer entries; both have getters only and
 * stay null unless assigned from outside.
 */
package com.elrevex.gcs.anancustom.bean.fp;

import com.elrevex.gcs.anancustom.bean.orders.Engineer;

import java.util.List;

public class ChooseOrderCorpEntry {
    // 发票信息
    private List<InvoiceBean> ticketOrderList;
    // 企业信息
    private List<Engineer> enterpriseInfoList;

    public List<InvoiceBean> getTicketOrderList() {
        return ticketOrderList;
    }

    public List<Engineer> getEnterpriseInfoList() {
        return enterpriseInfoList;
    }
}
