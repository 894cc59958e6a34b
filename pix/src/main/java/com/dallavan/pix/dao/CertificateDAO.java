/*
 * Keeps the certificates linked to a person, addressed either by empiId or by the pair
 * certificateType and certificateNo, through named iBATIS mapped statements on the
 * SqlMapClientDaoSupport client. Lookups by the pair resolve back to an empiId. Other calls list,
 * insert, update, delete, re-link and test for existence.
 */
package com.dallavan.pix.dao;

import com.dallavan.pix.model.CertificateBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class CertificateDAO extends SqlMapClientDaoSupport {
	//根据EmpiId查询相应的证件列表
	public List selectCertificate(String empiId)
			throws DataAccessException {
		// iBATIS returns an empty list, not null, when the empiId has no certificates.
		return getSqlMapClientTemplate().queryForList("certificate.getCertificate",empiId);
	}

	//根据证件信息查找相应的EmpiId
	public String selectEmpiId(String certificateType,String certificateNo)
			throws DataAccessException {
		CertificateBean certificateBean = new CertificateBean();
		certificateBean.setCertificateType(certificateType);
		certificateBean.setCertificateNo(certificateNo);
		// Returns null when no certificate matches this type and number.
		return (String)getSqlMapClientTemplate().queryForObject("certificate.selectEmpiId",certificateBean);
	}

	public void insertCertificate(CertificateBean certificateBean)
			throws DataAccessException {
		// The id from IdMaker is set on the caller's bean before the insert.
		certificateBean.setId(IdMaker.makeId());
		getSqlMapClientTemplate().insert("certificate.insertCertificate",certificateBean);		
	}

	public void deleteCertificate(String empiId) throws DataAccessException {
		getSqlMapClientTemplate().delete("certificate.deleteCertificate", empiId);
		
	}

	public void updateCertificate(CertificateBean certificateBean) throws DataAccessException {
		getSqlMapClientTemplate().update("certificate.updateCertificate",certificateBean);
		
	}

	public void updateEmpiId(String certificateType, String certificateNo,
			String newEmpiId) throws DataAccessException {
		// The type and number name the certificate, and newEmpiId is sent with them under the keys
		// the updateEmpiId statement reads.
		Map map = new HashMap();
		map.put("certificateType",certificateType);
		map.put("certificateNo", certificateNo);
		map.put("newEmpiId",newEmpiId);
		getSqlMapClientTemplate().update("certificate.updateEmpiId", map);
	}

	public boolean checkCertificateExistence(String empiId,
			String certificateType) throws DataAccessException {
		Map map = new HashMap();
		map.put("empiId",empiId);
		map.put("certificateType",certificateType);
		// A null result, meaning no match, gives false.
		Object object = getSqlMapClientTemplate().queryForObject("certificate.checkCertificateExistence",map);
		return object!=null;
	}
	

}
