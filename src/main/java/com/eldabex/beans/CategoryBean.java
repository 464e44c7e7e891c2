/*
 * Holds one category as ten text fields: a name, a memo, an order value, a parent id, an industry
 * id, and creator and timestamp data. Every getter gives "" for null, so no caller receives null
 * from this class. It is Serializable with a fixed serialVersionUID, so that number must stay the
 * same for earlier serialized instances to read back.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class CategoryBean implements Serializable{

    private  String opt_user_name;
    private  String update_time;
    private  String category_name;
    private  String parent_id;
    /**
     * category_order is text, so String comparison puts "10" before "9"; parse to a number before
     * sorting numerically, checking first for the "" that an unset value yields.
     */
    private  String category_order;
    private  String category_memo;
    private  String opt_user_id;
    private  String id;
    private String create_time;
    private String wp_industry_id;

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

    /**
     * An unset parent_id comes back as "", not null, so a test for a missing parent must compare
     * against the empty string rather than check for null.
     */
    public String getParentId() {
        if (parent_id == null) {
            return "";
        }
        return parent_id;
    }

    public void setParentId(String parent_id) {
        this.parent_id = parent_id;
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

    public String getCategoryName() {
        if (category_name == null) {
            return "";
        }
        return category_name;
    }

    public void setCategoryName(String category_name) {
        this.category_name = category_name;
    }

    public String getCategoryMemo() {
        if (category_memo == null) {
            return "";
        }
        return category_memo;
    }

    public void setCategoryMemo(String category_memo) {
        this.category_memo = category_memo;
    }

    public String getCategoryOrder() {
        if (category_order == null) {
            return "";
        }
        return category_order;
    }

    public void setCategoryOrder(String category_order) {
        this.category_order = category_order;
    }

    /**
     * Returns "" when unset, like the other getters, so an empty industry id and a missing one
     * look the same to callers.
     */
    public String getWpIndustryId() {
        if (wp_industry_id == null) {
            return "";
        }
        return wp_industry_id;
    }

    public void setWpIndustryId(String wp_industry_id) {
        this.wp_industry_id = wp_industry_id;
    }

    /**
     * Changing this value makes previously serialized CategoryBean instances fail to read back
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 516840702131354691L;
}
