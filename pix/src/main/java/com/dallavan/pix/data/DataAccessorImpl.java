/*
 * Implements the patient master index data access layer by converting between the entry objects
 * (Person, Card, Address, Certificate, Phone, LocalInfo) and the model beans used by seven
 * injected DAOs. Lookups find an EMPI ID from a local id, a card or a certificate.
 * queryPersonByEmpid builds a Person from the demographic row plus its card, address, certificate,
 * phone and extension rows. Writes go the other way: submitPerson calls registerPerson to insert
 * the demographic row and its child rows, then links the local id and saves each card, while
 * updatePerson rewrites the demographic row and replaces each child collection flagged as changed.
 * executeMergePerson moves a source person's rows onto the merged person and then marks the source
 * invalid. Most methods wrap Spring DataAccessException in PIXServerDataAccessException with a
 * Constants error code; DAO calls made outside a try block let it propagate unchanged.
 */
package com.dallavan.pix.data;

import com.dallavan.pix.Constants;
import com.dallavan.pix.dao.AddressDAO;
import com.dallavan.pix.dao.CardDAO;
import com.dallavan.pix.dao.CertificateDAO;
import com.dallavan.pix.dao.DemographicInfoDAO;
import com.dallavan.pix.dao.ExtensionDAO;
import com.dallavan.pix.dao.LocalInfoDAO;
import com.dallavan.pix.dao.TelephoneDAO;
import com.dallavan.pix.entry.Address;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Certificate;
import com.dallavan.pix.entry.LocalInfo;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.entry.Phone;
import com.dallavan.pix.model.AddressBean;
import com.dallavan.pix.model.CardBean;
import com.dallavan.pix.model.CertificateBean;
import com.dallavan.pix.model.DemographicInfoBean;
import com.dallavan.pix.model.LocalInfoBean;
import com.dallavan.pix.model.TelephoneBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * 病人主索引服务器数据存取类的实现
 * 
 */
public class DataAccessorImpl implements DataAccessor {
	/**
	 * Logs errors before wrapping them in the queryEmpiIdBy methods and in registerPerson, and
	 * logs a warning when registerLocalId or saveCard meets a mapping that already exists for the
	 * same person; the other methods throw without logging.
	 */
	private static final Log logger = LogFactory.getLog(DataAccessorImpl.class);
	/** 人口学信息数据访问对象 */
	protected DemographicInfoDAO demographicInfoDAO;

	/** 本地人员信息数据访问对象 */
	protected LocalInfoDAO localInfoDAO = null;

	/** 电话号码数据访问对象 */
	protected TelephoneDAO telephoneDAO = null;

	/** 地址信息数据访问对象 */
	protected AddressDAO addressDAO = null;

	/** 证件数据访问对象 */
	protected CertificateDAO certificateDAO = null;

	/** 卡信息数据访问对象 */
	protected CardDAO cardDAO = null;

	/** 扩展属性信息数据访问对象 */
	protected ExtensionDAO extensionDAO = null;

	/**
	 * 通过EMPI ID和ID域查询对应的本地ID
	 * 
	 * @see com.dallavan.pix.data.DataAccessor#queryLocalId(java.lang.String,
	 *      java.lang.String)
	 * 
	 */
	public String queryLocalId(String euid, String idSource)
			throws PIXEmpiIdNotFoundException {
		// The existence check runs first, so an unknown EMPI ID fails with
		// PIXEmpiIdNotFoundException before the local info table is read; for a known EMPI ID with
		// no local id under idSource, the caller gets whatever getLocalId returns for a missing
		// row.
		if (!isEmpiIdExists(euid)) {
			throw new PIXEmpiIdNotFoundException("Global id [" + euid
					+ "] is not found.");
		}
		return this.localInfoDAO.getLocalId(euid, idSource);
	}

	/**
	 * 判断给定的EMPI ID是否存在
	 * 
	 * @param empiId
	 *            待判断的EMPI ID
	 * @return 存在则返回true，否则返回false
	 */
	public boolean isEmpiIdExists(String empiId) {
		// Delegates entirely to the demographic DAO. queryLocalId, saveCard and
		// updateDemographicInfoStatus all use this as their guard, so changing it changes their
		// error paths too.
		return demographicInfoDAO.checkEmpiIdExistence(empiId);
	}

	/**
	 * 判断指定来源的本地标识在数据库中是否存在
	 * 
	 * @param sourceId
	 *            来源标识
	 * @param localId
	 *            本地标识
	 * @return 存在返回true，否则，返回false。
	 */
	public boolean isLocalIdExistence(String sourceId, String localId) {
		// The DAO takes the local id first and the source second, the reverse of this method's
		// parameters, so the arguments are passed in swapped order. A DataAccessException is not
		// caught and propagates as is.
		String empiId = localInfoDAO.selectEmpiId(localId, sourceId);
		// Any non-null EMPI ID returned for the pair counts as existence.
		if (empiId != null) {
			return true;
		}
		return false;
	}

	/**
	 * 锁定主卡
	 * 
	 * @param cardNo
	 *            卡号
	 * @param cardType
	 *            卡类型代码
	 * @throws CardNotFoundException
	 *             锁定时发生的错误
	 */
	public void executeLockCard(String cardNo, String cardType)
			throws CardNotFoundException {
		// Lock, unlock and write-off differ only in the status constant they pass. The status
		// column holds the constant's decimal string form, which is the form queryCard reads back
		// with Integer.parseInt.
		updateCardBeanStatus(cardNo, cardType, String.valueOf(CARD_STATUS_LOCK));
	}

	/**
	 * 修改卡状态
	 * 
	 * @param cardNo
	 *            卡号
	 * @param cardType
	 *            卡类型
	 * @param newStatus
	 *            目标状态
	 * @throws CardNotFoundException
	 *             数据库中查找不到需要修改的卡对象
	 */
	protected void updateCardBeanStatus(String cardNo, String cardType,
			String newStatus) throws CardNotFoundException {
		// No check of its own is made here; whether an unknown type and number raises
		// CardNotFoundException is decided by the card DAO.
		cardDAO.updateCardStatus(cardNo, cardType, newStatus);
	}

	/**
	 * 解锁主卡
	 * 
	 * @param cardNo
	 *            卡号
	 * @param cardType
	 *            卡类型代码
	 * @throws CardNotFoundException
	 *             解锁时发生的错误
	 */
	public void executeUnlockCard(String cardNo, String cardType)
			throws CardNotFoundException {
		updateCardBeanStatus(cardNo, cardType, String.valueOf(CARD_STATUS_NORMAL));
	}

	/**
	 * 主卡注销
	 * 
	 * @param empiId
	 *            EMPI ID
	 * @param cardNo
	 *            卡号
	 * @param cardType
	 *            卡类型代码
	 * @throws CardNotFoundException
	 *             主卡注销时发生的错误
	 */
	public void executeWriteOffCard(String empiId, String cardNo,
			String cardType) throws CardNotFoundException {
		// The card status is changed first; if that throws CardNotFoundException, the citizen card
		// field on the demographic record is left untouched.
		updateCardBeanStatus(cardNo, cardType, String.valueOf(CARD_STATUS_WRITE_OFF));
		// Clears the person's citizen card field by writing an empty string rather than null. The
		// card number is not compared with that field first.
		demographicInfoDAO.updateCitizenCard(empiId, "");
	}

