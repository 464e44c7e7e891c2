/*
 * Holds one review: its comment text, its evaluation date and a list of follow-up reviews as
 * AdviceEvaluation objects, each readable and replaceable through a getter and setter.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;
import java.util.List;

/**
 * 一条评价及其追评.
 */
public class EngineerScore implements Serializable {

    private String comment;
    private String evaluateDate;
    /**
     * The setter keeps the list it is given, not a copy, so later edits to that list show through
     * the getter. null is accepted.
     */
    private List<AddEvaluation> addEvaluation;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public void setEvaluateDate(String evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    public List<AddEvaluation> getAddEvaluation() {
        return addEvaluation;
    }

    public void setAddEvaluation(List<AddEvaluation> addEvaluation) {
        this.addEvaluation = addEvaluation;
    }
}
