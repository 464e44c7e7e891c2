/*
 * Holds one record as a flat set of String fields, each paired with a getter and a setter. Setters
 * store whatever they receive, including null, without checks or trimming; getters turn a null
 * field into the empty string, so callers never get null back. No method reads or writes more than
 * one field, so set and get calls can come in any order. Values that look numeric or temporal,
 * such as prices, counts, coordinates and times, stay as text, and any parsing is left to callers.
 */
package com.eldabex.beans;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null and a fresh
 * instance answers "" from every getter. The class has no equals or hashCode, so two instances
 * holding the same values still compare unequal with equals and act as distinct keys in a HashMap.
 */
public class OrderLinkerBean {

    /**
     * Every field is a plain private String with no default value; the only invariant kept is in
     * the getters, which map null to "". Fields are neither volatile nor guarded by synchronized
     * methods, so sharing one instance across threads needs outside synchronization for writes to
     * be seen.
     */
    private String wa_apply_id;
    private String question;
    private String order_file;
    private String linkman;
    private String sex;
    private String product_type;
    private String paytime;
    private String product_price;
    private String qo_source_id;
    private String incept_postcode;
    private String invoice_flag;
    private String invoice_desc;
    private String district_id;
    private String nickname;
    private String update_time;
    private String city_id;
    /**
     * money, moneycount, sale_sum and order_sum are four separate text fields; nothing here
     * computes one from another or keeps them consistent, so a caller that changes one must update
     * the others itself.
     */
    private String money;
    private String payment_phone;
    private String opt_user_name;
    private String opt_user_id_1;
    private String supply_price;
    private String create_time;
    private String wc_customer_id;
    private String incept_district;
    private String sale_sum;
    private String repair_type;
    private String birthday;
    private String band_mobile_flag;
    private String repair_center_id;
    private String send_sms_flag;
    private String answer;
    private String sla_type_id;
    private String fault_desc;
    private String logintime;
    private String incept_province;
    private String order_sum;
    private String wc_invest_id;
    private String opt_user_id;
    private String gp_pay_type_id;
    private String idcard;
    private String order_no;
    private String ele_pro_id;
    private String wc_industry_id;
    private String master_order_no;
    private String telphone;
    private String send_mail_flag;
    private String wexin;
    private String send_cost;
    private String moneycount;
    private String pro_package_id;
    private String service_memo;
    private String recommend_id;
    private String invoice_id;
    private String product_id;
    private String opt_user_name_1;
    private String express_code;
    private String sign_in_date;
    private String invoice_title;
    /**
     * id and id_1 are unrelated fields; setting one never touches the other, and each has its own
     * accessor pair further down.
     */
    private String id;
    private String QQ;
    private String realname;
    private String address;
    private String email;
    private String level_id;
    private String wc_cate_id;
    private String password;
    private String longitude;
    private String update_time_1;
    private String company;
    private String state;
    private String incept_address;
    private String score;
    private String sub_order_flag;
    private String incept_name;
    private String customer_desc;
    private String band_email_flag;
    private String webo;
    private String incept_city;
    private String logo;
    private String id_1;
    private String incept_company;
    private String order_status;
    private String province_id;
    private String incept_phone;
    private String mycard;
    private String mobiletel;
    private String latitude;
    private String rent_time;
    private String product_count;
    private String create_time_1;
    private String sale_name;
    private String express_com;

    /**
     * Each getter follows this pattern: a null field yields "", any other value is returned as
     * stored. The field itself is not changed, so a later setter call still sees null in place of
     * "". Introspection via java.beans derives the property name from the method, so this pair
     * appears as waApplyId, not wa_apply_id.
     */
    public String getWaApplyId() {
        return wa_apply_id == null ? "" : wa_apply_id;
    }

