/*
 * Stores per-domain engineer headcounts as strings, one field per domain, and each getter returns
 * "0" rather than null. An unset count therefore reads as "0" and a getter never returns null.
 */
package com.eldabex.beans;

/**
 * 工程师类型 基类
 */
public class EngineerTypeNumBean {
	/**
	 * Values are kept exactly as set. Nothing here parses a count or checks that it is numeric, so
	 * a setter can store any text, including the empty string, which then reads back as "".
	 */
	private String net_engineer; //网络 people
	private String safe_engineer;   //安全 people
	private String service_engineer; //服务器 people
	private String data_engineer;  //数据库 people
	private String storage_engineer;  //存储 people
	
	public String getNet_engineer() {
		if(net_engineer==null){
			return "0";
		}else{
			return net_engineer;
		}
	}
	public void setNet_engineer(String net_engineer) {
		this.net_engineer = net_engineer;
	}
	public String getSafe_engineer() {
		if(safe_engineer==null){
			return "0";
		}else{
			return safe_engineer;
		}
	}
	public void setSafe_engineer(String safe_engineer) {
		this.safe_engineer = safe_engineer;
	}
	public String getService_engineer() {
		if(service_engineer==null){
			return "0";
		}else{
			return service_engineer;
		}
	}
	public void setService_engineer(String service_engineer) {
		this.service_engineer = service_engineer;
	}
	public String getData_engineer() {
		if(data_engineer==null){
			return "0";
		}else{
			return data_engineer;
		}
	}
	public void setData_engineer(String data_engineer) {
		this.data_engineer = data_engineer;
	}
	public String getStorage_engineer() {
		if(storage_engineer==null){
			return "0";
		}else{
			return storage_engineer;
		}
	}
	public void setStorage_engineer(String storage_engineer) {
		this.storage_engineer = storage_engineer;
	}
	
}
