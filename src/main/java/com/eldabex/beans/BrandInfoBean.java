/*
 * Pairs a brand id with its brand_fname text. Both getters give "" for null, and the accessor
 * names keep the field's underscore.
 */
package com.eldabex.beans;

public class BrandInfoBean {
    private String id;
    private String brand_fname;

    public String getId() {
        if(id==null){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand_fname() {
        if(brand_fname==null){
            return "";
        }
        return brand_fname;
    }

    public void setBrand_fname(String brand_fname) {
        this.brand_fname = brand_fname;
    }
}
