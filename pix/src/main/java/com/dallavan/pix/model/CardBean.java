package com.dallavan.pix.model;

import com.dallavan.pix.Constants;

import java.io.Serializable;
import java.util.Date;

/**
 * PIX的人员卡信息
 * <p/>
 * 用于数据持久保存。
 */
public class CardBean implements Serializable {

    private static final long serialVersionUID = 5573304921843761290L;

    private String id = "";
    private String empiId = "";
    private String cardType = "";
    private String cardNo = "";
    private String cardCode = "";
    private String status = "";
    private Date createTime = Constants.DEFAULT_DATE;
    private String createUnit = "";
    private String createUser = "";
    private Date validTime = Constants.DEFAULT_DATE;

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
     * @return Returns the cardType.
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * @param cardType The cardType to set.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * @return Returns the cardNo.
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @param cardNo The cardNo to set.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * @return Returns the cardCode.
     */
    public String getCardCode() {
        return cardCode;
    }

    /**
     * @param cardCode The cardCode to set.
     */
    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the createTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime The createTime to set.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * @return Returns the createUnit.
     */
    public String getCreateUnit() {
        return createUnit;
    }

    /**
     * @param createUnit The createUnit to set.
     */
    public void setCreateUnit(String createUnit) {
        this.createUnit = createUnit;
    }

    /**
     * @return Returns the createUser.
     */
    public String getCreateUser() {
        return createUser;
    }

    /**
     * @param createUser The createUser to set.
     */
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * @return Returns the validTime.
     */
    public Date getValidTime() {
        return validTime;
    }

    /**
     * @param validTime The validTime to set.
     */
    public void setValidTime(Date validTime) {
        this.validTime = validTime;
    }

}
