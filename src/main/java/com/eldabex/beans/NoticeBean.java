/*
 * Serializable, so it can travel in an Intent extra or a Bundle. One class covers both the reply
 * envelope (result, message, body, messageSum) and a single notice; body is raw array text that
 * the caller parses into further NoticeBean items. Unlike the other beans here, every getter
 * returns the raw field, so any absent value reads as null. Pairs such as context/content and
 * imgUrl/image_url are separate fields.
 */
package com.eldabex.beans;

import java.io.Serializable;

/*公告、消息JavaBean：外层 result/message/body，body 数组项为一条公告*/
public class NoticeBean implements Serializable {
	//状态
	private String result;
	//信息
	private String message;
	//公告列表（数组串）
	private String body;
	//未读数
	private String messageSum;
	/**
	 * Notice id as a string; null when the reply omits it.
	 */
	private String id;
	//标题
	private String title;
	//副标题
	private String subTitle;
	//内容
	private String context;
	//内容（旧接口）
	private String content;
	//图片
	private String imgUrl;
	//图片（旧接口）
	private String image_url;
	//详情地址
	private String url;
	//创建时间
	private String create_time;
	//更新时间
	private String updateTime;
	//是否已读
	private String isRead;
	//消息标记，读过后本地置 -1
	private Integer messageFlag;
	//消息类型
	private String messageType;
	//支付方式
	private String payMethod;
	//审核原因
	private String auditReason;
	//分享标题
	private String shareTitle;
	//分享描述
	private String shareDescription;
	//分享地址
	private String shareUrl;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMessageSum() {
		return messageSum;
	}

	public void setMessageSum(String messageSum) {
		this.messageSum = messageSum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * Independent of getContent; nothing here copies one into the other, so callers wanting the
	 * text must check both.
	 */
	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Independent of getImage_url; a notice may fill either one, so check both before treating the
	 * picture as missing.
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * Boxed Integer that may be null, so unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getMessageFlag() {
		return messageFlag;
	}

	/**
	 * Any Integer is accepted; after reading, the value -1 is stored here locally, per the field
	 * comment.
	 */
	public void setMessageFlag(Integer messageFlag) {
		this.messageFlag = messageFlag;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getAuditReason() {
		return auditReason;
	}

	public void setAuditReason(String auditReason) {
		this.auditReason = auditReason;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
