/*
 * Parses a card-registration response XML string into a PIXRegisterCardResponse, using rules
 * loaded once per parser instance.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXRegisterCardResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

/** 个人卡片注册响应的解析类.
 *
 */
public class PIXRegisterCardResponseParser extends CommonParser implements ResponseParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXRegisterCardResponseRule.xml";
	
	public PIXRegisterCardResponseParser() {
		super(RESOURCE_FILE);
	}
	/**
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXRegisterCardResponse or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Response parse(String xmlString)
	throws IOException, SAXException {
		// IllegalArgumentException is unchecked, so parse0 still throws it for a null or blank
		// string even though the throws clause omits it.
		return (PIXRegisterCardResponse) parse0(xmlString);
	}	

}
