/*
 * Serves both as the outer reply, whose data string holds the order array, and as a parsed item
 * with title and createtime. The getters return null for absent fields.
 */
package com.eldabex.beans;

/*首页最新订单JavaBean：外层 data 为数组串，数组项为一条订单*/
public class NewestOrderBean {
	private String data;
	//订单说明
	private String title;
	//下单时间
	private String createtime;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
