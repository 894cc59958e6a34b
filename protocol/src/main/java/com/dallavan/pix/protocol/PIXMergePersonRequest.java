/*
 * Request payload for a merge: it names a target Person, the EMPI ID being merged from, the
 * operating unit and user, and a list of LocalInfo entries. The constructor sets reqType to
 * "mergePersonReq"; the other fields start null, except the list, which starts empty so
 * addLocalInfo can be called right away.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.LocalInfo;
import com.dallavan.pix.entry.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并患者
 * mergePersonReq请求数据协议
 */
public class PIXMergePersonRequest extends Request {

	private static final long serialVersionUID = -6522393901968466118L;
	public static final String REQ_TYPE  = "mergePersonReq";
	public static final String TARGET_PERSON = "targetPerson";
	public static final String SOURCE_EMPI_ID = "sourceEmpiId";
	public static final String OPERATE_UNIT = "operateUnit";
	public static final String OPERATE_USER = "operateUser";
	/**
	 * LOCAL_INFOS and LOCAL_INFO give a plural and a singular key, while the field itself is named
	 * mergedLocalInfoList.
	 */
	public static final String LOCAL_INFOS = "localInfos";
	public static final String LOCAL_INFO = "localInfo";
	public PIXMergePersonRequest() {
		setReqType(REQ_TYPE);
	}
	
	private Person targetPerson = null;
	private String sourceEmpiId = null;
	/**
	 * The getter returns this same list object, so changes made through it show up in the request;
	 * setMergedLocalInfoList replaces it, and after a null replacement addLocalInfo throws
	 * NullPointerException.
	 */
	private List mergedLocalInfoList = new ArrayList();
	private String operateUnit = null;
	private String operateUser = null;
	public Person getTargetPerson() {
		return targetPerson;
	}
	public void setTargetPerson(Person targetPerson) {
		this.targetPerson = targetPerson;
	}
	public String getSourceEmpiId() {
		return sourceEmpiId;
	}
	public void setSourceEmpiId(String sourceEmpiId) {
		this.sourceEmpiId = sourceEmpiId;
	}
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
	public List getMergedLocalInfoList() {
		return mergedLocalInfoList;
	}
	public void setMergedLocalInfoList(List mergedLocalInfo) {
		this.mergedLocalInfoList = mergedLocalInfo;
	}
	
	public void addLocalInfo(LocalInfo localInfo){
		mergedLocalInfoList.add(localInfo);
	}
}
