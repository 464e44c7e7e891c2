/*
 * Holds one pay order detail record as mutable string fields and does nothing beyond storing and
 * returning them. Every getter returns "" in place of null, and every setter stores its argument
 * unchanged. There is no validation, parsing or derived value, and no check across fields. Each
 * accessor pair touches only its own field, so calls can come in any order. Prices, counts, times
 * and flags are all kept as text, so any arithmetic, date handling or boolean test is left to the
 * caller.
 */
package com.eldabex.beans;

/**
 * No constructor is declared, so the default one leaves every field null and a fresh instance
 * reads "" from all getters. No equals or hashCode is overridden, so two beans holding identical
 * values are still unequal unless they are the same object.
 */
public class PayOrderDetailBean {
	
	/**
	 * Nothing in the bean assigns this key. Until a caller sets it, getId returns "", which looks
	 * the same as an explicitly empty id.
	 */
	private String id;
	/**
	 * The order number and the master order number below are stored independently. The bean does
	 * not check that a sub order carries a master number, or that the two differ.
	 */
	private String order_no; //order_no
	private String master_order_no;//master_order_no
	private String sub_order_flag;// 子订单标识
	/**
	 * These two status strings are never synchronised: setting one leaves the other as it was, so
	 * a caller that needs both to agree must set both.
	 */
	private String order_status;// 明细状态
	private String order_status_1;// 主订单明细状态
	private String sla_type_id;// SLA类型
	private String sla_name;// SLA类型
	/**
	 * Prices are text, so setSupplyPrice("12.50") keeps exactly "12.50", including any spacing or
	 * scale. When unset, the getter returns "", which Double.parseDouble rejects with a
	 * NumberFormatException, so parsing callers must test for empty first.
	 */
	private String supply_price;// 供货价
	private String product_price;// 售价
	/**
	 * The count is text as well. Parsing "3" gives 3, but the "" returned for an unset count makes
	 * Integer.parseInt throw.
	 */
	private String product_count;// 购买数量
	private String wa_apply_id;// 保外申请编号
	private String wc_customer_id;// 用户账号
	private String qo_source_id;// 渠道来源标识ID
	private String invoice_id;// 发票多余ID
	private String invoice_title;// 发票抬头
	private String incept_name;// 收件人名称（联系人）
	private String incept_company;// 公司
	/**
	 * The total is not computed from product_price and product_count. With price "10", count "3"
	 * and sum "25" all set, the bean keeps all three as given, and the caller decides which figure
	 * to trust.
	 */
	private String order_sum;// 订单总额
	/**
	 * Time fields have no enforced format, so whatever string was set comes back verbatim. An
	 * unset time reads as "" rather than null.
	 */
	private String create_time;// 创建时间
	private String gp_pay_type_id;// 支付方式
	/**
	 * The repair type codes named in the comment are not checked here. Any string, including an
	 * unlisted code, is stored and returned.
	 */
	private String repair_type;// 保修类型id wx40信息系统 wx80维修服务 wx60送修服务
	private String repair_center_id;// 维修单位 维修单位id
	private String fault_desc;// 故障描述
	private String incept_phone;// 联系电话
	private String incept_city;// 城市
	private String incept_province;// 省份
	private String incept_district;// 区县
	private String incept_address;// 详细地址
	private String customer_desc;// 客户描述
	private String service_name;// 服务对象姓名
	private String service_memo;// 服务对象备注
	private String send_cost;// 运费
	private String pro_package_id;// 套餐
	private String visit_time;// 上门时间
	private String woke_period;// 工作时段
	private String package_name;// 产品名
	private String payment_phone;// 客户支付手机号
	private String express_code;// 快递单号
	private String sale_name;// 渠道商名称
	private String sale_sum;// 渠道商价格
	private String send_mail_flag;// 渠道标示
	private String send_sms_flag;// 是否已发送短信通知平台
	private String update_time;
	private String opt_user_id;// 操作人
	private String opt_user_name;// 操作人姓名
	private String pro_name;// 订单产品名
	private String product_id;// 产品ID
	private String product_type;// 产品类型
	private String incept_postcode;// 邮编
	private String ele_pro_id;// 电子订单主ID
	/**
	 * The flag is a string, not a boolean. "True", "1" or " true" are kept exactly and differ from
	 * "true", so case and spacing rules belong to the caller's comparison. An unset flag reads as
	 * "", which matches neither "true" nor "false".
	 */
	private String invoice_flag;// 发票标识true需要开发票false不需要开发票
	private String invoice_desc;// 发票描述
	private String paytime;// 支付时间
	private String order_file;// 附件
	/**
	 * These four fields are accessed through getters and setters that keep the underscore in their
	 * names, unlike most fields, whose accessors use camel case.
	 */
	private String express_com;
	private String product_detail;
	private String arrived_time;
	private String rent_time;
	
