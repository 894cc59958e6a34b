/*
 * Unlocks a card identified by its type code and number. handle checks the envelope, then
 * cardInfomationCheck rejects a missing card, number or type. The card is then looked up through
 * the DataAccessor, and the result decides the reply. A missing card answers
 * CODE_LOCK_CARD_NOT_EXIST, and a card whose status is CARD_STATUS_NORMAL answers CODE_OK without
 * any change. Any other status leads to executeUnlockCard, and data-access failures are reported
 * in the PIXUnlockCardResponse with the exception's own code and message.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.protocol.PIXUnlockCardRequest;
import com.dallavan.pix.protocol.PIXUnlockCardResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Card unlocking request handler.
 */
public class PIXUnlockCardRequestHandler extends AbstractPIXRequestHandler {

	private static final Log logger = LogFactory.getLog(PIXUnlockCardRequestHandler.class);
	
	public String getActionType() {
		return "unlockCardReq";
	}

	public PIXResponse handle(PIXRequest request) {

		if (false == checkRequest(request)) {
			logger.error(new StringBuffer("Invalid request received, action mismatch[").append(
					request.getPixAction()).append("] and [").append(
					request.getRequestData().getReqType()).append("]."));
			// No response is built when checkRequest rejects the request, so the caller receives
			// null.
			return null;	
		}
		
		PIXUnlockCardRequest unlockCardRequest = (PIXUnlockCardRequest)request.getRequestData();
	  	PIXUnlockCardResponse  unlockCardResponse = new PIXUnlockCardResponse();
	  	PIXResponse response = new PIXResponse();
	  	
	  	response.setResponseData(unlockCardResponse);
	  	
	  	response.setResponseType("unlockCardResp");
	  
	  	DataAccessor dataAccessor = getHandlerContext().getDataAccessor();
		Card card = unlockCardRequest.getCard();
		
		// This check must run before card.getCardNo() below, because it is the only guard against
		// a null card.
		if(false == cardInfomationCheck(card,unlockCardResponse))
			return response;
		//根据卡类型和卡号查询数据库里是否存在该卡
		String cardNo = card.getCardNo();
		String cardType = card.getCardTypeCode();
		Card existCard = null;
		try {
			// queryCard takes the type first and the number second, while executeUnlockCard
			// further down takes them in the reverse order. Swapping the arguments of either call
			// would look up or unlock the wrong card.
			existCard = dataAccessor.queryCard(cardType, cardNo);
		} catch (PIXServerDataAccessException e) {
			logger.error(new StringBuffer("Retrieving existed card with name [").append(
					card.getCardTypeCode()).append("] No.[").append(card.getCardNo()).append(
					"] failed."), e);
			unlockCardResponse.setCode(e.getCode());
			unlockCardResponse.setDescription(e.getMessage());
			return response;
		}
		
		if(null == existCard)
		{
			unlockCardResponse.setCode(Constants.CODE_LOCK_CARD_NOT_EXIST);
			unlockCardResponse.setDescription(new StringBuffer("The Card[").append(card.getCardTypeCode())
					.append("] card No.[").append(card.getCardNo()).append("] does not exist!").toString());
			logger.error(unlockCardResponse.getDescription());
			return response;
		}
		//如果该卡未被锁定,则无需解锁
		if(existCard.getStatus() == DataAccessor.CARD_STATUS_NORMAL)
		{
			unlockCardResponse.setCode(Constants.CODE_OK);
			unlockCardResponse.setDescription(new StringBuffer("The Card[").append(card.getCardTypeCode())
					.append("] card No.[").append(card.getCardNo()).append("] was not locked, no need to unlock!").toString());
			return response;
		}
		
		
		//进行卡的解锁工作
		try {
			dataAccessor.executeUnlockCard(cardNo, cardType);
		} catch (PIXServerDataAccessException e) {
			logger.error(new StringBuffer("Set card name[").append(card.getCardTypeCode()).append("] No.[").append(card.getCardNo()).append(
					"] to unlock failed."), e);
			unlockCardResponse.setCode(e.getCode());
			unlockCardResponse.setDescription(e.getMessage());
			return response;
		}
		// Unlike the already-unlocked case, a successful unlock sets no description, only the code
		// and a log entry.
		unlockCardResponse.setCode(Constants.CODE_OK);
		logger.info(new StringBuffer(
				"Successfully unlock card of name[").append(card.getCardTypeCode()).append("] and No.[").append(
				card.getCardNo()).append("].").toString());
		return response;
	}

	/**
	 * Checks in order for a null card, then a blank number, then a blank type. The first failure
	 * sets CODE_INVALID_REQUEST with its own message and returns false. Whitespace-only values
	 * count as blank because they are trimmed before the length test.
	 */
	private boolean cardInfomationCheck(Card card,PIXUnlockCardResponse  unlockCardResponse) {
		if(card == null)
		{
			unlockCardResponse.setCode(Constants.CODE_INVALID_REQUEST);
			unlockCardResponse.setDescription("The card to be locked is null !");
			return false;
		}
		if(card.getCardNo() == null || card.getCardNo().trim().length() == 0)
		{
			unlockCardResponse.setCode(Constants.CODE_INVALID_REQUEST);
			unlockCardResponse.setDescription("The card No. is null!");
			return false;
		}
		if(card.getCardTypeCode() == null || card.getCardTypeCode().trim().length() == 0)
		{
			unlockCardResponse.setCode(Constants.CODE_INVALID_REQUEST);
			unlockCardResponse.setDescription("Card type not sepecified !");
			return false;
		}
		return true;
	}

}
