/*
 * Wraps one rights-protection record under body. The nested BodyBean has getters only, so nothing
 * in the shown code sets its fields.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.util.List;

/**
 * 维权详情; each record lists the follow-up records under it.
 */
public class RightDetailBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String rightsNo;
        private String rightsId;
        private String rightPhoto;
        private String reason;
        private String createDate;
        /**
         * Has the same type as the enclosing record, so records can nest to any depth. A walker
         * should check for null, since the list is never initialised here.
         */
        private List<BodyBean> protectRightsDetails;

        public String getRightsNo() {
            return rightsNo;
        }

        public String getRightsId() {
            return rightsId;
        }

        public String getRightPhoto() {
            return rightPhoto;
        }

        public String getReason() {
            return reason;
        }

        public String getCreateDate() {
            return createDate;
        }

        public List<BodyBean> getProtectRightsDetails() {
            return protectRightsDetails;
        }
    }
}
