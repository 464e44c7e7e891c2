/*
 * Holds the server date and time as strings; each getter turns null into "".
 */
package com.eldabex.beans;

/*服务器当前时间JavaBean*/
public class CurrentTimeBean {
	//日期
	private String date;
	//时间
	private String time;

	public String getDate() {
		return date == null ? "" : date;
	}

	public String getTime() {
		return time == null ? "" : time;
	}
}
