package com.eldabex.beans;

import com.eldabex.beans.needl.AddressBean;
import com.google.gson.annotations.SerializedName;

/*登录返回的 body*/
public class LoginReturn {
	private String userId;
	private String access_token;
	private String phonenumber;
	private String isRealname;
	private String acount;
	@SerializedName(value = "eMail", alternate = "EMail")
	private String eMail;
	private String fullName;
	private String hasPassword;
	private String hxPassword;
	private String idCardPicture;
	private String idNumber;
	private String validperiod;
	private String isDepartmentConsumer;
	private String isBindWechatAccount;
	//默认地址
	private AddressBean defaultUsersAddress;

	public String getUserId() {
		return userId;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public String getIsRealname() {
		return isRealname;
	}

	public String getAcount() {
		return acount;
	}

	public String getEMail() {
		return eMail;
	}

	public String getFullName() {
		return fullName;
	}

	public String getHasPassword() {
		return hasPassword;
	}

	public String getHxPassword() {
		return hxPassword;
	}

	public String getIdCardPicture() {
		return idCardPicture;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getValidperiod() {
		return validperiod;
	}

	public String getIsDepartmentConsumer() {
		return isDepartmentConsumer;
	}

	public String getIsBindWechatAccount() {
		return isBindWechatAccount;
	}

	public AddressBean getDefaultUsersAddress() {
		return defaultUsersAddress;
	}
}
