package com.dallavan.pix.model;

import com.dallavan.pix.Constants;

import java.io.Serializable;
import java.util.Date;

/**
 * PIX的本地关联信息
 * <p/>
 * 用于数据持久保存。
 */
public class LocalInfoBean implements Serializable {

    private static final long serialVersionUID = 7119964394294436177L;

    /**
     * The string fields start as "" rather than null, so a bean that was never filled returns ""
     * from its getters. The setters store whatever they are given, null included.
     */
    private String id = "";
    private String empiId = "";
    private String sourceId = "";
    private String localId = "";
    /**
     * Every new bean holds the same Constants.DEFAULT_DATE object, and the getters hand back the
     * stored reference. Replace a time through its setter rather than modifying the returned Date
     * in place.
     */
    private Date createTime = Constants.DEFAULT_DATE;
    private Date modifyTime = Constants.DEFAULT_DATE;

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
     * @return Returns the sourceId.
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * @param sourceId The sourceId to set.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * @return Returns the localId.
     */
    public String getLocalId() {
        return localId;
    }

    /**
     * @param localId The localId to set.
     */
    public void setLocalId(String localId) {
        this.localId = localId;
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
     * @return Returns the modifyTime.
     */
    public Date getModifyTime() {
        return modifyTime;
    }

    /**
     * @param modifyTime The modifyTime to set.
     */
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

}
