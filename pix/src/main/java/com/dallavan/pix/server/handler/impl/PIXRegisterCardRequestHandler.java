/*
 * Registers a card against a person who already exists. handle checks the request envelope and
 * rejects a null card or an empi id that the DataAccessor does not know. Otherwise it stamps a
 * fresh card code from IdMaker and saves the card through the DataAccessor. Each outcome is
 * written as a code and a description into a PIXRegisterCardResponse, wrapped in a PIXResponse of
 * type "registerCardResp". A rejected envelope yields null instead of a response.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.dao.IdMaker;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.protocol.PIXRegisterCardRequest;
import com.dallavan.pix.protocol.PIXRegisterCardResponse;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * implement the card registration service
 * 
 */
public class PIXRegisterCardRequestHandler extends AbstractPIXRequestHandler {

	private static final Log logger = LogFactory.getLog(PIXRegisterCardRequest.class);

	public String getActionType() {
		return "registerCardReq";
	}

	public PIXResponse handle(PIXRequest request) {
		if (false == checkRequest(request)) {
			logger.error(new StringBuffer("Invalid request received, action mismatch[").append(
					request.getPixAction()).append("] and [").append(
					request.getRequestData().getReqType()).append("]."));
			// Returning null rather than a response object leaves the caller with nothing to send
			// back when checkRequest rejects the request.
			return null;
		}

		PIXRegisterCardRequest registCardRequest = (PIXRegisterCardRequest) request
				.getRequestData();
		PIXRegisterCardResponse registCardResponse = new PIXRegisterCardResponse();
		PIXResponse response = new PIXResponse();
		response.setResponseData(registCardResponse);
		response.setResponseType("registerCardResp");

		Card card = registCardRequest.getCard();

		if (null == card) {
			logger.error("Invalid card regist request, null card passed.");
			registCardResponse.setCode(Constants.CODE_INVALID_REQUEST);
			registCardResponse.setDescription("Invalid card regist request, null card passed.");
			return response;
		}

		String empiId = card.getEmpiId();
		DataAccessor dataAccessor = getHandlerContext().getDataAccessor();
		// The null test comes first, so isEmpiIdExists is never called with null. An unknown id
		// gets CODE_PROTOCOL_ERROR and nothing is saved.
		if (null == empiId || !dataAccessor.isEmpiIdExists(empiId)) {
			registCardResponse.setCode(Constants.CODE_PROTOCOL_ERROR);
			registCardResponse.setDescription(new StringBuffer(
					"Empi id is not specified or not registered,").append(
					" cannot execute card registration, card name[").append(card.getCardTypeCode())
					.append("] and card No.[").append(card.getCardNo()).append("].").toString());
		} else {
			card.setEmpiId(empiId);
			// A new card code is generated on each call, so registering the same card twice
			// produces two different codes rather than reusing one.
			card.setCardCode(IdMaker.makeId());
			try {
				dataAccessor.saveCard(card);
			} catch (PIXServerDataAccessException e) {
				logger.error(new StringBuffer("Error occured when registering card name[").append(
						card.getCardTypeCode()).append("] No.[").append(card.getCardNo()).append(
						"] to database."), e);
				// The data layer's own code and message are passed through unchanged, and the
				// early return keeps CODE_OK below from overwriting them.
				registCardResponse.setCode(e.getCode());
				registCardResponse.setDescription(e.getMessage());
				return response;
			}

			registCardResponse.setCode(Constants.CODE_OK);
			StringBuffer desc = new StringBuffer("Has registered card type[").append(
					card.getCardTypeCode()).append("], No.[").append(card.getCardNo()).append(
					"] to person with empi id[").append(empiId).append("].");
			registCardResponse.setDescription(desc.toString());
			logger.info(desc);
		}

		return response;
	}
}
