/*
 * Read-only holder for one address record: five String fields with getters only, so nothing in the
 * shown code assigns them and they stay null unless filled by reflection.
 */
package com.elrevex.gcs.anancustom.bean;

public class AddressBean {

    private String addressId ;
    private String fullAddress ;
    /**
     * isDefault is kept as text, not a boolean, so callers must compare strings.
     */
    private String isDefault ;
    private String location ;
    private String userId ;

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
