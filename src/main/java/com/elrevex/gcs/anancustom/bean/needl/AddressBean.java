package com.elrevex.gcs.anancustom.bean.needl;

import java.io.Serializable;

/**
 * 服务地址; isDefault "1" marks the default one, checked is the list's selection (not sent by the backend).
 */
public class AddressBean implements Serializable {

    private String addressId;
    private String location;
    private String fullAddress;
    private String isDefault;
    private boolean checked;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The same saved address (ChooseAddressActivity finds the chosen ones in a fresh list). */
    @Override
    public boolean equals(Object o) {
        return o instanceof AddressBean && addressId != null && addressId.equals(((AddressBean) o).addressId);
    }

    @Override
    public int hashCode() {
        return addressId == null ? 0 : addressId.hashCode();
    }
}
