/*
 * Parses a PIX-UPDATE-PERSON request: the constructor gives CommonParser this rule file, and parse
 * returns what parse0 builds from the XML string.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXUpdatePersonRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 更新用户请求 parser PIX-UPDATE-PERSON
 *
 */
public class PIXUpdatePersonRequestParser extends CommonParser implements
		RequestParser {
    protected static final String RESOURCE_FILE=
        "com/dallavan/pix/protocol/parser/PIXUpdatePersonRequestRule.xml";

    public PIXUpdatePersonRequestParser() {
        super(RESOURCE_FILE);
    }

	public Request parse(String xmlString) throws IllegalArgumentException,
			IOException, SAXException {

		// Casting to PIXUpdatePersonRequest rather than Request makes any other Request type throw
		// ClassCastException, while callers still see only Request.
		return (PIXUpdatePersonRequest) this.parse0(xmlString);
	}
}
