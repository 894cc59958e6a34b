/*
 * Request payload pairing a Person with a target source id; the constructor fixes reqType to
 * "getLocalIDReq", and both fields stay null until their setters are called.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Person;

/**
 * EMPI请求查询Local ID
 * getLocalIDReq请求数据协议
 */
public class PIXGetLocalIdRequest extends Request {

	private static final long serialVersionUID = -1772934614734593639L;

	public static final String REQ_TYPE = "getLocalIDReq";
	/**
	 * These key constants hold the same text as the field names targetSourceId and person.
	 */
	public static final String TARGET_SOURCE_ID = "targetSourceId";
	public static final String PERSON = "person";
	public PIXGetLocalIdRequest() {
		setReqType(REQ_TYPE);
	}
	
	private String targetSourceId = null;
	
	private Person person = null;

	public String getTargetSourceId() {
		return targetSourceId;
	}

	public void setTargetSourceId(String targetSourceId) {
		this.targetSourceId = targetSourceId;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
	
}
