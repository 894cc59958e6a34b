/*
 * Reads, writes and re-links card rows through named iBATIS mapped statements, using the SQL
 * client from SqlMapClientDaoSupport. A card is addressed either by empiId or by the pair cardType
 * and cardNo. Lookups by the pair return one value or null, while the selectEmpiId overload that
 * takes only a card number returns a list. Arguments travel to each statement in a CardBean or a
 * HashMap whose keys the statement reads. Inserts take their id from IdMaker.
 */
package com.dallavan.pix.dao;

import com.dallavan.pix.model.CardBean;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class CardDAO extends SqlMapClientDaoSupport {

	public CardBean selectCard(String cardType, String cardNo) throws DataAccessException {
		HashMap map = new HashMap();
		map.put("cardType",cardType);
		map.put("cardNo",cardNo);
		
		// The cast assumes the selectCard statement yields CardBean; when nothing matches, null
		// passes through the cast unchanged.
		return (CardBean)getSqlMapClientTemplate().queryForObject("cardInfo.selectCard",map);
	}

	public List selectCardByEmpiId(String empiId) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList("cardInfo.selectCardByEmpiId",empiId);
		
	}

	/**
	 * This overload is keyed by number alone, so it returns all results as a list rather than a
	 * single value; the bean carries only cardNo.
	 */
	public List selectEmpiId(String cardNo) throws DataAccessException {
		CardBean cardBean = new CardBean();
		cardBean.setCardNo(cardNo);
		List list = getSqlMapClientTemplate().queryForList("cardInfo.selectEmpiIdByCardNo", cardBean);
		return list;
		
	}

	public String selectEmpiId(String cardType, String cardNo)
			throws DataAccessException {
		CardBean cardBean = new CardBean();
		cardBean.setCardNo(cardNo);
		cardBean.setCardType(cardType);
		
		// Returns null when no card matches this type and number.
		return (String)getSqlMapClientTemplate().queryForObject("cardInfo.selectEmpiId",cardBean);
	}

	public String selectCardNo(String empiId, String cardTypeCode)
			throws DataAccessException {
		CardBean cardBean = new CardBean();
		cardBean.setCardType(cardTypeCode);
		cardBean.setEmpiId(empiId);
		// Gives the number of the card of this type held by the empiId, or null when there is
		// none.
		return (String)getSqlMapClientTemplate().queryForObject("cardInfo.selectCardNo",cardBean);
		
	}

	public void insertCard(CardBean cardBean) throws DataAccessException {
		// The id is written onto the caller's bean before the insert, so the caller sees it
		// afterwards.
		cardBean.setId(IdMaker.makeId());
		getSqlMapClientTemplate().insert("cardInfo.insertCard", cardBean);
		
	}

	public void deleteCard(String empiId) throws DataAccessException {
		getSqlMapClientTemplate().delete("cardInfo.deleteCard", empiId);		
	}

	public void updateCardStatus(String cardNo, String cardType,String newStatus)
			throws DataAccessException {
		// cardType and cardNo name the card and status carries the new value; the keys must match
		// the updateCardStatus statement's parameter names.
		HashMap map = new HashMap();
		map.put("cardType",cardType);
		map.put("cardNo", cardNo);
		map.put("status",newStatus);
		getSqlMapClientTemplate().update("cardInfo.updateCardStatus",map);
		
	}

	public void updateEmpiId(String cardType, String cardNo,
			String newEmpiId) throws DataAccessException {
		HashMap map = new HashMap();
		map.put("cardType", cardType);
		map.put("cardNo", cardNo);
		map.put("newEmpiId", newEmpiId);
		// The statement used here is cardInfo.changeEmpiId; the other DAOs name theirs
		// updateEmpiId.
		getSqlMapClientTemplate().update("cardInfo.changeEmpiId", map);
		
	}
	
	public void updateCard(CardBean cardBean)
			throws DataAccessException {
		getSqlMapClientTemplate().update("cardInfo.updateCard", cardBean);
	}
	
	public boolean checkCardExistence(String empiId, String cardType)
			throws DataAccessException {
		HashMap map  = new HashMap();
		map.put("empiId", empiId);
		map.put("cardType", cardType);
		// Any non-null result counts as existing; no match gives null and so false.
		Object object = getSqlMapClientTemplate().queryForObject("cardInfo.checkCardExistence",map);
		return object!=null;
}
}
