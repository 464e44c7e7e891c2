/*
 * Describes one step in an invoice process: node type, operation time, sequence value, text,
 * layout value, reason and a reason-button value. Only isVerticalLine and isItemVisible have
 * setters, so only these two can be changed after the bean is filled.
 */
package com.elrevex.gcs.anancustom.bean.fp;

import java.io.Serializable;

public class InvoiceStatus implements Serializable {
    // 节点类型 0:发票 1：服务商 2：平台服务 3：商家 4：快递 5：售后
    private String nodeType;
    // 操作时间
    private String operationDate;
    // 发票流程序列号
    private String status;
    // 流程对应的描述
    private String statusDesc;
    // 发票重开状态布局 0:垂直线 1:点
    private String startStopType;
    // 是否显示原因按钮
    private String isItemVisible;
    // cancelReason -- 作废或重开原因， 如果存在原因，则显示原因按钮，点击后浮出提示框
    private String cancelReason;

    /**
     * Nothing in this class derives it from startStopType; it stays false until setVerticalLine is
     * called.
     */
    private boolean isVerticalLine;

    public String getNodeType() {
        return nodeType;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStartStopType() {
        return startStopType;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public boolean isVerticalLine() {
        return isVerticalLine;
    }

    public void setVerticalLine(boolean verticalLine) {
        isVerticalLine = verticalLine;
    }

    public String getIsItemVisible() {
        return isItemVisible;
    }

    public void setIsItemVisible(String isItemVisible) {
        this.isItemVisible = isItemVisible;
    }

    public String getCancelReason() {
        return cancelReason;
    }
}
