/*
 * Request that submits one Person together with the creating unit and user; all three start null,
 * and the string constants spell those three field names.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Person;

/**
 * 提交人员信息
 * submitPersonReq请求数据协议
 */
public class PIXSubmitPersonRequest extends Request {

	private static final long serialVersionUID = 4630982157304872631L;

	public static final String REQ_TYPE = "submitPersonReq";
	public static final String PERSON = "person";
	public static final String CREATE_UNIT = "createUnit";
	public static final String CREATE_USER = "createUser";

	/**
	 * Sets reqType as soon as the object exists, so every instance reports submitPersonReq without
	 * the caller setting it.
	 */
	public PIXSubmitPersonRequest() {
		setReqType(REQ_TYPE);
	}

	private Person person = null;
	private String createUnit = null;
	private String createUser = null;

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public String getCreateUnit() {
		return createUnit;
	}

	public void setCreateUnit(String createUnit) {
		this.createUnit = createUnit;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
}
