/*
 * Carries one invoice record with its ticket, service, amount, title, mailing, bank and re-issue
 * values, plus a list of InvoiceStatus steps. Most values are text; three are Integer and may be
 * null, and two booleans hold selection and send type. equals and hashCode both key on ticketId.
 * Many fields, such as id, invoiceNo and invoiceType, have getters only, so this class never
 * assigns them.
 */
package com.elrevex.gcs.anancustom.bean.fp;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID the JVM derives one from the class members, so adding or
 * removing a field changes it and beans serialized before the change no longer load.
 */
public class InvoiceBean implements Serializable {
    // 抬头类型 0：个人， 1：公司
    private String appellation;
    // 创建时间
    private String createDate;
    // 部门id
    private String departmentId;
    // 发票id
    private String id;
    // 发票金额
    private String invoiceAmount;
    // 发票编号
    private String invoiceNo;
    // 发票状态，如果ticketId非空，则该状态为工单的发票状态，否则为申请状态（当前可能存在多条申请或重开记录）
    private String invoiceStatus;
    // 发票状态描述
    private String invoiceStatusText;
    // 是否选中
    private boolean isChecked;
    // 服务状态 0 待服务 1 确认启动 2 平台退单 3 改约 4 等待工程师打样 5完工回访 6 客户拒绝回访 7 客户已回访 8 完结 9 财务审核
    // 10 工程师结算 11 售后待回访 12 售后已回访 13 电话已派 14.座机未接 15 上级分销商撤单
    // 16 重新打开 93 维权归档
    private String paymentState;
    // 服务商等级
    private String serviceCategory;
    // 服务日期
    private String serviceDate;
    // 服务分类名称
    private String serviceName;
    /**
     * Kept apart from serviceType; nothing in the class links the two, so setting one leaves the
     * other unchanged.
     */
    private String serviceTypeCode;
    // 服务类型
    private String serviceType;
    // 工单编号
    private String ticketId;
    // 师傅名字
    private String workers;
    // 用户id
    private String userId;
    // 邮寄地址
    private String destinationAddress;
    // 银行账户名
    private String bankAccountName;
    // 账户
    private String bankAccountNumber;
    // 抬头信息
    private String invoiceTitle;
    // 税号
    private String taxNo;
    // 企业抬头
    private String enterpriseName;
    // 记忆
    // 收件人
    private String consignee;
    // 收件人电话
    private String consigneeNumber;
    // 联系电话
    private String contactInformation;
    // 发票id
    private String invoiceId;

    // 发票重开状态 0初始状态（申请开据发票） 1申请重开发票 2商家商议重开发票 3商议结束
    private String reInvoiceStatus;
    // invoiceStatusList -- 发票状态列表 同上
    private List<InvoiceStatus> invoiceStatusList;
    // reInvFlag -- 是否重新开据发票 0表示否 1表示是
    private String reInvFlag;
    // reOhterSideStatus -- 对方商家重开状态 0表示无意向 1表示有意向
    private String reOhterSideStatus;
    // employeeId -- 服务商员工id
    private String employeeId;
    // waitingTime -- 等待时长，格式"H时"
    private String waitingTime;
    // requirement -- 服务要求
    private String requirement;
    // remind -- 提醒
    private String remind;
    // signTime -- 签到时间
    private String signTime;
    // serviceTime -- 服务时间
    private String serviceTime;
    // remarks -- 备注
    private String remarks;
    // billPerson -- 开票人
    private String billPerson;
    // serviceLocation-- 服务位置
    private String serviceLocation;
    // 消费类型 1表示支付宝 2微信支付 3银联 4B2B抬头企业支付
    private Integer enterpriseFlag;
    /**
     * Starts true; no method here assigns it, so isSendType returns true unless the field is
     * written directly, such as when Java deserialization restores a stored value.
     */
    private boolean sendType = true;
    // 申请报销状态
    private Integer applyExpenseType;
    // canReBill -- 发票是否可以单独重开 0不可以 1可以
    private String canReBill;
    // 优惠码成功消费的订单数量,被邀请人必返
    private Integer preferenceOrderCount;
    // 服务内容
    private String serviceContent;
    // 用户手机
    private String memberId;
    // 总价
    private String totalRevenue;
    // 是否存在会员服务费用
    private String isMemberCode;
    // 订单id
    private String orderId;
    // 申请类型
    private String applyType;
    // 集合ticketId的数组
    private String ticketIds;
    // 委托书id
    private String virtualTicketId;
    // 委托书需要
    private String managementFee;

