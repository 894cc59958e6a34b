/*
 * Counterpart of RequestParser for responses: implementations turn an XML string into a Response.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.protocol.Response;

import java.io.IOException;

import org.xml.sax.SAXException;

public interface ResponseParser {

    public Response parse(String xmlString) throws IllegalArgumentException,
            IOException, SAXException;

}
