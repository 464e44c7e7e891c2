/*
 * Holds one order record as a flat set of text fields plus one int, with a getter and setter for
 * each field and no logic linking them. Setters store whatever they receive, null included. Every
 * String getter except getPay_status turns a null field into "", so callers can use string methods
 * without a null check. Every field is a String or an int, so a whole instance can be written
 * through Java serialization. There is no required call order: any field can be set or read at any
 * time, and no field affects another.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class MyOrderBean implements Serializable {
    /**
     * Fixed identifier for the serialized form. While it stays the same, instances written by one
     * build can be read by another after compatible field changes. Changing it makes reading
     * previously written instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1417193393267464781L;

    /**
     * This is the only String field whose getter has no null guard, so getPay_status can return
     * null while the other text getters cannot.
     */
    private String pay_status;
    private String wa_apply_id;
    private String order_file;
    /**
     * This is a primitive int, so an unset value reads as 0 rather than null or "". A never-set
     * value cannot be told apart from an explicit setProductType(0).
     */
    private int product_type;
    private String paytime;
    /**
     * Fields named like amounts, such as product_price, supply_price, sale_sum, order_sum,
     * send_cost, pay_sum and order_discount, are kept as text. Callers must parse them before
     * doing arithmetic. An unset one reads as "", and Integer.parseInt("") or new BigDecimal("")
     * throws NumberFormatException, so empty must be checked before parsing.
     */
    private String product_price;
    private String qo_source_id;
    private String incept_postcode;
    private String invoice_flag;
    private String invoice_desc;
    private String update_time;
    private String pro_name;
    private String payment_phone;
    private String opt_user_name;
    private String supply_price;
    /**
     * Time-named fields such as create_time, update_time, paytime, visit_time and arrived_time are
     * plain text. Nothing here parses, orders or compares them.
     */
    private String create_time;
    private String wc_customer_id;
    private String incept_district;
    private String sale_sum;
    private String repair_type;
    private String repair_center_id;
    private String send_sms_flag;
    private String sla_type_id;
    private String fault_desc;
    private String incept_province;
    private String order_sum;
    private String opt_user_id;
    private String gp_pay_type_id;
    /**
     * orders_status and the later order_status are two separate fields with their own accessors.
     * Writing one leaves the other unchanged.
     */
    private String orders_status;
    private String order_no;
    private String ele_pro_id;
    /**
     * Nothing ties master_order_no to order_no. Each is set and read on its own, and no check
     * relates their values.
     */
    private String master_order_no;
    private String send_mail_flag;
    private String send_cost;
    private String pro_package_id;
    private String service_name;
    private String service_memo;
    private String product_id;
    private String express_code;
    private String invoice_title;
    /**
     * getId returns "" when id is unset, so code that detects a missing id must test isEmpty(); a
     * null test never succeeds.
     */
    private String id;
    private String sla_name;
    private String incept_address;
    private String sub_order_flag;
    private String incept_name;
    private String customer_desc;
    private String incept_city;
    private String incept_company;
    private String order_status;
    private String incept_phone;
    private String rent_time;
    /**
     * product_count is text while product_type is an int, so they follow different unset rules:
     * product_count reads as "" and product_type reads as 0.
     */
    private String product_count;
    private String sale_name;
    private String express_com;
    private String center_name;
    private String visit_time;
    private String arrived_time;
    private String fault_name;
    private String faultf_name;
    private String schedule_name;
    private String woke_period;
    private String pay_name;
    /**
     * The field keeps its upper-case name, and its accessors match it exactly.
     */
    private String SERIAL_NO;
    private String pay_sum;
    private String order_discount;
    /**
     * means_status and mean_status are two independent fields, each with its own getter and setter
     * pair.
     */
    private String means_status;
    private String mean_status;

    /**
     * Returns the field unchanged, so callers must handle null here, unlike with the other String
     * getters of this class.
     */
    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Every String getter below repeats this null-to-empty rule. A field that was never set, or
     * was set to null, reads as "". A caller therefore sees "" both for an unset value and for one
     * explicitly set to "", and cannot tell the two apart.
     */
    public String getWaApplyId() {
        if (wa_apply_id == null) {
            return "";
        }
        return wa_apply_id;
    }

    /**
     * Stores the argument as given, null included, with no trimming or validation. Null handling
     * happens only on the read side.
     */
    public void setWaApplyId(String wa_apply_id) {
        this.wa_apply_id = wa_apply_id;
    }

    public String getOrderFile() {
        if (order_file == null) {
            return "";
        }
        return order_file;
    }

    public void setOrderFile(String order_file) {
        this.order_file = order_file;
    }


    /**
     * Returns 0 if setProductType was never called.
     */
    public int getProductType() {
        return product_type;
    }

    /**
     * Accepts any int, including negative values; there is no range check.
     */
    public void setProductType(int product_type) {
        this.product_type = product_type;
    }

    public String getPaytime() {
        if (paytime == null) {
            return "";
        }
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    /**
     * Returns the text exactly as stored, with no number formatting: "12.50" stays "12.50" and
     * "12.5" stays "12.5".
     */
    public String getProductPrice() {
        if (product_price == null) {
            return "";
        }
        return product_price;
    }

    public void setProductPrice(String product_price) {
        this.product_price = product_price;
    }

    public String getQoSourceId() {
        if (qo_source_id == null) {
            return "";
        }
        return qo_source_id;
    }

    public void setQoSourceId(String qo_source_id) {
        this.qo_source_id = qo_source_id;
    }

    public String getInceptPostcode() {
        if (incept_postcode == null) {
            return "";
        }
        return incept_postcode;
    }

    public void setInceptPostcode(String incept_postcode) {
        this.incept_postcode = incept_postcode;
    }

    public String getInvoiceFlag() {
        if (invoice_flag == null) {
            return "";
        }
        return invoice_flag;
    }

    public void setInvoiceFlag(String invoice_flag) {
        this.invoice_flag = invoice_flag;
    }

    public String getInvoiceDesc() {
        if (invoice_desc == null) {
            return "";
        }
        return invoice_desc;
    }

    public void setInvoiceDesc(String invoice_desc) {
        this.invoice_desc = invoice_desc;
    }

    public String getUpdateTime() {
        if (update_time == null) {
            return "";
        }
        return update_time;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public String getProName() {
        if (pro_name == null) {
            return "";
        }
        return pro_name;
    }

    public void setProName(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPaymentPhone() {
        if (payment_phone == null) {
            return "";
        }
        return payment_phone;
    }

    public void setPaymentPhone(String payment_phone) {
        this.payment_phone = payment_phone;
    }

    public String getOptUserName() {
        if (opt_user_name == null) {
            return "";
        }
        return opt_user_name;
    }

    public void setOptUserName(String opt_user_name) {
        this.opt_user_name = opt_user_name;
    }

    public String getSupplyPrice() {
        if (supply_price == null) {
            return "";
        }
        return supply_price;
    }

    public void setSupplyPrice(String supply_price) {
        this.supply_price = supply_price;
    }

    public String getCreateTime() {
        if (create_time == null) {
            return "";
        }
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getWcCustomerId() {
        if (wc_customer_id == null) {
            return "";
        }
        return wc_customer_id;
    }

    public void setWcCustomerId(String wc_customer_id) {
        this.wc_customer_id = wc_customer_id;
    }

    public String getInceptDistrict() {
        if (incept_district == null) {
            return "";
        }
        return incept_district;
    }

    public void setInceptDistrict(String incept_district) {
        this.incept_district = incept_district;
    }

    public String getSaleSum() {
        if (sale_sum == null) {
            return "";
        }
        return sale_sum;
    }

    public void setSaleSum(String sale_sum) {
        this.sale_sum = sale_sum;
    }

    public String getRepairType() {
        if (repair_type == null) {
            return "";
        }
        return repair_type;
    }

    public void setRepairType(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getRepairCenterId() {
        if (repair_center_id == null) {
            return "";
        }
        return repair_center_id;
    }

    public void setRepairCenterId(String repair_center_id) {
        this.repair_center_id = repair_center_id;
    }

    public String getSendSmsFlag() {
        if (send_sms_flag == null) {
            return "";
        }
        return send_sms_flag;
    }

    public void setSendSmsFlag(String send_sms_flag) {
        this.send_sms_flag = send_sms_flag;
    }

    public String getSlaTypeId() {
        if (sla_type_id == null) {
            return "";
        }
        return sla_type_id;
    }

    public void setSlaTypeId(String sla_type_id) {
        this.sla_type_id = sla_type_id;
    }

    public String getFaultDesc() {
        if (fault_desc == null) {
            return "";
        }
        return fault_desc;
    }

    public void setFaultDesc(String fault_desc) {
        this.fault_desc = fault_desc;
    }

    public String getInceptProvince() {
        if (incept_province == null) {
            return "";
        }
        return incept_province;
    }

    public void setInceptProvince(String incept_province) {
        this.incept_province = incept_province;
    }

    public String getOrderSum() {
        if (order_sum == null) {
            return "";
        }
        return order_sum;
    }

    public void setOrderSum(String order_sum) {
        this.order_sum = order_sum;
    }

    public String getOptUserId() {
        if (opt_user_id == null) {
            return "";
        }
        return opt_user_id;
    }

    public void setOptUserId(String opt_user_id) {
        this.opt_user_id = opt_user_id;
    }

    public String getGpPayTypeId() {
        if (gp_pay_type_id == null) {
            return "";
        }
        return gp_pay_type_id;
    }

    public void setGpPayTypeId(String gp_pay_type_id) {
        this.gp_pay_type_id = gp_pay_type_id;
    }

    /**
     * Reads orders_status. getOrderStatus further down reads order_status, so switching between
     * the two calls reads a different field.
     */
    public String getOrdersStatus() {
        if (orders_status == null) {
            return "";
        }
        return orders_status;
    }

    public void setOrdersStatus(String orders_status) {
        this.orders_status = orders_status;
    }

    public String getOrderNo() {
        if (order_no == null) {
            return "";
        }
        return order_no;
    }

    public void setOrderNo(String order_no) {
        this.order_no = order_no;
    }

    public String getEleProId() {
        if (ele_pro_id == null) {
            return "";
        }
        return ele_pro_id;
    }

    public void setEleProId(String ele_pro_id) {
        this.ele_pro_id = ele_pro_id;
    }

    public String getMasterOrderNo() {
        if (master_order_no == null) {
            return "";
        }
        return master_order_no;
    }

    public void setMasterOrderNo(String master_order_no) {
        this.master_order_no = master_order_no;
    }

    public String getSendMailFlag() {
        if (send_mail_flag == null) {
            return "";
        }
        return send_mail_flag;
    }

    public void setSendMailFlag(String send_mail_flag) {
        this.send_mail_flag = send_mail_flag;
    }

    public String getSendCost() {
        if (send_cost == null) {
            return "";
        }
        return send_cost;
    }

    public void setSendCost(String send_cost) {
        this.send_cost = send_cost;
    }

    public String getProPackageId() {
        if (pro_package_id == null) {
            return "";
        }
        return pro_package_id;
    }

    public void setProPackageId(String pro_package_id) {
        this.pro_package_id = pro_package_id;
    }

    public String getServiceName() {
        if (service_name == null) {
            return "";
        }
        return service_name;
    }

    public void setServiceName(String service_name) {
        this.service_name = service_name;
    }

    public String getServiceMemo() {
        if (service_memo == null) {
            return "";
        }
        return service_memo;
    }

    public void setServiceMemo(String service_memo) {
        this.service_memo = service_memo;
    }

    public String getProductId() {
        if (product_id == null) {
            return "";
        }
        return product_id;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public String getExpressCode() {
        if (express_code == null) {
            return "";
        }
        return express_code;
    }

    public void setExpressCode(String express_code) {
        this.express_code = express_code;
    }

    public String getInvoiceTitle() {
        if (invoice_title == null) {
            return "";
        }
        return invoice_title;
    }

    public void setInvoiceTitle(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSlaName() {
        if (sla_name == null) {
            return "";
        }
        return sla_name;
    }

    public void setSlaName(String sla_name) {
        this.sla_name = sla_name;
    }

    public String getInceptAddress() {
        if (incept_address == null) {
            return "";
        }
        return incept_address;
    }

    public void setInceptAddress(String incept_address) {
        this.incept_address = incept_address;
    }

    /**
     * Flag-named fields such as sub_order_flag, invoice_flag, send_sms_flag and send_mail_flag are
     * Strings, not booleans. An unset one reads as "", and any test on it must compare text.
     */
    public String getSubOrderFlag() {
        if (sub_order_flag == null) {
            return "";
        }
        return sub_order_flag;
    }

    public void setSubOrderFlag(String sub_order_flag) {
        this.sub_order_flag = sub_order_flag;
    }

    public String getInceptName() {
        if (incept_name == null) {
            return "";
        }
        return incept_name;
    }

    public void setInceptName(String incept_name) {
        this.incept_name = incept_name;
    }

    public String getCustomerDesc() {
        if (customer_desc == null) {
            return "";
        }
        return customer_desc;
    }

    public void setCustomerDesc(String customer_desc) {
        this.customer_desc = customer_desc;
    }

    public String getInceptCity() {
        if (incept_city == null) {
            return "";
        }
        return incept_city;
    }

    public void setInceptCity(String incept_city) {
        this.incept_city = incept_city;
    }

    public String getInceptCompany() {
        if (incept_company == null) {
            return "";
        }
        return incept_company;
    }

    public void setInceptCompany(String incept_company) {
        this.incept_company = incept_company;
    }

    public String getOrderStatus() {
        if (order_status == null) {
            return "";
        }
        return order_status;
    }

    public void setOrderStatus(String order_status) {
        this.order_status = order_status;
    }

    public String getInceptPhone() {
        if (incept_phone == null) {
            return "";
        }
        return incept_phone;
    }

    public void setInceptPhone(String incept_phone) {
        this.incept_phone = incept_phone;
    }

    public String getRentTime() {
        if (rent_time == null) {
            return "";
        }
        return rent_time;
    }

    public void setRentTime(String rent_time) {
        this.rent_time = rent_time;
    }

    public String getProductCount() {
        if (product_count == null) {
            return "";
        }
        return product_count;
    }

    public void setProductCount(String product_count) {
        this.product_count = product_count;
    }

    public String getSaleName() {
        if (sale_name == null) {
            return "";
        }
        return sale_name;
    }

    public void setSaleName(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getExpressCom() {
        if (express_com == null) {
            return "";
        }
        return express_com;
    }

    public void setExpressCom(String express_com) {
        this.express_com = express_com;
    }

    /**
     * From here to the end of the class, accessor names keep the field's underscore. java.beans
     * introspection therefore reports this property as center_name, while camel-case accessors
     * above, such as getInceptCity, are reported as inceptCity. Renaming an accessor changes the
     * property name that introspection-based tools see.
     */
    public String getCenter_name() {
        if (center_name == null) {
            return "";
        }
        return center_name;
    }

    public void setCenter_name(String center_name) {
        this.center_name = center_name;
    }

    public String getVisit_time() {
        if (visit_time == null) {
            return "";
        }
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    public String getArrived_time() {
        if (arrived_time == null) {
            return "";
        }
        return arrived_time;
    }

    public void setArrived_time(String arrived_time) {
        this.arrived_time = arrived_time;
    }

    public String getFault_name() {
        if (fault_name == null) {
            return "";
        }
        return fault_name;
    }

    public void setFault_name(String fault_name) {
        this.fault_name = fault_name;
    }

    public String getFaultf_name() {
        if (faultf_name == null) {
            return "";
        }
        return faultf_name;
    }

    public void setFaultf_name(String faultf_name) {
        this.faultf_name = faultf_name;
    }

    public String getSchedule_name() {
        if (schedule_name == null) {
            return "";
        }
        return schedule_name;
    }

    public void setSchedule_name(String schedule_name) {
        this.schedule_name = schedule_name;
    }

    public String getWoke_period() {
        if (woke_period == null) {
            return "";
        }
        return woke_period;
    }

    public void setWoke_period(String woke_period) {
        this.woke_period = woke_period;
    }

    public String getPay_name() {
        if (pay_name == null) {
            return "";
        }
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    /**
     * java.beans introspection does not lower-case a name whose first two letters are capitals, so
     * this accessor pair appears as property SERIAL_NO, not sERIAL_NO.
     */
    public String getSERIAL_NO() {
        if (SERIAL_NO == null) {
            return "";
        }
        return SERIAL_NO;
    }

    public void setSERIAL_NO(String SERIAL_NO) {
        this.SERIAL_NO = SERIAL_NO;
    }

    public String getPay_sum() {
        if (pay_sum == null) {
            return "";
        }
        return pay_sum;
    }

    public void setPay_sum(String pay_sum) {
        this.pay_sum = pay_sum;
    }

    public String getOrder_discount() {
        if (order_discount == null) {
            return "";
        }
        return order_discount;
    }

    public void setOrder_discount(String order_discount) {
        this.order_discount = order_discount;
    }

    public String getMeans_status() {
        if (means_status == null) {
            return "";
        }
        return means_status;
    }

    public void setMeans_status(String means_status) {
        this.means_status = means_status;
    }

    /**
     * Applies the same null-to-"" rule as the if-based getters, written as a conditional
     * expression. It reads mean_status, not means_status.
     */
    public String getMean_status() {
        return mean_status == null ? "" : mean_status;
    }

    /**
     * Writes only mean_status. means_status changes only through setMeans_status.
     */
    public void setMean_status(String mean_status) {
        this.mean_status = mean_status;
    }
}
