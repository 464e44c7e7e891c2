/*
 * Pairs a certificate name with a holder count, each with a getter and setter. It is Serializable
 * so it can be stored or passed whole.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;

/**
 * 证书: its name and how many people hold it.
 */
public class EngineerCertificate implements Serializable {

    private String cfName;
    /**
     * The holder count is text. Parse it before comparing or adding counts.
     */
    private String personNumber;

    public String getCfName() {
        return cfName;
    }

    public void setCfName(String cfName) {
        this.cfName = cfName;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }
}
