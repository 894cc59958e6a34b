/*
 * Response payload returning one EMPI ID string; the constructor, placed after the accessors, sets
 * the response type to "updatePersonResp", and empiId stays null until setEmpiId is called.
 */
package com.dallavan.pix.protocol;

/**
 * 更新患者基本信息
 * updatePersonResp返回数据协议
 */
public class PIXUpdatePersonResponse extends Response {
	
	private static final long serialVersionUID = -5191689199744463887L;
	
	public static final String RESP_TYPE = "updatePersonResp";
	public static final String EMPI_ID = "empiId";
	/**
	 * 唯一ID
	 */
	private String empiId = null;

	public String getEmpiId() {
		return empiId;
	}

	public void setEmpiId(String empiId) {
		this.empiId = empiId;
	}
	
	public PIXUpdatePersonResponse() {
		setRespType(RESP_TYPE);
	}
}
