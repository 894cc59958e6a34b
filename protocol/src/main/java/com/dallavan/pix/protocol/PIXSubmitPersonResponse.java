/*
 * Response payload returning one EMPI ID string; the constructor sets the response type to
 * "submitPersonResp", and empiId stays null until setEmpiId is called.
 */
package com.dallavan.pix.protocol;

/**
 * 个人基础资料注册
 * submitPersonResp返回数据协议
 */
public class PIXSubmitPersonResponse extends Response {
	
	private static final long serialVersionUID = -5927724605486637115L;

	public static final String RESP_TYPE = "submitPersonResp";
	public static final String EMPI_ID = "empiId";
	public PIXSubmitPersonResponse() {
		setRespType(RESP_TYPE);
	}
	
	private String empiId = null;

	public String getEmpiId() {
		return empiId;
	}

	public void setEmpiId(String empiId) {
		this.empiId = empiId;
	}
	
	
}
