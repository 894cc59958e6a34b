/*
 * Parses a PIX-UPDATE-PERSON response XML string through the inherited parse0, with the rule file
 * below handed to CommonParser by the constructor.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXUpdatePersonResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 更新用户回复 parser PIX-UPDATE-PERSON
 *
 */
public class PIXUpdatePersonResponseParser extends CommonParser implements
		ResponseParser {

    protected static final String RESOURCE_FILE=
        "com/dallavan/pix/protocol/parser/PIXUpdatePersonResponseRule.xml";

    public PIXUpdatePersonResponseParser() {
        super(RESOURCE_FILE);
    }

	public Response parse(String xmlString) throws IllegalArgumentException,
			IOException, SAXException {

		// The narrower cast rejects any result that is not a PIXUpdatePersonResponse with
		// ClassCastException, even though the declared return type stays Response.
		return (PIXUpdatePersonResponse) this.parse0(xmlString);
	}
}
