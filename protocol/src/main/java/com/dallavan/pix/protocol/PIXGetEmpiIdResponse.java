/*
 * Response payload that collects EMPI ID strings in a list; the constructor sets the response type
 * to "getEmpiIdResp", and ids are appended one at a time with addEmpiId.
 */
package com.dallavan.pix.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * EMPI返回符合条件的EMPI ID
 * getEmpiIdResp返回数据协议
 */
public class PIXGetEmpiIdResponse extends Response {

	private static final long serialVersionUID = 4058277466810245952L;
	
	public static final String RESP_TYPE = "getEmpiIdResp";
	public static final String EMPI_IDS = "empiIds";
	public static final String EMPI_ID = "empiId";
	
	
	public PIXGetEmpiIdResponse() {
		setRespType(RESP_TYPE);
	}
	
	/**
	 * Starts as an empty list, so addEmpiId works without a prior setEmpiIds; if null is passed to
	 * setEmpiIds, addEmpiId then throws NullPointerException.
	 */
	private List empiIds = new ArrayList();
	
	/**
     * 获取empiIds
     */
    public List getEmpiIds() {
        return empiIds;
    }

    /**
     * 设置empiIds
     * @param empiIds
     */
    public void setEmpiIds(List empiIds) {
        this.empiIds = empiIds;
    }
    
    /**
     * 加入empiId
     * @param empiId
     */
    public void addEmpiId(String empiId){
    	empiIds.add(empiId);
    }
}
