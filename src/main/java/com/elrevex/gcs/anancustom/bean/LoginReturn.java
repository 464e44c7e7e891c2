/*
 * Read-only view of the user record returned by login or registration. With no setters, the parser
 * fills the private fields directly. Every flag, such as isRealname or hasPassword, arrives as a
 * string, so callers compare text rather than booleans.
 */
package com.elrevex.gcs.anancustom.bean;

/**
 * 登录/注册返回的用户信息（Gson解析 body）
 */
public class LoginReturn {
    /**
     * Field-based parsing maps this name to the JSON key as written, underscore included. Renaming
     * the field would leave it unfilled.
     */
    private String access_token;
    private String userId;
    private String phonenumber;
    private String isRealname;
    private String acount;
    /**
     * The key must be eMail exactly, because the field name decides the mapping and the getter
     * name getEMail has no effect.
     */
    private String eMail;
    private String fullName;
    private String hasPassword;
    private String hxPassword;
    private String idCardPicture;
    private String idNumber;
    private String validperiod;
    private String headPortrait;
    private String isHighGrade;
    private String isMemberCode;
    private String isDepartmentConsumer;
    private String isBindWechatAccount;
    private String roleId;
    /**
     * Null when the reply carries no default address.
     */
    private AddressBean defaultUsersAddress;

    public String getAccess_token() {
        return access_token;
    }

    public String getUserId() {
        return userId;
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

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIsHighGrade() {
        return isHighGrade;
    }

    public String getIsMemberCode() {
        return isMemberCode;
    }

    public String getIsDepartmentConsumer() {
        return isDepartmentConsumer;
    }

    public String getIsBindWechatAccount() {
        return isBindWechatAccount;
    }

    public String getRoleId() {
        return roleId;
    }

    public AddressBean getDefaultUsersAddress() {
        return defaultUsersAddress;
    }
}
