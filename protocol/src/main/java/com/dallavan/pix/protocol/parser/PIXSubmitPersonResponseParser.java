package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXSubmitPersonResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

/** 提交新个人的响应解析类.
 *
 */
public class PIXSubmitPersonResponseParser extends CommonParser implements ResponseParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXSubmitPersonResponseRule.xml";
	
	public PIXSubmitPersonResponseParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXSubmitPersonResponse
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXSubmitPersonResponse or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Response parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXSubmitPersonResponse
		// makes this cast throw ClassCastException.
		return (PIXSubmitPersonResponse) parse0(xmlString);
	}	

}
