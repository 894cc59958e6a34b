/*
 * Response with no fields of its own; the constructor only sets the response type to
 * "writeOffCardResp".
 */
package com.dallavan.pix.protocol;

/**
 * 注销电脑卡
 * writeOffCardResp返回数据协议
 */
public class PIXWriteOffCardResponse extends Response {

	private static final long serialVersionUID = -7745037539891542353L;
	public static final String RESP_TYPE = "writeOffCardResp";

	public PIXWriteOffCardResponse() {
		setRespType(RESP_TYPE);
	}
	
}
