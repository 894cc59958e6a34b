/*
 * Response payload holding one source id and one local id as plain strings, with the response type
 * fixed to "getLocalIdResp" by the constructor.
 */
package com.dallavan.pix.protocol;

/**
 * EMPI返回来源系统及其Local ID
 * getLocalIdResp返回数据协议
 */
public class PIXGetLocalIdResponse extends Response {
	
	private static final long serialVersionUID = -4693600545944159594L;

	public static final String SOURCE_ID = "sourceId";
	/**
	 * LOCALID_ID holds "localId", the same text as the localId field name, just as SOURCE_ID
	 * matches sourceId.
	 */
	public static final String LOCALID_ID = "localId";
	public static final String RESP_TYPE = "getLocalIdResp";
	public PIXGetLocalIdResponse() {
		setRespType(RESP_TYPE);
	}
	
	private String sourceId = null;
	private String localId = null;
	
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getLocalId() {
		return localId;
	}
	public void setLocalId(String localId) {
		this.localId = localId;
	}
	
}
