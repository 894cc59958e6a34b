package com.dallavan.pix.model;

import java.io.Serializable;

/**
 * PIX的人员证件信息
 * <p/>
 * 用于数据持久保存。
 */
public class CertificateBean implements Serializable {

    private static final long serialVersionUID = -7219304577182650413L;

    private String id = "";
    private String empiId = "";
    private String certificateType = "";
    private String certificateNo = "";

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
     * @return Returns the certificateType.
     */
    public String getCertificateType() {
        return certificateType;
    }

    /**
     * @param certificateType The certificateType to set.
     */
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * @return Returns the certificateNo.
     */
    public String getCertificateNo() {
        return certificateNo;
    }

    /**
     * @param certificateNo The certificateNo to set.
     */
    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

}
