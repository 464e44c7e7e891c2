/*
 * Has the same shape as a review with follow-ups, plus an evaluation type and a creation date. It
 * is Serializable and does no checking of any value.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;
import java.util.List;

/**
 * 报障工单的评价及其追评; evaluateType is 好评, 中评 or 差评.
 */
public class FaultEngineerScore implements Serializable {

    private String comment;
    private String createDate;
    /**
     * The value is stored as given. The setter does not limit it to the three listed types, so any
     * string passes through.
     */
    private String evaluateType;
    /**
     * The list reference is kept as passed, so edits made to it afterwards are visible here.
     */
    private List<AddEvaluation> addEvaluation;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public List<AddEvaluation> getAddEvaluation() {
        return addEvaluation;
    }

    public void setAddEvaluation(List<AddEvaluation> addEvaluation) {
        this.addEvaluation = addEvaluation;
    }
}
