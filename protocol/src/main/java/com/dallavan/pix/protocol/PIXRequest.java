/*
 * Serializable envelope around one request: it carries an action name, the client IP address, and
 * the request data in two independent forms, a string and a typed Request object. Setting one form
 * never updates the other, so the two can differ.
 */
package com.dallavan.pix.protocol;

import java.io.Serializable;

/**
 * PIX请求基础数据协议
 */
public class PIXRequest implements Serializable{

	private static final long serialVersionUID = -5273461705636867834L;
	
	private String pixAction = null;
	private String strRequestData = null;
	private Request requestData = null;
	/**
	 * Starts with a fixed non-null default, so getIpAddr returns a string even if setIpAddr is
	 * never called; only an explicit setIpAddr(null) makes it null.
	 */
	private String ipAddr = "0.0.0.0";
	
	/**
     * 获取pixAction
     */
    public String getPixAction() {
        return pixAction;
    }

    /**
     * 设置pixAction
     * @param pixAction
     */
    public void setPixAction(String pixAction) {
        this.pixAction = pixAction;
    }

    /**
     * 获取strRequestData
     */
    public String getStrRequestData() {
        return strRequestData;
    }

    /**
     * 设置strRequestData
     * @param strRequestData
     */
    public void setStrRequestData(String strRequestData) {
        this.strRequestData = strRequestData;
    }

    /**
     * 获取requestData
     */
    public Request getRequestData() {
        return requestData;
    }

    /**
     * 设置requestData
     * @param requestData
     */
    public void setRequestData(Request requestData) {
        this.requestData = requestData;
    }

	/**
	 * 获取客户端IP地址。
	 * 
	 * @return 客户端IP地址
	 */
	public String getIpAddr() {
		return ipAddr;
	}

	/**
	 * 设置客户端的IP地址。
	 * 
	 * @param ipAddr
	 *            客户端IP地址
	 */
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}
}
