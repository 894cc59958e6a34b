/*
 * Maps between an empiId and the local id that a given source uses for the same person, looking up
 * in both directions through named iBATIS mapped statements. sourceId is part of every lookup and
 * update, so the same localId under two sources is treated as two separate links. Either side of a
 * link can be rewritten: the empiId for a source and local id, or the local id for an empiId and
 * source.
 */
package com.dallavan.pix.dao;

import com.dallavan.pix.model.LocalInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class LocalInfoDAO extends SqlMapClientDaoSupport {

	public void insertLocalInfo(LocalInfoBean localInfoBean)
			throws DataAccessException {
		// The id from IdMaker is set on the caller's bean before the insert.
		localInfoBean.setId(IdMaker.makeId());
		getSqlMapClientTemplate().insert("localInfo.insertLocalInfo", localInfoBean);		
	}

	public List selectLocalInfoByEmpiId(String empiId) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList("localInfo.getLocalInfoByEmpiId", empiId);
	}

	public String selectEmpiId(String localId, String sourceId)
			throws DataAccessException {
		Map map = new HashMap();
		map.put("localId",localId);
		map.put("sourceId",sourceId);
		// Returns null when this source has no record with this local id.
		return (String)getSqlMapClientTemplate().queryForObject("localInfo.getEmpiId",map);		
	}

	public String getLocalId(String empiId, String sourceId)
			throws DataAccessException {
		Map map = new HashMap();
		map.put("empiId",empiId);
		map.put("sourceId",sourceId);
		// This is the reverse of selectEmpiId; it returns null when the empiId has no local id
		// under this source.
		return (String)getSqlMapClientTemplate().queryForObject("localInfo.getLocalId",map);	
	}

	public void updateEmpiId(String sourceId, String localId, String newEmpiId)
			throws DataAccessException {
		Map map = new HashMap();
		map.put("sourceId",sourceId);
		map.put("localId",localId);
		map.put("newEmpiId",newEmpiId);
		// The source and local id name the link, and newEmpiId is the value sent with them.
		getSqlMapClientTemplate().update("localInfo.updateEmpiId", map);
		
	}
	public void updateLocalId(String empiId, String sourceId, String newLocalId)
			throws DataAccessException {
		Map map = new HashMap();
		map.put("empiId",empiId);
		map.put("sourceId",sourceId);
		map.put("newLocalId",newLocalId);
		// The empiId and source name the link, and newLocalId is the value sent with them.
		getSqlMapClientTemplate().update("localInfo.updateLocalId", map);
		
	}

	
}
