/*
 * Abstract serializable base for request payloads, holding the requesting client name and the
 * request type; subclass constructors call setReqType with their own REQ_TYPE values, while
 * reqClient stays null until set.
 */
package com.dallavan.pix.protocol;

import java.io.Serializable;

/**
 * PIX请求基础数据协议
 */
public abstract class Request implements Serializable {

	private static final long serialVersionUID = -172184112784928414L;
	
    public static String REQUEST_CLIENT = "reqClient";
    /**
     * Subclasses that declare their own REQ_TYPE hide this one; here it holds "reqType", the field
     * name, not a request type value.
     */
    public static final String REQ_TYPE = "reqType";
	
	private String reqClient = null;
	private String reqType = null;
	
	/**
     * 获取reqClient
     */
    public String getReqClient() {
        return reqClient;
    }

    /**
     * 设置reqClient
     * @param reqClient
     */
    public void setReqClient(String reqClient) {
        this.reqClient = reqClient;
    }

    /**
     * 获取reqType
     */
    public String getReqType() {
        return reqType;
    }

    /**
     * 设置reqType
     * @param reqType
     */
    public void setReqType(String reqType) {
        this.reqType = reqType;
    }
}
