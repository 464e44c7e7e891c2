/*
 * Adds the envelope fields result, message and body, all plain strings, to the library WalletBean.
 * body keeps the inner JSON as text, so the balance fields are reached by parsing it again.
 */
package com.eldabex.beans;

/*钱包JavaBean：外层 result/message/body，body 里是新模块 WalletBean 的余额字段*/
public class WalletBean extends com.elrevex.gcs.anancustom.bean.minel.WalletBean {
	private String result;
	private String message;
	private String body;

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
}
