/*
 * Response with no fields of its own; the constructor only sets the response type to
 * "unlockCardResp".
 */
package com.dallavan.pix.protocol;

/**
 * 解锁电脑卡
 * unlockCardResp返回数据协议
 */
public class PIXUnlockCardResponse extends Response {

	private static final long serialVersionUID = -3831349120994710239L;
	public static final String RESP_TYPE = "unlockCardResp";
	public PIXUnlockCardResponse() {
		setRespType(RESP_TYPE);
	}
	
}
