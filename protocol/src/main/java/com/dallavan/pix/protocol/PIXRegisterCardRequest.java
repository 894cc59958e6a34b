/*
 * Request payload carrying one Card to register; the constructor sets reqType to
 * "registerCardReq", and the card stays null until setCard is called.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Card;

/**
 * 注册电脑卡
 * registerCardReq请求数据协议
 */
public class PIXRegisterCardRequest extends Request {

	private static final long serialVersionUID = 2731454833785847618L;
	public static final String REQ_TYPE = "registerCardReq";
	public static final String CARD = "card";
	
	public PIXRegisterCardRequest() {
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
