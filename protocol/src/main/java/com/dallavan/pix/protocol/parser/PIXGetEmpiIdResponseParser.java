package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXGetEmpiIdResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 获取 PIXGetEmpiIdResponse 的解析类
 *
 */
public class PIXGetEmpiIdResponseParser extends CommonParser implements ResponseParser {

	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXGetEmpiIdResponseRule.xml";
	
	public PIXGetEmpiIdResponseParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXGetEmpiIdResponse
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXGetEmpiIdResponse or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Response parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXGetEmpiIdResponse
		// makes this cast throw ClassCastException.
		return (PIXGetEmpiIdResponse) parse0(xmlString);
	}	

}
