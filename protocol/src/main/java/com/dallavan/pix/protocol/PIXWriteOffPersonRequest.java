package com.dallavan.pix.protocol;

/**
 * 根据EMPIID注销个人信息
 * writeOffPersonReq请求数据协议
 */
public class PIXWriteOffPersonRequest extends Request {

	private static final long serialVersionUID = 8107113906872770174L;

	public static final String REQ_TYPE = "writeOffPersonReq"; 
	public static final String EMPI_ID = "empiId";
	public PIXWriteOffPersonRequest() {
		// The constructor fixes reqType to "writeOffPersonReq". empiId stays null until set.
		setReqType(REQ_TYPE);
	}
	
	private String empiId = null;

	public String getEmpiId() {
		return empiId;
	}

	public void setEmpiId(String empiId) {
		this.empiId = empiId;
	}
	
}
