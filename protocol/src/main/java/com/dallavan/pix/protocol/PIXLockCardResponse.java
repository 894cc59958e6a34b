/*
 * Response with no fields of its own; constructing it only sets the response type to
 * "lockCardResp".
 */
package com.dallavan.pix.protocol;

/**
 * 锁定电脑卡
 * lockCardResp返回数据协议
 */
public class PIXLockCardResponse extends Response {


	private static final long serialVersionUID = 1852565578437834580L;
	
	public static final String RESP_TYPE = "lockCardResp";

	public PIXLockCardResponse() {
		setRespType(RESP_TYPE);
	}
	
}
