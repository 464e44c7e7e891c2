/*
 * Holds a list of the user's advice entries under body. Each entry is a read-only BodyBean whose
 * messages sit in infoList as AdviceInfo objects.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.util.List;

/**
 * 投诉建议列表.
 */
public class YourAdviceBean {

    /**
     * The list is never initialised here, so it is null until filled from outside.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String adviceId;
        private String adviceTitle;
        private String createDate;
        private String describeInfo;
        /**
         * isAnswer is text, not a boolean, so callers compare it as a string.
         */
        private String isAnswer;
        private String lasterUpdateTime;
        /**
         * Holds this entry's messages. It stays null unless filled, so check before iterating.
         */
        private List<AdviceInfo> infoList;

        public String getAdviceId() {
            return adviceId;
        }

        public String getAdviceTitle() {
            return adviceTitle;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDescribeInfo() {
            return describeInfo;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public String getLasterUpdateTime() {
            return lasterUpdateTime;
        }

        public List<AdviceInfo> getInfoList() {
            return infoList;
        }
    }
}
