/*
 * Pairs a source system ID with the person's local ID in that system; both start null.
 */
package com.dallavan.pix.entry;

/**
 * 人员在业务系统（来源）中的本地ID
 */
public class LocalInfo extends PersonData {

    private static final long serialVersionUID = -8235419067124739502L;

    private String sourceId = null;
    private String localId = null;

    /**
     * The source ID serves as the type, and getCoreData supplies the matching local ID.
     */
    public String getType() {
        return sourceId;
    }

    /**
     * 获取本地ID
     */
    public String getCoreData() {
        return localId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
