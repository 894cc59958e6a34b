/*
 * Holds one identity document of a person as a bean: a type code and a document number, both null
 * until set.
 */
package com.dallavan.pix.entry;

/**
 * 证件
 */
public class Certificate extends PersonData {

    private static final long serialVersionUID = 6470283551942865013L;

    private String certificateTypeCode = null;
    private String certificateNo = null;

    /**
     * Returns certificateTypeCode, the same value as getCertificateTypeCode, to satisfy
     * PersonData.
     */
    public String getType() {
        return certificateTypeCode;
    }

    public String getCertificateTypeCode() {
        return certificateTypeCode;
    }

    public void setCertificateTypeCode(String certificateTypeCode) {
        this.certificateTypeCode = certificateTypeCode;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }
}
