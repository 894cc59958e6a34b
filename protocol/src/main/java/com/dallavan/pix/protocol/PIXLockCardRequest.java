/*
 * Request payload carrying one Card to lock; the constructor sets reqType to "lockCardReq", and
 * the card stays null until setCard is called.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Card;

/**
 * 锁定电脑卡
 * lockCardReq请求数据协议
 */
public class PIXLockCardRequest extends Request {

	
	private static final long serialVersionUID = -7314328411567901180L;
	public static final String REQ_TYPE = "lockCardReq"; 
	public static final String CARD = "card";
	
	public PIXLockCardRequest() {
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
