/*
 * Holds one domain_name string; getDomain_name returns "" in place of null, never null.
 */
package com.eldabex.beans;

public class EngineerDomainBean {
    private String domain_name;

    public String getDomain_name() {
        if(domain_name==null){
            return "";
        }
        return domain_name;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }
}
