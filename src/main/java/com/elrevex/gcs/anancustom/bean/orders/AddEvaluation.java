/*
 * Serializable holder for one follow-up evaluation: its date, its content and a label for which
 * follow-up it is. The date has a getter only, so it is never assigned inside this class. The
 * content and the label can be set.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;

/**
 * 追评数据实体类
 */
public class AddEvaluation implements Serializable{

    //添加评价时间
    private String addDate;
    //追加的评价内容
    private String addEvaluateContent;
    //第几次追评
    private String timeLable;

    public String getAddDate() {
        return addDate;
    }

    public String getAddEvaluateContent() {
        return addEvaluateContent;
    }

    public void setAddEvaluateContent(String addEvaluateContent) {
        this.addEvaluateContent = addEvaluateContent;
    }

    public String getTimeLable() {
        return timeLable;
    }

    public void setTimeLable(String timeLable) {
        this.timeLable = timeLable;
    }
}
