/*
 * Resolves a person's empi id from request data, then reads, fills in, registers or merges person
 * records through the DataAccessor and PersonIndexer held by the HandlerContext; concrete request
 * handlers build on it. The id lookup is a fixed cascade: local id under its source system, then
 * each listed certificate, then the id-card number, and only after those the card list and card
 * number. retrieveEmpiId and retrievePersonList fall back to cards, but retrievePerson does not,
 * and all three throw CODE_PERSON_NOT_FOUND when nothing resolves. Lookup failures are logged and
 * rethrown as PIXRequestHandleException carrying the accessor's code. setHandlerContext must be
 * called before any data method runs.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXEmpiIdNotFoundException;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Certificate;
import com.dallavan.pix.entry.MatchedDoc;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.entry.PersonData;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXSubmitPersonResponse;
import com.dallavan.pix.protocol.Request;
import com.dallavan.pix.protocol.Response;
import com.dallavan.pix.server.EmpiIdGenerator;
import com.dallavan.pix.server.handler.HandlerContext;
import com.dallavan.pix.server.handler.PIXRequestHandleException;
import com.dallavan.pix.server.handler.RequestHandler;
import com.dallavan.pix.server.index.IndexSearchException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractPIXRequestHandler implements RequestHandler {

    private static final Log logger = LogFactory.getLog(AbstractPIXRequestHandler.class);

    /**
     * Null until setHandlerContext is called; every lookup, update, register and merge helper
     * below reads the accessor or indexer through it.
     */
    private HandlerContext handlerContext = null;

    public HandlerContext getHandlerContext() {
        return handlerContext;
    }

    public void setHandlerContext(HandlerContext handlerContext) {
        this.handlerContext = handlerContext;
    }

    /**
     * 检查请求中的业务动作和请求的一致性.即, 请求中的pixAction和请求数据类型一致
     * 
     * @param pixRequest 封装了请求数据和请求业务action的对象
     * @return 如果action出错,返回false，否则返回true.
     * 
     * @see com.dallavan.pix.protocol.PIXRequest#getPixAction()
     * @see com.dallavan.pix.protocol.PIXRequest#getRequestData()
     */
    protected boolean checkRequest(PIXRequest pixRequest) {
        // The cast assumes the payload is a Request, so a payload of another type raises
        // ClassCastException instead of returning false.
        Request request = (Request) pixRequest.getRequestData();
        if (request == null) {
            return false;
        }
        // The action must equal the payload's own request type exactly, with case-sensitive
        // String.equals, so a null action is rejected even when the payload type is null.
        if (pixRequest.getPixAction()!=null&&pixRequest.getPixAction().equals(request.getReqType())) {
            return true;
        }
        return false;
    }

    /**
     * 依次通过人员的本地信息（业务系统id和本地id）、证件列表和身份证号检索empi_id.
     * @param person
     *            需要检索的人员
     * @return 返回检索到的empi_id,如果没有找到，返回null
     * @throws PIXRequestHandleException .
     */
    protected String retrieveEmpiIdByIdentityFields(Person person) throws PIXRequestHandleException {
        String empiId = null;
        // The local id is tried only when both source id and local id are non-blank; when the
        // accessor finds nothing, the search moves on to the certificates.
        if(false==isEmpty(person.getSourceId(),person.getLocalId())){
        	empiId=getEmpiIdByLocalInfo(person.getSourceId(), person.getLocalId());
        	if(empiId!=null){
        		return empiId;
        	}
        }
        // Certificates are tried in list order and the first one that resolves decides, so if two
        // certificates map to different ids the earlier entry wins; entries with a blank type or
        // number are skipped inside getEmpiIdByPaper.
        List paperLst=person.getCertificates();
        for(Iterator it=paperLst.iterator();it.hasNext();){
        	Certificate paper=(Certificate)it.next();
        	empiId=getEmpiIdByPaper(paper.getCertificateTypeCode(), paper.getCertificateNo());
        	if(empiId!=null){
        		return empiId;
        	}
        }
        // The id-card number is searched as a certificate with the fixed type code "01", and only
        // after the explicit certificate list has failed.
        if(person.getIdCard()!=null&&person.getIdCard().trim().length()!=0) {
        	empiId=getEmpiIdByPaper("01", person.getIdCard());
        	if(empiId!=null){
        		return empiId;
        	}
        }
        return null;
    }
    
    /**
     * 通过人员的卡列表检索empi_id，卡列表中找不到时再使用卡号（类型"02"）检索.
     * @param person
     * @return 找到返回empi_id列表,否则返回null.
     * @throws PIXRequestHandleException 数据库异常等
     */
  	public List retrieveEmpiIdByCard(Person person) throws PIXRequestHandleException {
  		// Unlike the identity search, matches from every card are collected with no
  		// de-duplication, so two cards registered to the same id add that id twice.
  		List empiIds=new ArrayList();
        List cardList=person.getCards();
        for(Iterator it=cardList.iterator();it.hasNext();){
        	Card card=(Card)it.next();
        	List list=getEmpiIdByCard(card.getCardTypeCode(), card.getCardNo());
        	if(list!=null){
        		empiIds.addAll(list);
        	}
        }        
        if(empiIds.size()>0){
        	return empiIds;
        }
        // The card-number fallback runs only when the card list yielded nothing. Because the type
        // "02" is non-blank, getEmpiIdByCard takes its typed path and returns either a one-element
        // list or null.
        if(person.getCardNo()!=null&&person.getCardNo().trim().length()!=0){
        	empiIds=getEmpiIdByCard("02", person.getCardNo());
        	if(empiIds!=null){
        		return empiIds;
        	}
        }
        // Null means neither the card list nor the card number matched; retrieveEmpiId and
        // retrievePersonList treat this as not found.
        return null;
	}    

    /**
     * 检索empi_id.<br>
     * 检索顺序为:1 使用本地索引和身份证件 2 使用卡 ;<br>
     * 如果找到，则使用列表包装返回，找不到抛出异常
     * @param person
     * @return 找到返回包装了empi_id的list对象.
     * @throws PIXRequestHandleException 找不到人员或数据库异常等
     * @see #retrieveEmpiIdByIdentityFields(Person)
     * @see #retrieveEmpiIdByCard(Person)
     */
    protected List retrieveEmpiId(Person person) throws PIXRequestHandleException {
    	// Identity fields take priority: a match there is returned alone as a one-element list,
    	// and cards are never consulted even if they would point to other ids.
    	String empiId=retrieveEmpiIdByIdentityFields(person);
    	if(empiId!=null){
    		List empiIds=new ArrayList();
    		empiIds.add(empiId);
    		return empiIds;
    	}
    	List empiIds=retrieveEmpiIdByCard(person);
    	if(empiIds!=null){
    		return empiIds;
    	}
    	// Reached only when both the identity cascade and the card search return null.
    	throw new PIXRequestHandleException(Constants.CODE_PERSON_NOT_FOUND,"No such person");
    }
    
    /**
     * 通过身份信息检索人员信息。
     * 
     * @param person
     * @return 找到，返回相应的person对象.
     * @throws PIXRequestHandleException 找不到人员或数据库异常等
     */
    protected Person retrievePerson(Person person) throws PIXRequestHandleException {
        // Only the identity cascade is used here; cards are not consulted, so a person known only
        // by card is reported as not found.
        String empiId = retrieveEmpiIdByIdentityFields(person);
        if (empiId != null) {
            try {
                Person pnt = handlerContext.getDataAccessor().queryPersonByEmpid(empiId);
                // An id that resolves but has no stored person falls through to the same not-found
                // exception as finding no id at all.
                if (pnt != null) {
                    return pnt;
                }
            } catch (PIXServerDataAccessException e) {
                logger.error(new StringBuffer("Retrieve person from database by empi id[").append(empiId).append(
                        "] failed."), e);
                throw new PIXRequestHandleException(e.getCode(), e);
            }
        } 
        
        throw new PIXRequestHandleException(Constants.CODE_PERSON_NOT_FOUND, "Person not found.");
    }

    /**
     * 通过身份信息或业务卡信息检索人员信息,并包装为MatchedDoc列表返回。
     * 
     * @param person
     * @return 找到，会包装为MatchedDoc列表返回.
     * @throws PIXRequestHandleException 找不到人员或数据库异常等
     */
    protected List retrievePersonList(Person person) throws PIXRequestHandleException {
        // An identity match yields exactly one MatchedDoc with score 1. If that id has no stored
        // person, the card branch is skipped and the method throws not-found.
        String empiId = retrieveEmpiIdByIdentityFields(person);
        if (empiId != null) {
            Person prn = null;
            try {
                prn = handlerContext.getDataAccessor().queryPersonByEmpid(empiId);
            } catch (PIXServerDataAccessException e) {
                logger.error(new StringBuffer("Get person from database by empi id[").append(empiId)
                        .append("] failed."), e);
                throw new PIXRequestHandleException(e.getCode(), e);
            }
            if (prn!=null) {
                List pl=new ArrayList();
                MatchedDoc matchedDoc=new MatchedDoc();
                matchedDoc.setPerson(prn);
                matchedDoc.setScore(1F);
                pl.add(matchedDoc);
                return pl;
            }
        } else {
        	// Cards are used only when the identity fields resolve nothing. Each card id is loaded
        	// separately, ids without a stored person are skipped, and an id found through two
        	// cards produces two MatchedDocs.
        	List empiIds=retrieveEmpiIdByCard(person);
        	if(empiIds!=null&&empiIds.size()>0){
        		List pl=new ArrayList();
        		for(Iterator it=empiIds.iterator();it.hasNext();){
        			String cardEmpiId = (String)it.next();
        			Person prn = null;
        			try {
                        prn = handlerContext.getDataAccessor().queryPersonByEmpid(cardEmpiId);
                    } catch (PIXServerDataAccessException e) {
                        logger.error(new StringBuffer("Get person from database by empi id[").append(cardEmpiId)
                                .append("] failed."), e);
                        // A data error on any single id aborts the whole list, discarding people
                        // already loaded.
                        throw new PIXRequestHandleException(e.getCode(), e);
                    }
                    if (prn != null) {
                    	MatchedDoc matchedDoc=new MatchedDoc();
                    	matchedDoc.setPerson(prn);
                    	matchedDoc.setScore(1F);
                    	pl.add(matchedDoc);
                    }
        		}
        		// An empty list is never returned: when every card id lacks a stored person,
        		// control falls to the not-found exception.
        		if(pl.size()>0){
        			return pl;
        		}
        	}
        }
        throw new PIXRequestHandleException(Constants.CODE_PERSON_NOT_FOUND, "Person not found.");
    }

    /**
     * 通过本地信息（本地id和业务系统类型）获得PIX系统生成的empi_id
     * 
     * @param sourceId 业务系统类别
     * @param localId 对应业务系统类别的本地id
     * @return 找到，返回对应的empi_id ,未找到，返回null
     * @throws PIXRequestHandleException 数据库异常等
     */
    protected String getEmpiIdByLocalInfo(String sourceId, String localId) throws PIXRequestHandleException {
        // Returns null without querying unless both values are non-blank. The accessor takes
        // localId first, which is the reverse of this method's parameter order.
        if (false == isEmpty(sourceId, localId)) {
            try {
                return this.getHandlerContext().getDataAccessor().queryEmpiIdByLocalInfo(localId, sourceId);
            } catch (PIXServerDataAccessException e) {
                StringBuffer sb = new StringBuffer("Get empi id from database by localId[").append(localId).append(
                        "] and idSource[").append(sourceId).append("] failed.");
                logger.error(sb, e);
                throw new PIXRequestHandleException(e.getCode(), sb.toString(), e);
            }
        }
        return null;
    }
    
    /**
     * 通过卡类型和卡号获得empi_id列表，卡类型为空时只按卡号检索.
     * 
     * @param cardType 卡类型
     * @param cardNo 卡号
     * @return 找到返回empi_id列表，卡号为空返回null
     * @throws PIXRequestHandleException 数据库异常等
     */
    protected List getEmpiIdByCard(String cardType,String cardNo) throws PIXRequestHandleException {
        // A blank card number returns null without querying. A blank type searches by number alone
        // and may return several ids. A typed search returns a one-element list, or null when the
        // card is not registered.
        if (false == isEmpty(cardNo)) {
            try {
            	DataAccessor da=this.getHandlerContext().getDataAccessor();
            	if(isEmpty(cardType)){
            		return da.queryEmpiIdByCardNo(cardNo);
            	}else{
            		String empiId=da.queryEmpiIdByCard(cardType, cardNo);
            		if(empiId==null){
            			return null;
            		}
            		List empiIds=new ArrayList();
            		empiIds.add(empiId);
            		return empiIds;
            	}
            } catch (PIXServerDataAccessException e) {
                StringBuffer sb = new StringBuffer("Get empi id by card with type[").append(cardType).append(
                        "] and No.[").append(cardNo).append("] failed.");
                logger.error(sb, e);
                throw new PIXRequestHandleException(e.getCode(), sb.toString(), e);
            }
        }
        return null;
    }

    /**
     * 通过证件号码和证件类型，获得对应的empi_id
     * 
     * @param paperType 证件类型
     * @param paperNo 证件号码
     * @return 找到，返回对应empi_id ;未找到返回null
     * @throws PIXRequestHandleException 数据库异常等
     */
    protected String getEmpiIdByPaper(String paperType, String paperNo) throws PIXRequestHandleException {
        // Both type and number must be non-blank, otherwise null is returned without a query; this
        // is how the certificate loop skips incomplete entries.
        if (false == isEmpty(paperType, paperNo)) {
            try {
                return this.getHandlerContext().getDataAccessor().queryEmpiIdByCertificate(paperType, paperNo);
            } catch (PIXServerDataAccessException e) {
                StringBuffer sb = new StringBuffer("Get empi id by certificate with type[").append(paperType).append(
                        "] and No.[").append(paperNo).append("] failed.");
                logger.error(sb, e);
                throw new PIXRequestHandleException(e.getCode(), sb.toString(), e);
            }
        }
        return null;
    }

    /**
     * 为注册人员设置本地id和业务系统id(id来源）.
     * <p>
     * 如果 empi_id和sourceId获得的localId为null，则使用新传入的localId进行设置.<br>
     * 否则，如果existId和给定的localId一样，就什么也不做；<br>
     * 如果不一样需要更新为给定的localId.
     * </p>
     * 
     * @param empiId 平台empi_id ，不能为null
     * @param sourceId 业务系统id ，不能为null
     * @param localId 本地id，不能为null
     * @throws PIXRequestHandleException 数据库异常等
     */
    protected void registLocalId(String empiId, String sourceId, String localId)
            throws PIXRequestHandleException {
        String existLocalId = null;
        try {
            // An unknown empi id is reported as CODE_PERSON_NOT_FOUND, with both the empi id and
            // the source id in the message.
            existLocalId = handlerContext.getDataAccessor().queryLocalId(empiId, sourceId);
        } catch (PIXEmpiIdNotFoundException e) {
            throw new PIXRequestHandleException(Constants.CODE_PERSON_NOT_FOUND,
                    new StringBuffer("Getting localId from empi id[").append(empiId).append("] and source id[").append(
                            sourceId).append("] failed.").toString(), e);
        }
        // There are three outcomes. A stored id equal to the given one leaves everything
        // unchanged. A different stored id is overwritten: stored "A1" with given "B2" becomes
        // "B2". No stored id inserts a new mapping. Note that registerLocalId takes localId first,
        // while updateLocalId takes empiId first.
        if (existLocalId != null) {
            // The comparison is exact and case-sensitive, so "a1" and "A1" count as different and
            // trigger an update.
            if (existLocalId.equals(localId)) {
                return;
            } else {
                try {
                    handlerContext.getDataAccessor().updateLocalId(empiId, sourceId, localId);
                    return;
                } catch (PIXServerDataAccessException e) {
                    logger.error("", e);
                    throw new PIXRequestHandleException(e.getCode(), e);
                }
            }
        } else {
            try {
                handlerContext.getDataAccessor().registerLocalId(localId, sourceId, empiId);
                return;
            } catch (PIXServerDataAccessException e) {
                logger.error(new StringBuffer("Error occured when regist localId[").append(localId).append(
                        "] idSource[").append(sourceId).append("]."), e);
                throw new PIXRequestHandleException(e.getCode(), e);
            }
        }
    }

    /**
     * 验证平台id是否存在
     * 
     * @param empiId 待验证的平台id
     * @return 如果存在返回true，否则返回 false
     * 
     */
    protected boolean isEmpiIdExists(String empiId) {
        // A null or whitespace-only id returns false without touching the data accessor.
        if (empiId == null || empiId.trim().length() == 0) {
            return false;
        }
        if (this.handlerContext.getDataAccessor().isEmpiIdExists(empiId)) {
            return true;
        }
        return false;
    }

    /**
     * 更新person信息.
     * 
     * @param existPerson 需要更新的person对象
     * @param extendInfo 扩展信息（操作单位、操作人及变更标志等）
     * @param response 响应对象。
     * @throws PIXRequestHandleException 
     */
    protected void updatePerson(Person existPerson, Map extendInfo, Response response) throws PIXRequestHandleException {
        // On failure the response receives the accessor's code and message before the exception is
        // thrown, so the error is present both on the response and in the exception.
        DataAccessor accessor = handlerContext.getDataAccessor();
        try {
            accessor.updatePerson(existPerson,extendInfo);
        } catch (PIXServerDataAccessException e) {
            response.setCode(e.getCode());
            response.setDescription(e.getMessage());
            throw new PIXRequestHandleException(response.getCode(), e);
        }
    }

    /**
     * 更新已存在的person信息.
     * <p>
     * 只有平台中为空、而传进来的person中不为空的属性才会被补充到已存在的person中。<br>
     * 证件、地址和电话列表中与已存在记录类型相同的项会被去掉。
     * </p>
     * 
     * @param existPerson
     * @param person
     * @param operateUnit
     * @param operateUser
     * @param response
     * @throws PIXRequestHandleException
     */
    protected void updateExistPerson(Person existPerson, Person person, String operateUnit,
            String operateUser, PIXSubmitPersonResponse response) throws PIXRequestHandleException {
        // Dates equal to Constants.DEFAULT_DATE count as unset on both sides. A default incoming
        // birthday never overwrites a stored one, and a stored default birthday is replaced by a
        // real one.
        long defaultDate = Constants.DEFAULT_DATE.getTime();
        if (person.getBirthday() != null && person.getBirthday().getTime() != defaultDate) {
            if (existPerson.getBirthday() == null || existPerson.getBirthday().getTime() == defaultDate) {
                existPerson.setBirthday(person.getBirthday());
            }
        }
        // Every scalar field follows the same fill-only-blanks rule: the value is copied only when
        // the incoming one is non-blank and the stored one is null or whitespace. For example,
        // stored sex code "" and incoming "1" gives "1", while a stored "2" stays "2".
        if (false==isEmpty(person.getNationCode()) && isEmpty(existPerson.getNationCode())) {
            existPerson.setNationCode(person.getNationCode());
        }
        if (false==isEmpty(person.getBloodTypeCode()) && isEmpty(existPerson.getBloodTypeCode())) {
            existPerson.setBloodTypeCode(person.getBloodTypeCode());
        }
        if (false==isEmpty(person.getRhBloodCode()) && isEmpty(existPerson.getRhBloodCode())) {
            existPerson.setRhBloodCode(person.getRhBloodCode());
        }
        if (false==isEmpty(person.getNationalityCode()) && isEmpty(existPerson.getNationalityCode())) {
            existPerson.setNationalityCode(person.getNationalityCode());
        }
        if (false==isEmpty(person.getSexCode()) && isEmpty(existPerson.getSexCode())) {
            existPerson.setSexCode(person.getSexCode());
        }
        if (false==isEmpty(person.getEducationCode()) && isEmpty(existPerson.getEducationCode())) {
            existPerson.setEducationCode(person.getEducationCode());
        }
        if (false==isEmpty(person.getEmail()) && isEmpty(existPerson.getEmail())) {
            existPerson.setEmail(person.getEmail());
        }
        if (false==isEmpty(person.getHomePlace()) && isEmpty(existPerson.getHomePlace())) {
            existPerson.setHomePlace(person.getHomePlace());
        }
        if (false==isEmpty(person.getInsuranceCode()) && isEmpty(existPerson.getInsuranceCode())) {
            existPerson.setInsuranceCode(person.getInsuranceCode());
        }
        if (false==isEmpty(person.getMaritalStatusCode()) && isEmpty(existPerson.getMaritalStatusCode())) {
            existPerson.setMaritalStatusCode(person.getMaritalStatusCode());
        }
        if (false==isEmpty(person.getPhoneNumber()) && isEmpty(existPerson.getPhoneNumber())) {
            existPerson.setPhoneNumber(person.getPhoneNumber());
        }
        if (false==isEmpty(person.getMobileNumber()) && isEmpty(existPerson.getMobileNumber())) {
            existPerson.setMobileNumber(person.getMobileNumber());
        }
        if (false==isEmpty(person.getPhoto()) && isEmpty(existPerson.getPhoto())) {
            existPerson.setPhoto(person.getPhoto());
        }
        if (false==isEmpty(person.getRegisteredPermanent()) && isEmpty(existPerson.getRegisteredPermanent())) {
            existPerson.setRegisteredPermanent(person.getRegisteredPermanent());
        }
        if (false==isEmpty(person.getWorkCode()) && isEmpty(existPerson.getWorkCode())) {
            existPerson.setWorkCode(person.getWorkCode());
        }
        if (false==isEmpty(person.getWorkPlace()) && isEmpty(existPerson.getWorkPlace())) {
            existPerson.setWorkPlace(person.getWorkPlace());
        }
        if (false==isEmpty(person.getIdCard()) && isEmpty(existPerson.getIdCard())) {
            existPerson.setIdCard(person.getIdCard());
        }
        if (false==isEmpty(person.getAddress()) && isEmpty(existPerson.getAddress())) {
            existPerson.setAddress(person.getAddress());
        }
        if (false==isEmpty(person.getZipCode()) && isEmpty(existPerson.getZipCode())) {
            existPerson.setZipCode(person.getZipCode());
        }
        // Start work date uses the same DEFAULT_DATE rule as the birthday.
        if (person.getStartWorkDate() != null && person.getStartWorkDate().getTime() != defaultDate) {
            if (existPerson.getStartWorkDate() == null || existPerson.getStartWorkDate().getTime() == defaultDate) {
                existPerson.setStartWorkDate(person.getStartWorkDate());
            }
        }
        if (false==isEmpty(person.getInsuranceType()) && isEmpty(existPerson.getInsuranceType())) {
            existPerson.setInsuranceType(person.getInsuranceType());
        }
        // A newly filled card number is also saved at once as a card of type "02" with normal
        // status under the existing empi id. This save runs before updatePerson, so it stays
        // stored even if the later update throws.
        if (false==isEmpty(person.getCardNo()) && isEmpty(existPerson.getCardNo())) {
            existPerson.setCardNo(person.getCardNo());
            Card card=new Card();
            card.setCardNo(person.getCardNo());
            card.setCardTypeCode("02");
            card.setEmpiId(existPerson.getEmpiId());
            card.setStatus(DataAccessor.CARD_STATUS_NORMAL);
            try {
				getHandlerContext().getDataAccessor().saveCard(card);
			} catch (PIXServerDataAccessException e) {
				response.setCode(e.getCode());
				response.setDescription(e.getMessage());
				// Unlike updatePerson, the thrown exception carries only the message, not the
				// original cause.
				throw new PIXRequestHandleException(response.getCode(),e.getMessage());
			}
        }
        // Request entries whose type already exists in storage are removed from the request's own
        // list in place, and that filtered list then replaces the stored person's list. For
        // example, stored types {01} and incoming {01, 03} leave the list as {03}.
        boolean certificateChange=false;
    	List paperLst=person.getCertificates();	
    	if(paperLst!=null&&paperLst.size()>0){
    		if(existPerson.getCertificates()==null||existPerson.getCertificates().size()==0){
    			existPerson.setCertificates(paperLst);
    		}else{
    			removeDuplicate(paperLst,existPerson.getCertificates());
    			existPerson.setCertificates(paperLst);
    		}
    		// The flag is set whenever the request had any certificates, even if all were dropped
    		// as duplicates and the list is now empty.
    		certificateChange=true;
    	}
    	boolean addressChange=false;
        // Addresses follow the same rule as certificates: the request list is filtered by type
        // against the stored list, then replaces it, and addressChange is set.
        if(person.getAddresses()!=null&&person.getAddresses().size()>0){
        	if(existPerson.getAddresses()==null||existPerson.getAddresses().size()==0){
        		existPerson.setAddresses(person.getAddresses());
        	}else{
        		removeDuplicate(person.getAddresses(),existPerson.getAddresses());
        		existPerson.setAddresses(person.getAddresses());
        	}
        	addressChange=true;
        }
  	
        boolean telephoneChange=false;
        // Phones follow the same filter-then-replace rule, with telephoneChange marking that the
        // request supplied any.
        if(person.getPhones()!=null&&person.getPhones().size()>0){
        	if(existPerson.getPhones()==null||existPerson.getPhones().size()==0){
        		existPerson.setPhones(person.getPhones());
        	}else{
        		removeDuplicate(person.getPhones(),existPerson.getPhones());
        		existPerson.setPhones(person.getPhones());
        	}
        	telephoneChange=true;
        }
        // These keys and Boolean flags are the contract with DataAccessor.updatePerson. Cards and
        // extensions are not merged here: the card saved above must not be deleted again.
        Map extendInfo=new HashMap();
        extendInfo.put("modifyUnit", operateUnit);
        extendInfo.put("modifyUser", operateUser);
        extendInfo.put("addressChange", addressChange);
        extendInfo.put("certificateChange", certificateChange);
        extendInfo.put("telephoneChange",telephoneChange);
        extendInfo.put("cardChange", false);
        extendInfo.put("extensionChange", false);
        updatePerson(existPerson, extendInfo, response);
    }
    
    /**
     * 登记person
     * @param person
     * @param createUnit
     * @param createUser
     * @throws IndexSearchException
     * @throws IOException
     * @throws PIXServerDataAccessException
     */
    protected void registPerson(Person person, String createUnit, String createUser) throws IndexSearchException, IOException,
            PIXServerDataAccessException {
        // A fresh empi id is always generated, replacing any id already on the person, and it is
        // set before submitting so the stored record carries it. The stored person is then indexed
        // so that it can be matched.
        person.setEmpiId(EmpiIdGenerator.generate());
        getHandlerContext().getDataAccessor().submitPerson(person, createUnit, createUser);
        // Indexing runs after the data is stored, so an indexing failure propagates while the
        // person is already saved under the new id.
        getHandlerContext().getPersonIndexer().indexPerson(person);
    }

  /**
    * 从集合1中去掉与集合2中某元素类型相同的元素。
    * @param list1 被去除重复元素的集合。
    * @param list2 用以比较的集合。
    */
    private void removeDuplicate(List list1,List list2){
    	// Each element of list1 is compared by getType() with every element of list2 and removed
    	// through the iterator on the first equal type. list1 is changed in place and list2 is
    	// left untouched. A list1 element with a null type raises NullPointerException.
    	for(Iterator it=list1.iterator();it.hasNext();){
    		PersonData p=(PersonData)it.next();
    		boolean flag=false;
    		for(Iterator i=list2.iterator();i.hasNext();){
    			PersonData pp=(PersonData)i.next();
    			if(p.getType().equals(pp.getType())){
    				flag=true;
    				break;
    			}
    		}
    		if(flag){
    			it.remove();
    		}
    	}
    }
    
    /**
     * 合并人员
     * @param sourceEmpiId
     * @param mergedPerson
     * @param mergedLocalIdList
     * @param operateUnit
     * @param operateUser
     * @throws PIXRequestHandleException
     */
    protected void mergePerson(String sourceEmpiId,Person mergedPerson, List mergedLocalIdList, String operateUnit,
            String operateUser) throws PIXRequestHandleException {
        try {
            handlerContext.getDataAccessor()
                    .executeMergePerson(sourceEmpiId, mergedPerson, mergedLocalIdList, operateUnit, operateUser);
        } catch (PIXServerDataAccessException e) {
            // The accessor's code (e.g. CODE_PERSON_NOT_FOUND for an unknown source) is kept.
            throw new PIXRequestHandleException(e.getCode(), e);
        } catch (Exception e) {
            // Any other exception, including runtime ones, is mapped to
            // CODE_INTERNAL_SERVER_ERROR, with the original exception kept as the cause.
            throw new PIXRequestHandleException(Constants.CODE_INTERNAL_SERVER_ERROR, e);
        }
    }

    /**
     * Returns true if either argument is null or whitespace only, so a pair counts as usable only
     * when both parts are present.
     */
    protected boolean isEmpty(String arg1, String arg2) {
        if (arg1 == null || arg1.trim().length() == 0 || arg2 == null || arg2.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Whitespace-only strings count as empty because the length is measured after trim.
     */
    protected boolean isEmpty(String str) {
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }
}
