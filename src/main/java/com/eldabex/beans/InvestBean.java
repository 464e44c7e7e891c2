/*
 * Company-type entry. getId and getInvest_name map null to "", but getName returns the raw field,
 * so check it for null.
 */
package com.eldabex.beans;

/*公司性质JavaBean：旧接口用 invest_name，新接口用 name*/
public class InvestBean {
	private String id;
	private String invest_name;
	private String name;

	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInvest_name() {
		return invest_name == null ? "" : invest_name;
	}

	public void setInvest_name(String invest_name) {
		this.invest_name = invest_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
