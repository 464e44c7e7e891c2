/*
 * Holds the fields returned for a logged-in user as plain strings, from profile and contact
 * details through location ids to a token and money figures. Every getter maps a null field to an
 * empty string, so a caller never gets null back, while every setter stores its argument
 * unchanged, null included. No method validates, parses or converts a value, and the setters can
 * be called in any order. A freshly constructed instance reports "" for every property until that
 * property's setter is called with a non-null value.
 */
package com.eldabex.beans;

/* 用户登录返回JavaBean */
public class LoginBean {
	/**
	 * 问题
	 */
	private String question;
	/**
	 * Returns "" both when the field was never set and when it was set to null, so a caller cannot
	 * tell an unset question from an empty one.
	 */
	public String getQuestion() {
		return question==null? "":question;
	}
	/**
	 * Stores the argument as given; null is accepted and later reads back as "".
	 */
	public void setQuestion(String question) {
		this.question = question;
	}
	/**
	 * 联系人名称
	 */
	private String linkman;
	public String getLinkman() {
		return linkman==null? "":linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	
	
	/**
	 * 性别
	 */
	private String sex;
	
	
	public String getSex() {
		return sex==null? "":sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * 区域ID
	 */
	private String district_id;
	
	
	/**
	 * The accessor is camel case while the field keeps its underscore, so bean introspection names
	 * this property districtId; the other underscore fields with camel-case accessors follow the
	 * same pattern.
	 */
	public String getDistrictId() {
		return district_id==null? "":district_id;
	}
	public void setDistrictId(String district_id) {
		this.district_id = district_id;
	}
	/**
	 * 昵称
	 */
	private String nickname;
	
	
	public String getNickname() {
		return nickname==null? "":nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * 更新时间
	 */
	private String update_time;
	
	
	public String getUpdateTime() {
		return update_time==null? "":update_time;
	}
	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}
	/**
	 * 城市id
	 */
	private String city_id;
	
	
	public String getCityId() {
		return city_id==null? "":city_id;
	}
	public void setCityId(String city_id) {
		this.city_id = city_id;
	}
	/**
	 * 钱
	 */
	private String money;
	
	
	/**
	 * The amount is kept as unparsed text, so arithmetic needs a conversion first, and the ""
	 * returned for an unset value would make Double.parseDouble or new BigDecimal throw
	 * NumberFormatException.
	 */
	public String getMoney() {
		return money==null? "":money;
	}
	/**
	 * Any string is accepted, including non-numeric text; nothing here checks that it holds a
	 * number.
	 */
	public void setMoney(String money) {
		this.money = money;
	}
	/**
	 * 操作者
	 */
	private String opt_user_name;
	
	
	public String getOptUserName() {
		return opt_user_name==null? "":opt_user_name;
	}
	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
	}
	/**
	 * 创建时间
	 */
	private String create_time;
	
	
	public String getCreateTime() {
		return create_time==null? "":create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	/**
	 * 生日
	 */
	private String birthday;
	public String getBirthday() {
		return birthday==null? "":birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	/**
	 * 绑定手机标志
	 */
	
	private String band_mobile_flag;
	/**
	 * The flag is a string, not a boolean, so callers must compare text, and an unset flag reads
	 * as "" rather than any set value.
	 */
	public String getBandMobileFlag() {
		return band_mobile_flag==null? "":band_mobile_flag;
	}
	public void setBandMobileFlag(String band_mobile_flag) {
		this.band_mobile_flag = band_mobile_flag;
	}
	/**
	 * 回答
	 */
	private String answer;
	public String getAnswer() {
		return answer==null? "":answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	/**
	 * 登录时间
	 */
	private String logintime;
	/**
	 * Times are plain strings with no format enforced, so the text comes back exactly as it was
	 * set.
	 */
	public String getLogintime() {
		return logintime==null? "":logintime;
	}
	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}
	/**
	 * 投资信息
	 */
	private String wc_invest_id;
	public String getWcInvestId() {
		return wc_invest_id==null? "":wc_invest_id;
	}
	public void setWcInvestId(String wc_invest_id) {
		this.wc_invest_id = wc_invest_id;
	}
	/**
	 * 操作者id
	 */
	private String opt_user_id;
	public String getOptUserId() {
		return opt_user_id==null? "":opt_user_id;
	}
	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
	}
	/**
	 * id
	 */
	private String id;
	public String getId() {
		return id==null? "":id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * qq号
	 */
	
	private String QQ;
	public String getQQ() {
		return QQ==null? "":QQ;
	}
	/**
	 * The field and accessors begin with two capitals, so JavaBeans decapitalization leaves the
	 * name unchanged and introspection reports the property as QQ.
	 */
	public void setQQ(String QQ) {
		this.QQ = QQ;
	}
	/**
	 * 真实姓名
	 */
	private String realname;
	public String getRealname() {
		return realname==null? "":realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	/**
	 * 地址
	 */
	private String address;
	public String getAddress() {
		return address==null? "":address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * 邮箱
	 */
	private String email;
	public String getEmail() {
		return email==null? "":email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * 等级ID
	 */
	private String level_id;
	public String getLevelId() {
		return level_id==null? "":level_id;
	}
	public void setLevelId(String level_id) {
		this.level_id = level_id;
	}
	/**
	 * 分类id
	 */
	private String wc_cate_id;
	public String getWcCateId() {
		return wc_cate_id==null? "":wc_cate_id;
	}
	public void setWcCateId(String wc_cate_id) {
		this.wc_cate_id = wc_cate_id;
	}
	/**
	 * 密码
	 */
	private String password;
	public String getPassword() {
		return password==null? "":password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * 经度
	 */
	private String longitude;
	/**
	 * Coordinates stay as text; for example, setLongitude("116.4") reads back "116.4", and numeric
	 * use must parse it and treat "" as absent.
	 */
	public String getLongitude() {
		return longitude==null? "":longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	/**
	 * 公司
	 */
	private String company;
	public String getCompany() {
		return company==null? "":company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * 状态
	 */
	private String state;
	public String getState() {
		return state==null? "":state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * 积分
	 */
	private String score;
	/**
	 * Score is text too; a numeric comparison must parse it, and the "" from an unset score would
	 * fail Integer.parseInt.
	 */
	public String getScore() {
		return score==null? "":score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
	/**
	 * 绑定邮箱标志
	 */
	private String band_email_flag;
	
	
	public String getBandEmailFlag() {
		return band_email_flag==null? "":band_email_flag;
	}
	public void setBandEmailFlag(String band_email_flag) {
		this.band_email_flag = band_email_flag;
	}
	/**
	 * 微博
	 */
	private String webo;
	
	
	public String getWebo() {
		return webo==null? "":webo;
	}
	public void setWebo(String webo) {
		this.webo = webo;
	}
	/**
	 * logo
	 */
	private String logo;
	public String getLogo() {
		return logo==null? "":logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * 省份id
	 */
	private String province_id;
	
	
	public String getProvinceId() {
		return province_id==null? "":province_id;
	}
	public void setProvinceId(String province_id) {
		this.province_id = province_id;
	}
	/**
	 * 名片
	 */
	private String mycard;
	public String getMycard() {
		return mycard==null? "":mycard;
	}
	public void setMycard(String mycard) {
		this.mycard = mycard;
	}
	/**
	 * 纬度
	 */
	private String latitude;
	/**
	 * Latitude follows the same rule as longitude: unparsed text, with "" when unset.
	 */
	public String getLatitude() {
		return latitude==null? "":latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	/**
	 * 手机
	 */
	private String mobiletel;
	
	
	/**
	 * Bean introspection takes the property name from this accessor, giving mobletel, which
	 * differs from the field name mobiletel.
	 */
	public String getMobletel() {
		return mobiletel==null? "":mobiletel;
	}
	public void setMobletel(String mobiletel) {
		this.mobiletel = mobiletel;
	}
	/**
	 * 公司雇员
	 */
	private String company_people_count;
	/**
	 * Unlike getDistrictId, this accessor keeps the underscores, so introspection reports the
	 * property as company_people_count.
	 */
	public String getCompany_people_count() {
		return company_people_count==null? "":company_people_count;
	}
	public void setCompany_people_count(String company_people_count) {
		this.company_people_count = company_people_count;
	}
	/**
	 * token
	 */
	private String token;
	/**
	 * Returns "" until setToken receives a non-null value, so a caller checking whether a token
	 * exists should test for an empty string, not null.
	 */
	public String getToken() {
		return token==null? "":token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * 行业
	 */
	private String industry_name;
	public String getIndustry_name() {
		return industry_name==null? "":industry_name;
	}
	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}
	/**
	 * 省份
	 */
	private String provice_name;
	/**
	 * The accessor names repeat the field's spelling, underscore included, so introspection
	 * reports this property as provice_name.
	 */
	public String getProvice_name() {
		return provice_name==null? "":provice_name;
	}
	public void setProvice_name(String provice_name) {
		this.provice_name = provice_name;
	}
	/**
	 * 城市
	 */
	private String city_name;
	public String getCity_name() {
		return city_name==null? "":city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	/**
	 * 区域
	 */
	private String area_name;
	public String getArea_name() {
		return area_name==null? "":area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	/**
	 * 投资
	 */
	private String invest_name;
	public String getInvest_name() {
		return invest_name==null? "":invest_name;
	}
	public void setInvest_name(String invest_name) {
		this.invest_name = invest_name;
	}
	/**
	 * 钱的数量
	 */
    private String moneycount;

    
    /**
     * moneycount is held apart from money and follows the same rule: unparsed text, read as ""
     * when null.
     */
    public String getMoneycount() {
		return moneycount == null ? "" : moneycount;
	}
	public void setMoneycount(String moneycount) {
		this.moneycount = moneycount;
	}
	/**
	 * 身份证
	 */
	private String idcard;
	public String getIdcard() {
		return idcard==null? "":idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	/**
	 * 行业id
	 */
	private String wc_industry_id;
	public String getWcIndustryId() {
		return wc_industry_id==null? "":wc_industry_id;
	}
	public void setWcIndustryId(String wc_industry_id) {
		this.wc_industry_id = wc_industry_id;
	}
	/**
	 * 电话
	 */
	private String telphone;
	public String getTelphone() {
		return telphone==null? "":telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	/**
	 * 微信
	 */
	private String wexin;
	public String getWexin() {
		return wexin==null? "":wexin;
	}
	/**
	 * A field added after this one needs its own null-to-"" getter to keep the rule that no getter
	 * here returns null.
	 */
	public void setWexin(String wexin) {
		this.wexin = wexin;
	}
	
}
