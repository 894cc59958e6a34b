/*
 * Handles a request to write off one card: once checkRequest passes, it checks that the request
 * names a card by number and type code. It then looks the card up through the handler context's
 * DataAccessor and writes it off. After checkRequest, every outcome goes back as a code and
 * description in a writeOffCardResp response, so validation, lookup and write failures reach the
 * caller as responses rather than exceptions. A failed checkRequest is the only case that returns
 * null.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.protocol.PIXWriteOffCardRequest;
import com.dallavan.pix.protocol.PIXWriteOffCardResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PIXWriteOffCardRequestHandler extends AbstractPIXRequestHandler {
	private final static Log		logger	= LogFactory
	.getLog(PIXWriteOffCardRequestHandler.class);

	public String getActionType() {
		return "writeOffCardReq";
	}

	public PIXResponse handle(final PIXRequest request) {
		// When checkRequest rejects the request, the two action names are logged and null is
		// returned instead of a response.
		if(false == checkRequest(request)){
			logger.error(new StringBuffer(
					"Invalid request received, action mismatch[")
					.append(request.getPixAction()).append("] and [")
					.append(request.getRequestData().getReqType()).append(
					"]."));
			return null;
		}
		final PIXWriteOffCardRequest pixRequest = (PIXWriteOffCardRequest) request
		.getRequestData();
		PIXWriteOffCardResponse pixResponse = new PIXWriteOffCardResponse();
		PIXResponse response = new PIXResponse();
		// The wrapper is built before any check, so each early return below sends whatever code
		// and description pixResponse holds at that point.
		response.setResponseData(pixResponse);
		response.setResponseType("writeOffCardResp");

		final DataAccessor dataAccessor = this.getHandlerContext()
		.getDataAccessor();
		Card card = pixRequest.getCard();
		// cardInfomationCheck sets the error code and reason itself, so nothing more is needed
		// before returning.
		if(false == cardInfomationCheck(card, pixResponse)){
			return response;
		}
		String cardNo = card.getCardNo();
		String cardType = card.getCardTypeCode();
		Card existCard = null;
		try {
			existCard = dataAccessor.queryCard(cardType, cardNo);
		} catch (PIXServerDataAccessException e) {
			logger.error(
					new StringBuffer("Retrieving existed card with name [")
					.append(card.getCardTypeCode())
					.append("] No.[").append(card.getCardNo())
					.append("] failed."), e);
			// A lookup failure passes the accessor's own code and message on to the client
			// unchanged.
			pixResponse.setCode(e.getCode());
			pixResponse.setDescription(e.getMessage());
			return response;
		}
		// A null result means no stored card matched this type code and number.
		if(null == existCard){
			pixResponse.setCode(Constants.CODE_LOCK_CARD_NOT_EXIST);
			pixResponse.setDescription(
					new StringBuffer("The Card[").append(card.getCardTypeCode())
					.append("] card No.[").append(card.getCardNo())
					.append("] was not found!").toString());
			logger.error(pixResponse.getDescription());
			return response;
		}
		try {
			// The empi id comes from the card in the request, not from existCard; only the number
			// and type code were used to find the stored card.
			dataAccessor.executeWriteOffCard(card.getEmpiId(), cardNo, cardType);
		} catch (PIXServerDataAccessException e) {
			logger.error(
					new StringBuffer("Write off card name[").append(card.getCardTypeCode())
					.append("] No.[").append(card.getCardNo())
					.append("] failed."), e);
			pixResponse.setCode(e.getCode());
			pixResponse.setDescription(e.getMessage());
			return response;
		}
		pixResponse.setCode(Constants.CODE_OK);
		logger.info(new StringBuffer("Successfully write off card of name[")
		.append(card.getCardTypeCode()).append("] and No.[")
		.append(card.getCardNo()).append("].").toString());
		return response;
	}

	private boolean cardInfomationCheck(final Card card,
			PIXWriteOffCardResponse response) {
		// The checks run in this order: null card, blank number, blank type code. Only the first
		// failure is reported, each as CODE_INVALID_REQUEST, and whitespace-only values count as
		// blank.
		if(card == null){
			response.setCode(Constants.CODE_INVALID_REQUEST);
			response.setDescription("The card to be locked is null !");
			return false;
		}else if(card.getCardNo() == null || "".equals(card.getCardNo().trim())){
			response.setCode(Constants.CODE_INVALID_REQUEST);
			response.setDescription("The card No. not specified!");
			return false;
		}else if(card.getCardTypeCode() == null
				|| card.getCardTypeCode().trim().length() == 0){
			response.setCode(Constants.CODE_INVALID_REQUEST);
			response.setDescription("Card type not sepecified !");
			return false;
		}
		return true;
	}
}