    // 邮寄方式  1常规快递
    private String expressStatus;

    /**
     * The Integer is null until set; unboxing it into an int, or comparing it with == to an int
     * literal, throws NullPointerException in that case.
     */
    public Integer getEnterpriseFlag() {
        return enterpriseFlag;
    }

    public void setEnterpriseFlag(Integer enterpriseFlag) {
        this.enterpriseFlag = enterpriseFlag;
    }

    public Integer getApplyExpenseType() {
        return applyExpenseType;
    }

    public void setApplyExpenseType(Integer applyExpenseType) {
        this.applyExpenseType = applyExpenseType;
    }

    /**
     * preferenceOrderCount is an Integer as well, so null (never set) stays distinct from a count
     * of zero.
     */
    public Integer getPreferenceOrderCount() {
        return preferenceOrderCount;
    }

    public void setPreferenceOrderCount(Integer preferenceOrderCount) {
        this.preferenceOrderCount = preferenceOrderCount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    /**
     * revenue is declared further down among the methods; member order does not matter in Java, so
     * this getter and setRevenue use that field.
     */
    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * Changing ticketId changes equals and hashCode, so a bean held in a HashSet or used as a
     * HashMap key must be removed before this call and added back after, or lookups miss it.
     */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Amount kept as text like invoiceAmount and totalRevenue; no method keeps these values
     * consistent with each other.
     */
    private String revenue;//服务费用

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * The selection flag plays no part in equals or hashCode, so toggling it does not affect
     * finding the bean in a list or set.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The amount is text, so any sum must parse it first: "12.50" and "7.50" give 20.00 only after
     * conversion, for example with BigDecimal, and null or blank text makes parsing throw.
     */
    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceStatusText() {
        return invoiceStatusText;
    }

    public void setInvoiceStatusText(String invoiceStatusText) {
        this.invoiceStatusText = invoiceStatusText;
    }

    public String getWorkers() {
        return workers;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Equality rests on ticketId alone, so List.contains, indexOf and remove match beans by ticket
     * and ignore every other field. A bean without a ticketId equals only itself, and null or other
     * types are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Checked first so a bean with a null ticketId still equals itself; the null test below
        // would otherwise return false and List.remove(bean) could not find that bean.
        if (this == obj) {
            return true;
        }
        // instanceof is false for a null argument, and the ticketId test keeps the next line from
        // calling equals on null. Subclasses also pass instanceof.
        if (!(obj instanceof InvoiceBean) || this.ticketId == null) {
            return false;
        }
        // The other bean's ticketId may be null; String.equals then returns false, so when only
        // one side has a ticket, a.equals(b) and b.equals(a) are both false.
        return this.ticketId.equals(((InvoiceBean) obj).ticketId);
    }

    @Override
    public int hashCode() {
        // Matches equals: two beans with ticketId "T1" both hash to "T1".hashCode(), so a HashSet
        // keeps the first and rejects the second. Without a ticket the identity hash separates the
        // bean from others.
        return ticketId != null ? ticketId.hashCode() : System.identityHashCode(this);
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBillPerson() {
        return billPerson;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * invoiceType is declared below isSendType and has no setter, so this class never assigns it.
     */
    public String getInvoiceType() {
        return invoiceType;
    }

    public String getTicketIds() {
        return ticketIds;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself, so a caller's changes, such as setVerticalLine on an
     * element, show through this bean; null when never assigned.
     */
    public List<InvoiceStatus> getInvoiceStatusList() {
        return invoiceStatusList;
    }

    public String getReInvFlag() {
        return reInvFlag;
    }

    public String getReInvoiceStatus() {
        return reInvoiceStatus;
    }

    public String getReOhterSideStatus() {
        return reOhterSideStatus;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getConsigneeNumber() {
        return consigneeNumber;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public boolean isSendType() {
        return sendType;
    }
    // invoiceType -- 发票类型 0:增值税专用发票 1:普通发票
    private String invoiceType;


    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getRemind() {
        return remind;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getCanReBill() {
        return canReBill;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getIsMemberCode() {
        return isMemberCode;
    }

    public void setIsMemberCode(String isMemberCode) {
        this.isMemberCode = isMemberCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * applyType is a String here as in WebviewBean, so the value copies across without conversion.
     */
    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getManagementFee() {
        return managementFee;
    }

    public void setManagementFee(String managementFee) {
        this.managementFee = managementFee;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }
}
