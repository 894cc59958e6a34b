/*
 * Parses a PIX-WRITEOFF-PERSON response XML string into a Response via the inherited parse0 and
 * the rule file given to CommonParser.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 注销用户回复 PIX-WRITEOFF-PERSON
 *
 */
public class PIXWriteOffPersonResponseParser extends CommonParser implements
		ResponseParser {

    protected static final String RESOURCE_FILE=
        "com/dallavan/pix/protocol/parser/PIXWriteOffPersonResponseRule.xml";

    public PIXWriteOffPersonResponseParser(){
        super(RESOURCE_FILE);
    }

	public Response parse(String xmlString) throws IllegalArgumentException,
			IOException, SAXException {

		// Throws ClassCastException when parse0 returns an object that is not a Response.
		return (Response) this.parse0(xmlString);
	}
}