    /**
     * Each setter follows this pattern: a straight assignment, so passing null clears the field
     * and a later get returns "". No trimming is done, so setWaApplyId(" 7 ") makes getWaApplyId()
     * return " 7 " with its spaces.
     */
    public void setWaApplyId(String wa_apply_id) {
        this.wa_apply_id = wa_apply_id;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOrderFile() {
        return order_file == null ? "" : order_file;
    }

    public void setOrderFile(String order_file) {
        this.order_file = order_file;
    }

    public String getLinkman() {
        return linkman == null ? "" : linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProductType() {
        return product_type == null ? "" : product_type;
    }

    public void setProductType(String product_type) {
        this.product_type = product_type;
    }

    /**
     * The time is held as an opaque string; no format is enforced, so any date parsing by a caller
     * must cope with "" when nothing was set.
     */
    public String getPaytime() {
        return paytime == null ? "" : paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    /**
     * Because the price is text, parsing it is the caller's job; new BigDecimal(getProductPrice())
     * throws NumberFormatException when the field was never set, since the getter then returns "".
     */
    public String getProductPrice() {
        return product_price == null ? "" : product_price;
    }

    public void setProductPrice(String product_price) {
        this.product_price = product_price;
    }

    public String getQoSourceId() {
        return qo_source_id == null ? "" : qo_source_id;
    }

    public void setQoSourceId(String qo_source_id) {
        this.qo_source_id = qo_source_id;
    }

    public String getInceptPostcode() {
        return incept_postcode == null ? "" : incept_postcode;
    }

    public void setInceptPostcode(String incept_postcode) {
        this.incept_postcode = incept_postcode;
    }

    /**
     * Flag fields are strings, so compare them with equals: getInvoiceFlag().equals("1") is simply
     * false when the field is null, because the getter supplies "" and no NullPointerException can
     * arise.
     */
    public String getInvoiceFlag() {
        return invoice_flag == null ? "" : invoice_flag;
    }

    public void setInvoiceFlag(String invoice_flag) {
        this.invoice_flag = invoice_flag;
    }

    public String getInvoiceDesc() {
        return invoice_desc == null ? "" : invoice_desc;
    }

    public void setInvoiceDesc(String invoice_desc) {
        this.invoice_desc = invoice_desc;
    }

    public String getDistrictId() {
        return district_id == null ? "" : district_id;
    }

    public void setDistrictId(String district_id) {
        this.district_id = district_id;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * update_time and update_time_1 are stored independently; the accessor for the second one is
     * getUpdateTime1, which maps to property name updateTime1.
     */
    public String getUpdateTime() {
        return update_time == null ? "" : update_time;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public String getCityId() {
        return city_id == null ? "" : city_id;
    }

    public void setCityId(String city_id) {
        this.city_id = city_id;
    }

    /**
     * The getter cannot distinguish an unset amount from one set to ""; both come back as "", so
     * code that must treat zero, blank and missing differently cannot rely on this getter alone.
     */
    public String getMoney() {
        return money == null ? "" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPaymentPhone() {
        return payment_phone == null ? "" : payment_phone;
    }

    public void setPaymentPhone(String payment_phone) {
        this.payment_phone = payment_phone;
    }

    public String getOptUserName() {
        return opt_user_name == null ? "" : opt_user_name;
    }

    public void setOptUserName(String opt_user_name) {
        this.opt_user_name = opt_user_name;
    }

    /**
     * opt_user_id_1 sits beside opt_user_id with no link between them; filling one leaves the
     * other null, which its getter reports as "".
     */
    public String getOptUserId1() {
        return opt_user_id_1 == null ? "" : opt_user_id_1;
    }

    public void setOptUserId1(String opt_user_id_1) {
        this.opt_user_id_1 = opt_user_id_1;
    }

    public String getSupplyPrice() {
        return supply_price == null ? "" : supply_price;
    }

    public void setSupplyPrice(String supply_price) {
        this.supply_price = supply_price;
    }

    /**
     * create_time and create_time_1 are separate values; nothing compares or orders them, and
     * either may be "" while the other holds text.
     */
    public String getCreateTime() {
        return create_time == null ? "" : create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getWcCustomerId() {
        return wc_customer_id == null ? "" : wc_customer_id;
    }

    public void setWcCustomerId(String wc_customer_id) {
        this.wc_customer_id = wc_customer_id;
    }

    public String getInceptDistrict() {
        return incept_district == null ? "" : incept_district;
    }

    public void setInceptDistrict(String incept_district) {
        this.incept_district = incept_district;
    }

    public String getSaleSum() {
        return sale_sum == null ? "" : sale_sum;
    }

    public void setSaleSum(String sale_sum) {
        this.sale_sum = sale_sum;
    }

    public String getRepairType() {
        return repair_type == null ? "" : repair_type;
    }

    public void setRepairType(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBandMobileFlag() {
        return band_mobile_flag == null ? "" : band_mobile_flag;
    }

    public void setBandMobileFlag(String band_mobile_flag) {
        this.band_mobile_flag = band_mobile_flag;
    }

    public String getRepairCenterId() {
        return repair_center_id == null ? "" : repair_center_id;
    }

    public void setRepairCenterId(String repair_center_id) {
        this.repair_center_id = repair_center_id;
    }

    public String getSendSmsFlag() {
        return send_sms_flag == null ? "" : send_sms_flag;
    }

    public void setSendSmsFlag(String send_sms_flag) {
        this.send_sms_flag = send_sms_flag;
    }

    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSlaTypeId() {
        return sla_type_id == null ? "" : sla_type_id;
    }

    public void setSlaTypeId(String sla_type_id) {
        this.sla_type_id = sla_type_id;
    }

    public String getFaultDesc() {
        return fault_desc == null ? "" : fault_desc;
    }

    public void setFaultDesc(String fault_desc) {
        this.fault_desc = fault_desc;
    }

    public String getLogintime() {
        return logintime == null ? "" : logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getInceptProvince() {
        return incept_province == null ? "" : incept_province;
    }

    public void setInceptProvince(String incept_province) {
        this.incept_province = incept_province;
    }

    public String getOrderSum() {
        return order_sum == null ? "" : order_sum;
    }

    public void setOrderSum(String order_sum) {
        this.order_sum = order_sum;
    }

    public String getWcInvestId() {
        return wc_invest_id == null ? "" : wc_invest_id;
    }

    public void setWcInvestId(String wc_invest_id) {
        this.wc_invest_id = wc_invest_id;
    }

    /**
     * The operator id is text, so values like "07" and "7" are different strings here; any numeric
     * comparison needs the caller to parse them first.
     */
    public String getOptUserId() {
        return opt_user_id == null ? "" : opt_user_id;
    }

    public void setOptUserId(String opt_user_id) {
        this.opt_user_id = opt_user_id;
    }

    public String getGpPayTypeId() {
        return gp_pay_type_id == null ? "" : gp_pay_type_id;
    }

    public void setGpPayTypeId(String gp_pay_type_id) {
        this.gp_pay_type_id = gp_pay_type_id;
    }

    public String getIdcard() {
        return idcard == null ? "" : idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /**
     * order_no and master_order_no are independent strings; the bean does not check that a master
     * number refers to anything, nor that it differs from this order's own number.
     */
    public String getOrderNo() {
        return order_no == null ? "" : order_no;
    }

    public void setOrderNo(String order_no) {
        this.order_no = order_no;
    }

    public String getEleProId() {
        return ele_pro_id == null ? "" : ele_pro_id;
    }

    public void setEleProId(String ele_pro_id) {
        this.ele_pro_id = ele_pro_id;
    }

    public String getWcIndustryId() {
        return wc_industry_id == null ? "" : wc_industry_id;
    }

    public void setWcIndustryId(String wc_industry_id) {
        this.wc_industry_id = wc_industry_id;
    }

    /**
     * When no master number was set, the getter returns "", so a check for "has a master order"
     * should test isEmpty() on the result rather than compare with null.
     */
    public String getMasterOrderNo() {
        return master_order_no == null ? "" : master_order_no;
    }

    public void setMasterOrderNo(String master_order_no) {
        this.master_order_no = master_order_no;
    }

    public String getTelphone() {
        return telphone == null ? "" : telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getSendMailFlag() {
        return send_mail_flag == null ? "" : send_mail_flag;
    }

    public void setSendMailFlag(String send_mail_flag) {
        this.send_mail_flag = send_mail_flag;
    }

    public String getWexin() {
        return wexin == null ? "" : wexin;
    }

    public void setWexin(String wexin) {
        this.wexin = wexin;
    }

    public String getSendCost() {
        return send_cost == null ? "" : send_cost;
    }

    public void setSendCost(String send_cost) {
        this.send_cost = send_cost;
    }

    public String getMoneycount() {
        return moneycount == null ? "" : moneycount;
    }

    public void setMoneycount(String moneycount) {
        this.moneycount = moneycount;
    }

    public String getProPackageId() {
        return pro_package_id == null ? "" : pro_package_id;
    }

    public void setProPackageId(String pro_package_id) {
        this.pro_package_id = pro_package_id;
    }

    public String getServiceMemo() {
        return service_memo == null ? "" : service_memo;
    }

    public void setServiceMemo(String service_memo) {
        this.service_memo = service_memo;
    }

    public String getRecommendId() {
        return recommend_id == null ? "" : recommend_id;
    }

    public void setRecommendId(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getInvoiceId() {
        return invoice_id == null ? "" : invoice_id;
    }

    public void setInvoiceId(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getProductId() {
        return product_id == null ? "" : product_id;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public String getOptUserName1() {
        return opt_user_name_1 == null ? "" : opt_user_name_1;
    }

    public void setOptUserName1(String opt_user_name_1) {
        this.opt_user_name_1 = opt_user_name_1;
    }

    public String getExpressCode() {
        return express_code == null ? "" : express_code;
    }

    public void setExpressCode(String express_code) {
        this.express_code = express_code;
    }

    public String getSignInDate() {
        return sign_in_date == null ? "" : sign_in_date;
    }

    public void setSignInDate(String sign_in_date) {
        this.sign_in_date = sign_in_date;
    }

    public String getInvoiceTitle() {
        return invoice_title == null ? "" : invoice_title;
    }

    public void setInvoiceTitle(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    /**
     * Returns "" for an unset id, which is a legal string, so using getId() as a map key merges
     * every record whose id was never set into one entry keyed by "".
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Field and accessor both use the upper-case name; java.beans.Introspector keeps a name whose
     * first two letters are capitals as is, so the property shows up as QQ, not qQ.
     */
    public String getQQ() {
        return QQ == null ? "" : QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getRealname() {
        return realname == null ? "" : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLevelId() {
        return level_id == null ? "" : level_id;
    }

    public void setLevelId(String level_id) {
        this.level_id = level_id;
    }

    public String getWcCateId() {
        return wc_cate_id == null ? "" : wc_cate_id;
    }

    public void setWcCateId(String wc_cate_id) {
        this.wc_cate_id = wc_cate_id;
    }

    /**
     * Like every other field, the value is returned exactly as stored, with only null turned into
     * "".
     */
    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Coordinates are text; Double.parseDouble(getLongitude()) throws NumberFormatException when
     * unset, because parsing "" fails, so callers should test for empty first.
     */
    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Property name is updateTime1; the underscore in the field name has no effect on how
     * introspection names it.
     */
    public String getUpdateTime1() {
        return update_time_1 == null ? "" : update_time_1;
    }

    public void setUpdateTime1(String update_time_1) {
        this.update_time_1 = update_time_1;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInceptAddress() {
        return incept_address == null ? "" : incept_address;
    }

    public void setInceptAddress(String incept_address) {
        this.incept_address = incept_address;
    }

    public String getScore() {
        return score == null ? "" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * sub_order_flag is a separate string from master_order_no; the bean does not require one to
     * be set when the other is.
     */
    public String getSubOrderFlag() {
        return sub_order_flag == null ? "" : sub_order_flag;
    }

    public void setSubOrderFlag(String sub_order_flag) {
        this.sub_order_flag = sub_order_flag;
    }

    public String getInceptName() {
        return incept_name == null ? "" : incept_name;
    }

    public void setInceptName(String incept_name) {
        this.incept_name = incept_name;
    }

    public String getCustomerDesc() {
        return customer_desc == null ? "" : customer_desc;
    }

    public void setCustomerDesc(String customer_desc) {
        this.customer_desc = customer_desc;
    }

    public String getBandEmailFlag() {
        return band_email_flag == null ? "" : band_email_flag;
    }

    public void setBandEmailFlag(String band_email_flag) {
        this.band_email_flag = band_email_flag;
    }

    public String getWebo() {
        return webo == null ? "" : webo;
    }

    public void setWebo(String webo) {
        this.webo = webo;
    }

    public String getInceptCity() {
        return incept_city == null ? "" : incept_city;
    }

    public void setInceptCity(String incept_city) {
        this.incept_city = incept_city;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * getId1 returns id_1, not id; mixing up the two accessors silently yields the other field's
     * value, since both are Strings.
     */
    public String getId1() {
        return id_1 == null ? "" : id_1;
    }

    public void setId1(String id_1) {
        this.id_1 = id_1;
    }

    public String getInceptCompany() {
        return incept_company == null ? "" : incept_company;
    }

    public void setInceptCompany(String incept_company) {
        this.incept_company = incept_company;
    }

    public String getOrderStatus() {
        return order_status == null ? "" : order_status;
    }

    public void setOrderStatus(String order_status) {
        this.order_status = order_status;
    }

    public String getProvinceId() {
        return province_id == null ? "" : province_id;
    }

    public void setProvinceId(String province_id) {
        this.province_id = province_id;
    }

    public String getInceptPhone() {
        return incept_phone == null ? "" : incept_phone;
    }

    public void setInceptPhone(String incept_phone) {
        this.incept_phone = incept_phone;
    }

    public String getMycard() {
        return mycard == null ? "" : mycard;
    }

    public void setMycard(String mycard) {
        this.mycard = mycard;
    }

    public String getMobiletel() {
        return mobiletel == null ? "" : mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    /**
     * latitude and longitude are set by separate calls, so an instance can hold one coordinate
     * while the other reads back as "".
     */
    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getRentTime() {
        return rent_time == null ? "" : rent_time;
    }

    public void setRentTime(String rent_time) {
        this.rent_time = rent_time;
    }

    /**
     * The count is text; Integer.parseInt("") throws NumberFormatException, so an unset count must
     * be checked with isEmpty() before parsing.
     */
    public String getProductCount() {
        return product_count == null ? "" : product_count;
    }

    public void setProductCount(String product_count) {
        this.product_count = product_count;
    }

    /**
     * Reads create_time_1; getCreateTime on an earlier line reads create_time, and the two never
     * share a value.
     */
    public String getCreateTime1() {
        return create_time_1 == null ? "" : create_time_1;
    }

    public void setCreateTime1(String create_time_1) {
        this.create_time_1 = create_time_1;
    }

    public String getSaleName() {
        return sale_name == null ? "" : sale_name;
    }

    public void setSaleName(String sale_name) {
        this.sale_name = sale_name;
    }

    /**
     * Last of the null-to-empty getters; like the rest, it returns the stored reference itself
     * when the field is not null.
     */
    public String getExpressCom() {
        return express_com == null ? "" : express_com;
    }

    /**
     * Last setter; as with every other, the value passed replaces the previous one outright, with
     * no check against its old content.
     */
    public void setExpressCom(String express_com) {
        this.express_com = express_com;
    }


}
