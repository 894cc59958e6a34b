/*
 * Response with no fields of its own; the constructor only sets the response type to
 * "mergePersonResp".
 */
package com.dallavan.pix.protocol;

/**
 * 合并患者
 * mergePersonResp返回数据协议
 */
public class PIXMergePersonResponse extends Response {
	
	private static final long serialVersionUID = 3911329728037268872L;

	public static final String RESP_TYPE = "mergePersonResp";
	
	public PIXMergePersonResponse() {
		setRespType(RESP_TYPE);
	}
	
}
