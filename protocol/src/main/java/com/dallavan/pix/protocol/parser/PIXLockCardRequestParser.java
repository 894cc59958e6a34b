package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXLockCardRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

public class PIXLockCardRequestParser extends CommonParser implements RequestParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXLockCardRequestRule.xml";
	
	public PIXLockCardRequestParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXLockCardRequest
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXLockCardRequest or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Request parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXLockCardRequest makes
		// this cast throw ClassCastException.
		return (PIXLockCardRequest)parse0(xmlString);
	}

}
