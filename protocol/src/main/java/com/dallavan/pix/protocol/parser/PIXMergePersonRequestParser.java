package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXMergePersonRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

public class PIXMergePersonRequestParser extends CommonParser implements RequestParser{
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXMergePersonRequestRule.xml";
	
	public PIXMergePersonRequestParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXMergePersonRequest
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXMergePersonRequest or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Request parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXMergePersonRequest
		// makes this cast throw ClassCastException.
		return (PIXMergePersonRequest)parse0(xmlString);
	}
}
