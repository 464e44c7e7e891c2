/*
 * Holds one status entry as three String fields with plain getters and setters; it shares its
 * field names with Test.QoOrderSchProcessListBean but is a separate type, so one cannot be used in
 * place of the other.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;

/**
 * 状态记录
 */
public class StatusRecord implements Serializable {

    private String createTime;
    private String optMemo;
    private String signAddress;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOptMemo() {
        return optMemo;
    }

    public void setOptMemo(String optMemo) {
        this.optMemo = optMemo;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }
}
