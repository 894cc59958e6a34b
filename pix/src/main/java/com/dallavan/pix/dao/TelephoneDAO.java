/*
 * Stores and reads phone rows linked to a person by empiId, through named iBATIS mapped statements
 * on the SqlMapClientDaoSupport client. A phone can be re-linked to another empiId by its
 * phoneType and phoneNo. Inserts take their id from IdMaker.
 */
package com.dallavan.pix.dao;

import com.dallavan.pix.model.TelephoneBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class TelephoneDAO extends SqlMapClientDaoSupport {

	public void insertTelephone(TelephoneBean telephoneBean)
			throws DataAccessException {
	    // The id is written onto the caller's bean, so the caller sees it after the insert.
	    telephoneBean.setId(IdMaker.makeId());
		getSqlMapClientTemplate().insert("telephoneInfo.insertTelephone",telephoneBean);
		
	}

	public void deleteTelephone(String empiId) throws DataAccessException {
		getSqlMapClientTemplate().delete("telephoneInfo.deleteTelephone",empiId);		
	}

	public List selectTelephoneByEmpiId(String empiId)
			throws DataAccessException {
		return getSqlMapClientTemplate().queryForList("telephoneInfo.getTelephoneByEmpiId",empiId);
	}

	public void updateTelephone(TelephoneBean telephoneBean)
			throws DataAccessException {
		getSqlMapClientTemplate().update("telephoneInfo.updateTelephone",telephoneBean);		
	}

	public void updateEmpiId(String phoneType, String phoneNo, String newEmpiId)
			throws DataAccessException {
		Map map = new HashMap();
		map.put("phoneType",phoneType);
		map.put("phoneNo", phoneNo);
		map.put("newEmpiId",newEmpiId);
		// The type and number name the phone, and newEmpiId is sent with them under the keys the
		// updateEmpiId statement reads.
		getSqlMapClientTemplate().update("telephoneInfo.updateEmpiId",map);
		
	}

	public boolean checkPhoneExistence(String empiId, String type) throws DataAccessException {
		TelephoneBean telephoneBean = new TelephoneBean();
		telephoneBean.setEmpiId(empiId);
		telephoneBean.setPhoneType(type);
		
		// The bean carries only empiId and phoneType; a null result, meaning no match, gives
		// false.
		Object object = getSqlMapClientTemplate().queryForObject("telephoneInfo.checkPhoneExistence",telephoneBean);
		return object!=null;
	}

	
}
