/*
 * Handles the core person record keyed by empiId: lookup by empiId or by name, insert, full
 * update, a status-only update, and an existence check. The record also holds a citizen card
 * number and an id card number, and each can be written for an empiId or resolved back to one.
 * Unlike the other DAOs in this package, insert does not draw an id from IdMaker.
 */
package com.dallavan.pix.dao;

import com.dallavan.pix.model.DemographicInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class DemographicInfoDAO extends SqlMapClientDaoSupport {
	//根据empiId取出个人的基本信息
	public DemographicInfoBean selectDemographicInfo(String empiId)
			throws DataAccessException {
		// Returns null when no record has this empiId.
		Object object = getSqlMapClientTemplate().queryForObject("demographicInfo.getDemographicInfo",empiId);
		return (DemographicInfoBean) object;
	}

	//按姓名查找demographicInfo列表
	public List selectDemographicInfoByName(String name)
			throws DataAccessException {
		return getSqlMapClientTemplate().queryForList("demographicInfo.getDemographicInfoByName",name);
	}

	//录入基本信息
	public void insertDemographicInfo(
			DemographicInfoBean demographicInfoBean)
			throws DataAccessException {
		// IdMaker is not called here, so whatever key fields the caller set on the bean are
		// written as they are.
		getSqlMapClientTemplate().insert("demographicInfo.insertDemographicInfo",demographicInfoBean);
		
	}

	//更新有效状态
	public void updateDemographicInfoStatus(String empiId,int status)
			throws DataAccessException {
		Map map = new HashMap();
		map.put("empiId",empiId);
		// The int status is autoboxed to Integer to go into the parameter map.
		map.put("status",status);
		getSqlMapClientTemplate().update("demographicInfo.updateDemographicInfoStatus", map);
	}

	public void updateDemographicInfo(DemographicInfoBean demographicInfoBean)
			throws DataAccessException {
		getSqlMapClientTemplate().update("demographicInfo.updateDemographicInfo", demographicInfoBean);
		
	}
	
	//判断某个empiId是否存在
	public boolean checkEmpiIdExistence(String empiId)
			throws DataAccessException {
		
		// The empiId exists exactly when the query returns a non-null result.
		Object obj = getSqlMapClientTemplate().queryForObject("demographicInfo.checkEmpiIdExistence", empiId);
		return obj!=null;
	}

	//存储市民卡
	public void updateCitizenCard(String empiId, String citizenCardNo)
			throws DataAccessException {
		HashMap map = new HashMap();
		map.put("empiId", empiId);
		// The number is sent under the key cardNo, not citizenCardNo, because that is the name the
		// updateCitizenCard statement reads.
		map.put("cardNo", citizenCardNo);
		getSqlMapClientTemplate().update("demographicInfo.updateCitizenCard",map);		
	}
	//按市民卡取出empiId
	public String getEmpiIdByCitizenCard(String citizenCardNo)
			throws DataAccessException {
		// Returns null when no record holds this citizen card number.
		return (String)getSqlMapClientTemplate().queryForObject("demographicInfo.getEmpiIdByCitizenCard",citizenCardNo);
	}

	//按身份证取出empiId
	public String getEmpiIdByIdCard(String idCard) throws DataAccessException {
		// Returns null when no record holds this id card number.
		return (String)getSqlMapClientTemplate().queryForObject("demographicInfo.getEmpiIdByIdCard",idCard);
	}

	//更新身份证号
	public void updateIdCard(String empiId, String idCard)
			throws DataAccessException {
		HashMap map = new HashMap();
		map.put("empiId", empiId);
		// Both keys must match the updateIdCard statement's parameter names.
		map.put("idCard", idCard);
		getSqlMapClientTemplate().update("demographicInfo.updateIdCard",map);		
	}
}
