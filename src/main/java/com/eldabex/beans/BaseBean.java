/*
 * Adds one settable charge number to the library BaseBean; getChargeNo returns null when unset.
 */
package com.eldabex.beans;

/*新接口返回JavaBean：与新模块的 BaseBean 相同，另有充值单号 chargeNo*/
public class BaseBean extends com.elrevex.gcs.anancustom.bean.BaseBean {
	//充值单号
	private String chargeNo;

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}
}
