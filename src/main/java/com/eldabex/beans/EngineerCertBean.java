/*
 * Holds one cert_pic string; getCert_pic returns "" in place of null.
 */
package com.eldabex.beans;

public class EngineerCertBean {

    private String cert_pic;

    public String getCert_pic() {
        if(cert_pic==null){
            return "";
        }
        return cert_pic;
    }

    public void setCert_pic(String cert_pic) {
        this.cert_pic = cert_pic;
    }
}
