/*
 * Outer envelope of API replies. Every field has a setter for fastjson to fill, and callers check
 * result or code before parsing body into their own type.
 */
package com.elrevex.gcs.anancustom.bean;

/**
 * 接口返回的外层结构（fastjson解析）：body 保留原始的json文本，再按需要解析
 */
public class BaseBean {
    private String result;
    private String message;
    private String body;
    private String code;
    /**
     * Boxed Integer, so null tells an absent field apart from 0; isHide below works the same way.
     */
    private Integer approveType;
    private Integer isHide;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getApproveType() {
        return approveType;
    }

    public void setApproveType(Integer approveType) {
        this.approveType = approveType;
    }

    public Integer getIsHide() {
        return isHide;
    }

    public void setIsHide(Integer isHide) {
        this.isHide = isHide;
    }
}
