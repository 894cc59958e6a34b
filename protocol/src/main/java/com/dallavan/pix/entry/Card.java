/*
 * Holds one person card as a serializable bean: type, number, card code, creation details, EMPI
 * ID, status and valid-until time. Every field starts null except status, which starts at -1, so a
 * fresh Card can be told apart from one whose status was set to 0.
 */
package com.dallavan.pix.entry;

import java.util.Date;

/**
 * 人员卡
 */
public class Card extends PersonData {

    private static final long serialVersionUID = -3418706251734612209L;

    private String cardTypeCode = null;
    private String cardNo = null;
    private String cardCode = null;
    private Date createTime = null;
    private String createUnit = null;
    private String createUser = null;
    /**
     * Card keeps its own empiId, so a card sent without a Person still carries that value, as in
     * the register, lock, unlock and write-off requests the test builds.
     */
    private String empiId = null;
    /**
     * 卡状态：0 锁定，1 正常，2 注销；-1 表示未指定，不写入报文。
     */
    private int status = -1;
    private Date validTime = null;

    public String getType() {
        return cardTypeCode;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUnit() {
        return createUnit;
    }

    public void setCreateUnit(String createUnit) {
        this.createUnit = createUnit;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getEmpiId() {
        return empiId;
    }

    public void setEmpiId(String empiId) {
        this.empiId = empiId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int; nothing here checks it against 0, 1, 2 or -1.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Date getValidTime() {
        return validTime;
    }

    public void setValidTime(Date validTime) {
        this.validTime = validTime;
    }
}