	/**
	 * 查找主卡
	 * 
	 * @param cardType
	 *            卡类型
	 * @param cardNo
	 *            卡号
	 * @return 存在则返回，否则返回null
	 * @throws PIXServerDataAccessException
	 *             查找过程中发生的错误
	 */
	public Card queryCard(String cardType, String cardNo)
			throws PIXServerDataAccessException {
		// Returns null, not an exception, when no card matches the type and number. A
		// DataAccessException from this DAO call propagates unwrapped.
		CardBean bean = cardDAO.selectCard(cardType, cardNo);
		if (bean == null) {
			return null;
		}
		Card card = new Card();
		card.setCardTypeCode(bean.getCardType());
		card.setCardNo(bean.getCardNo());
		card.setCardCode(bean.getCardCode());
		card.setCreateTime(bean.getCreateTime());
		card.setCreateUnit(bean.getCreateUnit());
		card.setCreateUser(bean.getCreateUser());
		card.setEmpiId(bean.getEmpiId());
		// Status is stored as text. A null or non-numeric value makes Integer.parseInt throw
		// NumberFormatException, so the whole lookup fails instead of returning a partly filled
		// card.
		card.setStatus(Integer.parseInt(bean.getStatus()));
		card.setValidTime(bean.getValidTime());
		return card;
	}

	/**
	 * 查询人口学基本信息
	 * 
	 * @param empiId
	 *            EMPI ID
	 * @return 存在则返回DemographicInfoBean 对象，否则返回null
	 * @throws PIXServerDataAccessException
	 *             数据库查询访问时发生的错误
	 */
	public DemographicInfoBean queryDemographicInfo(String empiId)
			throws PIXServerDataAccessException {
		try {
			// A null result for a missing row is passed straight through; queryPersonByEmpid
			// relies on that null to return null itself.
			return demographicInfoDAO.selectDemographicInfo(empiId);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(Constants.CODE_DATABASE_ERROR,
					"Query demographicInfo failed.", e);
		}
	}

	/**
	 * 查询指定来源的本地ID对应的EMPI ID。
	 * 
	 * @param localId
	 *            本地ID
	 * @param sourceId
	 *            来源ID
	 * @return 存在则返回EMPI ID，否则返回null
	 * @throws PIXServerDataAccessException
	 *             查询过程中发生的错误。
	 */
	public String queryEmpiIdByLocalInfo(String localId, String sourceId)
			throws PIXServerDataAccessException {
		String empiId = null;
		try {
			// Null when no mapping exists for the pair; registerLocalId relies on that null to
			// decide whether to insert.
			empiId = localInfoDAO.selectEmpiId(localId, sourceId);
		} catch (DataAccessException e) {
			// The same text is logged and carried in the thrown exception, for example "Get empi
			// id by local id [L1],source id [S1] failed. " for local id L1 and source S1.
			StringBuffer sb = new StringBuffer("Get empi id by local id [");
			sb.append(localId).append("],source id [").append(sourceId).append(
					"] failed. ");
			logger.error(sb.toString(), e);
			throw new PIXServerDataAccessException(Constants.CODE_DATABASE_ERROR, sb
					.toString(), e);
		}
		return empiId;
	}

	/**
	 * 查询指定类型和卡号的卡拥有者的EMPI ID。
	 * 
	 * @param cardNo
	 *            卡号
	 * @param cardType
	 *            卡类型
	 * @return 存在则返回EMPI ID ，否则返回null
	 * @throws PIXServerDataAccessException
	 *             查询过程中发生的错误。
	 */
	public String queryEmpiIdByCard(String cardType, String cardNo)
			throws PIXServerDataAccessException {
		String empiId = null;
		try {
			// The card table is searched first, whatever the card type.
			empiId = cardDAO.selectEmpiId(cardType, cardNo);
		} catch (DataAccessException e) {
			StringBuffer sb = new StringBuffer("Get empi id by card type [");
			sb.append(cardType).append("],No. [").append(cardNo).append(
					"] failed. ");
			logger.error(sb.toString(), e);
			throw new PIXServerDataAccessException(Constants.CODE_DATABASE_ERROR, sb
					.toString(), e);
		}
		// Only for card type "02", and only when the card table had no match, the citizen card
		// field of the demographic records is searched by number. So ("02", N), absent from the
		// card table but stored as a citizen card, returns that person's EMPI ID, while another
		// type with the same N returns null. This second lookup is outside the try, so its
		// DataAccessException is not wrapped.
		if ("02".equals(cardType) && empiId == null) {
			empiId = demographicInfoDAO.getEmpiIdByCitizenCard(cardNo);
		}
		return empiId;
	}

	/**
	 * 查询指定卡号的卡拥有者的EMPI ID。
	 * 
	 * @param cardNo
	 *            卡号
	 * @return EMPI ID的List
	 * @throws PIXServerDataAccessException
	 *             查询过程中发生的错误。
	 */
	public List queryEmpiIdByCardNo(String cardNo)
			throws PIXServerDataAccessException {
		try {
			// Matches on number alone across all card types, so the DAO returns a List rather than
			// a single id. There is no citizen card fallback here, unlike queryEmpiIdByCard.
			return cardDAO.selectEmpiId(cardNo);
		} catch (DataAccessException e) {
			StringBuffer sb = new StringBuffer("Get empi id by card with No. [");
			sb.append(cardNo).append("] failed. ");
			logger.error(sb.toString(), e);
			throw new PIXServerDataAccessException(Constants.CODE_DATABASE_ERROR, sb
					.toString(), e);
		}
	}

	/**
	 * 查询指定类型和证件号的证件所有者的EMPI ID。
	 * 
	 * @param certificateType
	 *            证件类型
	 * @param certificateNo
	 *            证件号
	 * @return 存在则返回EMPI ID ，否则返回null
	 * @throws PIXServerDataAccessException
	 *             查询过程中发生的错误。
	 */
	public String queryEmpiIdByCertificate(String certificateType,
			String certificateNo) throws PIXServerDataAccessException {

		String empiId = null;
		try {
			// The certificate table is searched first, whatever the certificate type.
			empiId = certificateDAO.selectEmpiId(certificateType, certificateNo);
		} catch (DataAccessException e) {
			StringBuffer sb = new StringBuffer(
					"Get empi id with certificate type [");
			sb.append(certificateType).append("],No. [").append(certificateNo)
					.append("] failed. ");
			logger.error(sb.toString(), e);
			throw new PIXServerDataAccessException(Constants.CODE_DATABASE_ERROR, sb
					.toString(), e);
		}
		// Mirrors the card fallback. For certificate type "01" with no certificate row, the id
		// card field of the demographic records is searched, which is where registerPerson and
		// updatePerson also record a type "01" number. The fallback call is outside the try, so
		// its DataAccessException propagates unwrapped.
		if ("01".equals(certificateType)
				&& empiId == null) {
			empiId = demographicInfoDAO.getEmpiIdByIdCard(certificateNo);
		}
		return empiId;
	}

