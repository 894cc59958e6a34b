/*
 * Reads, inserts and deletes extension data keyed by empiId, passed as plain maps rather than
 * beans, through named iBATIS mapped statements.
 */
package com.dallavan.pix.dao;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class ExtensionDAO extends SqlMapClientDaoSupport {

	public List selectExtensionByEmpiId(String empiId) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList("extension.getExtensionByEmpiId", empiId);
}

	public void insertExtension(Map extension)
			throws DataAccessException {
		// Map.put changes the caller's map and replaces any id already in it; an unmodifiable map
		// throws UnsupportedOperationException here.
		extension.put("id", IdMaker.makeId());
		getSqlMapClientTemplate().insert("extension.insertExtension", extension);		
	}

	public int deleteExtension(String empiId) throws DataAccessException {
		// Returns the number of rows deleted, which is 0 when the empiId has none.
		return getSqlMapClientTemplate().delete("extension.deleteExtension", empiId);
		
	}
}
