package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.PIXLockCardResponse;
import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

public class PIXLockCardResponseParser  extends CommonParser implements ResponseParser {

	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/PIXLockCardResponseRule.xml";
	
	public PIXLockCardResponseParser() {
		super(RESOURCE_FILE);
	}
	/** parse a String to PIXLockCardResponse
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  PIXLockCardResponse or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Response parse(String xmlString)
	throws IllegalArgumentException, IOException, SAXException {
		// The rules file decides the result's class. Any type other than PIXLockCardResponse makes
		// this cast throw ClassCastException.
		return (PIXLockCardResponse)parse0(xmlString);
	}	

}
