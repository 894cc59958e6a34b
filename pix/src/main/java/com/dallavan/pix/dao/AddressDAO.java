/*
 * Stores and reads address rows through named iBATIS mapped statements, using the SQL client
 * supplied by the SqlMapClientDaoSupport base class. Rows are looked up and deleted by empiId.
 * Calls that take several arguments pack them into a bean or map whose property names the mapped
 * statement reads. Inserts take a fresh id from IdMaker before writing.
 */
package com.dallavan.pix.dao;

import com.dallavan.pix.model.AddressBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class AddressDAO extends SqlMapClientDaoSupport {
	//录入地址
	public void insertAddress(AddressBean addressBean)
			throws DataAccessException {
		// The id is set on the caller's bean, so after the call the caller holds the id that was
		// written.
		addressBean.setId(IdMaker.makeId());
		getSqlMapClientTemplate().insert("addressInfo.insertAddress",addressBean);		
	}

	//删除地址
	public void deleteAddress(String empiId) throws DataAccessException {
		getSqlMapClientTemplate().delete("addressInfo.deleteAddress",empiId);		
	}

	//根据empiId取出相应的地址信息
	public List selectAddressByEmpiId(String empiId) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList("addressInfo.getAddressByEmpiId",empiId);
	}

	public void updateAddress(AddressBean addressBean)
			throws DataAccessException {
		getSqlMapClientTemplate().update("addressInfo.updateAddress", addressBean);		
	}

	public void updateEmpiId(String empiId, String addressType,
			String newEmpiId) throws DataAccessException {
		// These map keys must match the parameter names used by the addressInfo.updateEmpiId
		// statement; renaming a key here breaks that match.
		Map map = new HashMap();
		map.put("empiId",empiId);
		map.put("addressType",addressType);
		map.put("newEmpiId",newEmpiId);
		getSqlMapClientTemplate().update("addressInfo.updateEmpiId",map);
		
	}

	public boolean checkExistanceOfAddress(String empiId, String type) throws DataAccessException {
		AddressBean addressBean = new AddressBean();
		addressBean.setEmpiId(empiId);
		addressBean.setAddressType(type);
		// Existence rests only on a non-null result; a query that finds no row yields null and so
		// false.
		Object object = getSqlMapClientTemplate().queryForObject("addressInfo.checkAddressExistence",addressBean);
		return object != null;
	}

}
