/*
 * Response payload listing MatchedDoc objects for a person query; the constructor sets the
 * response type to "queryPersonResp", and documents are appended with addMatchedDoc.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.MatchedDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据个人基本信息查询(个人基础检索)
 * queryPersonResp返回数据协议
 */
public class PIXQueryPersonResponse extends Response {
	
	private static final long serialVersionUID = 2874849915016951056L;

	public static final String MATCHED_DOCS = "matchedDocs";
	
	public static final String MATCHED_DOC = "matchedDoc";
	
	public static final String RESP_TYPE = "queryPersonResp";
	
	public PIXQueryPersonResponse() {
		setRespType(RESP_TYPE);
	}
	
	/**
	 * The list is raw and starts empty; addMatchedDoc accepts only MatchedDoc, but
	 * setMatchedDocList can install any List, including null, after which addMatchedDoc throws
	 * NullPointerException.
	 */
	private List matchedDocList = new ArrayList();

	/**
	 * 获取返回的所有CDA文档对象
	 * @return 返回CDA文档列表
	 */
	public List getMatchedDocList() {
		return matchedDocList;
	}

	/**
	 * 设置返回的所有CDA文档对象
	 * @param matchedDocList CDA文档列表
	 */
	public void setMatchedDocList(List matchedDocList) {
		this.matchedDocList = matchedDocList;
	}
	
	/**
	 * 加入CDA文档对象
	 * @param matchedDoc CDA文档对象
	 */
	public void addMatchedDoc(MatchedDoc matchedDoc) {
		matchedDocList.add(matchedDoc);		
	}
	
}
