/*
 * Pairs a TYPECODE with its TYPENAME, both text. Each getter returns "" for null, and the
 * upper-case field names are kept in the accessor names.
 */
package com.eldabex.beans;

public class DomainTypeBean {
    private String TYPECODE;
    private String TYPENAME;

    public String getTYPECODE() {
        if(TYPECODE==null){
            return "";
        }
        return TYPECODE;
    }

    public void setTYPECODE(String TYPECODE) {
        this.TYPECODE = TYPECODE;
    }

    public String getTYPENAME() {
        if(TYPENAME==null){
            return "";
        }
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }
}
