/*
 * Holds one typed address of a person as a serializable bean; the type code, address text, postal
 * code and region all start null and are set independently.
 */
package com.dallavan.pix.entry;

/**
 * 地址
 */
public class Address extends PersonData {

    private static final long serialVersionUID = 5120693624517710583L;

    private String addressTypeCode = null;
    private String address = null;
    private String postalCode = null;
    private String region = null;

    /**
     * Returns the same field as getAddressTypeCode, which fulfils PersonData so code handling
     * mixed sub-records can read a type without knowing the class.
     */
    public String getType() {
        return addressTypeCode;
    }

    public String getAddressTypeCode() {
        return addressTypeCode;
    }

    public void setAddressTypeCode(String addressTypeCode) {
        this.addressTypeCode = addressTypeCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
