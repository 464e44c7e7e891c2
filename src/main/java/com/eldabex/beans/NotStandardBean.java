/*
 * Holds one record of seventeen text fields, each with a getter and setter and no logic linking
 * them. Every getter turns a null field into "", so reads never return null, while setters store
 * any value, null included. Several names come in pairs, one plain and one ending in _1, such as
 * id and id_1 or create_time and create_time_1. Each member of a pair is its own field, so setting
 * one never changes the other. Unlike MyOrderBean, this class does not implement Serializable.
 */
package com.eldabex.beans;

public class NotStandardBean {
    private String attachment_name;
    private String update_time;
    private String opt_user_name;
    private String wa_apply_id;
    /**
     * This field is separate from opt_user_id. Its accessors drop the underscore before the 1,
     * giving getOptUserId1 and setOptUserId1.
     */
    private String opt_user_id_1;
    private String create_time;
    private String wc_customer_id;
    private String apply_mode;
    private String apply_memo;
    private String opt_user_id;
    private String apply_title;
    private String opt_user_name_1;
    private String id;
    private String update_time_1;
    private String attachment_url;
    private String id_1;
    private String create_time_1;

    /**
     * Uses the same accessor name as MyOrderBean, but the two classes share no type, so a value
     * must be copied between them explicitly.
     */
    public String getWaApplyId() {
        if (wa_apply_id == null) {
            return "";
        }
        return wa_apply_id;
    }

    public void setWaApplyId(String wa_apply_id) {
        this.wa_apply_id = wa_apply_id;
    }

    public String getAttachmentName() {
        if (attachment_name == null) {
            return "";
        }
        return attachment_name;
    }

    public void setAttachmentName(String attachment_name) {
        this.attachment_name = attachment_name;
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

    public String getOptUserId1() {
        if (opt_user_id_1 == null) {
            return "";
        }
        return opt_user_id_1;
    }

    public void setOptUserId1(String opt_user_id_1) {
        this.opt_user_id_1 = opt_user_id_1;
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

    public String getWcCustomerId() {
        if (wc_customer_id == null) {
            return "";
        }
        return wc_customer_id;
    }

    public void setWcCustomerId(String wc_customer_id) {
        this.wc_customer_id = wc_customer_id;
    }

    public String getApplyMode() {
        if (apply_mode == null) {
            return "";
        }
        return apply_mode;
    }

    public void setApplyMode(String apply_mode) {
        this.apply_mode = apply_mode;
    }

    public String getApplyMemo() {
        if (apply_memo == null) {
            return "";
        }
        return apply_memo;
    }

    public void setApplyMemo(String apply_memo) {
        this.apply_memo = apply_memo;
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

    public String getApplyTitle() {
        if (apply_title == null) {
            return "";
        }
        return apply_title;
    }

    public void setApplyTitle(String apply_title) {
        this.apply_title = apply_title;
    }

    public String getOptUserName1() {
        if (opt_user_name_1 == null) {
            return "";
        }
        return opt_user_name_1;
    }

    public void setOptUserName1(String opt_user_name_1) {
        this.opt_user_name_1 = opt_user_name_1;
    }

    /**
     * Returns "" for an unset id, so a missing id is detected with an emptiness test rather than a
     * null test. getId1 below reads the separate id_1 field.
     */
    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateTime1() {
        if (update_time_1 == null) {
            return "";
        }
        return update_time_1;
    }

    public void setUpdateTime1(String update_time_1) {
        this.update_time_1 = update_time_1;
    }

    public String getAttachmentUrl() {
        if (attachment_url == null) {
            return "";
        }
        return attachment_url;
    }

    /**
     * Stores the text as given. No URL parsing or checking happens, so a malformed value only
     * surfaces where a caller uses it.
     */
    public void setAttachmentUrl(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getId1() {
        if (id_1 == null) {
            return "";
        }
        return id_1;
    }

    public void setId1(String id_1) {
        this.id_1 = id_1;
    }

    /**
     * Reads create_time_1 only; getCreateTime above reads create_time. The two can hold different
     * values, or one can be empty while the other is set.
     */
    public String getCreateTime1() {
        if (create_time_1 == null) {
            return "";
        }
        return create_time_1;
    }

    public void setCreateTime1(String create_time_1) {
        this.create_time_1 = create_time_1;
    }
}
