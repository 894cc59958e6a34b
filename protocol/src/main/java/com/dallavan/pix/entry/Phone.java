/*
 * Holds one phone entry of a person: a type code and a number, both null until set.
 */
package com.dallavan.pix.entry;

/**
 * 电话
 */
public class Phone extends PersonData {

    private static final long serialVersionUID = -2047563418859230135L;

    private String phoneTypeCode = null;
    private String phoneNo = null;

    /**
     * Returns phoneTypeCode, the same as getPhoneTypeCode, to satisfy PersonData.
     */
    public String getType() {
        return phoneTypeCode;
    }

    public String getPhoneTypeCode() {
        return phoneTypeCode;
    }

    public void setPhoneTypeCode(String phoneTypeCode) {
        this.phoneTypeCode = phoneTypeCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
