package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXGetLocalIdRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 获取PIXGetLocalIdRequest 的解析类
 *
 */
public class PIXGetLocalIdRequestParser extends CommonParser implements RequestParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXGetLocalIdRequestRule.xml";
	
	public PIXGetLocalIdRequestParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXGetLocalIdRequest
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXGetLocalIdRequest or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Request parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXGetLocalIdRequest
		// makes this cast throw ClassCastException.
		return (PIXGetLocalIdRequest)parse0(xmlString);
	}

}
