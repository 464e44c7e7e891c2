/*
 * Holds ten text values for one certificate record: cert_cname and cert_ename, a picture, a memo,
 * a wp_brand_id and an id, plus creator data and timestamps. Every getter maps null to "", so an
 * empty result cannot tell an unset field from one set to the empty string. It does not implement
 * Serializable, unlike BrandInfoItemBean and CategoryBean.
 */
package com.eldabex.beans;

public class CertBean {
    private String opt_user_name;
    private String update_time;
    private String cert_cname;
    private String cert_ename;
    private String opt_user_id;
    /**
     * wp_brand_id is plain text and nothing here checks it against any brand record; an unset
     * value reads as "".
     */
    private String wp_brand_id;
    /**
     * Holds whatever text is set; getCertPic returns "" when unset, so check for the empty string
     * before treating the value as an image location.
     */
    private String cert_pic;
    private String create_time;
    private String cert_memo;
    private String id;

    public String getCertMemo() {
        if(cert_memo==null){
            return "";
        }
        return cert_memo;
    }

    public void setCertMemo(String cert_memo) {
        this.cert_memo = cert_memo;
    }

    public String getUpdateTime() {
        if (update_time == null) {
            return "";
        }
        return update_time;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public String getOptUserName() {
        if (opt_user_name == null) {
            return "";
        }
        return opt_user_name;
    }

    public void setOptUserName(String opt_user_name) {
        this.opt_user_name = opt_user_name;
    }

    public String getCreateTime() {
        if (create_time == null) {
            return "";
        }
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getOptUserId() {
        if (opt_user_id == null) {
            return "";
        }
        return opt_user_id;
    }

    public void setOptUserId(String opt_user_id) {
        this.opt_user_id = opt_user_id;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWpBrandId() {
        if (wp_brand_id == null) {
            return "";
        }
        return wp_brand_id;
    }

    public void setWpBrandId(String wp_brand_id) {
        this.wp_brand_id = wp_brand_id;
    }

    public String getCertEname() {
        if (cert_ename == null) {
            return "";
        }
        return cert_ename;
    }

    public void setCertEname(String cert_ename) {
        this.cert_ename = cert_ename;
    }

    public String getCertPic() {
        if (cert_pic == null) {
            return "";
        }
        return cert_pic;
    }

    public void setCertPic(String cert_pic) {
        this.cert_pic = cert_pic;
    }

    public String getCertCname() {
        if (cert_cname == null) {
            return "";
        }
        return cert_cname;
    }

    public void setCertCname(String cert_cname) {
        this.cert_cname = cert_cname;
    }
}
