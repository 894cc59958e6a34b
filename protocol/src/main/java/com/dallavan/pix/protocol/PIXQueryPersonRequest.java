/*
 * Request carrying one Person for a query; the constructor stamps reqType as queryPersonReq, and
 * person stays null until set.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Person;

/**
 * 查询人员信息
 * queryPersonReq请求数据协议
 */
public class PIXQueryPersonRequest extends Request {

	private static final long serialVersionUID = -2395846013762148203L;

	public static final String REQ_TYPE = "queryPersonReq";
	public static final String PERSON = "person";

	public PIXQueryPersonRequest() {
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
