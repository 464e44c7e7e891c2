/*
 * Carries the body of the account-lookup reply, which Gson parses in WXEntryActivity.loginRoad:
 * two counts kept as strings, plus lists of consumer and engineer entries.
 */
package com.elrevex.gcs.anancustom.wxapi;

import java.util.List;

public class WXAccountBean {

    private List<EngineerBean> engineerList;

    public List<EngineerBean> getEngineerList() {
        return engineerList;
    }

    /**
     * Compared with the string "0" to send the user to registration; when it is null that check is
     * skipped.
     */
    private String consumerNum;
    private String engineerNum;

    public void setConsumerNum(String consumerNum) {
        this.consumerNum = consumerNum;
    }

    public void setEngineerNum(String engineerNum) {
        this.engineerNum = engineerNum;
    }

    public void setConsumerList(List<ConsumerBean> consumerList) {
        this.consumerList = consumerList;
    }

    private List<ConsumerBean> consumerList;
    public void setEngineerList(List<EngineerBean> engineerList) {
        this.engineerList = engineerList;
    }

    public List<ConsumerBean> getConsumerList() {
        return consumerList;
    }

    public String getEngineerNum() {
        return engineerNum;
    }

    public String getConsumerNum() {
        return consumerNum;
    }
}
