/*
 * Locks a patient card identified by its type code and number. A request that passes the inherited
 * check has its card fields validated by cardInfomationCheck, which writes any error into the
 * response itself. The card is then looked up through the DataAccessor. A card already in the
 * locked status is reported as success without a write; any other card is locked with
 * executeLockCard. Locking the same card twice therefore returns CODE_OK both times, and the
 * second reply carries a warning description. Data access failures pass their own code into the
 * response.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.protocol.PIXLockCardRequest;
import com.dallavan.pix.protocol.PIXLockCardResponse;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 锁定就诊卡请求。
 *
 */
public class PIXLockCardRequestHandler extends AbstractPIXRequestHandler {

    private static final Log logger = LogFactory.getLog(PIXLockCardRequestHandler.class);

    public PIXLockCardRequestHandler() {
    }

    @Override
    public String getActionType() {
        // Fixed action name for this handler; the reply type is "lockCardResp".
        return "lockCardReq";
    }

    @Override
    public PIXResponse handle(PIXRequest request) {

        //验证请求，如果无效，直接返回
        if (false == checkRequest(request)) {
            logger
                    .error(new StringBuffer("Invalid request received, action mismatch[").append(
                            request.getPixAction()).append("] and [").append(
                            request.getRequestData().getReqType()).append("]."));
            // Invalid requests get null rather than a response carrying an error code.
            return null;
        }

        // The cast assumes the request data is a PIXLockCardRequest; any other type throws
        // ClassCastException.
        PIXLockCardRequest pixLockCardRequest = (PIXLockCardRequest) request
                .getRequestData();
        PIXLockCardResponse pixLockCardResponse = new PIXLockCardResponse();
        PIXResponse pixResponse = new PIXResponse();
        pixResponse.setResponseData(pixLockCardResponse);
        pixResponse.setResponseType("lockCardResp");

        // A single accessor instance serves both the lookup and the lock below.
        DataAccessor dataAccessor = getHandlerContext().getDataAccessor();
        //锁卡
        Card card = pixLockCardRequest.getCard();

        //验证卡信息是否合法
        if (false == cardInfomationCheck(card, pixLockCardResponse)) {
            // The card may still be null at this point, so each log field is guarded to keep the
            // log call from throwing. The error code is already set by cardInfomationCheck.
            logger.error(new StringBuffer("Invalid card with name[").append(
                    card == null ? null : card.getCardTypeCode()).append("] No.[")
                    .append(card == null ? null : card.getCardNo())
                    .append("]."));
            return pixResponse;
        }

        // Both values are non-null and non-blank after validation, but they are not trimmed. For
        // example, a card number " 123 " passes the check and is queried and locked as " 123 ".
        String cardNo = card.getCardNo();
        String cardType = card.getCardTypeCode();

        //在数据库中尝试根据卡号查找,如果找不到则返回就诊卡不存在。
        Card existCard;
        try {
            // The argument order differs between calls: queryCard takes the type then the number,
            // while executeLockCard takes the number then the type.
            existCard = dataAccessor.queryCard(cardType, cardNo);
        } catch (PIXServerDataAccessException e) {
            StringBuffer msg = new StringBuffer("Retrieving card with name[").append(
                    card.getCardTypeCode()).append("] and No.[").append(card.getCardNo())
                    .append("] failed.");
            logger.error(msg, e);
            pixLockCardResponse.setCode(e.getCode());
            pixLockCardResponse.setDescription(msg.toString());
            return pixResponse;
        }
        // A missing card gets its own code, CODE_LOCK_CARD_NOT_EXIST, which is separate from the
        // validation failures.
        if (null == existCard) {
            StringBuffer msg = new StringBuffer("Card name[").append(
                    card.getCardTypeCode()).append("] No.[").append(card.getCardNo())
                    .append("] not found.");
            logger.error(msg);
            pixLockCardResponse.setCode(Constants.CODE_LOCK_CARD_NOT_EXIST);
            pixLockCardResponse.setDescription(msg.toString());
            return pixResponse;
        }

        // 状态 0 表示已锁定
        if (existCard.getStatus() == DataAccessor.CARD_STATUS_LOCK) {
            // An already-locked card counts as success; only the description and the warn-level
            // log tell it apart from a fresh lock.
            StringBuffer msg = new StringBuffer("The Card[").append(
                    card.getCardTypeCode()).append("] card No.[").append(card.getCardNo())
                    .append("] has already been locked!");
            logger.warn(msg);
            pixLockCardResponse.setCode(Constants.CODE_OK);
            pixLockCardResponse.setDescription(msg.toString());
            //返回成功
            return pixResponse;

        } else {
            //如果存在，更新状态
            try {
                // Any status other than the lock status leads to an update, without a separate
                // check of what that status is.
                dataAccessor.executeLockCard(cardNo, cardType);
            } catch (PIXServerDataAccessException e) {
                logger.error(new StringBuffer("Lock card with name[").append(
                        card.getCardTypeCode()).append("] No.[").append(card.getCardNo())
                        .append("] failed."), e);
                pixLockCardResponse.setCode(e.getCode());
                pixLockCardResponse.setDescription(e.getMessage());
                return pixResponse;
            }
        }
        //操作成功
        pixLockCardResponse.setCode(Constants.CODE_OK);
        // CODE_OK was set just above, and only a successful executeLockCard reaches this line.
        logger.info(new StringBuffer("Lock card of name[").append(card.getCardTypeCode())
                .append("], No.[").append(card.getCardNo()).append("] succeeded."));
        return pixResponse;
    }

    /**
     * 验证卡号、卡类型信息是否合法。
     *
     * @param card               需要被验证的卡信息。
     * @param pixLockCardResponse 响应包
     * @return 卡信息合法时返回 true
     */
    private boolean cardInfomationCheck(Card card, PIXLockCardResponse pixLockCardResponse) {

        //锁定卡为空
        if (card == null) {
            // A null card is reported with the same code as blank fields but with its own
            // description.
            pixLockCardResponse.setCode(Constants.CODE_INVALID_REQUEST);
            pixLockCardResponse.setDescription("The card to be locked is null!");
            return false;
        }
        //卡号为空
        if (card.getCardNo() == null || card.getCardNo().trim().length() == 0) {
            // The checks run in order (card, then number, then type), and the first failure wins.
            // A card missing both values reports only "Card No. not specified!".
            pixLockCardResponse.setCode(Constants.CODE_INVALID_REQUEST);
            pixLockCardResponse.setDescription("Card No. not specified!");
            return false;
        }
        //卡类型为空
        if (card.getCardTypeCode() == null || card.getCardTypeCode().trim().length() == 0) {
            // A whitespace-only type code such as "  " is rejected because of the trim.
            pixLockCardResponse.setCode(Constants.CODE_INVALID_REQUEST);
            pixLockCardResponse.setDescription("Card type not sepecified!");
            return false;
        }

        // Returns true without writing anything to the response, so the caller sets the final code
        // itself.
        return true;
    }

}
