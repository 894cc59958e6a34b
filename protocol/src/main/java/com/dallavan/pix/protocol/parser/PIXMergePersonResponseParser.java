package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXMergePersonResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

public class PIXMergePersonResponseParser extends CommonParser implements ResponseParser{

	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXMergePersonResponseRule.xml";
	
	public PIXMergePersonResponseParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXMergePersonResponse
	 * @param xmlString 待解析的XML字符串
	 * @return PIXMergePersonResponse or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Response parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXMergePersonResponse
		// makes this cast throw ClassCastException.
		return (PIXMergePersonResponse)parse0(xmlString);
	}

}
