package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXSubmitPersonRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/** 提交新个人的请求解析类.
 *
 */
public class PIXSubmitPersonRequestParser extends CommonParser implements RequestParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXSubmitPersonRequestRule.xml";
	
	public PIXSubmitPersonRequestParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXSubmitPersonRequest
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXSubmitPersonRequest or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Request parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXSubmitPersonRequest
		// makes this cast throw ClassCastException.
		return (PIXSubmitPersonRequest) parse0(xmlString);
	}

}
