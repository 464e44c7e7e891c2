/*
 * Holds one payment method record as ten string fields. Each getter returns "" in place of null,
 * and each setter stores its argument unchanged, with no checks between fields.
 */
package com.eldabex.beans;

public class PayTypeBean {
	private String id;// 主键ID
	private String pay_sort;// 支付方式代码
	private String pay_name;// 支付方式名称
	private String pay_memo;// 支付方式备注
	private String update_time;// 修改时间
	private String opt_user_name;// 操作人名称
	private String create_time;// 创建时间
	private String opt_user_id;// 操作人id
	/**
	 * The two redirect addresses are independent: setting one never fills the other. An unset
	 * address reads as "", so callers must test for empty rather than null before using it.
	 */
	private String callback_url;  // 支付完成跳转地址
	private String callback_url_charge;// 充值完成跳转地址
	public String getPaySort() {
		if(pay_sort == null){
			return "";
		}
		return pay_sort;
	}
	public void setPaySort(String paySort) {
		this.pay_sort = paySort;
	}
	public String getPayName() {
		if(pay_name == null){
			return "";
		}
		return pay_name;
	}
	public void setPayName(String payName) {
		this.pay_name = payName;
	}
	public String getPayMemo() {
		if(pay_memo == null){
			return "";
		}
		return pay_memo;
	}
	public void setPayMemo(String payMemo) {
		this.pay_memo = payMemo;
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
	public String getOptUserName() {
		if(opt_user_name == null){
			return "";
		}
		return opt_user_name;
	}
	public void setOptUserName(String optUserName) {
		this.opt_user_name = optUserName;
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
	public String getOptUserId() {
		if(opt_user_id == null){
			return "";
		}
		return opt_user_id;
	}
	public void setOptUserId(String optUserId) {
		this.opt_user_id = optUserId;
	}
	/**
	 * Until setId is called, the id reads as "".
	 */
	public String getId() {
		if(id== null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * These accessor names keep underscores, so introspection reports properties "callback_url"
	 * and "callback_url_charge", unlike the camel-case "paySort".
	 */
	public String getCallback_url() {
		if(callback_url== null){
			return "";
		}
		return callback_url;
	}
	public void setCallback_url(String callback_url) {
		this.callback_url = callback_url;
	}
	public String getCallback_url_charge() {
		if(callback_url_charge== null){
			return "";
		}
		return callback_url_charge;
	}
	public void setCallback_url_charge(String callback_url_charge) {
		this.callback_url_charge = callback_url_charge;
	}
	
}
