/*
 * Request payload carrying one Person; the constructor stamps "getEmpiIdReq" onto the inherited
 * reqType, so callers only need to set the person.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Person;

/**
 * 通过个人基本信息（Demographics）来查询EMPI
 * getEmpiIdReq请求数据协议
 */
public class PIXGetEmpiIdRequest extends Request {

	private static final long serialVersionUID = 9188632630035090186L;
	
	public static final String REQ_TYPE = "getEmpiIdReq";
	public static final String PERSON = "person";
	
	public PIXGetEmpiIdRequest() {
		setReqType(REQ_TYPE);
	}
	
	private Person person = null;

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
}
