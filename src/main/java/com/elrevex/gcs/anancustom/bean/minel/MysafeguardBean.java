/*
 * Rights-protection list reply. body is a list of read-only entries, one per case, each with a
 * ticketId and its service, place, status and amounts as strings.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.util.List;

/**
 * 我的维权.
 */
public class MysafeguardBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String createDate;
        private String rightsStatus;
        private String serviceLocaltion;
        /**
         * Used as spelled. A field-name-based parser fills it from the key serviceLocaltion, so
         * renaming it changes which key is read.
         */
        private String serviceName;
        private String ticketId;
        /**
         * A string, so callers must parse it before doing any arithmetic.
         */
        private String totalRevenue;
        private String waitingTime;

        public String getCreateDate() {
            return createDate;
        }

        public String getRightsStatus() {
            return rightsStatus;
        }

        public String getServiceLocaltion() {
            return serviceLocaltion;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getTotalRevenue() {
            return totalRevenue;
        }

        public String getWaitingTime() {
            return waitingTime;
        }
    }
}
