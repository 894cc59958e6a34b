package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXRegisterCardRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/** 注册卡片的请求解析类.
 *
 */
public class PIXRegisterCardRequestParser extends CommonParser implements RequestParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXRegisterCardRequestRule.xml";
	
	public PIXRegisterCardRequestParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXRegisterCardRequest
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXRegisterCardRequest or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Request parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXRegisterCardRequest
		// makes this cast throw ClassCastException.
		return (PIXRegisterCardRequest) parse0(xmlString);
	}

}
