package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXQueryPersonRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/** 查询个人请求的解析类.
 *
 */
public class PIXQueryPersonRequestParser extends CommonParser implements RequestParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXQueryPersonRequestRule.xml";
	
	public PIXQueryPersonRequestParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXQueryPersonRequest
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXQueryPersonRequest or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Request parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXQueryPersonRequest
		// makes this cast throw ClassCastException.
		return (PIXQueryPersonRequest) parse0(xmlString);
	}

}