	/**
	 * The same pattern holds for every getter in the class. After setWaApplyId(null) or
	 * setWaApplyId(""), getWaApplyId() returns "" in both cases, so a caller cannot tell an unset
	 * value from an empty one through the getter.
	 */
	public String getWaApplyId() {
		if(wa_apply_id == null){
			return "";
		}
		return wa_apply_id;
	}
	/**
	 * The argument is stored as given, without trimming or a null check. Passing null is allowed
	 * and simply makes the getter fall back to "".
	 */
	public void setWaApplyId(String waApplyId) {
		this.wa_apply_id = waApplyId;
	}
	public String getOrderFile() {
		if(order_file == null){
			return "";
		}
		return order_file;
	}
	public void setOrderFile(String orderFile) {
		this.order_file = orderFile;
	}
	public String getProductType() {
		if(product_type == null){
			return "";
		}
		return product_type;
	}
	public void setProductType(String productType) {
		this.product_type = productType;
	}
	public String getPaytime() {
		if(paytime == null){
			return "";
		}
		return paytime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public String getProductPrice() {
		if(product_price == null){
			return "";
		}
		return product_price;
	}
	public void setProductPrice(String productPrice) {
		this.product_price = productPrice;
	}
	public String getQoSourceId() {
		if(qo_source_id == null){
			return "";
		}
		return qo_source_id;
	}
	public void setQoSourceId(String qoSourceId) {
		this.qo_source_id = qoSourceId;
	}
	public String getInceptPostcode() {
		if(incept_postcode == null){
			return "";
		}
		return incept_postcode;
	}
	public void setInceptPostcode(String inceptPostcode) {
		this.incept_postcode = inceptPostcode;
	}
	public String getInvoiceFlag() {
		if(invoice_flag == null){
			return "";
		}
		return invoice_flag;
	}
	public void setInvoiceFlag(String invoiceFlag) {
		this.invoice_flag = invoiceFlag;
	}
	public String getInvoiceDesc() {
		if(invoice_desc == null){
			return "";
		}
		return invoice_desc;
	}
	public void setInvoiceDesc(String invoiceDesc) {
		this.invoice_desc = invoiceDesc;
	}
	public String getUpdateTime() {
		if(update_time == null){
			return "";
		}
		return update_time;
	}
	public void setUpdateTime(String updateTime) {
		this.update_time = updateTime;
	}
	public String getProName() {
		if(pro_name == null){
			return "";
		}
		return pro_name;
	}
	public void setProName(String proName) {
		this.pro_name = proName;
	}
	public String getPaymentPhone() {
		if(payment_phone == null){
			return "";
		}
		return payment_phone;
	}
	public void setPaymentPhone(String paymentPhone) {
		this.payment_phone = paymentPhone;
	}
	public String getOptUserName() {
		if(opt_user_name == null){
			return "";
		}
		return opt_user_name;
	}
	public void setOptUserName(String optUserName) {
		this.opt_user_name = optUserName;
	}
	public String getSupplyPrice() {
		if(supply_price == null){
			return "";
		}
		return supply_price;
	}
	public void setSupplyPrice(String supplyPrice) {
		this.supply_price = supplyPrice;
	}
	public String getCreateTime() {
		if(create_time == null){
			return "";
		}
		return create_time;
	}
	public void setCreateTime(String createTime) {
		this.create_time = createTime;
	}
	public String getWcCustomerId() {
		if(wc_customer_id == null){
			return "";
		}
		return wc_customer_id;
	}
	public void setWcCustomerId(String wcCustomerId) {
		this.wc_customer_id = wcCustomerId;
	}
	public String getInceptDistrict() {
		if(incept_district == null){
			return "";
		}
		return incept_district;
	}
	public void setInceptDistrict(String inceptDistrict) {
		this.incept_district = inceptDistrict;
	}
	public String getSaleSum() {
		if(sale_sum == null){
			return "";
		}
		return sale_sum;
	}
	public void setSaleSum(String saleSum) {
		this.sale_sum = saleSum;
	}
	public String getRepairType() {
		if(repair_type == null){
			return "";
		}
		return repair_type;
	}
	public void setRepairType(String repairType) {
		this.repair_type = repairType;
	}
	public String getRepairCenterId() {
		if(repair_center_id == null){
			return "";
		}
		return repair_center_id;
	}
	public void setRepairCenterId(String repairCenterId) {
		this.repair_center_id = repairCenterId;
	}
	public String getSendSmsFlag() {
		if(send_sms_flag == null){
			return "";
		}
		return send_sms_flag;
	}
	public void setSendSmsFlag(String sendSmsFlag) {
		this.send_sms_flag = sendSmsFlag;
	}
	public String getSlaTypeId() {
		if(sla_type_id == null){
			return "";
		}
		return sla_type_id;
	}
	public void setSlaTypeId(String slaTypeId) {
		this.sla_type_id = slaTypeId;
	}
	public String getFaultDesc() {
		if(fault_desc == null){
			return "";
		}
		return fault_desc;
	}
	public void setFaultDesc(String faultDesc) {
		this.fault_desc = faultDesc;
	}
	/**
	 * The JavaBeans property derived from this accessor name is "orderStatus1", while the field is
	 * order_status_1. Code that maps by field name and code that maps by accessor name see
	 * different keys.
	 */
	public String getOrderStatus1() {
		if(order_status_1 == null){
			return "";
		}
		return order_status_1;
	}
	public void setOrderStatus1(String orderStatus1) {
		this.order_status_1 = orderStatus1;
	}
	public String getInceptProvince() {
		if(incept_province == null){
			return "";
		}
		return incept_province;
	}
	public void setInceptProvince(String inceptProvince) {
		this.incept_province = inceptProvince;
	}
	/**
	 * No getter here reads any other field, so the order sum returned is never recalculated after
	 * the price or count setters run.
	 */
	public String getOrderSum() {
		if(order_sum == null){
			return "";
		}
		return order_sum;
	}
	public void setOrderSum(String orderSum) {
		this.order_sum = orderSum;
	}
	public String getPackageName() {
		if(package_name == null){
			return "";
		}
		return package_name;
	}
	public void setPackageName(String packageName) {
		this.package_name = packageName;
	}
	public String getOptUserId() {
		if(opt_user_id == null){
			return "";
		}
		return opt_user_id;
	}
	public void setOptUserId(String optUserId) {
		this.opt_user_id = optUserId;
	}
	public String getGpPayTypeId() {
		if(gp_pay_type_id == null){
			return "";
		}
		return gp_pay_type_id;
	}
	public void setGpPayTypeId(String gpPayTypeId) {
		this.gp_pay_type_id = gpPayTypeId;
	}
	/**
	 * The property exposed to introspection is "orderNo", not the field name "order_no". A mapper
	 * keyed on column names has to translate between the two spellings.
	 */
	public String getOrderNo() {
		if(order_no == null){
			return "";
		}
		return order_no;
	}
	public void setOrderNo(String orderNo) {
		this.order_no = orderNo;
	}
	public String getEleProId() {
		if(ele_pro_id == null){
			return "";
		}
		return ele_pro_id;
	}
	public void setEleProId(String eleProId) {
		this.ele_pro_id = eleProId;
	}
	/**
	 * The getter does not fall back to order_no when the master number is unset. It returns "".
	 */
	public String getMasterOrderNo() {
		if(master_order_no == null){
			return "";
		}
		return master_order_no;
	}
	public void setMasterOrderNo(String masterOrderNo) {
		this.master_order_no = masterOrderNo;
	}
	public String getSendMailFlag() {
		if(send_mail_flag == null){
			return "";
		}
		return send_mail_flag;
	}
	public void setSendMailFlag(String sendMailFlag) {
		this.send_mail_flag = sendMailFlag;
	}
	public String getSendCost() {
		if(send_cost == null){
			return "";
		}
		return send_cost;
	}
	public void setSendCost(String sendCost) {
		this.send_cost = sendCost;
	}
	public String getProPackageId() {
		if(pro_package_id == null){
			return "";
		}
		return pro_package_id;
	}
	public void setProPackageId(String proPackageId) {
		this.pro_package_id = proPackageId;
	}
	public String getServiceName() {
		if(service_name == null){
			return "";
		}
		return service_name;
	}
	public void setServiceName(String serviceName) {
		this.service_name = serviceName;
	}
	public String getServiceMemo() {
		if(service_memo == null){
			return "";
		}
		return service_memo;
	}
	public void setServiceMemo(String serviceMemo) {
		this.service_memo = serviceMemo;
	}
	public String getInvoiceId() {
		if(invoice_id == null){
			return "";
		}
		return invoice_id;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoice_id = invoiceId;
	}
	public String getProductId() {
		if(product_id == null){
			return "";
		}
		return product_id;
	}
	public void setProductId(String productId) {
		this.product_id = productId;
	}
	public String getExpressCode() {
		if(express_code == null){
			return "";
		}
		return express_code;
	}
	public void setExpressCode(String expressCode) {
		this.express_code = expressCode;
	}
	public String getInvoiceTitle() {
		if(invoice_title == null){
			return "";
		}
		return invoice_title;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoice_title = invoiceTitle;
	}
	public String getId() {
		if(id == null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSlaName() {
		if(sla_name == null){
			return "";
		}
		return sla_name;
	}
	public void setSlaName(String slaName) {
		this.sla_name = slaName;
	}
	public String getInceptAddress() {
		if(incept_address == null){
			return "";
		}
		return incept_address;
	}
	public void setInceptAddress(String inceptAddress) {
		this.incept_address = inceptAddress;
	}
	/**
	 * The sub order flag has no fixed vocabulary in this class. Any string set is returned as is,
	 * and an unset flag reads as "".
	 */
	public String getSubOrderFlag() {
		if(sub_order_flag == null){
			return "";
		}
		return sub_order_flag;
	}
	public void setSubOrderFlag(String subOrderFlag) {
		this.sub_order_flag = subOrderFlag;
	}
	public String getInceptName() {
		if(incept_name == null){
			return "";
		}
		return incept_name;
	}
	public void setInceptName(String inceptName) {
		this.incept_name = inceptName;
	}
	public String getCustomerDesc() {
		if(customer_desc == null){
			return "";
		}
		return customer_desc;
	}
	public void setCustomerDesc(String customerDesc) {
		this.customer_desc = customerDesc;
	}
	public String getInceptCity() {
		if(incept_city == null){
			return "";
		}
		return incept_city;
	}
	public void setInceptCity(String inceptCity) {
		this.incept_city = inceptCity;
	}
	public String getInceptCompany() {
		if(incept_company == null){
			return "";
		}
		return incept_company;
	}
	public void setInceptCompany(String inceptCompany) {
		this.incept_company = inceptCompany;
	}
	public String getOrderStatus() {
		if(order_status == null){
			return "";
		}
		return order_status;
	}
	public void setOrderStatus(String orderStatus) {
		this.order_status = orderStatus;
	}
	public String getInceptPhone() {
		if(incept_phone == null){
			return "";
		}
		return incept_phone;
	}
	public void setInceptPhone(String inceptPhone) {
		this.incept_phone = inceptPhone;
	}
	public String getRentTime() {
		if(rent_time == null){
			return "";
		}
		return rent_time;
	}
	public void setRentTime(String rentTime) {
		this.rent_time = rentTime;
	}
	public String getProductCount() {
		if(product_count == null){
			return "";
		}
		return product_count;
	}
	public void setProductCount(String productCount) {
		this.product_count = productCount;
	}
	public String getSaleName() {
		if(sale_name == null){
			return "";
		}
		return sale_name;
	}
	public void setSaleName(String saleName) {
		this.sale_name = saleName;
	}
	public String getExpressCom() {
		if(express_com == null){
			return "";
		}
		return express_com;
	}
	public void setExpressCom(String expressCom) {
		this.express_com = expressCom;
	}
	/**
	 * Because the accessor names keep underscores, JavaBeans introspection derives the property
	 * name "product_detail" here, while getProductType yields "productType". Mapping or templating
	 * code keyed on property names must use each spelling as it stands.
	 */
	public String getProduct_detail() {
		if(product_detail == null){
			return "";
		}
		return product_detail;
	}
	public void setProduct_detail(String product_detail) {
		this.product_detail = product_detail;
	}
	/**
	 * The arrival time is independent of paytime, create_time and update_time. No ordering between
	 * these times is checked.
	 */
	public String getArrived_time() {
		if(arrived_time == null){
			return "";
		}
		return arrived_time;
	}
	public void setArrived_time(String arrived_time) {
		this.arrived_time = arrived_time;
	}
	
	/**
	 * The property name seen by introspection is "woke_period", taken from this accessor name as
	 * written.
	 */
	public String getWoke_period() {
		if(woke_period == null){
			return "";
		}
		return woke_period;
	}
	public void setWoke_period(String woke_period) {
		this.woke_period = woke_period;
	}
	
	/**
	 * The visit time is free text like the other times. It is not combined with the work period,
	 * so the caller must read both.
	 */
	public String getVisit_time() {
		if(visit_time == null){
			return "";
		}
		return visit_time;
	}
	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}
	
}
