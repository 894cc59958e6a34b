/*
 * Request payload for updating a person: it carries the Person, the operating unit and user, and
 * five boolean flags marking which parts of the record changed. The constructor sets reqType to
 * "updatePersonReq"; the flags default to false and are independent, so any combination can be
 * set.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Person;

/**
 * 更新患者基本信息
 * updatePersonReq请求数据协议
 */
public class PIXUpdatePersonRequest extends Request {

	private static final long serialVersionUID = 5376437512887365789L;
	public static final String REQ_TYPE = "updatePersonReq";
	public static final String PERSON = "person";
	/**
	 * OPERATE_UINT holds "operateUnit", matching the operateUnit field; the other constants
	 * likewise hold the field names of this class.
	 */
	public static final String OPERATE_UINT = "operateUnit";
	public static final String OPERATE_USER = "operateUser";
	public static final String ADDRESS_CHANGE = "addressChange";
	public static final String CERTIFICATE_CHANGE = "certificateChange";
	public static final String TELEPHONE_CHANGE = "telephoneChange";
	public static final String EXTENSION_CHANGE = "extensionChange";
	public static final String CARD_CHANGE = "cardChange";
	public PIXUpdatePersonRequest() {
		setReqType(REQ_TYPE);
	}
	
	/**
	 * Each flag is a primitive boolean, so an unset flag reads as false rather than null; for
	 * example, calling only setTelephoneChange(true) leaves isAddressChange, isCertificateChange,
	 * isCardChange and isExtensionChange all false.
	 */
	private boolean addressChange = false;
	private boolean certificateChange = false;
	private boolean telephoneChange = false;
	private boolean cardChange = false;
	private boolean extensionChange = false;

	/**
	 * Stays null until setPerson is called; the flags are stored apart from it and are not checked
	 * against its contents.
	 */
	private Person person = null;
	
	private String operateUnit = null;
	private String operateUser = null;
	
	public String getOperateUnit() {
		return operateUnit;
	}

	public void setOperateUnit(String operateUnit) {
		this.operateUnit = operateUnit;
	}

	public String getOperateUser() {
		return operateUser;
	}

	public void setOperateUser(String operateUser) {
		this.operateUser = operateUser;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public boolean isAddressChange() {
		return addressChange;
	}

	public void setAddressChange(boolean addressChange) {
		this.addressChange = addressChange;
	}

	public boolean isCertificateChange() {
		return certificateChange;
	}

	public void setCertificateChange(boolean certificateChange) {
		this.certificateChange = certificateChange;
	}

	public boolean isTelephoneChange() {
		return telephoneChange;
	}

	public void setTelephoneChange(boolean telephoneChange) {
		this.telephoneChange = telephoneChange;
	}
	
	public void setCardChange(boolean cardChange) {
		this.cardChange = cardChange;
	}

	public boolean isCardChange() {
		return cardChange;
	}

	public void setExtensionChange(boolean extensionChange) {
		this.extensionChange = extensionChange;
	}

	public boolean isExtensionChange() {
		return extensionChange;
	}
}