	/**
	 * 通过主索引标识EMPI ID获取对应的人员对象
	 * 
	 * @param empiId
	 *            主索引标识EMPI ID
	 * @return 人员信息
	 * @throws PIXServerDataAccessException
	 *             数据库查询时的发生错误。
	 */
	public Person queryPersonByEmpid(String empiId)
			throws PIXServerDataAccessException {

		// Goes through queryDemographicInfo so that a database failure on the main row is wrapped.
		// A missing person returns null before any child table is read.
		DemographicInfoBean demographicInfo = queryDemographicInfo(empiId);
		if (demographicInfo == null) {
			return null;
		}
		// Each demographic field is copied straight across; the id card set here may be replaced
		// below by the number of a type "01" certificate.
		Person person = new Person();
		person.setBirthday(demographicInfo.getBirthday());
		person.setBloodTypeCode(demographicInfo.getBloodType());
		person.setRhBloodCode(demographicInfo.getRhBlood());
		person.setPersonName(demographicInfo.getName());
		person.setNamePyCode(demographicInfo.getNamePyCode());
		person.setNationCode(demographicInfo.getNation());
		person.setNationalityCode(demographicInfo.getNationality());
		person.setSexCode(demographicInfo.getSex());
		person.setEmpiId(demographicInfo.getEmpiId());
		person.setEducationCode(demographicInfo.getEducation());
		person.setEmail(demographicInfo.getEmail());
		person.setHomePlace(demographicInfo.getHomePlace());
		person.setInsuranceCode(demographicInfo.getInsurance());
		person.setWorkPlace(demographicInfo.getWorkPlace());
		person.setContact(demographicInfo.getContact());
		person.setContactPhone(demographicInfo.getContactPhone());
		person.setInsuranceType(demographicInfo.getInsuranceType());
		person.setIdCard(demographicInfo.getIdCard());
		person.setAddress(demographicInfo.getAddress());
		person.setZipCode(demographicInfo.getZipCode());
		person.setCardNo(demographicInfo.getCardNo());
		person.setMaritalStatusCode(demographicInfo.getMaritalStatus());
		person.setPhoneNumber(demographicInfo.getPhoneNumber());
		person.setMobileNumber(demographicInfo.getMobileNumber());
		person.setPhoto(demographicInfo.getPhoto());
		person.setRegisteredPermanent(demographicInfo.getRegisteredPermanent());
		person.setStartWorkDate(demographicInfo.getStartWorkDate());
		person.setWorkCode(demographicInfo.getWork());
		// The child rows are read with direct DAO calls, so a failure in any of these five lookups
		// propagates as DataAccessException. Each list is iterated at once, so each DAO must
		// return a list, not null.
		List cardList = cardDAO.selectCardByEmpiId(empiId);
		for (Iterator it = cardList.iterator(); it.hasNext();) {
			CardBean bean = (CardBean) it.next();
			Card card = new Card();
			card.setCardTypeCode(bean.getCardType());
			card.setCardNo(bean.getCardNo());
			card.setCardCode(bean.getCardCode());
			card.setCreateTime(bean.getCreateTime());
			card.setCreateUnit(bean.getCreateUnit());
			card.setCreateUser(bean.getCreateUser());
			// Status is parsed the same way as in queryCard, with the same NumberFormatException
			// on a null or non-numeric status.
			card.setStatus(Integer.parseInt(bean.getStatus()));
			card.setValidTime(bean.getValidTime());
			person.addCard(card);
		}
		List addressList = this.addressDAO.selectAddressByEmpiId(empiId);
		for (Iterator it = addressList.iterator(); it.hasNext();) {
			AddressBean bean = (AddressBean) it.next();
			Address addr = new Address();
			addr.setAddress(bean.getAddress());
			addr.setAddressTypeCode(bean.getAddressType());
			addr.setPostalCode(bean.getPostalCode());
			addr.setRegion(bean.getRegion());
			person.addAddress(addr);
		}
		List certificateLst = this.certificateDAO.selectCertificate(empiId);
		for (Iterator it = certificateLst.iterator(); it.hasNext();) {
			CertificateBean bean = (CertificateBean) it.next();
			Certificate paper = new Certificate();
			paper.setCertificateNo(bean.getCertificateNo());
			paper.setCertificateTypeCode(bean.getCertificateType());
			person.addCertificate(paper);
			// A type "01" certificate overrides the id card copied from the demographic row; with
			// several such certificates the last in list order wins. getCertificateType() must be
			// non-null, or the equals call throws NullPointerException.
			if (bean.getCertificateType().equals("01")) {
				person.setIdCard(bean.getCertificateNo());
			}
		}
		List phoneList = this.telephoneDAO.selectTelephoneByEmpiId(empiId);
		for (Iterator it = phoneList.iterator(); it.hasNext();) {
			TelephoneBean bean = (TelephoneBean) it.next();
			Phone phone = new Phone();
			phone.setPhoneNo(bean.getPhoneNo());
			phone.setPhoneTypeCode(bean.getPhoneType());
			person.addPhone(phone);
		}
		// Extensions come back as maps keyed "propName" and "propValue", the same keys
		// registerPerson and updatePerson use when inserting them. The name is cast to String, and
		// the value is passed on as the raw object.
		List extensions = this.extensionDAO.selectExtensionByEmpiId(empiId);
		for (Iterator it = extensions.iterator(); it.hasNext();) {
			Map ex = (Map) it.next();
			person.addExtension((String) ex.get("propName"), ex.get("propValue"));
		}
		return person;
	}

	/**
	 * 将已存在的EMPI ID和指定来源标识的本地ID关联
	 * 
	 * @param localId
	 *            原始ID
	 * @param sourceId
	 *            来源标识
	 * @param empiId
	 *            已存在的EMPI ID
	 * @throws PIXServerDataAccessException
	 *             本地ID已关联到其他EMPI ID或数据库操作失败
	 * @see com.dallavan.pix.data.DataAccessor#registerLocalId(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 * 
	 */
	public void registerLocalId(String localId, String sourceId, String empiId)
			throws PIXServerDataAccessException {
		// Uses queryEmpiIdByLocalInfo so a failed lookup is logged and wrapped with
		// CODE_DATABASE_ERROR.
		String registeredEmpiId = queryEmpiIdByLocalInfo(localId, sourceId);
		// Registering an existing pair again is harmless when it points to the same person and an
		// error otherwise. With (L1, S1) already on E1, registering it to E1 only logs a warning
		// and returns, while registering it to E2 throws CODE_LOCAL_ID_EXISTS.
		if (registeredEmpiId != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("Local id[").append(localId).append("] of id source[")
					.append(sourceId).append("] has registered to person with empi id[")
					.append(registeredEmpiId).append("].");
			if (registeredEmpiId.equals(empiId)) {
				logger.warn(sb.toString());
				return;
			} else {
				throw new PIXServerDataAccessException(
						Constants.CODE_LOCAL_ID_EXISTS, sb.toString());
			}
		}
		LocalInfoBean bean = new LocalInfoBean();
		// The creation time comes from the local clock at the moment of insert.
		bean.setCreateTime(new Date());
		bean.setEmpiId(empiId);
		bean.setLocalId(localId);
		bean.setSourceId(sourceId);
		try {
			this.localInfoDAO.insertLocalInfo(bean);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(Constants.CODE_DATABASE_ERROR,
					new StringBuffer().append("Register local id[").append(
							localId).append("] of source id[").append(sourceId)
							.append("] to person with empi id[").append(empiId).append(
									"] failed.").toString(), e);
		}
	}

