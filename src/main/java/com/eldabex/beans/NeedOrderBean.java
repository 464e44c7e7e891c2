/*
 * Holds one record of nine text fields with a plain getter and setter for each and no logic
 * between them. Every getter returns its field unchanged, so a field that was never set comes back
 * as null and callers must check before use.
 */
package com.eldabex.beans;

public class NeedOrderBean {
    private String apply_memo;
    private String Data;
    private String apply_budget;
    private String createtime;
    private String id;
    private String apply_status_value;
    private String apply_status;
    private String type_name;
    private String cancel_reason;

    public String getApply_memo() {
        return apply_memo;
    }

    public void setApply_memo(String apply_memo) {
        this.apply_memo = apply_memo;
    }

    public String getData() {
        return Data;
    }

    /**
     * The parameter is lower-case data, so the bare name Data refers to the field. Renaming the
     * parameter to Data would shadow the field, turning this line into a self-assignment that
     * leaves the field null.
     */
    public void setData(String data) {
        Data = data;
    }

    public String getApply_budget() {
        return apply_budget;
    }

    public void setApply_budget(String apply_budget) {
        this.apply_budget = apply_budget;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApply_status_value() {
        return apply_status_value;
    }

    public void setApply_status_value(String apply_status_value) {
        this.apply_status_value = apply_status_value;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }
}
