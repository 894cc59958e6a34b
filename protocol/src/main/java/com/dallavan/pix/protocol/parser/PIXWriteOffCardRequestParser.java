/*
 * Parses a PIX-WRITEOFF-CARD request XML string into a Request via the inherited parse0 and the
 * rule file given to CommonParser.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 注销卡请求 parser PIX-WRITEOFF-CARD
 *
 */
public class PIXWriteOffCardRequestParser extends CommonParser implements
		RequestParser {

    protected static final String RESOURCE_FILE=
        "com/dallavan/pix/protocol/parser/PIXWriteOffCardRequestRule.xml";

    public PIXWriteOffCardRequestParser() {
        super(RESOURCE_FILE);
    }

	public Request parse(String xmlString) throws IllegalArgumentException,
			IOException, SAXException {

		// Throws ClassCastException when parse0 returns an object that is not a Request.
		return (Request) this.parse0(xmlString);
	}
}
