/*
 * Bundles a message count with a list of CutomerMessagesBean entries. getMessageNum gives "0" for
 * null, so an unset count parses as zero, while getMessageData may return null.
 */
package com.eldabex.beans;

import java.io.Serializable;
import java.util.List;

public class CustomerMessageBean implements Serializable {
    private String MessageNum;
    private List<CutomerMessagesBean>MessageData;

    public String getMessageNum() {
        if(MessageNum==null){
            return "0";
        }
        return MessageNum;
    }

    public void setMessageNum(String messageNum) {
        MessageNum = messageNum;
    }

    public List<CutomerMessagesBean> getMessageData() {
        return MessageData;
    }

    public void setMessageData(List<CutomerMessagesBean> messageData) {
        MessageData = messageData;
    }

    /**
     * Both this class and its list element type are Serializable, so the bundle serializes whole
     * when the list implementation does too.
     */
    private static final long serialVersionUID = -1522186333830383538L;
}