	/**
	 * 持久化卡对象数据。
	 * 
	 * @param card
	 *            卡对象
	 * @throws PIXServerDataAccessException
	 *             数据库查询和存储时的发生错误
	 */
	public void saveCard(Card card) throws PIXServerDataAccessException {
		// 判断空数据
		String empiId = card.getEmpiId();
		// Whitespace-only counts as blank, so an EMPI ID of "  " fails here with
		// CODE_MISSING_EMPIID before any database access. The card itself must be non-null.
		if (empiId == null || empiId.trim().length() == 0) {
			throw new PIXServerDataAccessException(
					Constants.CODE_MISSING_EMPIID,
					new StringBuffer().append("Invalid card with name[").append(
							card.getCardTypeCode()).append("] No.[").append(
							card.getCardNo()).append(
							"], no empi id provided.").toString());
		}
		// The person row must exist, else CODE_PERSON_NOT_FOUND, and no card row is written.
		if (!isEmpiIdExists(empiId)) {
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_NOT_FOUND,
					new StringBuffer().append("Register card with name[").append(
							card.getCardTypeCode()).append("] No.[").append(
							card.getCardNo()).append("] failed, empi id[")
							.append(empiId).append("] was not found.").toString());
		}
		String cardNo = card.getCardNo();
		String cardType = card.getCardTypeCode();
		// Allows one card per type per person. If the person already has any card of this type,
		// whatever its number, the save fails with CODE_HAS_REGISTED_CARD and the message reports
		// the existing number.
		String existNo = this.cardDAO.selectCardNo(empiId, cardType);
		if (existNo != null) {
			throw new PIXServerDataAccessException(
					Constants.CODE_HAS_REGISTED_CARD, new StringBuffer().append(
							"Person with empi id[").append(empiId).append(
							"] has registered card of type [").append(cardType)
							.append("] and No.[").append(existNo).append("].")
							.toString());
		}
		// Next, the card's own identity, type plus number, is checked across all people.
		CardBean cardBean = this.cardDAO.selectCard(cardType, cardNo);
		if (cardBean != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("The card has already been registered,card type[").append(
					cardType).append("] and card number[").append(cardNo)
					.append("].");
			// If this person already holds the card, only a warning is logged and nothing is
			// inserted; if someone else holds it, the save fails with CODE_CARD_EXISTS. The stored
			// bean's EMPI ID must be non-null for this equals call.
			if (cardBean.getEmpiId().equals(empiId)) {
				logger.warn(sb.toString());
				return;
			} else {
				throw new PIXServerDataAccessException(
						Constants.CODE_CARD_EXISTS, sb.toString());
			}
		}
		// The creation time is always the current time, so any create time on the incoming Card is
		// ignored; validity, unit and user are copied from the Card.
		Date date = new Date();
		CardBean bean = new CardBean();
		bean.setCardNo(card.getCardNo());
		bean.setCardCode(card.getCardCode());
		bean.setCardType(card.getCardTypeCode());
		bean.setStatus(String.valueOf(card.getStatus()));
		bean.setEmpiId(card.getEmpiId());
		bean.setCreateTime(date);
		bean.setValidTime(card.getValidTime());
		bean.setCreateUnit(card.getCreateUnit());
		bean.setCreateUser(card.getCreateUser());
		// The insert is not wrapped, so a DataAccessException propagates as is.
		this.cardDAO.insertCard(bean);
	}

	/**
	 * Registers a new person in a fixed order: the demographic and child rows first, then the
	 * local id link, then each card. registerLocalId and saveCard both need the EMPI ID, and
	 * saveCard checks that the person row already exists. The EMPI ID must already be set on the
	 * Person, since nothing in this method produces one.
	 */
	public void submitPerson(Person person, String createUnit, String createUser)
			throws PIXServerDataAccessException {
		registerPerson(person, createUnit, createUser);
		String localId = person.getLocalId();
		String sourceId = person.getSourceId();
		// The local id link is made only when both the local id and the source id are non-blank;
		// if either is missing, the person is stored without a link.
		if (localId != null && localId.trim().length() != 0 && sourceId != null
				&& sourceId.trim().length() != 0) {
			registerLocalId(person.getLocalId(), person.getSourceId(), person
					.getEmpiId());
		}
		// A null or empty card list skips card saving entirely.
		List cards = person.getCards();
		if (cards != null && cards.size() > 0) {
			for (Iterator it = cards.iterator(); it.hasNext();) {
				Card card = (Card) it.next();
				// For a card whose getType() is "02", a non-empty card number on the person
				// replaces the card's own number. getType() must not return null. This length
				// check is not trimmed, unlike the local id check above, so a whitespace-only
				// number still replaces it.
				if (card.getType().equals("02")
						&& person.getCardNo() != null
						&& person.getCardNo().length() != 0) {
					card.setCardNo(person.getCardNo());
				}
				// Each card gets the person's EMPI ID before saveCard, overwriting any EMPI ID it
				// carried. A saveCard failure stops the loop, and the cards saved before it stay
				// in place.
				card.setEmpiId(person.getEmpiId());
				saveCard(card);
			}
		}
	}

	/**
	 * 向数据库中插入注册患者的人口学信息和地址信息
	 * 
	 * @param person
	 *            患者信息
	 * @throws PIXServerDataAccessException
	 */
	private void registerPerson(Person person, String createUnit,
			String createUser) throws PIXServerDataAccessException {
		// Builds the demographic row entirely from the Person plus the caller's unit and user.
		// Status always starts as PERSON_STATUS_NORMAL, and the creation time is the current time.
		DemographicInfoBean demographicInfoBean = new DemographicInfoBean();
		demographicInfoBean.setName(person.getPersonName());
		demographicInfoBean.setNamePyCode(person.getNamePyCode());
		demographicInfoBean.setBloodType(person.getBloodTypeCode());
		demographicInfoBean.setCreateTime(new Date());
		// The Rh blood and sex codes are stored in their String.valueOf form, matching how
		// executeMergePerson writes them.
		demographicInfoBean.setRhBlood(String.valueOf(person.getRhBloodCode()));
		demographicInfoBean
				.setStatus(String.valueOf(PERSON_STATUS_NORMAL));
		demographicInfoBean.setNation(person.getNationCode());
		demographicInfoBean.setNationality(person.getNationalityCode());
		demographicInfoBean.setBirthday(person.getBirthday());
		demographicInfoBean.setCreateUnit(createUnit);
		demographicInfoBean.setCreateUser(createUser);
		demographicInfoBean.setEducation(person.getEducationCode());
		demographicInfoBean.setEmail(person.getEmail());
		demographicInfoBean.setHomePlace(person.getHomePlace());
		demographicInfoBean.setPhoneNumber(person.getPhoneNumber());
		demographicInfoBean.setEmpiId(person.getEmpiId());
		demographicInfoBean.setSex(String.valueOf(person.getSexCode()));
		demographicInfoBean.setStartWorkDate(person.getStartWorkDate());
		demographicInfoBean.setWork(person.getWorkCode());
		demographicInfoBean.setWorkPlace(person.getWorkPlace());
		demographicInfoBean.setIdCard(person.getIdCard());
		demographicInfoBean.setAddress(person.getAddress());
		demographicInfoBean.setZipCode(person.getZipCode());
		demographicInfoBean.setCardNo(person.getCardNo());
		demographicInfoBean.setMobileNumber(person.getMobileNumber());
		demographicInfoBean.setPhoto(person.getPhoto());
		demographicInfoBean.setInsurance(person.getInsuranceCode());
		demographicInfoBean.setMaritalStatus(person.getMaritalStatusCode());
		demographicInfoBean.setRegisteredPermanent(person
				.getRegisteredPermanent());
		demographicInfoBean.setContact(person.getContact());
		demographicInfoBean.setContactPhone(person.getContactPhone());
		demographicInfoBean.setInsuranceType(person.getInsuranceType());
		// This message is built once and reused for the demographic, certificate, telephone and
		// address failures, so all of those errors name the person rather than the row that
		// failed.
		StringBuffer sb = new StringBuffer().append("Add person [").append(
				person.getPersonName()).append("] to database faild.");
		try {
			// Inserted first because every child row below carries the same EMPI ID. A failure
			// here throws CODE_PERSON_INSERT_FAILURE before any child row is written.
			this.demographicInfoDAO.insertDemographicInfo(demographicInfoBean);
		} catch (DataAccessException e) {
			logger.error(sb.toString(), e);
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_INSERT_FAILURE, sb.toString(), e);
		}
		String idCard = null;
		// Type "01" certificates are reconciled with the person's id card number. When the person
		// carries a non-blank id card, every type "01" certificate is stored with that number
		// instead of its own. Otherwise the certificate's number is kept in idCard, the last one
		// winning, and is written back to the demographic record below. Either way idCard holds
		// the number of the type "01" certificate stored. getCertificates() must not be null.
		if (person.getCertificates().size() >= 1) {
			// 如果要添加的证件不为空
			for (Iterator iterator = person.getCertificates().iterator(); iterator
					.hasNext();) {
				Certificate paper = (Certificate) iterator.next();
				CertificateBean certificateBean = new CertificateBean();
				certificateBean.setEmpiId(person.getEmpiId());
				certificateBean.setCertificateNo(paper.getCertificateNo());
				certificateBean.setCertificateType(paper.getCertificateTypeCode());
				// Example: with the person's id card blank and certificates ("01","A") then
				// ("01","B"), both rows keep their own numbers, idCard ends as "B", and the update
				// below writes "B" to the demographic row. With the person's id card "X", every
				// "01" row is stored as "X". The certificate type code must be non-null for this
				// equals call.
				if (paper.getCertificateTypeCode().equals("01")) {
					// 如果证件类型为身份证
					if (person.getIdCard() != null
							&& person.getIdCard().trim().length() != 0) {
						// 如果person信息中已经提供了身份证信息，则以此信息为准更新证件信息
						certificateBean.setCertificateNo(person.getIdCard());
						idCard = person.getIdCard();
					} else {
						// 否则以证件信息中的身份证信息为准更换person信息中的身份证信息。
						idCard = certificateBean.getCertificateNo();
					}
				}
				try {
					// Each certificate is inserted as it is read; a failure stops the loop, with
					// the demographic row and the earlier certificates already written.
					this.certificateDAO.insertCertificate(certificateBean);
				} catch (DataAccessException e) {
					logger.error(sb.toString(), e);
					throw new PIXServerDataAccessException(
							Constants.CODE_CERTIFICATE_INSERT_FAILURE, sb.toString(), e);
				}
			}
		}
		// Runs only in the loop's blank-id-card case. It copies the chosen certificate number onto
		// the demographic row so the demographic and certificate tables agree.
		if ((person.getIdCard() == null || person.getIdCard().trim().length() == 0)
				&& idCard != null) {
			try {
				this.demographicInfoDAO.updateIdCard(person.getEmpiId(), idCard);
			} catch (DataAccessException e) {
				logger.error(e);
				throw new PIXServerDataAccessException(
						Constants.CODE_PERSON_UPDATE_FAILURE,
						"Update person's id card failed.", e);
			}
		}
		// idCard is null only when no type "01" certificate was stored, so this branch runs when the
		// person has an id card number and no such certificate. It then stores that number as one.
		if (idCard == null && person.getIdCard() != null
				&& person.getIdCard().trim().length() != 0) {
			// Example: with id card "X" and only a certificate of another type, that certificate
			// is stored by the loop, and this block then adds ("01","X").
			CertificateBean certificateBean = new CertificateBean();
			certificateBean.setCertificateNo(person.getIdCard());
			certificateBean
					.setCertificateType("01");
			certificateBean.setEmpiId(person.getEmpiId());
			try {
				this.certificateDAO.insertCertificate(certificateBean);
			} catch (DataAccessException e) {
				logger.error(sb, e);
				throw new PIXServerDataAccessException(
						Constants.CODE_CERTIFICATE_INSERT_FAILURE, sb.toString(), e);
			}
		}
		// getPhones(), getAddresses() and getExtensions() must be non-null; an empty collection
		// simply skips its inserts. Each phone and address row gets the person's EMPI ID.
		if (person.getPhones().size() >= 1) {
			for (Iterator iterator = person.getPhones().iterator(); iterator
					.hasNext();) {
				Phone phone = (Phone) iterator.next();
				TelephoneBean telephoneBean = new TelephoneBean();
				telephoneBean.setEmpiId(person.getEmpiId());
				telephoneBean.setPhoneNo(phone.getPhoneNo());
				telephoneBean.setPhoneType(phone.getPhoneTypeCode());
				try {
					this.telephoneDAO.insertTelephone(telephoneBean);
				} catch (DataAccessException e) {
					logger.error(sb, e);
					throw new PIXServerDataAccessException(
							Constants.CODE_TELEPHONE_INSERT_FAILURE, sb.toString(), e);
				}
			}
		}
		if (person.getAddresses().size() >= 1) {
			for (Iterator iterator = person.getAddresses().iterator(); iterator
					.hasNext();) {
				Address address = (Address) iterator.next();
				AddressBean addressBean = new AddressBean();
				addressBean.setEmpiId(person.getEmpiId());
				addressBean.setAddress(address.getAddress());
				addressBean.setAddressType(address.getAddressTypeCode());
				addressBean.setPostalCode(address.getPostalCode());
				addressBean.setRegion(address.getRegion());
				try {
					this.addressDAO.insertAddress(addressBean);
				} catch (DataAccessException e) {
					logger.error(sb.toString(), e);
					throw new PIXServerDataAccessException(
							Constants.CODE_ADDRESS_INSERT_FAILURE, sb.toString(), e);
				}
			}
		}
		// Each extension becomes a map with the keys "propName", "propValue" and "empiId", which
		// is passed to insertExtension; queryPersonByEmpid reads "propName" and "propValue" back.
		// Keys are cast to String, so a non-String key throws ClassCastException.
		if (!person.getExtensions().isEmpty()) {
			for (Iterator it = person.getExtensions().keySet().iterator(); it
					.hasNext();) {
				Map ex = new HashMap();
				String name = (String) it.next();
				ex.put("propName", name);
				ex.put("propValue", person.getExtensions().get(name));
				ex.put("empiId", person.getEmpiId());
				try {
					this.extensionDAO.insertExtension(ex);
				} catch (DataAccessException e) {
					logger.error(e.getMessage(), e);
					throw new PIXServerDataAccessException(Constants.CODE_CERTIFICATE_UPDATE_FAILURE,
							new StringBuffer().append("Insert extension information of person with empi id=[").append(
									person.getEmpiId()).append("] failed.").toString(), e);
				}
			}
		}
	}

	/**
	 * 修改指定empi id的卡所属人
	 * 
	 * 
	 * @param originalEmpiId
	 *            原EMPI id
	 * @param newEmpiId
	 *            新EMPI id
	 * @throws PIXServerDataAccessException
	 */
	public void updateCardOwner(String originalEmpiId, String newEmpiId)
			throws PIXServerDataAccessException {
		// Moves every card of originalEmpiId to newEmpiId one at a time; neither id is checked for
		// existence here.
		List cardList = null;
		try {
			cardList = cardDAO.selectCardByEmpiId(originalEmpiId);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(
					Constants.CODE_CARD_SELECT_FAILURE, "Retrieve card by empi id failed.", e);
		}
		// Having no cards means nothing to do, not an error.
		if (cardList == null || cardList.isEmpty()) {
			return;
		}
		for (Iterator it = cardList.iterator(); it.hasNext();) {
			CardBean bean = (CardBean) it.next();
			try {
				// Each card is addressed by its type and number. A failure stops the loop with
				// CODE_CARD_UPDATE_FAILURE, and cards already moved keep the new owner.
				cardDAO.updateEmpiId(bean.getCardType(), bean.getCardNo(), newEmpiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_CARD_UPDATE_FAILURE, "Update empi id of card failed.", e);
			}
		}
	}

	/**
	 * 修改给定empi id的病人的指定来源的本地标识
	 * 
	 * @param empiId
	 *            病人的EMPI ID
	 * @param sourceId
	 *            修改的本地标识的来源
	 * @param newLocalId
	 *            本地标识的修改后的值
	 * @throws PIXServerDataAccessException
	 *             修改过程中产生的错误。
	 */
	public void updateLocalId(String empiId, String sourceId,
			String newLocalId) throws PIXServerDataAccessException {
		try {
			// Only the local id value for this person and source changes. Unlike registerLocalId,
			// newLocalId is not checked against existing mappings before the update.
			this.localInfoDAO.updateLocalId(empiId, sourceId, newLocalId);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(
					Constants.CODE_LOCAL_INFO_UPDATE_FAILURE, new StringBuffer().append(
							"Update local id of empi id[").append(empiId).append("], source id[").append(
							sourceId).append("] to [").append(newLocalId).append("] failed.").toString(), e);
		}
	}

	/**
	 * 修改病人记录状态
	 * 
	 * @param empiId
	 *            EMPI ID
	 * @param status
	 *            病人记录状态
	 * @throws PIXServerDataAccessException
	 *             修改时发生的错误
	 */
	public void updateDemographicInfoStatus(String empiId, int status)
			throws PIXServerDataAccessException {
		// The existence check comes first, so an unknown person gets CODE_PERSON_NOT_FOUND before
		// any update is tried. executeMergePerson calls this for the source person, so a missing
		// source fails the merge at its last step.
		if (false == isEmpiIdExists(empiId)) {
			throw new PIXServerDataAccessException(Constants.CODE_PERSON_NOT_FOUND,
					new StringBuffer().append("Person with empi id[").append(empiId).append(
							"] has not registered yet.").toString());
		}
		try {
			demographicInfoDAO.updateDemographicInfoStatus(empiId, status);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(Constants.CODE_PERSON_UPDATE_FAILURE,
					"Update person record status failed.", e);
		}
	}

	/**
	 * 更新患者的人口学信息及其地址、电话、证件、卡和扩展信息
	 * 
	 * @param person
	 *            患者信息
	 * @param extendInfo
	 *            修改单位、修改人及各项信息是否有修改的标志
	 * @throws PIXServerDataAccessException
	 */
	public void updatePerson(Person person, Map extendInfo)
			throws PIXServerDataAccessException {
		String empiId = person.getEmpiId();
		DemographicInfoBean demographicInfoBean;
		try {
			// The stored row is loaded first so that columns this method never sets, such as
			// creation time, unit and user, keep their stored values when the bean is written
			// back.
			demographicInfoBean = demographicInfoDAO.selectDemographicInfo(empiId);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_SELECT_FAILURE, "Select person record failed.", e);
		}
		// Unlike queryDemographicInfo, a missing person is an error here, reported as
		// CODE_PERSON_NOT_FOUND.
		if (demographicInfoBean == null) {
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_NOT_FOUND,
					new StringBuffer().append("No such person with empi id [").append(
							empiId).append("].").toString());
		}
		// The name is the only field protected from blanking: a null or blank name keeps the
		// stored one, while every other field below is overwritten with the Person's value, null
		// included.
		if (person.getPersonName() != null && person.getPersonName().trim().length() > 0) {
			String name = person.getPersonName();
			demographicInfoBean.setName(name);
		}
		demographicInfoBean.setNamePyCode(person.getNamePyCode());
		Date modifyTime = new Date();
		demographicInfoBean.setBloodType(person.getBloodTypeCode());
		demographicInfoBean.setRhBlood(person.getRhBloodCode());
		// Any update resets the status to PERSON_STATUS_NORMAL, whatever it was before.
		demographicInfoBean.setStatus(String.valueOf(PERSON_STATUS_NORMAL));
		demographicInfoBean.setNation(person.getNationCode());
		demographicInfoBean.setNationality(person.getNationalityCode());
		demographicInfoBean.setBirthday(person.getBirthday());
		demographicInfoBean.setLastModifyTime(modifyTime);
		// extendInfo should carry "modifyUnit" and "modifyUser" as Strings; a missing key stores
		// null.
		demographicInfoBean
				.setLastModifyUnit((String) extendInfo.get("modifyUnit"));
		demographicInfoBean
				.setLastModifyUser((String) extendInfo.get("modifyUser"));

		demographicInfoBean.setEducation(person.getEducationCode());
		demographicInfoBean.setHomePlace(person.getHomePlace());
		demographicInfoBean.setPhoneNumber(person.getPhoneNumber());
		demographicInfoBean.setEmail(person.getEmail());
		demographicInfoBean.setSex(String.valueOf(person.getSexCode()));
		demographicInfoBean.setStartWorkDate(person.getStartWorkDate());
		demographicInfoBean.setWork(person.getWorkCode());
		demographicInfoBean.setWorkPlace(person.getWorkPlace());
		demographicInfoBean.setInsurance(person.getInsuranceCode());
		demographicInfoBean.setMaritalStatus(person.getMaritalStatusCode());
		demographicInfoBean.setRegisteredPermanent(person
				.getRegisteredPermanent());
		demographicInfoBean.setAddress(person.getAddress());
		demographicInfoBean.setIdCard(person.getIdCard());
		demographicInfoBean.setZipCode(person.getZipCode());
		demographicInfoBean.setPhoto(person.getPhoto());
		demographicInfoBean.setMobileNumber(person.getMobileNumber());
		demographicInfoBean.setContact(person.getContact());
		demographicInfoBean.setContactPhone(person.getContactPhone());
		demographicInfoBean.setInsuranceType(person.getInsuranceType());
		demographicInfoBean.setCardNo(person.getCardNo());
		try {
			// The demographic row is written before any child collection is touched.
			this.demographicInfoDAO.updateDemographicInfo(demographicInfoBean);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_UPDATE_FAILURE, "Update person record failed.", e);
		}
		// Each change flag must be a Boolean in extendInfo; a missing "addressChange",
		// "telephoneChange", "certificateChange", "cardChange" or "extensionChange" key makes the
		// unboxing throw NullPointerException. A true flag replaces the whole collection by
		// deleting every row for the EMPI ID and then inserting the Person's list, while false
		// leaves the stored rows untouched.
		boolean addressChange = ((Boolean) extendInfo.get("addressChange"))
				.booleanValue();
		if (addressChange) {
			// 地址有修改
			try {
				this.addressDAO.deleteAddress(empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_ADDRESS_DELETE_FAILURE,
						new StringBuffer().append("Delete address of empiId=[").append(
								empiId).append("] failed.").toString(), e);
			}
			// With the flag set and an empty list, every address is deleted and none is inserted;
			// the list must be non-null.
			List addresses = person.getAddresses();
			for (Iterator it = addresses.iterator(); it.hasNext();) {
				Address addr = (Address) it.next();
				AddressBean address = new AddressBean();
				address.setAddress(addr.getAddress());
				address.setEmpiId(empiId);
				address.setAddressType(addr.getAddressTypeCode());
				address.setPostalCode(addr.getPostalCode());
				address.setRegion(addr.getRegion());
				try {
					this.addressDAO.insertAddress(address);
				} catch (DataAccessException e) {
					throw new PIXServerDataAccessException(
							Constants.CODE_ADDRESS_UPDATE_FAILURE,
							new StringBuffer().append("Update address of person with empiid=[").append(
									empiId).append("] failed.").toString(), e);
				}
			}
		}
		boolean phoneChange = ((Boolean) extendInfo.get("telephoneChange"))
				.booleanValue();
		if (phoneChange) {
			try {
				this.telephoneDAO.deleteTelephone(empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_TELEPHONE_DELETE_FAILURE, new StringBuffer().append(
								"Delete telephone of person with empi id=[").append(empiId).append(
								"] failed.").toString(), e);
			}
			// Phones follow the same delete-then-insert pattern, with each row given this EMPI ID.
			List phones = person.getPhones();
			for (Iterator it = phones.iterator(); it.hasNext();) {
				Phone ph = (Phone) it.next();
				TelephoneBean tel = new TelephoneBean();
				tel.setEmpiId(empiId);
				tel.setPhoneNo(ph.getPhoneNo());
				tel.setPhoneType(ph.getPhoneTypeCode());
				try {
					this.telephoneDAO.insertTelephone(tel);
				} catch (DataAccessException e) {
					throw new PIXServerDataAccessException(
							Constants.CODE_TELEPHONE_UPDATE_FAILURE, new StringBuffer().append(
									"Update telephone of person with empi id=[").append(empiId).append(
									"] failed.").toString(), e);
				}
			}
		}
		boolean certificateChange = ((Boolean) extendInfo
				.get("certificateChange")).booleanValue();
		// hasIdCardCertificate records whether the replacement list held any type "01" certificate.
		// The block after the loop uses it to decide whether the person's id card still needs a
		// certificate row.
		boolean hasIdCardCertificate = false;
		// Same delete-then-insert pattern, plus registerPerson's type "01" rule. A non-blank
		// person id card becomes the number of every "01" row; otherwise each "01" certificate's
		// own number is written to the demographic row's id card, and the last one wins.
		if (certificateChange) {
			try {
				this.certificateDAO.deleteCertificate(empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_CERTIFICATE_DELETE_FAILURE,
						new StringBuffer().append("Delete certificates of person with empi id=[").append(
								empiId).append("] failed.").toString(), e);
			}
			List papers = person.getCertificates();
			for (Iterator it = papers.iterator(); it.hasNext();) {
				Certificate paper = (Certificate) it.next();
				CertificateBean certificate = new CertificateBean();
				certificate.setCertificateNo(paper.getCertificateNo());
				certificate.setCertificateType(paper.getCertificateTypeCode());
				certificate.setEmpiId(empiId);
				if (paper.getCertificateTypeCode().equals("01")) {
					if (person.getIdCard() != null
							&& person.getIdCard().trim().length() != 0) {
						certificate.setCertificateNo(person.getIdCard());
					} else {
						try {
							// Writes straight to the demographic row after updateDemographicInfo
							// above, so it overrides the blank id card just stored from the
							// Person.
							this.demographicInfoDAO.updateIdCard(empiId, paper
									.getCertificateNo());
						} catch (DataAccessException e) {
							throw new PIXServerDataAccessException(
									Constants.CODE_PERSON_UPDATE_FAILURE,
									new StringBuffer().append("Update id card of person with empi id=[").append(
											empiId).append("] failed.").toString(), e);
						}
					}
					hasIdCardCertificate = true;
				}
				try {
					certificateDAO.insertCertificate(certificate);
				} catch (DataAccessException e) {
					throw new PIXServerDataAccessException(
							Constants.CODE_CERTIFICATE_UPDATE_FAILURE,
							new StringBuffer().append("Update certificate of person with empi id=[").append(
									empiId).append("] failed.").toString(), e);
				}
			}
		}
		// Runs whether or not certificates changed. When the replaced list had no "01" row, or
		// there was no replacement at all, a non-blank person id card is written as a type "01"
		// certificate: updateCertificate is used if one exists for this EMPI ID, insertCertificate
		// otherwise. Example: flag false, id card "X" and a stored "01" row, so updateCertificate
		// receives ("01","X").
		if (false == hasIdCardCertificate && person.getIdCard() != null
				&& person.getIdCard().trim().length() != 0) {
			CertificateBean certificate = new CertificateBean();
			certificate.setCertificateType("01");
			certificate.setEmpiId(empiId);
			certificate.setCertificateNo(person.getIdCard());
			try {
				if (certificateDAO.checkCertificateExistence(empiId,
						"01") == false) {
					certificateDAO.insertCertificate(certificate);
				} else {
					certificateDAO.updateCertificate(certificate);
				}
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_CERTIFICATE_UPDATE_FAILURE,
						"Update id card to person record failed.", e);
			}
		}

		// Card replacement sets only code, number, status, type and EMPI ID. Unlike saveCard, it
		// runs none of the duplicate checks and sets no creation time, validity, unit or user.
		boolean cardChange = ((Boolean) extendInfo.get("cardChange"))
				.booleanValue();
		if (cardChange) {
			try {
				this.cardDAO.deleteCard(empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_CARD_UPDATE_FAILURE, new StringBuffer().append(
								"Delete cards of person with empi id=[").append(empiId).append(
								"] failed.").toString(), e);
			}
			List cards = person.getCards();
			for (Iterator it = cards.iterator(); it.hasNext();) {
				Card card = (Card) it.next();
				CardBean cb = new CardBean();
				cb.setCardCode(card.getCardCode());
				cb.setCardNo(card.getCardNo());
				// Status goes back to text with Integer.toString, the form queryCard parses.
				cb.setStatus(Integer.toString(card.getStatus()));
				cb.setCardType(card.getCardTypeCode());
				cb.setEmpiId(empiId);
				try {
					cardDAO.insertCard(cb);
				} catch (DataAccessException e) {
					throw new PIXServerDataAccessException(
							Constants.CODE_CARD_UPDATE_FAILURE, new StringBuffer().append(
									"Update card of person with empi id=[").append(empiId).append(
									"] failed.").toString(), e);
				}
			}
		}

		// Extension replacement builds the same three-key maps as registerPerson, after deleting
		// every stored extension for the EMPI ID.
		boolean extensionChange = ((Boolean) extendInfo
				.get("extensionChange")).booleanValue();
		if (extensionChange) {
			try {
				this.extensionDAO.deleteExtension(empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_CERTIFICATE_DELETE_FAILURE, new StringBuffer().append(
								"Delete extension information of person with empi id=[").append(empiId).append(
								"] failed.").toString(), e);
			}
			Map extensions = person.getExtensions();
			for (Iterator it = extensions.keySet().iterator(); it.hasNext(); ) {
				String key = (String) it.next();
				Map ex = new HashMap();
				ex.put("propName", key);
				ex.put("propValue", extensions.get(key));
				ex.put("empiId", empiId);
				try {
					this.extensionDAO.insertExtension(ex);
				} catch (DataAccessException e) {
					throw new PIXServerDataAccessException(Constants.CODE_CERTIFICATE_UPDATE_FAILURE,
							new StringBuffer().append("Update extension information of person with empi id=[").append(
									empiId).append("] failed.").toString(), e);
				}
			}
		}
	}

	/**
	 * 将指定EMPI ID的患者融合到被融合的患者对象中。
	 * 
	 * @param sourceEmpiId
	 *            要被融合的患者的EMPI ID
	 * @param mergedPerson
	 *            被融合的患者对象
	 * @param mergedLocalInfoLst
	 *            被融合患者对象的本地标识列表
	 * @param modifyUnit
	 *            修改单位
	 * @param modifyUser
	 *            修改人
	 * @throws PIXServerDataAccessException
	 *             出现数据操作错误
	 */
	public void executeMergePerson(String sourceEmpiId, Person mergedPerson,
			List mergedLocalInfoLst, String modifyUnit, String modifyUser)
			throws PIXServerDataAccessException {
		// A fresh bean is built from mergedPerson instead of loading the stored row, so the update
		// writes the merged value of every field set here; status, creation time, creating unit
		// and creating user are not set on it.
		DemographicInfoBean bean = new DemographicInfoBean();
		bean.setBirthday(mergedPerson.getBirthday());
		bean.setBloodType(mergedPerson.getBloodTypeCode());
		bean.setEducation(mergedPerson.getEducationCode());
		bean.setEmail(mergedPerson.getEmail());
		bean.setEmpiId(mergedPerson.getEmpiId());
		bean.setHomePlace(mergedPerson.getHomePlace());
		bean.setInsurance(mergedPerson.getInsuranceCode());
		bean.setLastModifyTime(new Date());
		bean.setLastModifyUnit(modifyUnit);
		bean.setLastModifyUser(modifyUser);
		bean.setMaritalStatus(mergedPerson.getMaritalStatusCode());
		bean.setPhoneNumber(mergedPerson.getPhoneNumber());
		bean.setMobileNumber(mergedPerson.getMobileNumber());
		bean.setIdCard(mergedPerson.getIdCard());
		bean.setAddress(mergedPerson.getAddress());
		bean.setZipCode(mergedPerson.getZipCode());
		bean.setPhoto(mergedPerson.getPhoto());
		bean.setCardNo(mergedPerson.getCardNo());
		bean.setName(mergedPerson.getPersonName());
		bean.setNamePyCode(mergedPerson.getNamePyCode());
		bean.setNation(mergedPerson.getNationCode());
		bean.setNationality(mergedPerson.getNationalityCode());
		bean.setRegisteredPermanent(mergedPerson.getRegisteredPermanent());
		bean.setRhBlood(String.valueOf(mergedPerson.getRhBloodCode()));
		bean.setSex(String.valueOf(mergedPerson.getSexCode()));
		bean.setStartWorkDate(mergedPerson.getStartWorkDate());
		bean.setWork(mergedPerson.getWorkCode());
		bean.setWorkPlace(mergedPerson.getWorkPlace());
		bean.setContact(mergedPerson.getContact());
		bean.setContactPhone(mergedPerson.getContactPhone());
		bean.setInsuranceType(mergedPerson.getInsuranceType());
		try {
			// The surviving person's demographic row is updated before any child row is moved.
			demographicInfoDAO.updateDemographicInfo(bean);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_UPDATE_FAILURE, "Update person record failed.", e);
		}
		String empiId = mergedPerson.getEmpiId();
		// For each address type in mergedPerson's list, the source's address of that type is moved
		// only when the target has none. Example: the target has type A and mergedPerson lists A
		// and B, so only the source's B address moves and its A address stays on the source EMPI
		// ID.
		List addrLst = mergedPerson.getAddresses();

		for (Iterator it = addrLst.iterator(); it.hasNext();) {
			Address addr = (Address) it.next();
			try {
				if (addressDAO.checkExistanceOfAddress(empiId, addr.getAddressTypeCode()) == false) {
					addressDAO.updateEmpiId(sourceEmpiId, addr
							.getAddressTypeCode(), empiId);
				}
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_ADDRESS_UPDATE_FAILURE,
						new StringBuffer().append("Update address of person with empi id[").append(empiId).append(
								"] failed.").toString(), e);
			}
		}
		// Cards, certificates and phones are moved by their own type plus number, so each listed
		// one ends up on the target EMPI ID whichever person held it before. The first failure
		// stops the merge with the earlier moves already made.
		List cardLst = mergedPerson.getCards();
		for (Iterator it = cardLst.iterator(); it.hasNext();) {
			Card card = (Card) it.next();
			try {
				cardDAO
						.updateEmpiId(card.getCardTypeCode(), card.getCardNo(), empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_CARD_UPDATE_FAILURE, new StringBuffer().append(
								"Update empi id of card [").append(card.getCardTypeCode()).append(
								"] and no[").append(card.getCardNo()).append("] + failed.").toString(), e);
			}
		}
		List paperLst = mergedPerson.getCertificates();
		for (Iterator it = paperLst.iterator(); it.hasNext();) {
			Certificate paper = (Certificate) it.next();
			try {
				certificateDAO.updateEmpiId(paper.getCertificateTypeCode(), paper
						.getCertificateNo(), empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_CERTIFICATE_UPDATE_FAILURE,
						new StringBuffer().append("Update empi id of certificate [").append(
								paper.getCertificateTypeCode()).append("] and no [").append(
								paper.getCertificateNo()).append("] failed.").toString(), e);
			}
		}
		List phoneLst = mergedPerson.getPhones();
		for (Iterator it = phoneLst.iterator(); it.hasNext();) {
			Phone phone = (Phone) it.next();
			try {
				telephoneDAO.updateEmpiId(phone.getPhoneTypeCode(), phone
						.getPhoneNo(), empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_TELEPHONE_UPDATE_FAILURE,
						new StringBuffer().append("Update empi id of telephone[").append(
								phone.getPhoneTypeCode()).append("] and no[").append(
								phone.getPhoneNo()).append("] failed.").toString(), e);
			}
		}
		// Each listed local id is re-pointed to the target EMPI ID by source and local id;
		// mergedLocalInfoLst must be non-null.
		for (Iterator it = mergedLocalInfoLst.iterator(); it.hasNext();) {
			LocalInfo localInfo = (LocalInfo) it.next();
			try {
				localInfoDAO.updateEmpiId(localInfo.getSourceId(), localInfo
						.getLocalId(), empiId);
			} catch (DataAccessException e) {
				throw new PIXServerDataAccessException(
						Constants.CODE_LOCAL_INFO_UPDATE_FAILURE,
						new StringBuffer().append("Update empi id of source id[").append(
								localInfo.getType()).append("] and local id[").append(
								localInfo.getCoreData()).append("] failed.").toString(), e);
			}
		}
		try {
			// The source person is marked PERSON_STATUS_INVALID last, after its rows have moved.
			// updateDemographicInfoStatus throws PIXServerDataAccessException itself, including
			// CODE_PERSON_NOT_FOUND for an unknown source.
			updateDemographicInfoStatus(sourceEmpiId, PERSON_STATUS_INVALID);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_UPDATE_FAILURE,
					new StringBuffer().append("Update status of person with empi id[").append(sourceEmpiId).append(
							"] failed.").toString(), e);
		}
	}

	/**
	 * 注销指定EMPI ID的患者对象
	 * 
	 * @param empiId
	 *            EMPI ID
	 * @throws PIXServerDataAccessException
	 *             执行过程中发生的错误
	 */
	public void executeWriteOffPerson(String empiId)
			throws PIXServerDataAccessException {
		try {
			// Sets PERSON_STATUS_INVALID directly, without the existence check that
			// updateDemographicInfoStatus makes. Cards, certificates and local ids are left
			// untouched.
			demographicInfoDAO.updateDemographicInfoStatus(empiId, PERSON_STATUS_INVALID);
		} catch (DataAccessException e) {
			throw new PIXServerDataAccessException(
					Constants.CODE_PERSON_UPDATE_FAILURE,
					new StringBuffer().append("Write off person with empi id[").append(
							empiId).append("] failed.").toString(), e);
		}
	}

	/**
	 * Accessors for the injected DAOs. The setters are how this class fills these fields, so all
	 * of them must be called before use, or the first method that touches a null DAO throws
	 * NullPointerException.
	 */
	public DemographicInfoDAO getDemographicInfoDAO() {
		return demographicInfoDAO;
	}

	/**
	 * 设置人口学基本信息数据访问对象
	 * 
	 * @param demographicInfoDAO
	 *            人口学基本信息数据访问对象
	 */
	public void setDemographicInfoDAO(DemographicInfoDAO demographicInfoDAO) {
		this.demographicInfoDAO = demographicInfoDAO;
	}

	public LocalInfoDAO getLocalInfoDAO() {
		return localInfoDAO;
	}

	public void setLocalInfoDAO(LocalInfoDAO localInfoDAO) {
		this.localInfoDAO = localInfoDAO;
	}

	public TelephoneDAO getTelephoneDAO() {
		return telephoneDAO;
	}

	public void setTelephoneDAO(TelephoneDAO telephoneDAO) {
		this.telephoneDAO = telephoneDAO;
	}

	public AddressDAO getAddressDAO() {
		return addressDAO;
	}

	public void setAddressDAO(AddressDAO addressDAO) {
		this.addressDAO = addressDAO;
	}

	public CertificateDAO getCertificateDAO() {
		return certificateDAO;
	}

	public void setCertificateDAO(CertificateDAO certificateDAO) {
		this.certificateDAO = certificateDAO;
	}

	public CardDAO getCardDAO() {
		return cardDAO;
	}

	public void setCardDAO(CardDAO cardDAO) {
		this.cardDAO = cardDAO;
	}

	public ExtensionDAO getExtensionDAO() {
		return extensionDAO;
	}

	public void setExtensionDAO(ExtensionDAO extensionDAO) {
		this.extensionDAO = extensionDAO;
	}
}
