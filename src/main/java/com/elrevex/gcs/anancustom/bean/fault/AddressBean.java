/*
 * Serializable pair of an address collection id and its text, so it can travel through Java
 * serialization; both fields are plain Strings with a getter and setter.
 */
package com.elrevex.gcs.anancustom.bean.fault;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String addressCollectionId;
    private String address;

    public String getAddressCollectionId() {
        return addressCollectionId;
    }

    public void setAddressCollectionId(String addressCollectionId) {
        this.addressCollectionId = addressCollectionId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
