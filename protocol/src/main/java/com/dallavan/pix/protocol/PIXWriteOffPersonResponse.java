/*
 * Response with no fields of its own; constructing it only sets the response type to
 * "writeOffPersonResp".
 */
package com.dallavan.pix.protocol;

/**
 * 根据EMPIID注销个人信息
 * writeOffPersonResp返回数据协议
 */
public class PIXWriteOffPersonResponse extends Response {
	
	private static final long serialVersionUID = 3100032312886191540L;

	public static final String RESP_TYPE = "writeOffPersonResp";

	public PIXWriteOffPersonResponse() {
		setRespType(RESP_TYPE);
	}
	
}
