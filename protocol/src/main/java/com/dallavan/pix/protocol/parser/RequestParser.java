/*
 * Common contract that lets callers parse any request XML string to a Request without knowing the
 * concrete parser class.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.Request;

import java.io.IOException;

import org.xml.sax.SAXException;

public interface RequestParser {

    public Request parse(String xmlString) throws IllegalArgumentException,
			IOException, SAXException;
}
