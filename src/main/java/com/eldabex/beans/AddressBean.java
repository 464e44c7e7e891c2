/*
 * Holds five text values for one address: ids, the full address text, a default flag and a
 * location. With no setters and no constructor, each getter returns its field as is, null by
 * default, with no empty-string guard.
 */
package com.eldabex.beans;

public class AddressBean {
    private String addressId;

    private String fullAddress;

    private String isDefault;

    private String location;

    private String userId;

    public String getAddressId() {
        return addressId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getLocation() {
        return location;
    }

    public String getUserId() {
        return userId;
    }
}
