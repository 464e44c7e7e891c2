/*
 * Carries one saved record that pairs a title and tax number entry with a remembered recipient,
 * mailing address and bank details, all as text plus one boolean flag. Every field except
 * contactPhone and the delete flag has only a getter, so code in this class never assigns them and
 * they stay null until the fields are filled from outside the accessors.
 */
package com.elrevex.gcs.anancustom.bean.fp;

import java.io.Serializable;

public class CardHistory implements Serializable {
    // 查询历史
    // 用户ID
    private String userId;
    // 创建时间
    private String createDate;
    // 历史ID
    private String invoiceInfoId;
    // 公司抬头
    private String invoiceTitle;
    // 公司税号
    private String taxNo;
    // 是否有删除按钮
    private boolean isDeleteVisible;

    // 记忆
    // 记忆ID
    private String invoiceConsigneeId;
    // 收件人
    private String consignee;
    // 收件人电话
    private String consigneeNumber;
    // 邮寄地址
    private String destinationAddress;
    // 开户行
    private String bankAccountName;
    // 银行账号
    private String bankAccountNumber;
    // 注册电话
    private String contactPhone;
    // 注册地址
    private String contactInformation;

    public String getCreateDate() {
        return createDate;
    }

    public String getInvoiceInfoId() {
        return invoiceInfoId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The field is named isDeleteVisible, but the accessor pair isDeleteVisible/setDeleteVisible
     * follows the JavaBeans boolean pattern for a property called deleteVisible, so mapping by
     * field and mapping by accessor see different names.
     */
    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeNumber() {
        return consigneeNumber;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getInvoiceConsigneeId() {
        return invoiceConsigneeId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * contactPhone is the only String field with a setter, so it is the one text value that can be
     * overwritten after the record is filled.
     */
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
