/*
 * Response with no fields of its own; the constructor only sets the response type to
 * "registerCardResp".
 */
package com.dallavan.pix.protocol;

/**
 * 注册电脑卡
 * registerCardResp返回数据协议
 */
public class PIXRegisterCardResponse extends Response {

	private static final long serialVersionUID = 2654919493810865042L;
	public static final String RESP_TYPE = "registerCardResp";

	public PIXRegisterCardResponse() {
		setRespType(RESP_TYPE);
	}
}
