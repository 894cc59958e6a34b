package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXQueryPersonResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

/** 查询个人响应的解析类.
 *
 */
public class PIXQueryPersonResponseParser extends CommonParser implements ResponseParser {
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXQueryPersonResponseRule.xml";
	
	public PIXQueryPersonResponseParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXQueryPersonResponse
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXQueryPersonResponse or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Response parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXQueryPersonResponse
		// makes this cast throw ClassCastException.
		return (PIXQueryPersonResponse)parse0(xmlString);
	}

}
