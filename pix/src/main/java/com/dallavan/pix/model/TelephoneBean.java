package com.dallavan.pix.model;

import java.io.Serializable;

/**
 * PIX的人员电话信息
 * <p/>
 * 用于数据持久保存。
 */
public class TelephoneBean implements Serializable {

    private static final long serialVersionUID = -1409582236701184466L;

    private String id = "";
    private String empiId = "";
    private String phoneType = "";
    private String phoneNo = "";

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
     * @return Returns the phoneType.
     */
    public String getPhoneType() {
        return phoneType;
    }

    /**
     * @param phoneType The phoneType to set.
     */
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * @return Returns the phoneNo.
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    /**
     * @param phoneNo The phoneNo to set.
     */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

}
