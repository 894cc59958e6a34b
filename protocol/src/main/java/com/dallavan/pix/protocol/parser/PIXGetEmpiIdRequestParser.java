package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXGetEmpiIdRequest;
import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 获取 PIXGetEmpiIdRequest 的解析类
 *
 */
public class PIXGetEmpiIdRequestParser extends CommonParser implements RequestParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXGetEmpiIdRequestRule.xml";
	
	public PIXGetEmpiIdRequestParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXGetEmpiIdRequest
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXGetEmpiIdRequest or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Request parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXGetEmpiIdRequest makes
		// this cast throw ClassCastException.
		return (PIXGetEmpiIdRequest)parse0(xmlString);
	}

}
