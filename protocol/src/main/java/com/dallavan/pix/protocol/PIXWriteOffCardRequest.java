/*
 * Request payload carrying one Card to write off; the constructor sets reqType to
 * "writeOffCardReq", and the card stays null until setCard is called.
 */
package com.dallavan.pix.protocol;

import com.dallavan.pix.entry.Card;

/**
 * 注销电脑卡
 * writeOffCardReq请求数据协议
 */
public class PIXWriteOffCardRequest extends Request {

	private static final long serialVersionUID = 7352307928740055016L;
	public static final String REQ_TYPE = "writeOffCardReq";
	public static final String CARD = "card";
	
	public PIXWriteOffCardRequest() {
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
