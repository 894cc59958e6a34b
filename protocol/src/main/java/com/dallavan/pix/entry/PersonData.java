/*
 * Base for a person's typed sub-records; each subclass answers getType with one of its own fields.
 */
package com.dallavan.pix.entry;

import java.io.Serializable;

/**
 * 人员的带类型的子数据（卡、证件、地址、电话、本地信息）
 */
public abstract class PersonData implements Serializable {

    private static final long serialVersionUID = 3287046214582390466L;

    /**
     * 获取该数据的类型代码
     */
    public abstract String getType();
}
