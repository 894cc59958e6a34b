/*
 * Request payload carrying one Card to unlock; the constructor sets reqType to "unlockCardReq",
 * and the card stays null until setCard is called.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Card;

/**
 * 解锁电脑卡
 * unlockCardReq请求数据协议
 */
public class PIXUnlockCardRequest extends Request {

	private static final long serialVersionUID = 3664714031136032977L;
	public static final String REQ_TYPE = "unlockCardReq";
	public static final String CARD = "card";
	public PIXUnlockCardRequest() {
		setReqType(REQ_TYPE);
	}
	
	private Card card = null;

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}
}
