/*
 * Wraps one companyNum string, set through the one-argument constructor or the setter; the getter
 * returns it as is, null when unset.
 */
package com.eldabex.beans;

public class CompanyNumBean {
    private String companyNum;

    public CompanyNumBean() {

    }

    public CompanyNumBean(String companyNum) {
        this.companyNum = companyNum;
    }

    public String getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }
}
