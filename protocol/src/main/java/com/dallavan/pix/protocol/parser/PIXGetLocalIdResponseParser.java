/*
 * Parses a local-id response XML string with the Digester configured from its rules resource, then
 * casts the root object to PIXGetLocalIdResponse; a root of another type throws
 * ClassCastException, and a missing root gives null.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXGetLocalIdResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * 获取 PIXGetLocalIdResponse 的解析类
 *
 */
public class PIXGetLocalIdResponseParser extends CommonParser implements ResponseParser {

	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXGetLocalIdResponseRule.xml";
	
	public PIXGetLocalIdResponseParser() {
		super(RESOURCE_FILE);
	}
	/**
	 * parse a String to PIXGetLocalIdResponse
	 * @param xmlString 待解析的XML字符串
	 */
	public Response parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		return (PIXGetLocalIdResponse)parse0(xmlString);
	}	

}
