/*
 * Serializable envelope around one reply, holding a response type string plus the reply data both
 * as a typed Response and as a string; the three fields are set separately and none is derived
 * from another.
 */
package com.dallavan.pix.protocol;

import java.io.Serializable;

/**
 * PIX服务返回协议
 */
public class PIXResponse implements Serializable{

	private static final long serialVersionUID = 4356153131613066495L;
	/**
	 * Not filled in from the payload's own response type; it stays null until setResponseType is
	 * called, even after setResponseData has been given a payload.
	 */
	private String responseType = null;
	private Response responseData = null;
	private String strResponseData = null;
	
	/**
     * 获取responseType
     */
    public String getResponseType() {
        return responseType;
    }

    /**
     * 设置responseType
     * @param responseType
     */
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    /**
     * 获取responseData
     */
    public Response getResponseData() {
        return responseData;
    }

    /**
     * 设置responseData
     * @param responseData
     */
    public void setResponseData(Response responseData) {
        this.responseData = responseData;
    }

    /**
     * 获取strResponseData
     */
    public String getStrResponseData() {
        return strResponseData;
    }

    /**
     * 设置strResponseData
     * @param strResponseData
     */
    public void setStrResponseData(String strResponseData) {
        this.strResponseData = strResponseData;
    }
	 
	 
}
