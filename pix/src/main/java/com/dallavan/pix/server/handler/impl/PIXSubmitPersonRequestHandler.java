/*
 * Accepts a submitted person and either updates the record already linked to it or registers a new
 * one. handle checks the envelope and the person, then gets an empi id from the person's identity
 * fields through an inherited helper. It fills in a missing pinyin name code and then branches on
 * what it found. A known empi id with a stored person goes to updateExistPerson and answers
 * CODE_UPDATE_OK; otherwise registPerson creates the person and answers CODE_OK. Every failure
 * after the checks becomes a code and a message on the PIXSubmitPersonResponse rather than a
 * thrown exception.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.protocol.PIXSubmitPersonRequest;
import com.dallavan.pix.protocol.PIXSubmitPersonResponse;
import com.dallavan.pix.protocol.builder.PersonBuilder;
import com.dallavan.pix.server.handler.PIXRequestHandleException;
import com.dallavan.pix.utils.Hanzi2YinpinTool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * implement the person information submitting service.
 * 
 */
public class PIXSubmitPersonRequestHandler extends AbstractPIXRequestHandler {

	private static final Log logger = LogFactory.getLog(PIXSubmitPersonRequestHandler.class);

	public String getActionType() {
		return "submitPersonReq";
	}

	public PIXResponse handle(PIXRequest request) {
		if (false == checkRequest(request)) {
			logger.error(new StringBuffer(
					"Invalid request received, action mismatch[")
					.append(request.getPixAction()).append("] and [").append(
							request.getRequestData().getReqType()).append(
							"]."));
			return null;
		}

		PIXSubmitPersonRequest submitPersonRequest = (PIXSubmitPersonRequest) request
				.getRequestData();
		PIXSubmitPersonResponse submitPersonResponse = new PIXSubmitPersonResponse();
		PIXResponse response = new PIXResponse();
		response.setResponseData(submitPersonResponse);
		response.setResponseType("submitPersonResp");
		Person person = submitPersonRequest.getPerson();

		// checkPerson has already written the error code and description into the response, so
		// returning the response here is enough.
		if (false == checkPerson(person, submitPersonResponse)) {
			return response;
		}

		String empiId = null;
		try {
			empiId = retrieveEmpiIdByIdentityFields(person);
		} catch (PIXRequestHandleException e) {
			logger.error(new StringBuffer(
					"Internal server error,regist person [").append(
					person.getPersonName()).append("] failed."), e);
			submitPersonResponse.setCode(e.getCode());
			submitPersonResponse.setDescription(e.getMessage());
			return response;
		}

		// The pinyin code is filled after the identity lookup but before the branch, so both the
		// update path and the registration path store it. A value sent by the client is kept as it
		// is.
		if (isEmpty(person.getNamePyCode())) {
			person.setNamePyCode(Hanzi2YinpinTool.getPinyinCode(person
					.getPersonName()));
		}

		if (null != empiId) {

			try {
				Person existPerson = getHandlerContext().getDataAccessor()
						.queryPersonByEmpid(empiId);
				// An empi id whose person row cannot be found does not fail the request. Control
				// falls out of this block and the person is registered as new.
				if (existPerson != null) {
					updateExistPerson(existPerson, person, submitPersonRequest
							.getCreateUnit(), submitPersonRequest
							.getCreateUser(), submitPersonResponse);
					submitPersonResponse.setCode(Constants.CODE_UPDATE_OK);
					// The reply carries the empi id of the stored record, not one taken from the
					// submitted person.
					submitPersonResponse.setEmpiId(existPerson.getEmpiId());
					logger.info(new StringBuffer("Has submited person[").append(new PersonBuilder(person).build())
							.append("]."));
					return response;
				}
			} catch (Exception e) {
				logger
						.error(new StringBuffer("Internal server error,updating existed person with empi id[")
								.append(person.getPersonName()).append("] failed."), e);
				submitPersonResponse.setCode(Constants.CODE_INTERNAL_SERVER_ERROR);
				submitPersonResponse.setDescription(e.getMessage());
				return response;
			}
		}

		// 注册一个新人
		try {
			registPerson(person, submitPersonRequest.getCreateUnit(),
					submitPersonRequest.getCreateUser());
		} catch (PIXServerDataAccessException e) {
			logger.error(new StringBuffer("Database error,register person [").append(person.getPersonName()).append(
					"] failed."), e);
			submitPersonResponse.setCode(e.getCode());
			submitPersonResponse.setDescription(e.getMessage());
			return response;
		} catch (Exception e) {
			logger.error(new StringBuffer("Internal server error,register person [").append(person.getPersonName()).append(
					"] failed."), e);
			submitPersonResponse.setCode(Constants.CODE_INTERNAL_SERVER_ERROR);
			submitPersonResponse.setDescription(e.getMessage());
			return response;
		}

		submitPersonResponse.setCode(Constants.CODE_OK);
		// On this path the earlier lookup was null or pointed at no stored person, so the empi id
		// is read from the person after registPerson returns.
		submitPersonResponse.setEmpiId(person.getEmpiId());
		// A blank source id or local id only adds a warning description and the code stays
		// CODE_OK. For example, a localId of "  " trims to length 0 and triggers the warning.
		if (person.getSourceId() == null || person.getSourceId().trim().length() == 0
				|| person.getLocalId() == null || person.getLocalId().trim().length() == 0) {
			submitPersonResponse.setDescription(
					"WARN: Local id or source id not specified, will not register local info.");
		}

		logger.info(new StringBuffer("Has submited person[").append(new PersonBuilder(person).build())
				.append("]."));
		
		return response;
	}


	/**
	 * Rejects a null person, or a name that is null or only whitespace, by writing
	 * CODE_INVALID_REQUEST and a reason into the response. Returning true lets handle continue.
	 */
	private boolean checkPerson(Person person, PIXSubmitPersonResponse response) {
		if (null == person) {
			logger.error("The person to submit is null.");
			response.setCode(Constants.CODE_INVALID_REQUEST);
			response.setDescription("The person to submit is null.");
			return false;
		}

		if (null == person.getPersonName() || 0 == person.getPersonName().trim().length()) {
			logger.error("The person name must not be null.");
			response.setCode(Constants.CODE_INVALID_REQUEST);
			response.setDescription("The person name must not be null.");
			return false;
		}

		return true;
	}

}
