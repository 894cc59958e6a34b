/*
 * Turns a PIX-UNLOCK-CARD request XML string into a Request by handing it to the inherited parse0,
 * with the rule file named below passed to CommonParser at construction.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 卡解锁请求 PIX-UNLOCK-CARD parser
 *
 */
public class PIXUnlockCardRequestParser extends CommonParser implements
		RequestParser {
    protected static final String RESOURCE_FILE=
        "com/dallavan/pix/protocol/parser/PIXUnlockCardRequestRule.xml";

    public PIXUnlockCardRequestParser() {
        super(RESOURCE_FILE);
    }

	public Request parse(String xmlString) throws IllegalArgumentException,
			IOException, SAXException {
		// The cast throws ClassCastException if parse0 yields anything other than a Request.
		return (Request) this.parse0(xmlString);
	}
}
