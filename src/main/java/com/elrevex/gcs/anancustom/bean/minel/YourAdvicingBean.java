/*
 * Holds one advice entry under body: its title, description, creation date and exchanged messages,
 * all read through getters.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.util.List;

/**
 * 一条投诉建议及其往来消息.
 */
public class YourAdvicingBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String adviceTitle;
        private String createDate;
        private String describeInfo;
        /**
         * InfoListBean adds nothing to AdviceInfo, so each message exposes exactly AdviceInfo's
         * fields. The list stays null unless filled.
         */
        private List<InfoListBean> infoList;

        public String getAdviceTitle() {
            return adviceTitle;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDescribeInfo() {
            return describeInfo;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        /**
         * One message: AdviceInfo's fields (requestType "Q" asked, "A" answered).
         */
        public static class InfoListBean extends AdviceInfo {
        }
    }
}
