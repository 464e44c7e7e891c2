/*
 * One tracking entry made of a time and a text; both getters turn null into "".
 */
package com.eldabex.beans;

/*物流信息JavaBean：一条跟踪记录*/
public class WuliuInfoBean {
	//时间
	private String time;
	//内容
	private String context;

	public String getTime() {
		return time == null ? "" : time;
	}

	public String getContext() {
		return context == null ? "" : context;
	}
}
