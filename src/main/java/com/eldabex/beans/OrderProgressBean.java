/*
 * Holds twenty-six string fields behind getter/setter pairs. Several names repeat in unsuffixed,
 * _1 and _2 forms, and the class stores and returns each of these separately without ever
 * reconciling them. Each getter returns "" for a null field, and each setter stores its argument
 * unchanged. Nothing here orders, links or validates the values: processing_order is text, and the
 * id-like fields are never compared with one another.
 */
package com.eldabex.beans;

public class OrderProgressBean {
	/**
	 * qo_order_sch_process_id and qo_order_schedule_id are separate from id, id_1 and id_2, so
	 * setting one leaves the others as they were.
	 */
	private String qo_order_sch_process_id;
	private String attachment_name;
	private String attachment_memo;
	private String update_time;
	private String processing_order;
	private String opt_user_name;
	private String opt_user_id_2;
	private String opt_user_id_1;
	private String create_time;
	private String opt_user_id;
	private String qo_order_schedule_id;
	private String processing_memo_1;
	private String opt_user_name_2;
	private String opt_user_name_1;
	/**
	 * id, id_1 and id_2 share no storage. After setId("a"), getId1() still returns "" unless
	 * setId1 was also called.
	 */
	private String id;
	private String update_time_2;
	private String update_time_1;
	private String attachment_url;
	private String id_2;
	private String id_1;
	private String schedule_type;
	private String processing_name;
	private String processing_memo;
	private String create_time_2;
	private String create_time_1;
	private String sch_process_type_id;
	public String getQoOrderSchProcessId() {
		if(qo_order_sch_process_id==null){
			return "";
		}
		return qo_order_sch_process_id;
	}
	public void setQoOrderSchProcessId(String qo_order_sch_process_id) {
		this.qo_order_sch_process_id = qo_order_sch_process_id;
	}
	public String getAttachmentName() {
		if(attachment_name==null){
			return "";
		}
		return attachment_name;
	}
	public void setAttachmentName(String attachment_name) {
		this.attachment_name = attachment_name;
	}
	public String getAttachmentMemo() {
		if(attachment_memo==null){
			return "";
		}
		return attachment_memo;
	}
	public void setAttachmentMemo(String attachment_memo) {
		this.attachment_memo = attachment_memo;
	}
	public String getUpdateTime() {
		if(update_time==null){
			return "";
		}
		return update_time;
	}
	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}
	/**
	 * processing_order is a string, so sorting beans by getProcessingOrder() compares text. For
	 * example, "10" sorts before "9" unless the caller parses it first, and an unset value reads
	 * as "" and sorts ahead of both.
	 */
	public String getProcessingOrder() {
		if(processing_order==null){
			return "";
		}
		return processing_order;
	}
	public void setProcessingOrder(String processing_order) {
		this.processing_order = processing_order;
	}
	public String getOptUserName() {
		if(opt_user_name==null){
			return "";
		}
		return opt_user_name;
	}
	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
	}
	/**
	 * Accessor names move the numeric suffix to the end in camel case, so opt_user_id_2 is reached
	 * via getOptUserId2. JavaBeans introspection therefore reports the property as optUserId2.
	 */
	public String getOptUserId2() {
		if(opt_user_id_2==null){
			return "";
		}
		return opt_user_id_2;
	}
	public void setOptUserId2(String opt_user_id_2) {
		this.opt_user_id_2 = opt_user_id_2;
	}
	public String getOptUserId1() {
		if(opt_user_id_1==null){
			return "";
		}
		return opt_user_id_1;
	}
	public void setOptUserId1(String opt_user_id_1) {
		this.opt_user_id_1 = opt_user_id_1;
	}
	public String getCreateTime() {
		if(create_time==null){
			return "";
		}
		return create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	public String getOptUserId() {
		if(opt_user_id==null){
			return "";
		}
		return opt_user_id;
	}
	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
	}
	public String getQoOrderScheduleId() {
		if(qo_order_schedule_id==null){
			return "";
		}
		return qo_order_schedule_id;
	}
	public void setQoOrderScheduleId(String qo_order_schedule_id) {
		this.qo_order_schedule_id = qo_order_schedule_id;
	}
	/**
	 * processing_memo_1 has no _2 counterpart, unlike the id, user and time fields; it pairs only
	 * with processing_memo.
	 */
	public String getProcessingMemo1() {
		if(processing_memo_1==null){
			return "";
		}
		return processing_memo_1;
	}
	public void setProcessingMemo1(String processing_memo_1) {
		this.processing_memo_1 = processing_memo_1;
	}
	public String getOptUserName2() {
		if(opt_user_name_2==null){
			return "";
		}
		return opt_user_name_2;
	}
	public void setOptUserName2(String opt_user_name_2) {
		this.opt_user_name_2 = opt_user_name_2;
	}
	public String getOptUserName1() {
		if(opt_user_name_1==null){
			return "";
		}
		return opt_user_name_1;
	}
	public void setOptUserName1(String opt_user_name_1) {
		this.opt_user_name_1 = opt_user_name_1;
	}
	public String getId() {
		if(id==null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUpdateTime2() {
		if(update_time_2==null){
			return "";
		}
		return update_time_2;
	}
	public void setUpdateTime2(String update_time_2) {
		this.update_time_2 = update_time_2;
	}
	public String getUpdateTime1() {
		if(update_time_1==null){
			return "";
		}
		return update_time_1;
	}
	public void setUpdateTime1(String update_time_1) {
		this.update_time_1 = update_time_1;
	}
	/**
	 * attachment_url is returned exactly as stored, with no parsing or encoding, so any text the
	 * setter received passes through unchanged.
	 */
	public String getAttachmentUrl() {
		if(attachment_url==null){
			return "";
		}
		return attachment_url;
	}
	public void setAttachmentUrl(String attachment_url) {
		this.attachment_url = attachment_url;
	}
	public String getId2() {
		if(id_2==null){
			return "";
		}
		return id_2;
	}
	public void setId2(String id_2) {
		this.id_2 = id_2;
	}
	public String getId1() {
		if(id_1==null){
			return "";
		}
		return id_1;
	}
	public void setId1(String id_1) {
		this.id_1 = id_1;
	}
	public String getScheduleType() {
		if(schedule_type==null){
			return "";
		}
		return schedule_type;
	}
	public void setScheduleType(String schedule_type) {
		this.schedule_type = schedule_type;
	}
	public String getProcessingName() {
		if(processing_name==null){
			return "";
		}
		return processing_name;
	}
	public void setProcessingName(String processing_name) {
		this.processing_name = processing_name;
	}
	public String getProcessingMemo() {
		if(processing_memo==null){
			return "";
		}
		return processing_memo;
	}
	public void setProcessingMemo(String processing_memo) {
		this.processing_memo = processing_memo;
	}
	/**
	 * create_time_1 and create_time_2 are not derived from create_time, so all three must be set
	 * separately. A missing one reads as "" rather than any default time.
	 */
	public String getCreateTime2() {
		if(create_time_2==null){
			return "";
		}
		return create_time_2;
	}
	public void setCreateTime2(String create_time_2) {
		this.create_time_2 = create_time_2;
	}
	public String getCreateTime1() {
		if(create_time_1==null){
			return "";
		}
		return create_time_1;
	}
	public void setCreateTime1(String create_time_1) {
		this.create_time_1 = create_time_1;
	}
	public String getSchProcessTypeId() {
		if(sch_process_type_id==null){
			return "";
		}
		return sch_process_type_id;
	}
	public void setSchProcessTypeId(String sch_process_type_id) {
		this.sch_process_type_id = sch_process_type_id;
	}
}
