/*
 * Updates the stored details of a person already known by empi id. handle checks the envelope and
 * requires the submitted person's empi id to exist. It refuses an id card number that is bound to
 * a different empi id. It then passes the person, plus a map of operator and change flags, to the
 * inherited update logic. When isEmpty does not report the source id and local id as empty, the
 * local id is registered against the empi id afterwards, and the response ends with CODE_OK and
 * the empi id.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.protocol.PIXUpdatePersonRequest;
import com.dallavan.pix.protocol.PIXUpdatePersonResponse;
import com.dallavan.pix.server.handler.PIXRequestHandleException;
import com.dallavan.pix.utils.Hanzi2YinpinTool;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Personal information updating service request handler
 * 
 */
public class PIXUpdatePersonRequestHandler extends AbstractPIXRequestHandler {

	private static final Log logger = LogFactory
			.getLog(PIXUpdatePersonRequestHandler.class);

	public String getActionType() {
		return "updatePersonReq";
	}

 	public PIXResponse handle(PIXRequest request) {
 		
 		if (false == checkRequest(request)) {
			logger.error(new StringBuffer("Invalid request received, action mismatch[").append(
					request.getPixAction()).append("] and [").append(
					request.getRequestData().getReqType()).append("]."));
			return null;	
		}
		
 		PIXUpdatePersonRequest updatePersonRequest =  
 				(PIXUpdatePersonRequest)request.getRequestData();
 		Person updatePerson = updatePersonRequest.getPerson();
 		
 		DataAccessor accessor = getHandlerContext().getDataAccessor();
 		
 		PIXUpdatePersonResponse updatePersonResponse =
 			new PIXUpdatePersonResponse();
 		PIXResponse response = new PIXResponse();
 		response.setResponseData(updatePersonResponse);
 		response.setResponseType("updatePersonResp");
 		
 		// A null person yields a null empi id, so the check below rejects it. Later lines can then
 		// call the person's getters without a null test.
 		String empiId = updatePerson == null ? null : updatePerson.getEmpiId();
 		if(null == empiId || false == accessor.isEmpiIdExists(empiId)){
 			updatePersonResponse.setCode(Constants.CODE_INVALID_REQUEST);
			updatePersonResponse.setDescription("Global id is not specified or " +
					"specified empi id is not registered.");
			return response;			
 		}
 		String idCard  = updatePerson.getIdCard();
 		
 		if(null != idCard && idCard.trim().length() != 0) {
 			String idCardEmpiId = null;
 			try {
				// Looks up the empi id already bound to this id card number. A lookup failure ends
				// the request with the exception's code and message.
				idCardEmpiId = getEmpiIdByPaper("01", idCard);
			} catch (PIXRequestHandleException e) {
				updatePersonResponse.setCode(e.getCode());
				updatePersonResponse.setDescription(e.getMessage());
				return response;
			}
 			// An id card with no owner, or one owned by this same empi id, passes. For example,
 			// empi id A sending a card registered to B is refused with CODE_ID_CARD_EXISTS.
 			if(null != idCardEmpiId && !empiId.equals(idCardEmpiId)){
 				updatePersonResponse.setCode(Constants.CODE_ID_CARD_EXISTS);
				updatePersonResponse.setDescription("Specified id card has already registered to other person.");
				return response;
 			}
 		}
 		
 
 		
 		// The map hands the operating unit and user, and the request's change flags, to the
 		// inherited updatePerson under these key strings.
 		Map extendInfo = new HashMap();
 		extendInfo.put("modifyUnit", updatePersonRequest.getOperateUnit());
 		extendInfo.put("modifyUser", updatePersonRequest.getOperateUser());
 		extendInfo.put("addressChange", updatePersonRequest.isAddressChange());
 		extendInfo.put("certificateChange", updatePersonRequest.isCertificateChange());
 		extendInfo.put("telephoneChange", updatePersonRequest.isTelephoneChange());
 		extendInfo.put("cardChange", updatePersonRequest.isCardChange());
 		extendInfo.put("extensionChange", updatePersonRequest.isExtensionChange());
 		
 		
 		try {
			updatePerson(empiId, updatePerson, extendInfo, updatePersonResponse);
		} catch (Exception e) {
			logger.error(new StringBuffer(
					"Updating personal information [").append(
					updatePerson.getPersonName()).append("] failed."), e);
			return response;
		}
 		
 		// Local id registration runs only after updatePerson has returned, so a failure here is
 		// reported after the person update call has already completed.
 		if(false == isEmpty(updatePerson.getSourceId(),
 				updatePerson.getLocalId())){
 			try {
				registLocalId(empiId, updatePerson.getSourceId(),
						updatePerson.getLocalId());
			} catch (PIXRequestHandleException e) {
				updatePersonResponse.setCode(e.getCode());
				updatePersonResponse.setDescription(e.getMessage());
				return response;
			}
 		}
 		
 		updatePersonResponse.setEmpiId(empiId);
 		updatePersonResponse.setCode(Constants.CODE_OK);
 		logger.info(new StringBuffer("Successfully update person with empi id[").append(
				empiId).append("].").toString());
 		
 		return response;
 	}
 	
 	/**
 	 * Fills a missing pinyin name code from the person name, then delegates to the inherited
 	 * updatePerson, which also receives the response.
 	 */
 	private void updatePerson(String empiId, Person updatePerson, Map extendInfo, PIXUpdatePersonResponse response) throws Exception{
 		if(isEmpty(updatePerson.getNamePyCode())){
 			updatePerson.setNamePyCode(
 					Hanzi2YinpinTool.getPinyinCode(updatePerson.getPersonName()));
 		}
 		super.updatePerson(updatePerson, extendInfo, response);
 	}
 	
}
