/*
 * Holds one invoice record as nineteen string fields: the title (taitou), both type fields, ids of
 * the invoice, customer and operator, the operator name, creation and update times, the
 * recipient's mailing details, bank details and tax details. Every getter returns "" when its
 * field is null, so reads never give null. Setters store values as given, with no check of format
 * or length. Each accessor pair sits on its own pair of lines, in an order that differs from the
 * field order.
 */
package com.eldabex.beans;

public class OrderInvoiceBean
{
	/**
	 * type and types are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	private String type;
	private String types;
	private String taitou;//发票抬头
	private String id;//发票id
	private String customer_id;//用户id 
	private String opt_user_id;//操作人id
	private String opt_user_name;//操作人名称
	/**
	 * Both times are kept as plain strings, so any text set here is returned as is, with no
	 * parsing or format check.
	 */
	private String create_time;//创建时间
	private String update_time;//修改时间
	private String recipient;
	private String address;
	private String recipient_tel;
	private String post_code;
	private String bank_name;
	private String bank_account;
	private String taxer;
	private String tax_num;
	private String tax_addr;
	private String tax_tel;
	/**
	 * Same rule for every getter that follows: null becomes "", any other value is returned
	 * unchanged.
	 */
	public String getUpdateTime(){ if(this.update_time==null){return "";} return this.update_time;}
	public void setUpdateTime( String update_time ){ this.update_time = update_time;}
	public String getTaitou(){ if(this.taitou==null){return "";} return this.taitou;}
	public void setTaitou( String taitou ){ this.taitou = taitou;}
	public String getOptUserName(){ if(this.opt_user_name==null){return "";} return this.opt_user_name;}
	public void setOptUserName( String opt_user_name ){ this.opt_user_name = opt_user_name;}
	public String getCreateTime(){ if(this.create_time==null){return "";} return this.create_time;}
	public void setCreateTime( String create_time ){ this.create_time = create_time;}
	public String getTaxTel(){ if(this.tax_tel==null){return "";} return this.tax_tel;}
	public void setTaxTel( String tax_tel ){ this.tax_tel = tax_tel;}
	public String getTaxNum(){ if(this.tax_num==null){return "";} return this.tax_num;}
	public void setTaxNum( String tax_num ){ this.tax_num = tax_num;}
	public String getOptUserId(){ if(this.opt_user_id==null){return "";} return this.opt_user_id;}
	public void setOptUserId( String opt_user_id ){ this.opt_user_id = opt_user_id;}
	public String getTaxAddr(){ if(this.tax_addr==null){return "";} return this.tax_addr;}
	public void setTaxAddr( String tax_addr ){ this.tax_addr = tax_addr;}
	/**
	 * An id set to null reads back as "", so callers testing for a missing id must test for the
	 * empty string, not for null.
	 */
	public String getId(){ if(this.id==null){return "";} return this.id;}
	public void setId( String id ){ this.id = id;}
	public String getRecipient(){ if(this.recipient==null){return "";} return this.recipient;}
	public void setRecipient( String recipient ){ this.recipient = recipient;}
	public String getAddress(){ if(this.address==null){return "";} return this.address;}
	public void setAddress( String address ){ this.address = address;}
	public String getBankAccount(){ if(this.bank_account==null){return "";} return this.bank_account;}
	public void setBankAccount( String bank_account ){ this.bank_account = bank_account;}
	public String getTaxer(){ if(this.taxer==null){return "";} return this.taxer;}
	public void setTaxer( String taxer ){ this.taxer = taxer;}
	/**
	 * Mapped from customer_id; like opt_user_id it is a string, so no numeric range is checked
	 * here.
	 */
	public String getCustomerId(){ if(this.customer_id==null){return "";} return this.customer_id;}
	public void setCustomerId( String customer_id ){ this.customer_id = customer_id;}
	public String getRecipientTel(){ if(this.recipient_tel==null){return "";} return this.recipient_tel;}
	public void setRecipientTel( String recipient_tel ){ this.recipient_tel = recipient_tel;}
	public String getType(){ if(this.type==null){return "";} return this.type;}
	public void setType( String type ){ this.type = type;}
	public String getPostCode(){ if(this.post_code==null){return "";} return this.post_code;}
	public void setPostCode( String post_code ){ this.post_code = post_code;}
	public String getBankName(){ if(this.bank_name==null){return "";} return this.bank_name;}
	public void setBankName( String bank_name ){ this.bank_name = bank_name;}
	/**
	 * Paired with getType above, but it reads its own field, so the two can hold different values.
	 */
	public String getTypes(){ if(this.types==null){return "";} return this.types;}
	public void setTypes( String types ){ this.types = types;}
}
