package com.dallavan.pix.model;

import java.io.Serializable;

/**
 * PIX的人员地址信息
 * <p/>
 * 用于数据持久保存。
 */
public class AddressBean implements Serializable {

    private static final long serialVersionUID = 3314906128560237795L;

    private String id = "";
    private String empiId = "";
    private String addressType = "";
    private String address = "";
    private String postalCode = "";
    private String region = "";

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Returns the empiId.
     */
    public String getEmpiId() {
        return empiId;
    }

    /**
     * @param empiId The empiId to set.
     */
    public void setEmpiId(String empiId) {
        this.empiId = empiId;
    }

    /**
     * @return Returns the addressType.
     */
    public String getAddressType() {
        return addressType;
    }

    /**
     * @param addressType The addressType to set.
     */
    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    /**
     * @return Returns the address.
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address to set.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return Returns the postalCode.
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * @param postalCode The postalCode to set.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * @return Returns the region.
     */
    public String getRegion() {
        return region;
    }

    /**
     * @param region The region to set.
     */
    public void setRegion(String region) {
        this.region = region;
    }

}
