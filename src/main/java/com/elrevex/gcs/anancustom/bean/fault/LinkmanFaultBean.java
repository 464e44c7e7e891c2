/*
 * Saved contact for fault reports: an id, a name and a phone, each a string with a getter and
 * setter so parsers and forms can fill it.
 */
package com.elrevex.gcs.anancustom.bean.fault;

/**
 * 报障常用联系人.
 */
public class LinkmanFaultBean {

    private String linkmanCollectionId;
    private String linkmanName;
    /**
     * Kept as a string, so leading zeros and symbols such as + stay intact.
     */
    private String linkmanPhone;

    public String getLinkmanCollectionId() {
        return linkmanCollectionId;
    }

    public void setLinkmanCollectionId(String linkmanCollectionId) {
        this.linkmanCollectionId = linkmanCollectionId;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public String getLinkmanPhone() {
        return linkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        this.linkmanPhone = linkmanPhone;
    }
}
